/*
 * Holds one optional value and exposes it as a pull-parser view of an XML element: the setter
 * records whether the value is non-null, and getPullParser adds the C_90 child name and value only
 * when that flag is set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ServiceBlock90
implements ADBBean {

    private StringBean120 part90;
    private boolean part90Set = false;

    public final void setPart90(StringBean120 param) {
        if (param != null) {
            this.part90Set = true;
        } else {
            this.part90Set = false;
        }
        this.part90 = param;
    }

    public final XMLStreamReader getPullParser(QName qName) {
        ArrayList<Object> fieldList = new ArrayList<Object>();
        ArrayList<Object> attribList = new ArrayList<Object>();
        // With part90 set the list is [C_90, part90]; otherwise both arrays passed below are
        // empty.
        if (this.part90Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_90"));
            if (this.part90 == null) {
                throw new RuntimeException("C_90 cannot be null!!");
            }
            fieldList.add(this.part90);
        }
        return new ADBXMLStreamReaderImpl(qName, fieldList.toArray(), attribList.toArray());
    }
}
