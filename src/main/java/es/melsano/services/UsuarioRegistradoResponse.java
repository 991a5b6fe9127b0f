/*
 * Holds the string result of a UsuarioRegistrado reply and exposes it as an XML pull stream with
 * UsuarioRegistradoResult as its only optional child. The setter and getPullParser share a
 * presence flag that is true only while a non-null value is stored.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class UsuarioRegistradoResponse implements org.apache.axis2.databinding.ADBBean {

    private static QName UsuarioRegistradoResponseName = new QName("http://www.melsano.es/services/", "UsuarioRegistradoResponse", "ns1");

    private String usuarioRegistradoResult;

    private boolean usuarioRegistradoResultSet = false;

    public UsuarioRegistradoResponse() {
    }

    /**
     * Each call overwrites the previous value; passing null removes the child from later output.
     */
    public final void setUsuarioRegistradoResult(String usuarioRegistradoResult) {
        if (usuarioRegistradoResult != null) {
            usuarioRegistradoResultSet = true;
        } else {
            usuarioRegistradoResultSet = false;
        }
        this.usuarioRegistradoResult = usuarioRegistradoResult;
    }


    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (usuarioRegistradoResultSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "UsuarioRegistradoResult"));


            if (usuarioRegistradoResult == null) {
                throw new RuntimeException("UsuarioRegistradoResult cannot be null!!");
            }
            // The name and the text are added as a pair, which the reader writes as one element
            // with that text inside.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(usuarioRegistradoResult));

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
