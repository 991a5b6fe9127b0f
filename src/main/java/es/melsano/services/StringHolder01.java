/*
 * Wraps one String and presents it as XML text content. setValue stores the string, and
 * getPullParser returns a reader for an element named by the caller's QName whose only content is
 * that text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringHolder01 implements ADBBean {
    private String value;

    public final void setValue(String value) {
        this.value = value;
    }

    public final String toString() {
        // Returns the stored string itself. If no value was set, calling toString on null throws
        // NullPointerException.
        return this.value.toString();
    }

    /**
     * Yields a two-entry list, the text marker and then the converted string, with no attributes.
     */
    public final XMLStreamReader getPullParser(QName qName) {
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        // The ELEMENT_TEXT marker goes in ahead of the value, following the same
        // name-then-value pairing the reader expects.
        elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

        // setValue accepts null, so the check happens here. A missing value fails when a reader is
        // requested, not when it is stored.
        if (null != this.value)
            elementList.add(ConverterUtil.convertToString(this.value));
        else {
            throw new RuntimeException("string cannot be null!!");
        }

        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }
}
