/*
 * Reads one tipo entry of a reduction rule from the element children of a node list. Its elements
 * carry a tipo_ prefix: tipo_codi, tipo_desc_es, tipo_desc_ca and tipo_porcen. There is also an
 * es_manualPorcen flag. Every element is optional, and an empty one leaves its field at the
 * default.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tipo ("tipo") dentro de una regla de reducción.
 */
public final class TypeRule extends ReductionItem {

	private double percent;
	private boolean manualPercent = false;
	private boolean manualValue = false;
	
	public TypeRule(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("tipo_codi")) {
					// Without a tipo_codi, the code stays 0, so ReductionRule leaves this type out
					// of its list.
					if (node.getChildNodes().getLength() != 0) {
						Node maxMinusValNode =  node.getChildNodes().item(0);
						super.setCode(Integer.parseInt(maxMinusValNode.getNodeValue()));
					}
				} else if (nodeName.equals("tipo_desc_es")) {
					if (node.getChildNodes().getLength() != 0) {
						Node maxMinusValNode =  node.getChildNodes().item(0);
						super.setDescEs(maxMinusValNode.getNodeValue());
					}
				} else if (nodeName.equals("tipo_desc_ca")) {
					if (node.getChildNodes().getLength() != 0) {
						Node maxMinusValNode =  node.getChildNodes().item(0);
						super.setDescCa(maxMinusValNode.getNodeValue());
					}
				} else if (nodeName.equals("tipo_porcen")) {
					if (node.getChildNodes().getLength() != 0) {
						Node maxMinusValNode =  node.getChildNodes().item(0);
						this.percent = Double.parseDouble(maxMinusValNode.getNodeValue());
					}
				} else if (nodeName.equals("es_manualPorcen")) {
					if (node.getChildNodes().getLength() != 0) {
						Node isMPNode =  node.getChildNodes().item(0);
						// Only the exact text "true" sets the flag. Any other text clears it.
						if (isMPNode.getNodeValue().equals("true")) {
							this.manualPercent = true;
						} else {
							this.manualPercent = false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * @return Returns the percent.
	 */
	public final double getPercent() {
		return percent;
	}
	
	/**
	 * @return Returns the manualPercent.
	 */
	public final boolean isManualPercent() {
		return manualPercent;
	}
	
}
