/*
 * Response bean holding one CodBarResult and exposing it as a pull parser. The setter records the
 * result and a presence flag, and getPullParser includes the child only when the flag is set. A
 * missing result therefore gives an empty parent element.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;
import ws.tempuri.beans.CodBarResult;

public class GetCodBarPagoResponse
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetCodBarPagoResponse", "ns1");
    }

     /**
     * field for GetCodBarPagoResult
     */
    private CodBarResult codBarPagoResult;

    public final CodBarResult getCodBarPagoResult() {
        return codBarPagoResult;
    }

    /**
     *
     * @param param GetCodBarPagoResult
     */
    public final void setCodBarPagoResult(CodBarResult param) {
        if (param != null)
            this.codBarPagoResultTracker = true;
        else
            this.codBarPagoResultTracker = false;

        this.codBarPagoResult = param;
    }

    private boolean codBarPagoResultTracker = false;

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.codBarPagoResultTracker) {
            // The wire name GetCodBarPagoResult differs from the field and setter names.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "GetCodBarPagoResult"));

            if (codBarPagoResult != null) {
                // The result is listed as the object itself rather than as text, unlike the string
                // fields elsewhere in this package.
                elementList.add(codBarPagoResult);
            } else {
                throw new RuntimeException("GetCodBarPagoResult cannot be null!!");
            }
        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }
}
