/*
 * Holds four optional children, C_20, C_21, C_22 and C_30, and exposes them to Axis2 as a pull
 * parser. Setters pair each value with a presence flag, and getPullParser writes only the present
 * children, as name and bean pairs, in that fixed order.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Bean holding the optional elements C_20, C_21, C_22 and C_30.
 */
public final class ParamsTwentyGroup implements ADBBean {

    /** C_20 */
    private StringValueBean1 partC20;
    /** C_20 present? */
    private boolean hasPartC20 = false;

    /**
     * Set C_20.
     * @param value C_20
     */
    public final void setPartC20(final StringValueBean1 value) {
        // C_20 is the one child typed StringValueBean1; null clears its flag and drops it from the
        // output, as in the other setters.
        if (value != null) {
            hasPartC20 = true;
        } else {
            hasPartC20 = false;
        }
        this.partC20 = value;
    }

    /** C_21 */
    private StringBean120 partC21;
    /** C_21 present? */
    private boolean hasPartC21 = false;

    /**
     * Set C_21.
     * @param value C_21
     */
    public final void setPartC21(final StringBean120 value) {
        if (value != null) {
            hasPartC21 = true;
        } else {
            hasPartC21 = false;
        }
        this.partC21 = value;
    }

    /** C_22 */
    private StringBean120 partC22;
    /** C_22 present? */
    private boolean hasPartC22 = false;

    /**
     * Set C_22.
     * @param value C_22
     */
    public final void setPartC22(final StringBean120 value) {
        if (value != null) {
            hasPartC22 = true;
        } else {
            hasPartC22 = false;
        }
        this.partC22 = value;
    }

    /** C_30 */
    private StringBean120 partC30;
    /** C_30 present? */
    private boolean hasPartC30 = false;

    /**
     * Set C_30.
     * @param value C_30
     */
    public final void setPartC30(final StringBean120 value) {
        if (value != null) {
            hasPartC30 = true;
        } else {
            hasPartC30 = false;
        }
        // Stores the reference and replaces any earlier C_30 value.
        this.partC30 = value;
    }

    /**
     * Get pull parser.
     * @param qName name of the element being read
     * @return pull parser over the elements that are set
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        // Two entries per present child. With C_20 and C_30 set, it holds four entries: [QName
        // C_20, partC20, QName C_30, partC30].
        ArrayList elementList = new ArrayList();
        // Left empty on every call, so the output has no attributes.
        ArrayList attribList = new ArrayList();

        if (hasPartC20) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_20"));
            // A true flag with a null field breaks the rule the setters keep; the exception ends
            // the call without returning a reader.
            if (partC20 == null) {
                throw new RuntimeException("C_20 cannot be null!!");
            }
            elementList.add(partC20);
        }

        if (hasPartC21) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_21"));
            if (partC21 == null) {
                throw new RuntimeException("C_21 cannot be null!!");
            }
            elementList.add(partC21);
        }

        if (hasPartC22) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_22"));
            if (partC22 == null) {
                throw new RuntimeException("C_22 cannot be null!!");
            }
            elementList.add(partC22);
        }

        // C_30 follows C_22 directly in the output, since no block handles the numbers between
        // them.
        if (hasPartC30) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_30"));
            if (partC30 == null) {
                throw new RuntimeException("C_30 cannot be null!!");
            }
            elementList.add(partC30);
        }

        // The caller's element name wraps the pairs; if no setter received a non-null value, the
        // wrapper has no children.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
