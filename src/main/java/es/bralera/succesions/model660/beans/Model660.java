/*
 * Holds a model 660 declaration: the Integer-keyed field table inherited from Model, plus the bens
 * and deutes lists, a declarantes list and an ajuar record. copiarModelo660 builds a Model661 by
 * running the copiar steps in a fixed order; each step copies chosen keys from this table into the
 * new model's table, sometimes under a different key, and hands over lists. toXml renders the same
 * state as an Axiom element tree: the sorted field table as C-prefixed elements, then one Bien per
 * entry, the Ajuar, then one Deuda per entry. copy and the copiar steps share the list entries
 * with the source, and in several cases the lists themselves.
 */
package es.bralera.succesions.model660.beans;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model661.beans.Model661;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;

public class Model660 extends Model {
	
	private static final long serialVersionUID = -4459348194077788631L;
	
	/**
	 * Backing field for getRepartoAutom and setRepartoAutom; it is an int counter-style value
	 * rather than a flag, and starts at 0.
	 */
	private int reparto_realizado=0;
	/** Variable en la que se indica si se ha efectuado o no un reparto automatico. */
	public boolean repartoAutoEfectuado=false;
	/**
	 * Like repartoAutoEfectuado, this and the two flags below are public fields with no accessors
	 * in this class, so other code reads and sets them directly; all start false.
	 */
	public boolean avisoRepartoAutoEfectuado=false;
	public boolean repartoUltimoAutomatico = false;
	public boolean avisoUltimoManual = false;
	
	/**
	 * toXml treats each entry as a DadesBe or else casts it to DadesBeTipusN, and numbers entries
	 * by position, so both type and order matter.
	 */
	private Vector bens=new Vector();
	/**
	 * toXml casts every entry to DadesDeduccio.
	 */
	private Vector deutes=new Vector();
	/**
	 * toXml casts entries to Model650; copy and copiarModelo660 pass this same Vector along
	 * instead of cloning it.
	 */
	private Vector declarantes=new Vector();
	/**
	 * toXml calls methods on this object without a null check, so it must stay set.
	 */
	private DadesBeAjuar ajuar = new DadesBeAjuar();
	private Vector errorExenciones = new Vector();
	
	
	public void setErrorExenciones(Vector errorExenciones) {
		this.errorExenciones = errorExenciones;
	}

	/**
	 * @return Returns the repartoAutom.
	 */
	public int getRepartoAutom() {
		return reparto_realizado;
	}
	/**
	 * @param repartoAutom The repartoAutom to set.
	 */
	public void setRepartoAutom(int repartoAutom) {
		this.reparto_realizado = repartoAutom;
	}
	
	/**
	 * @return Returns the declarantes.
	 */
	public Vector getDeclarantes() {
		return declarantes;
	}
	/**
	 * @param declarantes The declarantes to set.
	 */
	public void setDeclarantes(Vector declarantes) {
		this.declarantes = declarantes;
	}
	
	/**
	 * @return Returns the bens.
	 */
	public Vector getBens() {
		return bens;
	}

	/**
	 * @return Returns the deutes.
	 */
	public Vector getDeutes() {
		return deutes;
	}

	/**
	 * @param bens The bens to set.
	 */
	public void setBens(Vector bens) {
		this.bens = bens;
	}

	/**
	 * @param deutes The deutes to set.
	 */
	public void setDeutes(Vector deutes) {
		this.deutes = deutes;
	}

	public Model660() {
		// Defaults to model name "660", an empty version and an empty field table.
		this("660","",new Hashtable());
	}
	
	public Model660(String name, String version, Hashtable data) {
		super(name,version,data);
		
	}
	public Model660(String name, String version, String fichero) {
		super(name, version, fichero);
		
	}
	
	/**
	 * @see es.bralera.succesions.common.Model#guardar(java.lang.String)
	 */
	@Override
	public boolean guardar(String fichero) {
		try{
		// Hands this model to the superclass's two-argument save, which takes the model to store
		// explicitly.
		return super.guardar((Model660)this,fichero);
		}finally{
			
		}
	}
	
