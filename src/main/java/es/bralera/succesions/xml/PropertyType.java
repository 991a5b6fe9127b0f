/*
 * Reads a property type from a node list. It reads codi, desc_es and desc_ca as CodeDescription
 * fields. It also reads two child lists, reducciones and exenciones. Reductions are stored as
 * DatosReducNaturaleza beans that pair a reduction id with a naturaleza attribute. Exemptions are
 * stored as ReductionItem objects. getReductions returns the stored vector itself, not a copy.
 */
package es.bralera.succesions.xml;

import es.bralera.succesions.model650.beans.DatosReducNaturaleza;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PropertyType extends CodeDescription {
	
	private Vector reductions = new Vector();
	private Vector exemptions = new Vector();
	
	public PropertyType(NodeList nodeList) {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				if (nodeName.equals("codi")) {
					Node codeNode =  node.getChildNodes().item(0);
					super.setCode(codeNode.getNodeValue());
				} else if (nodeName.equals("desc_es")) {
					Node descEsNode =  node.getChildNodes().item(0);
					super.setDescEs(descEsNode.getNodeValue());
				} else if (nodeName.equals("desc_ca")) {
					Node descCaNode =  node.getChildNodes().item(0);
					super.setDescCa(descCaNode.getNodeValue());
				} else if (nodeName.equals("reducciones")) {
					Node typesNode =  node;
					NodeList theReductionsNL = typesNode.getChildNodes();
					for (int j=0; j<theReductionsNL.getLength(); j++) {
						// Every child is wrapped, including whitespace text nodes. ReductionItem
						// sets a code only for a node named codi that holds text. A text node such
						// as #text therefore gets code 0 and is dropped by the check below.
						ReductionItem reduc = new ReductionItem(theReductionsNL.item(j));
						DatosReducNaturaleza datosReducNaturaleza = new DatosReducNaturaleza();
						if (reduc.getCode() != 0) {
							datosReducNaturaleza.setIdReduc(reduc.getCode());
							// Each kept codi element must carry a naturaleza attribute; otherwise
							// getNamedItem returns null.
							datosReducNaturaleza.setNaturaleza(theReductionsNL.item(j).getAttributes().getNamedItem("naturaleza").getNodeValue());
							this.reductions.add(datosReducNaturaleza);						
						}
					}
				} else if (nodeName.equals("exenciones")) {
					Node typesNode =  node;
					NodeList theExemptionsNL = typesNode.getChildNodes();
					for (int j=0; j<theExemptionsNL.getLength(); j++) {
						ReductionItem exemp = new ReductionItem(theExemptionsNL.item(j));
						if (exemp.getCode()!=0) this.exemptions.add( exemp );
					}
				}
			} 
		}
	}
	
	public final String toString() {
		String result = "";
		
		result = "TIPO DE BIEN:\n";
		result += super.toString();
		
		return result;
	}
  
  public final Vector getReductions() {
  	return this.reductions;
  }
  
  public final String getType() {
  	return getCode();
  }
	
}
