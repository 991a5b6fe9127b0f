/*
 * Response bean holding binary content as a DataHandler. setPdfModelo records it with a presence
 * flag, and getPullParser lists it under GetPdfModeloResult only when the flag is set.
 * isDataHandlersAware is a static helper that asks a reader whether it reports binary parts as
 * DataHandlers.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetPdfModeloResponse
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetPdfModeloResponse", "ns1");
    }

     /**
     * field for PdfModelo
     */
    private DataHandler pdfModelo;

    /**
     *
     * @param param PdfModelo
     */
    public final void setPdfModelo(DataHandler param) {
        if (param != null)
            this.pdfModeloTracker = true;
        else
            this.pdfModeloTracker = false;

        this.pdfModelo = param;
    }

    private boolean pdfModeloTracker = false;

    /**
     * Whether the reader hands out binary content as DataHandlers.
     */
    public static boolean isDataHandlersAware(XMLStreamReader param) {
        // Any property value other than Boolean.TRUE, including none, gives false. A reader that
        // rejects the property name with IllegalArgumentException also gives false.
        boolean flag = true;
        try {
            flag = Boolean.TRUE.equals(param.getProperty("IsDatahandlersAwareParsing"));
        } catch (IllegalArgumentException e) {
            flag = false;
        }
        return flag;

    }

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.pdfModeloTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "GetPdfModeloResult"));

            if (pdfModelo != null) {
                // The DataHandler is listed as the object itself rather than converted to text.
                elementList.add(pdfModelo);
            } else {
                elementList.add(null);
            }

        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
