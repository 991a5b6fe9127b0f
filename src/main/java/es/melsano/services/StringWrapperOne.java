/*
 * Wraps a single string that is serialized as the text of whatever element the caller names,
 * rather than as a child element. setValue stores the string with no presence flag. toString and
 * getPullParser both require it to be non-null. getPullParser builds a reader whose element holds
 * only that text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringWrapperOne implements ADBBean
{
    /**
     * Stays null until setValue is called, and setValue accepts null as well.
     */
    private String localStringWrapperOne;
    
    public final void setValue(final String value)
    {
        this.localStringWrapperOne = value;
    }
    
    @Override
    public final String toString()
    {
        // Calls toString on the stored value, so a wrapper with no value raises
        // NullPointerException.
        return this.localStringWrapperOne.toString();
    }
    
    /**
     * For value "abc" and element name q, the reader yields q with text "abc". A null value throws
     * instead of producing an empty element.
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        // ELEMENT_TEXT comes first, followed by the text, so the reader emits the value as
        // the element's own text.
        list.add(ADBXMLStreamReader.ELEMENT_TEXT);
        if (this.localStringWrapperOne != null) {
            list.add(ConverterUtil.convertToString(this.localStringWrapperOne));
            return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
        }
        throw new RuntimeException("string cannot be null!!");
    }
}
