/*
 * Holds the data of a 661 form: the base Model's keyed field values, lists of goods, debts and
 * declarants, and one household-goods record. toXml turns that data into an XML "Modelo" element
 * with Axiom. It first counts the declarants not flagged as duplicates, then writes the id and the
 * sorted field values. After that it writes one element per good, the household-goods block and
 * one element per debt. The page-two PDF writer reads the same lists, so the entries in bens and
 * deutes must match the types both readers cast them to.
 */
package es.bralera.succesions.model661.beans;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;

public class Model661 extends Model
{
	private static final long serialVersionUID = -4459348194077788631L;
	/**
	 * Entries are DadesBe or DadesBeTipusN; toXml casts any entry that is not a DadesBe to
	 * DadesBeTipusN, so any other type throws ClassCastException there.
	 */
	private Vector bens = new Vector();
	/**
	 * toXml casts each entry to DadesDeduccio and writes its codigo as the tipo attribute of the
	 * Deuda element.
	 */
	private Vector deutes = new Vector();
	/**
	 * Expected to hold Model650 instances; toXml subtracts those it finds to be duplicates of this
	 * form from the numHijos count.
	 */
	private Vector declarantes = new Vector();
	/**
	 * toXml reads this record without a null check, so callers must not set it to null.
	 */
	private DadesBeAjuar ajuar = new DadesBeAjuar();
	

	public final Vector getDeclarantes() {
		return declarantes;
	}
	public final void setDeclarantes(Vector declarantes) {
		this.declarantes = declarantes;
	}
	public final Vector getBens() {
		return bens;
	}
		
	public final Vector getDeutes() {
		return deutes;
	}
	public final void setBens(Vector bens) {
		this.bens = bens;
	}
	public final void setDeutes(Vector deutes) {
		this.deutes = deutes;
	}
	
	/**
	 * Crea un modelo 661 sin datos
	 */
	public Model661()
	{
		// Uses form code "661", no id text and an empty field table.
		this("661", "", new Hashtable());
	}
	
	/**
	 * Constructor de clase para un nuevo modelo
	 * 
	 * @param modelo Modelo
	 * @param id Identificador unico de documento
	 * @param d Parametros del formulario y valores seleccionados
	 */
	private Model661(String modelo, String id, Hashtable d)
	{
		super(modelo, id, d);
	}	
	
	/**
	 * Guarda el modelo
	 */
	@Override
	public boolean guardar(String ficher)
	{
		try {
			return super.guardar(this, ficher);
		}catch(Exception e) {
			throw e;
		}
	}
	
	
	
	@Override
	public String toString()
	{
		// Only section headers and a line per entry are added to the base text. The line shows the
		// list size; a DadesBe entry prints its own text to standard output, other entries are skipped.
		String s = super.toString();
		if(bens!=null) {
			s+="\n---------BIENES-------------";
			for(int i=0;i<bens.size();i++) {				
				s+="\n" + bens.size() + ")";
				if (bens.get(i) instanceof DadesBe)
					((DadesBe)bens.get(i)).ToString();
			}
		}
		if(deutes!=null) {
			s+="\n---------DEUDAS-------------";
			for(int i=0;i<deutes.size();i++) {
				s+="\n " + deutes.size() + ")";				
				deutes.get(i);
			}
		}
		return s;
	}
	
	/**
	 * Crea un modelo 661 y hace una copia de un modelo 661.
	 * 
	 * @return Model661
	 */
	public static Model661 copy(Model661 m)
	{
		// Vector.clone is shallow, so the copy gets its own bens and deutes lists but shares the
		// entry objects; editing a DadesBe through the copy changes the source too. declarantes
		// and ajuar are not cloned at all, so the copy and the source share those objects.
		Model661 model661 = (Model661)m.clone();
		model661.bens = (Vector)m.bens.clone();
		model661.deutes = (Vector)m.deutes.clone();
		model661.declarantes = m.declarantes;
		model661.ajuar = m.ajuar;

		return model661;
	}

	/**
	 * @return the ajuar
	 */
	public final DadesBeAjuar getAjuar() {
		return ajuar;
	}
	/**
	 * @param ajuar the ajuar to set
	 */
	public final void setAjuar(DadesBeAjuar ajuar) {
		this.ajuar = ajuar;
	}