	/**
	 * Devuelve una representacion del modelo; los datos de cada bien se imprimen por consola.
	 *
	 * @return  a string representation of the object.
	 */
	@Override
	public String toString() {
		// Each DadesBe good's details go to the console through ToString(); other goods are
		// skipped. The returned string holds only headers and the list size. The size is repeated
		// on every row, not the position.
		String cad=super.toString();
		if (bens != null) {
			cad=cad+"\n---------BIENES-------------";
			DadesBe aux;
			for (int i=0;i<bens.size();i++) {
				cad=cad+"\n"+bens.size()+")";
				if (bens.get(i) instanceof DadesBe) {
					aux=(DadesBe)bens.get(i);
					aux.ToString();
				}
			}
		}
		
		if (deutes != null) {
			cad=cad+"\n---------DEUDAS-------------";
			for (int i=0;i<deutes.size();i++) {
				cad=cad+"\n "+deutes.size()+")";
				deutes.get(i);
			}
		}
		
		return cad;
	} 
	
	/**
	 * 
	 * @param modelo660
	 * @return copia nuevo model660
	 */
	public Model660 copy(Model660 modelo660){
		// The argument, not this, is copied. clone gives the base copy; the bens and deutes
		// Vectors are then cloned so adding or removing entries in the copy leaves the source
		// lists alone, though the entries themselves stay shared. declarantes and ajuar are
		// assigned by reference, so changes to them show in both models.
		Model660 modelo660_copia = (Model660)modelo660.clone();
		modelo660_copia.setBens((Vector)modelo660.getBens().clone());
		modelo660_copia.setDeutes((Vector)modelo660.getDeutes().clone());
		modelo660_copia.setDeclarantes(modelo660.getDeclarantes());
		modelo660_copia.setAjuar(modelo660.getAjuar());
		return modelo660_copia;
	}

	/**
	 * @return the ajuar
	 */
	public DadesBeAjuar getAjuar() {
		return ajuar;
	}

	/**
	 * @param ajuar the ajuar to set
	 */
	public void setAjuar(DadesBeAjuar ajuar) {
		this.ajuar = ajuar;
	}
	
	/**
	 * Copia datos compartidos de modelo 660 a modelo 661.
	 * @return
	 */
	public Model661 copiarModelo660(){
		// Order matters: copiarDatosPresentador installs a newly built table rather than adding to
		// an existing one, so running it later would drop keys written by earlier steps; each
		// later step reads model661's table and adds to it.
		Model661 model661 = new Model661();
		model661 = copiarDatosPresentador(model661);
		model661 = copiarClaseDocumento(model661);
		model661 = copiarClaseDeclaracion(model661);
		model661 = copiarCausante(model661);
		model661 = copiarBienes(model661);
		model661 = copiarDeducciones(model661);
		model661 = copiarResto(model661);
		model661.setDeclarantes(getDeclarantes());
		return model661;
	}

	public Model661 copiarDatosPresentador(Model661 model661){
		// Copies keys 5 through 18 (the loop stops before 19) under the same numbers; absent keys
		// are skipped rather than stored, since a Hashtable rejects null values.
		Hashtable datos661 = new Hashtable();
		Hashtable datos660 = getData();
		Integer clave = null;	
		for(int i = 5; i < 19 ; i++){
			clave = new Integer(i);
			if(datos660.get(clave) != null){
				datos661.put(clave, datos660.get(clave));
			}
		}
		model661.setData(datos661);
		return model661;
	}
	
