/*
 * Holds one string and exposes it to Axis2 data binding as the text content of a single element.
 * The element is named by the QName passed to getPullParser and has no attributes or child
 * elements.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringValue1 implements ADBBean {
    /**
     * Starts as null, so getPullParser throws until setValue supplies a string.
     */
    private String value;

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value.toString();
    }

    public final XMLStreamReader getPullParser(QName qNameToUse) {
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        // A marker followed by the value: setValue("abc") then getPullParser(q) gives a reader
        // over element q with the text abc.
        elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
        if(value != null) {
            elementList.add(ConverterUtil.convertToString(value));
            return new ADBXMLStreamReaderImpl(qNameToUse,
                    elementList.toArray(), attribList.toArray());
        } else {
            throw new RuntimeException("string cannot be null!!");
        }
    }
}
