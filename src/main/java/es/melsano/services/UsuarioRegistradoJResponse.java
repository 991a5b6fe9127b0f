/*
 * Holds the string result of a UsuarioRegistradoJ reply and turns it into an XML pull stream. The
 * setter's presence flag decides whether the UsuarioRegistradoJResult text child is written.
 * Without a value, only the enclosing element named by the caller remains.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class UsuarioRegistradoJResponse implements org.apache.axis2.databinding.ADBBean {

    private static QName UsuarioRegistradoJResponseName = new QName("http://www.melsano.es/services/", "UsuarioRegistradoJResponse", "ns1");

    private String usuarioRegistradoJResult;

    private boolean usuarioRegistradoJResultSet = false;

    public UsuarioRegistradoJResponse() {
    }

    /**
     * Null makes the result absent; an empty string is still written as an empty element.
     */
    public final void setUsuarioRegistradoJResult(String usuarioRegistradoJResult) {
        if (usuarioRegistradoJResult != null) {
            usuarioRegistradoJResultSet = true;
        } else {
            usuarioRegistradoJResultSet = false;
        }
        this.usuarioRegistradoJResult = usuarioRegistradoJResult;
    }


    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (usuarioRegistradoJResultSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "UsuarioRegistradoJResult"));


            if (usuarioRegistradoJResult == null) {
                throw new RuntimeException("UsuarioRegistradoJResult cannot be null!!");
            }
            // Added as text, so the reader emits it as the element's character content.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(usuarioRegistradoJResult));

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
