/*
 * Wraps one optional StringBean120 value as an Axis2 data-binding bean and exposes it as a pull
 * parser. setC49 stores the value and records whether it is present. getPullParser reads that flag
 * to decide whether a C_49 child appears under the caller's element name.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class C49Element implements ADBBean
{
    private StringBean120 localC49;
    /**
     * True exactly when the last setC49 call got a non-null value, and false until the first such
     * call.
     */
    private boolean localC49Present;
    
    public C49Element() {
        this.localC49Present = false;
    }
    
    public final void setC49(final StringBean120 localC49) {
        if (localC49 != null) {
            this.localC49Present = true;
        }
        else {
            this.localC49Present = false;
        }
        this.localC49 = localC49;
    }
    
    /**
     * Builds a list of name/value pairs, here one C_49 QName followed by the bean, which the
     * reader walks as child elements. When nothing was set, the element comes out empty.
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localC49Present) {
            list.add(new QName("http://www.melsano.es/services/", "C_49"));
            if (this.localC49 == null) {
                throw new RuntimeException("C_49 cannot be null!!");
            }
            list.add(this.localC49);
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
}
