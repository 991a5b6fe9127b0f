/*
 * Carries at most one child value and, when present, writes it as GetXmlModelo_OBJResult inside a
 * caller-named element through an Axis2 pull reader. The setter keeps a presence flag in step with
 * whether the value is non-null.
 */
package es.melsano.services;

public class GetXmlModeloOBJResponse implements org.apache.axis2.databinding.ADBBean {
    /**
     * This element's own qualified name. It shares the children's namespace and uses the prefix
     * ns1.
     */
    private static final javax.xml.namespace.QName WRAPPED_NAME = new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                                                "GetXmlModelo_OBJResponse",
                                                                                                "ns1");

    private ModelListRequest result;

    private boolean hasResult = false;

    public GetXmlModeloOBJResponse() {

    }

    /**
     * Passing null clears the stored value and the flag, so later readers omit the result element.
     */
    public final void setResult(ModelListRequest param) {
        if (param != null) {
            this.hasResult = true;
        } else
            this.hasResult = false;

        this.result = param;
    }

    public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        // If set, the list becomes [GetXmlModelo_OBJResult, result]. Otherwise it is empty, and
        // the reader produces an empty qName element.
        if (hasResult) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "GetXmlModelo_OBJResult"));

            if (result == null) {
                throw new RuntimeException("GetXmlModelo_OBJResult cannot be null!!");
            }
            elementList.add(result);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