	public Model661 copiarClaseDocumento(Model661 model661){
		String datos = null;
		int amperson = 0;
		Hashtable datos661 = model661.getData();
		Hashtable datos660 = getData();		
		Integer clave = null;
		
		// Several keys are renumbered on the way: 660's 40 stays 40, 43 becomes 41, 9991110
		// becomes 42, 42 becomes 45 and 44 becomes 46.
		if (datos660.get(new Integer(40)) != null){
			clave = new Integer(40);
			datos661.put(clave, datos660.get(new Integer(40)));
		}
		
		if (datos660.get(new Integer(43)) != null){
			clave = new Integer(41);
			datos661.put(clave, datos660.get(new Integer(43)));
		}

		if (datos660.get(new Integer(9991110)) != null){
			clave = new Integer(42);
			datos661.put(clave, datos660.get(new Integer(9991110)));
		}
			
		// Key 41 is split at its first "@": "AB@CD" gives 43 = "AB" and 44 = "CD". The value must
		// be a String containing an "@", as indexOf returns -1 otherwise and substring(0, -1)
		// throws.
		if (datos660.get(new Integer(41)) != null){
			clave = new Integer(43);
			datos = (String)datos660.get(new Integer(41));
			amperson = datos.indexOf("@");
			datos661.put(clave, datos.substring(0, amperson));
			clave = new Integer(44);
			datos661.put(clave, datos.substring((amperson+1), datos.length()));
		}
		
		if (datos660.get(new Integer(42)) != null){
			clave = new Integer(45);
			datos661.put(clave, datos660.get(new Integer(42)));
		}
		
		if (datos660.get(new Integer(44)) != null){
			clave = new Integer(46);
			datos661.put(clave, datos660.get(new Integer(44)));			
		}
		
		model661.setData(datos661);
		return model661;
	}

	public Model661 copiarClaseDeclaracion(Model661 model661){
		Hashtable datos661 = model661.getData();
		Hashtable datos660 = getData();		
		Integer clave = null;
		
		// Copies keys 36 to 39 unchanged, then 9991050, 9991051 and 9991052 one by one.
		int indice = 36;
		while (indice<40){
			if (datos660.get(new Integer(indice)) != null){
				clave = new Integer(indice);
				datos661.put(clave, datos660.get(new Integer(indice)));
			}
			indice++;
		}
		
		if (datos660.get(new Integer(9991050)) != null){
			clave = new Integer(9991050);
			datos661.put(clave, datos660.get(new Integer(9991050)));
		}	
		
		if (datos660.get(new Integer(9991051)) != null){
			clave = new Integer(9991051);
			datos661.put(clave, datos660.get(new Integer(9991051)));
		}	
		
		if (datos660.get(new Integer(9991052)) != null){
			clave = new Integer(9991052);
			datos661.put(clave, datos660.get(new Integer(9991052)));
		}	
		
		model661.setData(datos661);
		return model661;
	}
		
	public Model661 copiarCausante(Model661 model661){
		Hashtable datos661 = model661.getData();
		Hashtable datos660 = getData();		
		Integer clave = null;
				
		// Copies keys 24 to 35 under the same numbers; with copiarClaseDeclaracion this covers 24
		// to 39 with no gap.
		int indice = 24;
		while (indice<36){
			if (datos660.get(new Integer(indice)) != null){
				clave = new Integer(indice);
				datos661.put(clave, datos660.get(new Integer(indice)));
			}
			indice++;
		}
		
		model661.setData(datos661);
		return model661;
	}
	
