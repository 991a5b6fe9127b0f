/*
 * Reads tax parameters from the Z-prefixed elements of a node list. These are a base, a fee, a
 * margin, a date string, a currency value, and a set of integer groups. Each number comes from the
 * element's first child through Double.parseDouble. Several values have a second getter with a
 * Spanish name that returns the same field.
 */
package es.bralera.succesions.xml;

import java.util.HashSet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TaxParameters {
	
	private double baseHast;
	private double fee;
	private double margin;
	private String utilDate;
	private HashSet groups = new HashSet();
	private String mnd;
	
	public TaxParameters(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("ZBASEHAST")) {
					Node descEsNode =  node.getChildNodes().item(0);
					this.baseHast = Double.parseDouble( descEsNode.getNodeValue() );
				} else if (nodeName.equals("ZCUOTATES")) {
					Node id =  node.getChildNodes().item(0);
					this.fee = Double.parseDouble(id.getNodeValue());
				} else if (nodeName.equals("ZMARGINAL")) {
					Node id =  node.getChildNodes().item(0);
					this.margin = Double.parseDouble(id.getNodeValue());
				} else if (nodeName.equals("ZFECUTILTES")) {
					Node id =  node.getChildNodes().item(0);
					this.utilDate = id.getNodeValue();
				} else if (nodeName.equals("ZMND")) {
					Node id =  node.getChildNodes().item(0);
					this.mnd = id.getNodeValue();
				} else if (nodeName.equals("ZGRUPO")) {
					Node groups =  node.getChildNodes().item(0);
					// A repeated ZGRUPO element adds to the same set rather than replacing it.
					parseGroups( groups.getNodeValue() );
				} 
			}
		}
	}
	
	/**
	 * @return Returns the mnd.
	 */
	public final String getMnd() {
		return mnd;
	}
	
	/**
	 * Returns the same value as getMnd.
	 */
	public final String getMoneda() {
		return mnd;
	}
	
	/**
	 * @return Returns the baseHast.
	 */
	public final double getBaseHast() {
		return baseHast;
	}
	
	public final double getBaseFija() {
		return baseHast;
	}
	
	/**
	 * @return Returns the fee.
	 */
	public final double getFee() {
		return fee;
	}
	
	public final double getCuotaFija() {
		return fee;
	}
	
	/**
	 * @return Returns the margin.
	 */
	public final double getMargin() {
		return margin;
	}
	
	public final double getCoeficiente() {
		return margin;
	}
	
	/**
	 * @return Returns the utilDate.
	 */
	public final String getUtilDate() {
		return utilDate;
	}
	
	/**
	 * @return Returns the groups.
	 */
	public final HashSet getGroups() {
		return groups;
	}
	
	private void parseGroups(String gr) {
		// Values are split on commas and parsed one by one. Parsing stops at the first value that
		// is not an integer, and earlier values are kept. For example, "1,2,x,4" yields {1, 2}. A
		// value with a space, such as " 3", also stops parsing because parseInt does not trim.
		// Duplicates collapse in the set.
		String[] groups = gr.split(",");
		try {
			for (int i = 0; i<groups.length; i++) {
				this.groups.add( Integer.parseInt(groups[i]) );
			}
		} catch (NumberFormatException ex) {
			// se deja de leer en el primer valor no numérico
		}
	}
	
}
