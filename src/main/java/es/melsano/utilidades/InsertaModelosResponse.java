package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Response bean with one optional string element, InsertaModelosResult.
 */
public class InsertaModelosResponse implements ADBBean {

    // the element name is built here but not kept
    static {
        // Constructed and discarded; this is not the element name used at runtime.
        new QName("http://www.melsano.es/utilidades/",
                  "InsertaModelosResponse",
                  "ns1");
    }

    /**
     * field for InsertaModelosResult
     */

    private String localInsertaModelosResult;

    /* This tracker boolean wil be used to detect whether the user called the set
     * method
     * for this attribute. It will be used to determine whether to include this
     * field
     * in the serialized XML
     */
    private boolean localInsertaModelosResultTracker = false;

    /**
     * Returns InsertaModelosResult.
     */
    public final String getInsertaModelosResult() {
        
        // Returns null when nothing was set or null was set last.
        return localInsertaModelosResult;
    }


    /**
     * Sets InsertaModelosResult; a null value leaves the element out.
     * @param param InsertaModelosResult
     */

    public final void setInsertaModelosResult(String param) {

        // Null clears the tracker so getPullParser omits the element rather than throwing.
        if (param != null) {
            //update the setting tracker
            localInsertaModelosResultTracker = true;
        } else {
            localInsertaModelosResultTracker = false;

        }

        this.localInsertaModelosResult = param;


    }


    /**
     * Builds a reader over the elements that were set.
     * @param qName
     */
    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // Only included after a non-null set; otherwise the response has no children.
        if (localInsertaModelosResultTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "InsertaModelosResult"));

            if (localInsertaModelosResult != null) {
                // The value follows its QName as the paired list entry the reader expects.
                elementList.add(ConverterUtil.convertToString(localInsertaModelosResult));
            } else {
                throw new RuntimeException("InsertaModelosResult cannot be null!!");
            }
        }

        // No attributes are ever produced by this bean.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                                          attribList.toArray());

    }

}
