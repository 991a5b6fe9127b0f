package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Response bean with one optional string element, InsertaExpedienteResult.
 */
public class InsertaExpedienteResponse  implements ADBBean {

    // the element name is built here but not kept
    static {
        // The QName is built and discarded, so it has no effect on output.
        new QName("http://www.melsano.es/utilidades/",
                  "InsertaExpedienteResponse",
                  "ns1");
    }

    /**
     * field for InsertaExpedienteResult
     */
    private String localInsertaExpedienteResult;

    /* This tracker boolean wil be used to detect whether the user called the set
     * method
     * for this attribute. It will be used to determine whether to include this
     * field
     * in the serialized XML
     */
    private boolean localInsertaExpedienteResultTracker = false;


    /**
     * Sets InsertaExpedienteResult; a null value leaves the element out.
     * @param param InsertaExpedienteResult
     */
    public final void setInsertaExpedienteResult(String param) {

        // The tracker records whether the last value set was non-null, which decides whether the
        // element is serialized.
        if (param != null) {
            //update the setting tracker
            localInsertaExpedienteResultTracker = true;
        } else {
            localInsertaExpedienteResultTracker = false;

        }

        this.localInsertaExpedienteResult = param;


    }


    /**
     * Builds a reader over the elements that were set.
     * @param qName
     */
    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // Only emitted after a non-null set; otherwise the response element has no children.
        if (localInsertaExpedienteResultTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/",
                                      "InsertaExpedienteResult"));

            // Unreachable through the setter, which clears the tracker on null; it fires only if
            // field and tracker diverge.
            if (localInsertaExpedienteResult != null) {
                elementList.add(ConverterUtil.convertToString(localInsertaExpedienteResult));
            } else {
                throw new RuntimeException("InsertaExpedienteResult cannot be null!!");
            }
        }

        // Attribute list stays empty: this bean defines no attributes.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                                          attribList.toArray());

    }

}
