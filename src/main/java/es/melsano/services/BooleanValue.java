/*
 * Wraps one boolean and lets Axis2 data binding read it as the text of a single element. The
 * element is named by the QName handed to getPullParser and has an empty attribute list.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class BooleanValue implements ADBBean {
    /**
     * Defaults to false, so a bean that never got setValue is written as false.
     */
    private boolean value;

    public final void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "" + this.value;
    }

    public final XMLStreamReader getPullParser(QName qNameToUse) {
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
        // For value true and QName q, the reader yields element q with the text true.
        elementList.add(ConverterUtil.convertToString(value));
        return new ADBXMLStreamReaderImpl(qNameToUse,
                elementList.toArray(), attribList.toArray());
    }
}
