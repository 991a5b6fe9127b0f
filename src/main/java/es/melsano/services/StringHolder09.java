/*
 * Carries one String for Axis2 databinding. getPullParser writes it as the only text content of an
 * element named by the caller, and it fails if setValue was never given a non-null string.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringHolder09 implements ADBBean {
    private String value;

    public final void setValue(String value) {
        this.value = value;
    }


    public final String toString() {
        // Returns the stored string directly. A null value makes this throw NullPointerException.
        return this.value.toString();
    }


    /**
     * Builds a pull parser from a list holding the ELEMENT_TEXT marker followed by the
     * converted value, with no attributes.
     */
    public final XMLStreamReader getPullParser(QName qName) {
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        // The text marker is the first of exactly two list entries; the converted value is the
        // second.
        elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

        // Serialization needs a non-null string. Otherwise the RuntimeException below is thrown
        // and no reader is returned.
        if (null != this.value)
            elementList.add(ConverterUtil.convertToString(this.value));
        else {
            throw new RuntimeException("string cannot be null!!");
        }

        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }
}