	public Model661 copiarBienes(Model661 model661){		
		Hashtable datos661 = model661.getData();
		// The Vector is cloned, so the 661 model gets its own list holding the same entry objects.
		Vector bensTemp = (Vector) getBens().clone();
		Hashtable datos660 = getData();		
		Integer clave = null;
				
		if (datos660.get(new Integer(100)) != null){
			clave = new Integer(100);
			datos661.put(clave, datos660.get(new Integer(100)));
		}
		
		if (datos660.get(new Integer(120)) != null){
			clave = new Integer(120);
			datos661.put(clave, datos660.get(new Integer(120)));
		}
		
		if (datos660.get(new Integer(150)) != null){
			clave = new Integer(150);
			datos661.put(clave, datos660.get(new Integer(150)));
		}
		
		model661.setData(datos661);
		model661.setBens(bensTemp);
			
		// Keys 450 through 455 are copied unchanged, each only when present.
		if (datos660.get(new Integer(450)) != null){
			clave = new Integer(450);
			datos661.put(clave, datos660.get(new Integer(450)));
		}		
		
		if (datos660.get(new Integer(451)) != null){
			clave = new Integer(451);
			datos661.put(clave, datos660.get(new Integer(451)));
		}
		
		if (datos660.get(new Integer(452)) != null){
			clave = new Integer(452);
			datos661.put(clave, datos660.get(new Integer(452)));
		}
		
		if (datos660.get(new Integer(453)) != null){
			clave = new Integer(453);
			datos661.put(clave, datos660.get(new Integer(453)));
		}
		
		if (datos660.get(new Integer(454)) != null){
			clave = new Integer(454);
			datos661.put(clave, datos660.get(new Integer(454)));
		}
		
		if (datos660.get(new Integer(455)) != null){
			clave = new Integer(455);
			datos661.put(clave, datos660.get(new Integer(455)));
		}
		
		// ajuar is shared by reference, unlike bens.
		model661.setAjuar(getAjuar());
		return model661;
	}
		
	public Model661 copiarDeducciones(Model661 model661){
		Hashtable datos661 = model661.getData();
		Hashtable datos660 = getData();		
		Integer clave = null;
				
		// Only 177 and 179 are copied; the deutes Vector itself is then handed over uncloned, so
		// both models see later edits to that list.
		if (datos660.get(new Integer(177)) != null){
			clave = new Integer(177);
			datos661.put(clave, datos660.get(new Integer(177)));
		}
		
		if (datos660.get(new Integer(179)) != null){
			clave = new Integer(179);
			datos661.put(clave, datos660.get(new Integer(179)));
		}
		
		model661.setData(datos661);
		model661.setDeutes(getDeutes());
		return model661;
	}
	
	public Model661 copiarResto(Model661 model661){
		Hashtable datos661 = model661.getData();
		Hashtable datos660 = getData();		
		Integer clave = null;
				
		// Copies a fixed set of keys under the same numbers, then the model id, so the 661 model
		// ends up with this model's identifier.
		if (datos660.get(new Integer(2)) != null){
			clave = new Integer(2);
			datos661.put(clave, datos660.get(new Integer(2)));
		}
		
		if (datos660.get(new Integer(90)) != null){
			clave = new Integer(90);
			datos661.put(clave, datos660.get(new Integer(90)));			
		}
		
		if (datos660.get(new Integer(160)) != null){
			clave = new Integer(160);
			datos661.put(clave, datos660.get(new Integer(160)));
		}	
		
		if (datos660.get(new Integer(190)) != null){
			clave = new Integer(190);
			datos661.put(clave, datos660.get(new Integer(190)));			
		}
		
		if (datos660.get(new Integer(9991101)) != null){
			clave = new Integer(9991101);
			datos661.put(clave, datos660.get(new Integer(9991101)));			
		}
		
		if (datos660.get(new Integer(9991103)) != null){
			clave = new Integer(9991103);
			datos661.put(clave, datos660.get(new Integer(9991103)));			
		}
		
		if (datos660.get(new Integer(9991105)) != null){
			clave = new Integer(9991105);
			datos661.put(clave, datos660.get(new Integer(9991105)));			
		}
		
		if (datos660.get(new Integer(9991107)) != null){
			clave = new Integer(9991107);
			datos661.put(clave, datos660.get(new Integer(9991107)));			
		}
		
		if (datos660.get(new Integer(9991108)) != null){
			clave = new Integer(9991108);
			datos661.put(clave, datos660.get(new Integer(9991108)));			
		}
		
		if (datos660.get(new Integer(9991109)) != null){
			clave = new Integer(9991109);
			datos661.put(clave, datos660.get(new Integer(9991109)));			
		}
		
		if (datos660.get(new Integer(175)) != null){
			clave = new Integer(175);
			datos661.put(clave, datos660.get(new Integer(175)));
		}
		
		if (datos660.get(new Integer(9991039)) != null){
			clave = new Integer(9991039);
			datos661.put(clave, datos660.get(new Integer(9991039)));
		}
		
		model661.setData(datos661);
		model661.setId(getId());		
		return model661;
	}
	
