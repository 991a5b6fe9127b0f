/*
 * Request bean with one optional text field, tipomodelo. The setter records the value and its
 * presence, and getPullParser lists the tipomodelo child only when a non-null value was last set,
 * otherwise producing an empty parent.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetLocalizador
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetLocalizador", "ns1");
    }

     /**
     * field for Tipomodelo
     */
    private String tipomodelo;

    /**
     *
     * @param param Tipomodelo
     */
    public final void setTipomodelo(String param) {
        if (param != null)
            this.tipomodeloTracker = true;
        else
            this.tipomodeloTracker = false;

        this.tipomodelo = param;
    }

    /**
     * Starts false, so a bean whose setter never ran gives a request with no children.
     */
    private boolean tipomodeloTracker = false;

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.tipomodeloTracker) {
            // The child name and its text are added as one consecutive name/value pair.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "tipomodelo"));

            if (tipomodelo != null) {
                elementList.add(ConverterUtil.convertToString(tipomodelo));
            } else {
                throw new RuntimeException("tipomodelo cannot be null!!");
            }
        }

        // qName names the parent element; the attribute list is always empty.
        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
