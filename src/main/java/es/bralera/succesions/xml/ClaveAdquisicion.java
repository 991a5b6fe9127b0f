/*
 * Reads an acquisition key through CodeDescription from codi, desc_es and desc_ca, and prints it
 * under its heading.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

/**
 * Acquisition key read from codi, desc_es and desc_ca.
 */
public final class ClaveAdquisicion extends CodeDescription {
	
	public ClaveAdquisicion(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "CLAVE ADQUISICION:\n";
		result += super.toString();
		
		return result;
	}
	
}
