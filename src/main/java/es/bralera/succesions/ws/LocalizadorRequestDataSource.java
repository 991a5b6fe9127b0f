/*
 * Streams a Localizador request into a StAX writer when Axiom serializes the SOAP body: the outer
 * element named by the parent QName, then an optional Modelo child with the request's text. It
 * reads hasModelo and modelo straight from the LocalizadorRequest it was built with, at the moment
 * serialize runs, not when the source is created.
 */
package es.bralera.succesions.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;

final class LocalizadorRequestDataSource extends ADBDataSource {

    /**
     * The request whose fields are written; the stub passes the same object as the ADBBean kept by
     * the superclass.
     */
    private LocalizadorRequest request;

    LocalizadorRequestDataSource(
            LocalizadorRequest requestDataSource, ADBBean param,
            QName qName) {
        super(param, qName);
        this.request = requestDataSource;
    }

    public final void serialize(
            MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Reuse a prefix the writer already binds to the namespace; otherwise declare the QName's
        // prefix, or a unique one from BeanUtil, and register it with setPrefix so a Modelo child
        // in the same namespace can reuse it.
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

        // When no model is set, nothing is written between the outer start and end, giving an
        // empty Localizador element.
        if (request.hasModelo) {
            String namespace2 = "http://www.melsano.es/services/";
            if (namespace2.equals("")) {
                xmlWriter.writeStartElement("Modelo");
            } else {
                // Under LocalizadorRequest.QNAME the outer element has already bound this
                // namespace, so the existing prefix is found and no extra declaration is written.
                String elementPrefix = xmlWriter.getPrefix(namespace2);

                if (elementPrefix == null) {
                    String uniquePrefix = BeanUtil
                            .getUniquePrefix();
                    xmlWriter.writeStartElement(uniquePrefix,
                            "Modelo", namespace2);
                    xmlWriter.writeNamespace(uniquePrefix, namespace2);
                    xmlWriter.setPrefix(uniquePrefix, namespace2);
                } else {
                    xmlWriter.writeStartElement(namespace2,
                            "Modelo");
                }
            }

            // Flag and value are set together by setModelo, so this only fires if the protected
            // fields were altered directly; note the Modelo start tag has already been written at
            // this point.
            if (request.modelo == null) {
                throw new RuntimeException(
                "Modelo cannot be null!!");
            }
            xmlWriter.writeCharacters(ConverterUtil
                    .convertToString(request.modelo));

            // Closes Modelo; the outer end below runs whether or not a child was written.
            xmlWriter.writeEndElement();
        }
        xmlWriter.writeEndElement();
    }
}
