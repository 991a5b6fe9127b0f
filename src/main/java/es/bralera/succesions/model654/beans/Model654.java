/*
 * Model for form 654 built on the shared Model base: keyed form cells live in the base data table,
 * while two vectors hold reparto rows (DadesBe654) and deduction rows (DadesDeduccio654). toXml
 * turns all of it into an Axiom Modelo element of C-cells, Repartos and Deducciones, and the padre
 * variant fills in a parent locator. Static helpers work on the declarants of a Model660:
 * getLocalizadores654 obtains the parent locator first, then a locator and barcode per declarant,
 * sending the parent XML followed by that declarant's XML; refrescar654 checks payment, equals
 * compares two Model660 objects, and calculaRecargo and calculaIntereses derive amounts from data
 * cells.
 */
package es.bralera.succesions.model654.beans;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;
import es.bralera.succesions.ws.BarcodeClient;
import es.bralera.succesions.ws.Sm2WSClient;
import es.bralera.succesions.ws.Sm2WSRecaudacionesClient;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

public class Model654 extends Model
{
   private static final long serialVersionUID = -6505295979248339977L;

	private static final Logger logger     = Logger.getLogger(Model654.class);

   /**
    * Parent locator returned by getIdPadre; it starts empty and nothing in this class assigns it,
    * so toXml writes padre="" while toXml(String) falls back to its argument.
    */
   private String              localizadorPadre = "";

   /**
    * Raw vectors; toXml casts every element, so bienes must hold only DadesBe654 and deducciones
    * only DadesDeduccio654, or serialization throws ClassCastException.
    */
   private Vector              bienes       = new Vector();
   private Vector              deducciones  = new Vector();   


   /**
    * Defaults the identifier to "654"; the type argument and the data table go straight to the
    * base constructor.
    */
   public Model654(String tipo, Hashtable data)
   {
      this("654", tipo, data);
   }

   public Model654(String identificador, String tipo, Hashtable data)
   {
      super(identificador, tipo, data);
   }

   // --------------------------------------
   // METODOS
   // --------------------------------------

   public String toString() 
   {
      // Summary for logging: the deduction header is added whenever the vector is non-null, even
      // when empty, and each row adds one line holding the vector size.
      String s ="";
      s+="\nTipo: "+this.getType();
      s+="\nIdentificador: "+this.getId();
      s+="\nEstado: "+this.getEstado()+"("+this.getEstado()+")";
      s+="\nDatos: "+this.getData();

      if (deducciones!=null)
      {
         s+="\n---------DEDUCCIONES-------------";
         for (int i=0; i<deducciones.size(); i++)
         {
            s+="\n "+deducciones.size()+")";
            deducciones.get(i);
         }
      }
      
      return s;
   }
   
   /**
    * Delegates to the base save with this model and the target path; the catch rethrows the same
    * exception, so callers see failures exactly as the base method raises them.
    */
   public boolean guardar(String ruta)
   {
      boolean retorno=false;

      try
      {
         
    	  retorno = super.guardar(this, ruta);
    	  
      }
      catch(Exception e)
      {
         throw e;
      }

      return retorno;
   }

   /**
    * Copiar el modelo
    */
   public Model654 copy(Model654 Model654)
   {
      // Copies the argument, not this: clone() duplicates the model, then both vectors are
      // replaced by Vector.clone() copies, which are shallow, so adding or removing rows on the
      // copy leaves the source lists alone while the row objects stay shared.
      Model654 copy = (Model654)Model654.clone();

      copy.setBienes((Vector)Model654.getBienes().clone());
      copy.setDeducciones((Vector)Model654.getDeducciones().clone());
      
      return copy;
   }

   // --------------------------------------
   // GETTERS/SETTERS
   // --------------------------------------
   public String getIdPadre()
   {
      return localizadorPadre;
   }
   
   public Vector getBienes()
   {
      return bienes;
   }

   public void setBienes(Vector vector)
   {
      bienes = vector;
   }
   
   public Vector getDeducciones()
   {
      return this.deducciones;
   }

   public void setDeducciones(Vector deducciones)
   {
      this.deducciones = deducciones;
   }

