/*
 * Defines a serializable form model: a Hashtable from box number (Integer) to string value, plus a
 * type, an id, a version and a state that is kept encrypted through Utilidades. guardar serializes
 * an object under DATA_PATH, encrypts it to NAME.enc and schedules the plain temporary file for
 * deletion. cargar reverses this, retrying with the base key when the object stream header is
 * unreadable, and turns older bean classes into a Model. toXml and buildXml turn the box data into
 * Axiom element trees, and the setCasilla helpers fill defaults or normalise values in the data
 * before export. The is predicates compare the decrypted state with fixed state names.
 */
package es.bralera.succesions.common;

import legacy.model.beans.conversion.LegacyModelConverter;
import es.bralera.succesions.model660.beans.Model660Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.log4j.Logger;

import es.bralera.succesions.zip.Base64Encoder;

public class Model implements Serializable, Cloneable
{
    private static final long serialVersionUID = -5974205434843619441L;
  private static Logger logger = Logger.getLogger(Model.class);
  
  /**
   * Keys are Integer box numbers and values are Strings; comparar_data and toXml cast them that
   * way.
   */
  private Hashtable data;
  private String id;
  private String type;
  /**
   * Holds the encrypted form; getEstado decrypts it on each read.
   */
  private String estado;
  private String version;
  private String codigoBarras;

  public Model()
  {
    this("", "", new Hashtable());
  }
  /**
   * The type is taken only from ids longer than three characters: "650123" gives type "650", while
   * "650" leaves the type null. The table is cloned, so keys and values are shared but later puts
   * on either table stay separate.
   */
  public Model(String model_id, Hashtable result)
  {
    if (model_id.length() > 3)
      type = model_id.substring(0, 3);
    id = model_id;
    if (result != null)
      this.data = (Hashtable)result.clone();
    else
      data = null;
    setEstado("iniciado");
  }
  /**
   * The table is stored as given, so changes made by the caller are seen by this model.
   */
  public Model(String type, String model_id, Hashtable data)
  {
	  this.type = type;
	  this.id = model_id;
	  this.data = data;
	  setEstado("iniciado");
  }
  /**
   * The state is stored without encryption, but getEstado still decrypts whatever was passed here.
   */
  public Model(String type, String model_id, String estado)
  {
    this.type = type;
    id = model_id;
    this.estado = estado;
  }

  public Hashtable getData()
  {
    return data;
  }

  public String getId()
  {
    return id;
  }

  public String getType()
  {
    return type;
  }

  public String getEstado()
  {
    if (estado == null)
    {
      return "";
    }
    // Uses the default key; getEstado(String) is the variant with an explicit key.
    return Utilidades.decrypt(estado);
  }
  public String getEstado(String pass)
  {
    if (estado == null)
    {
      return "";
    }
    String valor = Utilidades.decryptWithKey(estado, pass);
    return valor;
  }

  public String getVersion()
  {
    if(version == null)
      return "";
    
    return version;
  }

  public void setData(Hashtable map)
  {
    data = map;
  }

  public void setId(String string)
  {
    id = string;
  }

  public void setType(String string)
  {
    type = string;
  }

  /**
   * Encrypts on every write, so the state must be set through this method for getEstado to decrypt
   * it back.
   */
  public void setEstado(String string)
  {
    estado = Utilidades.encrypt(string);
  }


  public void setVersion(String string)
  {
    version = string;
  }
  public String toString()
  {
    String txt = "";
    txt += "\nTipo: " + getType();
    txt += "\nVersion: " + getVersion();
    txt += "\nIdentificador: " + getId();
    // Shows the stored encrypted value followed by its decrypted form in brackets.
    txt += "\nEstado: " + estado + "(" + getEstado() + ")";
    txt += "\nDatos: " + getData();
    return txt;
  }

/**
 * Upper-cases the name, so "dec1" is written as DEC1.tmp and then DEC1.enc under DATA_PATH. On
 * case-sensitive file systems, cargar finds the file only when given the upper-case name. It
 * returns true whenever no exception was thrown.
 */
public boolean guardar(Object compresoObj, String archivo)
 {
	 boolean isCodificado = true;
	 try
	 {
		String file = new String (archivo.toUpperCase());

		File path = new File (LayoutConstants.DATA_PATH);
		// mkdir creates only the last directory level, so the parent folders of DATA_PATH must
		// already exist.
		if ( ! path.exists() ) path.mkdir();

		FileOutputStream file_out = new FileOutputStream (LayoutConstants.DATA_PATH + file + ".tmp");
		ObjectOutputStream oos_out = new ObjectOutputStream(file_out);
		oos_out.writeObject (compresoObj);
		oos_out.close();
		file_out.close();
		Utilidades.encryptStream(new FileInputStream (LayoutConstants.DATA_PATH + file + ".tmp"),new FileOutputStream (LayoutConstants.DATA_PATH + file + ".enc"));
		
	    File fileTmp = new File(LayoutConstants.DATA_PATH + file + ".tmp");
	    if ( fileTmp.exists() ) 
	    		fileTmp.deleteOnExit();

	    File fileDec = new File(LayoutConstants.DATA_PATH + file + ".dec");
	    if ( fileDec.exists() ) 
	    	fileDec.delete();
			
	 }
	 catch (Exception e)
	 {
		 // rethrow throws e itself, so a checked exception leaves this method unchanged and
		 // undeclared.
		 throw rethrow(e);
	 }
	 return isCodificado;
}

