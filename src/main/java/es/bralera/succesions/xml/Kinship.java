/*
 * Builds a CodeDescription from codi, desc_es and desc_ca elements and heads its text with a
 * kinship label.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

public final class Kinship extends CodeDescription {
	
	public Kinship(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "PARENTESCO CAUSANTE:\n";
		result += super.toString();
		
		return result;
	}
	
}
