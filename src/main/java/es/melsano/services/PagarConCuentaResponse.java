/*
 * Holds the optional PagoResponse result of a PagarConCuenta reply and turns it into an XML pull
 * stream. The setter records whether a value is present. getPullParser reads that flag to decide
 * whether the child element appears at all.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class PagarConCuentaResponse implements org.apache.axis2.databinding.ADBBean {

    private static QName PagarConCuentaResponseName = new QName("http://www.melsano.es/services/", "PagarConCuentaResponse", "ns1");

    private PagoResponse pagarConCuentaResult;

    private boolean pagarConCuentaResultSet = false;

    public PagarConCuentaResponse() {
    }

    /**
     * Passing null clears the flag, so a later getPullParser call emits no PagarConCuentaResult
     * child rather than an empty one.
     */
    public final void setPagarConCuentaResult(PagoResponse pagarConCuentaResult) {
        if (pagarConCuentaResult != null) {
            pagarConCuentaResultSet = true;
        } else {
            pagarConCuentaResultSet = false;
        }
        this.pagarConCuentaResult = pagarConCuentaResult;
    }


    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (pagarConCuentaResultSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "PagarConCuentaResult"));


            if (pagarConCuentaResult == null) {
                throw new RuntimeException("PagarConCuentaResult cannot be null!!");
            }
            // The bean itself, not text, follows the element name, so the reader writes it as
            // nested content.
            elementList.add(pagarConCuentaResult);

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