  /**
   * Reads NAME.enc by decrypting it to NAME.tmp. If no .enc exists, it reads a plain NAME.dec
   * instead.
   */
  public Model cargar(String archivo)
{

	Model saveForm = null;
	FileInputStream file_in = null;
	SerialObjectInputStream oos_in = null;
	boolean isCodificado = false;
	try
	{
		Object objeto = null;
		String file = new String (archivo + ".dec");
		File fileEnc = new File(LayoutConstants.DATA_PATH + archivo + ".enc");
		if (fileEnc.exists())
		{
			Utilidades.decryptStream(new FileInputStream (LayoutConstants.DATA_PATH + archivo + ".enc"),new FileOutputStream (LayoutConstants.DATA_PATH + archivo + ".tmp"));
			file = new String (archivo + ".tmp");
		}

		try 
		{
			file_in = new FileInputStream (LayoutConstants.DATA_PATH + file);
			oos_in = new SerialObjectInputStream(file_in);
		}
		catch (StreamCorruptedException e) 
		{
			// Se reintenta descifrando con la clave base
			System.out.println("Lectura del fichero de la declaracion no valida !!!");
			// Fallback when the decrypted bytes do not start with an object stream header:
			// decrypts again with the base key and marks the result so its state is re-encrypted
			// below.
			Utilidades.decryptStreamWithKey(new FileInputStream (LayoutConstants.DATA_PATH + archivo + ".enc"),new FileOutputStream (LayoutConstants.DATA_PATH + archivo + ".tmp"),Utilidades.getKeyBase());
			file = new String (archivo + ".tmp");
			file_in = new FileInputStream (LayoutConstants.DATA_PATH + file);
			oos_in = new SerialObjectInputStream(file_in);
			isCodificado = true;
		}
		objeto = oos_in.readObject();
		oos_in.close();
		file_in.close();

	    File fileTmp = new File(LayoutConstants.DATA_PATH + archivo + ".tmp");
	    // Deletes the decrypted temporary file now and also registers it for deletion on exit.
	    if ( fileTmp.exists() ) 
    		{
    		   fileTmp.delete();
    		   fileTmp.deleteOnExit();
    		}
		    
		if (objeto instanceof ModeloBase) 
		{
	         // Model660Bean is tested only inside the ModeloBase branch, so it reaches the
	         // converter only when it is also a ModeloBase.
	         if (objeto instanceof Model660Bean)
	         {
	           Model660Bean modelDummy = (Model660Bean) objeto;
	           saveForm = LegacyModelConverter.toModel660(modelDummy);
	         }
	         else if (objeto instanceof ModeloBase)
	         {
	           ModeloBase modelDummy = (ModeloBase) objeto;
	           // Rebuilt from ModeloBase's own field copies through its getters, not from the
	           // fields inherited from Model.
	           saveForm = new Model (modelDummy.getModelType (), modelDummy.getIdentifier (), modelDummy.getModelData () );
	           saveForm.setEstado( modelDummy.getEstadoLabel());
	           saveForm.setVersion( modelDummy.getVersionNumber());
	         }
		}
	    else
	    {
	         // Any other object must be a Model, or this cast throws ClassCastException, which is
	         // passed on through rethrow.
	         saveForm = (Model) objeto;
	    }
		if ( isCodificado )
			saveForm.setEstado(saveForm.getEstado(Utilidades.getKeyBase()));
	}
	catch (Exception e)
	{
		e.printStackTrace();
		throw rethrow(e);
	} 
	 
	return saveForm;
}


/**
 * Only the keys of this model are checked, and a null or missing value counts as "". So {1:null}
 * equals {}, and {1:"a"} equals {1:"a", 2:"b"}. It stops at and prints the first differing key.
 */
private boolean comparar_data(Hashtable data2)
{
	boolean b = true;
	Enumeration enu = getData().keys();
	while (enu.hasMoreElements() && b)
	{
		Integer k = (Integer)enu.nextElement();
		Object valor1 = getData().get(k);
		Object valor2 = data2.get(k);
		if (valor1 == null) valor1 = new String ("");
		if (valor2 == null) valor2 = new String ("");
		if ( !valor1.equals(valor2)) 
		{
			b = false;
			System.out.println("Clave "+k+" es diferente. Valores: [" + valor1+"] - [" + valor2+"]");
		}
	}
	return b;
}


/**
 * Takes a Model, so it overloads rather than overrides equals(Object); collections keep the
 * inherited identity comparison. Id, type, version (null read as "") and data are compared in that
 * order, and the state is not compared.
 */
public boolean equals(Model obj)
{
	Model modelo2 = (Model)obj;
	if ( ! getId().equals(modelo2.getId() ) ) 
	{
		System.out.println("El id no coincide");
		return false;
	}
	else if ( ! getType().equals(modelo2.getType() ))
	{
		System.out.println("El tipo no coincide");
		return false;
	}
	else if ( ! getVersion().equals(modelo2.getVersion() ))
	{
		System.out.println("La version no coincide");
		return false;
	}
	else if ( ! comparar_data(modelo2.getData()))
	{
		System.out.println("Hay datos en la Hash que no coinciden");
		return false;
	}
	return true;
}

/**
 * Ignores this and builds from other. The table is cloned shallowly, the state is decrypted and
 * re-encrypted, and codigoBarras is not copied.
 */
public Model copy (Model other) {
    Model newModel = new Model (other.getType (),
                                other.getId (),
                                other.getData () == null ? null : (Hashtable) other.getData ().clone ());
    newModel.setEstado(other.getEstado());
    newModel.setVersion (other.getVersion ());

    return newModel;
}

