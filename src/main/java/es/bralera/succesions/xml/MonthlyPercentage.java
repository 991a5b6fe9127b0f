/*
 * Reads a month number and a percentage from the MES and PORCENTAJE elements of a node list. Both
 * values keep 0 when their element is absent.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MonthlyPercentage {
	
	private int month = 0;
	private double percentage = 0.0;

	public MonthlyPercentage(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("MES")) {
					Node descEsNode = node.getChildNodes().item(0);
					// Integer.parseInt accepts leading zeros, so "03" becomes 3. A decimal or a
					// blank value throws NumberFormatException out of the constructor.
					this.month = Integer.parseInt(descEsNode.getNodeValue());
				} else if (nodeName.equals("PORCENTAJE")) {
					Node descCaNode = node.getChildNodes().item(0);
					this.percentage = Double.parseDouble(descCaNode.getNodeValue());
				}
			}
		}		
	}
	
	/**
	 * @return Returns the month.
	 */
	public final int getMonth() {
		return month;
	}
	/**
	 * @return Returns the percentage.
	 */
	public final double getPercentage() {
		return percentage;
	}
	
}
