package es.bralera.succesions.xml;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Holds a code and name read from attributes. Both default to the empty string, not null.
 */
public final class Municipality {
	
	private String code = "";
	private String name = "";
	
	public Municipality() {
		super();
	}
	
	public Municipality(Node node) {
		super();
		
		for(int i = 0; i < node.getAttributes().getLength(); i++){
			Node attribute = node.getAttributes().item(i);
			
			String nodeName = attribute.getNodeName();
			if (nodeName.equals("CODIGO")) {
				this.code = attribute.getNodeValue();
			} else if (nodeName.equals("NOMBRE")) {
				this.name = attribute.getNodeValue();
			}
		}
	}
	
	/**
	 * Busca el código de un municipio de una provincia por su nombre.
	 * @param munic nombre del municipio
	 * @param province código de la provincia
	 * @return el código encontrado o una cadena vacía
	 */
	public static String findCodeByName(String munic, int province){
		// Returns an empty string when no name matches or the province has no entries. The first
		// case-insensitive match wins.
		String code = "";
		Vector v = ProvinceList.loadMunicipalities(province, true);
		boolean encontrado = false;
	    for (int i = 0; !encontrado && i< v.size(); i++){
	      Municipality m = (Municipality) v.get(i);
	      if (munic.equalsIgnoreCase(m.name)){
	        code = m.code;
	        encontrado = true;
	      }
	    }
	    return code;
	}

	public final String toString() {
		String result = "MUNICPIO:\n";
		result += "   Codi: ";
		result += this.code;
		result += "\n";
		result += "   Desc: ";
		result += this.name;
		result += "\n";
		
		return result;
	}
	
}
