/*
 * Holds one province code and its municipality names, read from codigo and municipios elements.
 * getMunicipalities looks up a province among those returned by DataManager.getMunicipiosOficina.
 * It matches the code written in parentheses at the end of a description string.
 */
package es.bralera.succesions.xml;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Province {
	
	private String code = "";
	private Vector municipalities = new Vector();
	
	public Province(NodeList nodeList) {
		super();
	
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("codigo")) {
					Node codigoNode = node.getChildNodes().item(0);
					this.code = codigoNode.getNodeValue();
				} else if (nodeName.equals("municipios")) {
					// searches all the municipalities for this province
					Node municipiosNode = node;
					NodeList theMunicipiosNL = municipiosNode.getChildNodes();
					for (int j=0; j<theMunicipiosNL.getLength(); j++) {
						Node municipioNode = theMunicipiosNL.item(j);
						if (municipioNode.getNodeType() == Node.ELEMENT_NODE) {
							nodeName = municipioNode.getNodeName();
							if (nodeName.equals("municipio")) {
								Node infoNode = municipioNode.getChildNodes().item(0);
								String info = new String(infoNode.getNodeValue());
								this.municipalities.add( info );
							}
						}
					}
				}
			}
		}
	}
	
	public final static Vector getMunicipalities(String descCa) {
		Vector result = new Vector();
		
		Vector provinces = DataManager.getMunicipiosOficina();
		int provlenght = descCa.length();
		// Only the last five characters are compared, so a match needs a three-character code. For
		// example, "Name (123)" gives "(123)", which equals "(" + "123" + ")". A description
		// shorter than five characters makes substring throw. If nothing matches, the result is a
		// new empty Vector; a match returns the province's own vector.
		String codeCA = descCa.substring(provlenght - 5);
	    
		boolean found = false;
		for (int i = 0; !found && i < provinces.size(); i++) {
			Province prov = (Province) provinces.get(i);
			if (("(" + prov.code + ")").equals(codeCA)) {
				found = true;
				result = prov.municipalities;
			}
		}
		
		return result;
	}
	
}
