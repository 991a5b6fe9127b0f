/*
 * Adapter that lets Axiom write a GetCodBarPago as XML on demand. getOMElement creates it with the
 * bean as both owner and data-binding bean, and its serialize forwards the writer to the owner's
 * serialize under MY_QNAME.
 */
package es.melsano.utilidades;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

final class GetCodBarPagoDataSource
    extends ADBDataSource {
    private GetCodBarPago owner;
    private OMFactory factory;

    GetCodBarPagoDataSource(GetCodBarPago owner, ADBBean bean, QName qName, OMFactory factory) {
        super(bean, qName);
        this.owner = owner;
        this.factory = factory;
    }

    public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
        throws XMLStreamException {
        owner.serialize(GetCodBarPago.MY_QNAME, xmlWriter);
    }

}
