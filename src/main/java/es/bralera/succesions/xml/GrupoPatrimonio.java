package es.bralera.succesions.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Group of pre-existing wealth: its number (codi), descriptions and the amounts it spans, both
 * ends included.
 */
public final class GrupoPatrimonio extends ReductionItem {
	
	private double importeDesde = 0.0;
	private double importeHasta = 0.0;
	
	public GrupoPatrimonio(NodeList nodeList) {
		// codi is parsed with Integer.parseInt here, so a non-numeric codi stops the load of
		// grupos_patrimonio.xml.
		super();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = node.getNodeName();
				String value = node.getChildNodes().item(0).getNodeValue();
				if (nodeName.equals("codi")) {
					super.setCode(Integer.parseInt(value));
				} else if (nodeName.equals("desc_es")) {
					super.setDescEs(value);
				} else if (nodeName.equals("desc_ca")) {
					super.setDescCa(value);
				} else if (nodeName.equals("importe_desde")) {
					// A bound missing from the record stays 0.0.
					this.importeDesde = Double.parseDouble(value);
				} else if (nodeName.equals("importe_hasta")) {
					this.importeHasta = Double.parseDouble(value);
				}
			}
		}
	}
	
	public final double getImporteDesde() {
		return importeDesde;
	}
	
	public final double getImporteHasta() {
		return importeHasta;
	}
	
	/**
	 * The group number, which is also the bracket the coefficients are looked up by.
	 */
	public final int getTramo() {
		// Always returns the same value as getGrupo.
		return getCode();
	}
	
	public final int getGrupo() {
		return getCode();
	}
	
}
