/*
 * Lets an Axiom element produce its XML on demand from a GetVersionRequest. serialize hands the
 * writer to the owner's writeTo, always under GetVersionRequest.MY_QNAME.
 */
package es.melsano.services;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

final class GetVersionDataSource extends ADBDataSource
{
    /**
     * The request whose writeTo produces the content. The same object is also passed to the
     * superclass as the bean.
     */
    private GetVersionRequest owner;
    private OMFactory factory;
    
    GetVersionDataSource(final GetVersionRequest owner, final ADBBean adbBean, final QName qName, final OMFactory factory) {
        super(adbBean, qName);
        this.owner = owner;
        this.factory = factory;
    }
    
    /**
     * Writes under MY_QNAME, whatever name was given to the constructor.
     */
    public final void serialize(final MTOMAwareXMLStreamWriter xmlStreamWriter) throws XMLStreamException {
        this.owner.writeTo(GetVersionRequest.MY_QNAME, xmlStreamWriter);
    }
}
