/*
 * Holds one optional text value and, when it is present, writes it as the ListarMarcasResult
 * element inside a caller-named element through an Axis2 pull reader. The setter ties a presence
 * flag to whether the string is non-null.
 */
package es.melsano.services;

public class ListarMarcasResponse implements org.apache.axis2.databinding.ADBBean {
    private static final javax.xml.namespace.QName WRAPPED_NAME = new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                                                "ListarMarcasResponse",
                                                                                                "ns1");

    private String value;

    private boolean hasValue = false;

    public ListarMarcasResponse() {

    }

    /**
     * An empty string still counts as present, because only null clears the flag. It produces an
     * empty ListarMarcasResult element.
     */
    public final void setValue(String param) {
        if (param != null) {
            this.hasValue = true;
        } else
            this.hasValue = false;

        this.value = param;
    }

    public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasValue) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "ListarMarcasResult"));

            if (value == null) {
                throw new RuntimeException("ListarMarcasResult cannot be null!!");
            }
            // The value entry is the string from ConverterUtil, which the reader writes as the
            // element's text content rather than as a nested bean. For example, a value of "x"
            // gives [ListarMarcasResult, "x"].
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(value));
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
