/*
 * Data source that lets an OMSourcedElementImpl produce its XML on demand, by delegating to the
 * owning GetUrlPagoModelos bean's serialize with that bean's MY_QNAME and the factory given at
 * construction.
 */
package es.melsano.utilidades;

/**
 * ADBDataSource that is used for serializing object
 */
final class GetUrlPagoModelosDataSource extends org.apache.axis2.databinding.ADBDataSource {

	private org.apache.axiom.om.OMFactory factory;

	GetUrlPagoModelosDataSource(GetUrlPagoModelos e, org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName, org.apache.axiom.om.OMFactory factory) {
		super(bean, qName);
		this.owner = e;
		this.factory = factory;
	}

	public final void serialize(org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException {

		owner.serialize(GetUrlPagoModelos.MY_QNAME, factory, xmlWriter);
	}

	private GetUrlPagoModelos owner;
}
