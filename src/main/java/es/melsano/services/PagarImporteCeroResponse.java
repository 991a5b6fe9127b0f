/*
 * Holds the PagoResponse of a zero-amount payment reply and builds an XML pull stream from it. The
 * setter's flag and getPullParser work together: the PagarImporteCeroResult child appears in the
 * output only while a non-null result is stored.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class PagarImporteCeroResponse implements org.apache.axis2.databinding.ADBBean {

    private static QName PagarImporteCeroResponseName = new QName("http://www.melsano.es/services/", "PagarImporteCeroResponse", "ns1");

    private PagoResponse pagarImporteCeroResult;

    private boolean pagarImporteCeroResultSet = false;

    public PagarImporteCeroResponse() {
    }

    /**
     * Each call replaces the previous result; calling with null after a real value removes the
     * element again.
     */
    public final void setPagarImporteCeroResult(PagoResponse pagarImporteCeroResult) {
        if (pagarImporteCeroResult != null) {
            pagarImporteCeroResultSet = true;
        } else {
            pagarImporteCeroResultSet = false;
        }
        this.pagarImporteCeroResult = pagarImporteCeroResult;
    }


    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // elementList receives the name and then the bean, a pair the reader turns into one nested
        // element.
        if (pagarImporteCeroResultSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "PagarImporteCeroResult"));


            if (pagarImporteCeroResult == null) {
                throw new RuntimeException("PagarImporteCeroResult cannot be null!!");
            }
            elementList.add(pagarImporteCeroResult);

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
