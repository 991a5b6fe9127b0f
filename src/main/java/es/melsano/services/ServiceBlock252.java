/*
 * Holds one optional value and exposes it as a pull-parser view of an XML element: the setter
 * records whether the value is non-null, and getPullParser adds the C_252 child name and value
 * only when that flag is set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ServiceBlock252
implements ADBBean {

    private StringBean120 part252;
    private boolean part252Set = false;

    public final void setPart252(StringBean120 param) {
        if (param != null) {
            this.part252Set = true;
        } else {
            this.part252Set = false;
        }
        this.part252 = param;
    }

    public final XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        ArrayList<Object> fieldList = new ArrayList<Object>();
        ArrayList<Object> attribList = new ArrayList<Object>();
        // With part252 set the list is [C_252, part252]; unset yields empty arrays and a reader
        // over just the caller's element.
        if (this.part252Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_252"));
            if (this.part252 == null) {
                throw new RuntimeException("C_252 cannot be null!!");
            }
            fieldList.add(this.part252);
        }
        return new ADBXMLStreamReaderImpl(qName, fieldList.toArray(), attribList.toArray());
    }
}