	@Override
	public OMElement toXml() 
	{
		OMFactory factory = OMAbstractFactory.getOMFactory();
		OMNamespace ns = factory.createOMNamespace("","");
		OMElement data = factory.createOMElement("Modelo",ns);
		data.addAttribute("tipo", "661", ns);
		OMElement xml, tmp, child, sub;
		String attribute = "";
		// numHijos starts at the declarant count and drops by one per duplicate; for example,
		// three declarants with one duplicate give numHijos 2.
		int numHijos = declarantes.size();
		try{
			for(int i=0; i<declarantes.size(); i++){
				//aqui comprobamos si el 650 es duplicado o no
				if(Utilidades.isDuplicateOperation(this,(Model650)declarantes.get(i))){
					numHijos--;
				}
			}
		}catch( ClassCastException c){
			System.out.println("Modelo no 650");
		}
		data.addAttribute("numHijos", Integer.toString(numHijos), ns);
		data.addAttribute("versionXML", "1.0", ns);
		//C00 - Identificador
		xml = factory.createOMElement("C00",ns);
		xml.setText(getId());
		data.addChild(xml);
		// Valores
		Hashtable h = getData();
		// Sorting the keys writes the C elements in ascending numeric order, e.g. C24 before C150;
		// keys must be Integer and values String, or the casts throw.
		Vector keys = new Vector(h.keySet());
		Collections.sort(keys);
		for (Enumeration e = keys.elements(); e.hasMoreElements();) {
			Integer key = (Integer)e.nextElement();
			String val = (String)h.get(key);
			// Skips empty values, keys whose decimal text begins with 999 (such as 9991101, which
			// the PDF page reads), and values still equal to the combo "select" label.
			if (val.length() <= 0 || key.toString().startsWith("999") ||  val.equals(Utilidades.getLabel("combo.seleccionar"))) {
				continue;
			}
			// No tenemos en cuenta los campos vacios ni los directos
			if (!val.equals("//")){
				xml = factory.createOMElement("C"+key.toString(),ns);
				xml.setText(val);
				data.addChild(xml);
			}
		}
		// Bienes
		tmp = factory.createOMElement("Bienes",ns);
		for (int i = 0; i < bens.size(); i++) {
			// Reset for each entry so that a "%" added for one good does not carry into the next.
			attribute = "";
			child = factory.createOMElement("Bien",ns);
			if (bens.get(i) instanceof DadesBe) {
				DadesBe be = (DadesBe)bens.get(i);
				child.addAttribute("tipo", be.getTipus(), ns);
				// hoja is the 1-based position in the whole list, so DadesBe and DadesBeTipusN
				// entries share one numbering.
				child.addAttribute("hoja", Integer.toString(i+1), ns);
				xml = factory.createOMElement("Titulo",ns);
				xml.addAttribute("clave",be.getClauTitol(),ns);
				// A non-blank percentage gets a "%" suffix, e.g. "50" becomes "50%"; a blank one
				// is written unchanged.
				if (!"".equals(be.getPercentatge().trim())) {
					attribute = "%"; 
				} 
				xml.setText(be.getPercentatge()+attribute);
				child.addChild(xml);
				if(!"".equals(be.getClauAdicio())) {
					xml = factory.createOMElement("ClaveAdicion",ns);
					xml.setText(be.getClauAdicio());
					child.addChild(xml);
				}
				// RefCat uses the first cadastral reference and falls back to the second; the
				// element is left out only when both are empty.
				if(!"".equals(be.getReferenciaCatastral()) || !"".equals(be.getReferenciaCatastral2())) {
					String value = be.getReferenciaCatastral();
					if(value.equals(""))
						value = be.getReferenciaCatastral2();
					xml = factory.createOMElement("RefCat",ns);
					xml.setText(value);
					child.addChild(xml);
				}
				if(be.isResidencia()) {
					xml = factory.createOMElement("ResidenciaHabitual",ns);
					xml.setText("true");
					child.addChild(xml);
				}
				if(!"".equals(be.getEpigrafe())) {
					xml = factory.createOMElement("Epigrafe",ns);
					xml.setText(be.getEpigrafe());
					child.addChild(xml);
				}
				if(!"".equals(be.getSituacion())) {
					xml = factory.createOMElement("Situacion",ns);
					xml.setText(be.getSituacion());
					child.addChild(xml);
				}
				if(!"".equals(be.getNaturaleza()) && !be.getNaturaleza().equals(Utilidades.getLabel("combo.seleccionar"))) {
					xml = factory.createOMElement("Naturaleza",ns);
					xml.setText(be.getNaturaleza());
					child.addChild(xml);
				}
				if(!"".equals(be.getEntidad())) {
					xml = factory.createOMElement("Entidad",ns);
					xml.setText(be.getEntidad());
					child.addChild(xml);
				}
				if(!"".equals(be.getNumCuenta())) {
					xml = factory.createOMElement("NumCuenta",ns);
					xml.setText(be.getNumCuenta());
					child.addChild(xml);
				}
				if(!"".equals(be.getDescripcio())) {
					xml = factory.createOMElement("Descripcion",ns);
					xml.setText(be.getDescripcio());
					child.addChild(xml);
				}
				// The exemption description and amount are written only for exempt goods, inside
				// one Exencion element.
				if(be.isExent())
		        {
		        	xml = factory.createOMElement("Exencion",ns);
					sub = factory.createOMElement("Descripcion",ns);
					sub.setText(be.getDescExento());
					xml.addChild(sub);
					sub = factory.createOMElement("Valor",ns);
					sub.setText(Utilidades.normalizeAmount(be.getValorExento()));
					xml.addChild(sub);
		        	child.addChild(xml);
		        }
		        // The sinLimite attribute is always present on SeguroVida, as "true" or "false".
		        if(be.isSeguroVida())
		        {
		        	xml = factory.createOMElement("SeguroVida",ns);
		        	String val = "";
		        	if(be.isSinLimite()) 
		        		val = "true";
		        	else
		        		val = "false";
		        	xml.addAttribute("sinLimite", val, ns);
					sub = factory.createOMElement("Fecha",ns);
					sub.setText(Utilidades.normalizeDate(be.getFechaContrato()));
					xml.addChild(sub);
		        	
		        	sub = factory.createOMElement("Poliza",ns);
		        	sub.setText(be.getNumPoliza());
		        	xml.addChild(sub);
		        	child.addChild(xml);
		        }
				// Valor is always written for a DadesBe, even when it is empty; ValorReal is
				// written only when non-empty.
				xml = factory.createOMElement("Valor",ns);
				xml.setText(Utilidades.normalizeAmount(be.getValor()));
				child.addChild(xml);
				if (!"".equals(be.getValorReal())) {
					xml = factory.createOMElement("ValorReal",ns);
					xml.setText(Utilidades.normalizeAmount(be.getValorReal()));
					child.addChild(xml);
				} 
			} else {
				// Entries of this kind always carry tipo "N" and always write all four child
				// elements, empty or not.
				DadesBeTipusN n = (DadesBeTipusN)bens.get(i);
				child.addAttribute("tipo", "N", ns);
				child.addAttribute("hoja", Integer.toString(i+1), ns);
				xml = factory.createOMElement("Descripcion",ns);
				xml.setText(n.getDescripcion());
				child.addChild(xml);
				xml = factory.createOMElement("Nombre",ns);
				xml.setText(n.getNombre());
				child.addChild(xml);
				xml = factory.createOMElement("NIF",ns);
				xml.setText(n.getNif());
				child.addChild(xml);
				xml = factory.createOMElement("Valor",ns);
				xml.setText(Utilidades.normalizeAmount(n.getValor()));
				child.addChild(xml);
			}
			tmp.addChild(child);
		}
		// Bienes is added only when at least one good was written, so an empty list produces no
		// element; Deudas below follows the same rule.
		if (tmp.getChildElements().hasNext()) {
			data.addChild(tmp);
		}
		// Ajuar
		xml = factory.createOMElement("Ajuar",ns);
		String calculo = "";
		String value = "";
		DadesBeAjuar ajuar = this.ajuar;
		// The Ajuar block is always written. Its calculo attribute shows which amount fills Valor:
		// the calculated one when isCalculado is true, otherwise the estimated one.
		if (ajuar.isCalculado()) {
			calculo = "automatico";
			value = Utilidades.normalizeAmount(ajuar.getValorCalculado());
		} else {
			calculo = "manual";
			value = Utilidades.normalizeAmount(ajuar.getValorEstimado());
		}
		xml.addAttribute("calculo", calculo, ns);
		tmp = factory.createOMElement("Valor",ns);
		tmp.setText(value);
		xml.addChild(tmp);
		tmp = factory.createOMElement("ValorCatastral",ns);
		tmp.setText(Utilidades.normalizeAmount(ajuar.getValorCatastral()));
		xml.addChild(tmp);
		tmp = factory.createOMElement("ValorReal",ns);
		tmp.setText(Utilidades.normalizeAmount(ajuar.getValorTotal()));
		xml.addChild(tmp);
		data.addChild(xml);
		// Deudas / Gastos
		tmp = factory.createOMElement("Deudas", ns);
		for (int i = 0; i < deutes.size(); i++) {
			DadesDeduccio deuda = ((DadesDeduccio)deutes.get(i));
			child = factory.createOMElement("Deuda",ns);
			child.addAttribute("tipo", deuda.getCodigo(), ns);
			child.addAttribute("hoja", Integer.toString(i+1), ns);
			xml = factory.createOMElement("Descripcion",ns);
			xml.setText(deuda.getDescripcio());
			child.addChild(xml);
			xml = factory.createOMElement("Valor",ns);
			xml.setText(Utilidades.normalizeAmount(deuda.getValor()));
			child.addChild(xml);
			tmp.addChild(child);
		}
		if (tmp.getChildElements().hasNext()) {
			data.addChild(tmp);
		}
		return data;
	}
}
