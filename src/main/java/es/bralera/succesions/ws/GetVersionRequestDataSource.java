/*
 * Writes a GetVersion request as StAX events: an outer element named by the parent QName, then one
 * IDApp child holding the request's id. The stub wraps this source in an OMSourcedElementImpl
 * placed in the SOAP body, so serialize runs when Axiom needs the XML rather than when the source
 * is built. idApp is therefore read at serialization time, not at construction.
 */
package es.bralera.succesions.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;

final class GetVersionRequestDataSource extends ADBDataSource {
    /**
     * The request whose idApp is written; the stub passes the same object again as the ADBBean
     * kept by the base class.
     */
    private GetVersionRequest request;

    GetVersionRequestDataSource(
            GetVersionRequest requestDataSource, ADBBean param,
            QName qName) {
        super(param, qName);
        this.request = requestDataSource;
    }

    public final void serialize(
            MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Prefix handling for the outer element: reuse a prefix the writer already binds to the
        // namespace, otherwise declare the QName's prefix (or a generated one) and register it
        // with setPrefix so later lookups in the same namespace find it.
        QName qName = parentQName;
        String prefix = qName.getPrefix();
        String namespace = qName.getNamespaceURI();

        if (namespace != null) {
            String existingPrefix = xmlWriter.getPrefix(namespace);
            if (existingPrefix != null) {
                xmlWriter.writeStartElement(namespace, qName.getLocalPart());
            } else {
                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();
                }

                xmlWriter.writeStartElement(prefix,
                        qName.getLocalPart(), namespace);
                xmlWriter.writeNamespace(prefix, namespace);
                xmlWriter.setPrefix(prefix, namespace);
            }
        } else {
            xmlWriter.writeStartElement(qName.getLocalPart());
        }

        String namespace2 = "http://www.melsano.es/services/";
        if (namespace2.equals("")) {
            xmlWriter.writeStartElement("IDApp");
        } else {
            // With GetVersionRequest.QNAME as the parent, the outer element has just bound this
            // same namespace, so the lookup finds that prefix and IDApp is written without a
            // second declaration.
            String elementPrefix = xmlWriter.getPrefix(namespace2);

            if (elementPrefix == null) {
                String uniquePrefix = BeanUtil
                        .getUniquePrefix();
                xmlWriter.writeStartElement(uniquePrefix, "IDApp",
                        namespace2);
                xmlWriter.writeNamespace(uniquePrefix, namespace2);
                xmlWriter.setPrefix(uniquePrefix, namespace2);
            } else {
                xmlWriter.writeStartElement(namespace2, "IDApp");
            }
        }

        // ConverterUtil gives the decimal form of the id, e.g. 42 is written as "42".
        xmlWriter.writeCharacters(ConverterUtil
                .convertToString(request.idApp));

        // Closes IDApp and then the outer element; these two ends must match the two start
        // elements above or the body XML is left unbalanced.
        xmlWriter.writeEndElement();

        xmlWriter.writeEndElement();
    }
}
