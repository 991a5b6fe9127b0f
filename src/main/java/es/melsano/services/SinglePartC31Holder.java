package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Holder element for part C_31.
 */
public final class SinglePartC31Holder implements ADBBean {

    /** C_31 */
    private StringBean120 partC31;
    /** C_31 present? */
    private boolean hasPartC31 = false;

    /**
     * Set C_31.
     * @param value C_31
     */
    public final void setPartC31(final StringBean120 value) {
        // Passing null clears the flag, and C_31 is then omitted.
        if (value != null) {
            hasPartC31 = true;
        } else {
            hasPartC31 = false;
        }
        this.partC31 = value;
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

        // When C_31 is unset, the reader yields an empty element named qName.
        if (hasPartC31) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_31"));
            // This guard keeps the name from being added without its value.
            if (partC31 == null) {
                throw new RuntimeException("C_31 cannot be null!!");
            }
            elementList.add(partC31);
        }

        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
