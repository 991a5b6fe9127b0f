/*
 * Request bean with three optional text fields, each stored with a presence flag by its setter.
 * getPullParser emits a child, in the order numprotocolo, anoprotocolo, fechadoc, for each field
 * whose flag is set, listing its lowercase name followed by its text. Fields never set, or last
 * set to null, are left out.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetPdfPresentacion
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetPdfPresentacion", "ns1");
    }

     /**
     * field for NumProtocolo
     */
    private String numProtocolo;

    /**
     *
     * @param param NumProtocolo
     */
    public final void setNumProtocolo(String param) {
        if (param != null)
            this.numProtocoloTracker = true;
        else
            this.numProtocoloTracker = false;

        this.numProtocolo = param;
    }

    /**
     * True only while numProtocolo holds a non-null value; anoProtocoloTracker and fechaDocTracker
     * follow the same rule.
     */
    private boolean numProtocoloTracker = false;

     /**
     * field for AnoProtocolo
     */
    private String anoProtocolo;

    /**
     *
     * @param param AnoProtocolo
     */
    public final void setAnoProtocolo(String param) {
        if (param != null)
            this.anoProtocoloTracker = true;
        else
            this.anoProtocoloTracker = false;

        this.anoProtocolo = param;
    }

    private boolean anoProtocoloTracker = false;

     /**
     * field for FechaDoc
     */
    private String fechaDoc;

    /**
     *
     * @param param FechaDoc
     */
    public final void setFechaDoc(String param) {
        if (param != null)
            this.fechaDocTracker = true;
        else
            this.fechaDocTracker = false;

        this.fechaDoc = param;
    }

    private boolean fechaDocTracker = false;

    /**
     * Worked case: after setNumProtocolo("7") and setAnoProtocolo(null), only the first flag is
     * true. The list is then [numprotocolo, "7"] and the reader gives a single child.
     */
    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.numProtocoloTracker) {
            // The names are lowercased versions of the field names. XML names are case-sensitive,
            // so they must match exactly what the receiver expects.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "numprotocolo"));

            if (numProtocolo != null) {
                elementList.add(ConverterUtil.convertToString(numProtocolo));
            } else {
                throw new RuntimeException("numprotocolo cannot be null!!");
            }
        }

        if (this.anoProtocoloTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "anoprotocolo"));

            if (anoProtocolo != null) {
                elementList.add(ConverterUtil.convertToString(anoProtocolo));
            } else {
                throw new RuntimeException("anoprotocolo cannot be null!!");
            }
        }

        if (this.fechaDocTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "fechadoc"));

            if (fechaDoc != null) {
                elementList.add(ConverterUtil.convertToString(fechaDoc));
            } else {
                throw new RuntimeException("fechadoc cannot be null!!");
            }
        }

        // The attribute list stays empty; the parent name comes from the caller's qName.
        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