	public boolean guardar(String archivo)
	{
		try
		{
			return guardar(this, archivo);
		}
		catch(Exception e)
		{
			logger.error("Error guardando archivo " + archivo);
			// Logs the file name, then passes the original exception on.
			throw e;
		}
	}
  
  
  /**
   * Builds a Modelo element with attributes tipo and versionXML="1.0", and writes the id as C00.
   * Boxes follow in ascending number order as C<n>: a value "x" at key 12 becomes <C12>x</C12>.
   * Empty values, "//", the combo.seleccionar label and keys whose digits start with 999 (such as
   * 9991) are left out.
   */
  public OMElement toXml()
  {
  	// C00
	 OMFactory fac = OMAbstractFactory.getOMFactory();
	 OMNamespace CASILLAS_NS = fac.createOMNamespace("","");

	// Creamos el nodo principal
	String versionXML = "1.0";
    OMElement bloque = fac.createOMElement("Modelo",CASILLAS_NS);
    bloque.addAttribute("tipo",getType(),CASILLAS_NS );
	bloque.addAttribute("versionXML",versionXML,CASILLAS_NS );
    OMElement hijo = fac.createOMElement("C00",CASILLAS_NS);
    hijo.setText(getId());
	bloque.addChild(hijo);
    Hashtable hash = getData();
    
    
    Vector v = new Vector(hash.keySet());
    Collections.sort(v);
    
    Enumeration enu ;
    for(enu=v.elements() ; enu.hasMoreElements() ; ) {
        Integer clave = (Integer)enu.nextElement();
        String valor = (String)hash.get(clave);
        
        if (valor.length() > 0 && ! clave.toString().startsWith("999") && ! valor.equals("//") && ! valor.equals(Utilidades.getLabel("combo.seleccionar")))
        {
        	hijo  = fac.createOMElement("C"+clave.toString(),CASILLAS_NS);
	        hijo.setText(valor);
	        bloque.addChild(hijo);
        }
      }
	 
	 return bloque;
    }
    
	protected OMElement createBloque (OMFactory fac, String bloque, int[] casillas) {
        	OMNamespace BLOQUES_NS = fac.createOMNamespace("","");
	       	 OMElement result = fac.createOMElement(bloque, BLOQUES_NS);
		 // Language attributes are added to every block except P, S_ and T_.
		 if (!"P".equals(bloque) && !bloque.contentEquals("S_") && !bloque.contentEquals("T_"))
		 	addLanguageAttributes(0, result, BLOQUES_NS);
		 
	       	 for (int i = 0; i < casillas.length; ++i)
	       		 result.addChild(createCasilla(fac, casillas[i]));
	       	 return result;
	    }
	/**
	 * The box number is not used: ES and CA are added with empty values on every call.
	 */
	protected void addLanguageAttributes(int casilla, OMElement result, OMNamespace CASILLAS_NS)
	{
		String labelES = "";
		String labelCA = "";
		
		result.addAttribute("ES", labelES, CASILLAS_NS);
		result.addAttribute("CA", labelCA, CASILLAS_NS);	
	}
    
