package es.bralera.succesions.xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Multiplying coefficient for one family group and one group of pre-existing wealth, in force
 * from its date (dd/MM/yyyy) until a later record for the same two groups replaces it.
 */
public final class CoeficientePatrimonio {
	
	private Date fecha;
	/**
	 * A missing element leaves zero here. A missing fecha stays null.
	 */
	private int grupoFamiliar = 0;
	private int grupoPatrimonio = 0;
	private double coeficiente = 0.0;
	
	public CoeficientePatrimonio(NodeList nodeList) throws ParseException {
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				// The value must be the element's first child node, normally its single text node.
				String value = node.getChildNodes().item(0).getNodeValue();
				if (nodeName.equals("fecha")) {
					// The format is lenient by default, so 31/02/2024 rolls over to 02/03/2024. A
					// text that does not parse throws out of the constructor, and DataManager.load
					// turns that into a load failure.
					this.fecha = new SimpleDateFormat("dd/MM/yyyy").parse(value);
				} else if (nodeName.equals("grupo_familiar")) {
					this.grupoFamiliar = Integer.parseInt(value);
				} else if (nodeName.equals("grupo_patrimonio")) {
					this.grupoPatrimonio = Integer.parseInt(value);
				} else if (nodeName.equals("coeficiente")) {
					this.coeficiente = Double.parseDouble(value);
				}
			}
		}
	}
	
	public final Date getFecha() {
		return fecha;
	}
	
	public final int getGrupoFamiliar() {
		return grupoFamiliar;
	}
	
	public final int getGrupoPatrimonio() {
		return grupoPatrimonio;
	}
	
	public final double getCoeficiente() {
		return coeficiente;
	}
	
}