   public Model654 copy()
   {
      // Builds through the two-argument constructor instead of clone(), passing getId() and
      // getData() as its two arguments; the vectors are then shallow-cloned as in copy(Model654).
      Model654 copy = new Model654(this.getId(), this.getData());
   
      copy.setBienes((Vector)this.getBienes().clone());
      copy.setDeducciones((Vector)this.getDeducciones().clone());
      
      return copy;
      
   }   

   /**
    * Serializes to an unqualified Modelo element with tipo, padre and versionXML attributes, a C00
    * cell holding the id, the filtered data cells in ascending key order, then Repartos and
    * Deducciones only when they have rows.
    */
   @Override
   public OMElement toXml() 
   {
      // namespaces
      OMNamespace namespace;
      // An empty prefix and empty URI keep every element and attribute unqualified.
      OMFactory factory = OMAbstractFactory.getOMFactory();
      namespace = factory.createOMNamespace("", "");

      // base structure
      OMElement xml = factory.createOMElement("Modelo", namespace);
      xml.addAttribute("tipo", this.getType(), namespace);
      // Only null is excluded, so an empty parent locator still yields padre="".
      if (this.getIdPadre() != null)
         xml.addAttribute("padre", this.getIdPadre(), namespace);
      xml.addAttribute("versionXML", "1.0", namespace);
      

      // each data item is written as an element named "C" followed by its key

      String name = "", value = "";     
      OMElement item = factory.createOMElement("C00", namespace);
      item.setText(this.getId());
      xml.addChild(item);

      Hashtable hash = this.getData();
      // Keys are sorted so element order is stable; because they are cast to Integer the sort is
      // numeric, e.g. keys 100, 5, 12 produce C5, C12, C100 in that order. Every key must be an
      // Integer and every value a String.
      Vector keys = new Vector(hash.keySet());
      Collections.sort(keys);
      Enumeration claus = keys.elements();
      while (claus.hasMoreElements()) 
      {
         Integer element = (Integer)claus.nextElement();
         value = (String)hash.get(element);
         // A cell is skipped when its text is empty, its key's digits start with 999 (e.g. 9991),
         // its value is exactly "//", or it equals the combo placeholder label. Hashtable cannot
         // hold null values, so value.length() only ever sees real strings.
         if (value.length() > 0 && !element.toString().startsWith("999") && !value.equals("//") && !value.equals(Utilidades.getLabel("combo.seleccionar")))
         {
            name = "C" + element.toString();
            item = factory.createOMElement(name, namespace);
            item.setText(value);
            xml.addChild(item);
         }
      }
      
      /**************************************
       *  BIENES ****************          * 
       **************************************/
      OMElement listaBienes = factory.createOMElement("Repartos", namespace);
      for (int i=0; i< bienes.size(); i++)
      {
         DadesBe654 dadesBe = (DadesBe654) bienes.get(i);
         
         OMElement bienElement = factory.createOMElement("Reparto", namespace);
         // hoja is the 1-based position in the vector: the third row gets hoja="3".
         bienElement.addAttribute("hoja", Integer.toString(i+1), namespace);
         
         OMElement idHoja660 = factory.createOMElement("Hoja660", namespace);
         idHoja660.setText(Integer.toString(dadesBe.getId()));
         bienElement.addChild(idHoja660);
         
         // Nodo de Clave de Adquisicion
         OMElement clausulaAdquisicion = factory.createOMElement("ClaveAdquisicion", namespace);
         clausulaAdquisicion.addAttribute("tipo", dadesBe.getClauAdquisicio(), namespace);
         String tipoUsufructo = "";
         // Keys other than P get a usufructo attribute, T when temporal and V otherwise; the text
         // is then the years for T or the age for V. Example: key U, temporal, anys 10 gives
         // usufructo="T" and text 10; key P gives no attribute and empty text.
         if ( !"P".equals ( dadesBe.getClauAdquisicio() ) )
         {
            if (dadesBe.isTemporal())
            {
               tipoUsufructo = "T";
            }
            else
            {
               tipoUsufructo = "V";
            }
            clausulaAdquisicion.addAttribute("usufructo", tipoUsufructo, namespace);            
         }
         
         String clausulaAdquisicionValor="";
         if (tipoUsufructo.equals("T"))            
         {            
            clausulaAdquisicionValor = Integer.toString(dadesBe.getAnys());            
         } 
         else if (tipoUsufructo.equals("V"))
         {
            clausulaAdquisicionValor = Integer.toString(dadesBe.getEdad());            
         }
         
         clausulaAdquisicion.setText(clausulaAdquisicionValor);
         bienElement.addChild(clausulaAdquisicion);
         
         // SeguroVida is emitted only for insured rows, always with the text V.
         if (dadesBe.isSeguro())
         {
            OMElement seguroVida = factory.createOMElement("SeguroVida", namespace);
            seguroVida.setText("V");
            bienElement.addChild(seguroVida);
         }
         OMElement porcentaje = factory.createOMElement("Porcentaje", namespace);
         String porcentajeValor="";
         // The fraction is used only when both parts are non-empty: 1 and 3 give "1/3". Otherwise
         // the percentage gets a % suffix, so 50 gives "50%" and an empty percentage gives just
         // "%".
         if (!"".equals ( dadesBe.getFraccionDenominador() ) &&
             !"".equals ( dadesBe.getFraccionNumerador() ))
         {
            porcentajeValor=dadesBe.getFraccionNumerador()+"/"+dadesBe.getFraccionDenominador();
         }
         else
         {
            porcentajeValor=dadesBe.getPercentatge()+"%";
         }
         porcentaje.setText(porcentajeValor);
         bienElement.addChild(porcentaje);
         
         listaBienes.addChild(bienElement);
         
      }//for de los bienes
      
      // An empty bienes vector leaves Repartos out entirely instead of writing an empty element.
      if (listaBienes.getChildElements().hasNext())
      {
         xml.addChild(listaBienes);
      }
        
      /**************************************
       *  DEDUCCIONES            * 
       **************************************/
      OMElement listaDeducciones = factory.createOMElement("Deducciones", namespace);
      for (int i=0; i< deducciones.size(); i++)
      {
         // Deduction rows follow the same hoja numbering, acquisition-key and percentage rules as
         // repartos, but never get a SeguroVida element.
         DadesDeduccio654 dadesDeduccion = (DadesDeduccio654) deducciones.get(i);
         
         OMElement deduccionElement= factory.createOMElement("Deduccion", namespace);
         deduccionElement.addAttribute("hoja",Integer.toString(i+1), namespace);
         
         OMElement idHoja660 = factory.createOMElement("Hoja660", namespace);
         idHoja660.setText(Integer.toString(dadesDeduccion.getId()));
         deduccionElement.addChild(idHoja660);
         
         // Nodo de Clave de Adquisicion
         OMElement clausulaAdquisicion = factory.createOMElement("ClaveAdquisicion", namespace);
         clausulaAdquisicion.addAttribute("tipo", dadesDeduccion.getClauAdquisicio(), namespace);
         String tipoUsufructo = "";
         if ( !"P".equals ( dadesDeduccion.getClauAdquisicio() ) )
         {
            if (dadesDeduccion.isTemporal())
            {
               tipoUsufructo = "T";
            }
            else
            {
               tipoUsufructo = "V";
            }
            clausulaAdquisicion.addAttribute("usufructo", tipoUsufructo, namespace);            
         }
         
         String clausulaAdquisicionValor="";
         if (tipoUsufructo.equals("T"))            
         {            
            clausulaAdquisicionValor = Integer.toString(dadesDeduccion.getAnys());            
         } 
         else if (tipoUsufructo.equals("V"))
         {
            clausulaAdquisicionValor = Integer.toString(dadesDeduccion.getEdad());            
         }
         
         clausulaAdquisicion.setText(clausulaAdquisicionValor);
         deduccionElement.addChild(clausulaAdquisicion);
         

         OMElement porcentaje = factory.createOMElement("Porcentaje", namespace);
         
         String porcentajeValor="";
         if (!"".equals ( dadesDeduccion.getFraccionDenominador() ) &&
             !"".equals ( dadesDeduccion.getFraccionNumerador() ))
         {
            porcentajeValor=dadesDeduccion.getFraccionNumerador()+"/"+dadesDeduccion.getFraccionDenominador();
         }
         else
         {
            porcentajeValor=dadesDeduccion.getPercentatge()+"%";
         }
         
         porcentaje.setText(porcentajeValor);
         deduccionElement.addChild(porcentaje);
         
       listaDeducciones.addChild(deduccionElement);         
         
      }//for de las deducciones



      // Same omission rule as Repartos: no rows, no Deducciones element.
      if (listaDeducciones.getChildElements().hasNext())
      {
         xml.addChild(listaDeducciones);
      }
      return xml;
   }

