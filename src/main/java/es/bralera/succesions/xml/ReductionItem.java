/*
 * Holds an integer code and Spanish and Catalan descriptions for a reduction or exemption entry.
 * The Node constructor reads one field at most, chosen by the node's own name. Subclasses instead
 * fill all three fields through the setters. Two items are equal when their codes match.
 */
package es.bralera.succesions.xml;

import org.w3c.dom.Node;

public class ReductionItem {
	
	private String descEs;
	private String descCa;
	private int code;
	
	public ReductionItem() {
		super();
	}
	
	public ReductionItem(Node node) {
		super();
		// Only the node's own name decides which field is set, so one call sets at most one field.
		// An empty codi leaves code at 0, and the descriptions stay null unless set.
		String nodeName = node.getNodeName();
		if (nodeName.equals("codi")) {
			if (node.hasChildNodes()) {
				Node codeNode = node.getChildNodes().item(0);
				this.code = Integer.parseInt(codeNode.getNodeValue());
			}
		} else if (nodeName.equals("desc_es")) {
			if (node.hasChildNodes()) {
				Node descEsNode = node.getChildNodes().item(0);
				this.descEs = descEsNode.getNodeValue();
			}
		} else if (nodeName.equals("desc_ca")) {
			if (node.getChildNodes().getLength() != 0) {
				Node descCaNode = node.getChildNodes().item(0);
				this.descCa = descCaNode.getNodeValue();
			}
		}
	}
	
	/**
	 * @return Returns the descEs.
	 */
	public final String getDescEs() {
		return descEs;
	}
	/**
	 * @return Returns the descCa.
	 */
	public final String getDescCa() {
		return descCa;
	}
	/**
	 * @return Returns the code.
	 */
	public final int getCode() {
		return code;
	}
	
	public final int getId() {
		return code;
	}
	/**
	 * @param descEs The descEs to set.
	 */
	public final void setDescEs(String descEs) {
		this.descEs = descEs;
	}
	/**
	 * @param descCa The descCa to set.
	 */
	public final void setDescCa(String descCa) {
		this.descCa = descCa;
	}
	/**
	 * @param code The code to set.
	 */
	public final void setCode(int code) {
		this.code = code;
	}
	
	public final String getDescription(String lang){
		// Matching ignores case. A null or unknown language, for example "en", returns an empty
		// string.
		if("es".equalsIgnoreCase(lang)) return this.descEs;
		else if("ca".equalsIgnoreCase(lang)) return this.descCa;
		else return "";
	}
	
	public final String getLabel(String lang) {
		return getDescription(lang);
	}
	
	public String toString() {
		String result = "";
		result += "   ID: ";
		result += this.code;
		result += "\n";
		result += "   Desc (ES): ";
		result += this.descEs;
		result += "\n";
		result += "   Desc (CA): ";
		result += this.descCa;
		result += "\n";
		
		return result;
	}
	
  /**
   * Equality compares the code only, so two items with different descriptions but the same code
   * are equal.
   */
  public boolean equals(Object obj){
  	boolean result = false;
  	if(obj instanceof ReductionItem){
  		ReductionItem item = (ReductionItem)obj;
  		if(this.code==item.code) result = true;
  	}
  	return result;
  }
	
}
