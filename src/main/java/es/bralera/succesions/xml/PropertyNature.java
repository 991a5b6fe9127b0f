/*
 * Builds a CodeDescription from codi, desc_es and desc_ca elements and heads its text with a
 * property-nature label.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

public final class PropertyNature extends CodeDescription {
	
	public PropertyNature(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "NATURALEZA BIEN:\n";
		result += super.toString();
		
		return result;
	}
	
}
