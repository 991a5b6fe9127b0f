/*
 * Wraps the PagoResponse returned for a card payment and exposes it as an XML pull stream under
 * whatever element name the caller passes. A presence flag kept by the setter decides whether the
 * PagarConTarjetaResult child is written.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class PagarConTarjetaResponse implements org.apache.axis2.databinding.ADBBean {

    private static QName PagarConTarjetaResponseName = new QName("http://www.melsano.es/services/", "PagarConTarjetaResponse", "ns1");

    private PagoResponse pagarConTarjetaResult;

    private boolean pagarConTarjetaResultSet = false;


    public PagarConTarjetaResponse() {
    }

    /**
     * Setting null marks the result absent, so the reply serialises as an empty enclosing element.
     */
    public final void setPagarConTarjetaResult(PagoResponse pagarConTarjetaResult) {
        if (pagarConTarjetaResult != null) {
            pagarConTarjetaResultSet = true;
        } else {
            pagarConTarjetaResultSet = false;
        }
        this.pagarConTarjetaResult = pagarConTarjetaResult;
    }


    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (pagarConTarjetaResultSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "PagarConTarjetaResult"));


            if (pagarConTarjetaResult == null) {
                throw new RuntimeException("PagarConTarjetaResult cannot be null!!");
            }
            // Added as a bean, so its own fields become nested elements inside
            // PagarConTarjetaResult.
            elementList.add(pagarConTarjetaResult);

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
