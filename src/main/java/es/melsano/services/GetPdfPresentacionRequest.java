/*
 * Carries the optional nRD string for a GetPdfPresentacion request and exposes it as a pull
 * parser. The setter updates the value and its presence flag together. getPullParser adds an nRD
 * child only when the flag is set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetPdfPresentacionRequest implements ADBBean
{
    private String localNRD;
    /**
     * True only after setNRD receives a non-null value. Passing null clears both the value and the
     * flag.
     */
    private boolean localNRDPresent;
    
    public GetPdfPresentacionRequest() {
        this.localNRDPresent = false;
    }
    
    public final void setNRD(final String localNRD) {
        if (localNRD != null) {
            this.localNRDPresent = true;
        }
        else {
            this.localNRDPresent = false;
        }
        this.localNRD = localNRD;
    }
    
    /**
     * For nRD "x", the list becomes [nRD, "x"] and the reader produces one child with that text.
     * If nRD was never set, the outer element has no children.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localNRDPresent) {
            list.add(new QName("http://www.melsano.es/services/", "nRD"));
            // Restates the setter's guarantee that a true flag comes with a non-null value.
            if (this.localNRD == null) {
                throw new RuntimeException("nRD cannot be null!!");
            }
            list.add(ConverterUtil.convertToString(this.localNRD));
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
    
    static {
        // element name of this bean; created but not stored
        new QName("http://www.melsano.es/services/", "GetPdfPresentacion", "ns1");
    }
}
