/*
 * Holds the string result of a ProcesaExpediente reply and serialises it as a pull stream. Its
 * only possible child is ProcesaExpedienteResult, which is present only after a non-null value was
 * set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class ProcesaExpedienteResponse implements org.apache.axis2.databinding.ADBBean {

    private static QName ProcesaExpedienteResponseName = new QName("http://www.melsano.es/services/", "ProcesaExpedienteResponse", "ns1");

    private String procesaExpedienteResult;

    private boolean procesaExpedienteResultSet = false;

    public ProcesaExpedienteResponse() {
    }

    /**
     * Flag and value are updated together, so getPullParser sees a set flag only alongside stored
     * text; null makes the result absent.
     */
    public final void setProcesaExpedienteResult(String procesaExpedienteResult) {
        if (procesaExpedienteResult != null) {
            procesaExpedienteResultSet = true;
        } else {
            procesaExpedienteResultSet = false;
        }
        this.procesaExpedienteResult = procesaExpedienteResult;
    }


    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // When the flag is false nothing at all is added for this field, not even the element
        // name.
        if (procesaExpedienteResultSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "ProcesaExpedienteResult"));


            if (procesaExpedienteResult == null) {
                throw new RuntimeException("ProcesaExpedienteResult cannot be null!!");
            }
            // Added as text, so the reader emits ProcesaExpedienteResult with that string as its
            // character content.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(procesaExpedienteResult));

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
