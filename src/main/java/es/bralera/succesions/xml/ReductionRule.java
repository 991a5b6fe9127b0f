/*
 * Reads a reduction rule from a node list. It reads a code, two descriptions, a percentage, an
 * optional maximum, manual-entry flags, and a list of TypeRule subtypes taken from tipos/tipo
 * elements. The inherited fields are set through the ReductionItem setters.
 */
package es.bralera.succesions.xml;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ReductionRule extends ReductionItem {

	/**
	 * Holds only TypeRule objects with a positive code. getTypes and getSubtypes both return this
	 * same vector.
	 */
	private Vector types = new Vector();
	private double porcen;
	private double max;
	private boolean manualPercent = false;
	private boolean manualValue = false;
	
	public ReductionRule(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("codi")) {
					Node codeNode =  node.getChildNodes().item(0);
					// codi and porcen need a text child. An empty element, or non-numeric text,
					// throws out of the constructor.
					super.setCode( Integer.parseInt(codeNode.getNodeValue()) );
				} else if (nodeName.equals("desc_es")) {
					Node descEsNode =  node.getChildNodes().item(0);
					super.setDescEs( descEsNode.getNodeValue() );
				} else if (nodeName.equals("desc_ca")) {
					Node descCaNode =  node.getChildNodes().item(0);
					super.setDescCa( descCaNode.getNodeValue() );
				} else if (nodeName.equals("porcen")) {
					Node porcenNode =  node.getChildNodes().item(0);
					this.porcen = Double.parseDouble(porcenNode.getNodeValue());
				} else if (nodeName.equals("max")) {
					// An empty max element is skipped, so the maximum stays 0.0.
					if (node.getChildNodes().getLength() != 0) {
						Node maxNode =  node.getChildNodes().item(0);
						this.max = Double.parseDouble(maxNode.getNodeValue());
					}
				} else if (nodeName.equals("max_minusval")) {
					if (node.getChildNodes().getLength() != 0) {
						// el valor se lee pero no se guarda
						node.getChildNodes().item(0).getNodeValue();
					}
				} else if (nodeName.equals("tipos")) {
					Node typesNode =  node;
					NodeList theTypesNL = typesNode.getChildNodes();
					for (int j=0; j<theTypesNL.getLength(); j++) {
						Node typeNode = theTypesNL.item(j);
						if (typeNode.getNodeType() == Node.ELEMENT_NODE) {
							nodeName = typeNode.getNodeName();
							if (nodeName.equals("tipo")) {
								// A tipo whose tipo_codi is missing, or is 0 or negative, is
								// dropped.
								TypeRule type = new TypeRule(typeNode.getChildNodes());
								if (type.getCode()>0) this.types.add( type );
							}
						}
					}
				} else if (nodeName.equals("es_manualPorcen")) {
					if (node.getChildNodes().getLength() != 0) {
						Node isMPNode =  node.getChildNodes().item(0);
						// The comparison is exact and case-sensitive. "true" sets the flag, while
						// "TRUE" or any other text clears it. An empty element leaves the earlier
						// value, which is false by default.
						if (isMPNode.getNodeValue().equals("true")) {
							this.manualPercent = true;
						} else {
							this.manualPercent = false;
						}
					}
				} else if (nodeName.equals("es_manualValor")) {
					if (node.getChildNodes().getLength() != 0) {
						Node isMVNode =  node.getChildNodes().item(0);
						if (isMVNode.getNodeValue().equals("true")) {
							this.manualValue = true;
						} else {
							this.manualValue = false;
						}
					}
				}
			} 
		}
	}
	
	/**
	 * @return Returns the max.
	 */
	public final double getMax() {
		return max;
	}
	/**
	 * @return Returns the porcen.
	 */
	public final double getPorcen() {
		return porcen;
	}
	/**
	 * @return Returns the types.
	 */
	public final Vector getTypes() {
		return types;
	}
	
	/**
	 * Returns the same vector as getTypes, so a change through either getter shows in both.
	 */
	public final Vector getSubtypes() {
		return types;
	}
	
	public final int getCodigo() {
		return getCode();
	}
	
	public final boolean isManualPercent() {
		return manualPercent;
	}
	
	public final boolean isManualValue() {
		return manualValue;
	}
	
}
