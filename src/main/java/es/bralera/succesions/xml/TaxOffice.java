package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

/**
 * Tax office read from codi, desc_es and desc_ca.
 */
public final class TaxOffice extends CodeDescription {
	
	public TaxOffice(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "OFICINA LIQUIDADORA:\n";
		result += super.toString();
		
		return result;
	}
	
}
