package es.bralera.succesions.xml;

import org.w3c.dom.NodeList;

/**
 * Road type read from codi, desc_es and desc_ca.
 */
public final class RoadType extends CodeDescription {
	
	public RoadType(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}
	
	public final String toString() {
		String result = "";
		
		result = "SIGLAS TIPO VIA:\n";
		result += super.toString();
		
		return result;
	}
	
}
