/*
 * Fills a CodeDescription from the element children of a node list. The elements codi, desc_es and
 * desc_ca each take the text of their own first child, and other nodes are skipped. toString puts
 * a declaration-type heading before the inherited text.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DeclarationType extends CodeDescription {
	
	public DeclarationType(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("codi")) {
					// Each matched element needs a child node, because DOM item(0) returns null on
					// an empty element. If an element repeats, the later value overwrites the
					// earlier one.
					Node codeNode =  node.getChildNodes().item(0);
					super.setCode(codeNode.getNodeValue());
				} else if (nodeName.equals("desc_es")) {
					Node descEsNode =  node.getChildNodes().item(0);
					super.setDescEs(descEsNode.getNodeValue());
				} else if (nodeName.equals("desc_ca")) {
					Node descCaNode =  node.getChildNodes().item(0);
					super.setDescCa(descCaNode.getNodeValue());
				}
			}
		}
	}
	
	public final String toString() {
		String result = "";
		
		result = "TIPO DE DECLARACION:\n";
		result += super.toString();
		
		return result;
	}
	
}
