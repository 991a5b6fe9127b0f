/*
 * Holds one string from setValue and builds a pull parser for an element whose sole content is
 * that text, with no attributes or child elements. setValue must store a non-null value before
 * getPullParser or toString is called.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Wraps one string value, written as xs:string text content under the parent name.
 */
public final class StringElementN implements ADBBean {
    private String value;

    public final void setValue(String param) {
        this.value = param;
    }

    @Override
    public final String toString() {
        // With no value set, this throws NullPointerException.
        return value.toString();
    }

    public final XMLStreamReader getPullParser(QName parentQName) {
        ArrayList<Object> elementList = new ArrayList<Object>();
        ArrayList<Object> attribList = new ArrayList<Object>();

        // ELEMENT_TEXT marks the next entry as character content rather than a child name, so it
        // must come directly before the string.
        elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

        if (this.value != null) {
            elementList.add(ConverterUtil.convertToString(this.value));
        } else {
            throw new RuntimeException("string cannot be null!!");
        }

        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());
    }
}
