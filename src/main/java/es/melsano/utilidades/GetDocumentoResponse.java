/*
 * Response bean holding one text result. setDocumentoResult stores it with a presence flag, and
 * getPullParser turns it into a GetDocumentoResult child only when that flag is set.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetDocumentoResponse
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetDocumentoResponse", "ns1");
    }

     /**
     * field for DocumentoResult
     */
    private String documentoResult;

    /**
     *
     * @param param DocumentoResult
     */
    public final void setDocumentoResult(String param) {
        if (param != null)
            this.documentoResultTracker = true;
        else
            this.documentoResultTracker = false;

        this.documentoResult = param;
    }

    /**
     * True only while the last value passed was non-null, so setting null afterwards drops the
     * child from the parser's output.
     */
    private boolean documentoResultTracker = false;

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.documentoResultTracker) {
            // The wire name GetDocumentoResult differs from the field name, and the name is
            // immediately followed by its value in the alternating list.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "GetDocumentoResult"));

            if (documentoResult != null) {
                elementList.add(ConverterUtil.convertToString(documentoResult));
            } else {
                throw new RuntimeException("GetDocumentoResult cannot be null!!");
            }
        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
