/*
 * Holds one string for Axis2 data binding: setValue stores it, and getPullParser later emits it as
 * the sole text content of an element named by the caller's QName.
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
 * StringValueBean17 bean class
 */

public final class StringValueBean17
        implements
        ADBBean {

    /**
     * Null is accepted here and only rejected later, when getPullParser or toString reads the
     * field.
     */
    public final void setValue(java.lang.String param) {
        this.value = param;
    }

    private java.lang.String value;

    @Override
    public final java.lang.String toString() {
        // Throws NullPointerException if no non-null value has been set.
        return value.toString();
    }


    /**
     *
     * @param paramQName
     *            qname
     * @return XMLStreamReader
     */
    public final XMLStreamReader getPullParser(QName paramQName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        // Entries go in name/content pairs: this ELEMENT_TEXT marker, then the text added below.
        elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);


        if (value != null) {
            elementList.add(ConverterUtil.convertToString(value));
        } else {
            // Fails before a reader is built, so an element is never emitted without its text.
            throw new RuntimeException("string cannot be null!!");
        }

        return new ADBXMLStreamReaderImpl(paramQName, elementList.toArray(),
            attribList.toArray());

    }

}