	 protected OMElement createCasilla(OMFactory fac, int num) {
	      	 OMNamespace CASILLAS_NS = fac.createOMNamespace("","");
	       	 OMElement result = fac.createOMElement("C_" + num, CASILLAS_NS);
		 addLanguageAttributes(num, result, CASILLAS_NS);
	       	 // A box with no value gives an element with no text; "F" and "V" are written as false
	       	 // and true.
	       	 if (getData().get(new Integer(num)) != null) {
	             String value = (String)getData().get(new Integer(num));
				 if("F".equals(value)) value = "false";
	 			 if("V".equals(value)) value = "true";
	             result.setText(value);
	       	}
	       	 return result;
	    }
	    
	public boolean isPagado()
	{
		return getEstado().equals("pagado");
	}

	public boolean isNoPagado()
	{
		return getEstado().equals("no_pagado");
	}

	public boolean isValidado()
	{
		return getEstado().equals("validado");
	}

	public boolean isIniciado()
	{
		return getEstado().equals("iniciado");
	}

	public boolean isEnviado()
	{
		return getEstado().equals("enviado");
	}

    public Object clone(){
		Model m = null;

		try 
		{
			m =  (Model)super.clone();
			// super.clone copies field references, so the table is cloned to keep puts and removes
			// on the copy apart; the values themselves are shared.
			m.setData((Hashtable)this.data.clone());
		} 
		catch(CloneNotSupportedException e) 
		{
	       System.out.println(" no se puede duplicar");
		}

		return m;
		
    }


       	/**
       	 * A missing amount becomes "0,00"; an existing one is passed through
       	 * Utilidades.formatPercent.
       	 */
       	protected void setCasillaImporte(int num) {
       		if (getData().get(new Integer(num)) == null) {
	           		getData().put(new Integer(num), "0,00");
       		}
       		else {
       			String auximp = (String)getData().get(new Integer(num));
       			auximp = Utilidades.formatPercent(auximp);
       			getData().put(new Integer(num),auximp);
	  	}
    	}

	protected void setCasillaBooleana(int num) {
		if (getData().get(new Integer(num)) == null) {	
			getData().put(new Integer(num), "false");
		}
	}

	protected void setCasillaTexto(int num) {
		if (getData().get(new Integer(num)) == null) {	
			getData().put(new Integer(num), " ");
		}
	}

	/**
	 * A missing date becomes today's date, and an existing one is normalised; both go through
	 * Utilidades.normalizeDate.
	 */
	protected void setCasillaFecha(int num) {
		if (getData().get(new Integer(num)) == null) {	
			getData().put(new Integer(num), Utilidades.normalizeDate(Utilidades.getTodayDate()));
		}
		else {
			String auxfecha = (String)getData().get(new Integer(num));
			getData().put(new Integer(num), Utilidades.normalizeDate(auxfecha));
		}
	}
	/**
	 * XML de envio M_<tipo> de los constructores de modelo (Model6502, Model653, Model6542): cada
	 * bloque con sus casillas (las que no tienen valor van con un espacio), despues de marcar como
	 * importe las casillas de importes, y MDATOS con el texto recibido en Base64.
	 */
	protected OMElement buildXml(List<lib.support.util.blocks.BlockSpec> bloques, int[] importes, String numeroExpediente) {
		OMFactory f = OMAbstractFactory.getOMFactory();
		OMNamespace omNamespace = f.createOMNamespace("", "");
		OMElement modelo = f.createOMElement("M_" + getType(), omNamespace);
		modelo.addAttribute("ES", "", omNamespace);
		modelo.addAttribute("CA", "", omNamespace);
		// Amounts are formatted before the blocks are built, so the exported text carries the
		// formatted values.
		for (int i = 0; i < importes.length; i++)
			setCasillaImporte(importes[i]);
		for (lib.support.util.blocks.BlockSpec bloque : bloques) {
			// Fills empty boxes with a space so that createCasilla writes text for every listed
			// box.
			for (int casilla : bloque.getCasillas())
				if (getData().get(new Integer(casilla)) == null)
					getData().put(new Integer(casilla), " ");
			modelo.addChild(createBloque(f, bloque.getName(), bloque.getCasillas()));
		}
		OMElement mdatos = f.createOMElement("MDATOS", omNamespace);
		mdatos.setText(Base64Encoder.encode(numeroExpediente.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		modelo.addChild(mdatos);
		return modelo;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	// Relanza la excepcion sin declararla en la firma del metodo
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter T is unchecked and has no effect at run time, so any
		// Throwable, checked or not, propagates. The method never returns normally.
		throw (T) thrown;
	}

}
