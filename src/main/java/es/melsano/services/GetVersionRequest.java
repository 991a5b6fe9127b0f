/*
 * Builds the GetVersion request, whose single IDApp integer is always written. It can do so in two
 * ways: writeTo streams the element directly to an XMLStreamWriter, and getPullParser returns a
 * reader over the same content. toOMElement wraps the bean in an Axiom element backed by
 * GetVersionDataSource, which calls writeTo again when the element is serialized. Namespace
 * prefixes are reused when the writer already binds the namespace, and are declared otherwise.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.impl.llom.OMSourcedElementImpl;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetVersionRequest implements ADBBean
{
    /**
     * The element name used both by toOMElement and by GetVersionDataSource.serialize.
     */
    public static final QName MY_QNAME;
    /**
     * Unlike the string fields in the other beans, this has no presence flag. An unset value stays
     * 0 and is written as "0".
     */
    private int localIDApp;
    
    static {
        MY_QNAME = new QName("http://www.melsano.es/services/", "GetVersion", "ns1");
    }
    
    public final void setIdApp(final int localIDApp) {
        this.localIDApp = localIDApp;
    }
    
    /**
     * The returned element holds only the data source. Its content comes from writeTo when the
     * element is serialized or expanded.
     */
    public final OMElement toOMElement(final OMFactory omFactory) {
        final GetVersionDataSource dataSource = new GetVersionDataSource(this, this, GetVersionRequest.MY_QNAME, omFactory);
        return new OMSourcedElementImpl(GetVersionRequest.MY_QNAME, omFactory, dataSource);
    }
    
    public final void writeTo(final QName qName, final XMLStreamWriter xmlStreamWriter) throws XMLStreamException {
        final String namespace = "http://www.melsano.es/services/";
        final String localPart = qName.getLocalPart();
        String prefix = qName.getPrefix();
        final String namespaceURI = qName.getNamespaceURI();
        String existingPrefix;
        if (namespaceURI != null) {
            // If the writer already binds this namespace, the existing prefix is reused and
            // nothing new is declared.
            if ((existingPrefix = xmlStreamWriter.getPrefix(namespaceURI)) != null) {
                xmlStreamWriter.writeStartElement(namespaceURI, localPart);
            }
            else {
                // With no binding, the QName's own prefix is used, or a unique one is generated.
                // The namespace is then declared and bound so that later elements in the same
                // namespace can reuse it.
                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();
                }
                xmlStreamWriter.writeStartElement(prefix, localPart, namespaceURI);
                xmlStreamWriter.writeNamespace(prefix, namespaceURI);
                xmlStreamWriter.setPrefix(prefix, namespaceURI);
            }
        }
        else {
            xmlStreamWriter.writeStartElement(localPart);
        }
        // Decides whether IDApp is written as a namespaced element. The comparison is made against
        // the empty string.
        final boolean equals = "http://www.melsano.es/services/".equals("");
        final String elementName = "IDApp";
        if (!equals) {
            existingPrefix = xmlStreamWriter.getPrefix(namespace);
            // For example, with MY_QNAME the outer call declares ns1, so here getPrefix returns
            // ns1 and IDApp becomes ns1:IDApp with no second declaration.
            if (existingPrefix == null) {
                final String uniquePrefix = BeanUtil.getUniquePrefix();
                xmlStreamWriter.writeStartElement(uniquePrefix, elementName, namespace);
                xmlStreamWriter.writeNamespace(uniquePrefix, namespace);
                xmlStreamWriter.setPrefix(uniquePrefix, namespace);
            }
            else {
                xmlStreamWriter.writeStartElement(namespace, elementName);
            }
        }
        else {
            xmlStreamWriter.writeStartElement(elementName);
        }
        // Integer.MIN_VALUE serves as the "not set" marker and is refused rather than written.
        if (this.localIDApp == Integer.MIN_VALUE) {
            throw new RuntimeException("IDApp cannot be null!!");
        }
        xmlStreamWriter.writeCharacters(ConverterUtil.convertToString(this.localIDApp));
        // The first end tag closes IDApp and the second closes the outer element opened above, so
        // both must be kept in this order.
        xmlStreamWriter.writeEndElement();
        xmlStreamWriter.writeEndElement();
    }
    
    /**
     * Always emits the IDApp child from the current value. The MIN_VALUE check in writeTo is not
     * applied here.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        list.add(new QName("http://www.melsano.es/services/", "IDApp"));
        list.add(ConverterUtil.convertToString(this.localIDApp));
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
}
