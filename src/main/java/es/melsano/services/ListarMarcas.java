/*
 * Has no fields, so its pull reader always produces just the caller-named element with no children
 * and no attributes.
 */
package es.melsano.services;

public class ListarMarcas implements org.apache.axis2.databinding.ADBBean {
    private static final javax.xml.namespace.QName WRAPPED_NAME = new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                                                "ListarMarcas",
                                                                                                "ns1");

    public ListarMarcas() {

    }

    public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        // Both lists are always empty here, so the returned reader yields only the qName element
        // itself.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
