/*
 * Holds four optional children, C_1, C_2, C_4 and C_38, all of the same bean type, and turns them
 * into an Axis2 pull parser. Each setter sets a presence flag from whether its argument is null,
 * and getPullParser lists the present children as name and bean pairs in that fixed order.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Bean holding the optional elements C_1, C_2, C_4 and C_38.
 */
public final class ShortParamsFirst implements ADBBean {

    /** C_1 */
    private StringBean120 partC1;
    /** C_1 present? */
    private boolean hasPartC1 = false;

    /**
     * Set C_1.
     * @param value C_1
     */
    public final void setPartC1(final StringBean120 value) {
        // A non-null argument marks C_1 present; null marks it absent and keeps it out of the
        // output.
        if (value != null) {
            hasPartC1 = true;
        } else {
            hasPartC1 = false;
        }
        this.partC1 = value;
    }

    /** C_2 */
    private StringBean120 partC2;
    /** C_2 present? */
    private boolean hasPartC2 = false;

    /**
     * Set C_2.
     * @param value C_2
     */
    public final void setPartC2(final StringBean120 value) {
        if (value != null) {
            hasPartC2 = true;
        } else {
            hasPartC2 = false;
        }
        this.partC2 = value;
    }

    /** C_4 */
    private StringBean120 partC4;
    /** C_4 present? */
    private boolean hasPartC4 = false;

    /**
     * Set C_4.
     * @param value C_4
     */
    public final void setPartC4(final StringBean120 value) {
        if (value != null) {
            hasPartC4 = true;
        } else {
            hasPartC4 = false;
        }
        // Overwrites the previous C_4 value, so the last call wins.
        this.partC4 = value;
    }

    /** C_38 */
    private StringBean120 partC38;
    /** C_38 present? */
    private boolean hasPartC38 = false;

    /**
     * Set C_38.
     * @param value C_38
     */
    public final void setPartC38(final StringBean120 value) {
        if (value != null) {
            hasPartC38 = true;
        } else {
            hasPartC38 = false;
        }
        this.partC38 = value;
    }

    /**
     * Get pull parser.
     * @param qName name of the element being read
     * @return pull parser over the elements that are set
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        // Alternates name and bean. Setting only C_2 and C_38 yields four entries: QName C_2,
        // partC2, QName C_38, partC38.
        ArrayList elementList = new ArrayList();
        // Never filled, so the attribute array handed to the reader is always empty.
        ArrayList attribList = new ArrayList();

        if (hasPartC1) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_1"));
            // Holds the setter rule that a raised flag means a non-null field; if it fails, the
            // method throws before any reader is returned.
            if (partC1 == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }
            elementList.add(partC1);
        }

        if (hasPartC2) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_2"));
            if (partC2 == null) {
                throw new RuntimeException("C_2 cannot be null!!");
            }
            elementList.add(partC2);
        }

        if (hasPartC4) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_4"));
            if (partC4 == null) {
                throw new RuntimeException("C_4 cannot be null!!");
            }
            elementList.add(partC4);
        }

        // C_38 is the last block, and so the last child written.
        if (hasPartC38) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_38"));
            if (partC38 == null) {
                throw new RuntimeException("C_38 cannot be null!!");
            }
            elementList.add(partC38);
        }

        // Wraps the pairs under the caller's element name; with all four children set, the element
        // array has eight entries.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
