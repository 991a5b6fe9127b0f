/*
 * Response bean holding one text result and exposing it to Axis2 as a pull parser. The setter
 * stores the value together with a presence flag, and getPullParser reads that flag to decide
 * whether the FirmaModeloPagadoResult child appears. A result that was never set therefore gives
 * an empty parent element.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class FirmaModeloPagadoResponse
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "FirmaModeloPagadoResponse", "ns1");
    }

     /**
     * field for FirmaModeloPagadoResult
     */
    private String firmaModeloPagadoResult;

    public final String getFirmaModeloPagadoResult() {
        return firmaModeloPagadoResult;
    }

    /**
     *
     * @param param FirmaModeloPagadoResult
     */
    public final void setFirmaModeloPagadoResult(String param) {
        if (param != null)
            this.firmaModeloPagadoResultTracker = true;
        else
            this.firmaModeloPagadoResultTracker = false;

        this.firmaModeloPagadoResult = param;
    }

    /**
     * True only while the last setter call passed a non-null value; starts false.
     */
    private boolean firmaModeloPagadoResultTracker = false;

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.firmaModeloPagadoResultTracker) {
            // The child name is added first and its text right after, because the reader takes the
            // list as alternating names and values.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "FirmaModeloPagadoResult"));

            if (firmaModeloPagadoResult != null) {
                elementList.add(ConverterUtil.convertToString(firmaModeloPagadoResult));
            } else {
                throw new RuntimeException("FirmaModeloPagadoResult cannot be null!!");
            }
        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
