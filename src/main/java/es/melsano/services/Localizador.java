/*
 * Holds one optional string and, when it is set, writes it as a Modelo child element inside a
 * caller-named element through an Axis2 pull reader. The setter keeps the presence flag equal to
 * whether the string is non-null.
 */
package es.melsano.services;

public class Localizador implements org.apache.axis2.databinding.ADBBean {
    private static final javax.xml.namespace.QName WRAPPED_NAME = new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                                                "Localizador",
                                                                                                "ns1");

    private String modelo;

    private boolean hasModelo = false;

    public Localizador() {

    }

    /**
     * Only null marks the value absent. An empty string is kept and still produces a Modelo
     * element.
     */
    public final void setModelo(String param) {
        if (param != null) {
            this.hasModelo = true;
        } else
            this.hasModelo = false;

        this.modelo = param;
    }

    public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasModelo) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "Modelo"));

            if (modelo == null) {
                throw new RuntimeException("Modelo cannot be null!!");
            }
            // The string goes in as the element's text, not as a nested bean. For example, a model
            // of "m" gives the list [Modelo, "m"]. With nothing set, only the empty qName element
            // is produced.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(modelo));
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
