package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

/**
 * Deduction type read from codi, desc_es and desc_ca.
 */
public final class Deduccion extends CodeDescription {
	
	public Deduccion(NodeList nodeList) {
		// Uses the same three tags as ClaveAdquisicion. Other elements of the record are ignored.
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "DEDUCCION:\n";
		result += super.toString();
		
		return result;
	}
	
}
