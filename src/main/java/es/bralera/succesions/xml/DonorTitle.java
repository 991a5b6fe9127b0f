/*
 * Builds a CodeDescription from a node list, passing the element names codi, desc_es and desc_ca,
 * and heads its text form with a donor-title label.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

public final class DonorTitle extends CodeDescription {
	
	public DonorTitle(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "TITULO DONANTE:\n";
		result += super.toString();
		
		return result;
	}
	
}