	@Override
	public OMElement toXml(){
	
		// Every element and attribute below uses this one namespace built from an empty URI and
		// prefix.
		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace omNs =fac.createOMNamespace("","");
		OMElement modelo660 = fac.createOMElement("Modelo",omNs);
		modelo660.addAttribute("tipo","660",omNs);
		
		// Número de declarantes.
		final int numDeclarantes = getDeclarantes().size();
		// numHijos counts declarants minus those Utilidades.isDuplicateOperation flags against
		// this model: three declarants with the first a duplicate gives 2. A declarant that is not
		// a Model650 throws ClassCastException, which ends the loop with only a console notice;
		// later declarants go unchecked and keep their count.
		int realNumDeclarantes=numDeclarantes;
		//Comprobamos que no sean duplicadas de modelo 650
		try{
			for (int i = 0; i < numDeclarantes; i++)
			  if (Utilidades.isDuplicateOperation(this, (Model650)getDeclarantes().get(i)))
				  realNumDeclarantes--;
		}catch(ClassCastException cce){
				System.out.println("Modelo no 650");	
		}
		modelo660.addAttribute("numHijos",Integer.toString(realNumDeclarantes),omNs);
		modelo660.addAttribute("versionXML","1.0",omNs);
		
		
		OMElement c00 = fac.createOMElement("C00",omNs);
		c00.setText(getId());
		modelo660.addChild(c00);
		
		//Datos del Modelo
		Hashtable datos = getData();
		// Keys are sorted as Integers so C elements come out in numeric order (C2 before C40), not
		// text order; every key must be an Integer and every value a String for the casts below.
		Vector keys = new Vector(datos.keySet());
		Collections.sort(keys);
		Enumeration claves = keys.elements();
		String key = "";
		while(claves.hasMoreElements()){
			Integer clave = (Integer)claves.nextElement();
			key = (String)datos.get(clave);
			// A field is written only if its value is non-empty, its key's decimal text does not
			// start with 999, and the value is neither "//" nor the combo placeholder label.
			// Example: key 40 holding "X" becomes an element C40 with text X.
			if(key.length()>0 
			   && !clave.toString().startsWith("999") 
			   && !key.equals("//")
			   && !key.equals(Utilidades.getLabel("combo.seleccionar"))){
				OMElement etiqueta = fac.createOMElement("C"+clave.toString(),omNs);
				etiqueta.setText(key);
				modelo660.addChild(etiqueta);
			}
		}
		
		
		//BIENES
		OMElement bienes = fac.createOMElement("Bienes",omNs);
		String unidad = "";
		for(int y=0;y<getBens().size();y++){
			DadesBe bie = null;
			unidad = "";
			OMElement bien = fac.createOMElement("Bien",omNs);
			
			if(getBens().get(y) instanceof DadesBe){				
				bie = (DadesBe)getBens().get(y);
				bien.addAttribute("tipo",bie.getTipus(),omNs);
				// hoja is the 1-based position in the whole bens list, counting DadesBe and other
				// entries alike.
				bien.addAttribute("hoja",Integer.toString((y+1)),omNs);
			
				OMElement titulo = fac.createOMElement("Titulo",omNs);
				titulo.addAttribute("clave",bie.getClauTitol(),omNs);
				// The % sign is added only when the trimmed percentage is non-empty: "50" is
				// written as "50%", while a blank percentage stays blank.
				if( !"".equals(bie.getPercentatge().trim())){
					unidad = "%";
				}
				titulo.setText(bie.getPercentatge() + unidad);
				bien.addChild(titulo);
				
				if( !"".equals(bie.getClauAdicio())){
					OMElement v = fac.createOMElement("ClaveAdicion",omNs);
					v.setText(bie.getClauAdicio());
					bien.addChild(v);
				}
				
				// RefCat is written once, from the first reference, falling back to the second
				// when the first is empty.
				if( !"".equals(bie.getReferenciaCatastral()) || !"".equals(bie.getReferenciaCatastral2())){
					String ref = bie.getReferenciaCatastral();
					if(ref.equals("")){
						ref = bie.getReferenciaCatastral2();
					}
					OMElement v = fac.createOMElement("RefCat",omNs);
					v.setText(ref);
					bien.addChild(v);
				}
				
				if (bie.isResidencia()) {
				    final OMElement resHabq = fac.createOMElement("ResidenciaHabitual", omNs);
				    resHabq.setText("true");
				    bien.addChild(resHabq);
				}
				
				if( !"".equals(bie.getEpigrafe())){
					OMElement v = fac.createOMElement("Epigrafe",omNs);
					v.setText(bie.getEpigrafe());
					bien.addChild(v);
				}
				
				if( !"".equals(bie.getSituacion())){
					OMElement v = fac.createOMElement("Situacion",omNs);
					v.setText(bie.getSituacion());
					bien.addChild(v);
				}
				
				// Also skips the combo placeholder label, as the field table does.
				if( !"".equals(bie.getNaturaleza()) && !bie.getNaturaleza().equals(Utilidades.getLabel("combo.seleccionar"))){
					OMElement v = fac.createOMElement("Naturaleza",omNs);
					v.setText(bie.getNaturaleza());
					bien.addChild(v);
				}
				
				if( !"".equals(bie.getEntidad())){
					OMElement v = fac.createOMElement("Entidad",omNs);
					v.setText(bie.getEntidad());
					bien.addChild(v);
				}
								
				if( !"".equals(bie.getNumCuenta())){
					OMElement v = fac.createOMElement("NumCuenta",omNs);
					v.setText(bie.getNumCuenta());
					bien.addChild(v);
				}
				
				if( !"".equals(bie.getDescripcio())){
					OMElement v = fac.createOMElement("Descripcion",omNs);
					v.setText(bie.getDescripcio());
					bien.addChild(v);
				}
				
				// Exencion and SeguroVida are nested blocks written only when their flags are set;
				// amounts pass through normalizeAmount and the contract date through
				// normalizeDate.
				if(bie.isExent()){
					
					OMElement v = fac.createOMElement("Exencion",omNs);
					OMElement des = fac.createOMElement("Descripcion",omNs);
					des.setText(bie.getDescExento());
					v.addChild(des);
					OMElement val = fac.createOMElement("Valor",omNs);
					val.setText(Utilidades.normalizeAmount(bie.getValorExento()));
					v.addChild(val);
					bien.addChild(v);
				
				}
				
				if(bie.isSeguroVida()){
					
					OMElement v = fac.createOMElement("SeguroVida",omNs);
					String sinLimite;
					if(bie.isSinLimite()){
						sinLimite = "true";
					}else{
						sinLimite = "false";
					}
					
					v.addAttribute("sinLimite",sinLimite,omNs);
					OMElement fec = fac.createOMElement("Fecha",omNs);
					fec.setText(Utilidades.normalizeDate(bie.getFechaContrato()));
					v.addChild(fec);
					OMElement pol = fac.createOMElement("Poliza",omNs);
					pol.setText(bie.getNumPoliza());
					v.addChild(pol);
					
					bien.addChild(v);
				
				}
				// Valor is always written, even when empty, unlike the optional elements above it.
				OMElement val = fac.createOMElement("Valor",omNs);
				val.setText(Utilidades.normalizeAmount(bie.getValor()));
				
				
				bien.addChild(val);
				
				if(!"".equals(bie.getValorReal())){
					OMElement valReal = fac.createOMElement("ValorReal",omNs);
					valReal.setText(Utilidades.normalizeAmount(bie.getValorReal()));
					
					bien.addChild(valReal);
				}
						
			}else{ // BIEN TIPO N
				// Any entry that is not a DadesBe is cast to DadesBeTipusN, so an entry of another
				// type throws ClassCastException. Its four children are always written, with tipo
				// fixed to N.
				DadesBeTipusN bienN = (DadesBeTipusN)getBens().get(y);
				
				bien.addAttribute("tipo","N",omNs);
				bien.addAttribute("hoja",Integer.toString((y+1)),omNs);
				
				OMElement descripcion = fac.createOMElement("Descripcion",omNs);
				descripcion.setText(bienN.getDescripcion());
				bien.addChild(descripcion);
				
				OMElement nombre = fac.createOMElement("Nombre",omNs);
				nombre.setText(bienN.getNombre());
				bien.addChild(nombre);
				
				OMElement nif = fac.createOMElement("NIF",omNs);
				nif.setText(bienN.getNif());
				bien.addChild(nif);
				
				OMElement valor = fac.createOMElement("Valor",omNs);
				valor.setText(Utilidades.normalizeAmount(bienN.getValor()));
				bien.addChild(valor);
			}
			bienes.addChild(bien);	
		}
			
		// Every list entry adds a Bien, so Bienes is attached exactly when bens is non-empty.
		if(bienes.getChildElements().hasNext()){
			modelo660.addChild(bienes);
		}
		
		//AJUAR
		OMElement ajuar = fac.createOMElement("Ajuar",omNs);
		DadesBeAjuar aj = getAjuar();
		String calAju = "";
		String val = "";
		
		// Calculated mode writes the calculated amount, otherwise the estimated one;
		// ValorCatastral and ValorReal are written in both modes, so Ajuar always appears, even
		// with no goods.
		if(aj.isCalculado()){
			calAju = "automatico";
			val = Utilidades.normalizeAmount(aj.getValorCalculado());
		}else{
			calAju = "manual";
			val = Utilidades.normalizeAmount(aj.getValorEstimado());
		}
		ajuar.addAttribute("calculo",calAju,omNs);
		OMElement valor = fac.createOMElement("Valor",omNs);
		valor.setText(val);
		ajuar.addChild(valor);
		
		valor = fac.createOMElement("ValorCatastral",omNs);
		valor.setText(Utilidades.normalizeAmount(aj.getValorCatastral()));
		ajuar.addChild(valor);
		
		valor = fac.createOMElement("ValorReal",omNs);
		valor.setText(Utilidades.normalizeAmount(aj.getValorTotal()));
		ajuar.addChild(valor);
		
		modelo660.addChild(ajuar);
		
		OMElement deudas = fac.createOMElement("Deudas",omNs);
		for(int x=0;x<getDeutes().size();x++){
			// tipo carries the entry's code and hoja its 1-based position in deutes.
			DadesDeduccio ded = (DadesDeduccio)getDeutes().get(x);
			
			OMElement deuda = fac.createOMElement("Deuda",omNs);
			deuda.addAttribute("tipo",ded.getCodigo(),omNs);
			deuda.addAttribute("hoja",Integer.toString((x+1)),omNs);
			
			OMElement descripcion = fac.createOMElement("Descripcion",omNs);
			descripcion.setText(ded.getDescripcio());
			deuda.addChild(descripcion);
			
			OMElement valor_deduccio = fac.createOMElement("Valor",omNs);
			valor_deduccio.setText(Utilidades.normalizeAmount(ded.getValor()));
			deuda.addChild(valor_deduccio);
			
			deudas.addChild(deuda);
		}
		// As with Bienes, Deudas is omitted when there are no entries.
		if(deudas.getChildElements().hasNext()){
			modelo660.addChild(deudas);
		}
		
		return modelo660;
	}
}