   /**
    * Same output as toXml() except for padre: the stored parent locator is used when non-null and
    * non-empty, otherwise the padre argument, which getLocalizadores654 passes as the 660 id. Any
    * change to the shared serialization must be made in both methods.
    */
   public OMElement toXml(String padre) 
   {
      // namespaces
      OMNamespace namespace;
      OMFactory factory = OMAbstractFactory.getOMFactory();
      namespace = factory.createOMNamespace("", "");

      // base structure
      OMElement xml = factory.createOMElement("Modelo", namespace);
      xml.addAttribute("tipo", this.getType(), namespace);
      if (this.getIdPadre() != null && !"".equals( this.getIdPadre() ))
         xml.addAttribute("padre", this.getIdPadre(), namespace);
      else
         xml.addAttribute("padre", padre, namespace);
      xml.addAttribute("versionXML", "1.0", namespace);
      

      // each data item is written as an element named "C" followed by its key

      String name = "", value = "";     
      OMElement item = factory.createOMElement("C00", namespace);
      item.setText(this.getId());
      xml.addChild(item);

      Hashtable hash = this.getData();
      Vector keys = new Vector(hash.keySet());
      Collections.sort(keys);
      Enumeration claus = keys.elements();
      while (claus.hasMoreElements()) 
      {
         Integer element = (Integer)claus.nextElement();
         value = (String)hash.get(element);
         if (value.length() > 0 && !element.toString().startsWith("999") && !value.equals("//") && !value.equals(Utilidades.getLabel("combo.seleccionar")))
         {
            name = "C" + element.toString();
            item = factory.createOMElement(name, namespace);
            item.setText(value);
            xml.addChild(item);
         }
      }
      
      /**************************************
       *  BIENES ****************          * 
       **************************************/
      OMElement listaBienes = factory.createOMElement("Repartos", namespace);
      for (int i=0; i< bienes.size(); i++)
      {
         DadesBe654 dadesBe = (DadesBe654) bienes.get(i);
         
         OMElement bienElement = factory.createOMElement("Reparto", namespace);
         bienElement.addAttribute("hoja", Integer.toString(i+1), namespace);
         
         OMElement idHoja660 = factory.createOMElement("Hoja660", namespace);
         idHoja660.setText(Integer.toString(dadesBe.getId()));
         bienElement.addChild(idHoja660);
         
         // Nodo de Clave de Adquisicion
         OMElement clausulaAdquisicion = factory.createOMElement("ClaveAdquisicion", namespace);
         clausulaAdquisicion.addAttribute("tipo", dadesBe.getClauAdquisicio(), namespace);
         String tipoUsufructo = "";
         if ( !"P".equals ( dadesBe.getClauAdquisicio() ) )
         {
            if (dadesBe.isTemporal())
            {
               tipoUsufructo = "T";
            }
            else
            {
               tipoUsufructo = "V";
            }
            clausulaAdquisicion.addAttribute("usufructo", tipoUsufructo, namespace);            
         }
         
         String clausulaAdquisicionValor="";
         if (tipoUsufructo.equals("T"))            
         {            
            clausulaAdquisicionValor = Integer.toString(dadesBe.getAnys());            
         } 
         else if (tipoUsufructo.equals("V"))
         {
            clausulaAdquisicionValor = Integer.toString(dadesBe.getEdad());            
         }
         
         clausulaAdquisicion.setText(clausulaAdquisicionValor);
         bienElement.addChild(clausulaAdquisicion);
         
         if (dadesBe.isSeguro())
         {
            OMElement seguroVida = factory.createOMElement("SeguroVida", namespace);
            seguroVida.setText("V");
            bienElement.addChild(seguroVida);
         }
         OMElement porcentaje = factory.createOMElement("Porcentaje", namespace);
         String porcentajeValor="";
         if (!"".equals ( dadesBe.getFraccionDenominador() ) &&
             !"".equals ( dadesBe.getFraccionNumerador() ))
         {
            porcentajeValor=dadesBe.getFraccionNumerador()+"/"+dadesBe.getFraccionDenominador();
         }
         else
         {
            porcentajeValor=dadesBe.getPercentatge()+"%";
         }
         porcentaje.setText(porcentajeValor);
         bienElement.addChild(porcentaje);
         
         listaBienes.addChild(bienElement);
         
      }//for de los bienes
      
      if (listaBienes.getChildElements().hasNext())
      {
         xml.addChild(listaBienes);
      }
        
      /**************************************
       *  DEDUCCIONES            * 
       **************************************/
      OMElement listaDeducciones = factory.createOMElement("Deducciones", namespace);
      for (int i=0; i< deducciones.size(); i++)
      {
         DadesDeduccio654 dadesDeduccion = (DadesDeduccio654) deducciones.get(i);
         
         OMElement deduccionElement= factory.createOMElement("Deduccion", namespace);
         deduccionElement.addAttribute("hoja",Integer.toString(i+1), namespace);
         
         OMElement idHoja660 = factory.createOMElement("Hoja660", namespace);
         idHoja660.setText(Integer.toString(dadesDeduccion.getId()));
         deduccionElement.addChild(idHoja660);
         
         // Nodo de Clave de Adquisicion
         OMElement clausulaAdquisicion = factory.createOMElement("ClaveAdquisicion", namespace);
         clausulaAdquisicion.addAttribute("tipo", dadesDeduccion.getClauAdquisicio(), namespace);
         String tipoUsufructo = "";
         if ( !"P".equals ( dadesDeduccion.getClauAdquisicio() ) )
         {
            if (dadesDeduccion.isTemporal())
            {
               tipoUsufructo = "T";
            }
            else
            {
               tipoUsufructo = "V";
            }
            clausulaAdquisicion.addAttribute("usufructo", tipoUsufructo, namespace);            
         }
         
         String clausulaAdquisicionValor="";
         if (tipoUsufructo.equals("T"))            
         {            
            clausulaAdquisicionValor = Integer.toString(dadesDeduccion.getAnys());            
         } 
         else if (tipoUsufructo.equals("V"))
         {
            clausulaAdquisicionValor = Integer.toString(dadesDeduccion.getEdad());            
         }
         
         clausulaAdquisicion.setText(clausulaAdquisicionValor);
         deduccionElement.addChild(clausulaAdquisicion);
         

         OMElement porcentaje = factory.createOMElement("Porcentaje", namespace);
         
         String porcentajeValor="";
         if (!"".equals ( dadesDeduccion.getFraccionDenominador() ) &&
             !"".equals ( dadesDeduccion.getFraccionNumerador() ))
         {
            porcentajeValor=dadesDeduccion.getFraccionNumerador()+"/"+dadesDeduccion.getFraccionDenominador();
         }
         else
         {
            porcentajeValor=dadesDeduccion.getPercentatge()+"%";
         }
         
         porcentaje.setText(porcentajeValor);
         deduccionElement.addChild(porcentaje);
         
       listaDeducciones.addChild(deduccionElement);         
         
      }//for de las deducciones



      if (listaDeducciones.getChildElements().hasNext())
      {
         xml.addChild(listaDeducciones);
      }
      return xml;
   }


   
   //************************************************************************
   // *********** 654 *****************************************************
   //************************************************************************

