/*
 * Holds the optional string result of a GetModelos call and exposes it as a pull parser. setResult
 * ties the presence flag to the value. getPullParser writes a GetModelosResult child holding that
 * text only when the flag is set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetModelosResponse implements ADBBean
{
    private String localResult;
    /**
     * Mirrors whether localResult holds a non-null string, and is false in a new instance.
     */
    private boolean localResultPresent;
    
    public GetModelosResponse() {
        this.localResultPresent = false;
    }
    
    public final void setResult(final String localResult) {
        if (localResult != null) {
            this.localResultPresent = true;
        }
        else {
            this.localResultPresent = false;
        }
        this.localResult = localResult;
    }
    
    /**
     * A present result gives the pair [GetModelosResult, text], which the reader emits as one
     * child with text content. Without it, the element named qName is empty.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localResultPresent) {
            list.add(new QName("http://www.melsano.es/services/", "GetModelosResult"));
            // Restates the pairing kept by setResult.
            if (this.localResult == null) {
                throw new RuntimeException("GetModelosResult cannot be null!!");
            }
            list.add(ConverterUtil.convertToString(this.localResult));
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
    
    static {
        // element name of this bean; created but not stored
        new QName("http://www.melsano.es/services/", "GetModelosResponse", "ns1");
    }
}
