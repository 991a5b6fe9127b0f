/*
 * Wraps an XmlElementBean as the DocumentoXml payload of a SaveXml call. setDocument records
 * whether a document is present, and getPullParser adds a DocumentoXml name followed by the bean
 * itself, so the reader takes the bean's own content in its place. Without a document, the outer
 * element is produced empty.
 */
package es.bralera.succesions.ws;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Implementation of the ADBBean interface.
 */

public class SaveXmlRequest implements
        ADBBean {

    static {
        new QName(
                "http://www.melsano.es/services/",
                "SaveXml", "ns1");
    }

    /**
     * A null document clears the flag, so DocumentoXml is left out instead of written empty.
     */
    public final void setDocument(XmlElementBean document) {
        if (document != null) {
            this.hasDocument = true;
        } else {
            this.hasDocument = false;
        }
        this.document = document;
    }

    /**
     * field for DocumentoXml
     */

    private XmlElementBean document;



    // whether a document has been set and is written out
    private boolean hasDocument = false;


    public XMLStreamReader getPullParser(QName qName)
            throws org.apache.axis2.databinding.ADBException {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (this.hasDocument) {
            elementList.add(new QName(
                                     "http://www.melsano.es/services/", "DocumentoXml"));

            if (document != null) {
                // The bean itself follows the name rather than a string; ADBXMLStreamReaderImpl
                // pulls an ADBBean value through its getPullParser, so the wrapped XML nests as
                // the content of DocumentoXml.
                elementList.add(document);
            } else {
                throw new RuntimeException(
                        "DocumentoXml cannot be null!!");
            }
        }

        return new ADBXMLStreamReaderImpl(
                qName, elementList.toArray(), attribList.toArray());

    }
}
