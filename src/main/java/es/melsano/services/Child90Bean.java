package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ADB bean with the optional element C_90.
 */
public final class Child90Bean implements ADBBean {

    /**
     * The has-flag, not the field, decides whether C_90 is written.
     */
    private StringBean120 child90;

    private boolean hasChild90 = false;

    /**
     * Passing null clears the flag, so C_90 is omitted.
     */
    public final void setChild90(StringBean120 param) {
        if (param != null) {
            hasChild90 = true;
        } else {
            hasChild90 = false;
        }

        this.child90 = param;

    }

    @Override
    public final XMLStreamReader getPullParser(QName qName) {

        // Element names followed by their values; only elements whose setter got a non-null value are written.
        ArrayList<Object> dataElementList = new ArrayList<>();
        ArrayList<Object> attributeList = new ArrayList<>();

        // If C_90 was never set, the list stays empty and the reader yields only the outer
        // element.
        if (hasChild90) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_90"));
            if (child90 == null) {
                throw new RuntimeException("C_90 cannot be null!!");
            }
            dataElementList.add(child90);
        }

        // Axis2 pull parser over the collected elements, without attributes
        return new ADBXMLStreamReaderImpl(qName,
                dataElementList.toArray(),
                attributeList.toArray());
    }
}