   public static boolean getLocalizadores654(ModelTabs ventana660, Shell shell)
   {
      //tratar cada modelo 654 en el Vector
      logger.debug("dentro de getLocalizadores654");
      // Returns true when the window is not SimplificadaIndividual, since nothing is requested
      // then. Otherwise true means every declarant received a locator and barcode; the loop stops
      // at the first failure. Errors inside the request block show a dialog and return false,
      // while errors escaping it are only logged and leave the result as it stood.
      boolean correcte = true;

      try
      {
         //comprobar que es la ventana de 660 Simplificada individual
         if ( "SimplificadaIndividual".equals ( ventana660.getModel().getType() ) )
         {
            Sm2WSRecaudacionesClient webservice = new Sm2WSRecaudacionesClient();

            try
            {
               // The declarant count is read once before the loop; every declarant is cast to
               // Model654.
               int numDeclarantes = ((Model660)ventana660.getModel()).getDeclarantes().size();
               
               StringBuilder mdatosSalidas = new StringBuilder();

               //primero se obtiene el localizador del 661 o 660 y despues de cada 654

               //ver si se supera el tope de los bienes
               boolean superaTope = Utilidades.checkAssetLimits( ventana660.getModel() );

               // Configuration is initialised before ws.url and the model version property are
               // read.
               AppConfig.init();
               Sm2WSClient clienteRecaudaciones = new Sm2WSClient(AppConfig.getProperty("ws.url"));

               // The locator request key is the form number, 661 when checkAssetLimits reports the
               // limit exceeded and 660 otherwise, followed by the configured version for the
               // model type.
               String tipoModelo660 = Utilidades.checkAssetLimits( ventana660.getModel() )?"661":"660";               
               
               // The parent locator is requested and stored on the 660 before any declarant is
               // processed.
               String localizador660 = clienteRecaudaciones.getLocator(tipoModelo660
                     + AppConfig.getProperty("modelo"+((Model660)ventana660.getModel()).getType()+".version"));
               
               ( (Model660)ventana660.getModel() ).setId(localizador660);
               
               //obtener el id del modelo 660
               String mdatos;
               String idModelo660;
               // Parent XML is built once: from a 661 copy when over the limit, otherwise from a
               // normalized copy of the 660; idModelo660 becomes the padre value in every
               // declarant's XML.
               if (superaTope)
               {
                  Model661 modelo661 = ((Model660)ventana660.getModel()).copiarModelo660();
                  mdatos = Utilidades.normalizeModel(modelo661).toXml().toString();
                  idModelo660 = modelo661.getId();
               }
               else
               {
                  Model660 modelo660 = (Model660)ventana660.getModel();
                  mdatos = Utilidades.normalizeModel(((Model660)ventana660.getModel()).copy(modelo660)).toXml().toString();
                  idModelo660 = ((Model660)ventana660.getModel()).getId();
               }

               //realizar la llamada a obtenerLocalizador para cada 654
               for (int i=0; i<numDeclarantes && correcte; i++)
               {
                  Model654 Model654 = (Model654) ((Model660) ventana660.getModel()).getDeclarantes().get(i);


                  // Each payload is the parent XML immediately followed by this declarant's XML;
                  // the builder is replaced after the calls so no declarant's XML leaks into the
                  // next request.
                  mdatosSalidas.append(mdatos);                        
                  // Normalization works on a copy; the declarant object in the list only receives
                  // the locator and barcode below.
                  Model654 model654Normalizado = (Model654)Utilidades.normalizeModel(Model654.copy(Model654));
      
                  mdatosSalidas.append(model654Normalizado.toXml(idModelo660).toString());

                  logger.debug ("MDATOS WS 654 ("+i+") :"+mdatosSalidas.toString());

                  // The locator and the barcode are requested with the same payload, and the
                  // barcode request also takes the locator just obtained.
                  String locator = webservice.requestLocator( model654Normalizado, null, mdatosSalidas.toString());
                  logger.info("Localizador obtenido:"+locator);
                  BarcodeClient barcodeWS = new BarcodeClient();
                  String barcode = barcodeWS.getBarcode(locator, model654Normalizado, mdatosSalidas.toString());
                  mdatosSalidas = new StringBuilder();
               
               // Success needs a locator of at least 12 characters and a non-empty barcode. A
               // 3-character locator reports the locator error; a 12-character one with an empty
               // barcode reports the barcode error. Either case sets correcte false, which ends
               // the loop.
               if ((locator.length()>=12) && (!"".equals(barcode)))
                  {
                     // The id, the list slot, the barcode and panel row i are updated together so
                     // the panel and the model match.
                     Model654.setId(locator);
                     ((Model660) ventana660.getModel()).getDeclarantes().set(i, Model654);
                     Model654.setCodigoBarras(barcode);
                     ((SimplifiedIndividualPanel) ventana660).declarantsPanel.actionPanel.setLocalizador(
                           (i), locator);                              
                  }                     
                  else
                  {
                     correcte=false;
                     String msgError= "";
                     if (locator.length()<12) 
                     {
                        msgError = Utilidades.getLabel("error.localizador")+locator+Utilidades.getLabel("error.localizador2");
                     }
                     else
                     {
                        msgError = Utilidades.getLabel("error.codigobarras")+locator+Utilidades.getLabel("error.codigobarras2");
                     }
                     MessageDialog ventAvisos = new MessageDialog(shell);
                     ventAvisos.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),msgError, 1);
                  }
                    

               }
               
               // On failure the parent locator is cleared, while declarants handled before the
               // failure keep their locators and barcodes.
               if ( correcte == false )
               {
                  ((Model660) ventana660.getModel()).setId("");
               }
               
            }
            catch (Exception e)
            {
               correcte = false;
               logger.debug("error en getLocalizadores654 "+e.getMessage());
               logger.error("error en getLocalizadores654 "+e.getMessage());
               e.printStackTrace();
               
               String erroWS = Utilidades.getMessage( Utilidades.getLanguage(), "error.ws.conexionlocal");
               // A message starting with Connection timed out switches to the remote-connection
               // text; any other failure, including a null message, shows the local-connection
               // text.
               if ( e.getMessage() != null && e.getMessage().startsWith("Connection timed out") )
               {
                  erroWS = Utilidades.getMessage( Utilidades.getLanguage(), "error.ws.conexionremota");
               }
               
               MessageDialog ventAvisos = new MessageDialog(shell);
               ventAvisos.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),erroWS, 1);
            }
         }
         //fin si simplificada individual
      }
      catch (Exception e)
      {
         logger.error("Error: "+e.getMessage());
      }

      return correcte;
   }
   
   /**
    * Asks the payment service about every declarant's locator, using modeloEntrado when given and
    * otherwise the window's model; one of the two must be non-null and hold a Model660. Every
    * declarant is queried, even after an unpaid one is found.
    */
   public static boolean refrescar654(ModelTabs ventanaPpal, Model modeloEntrado)
   {
      boolean pagado = true;
      boolean todosPagados=true;
      
      Sm2WSRecaudacionesClient sm2CeiWS = new Sm2WSRecaudacionesClient();
      
      Vector listaLocalizadores654 = null;
      
      if ( modeloEntrado != null )
      {
         listaLocalizadores654 = ((Model660)modeloEntrado).getDeclarantes();
      }
      else if ( ventanaPpal != null )
      {
         listaLocalizadores654 = ((Model660)ventanaPpal.getModel()).getDeclarantes();
      }
      
      for (Object item:listaLocalizadores654)
      {
         Model654 Model654 = (Model654)item;
         
         // The first three summary fields go to isPaid as account number, NIF and name.
         String [] campos = Principal.getSummaryFields(Model654);
         
         String numCuenta = campos[0];
         String nif = campos[1];
         String nombre = campos[2];
         
         pagado = sm2CeiWS.isPaid( Model654.getId(), numCuenta, nif, nombre );         

         if(pagado == false)
         {
            todosPagados = false;
            logger.info("El localizador "+Model654.getId()+" no esta pagado.");
         }
      }
      
      if ( todosPagados == false )
      {
         pagado = false;
      }
      
      return pagado;
   }

   
   /**
    * Compares two Model660 objects position by position: first the sizes of declarants, bens and
    * deutes, then each declarant's data table with sameValues, then each ben and deute through
    * their property maps. Order matters, so the same rows in a different order compare unequal;
    * declarants must be Model654, bens DadesBe and deutes DadesDeduccio.
    */
   static public boolean equals (Model660 Modelo660Orig, Model660 Modelo660Copia)
   {
      Vector declarantes660Orig = Modelo660Orig.getDeclarantes();
      Vector declarantes660Copia = Modelo660Copia.getDeclarantes();
      
      Vector bienes660Orig = Modelo660Orig.getBens(); 
      Vector bienes660Copia = Modelo660Copia.getBens(); 
      
      Vector deudas660Orig = Modelo660Orig.getDeutes(); 
      Vector deudas660Copia = Modelo660Copia.getDeutes(); 
      
      // Hay el mismo numero de declarantes?
      if ( declarantes660Orig.size() != declarantes660Copia.size() )
      {
         return false;
      }
      
      // Hay el mismo numero de bienes?
      if ( bienes660Orig.size() != bienes660Copia.size() )
      {
         return false;
      }
      
      // Hay el mismo numero de deudas?
      if ( deudas660Orig.size() != deudas660Copia.size() )
      {
         return false;
      }
      
      // El mismo contenido de declarantes?
      Hashtable data654orig = new Hashtable ();
      Hashtable data654cop = new Hashtable ();
      
      for ( int i = 0; i < declarantes660Orig.size(); i++)
      {
         data654orig = ((Model654)declarantes660Orig.get(i)).getData();
         data654cop = ((Model654)declarantes660Copia.get(i)).getData();
         
         if ( Utilidades.sameValues(data654orig, data654cop) == false)
         {
            return false;
         }
      }
      
      // El mismo contenido de bienes?
      HashMap mapBienes660Orig = new HashMap();
      HashMap mapBienes660Cop = new HashMap();
      
      for ( int i = 0; i < bienes660Orig.size(); i++)
      {
         // If conversion throws, the error is logged and the comparison uses whatever the two maps
         // already held: the empty initial maps on the first row, or the previous row's maps
         // later.
         try
         {
            mapBienes660Orig = (HashMap)Utilidades.toPropertyMap((DadesBe)bienes660Orig.get(i));            
            mapBienes660Cop = (HashMap)Utilidades.toPropertyMap((DadesBe)bienes660Copia.get(i));
         }
         catch (Exception e)
         {
            logger.error("Error: "+e.getMessage());
         }
         
         if ( Utilidades.sameEntries(mapBienes660Orig, mapBienes660Cop) == false )
         {
            return false;
         }
         
      }
      
      // El mismo contenido de deudas?
      HashMap mapDeudas660Orig = new HashMap();
      HashMap mapDeudas660Cop = new HashMap();
      
      for ( int i = 0; i < deudas660Orig.size(); i++)
      {
         try
         {
            mapDeudas660Orig = (HashMap)Utilidades.toPropertyMap((DadesDeduccio)deudas660Orig.get(i));            
            mapDeudas660Cop = (HashMap)Utilidades.toPropertyMap((DadesDeduccio)deudas660Copia.get(i));            
         }
         catch (Exception e)
         {
            logger.error("Error: "+e.getMessage());
         }
         
         if ( Utilidades.sameEntries(mapDeudas660Orig, mapDeudas660Cop) == false )
         {
            return false;
         }
         
      }
      
      return true;
   }
   
   /**
    * Parses the casilla280 value as a double, reads the casilla2 date and passes the casilla90
    * text to calcInterest with the six-month deadline derived from the date. casilla280 is parsed
    * before the date is checked, so it must hold a number even when the result is empty. Returns
    * an empty string unless the date has exactly 10 characters and is not "//"; a negative result
    * becomes 0 before two-decimal formatting.
    */
   public String calculaRecargo()
   {
      //obtener el importe
      double porc = Double.parseDouble(this.getData().get(new Integer(Model6542.casilla280.intValue())).toString());
      String recargo = "";

      //obtener la fecha
      String fecha = this.getData().get(new Integer(Model6542.casilla2.intValue())).toString();

      if (!"//".equals(fecha) && fecha.length()==10)
      {
         // calcular el recargo
         double dRecargo = Utilidades.calcInterest(Utilidades.getDeadlineSixMonths(fecha), this.getData().get(new Integer(Model6542.casilla90.intValue())).toString(), porc);

         if (dRecargo<0)
         {
            dRecargo=0.00;
         }

         recargo = Utilidades.formatTwoDecimals(dRecargo);
      }
      return recargo;
   }

   /**
    * Same date rule and clamping as calculaRecargo, but uses calcInterestDetailed and parses
    * casilla280 only once the date is accepted, so an unusable date returns an empty string
    * without touching that cell.
    */
   public String calculaIntereses()
   {
      String fecha = this.getData().get(new Integer(Model6542.casilla2.intValue())).toString();

      double interes=0.0;
      String sintereses = "";

      if (!"//".equals(fecha) && fecha.length()==10)
      {
         interes = Utilidades.calcInterestDetailed(Utilidades.getDeadlineSixMonths(fecha),this.getData().get(new Integer(Model6542.casilla90.intValue())).toString(),Double.parseDouble(this.getData().get(new Integer(Model6542.casilla280.intValue())).toString()));

         if(interes<0)
         {
            interes = 0.0;
         }
         sintereses = Utilidades.formatTwoDecimals(interes);
      }
      return sintereses;
   }
}
