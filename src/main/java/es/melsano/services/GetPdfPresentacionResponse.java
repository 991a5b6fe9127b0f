/*
 * Holds an optional binary PDF result as a DataHandler and exposes it as a pull parser. setResult
 * ties a presence flag to the handler. getPullParser places the handler itself in the element
 * list, so the reader deals with the binary content. A static helper reports whether a given
 * reader declares DataHandler-aware parsing.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetPdfPresentacionResponse implements ADBBean
{
    private DataHandler localResult;
    /**
     * Set only by setResult, and true just when a non-null handler was passed.
     */
    private boolean localResultPresent;
    
    public GetPdfPresentacionResponse() {
        this.localResultPresent = false;
    }
    
    public final void setResult(final DataHandler localResult) {
        if (localResult != null) {
            this.localResultPresent = true;
        }
        else {
            this.localResultPresent = false;
        }
        this.localResult = localResult;
    }
    
    /**
     * Asks the reader for the IsDatahandlersAwareParsing property and treats only Boolean.TRUE as
     * aware. Any other value, including null, gives false.
     */
    public static boolean isDataHandlerAwareParsing(final XMLStreamReader xmlStreamReader) {
        boolean aware;
        try {
            aware = Boolean.TRUE.equals(xmlStreamReader.getProperty("IsDatahandlersAwareParsing"));
        }
        catch (IllegalArgumentException ex) {
            aware = false;
        }
        return aware;
    }
    
    /**
     * The handler goes into the list as-is, not converted to text, so the reader decides how to
     * write the binary data under GetPdfPresentacionResult. There is no null check here, because
     * the setter only raises the flag for a non-null handler.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localResultPresent) {
            list.add(new QName("http://www.melsano.es/services/", "GetPdfPresentacionResult"));
            list.add(this.localResult);
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
    
    static {
        // element name of this bean; created but not stored
        new QName("http://www.melsano.es/services/", "GetPdfPresentacionResponse", "ns1");
    }
}
