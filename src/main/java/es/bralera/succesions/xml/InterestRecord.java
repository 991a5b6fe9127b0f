/*
 * Reads one interest entry from the element children of a node list. ZFECHATERM gives the date as
 * a raw string, and ZPORCINT gives the rate. Any other element is ignored.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InterestRecord {
	
	private double interestRate = 0.0;
	private String date;
	
	public InterestRecord(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("ZFECHATERM")) {
					Node dateNode = node.getChildNodes().item(0);
					this.date = dateNode.getNodeValue();
				} else if (nodeName.equals("ZPORCINT")) {
					Node descEsNode = node.getChildNodes().item(0);
					// Double.parseDouble needs a dot decimal, so "2.5" parses and "2,5" throws. If
					// the element is absent, the rate stays 0.0 and the date stays null.
					this.interestRate = Double.parseDouble(descEsNode.getNodeValue());
				}
			}
		}
	}
	/**
	 * @return Returns the date.
	 */
	public final String getDate() {
		return date;
	}
	/**
	 * @return Returns the interestRate.
	 */
	public final double getInterestRate() {
		return interestRate;
	}
	
}
