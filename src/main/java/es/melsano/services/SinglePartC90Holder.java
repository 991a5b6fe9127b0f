package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Holder element for part C_90.
 */
public final class SinglePartC90Holder implements ADBBean {

    /** C_90 */
    private StringBean120 partC90;
    /** C_90 present? */
    private boolean hasPartC90 = false;

    /**
     * Set C_90.
     * @param value C_90
     */
    public final void setPartC90(final StringBean120 value) {
        // Passing null clears the flag, and C_90 is then left out.
        if (value != null) {
            hasPartC90 = true;
        } else {
            hasPartC90 = false;
        }
        this.partC90 = value;
    }

    /**
     * Get pull parser.
     * @param qName name of the element being read
     * @return pull parser over the elements that are set
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        // Holds at most one name/value pair.
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // When C_90 is unset, the reader yields an element named qName with no children.
        if (hasPartC90) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_90"));
            // This guard keeps the name from being added without its value.
            if (partC90 == null) {
                throw new RuntimeException("C_90 cannot be null!!");
            }
            elementList.add(partC90);
        }

        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
