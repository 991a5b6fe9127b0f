/*
 * Response bean holding one text result. setPdfPresentacionResult stores it with a presence flag,
 * and getPullParser emits a GetPdfPresentacionResult child only when that flag is set.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetPdfPresentacionResponse
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetPdfPresentacionResponse", "ns1");
    }

     /**
     * field for GetPdfPresentacionResult
     */
    private String getPdfPresentacionResult;

    /**
     *
     * @param param GetPdfPresentacionResult
     */
    public final void setPdfPresentacionResult(String param) {
        if (param != null)
            this.getPdfPresentacionResultTracker = true;
        else
            this.getPdfPresentacionResultTracker = false;

        this.getPdfPresentacionResult = param;
    }

    /**
     * Starts false and is true only while the stored result is non-null, so a bean left unset
     * yields an empty parent element.
     */
    private boolean getPdfPresentacionResultTracker = false;

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.getPdfPresentacionResultTracker) {
            // The setter drops the get prefix used in the field and wire names:
            // setPdfPresentacionResult writes getPdfPresentacionResult, which is emitted as
            // GetPdfPresentacionResult.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "GetPdfPresentacionResult"));

            if (getPdfPresentacionResult != null) {
                // The text passes through ConverterUtil.convertToString and follows its name
                // directly, keeping the list's alternating name/value shape.
                elementList.add(ConverterUtil.convertToString(getPdfPresentacionResult));
            } else {
                throw new RuntimeException("GetPdfPresentacionResult cannot be null!!");
            }

        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }
}
