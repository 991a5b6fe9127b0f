/*
 * Carries the model references for a zero-amount payment request and serialises them as a single
 * optional refsModelos child under the qName given to getPullParser.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class PagarImporteCero implements org.apache.axis2.databinding.ADBBean {

    private static QName PagarImporteCeroName = new QName("http://www.melsano.es/services/", "PagarImporteCero", "ns1");

    private GuidArrayBean refsModelos;

    private boolean refsModelosSet = false;

    public PagarImporteCero() {
    }

    /**
     * A null list clears the presence flag instead of producing an empty refsModelos element.
     */
    public final void setRefsModelos(GuidArrayBean refsModelos) {
        if (refsModelos != null) {
            refsModelosSet = true;
        } else {
            refsModelosSet = false;
        }
        this.refsModelos = refsModelos;
    }

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (refsModelosSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "refsModelos"));


            if (refsModelos == null) {
                throw new RuntimeException("refsModelos cannot be null!!");
            }
            elementList.add(refsModelos);

        }

        // With refsModelos unset, elementList is empty and the stream holds only the enclosing
        // element.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
