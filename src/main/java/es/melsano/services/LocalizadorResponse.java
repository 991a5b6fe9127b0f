/*
 * Carries one optional string and, when it is set, writes it as the LocalizadorResult child
 * element under a caller-named element through an Axis2 pull reader. The setter keeps the presence
 * flag in step with whether the string is non-null.
 */
package es.melsano.services;

public class LocalizadorResponse implements org.apache.axis2.databinding.ADBBean {
    private static final javax.xml.namespace.QName WRAPPED_NAME = new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                                                "LocalizadorResponse",
                                                                                                "ns1");

    private String value;

    private boolean hasValue = false;

    public LocalizadorResponse() {

    }

    /**
     * Null clears the value and drops the result element. Any non-null string, including an empty
     * one, is written.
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
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "LocalizadorResult"));

            // setValue keeps hasValue and value together, so this throws only if the flag is true
            // while value is null.
            if (value == null) {
                throw new RuntimeException("LocalizadorResult cannot be null!!");
            }
            // The string is written as the element's text content. For example, a value of "r"
            // gives [LocalizadorResult, "r"].
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(value));
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
