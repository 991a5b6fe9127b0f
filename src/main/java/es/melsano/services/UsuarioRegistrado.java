/*
 * Carries a single NIF string for a request and serialises it as an optional nif text child of the
 * element name passed to getPullParser.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class UsuarioRegistrado implements org.apache.axis2.databinding.ADBBean {

    private static QName UsuarioRegistradoName = new QName("http://www.melsano.es/services/", "UsuarioRegistrado", "ns1");

    private String nif;

    private boolean nifSet = false;

    public UsuarioRegistrado() {
    }

    /**
     * Null removes the value; any non-null string, even an empty one, is written later.
     */
    public final void setNif(String nif) {
        if (nif != null) {
            nifSet = true;
        } else {
            nifSet = false;
        }
        this.nif = nif;
    }

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (nifSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "nif"));


            if (nif == null) {
                throw new RuntimeException("nif cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(nif));

        }

        // When nif was never set, the stream holds just the enclosing element with no children.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
