package es.bralera.succesions.xml;

import es.bralera.succesions.common.Utilidades;

import java.text.Collator;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds one String code with its Spanish and Catalan descriptions, read from the child elements of
 * a record. Items sort by their description in the program's language, so that the combos list
 * them alphabetically.
 */
public class CodeDescription implements Comparable {
	
	private String code;
	private String descEs;
	private String descCa;
	
	public CodeDescription() {
		super();
	}
	
	/**
	 * Reads the code and the two descriptions from the elements named by the three tags. Other
	 * elements are ignored.
	 */
	public CodeDescription(NodeList nodeList, String codeTag, String descEsTag, String descCaTag) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals(codeTag)) {
					// Only the first child node's value is kept. If a tag is repeated, the last
					// one wins.
					this.code = node.getChildNodes().item(0).getNodeValue();
				} else if (nodeName.equals(descEsTag)) {
					this.descEs = node.getChildNodes().item(0).getNodeValue();
				} else if (nodeName.equals(descCaTag)) {
					this.descCa = node.getChildNodes().item(0).getNodeValue();
				}
			}
		}
	}
	
	public final String getCode() {
		return code;
	}
	
	public final void setCode(String code) {
		this.code = code;
	}
	
	public final void setDescEs(String descEs) {
		this.descEs = descEs;
	}
	
	public final void setDescCa(String descCa) {
		this.descCa = descCa;
	}
	
	/**
	 * Any language other than "es" or "ca" gives an empty string.
	 */
	public final String getDescription(String lang){
		// Returns null when the record had no element for that language.
		if("es".equalsIgnoreCase(lang)) return this.descEs;
		else if("ca".equalsIgnoreCase(lang)) return this.descCa;
		else return "";
	}
	
	/**
	 * Compares the descriptions in the current language in that language's alphabetical order
	 * (accented letters sort with their base letter).
	 */
	public int compareTo(Object obj) {
		// The language is read on every comparison. Changing it between two sorts changes the
		// order they produce.
		String lang = Utilidades.getLanguage();
		// For a language other than es or ca both sides are empty strings, so every pair compares
		// equal. A stable sort such as Collections.sort then keeps the input order.
		return Collator.getInstance(new Locale(lang)).compare(getDescription(lang),
				((CodeDescription) obj).getDescription(lang));
	}
	
	/**
	 * A field that was never set prints as "null".
	 */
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
	
}
