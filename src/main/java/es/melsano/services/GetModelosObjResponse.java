/*
 * Holds one optional ModelosResponse and exposes it as a pull parser for a GetModelos_OBJ response
 * element. setResult keeps the presence flag matched to the value. getPullParser adds a
 * GetModelos_OBJResult child, with the bean as its content, only when that flag is set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetModelosObjResponse implements ADBBean
{
    private ModelosResponse localResult;
    /**
     * False until setResult receives a non-null value. A later null resets it, and the child
     * disappears from the output.
     */
    private boolean localResultPresent;
    
    public GetModelosObjResponse() {
        this.localResultPresent = false;
    }
    
    public final void setResult(final ModelosResponse localResult) {
        if (localResult != null) {
            this.localResultPresent = true;
        }
        else {
            this.localResultPresent = false;
        }
        this.localResult = localResult;
    }
    
    /**
     * A present result becomes a QName/bean pair, so the reader serializes the nested bean as the
     * child's content. An absent result yields an empty outer element named qName.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localResultPresent) {
            list.add(new QName("http://www.melsano.es/services/", "GetModelos_OBJResult"));
            if (this.localResult == null) {
                throw new RuntimeException("GetModelos_OBJResult cannot be null!!");
            }
            list.add(this.localResult);
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
    
    static {
        // element name of this bean; created but not stored
        new QName("http://www.melsano.es/services/", "GetModelos_OBJResponse", "ns1");
    }
}
