/*
 * Holds one optional ExpedientesResponse and turns it into a pull parser for a response element.
 * The setter keeps a presence flag in step with the value. getPullParser consults only that flag
 * to decide whether a GetListExpedientes_OBJResult child is emitted.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetListExpedientesObjResponse implements ADBBean
{
    private ExpedientesResponse localListResult;
    /**
     * Only setListResult changes this flag: it becomes true for a non-null value and false after a
     * null, so passing null clears an earlier result.
     */
    private boolean localListResultPresent;
    
    public GetListExpedientesObjResponse() {
        this.localListResultPresent = false;
    }
    
    public final void setListResult(final ExpedientesResponse localListResult) {
        if (localListResult != null) {
            this.localListResultPresent = true;
        }
        else {
            this.localListResultPresent = false;
        }
        this.localListResult = localListResult;
    }
    
    /**
     * The list alternates QName and value, and the reader turns each pair into a child of the
     * element named qName, which the caller supplies. With no result set, only the empty outer
     * element is produced.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localListResultPresent) {
            list.add(new QName("http://www.melsano.es/services/", "GetListExpedientes_OBJResult"));
            // Restates the pairing kept by setListResult, where a true flag always comes with a
            // non-null value.
            if (this.localListResult == null) {
                throw new RuntimeException("GetListExpedientes_OBJResult cannot be null!!");
            }
            list.add(this.localListResult);
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
    
    static {
        // element name of this bean; created but not stored
        new QName("http://www.melsano.es/services/", "GetListExpedientes_OBJResponse", "ns1");
    }
}
