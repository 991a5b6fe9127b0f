/*
 * Carries six optional children, C_22 to C_24 and C_73 to C_75, and exposes them to Axis2 as a
 * pull parser. Setters store each value together with a presence flag, and getPullParser emits
 * only the present ones as name and value pairs, always in the order C_22, C_23, C_24, C_73, C_74,
 * C_75.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Bean holding the optional elements C_22 to C_24 and C_73 to C_75.
 */
public final class BulkParamsTail implements ADBBean {

    /** C_22 */
    private StringBean120 partC22;
    /** C_22 present? */
    private boolean hasPartC22 = false;

    /**
     * Set C_22.
     * @param value C_22
     */
    public final void setPartC22(final StringBean120 value) {
        // A null argument clears the presence flag, so passing null is how C_22 is left out of the
        // output; any non-null bean marks it present.
        if (value != null) {
            hasPartC22 = true;
        } else {
            hasPartC22 = false;
        }
        this.partC22 = value;
    }

    /** C_23 */
    private StringBean120 partC23;
    /** C_23 present? */
    private boolean hasPartC23 = false;

    /**
     * Set C_23.
     * @param value C_23
     */
    public final void setPartC23(final StringBean120 value) {
        if (value != null) {
            hasPartC23 = true;
        } else {
            hasPartC23 = false;
        }
        this.partC23 = value;
    }

    /** C_24 */
    private StringBean120 partC24;
    /** C_24 present? */
    private boolean hasPartC24 = false;

    /**
     * Set C_24.
     * @param value C_24
     */
    public final void setPartC24(final StringBean120 value) {
        if (value != null) {
            hasPartC24 = true;
        } else {
            hasPartC24 = false;
        }
        this.partC24 = value;
    }

    /** C_73 */
    private StringBean39 partC73;
    /** C_73 present? */
    private boolean hasPartC73 = false;

    /**
     * Set C_73.
     * @param value C_73
     */
    public final void setPartC73(final StringBean39 value) {
        // C_73 to C_75 each take their own bean type, unlike the StringBean120 used for C_22 to
        // C_24; the presence rule does not change.
        if (value != null) {
            hasPartC73 = true;
        } else {
            hasPartC73 = false;
        }
        this.partC73 = value;
    }

    /** C_74 */
    private StringBean99 partC74;
    /** C_74 present? */
    private boolean hasPartC74 = false;

    /**
     * Set C_74.
     * @param value C_74
     */
    public final void setPartC74(final StringBean99 value) {
        if (value != null) {
            hasPartC74 = true;
        } else {
            hasPartC74 = false;
        }
        this.partC74 = value;
    }

    /** C_75 */
    private StringBean1510 partC75;
    /** C_75 present? */
    private boolean hasPartC75 = false;

    /**
     * Set C_75.
     * @param value C_75
     */
    public final void setPartC75(final StringBean1510 value) {
        // This is the last setter; the value is kept by reference and replaced on the next call.
        if (value != null) {
            hasPartC75 = true;
        } else {
            hasPartC75 = false;
        }
        this.partC75 = value;
    }

    /**
     * Get pull parser.
     * @param qName name of the element being read
     * @return pull parser over the elements that are set
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        // Receives two entries per present child, the name and then the bean. With C_23 and C_75
        // set, it holds four entries: QName C_23, partC23, QName C_75, partC75.
        ArrayList elementList = new ArrayList();
        // No block fills this list, so the reader always gets an empty attribute array.
        ArrayList attribList = new ArrayList();

        // The numbering jumps from C_24 to C_73 in the block order, and that order is exactly the
        // child order in the output.
        if (hasPartC22) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_22"));
            // The setters keep the flag false whenever the field is null, so this throws only if
            // that link is broken; the list built so far is then dropped.
            if (partC22 == null) {
                throw new RuntimeException("C_22 cannot be null!!");
            }
            elementList.add(partC22);
        }

        if (hasPartC23) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_23"));
            if (partC23 == null) {
                throw new RuntimeException("C_23 cannot be null!!");
            }
            elementList.add(partC23);
        }

        if (hasPartC24) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_24"));
            if (partC24 == null) {
                throw new RuntimeException("C_24 cannot be null!!");
            }
            elementList.add(partC24);
        }

        if (hasPartC73) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_73"));
            if (partC73 == null) {
                throw new RuntimeException("C_73 cannot be null!!");
            }
            elementList.add(partC73);
        }

        if (hasPartC74) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_74"));
            if (partC74 == null) {
                throw new RuntimeException("C_74 cannot be null!!");
            }
            elementList.add(partC74);
        }

        // C_75 is last, so no child follows it.
        if (hasPartC75) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_75"));
            if (partC75 == null) {
                throw new RuntimeException("C_75 cannot be null!!");
            }
            elementList.add(partC75);
        }

        // Wraps the pairs under the element name supplied by the caller; with nothing set, the
        // element array is empty.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
