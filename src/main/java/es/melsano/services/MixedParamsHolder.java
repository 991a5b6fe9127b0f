/*
 * Holds seven optional children, C_1, C_2, C_4, C_74, C_82, C_83 and C_84, and serializes them
 * through an Axis2 pull parser. Each setter records a presence flag with the value, and
 * getPullParser walks the flags in that fixed order and lists each present child as a name
 * followed by its bean. The class has no getters, so getPullParser is the only place the stored
 * values are read.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Bean holding the optional elements C_1, C_2, C_4, C_74, C_82, C_83 and C_84.
 */
public final class MixedParamsHolder implements ADBBean {

    /** C_1 */
    private StringBean120 partC1;
    /** C_1 present? */
    private boolean hasPartC1 = false;

    /**
     * Set C_1.
     * @param value C_1
     */
    public final void setPartC1(final StringBean120 value) {
        // The flag is true exactly when a non-null bean is passed; passing null removes C_1 from
        // later output.
        if (value != null) {
            hasPartC1 = true;
        } else {
            hasPartC1 = false;
        }
        // Overwrites any earlier value, so only the most recent call counts.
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
        // There is no C_3 member; the numbering goes straight from C_2 to C_4.
        if (value != null) {
            hasPartC4 = true;
        } else {
            hasPartC4 = false;
        }
        this.partC4 = value;
    }

    /** C_74 */
    private StringBean1010 partC74;
    /** C_74 present? */
    private boolean hasPartC74 = false;

    /**
     * Set C_74.
     * @param value C_74
     */
    public final void setPartC74(final StringBean1010 value) {
        // C_74 here takes a StringBean1010, while C_74 in BulkParamsTail takes a StringBean99, so
        // the two classes write the same element name from different bean types.
        if (value != null) {
            hasPartC74 = true;
        } else {
            hasPartC74 = false;
        }
        this.partC74 = value;
    }

    /** C_82 */
    private StringBean120 partC82;
    /** C_82 present? */
    private boolean hasPartC82 = false;

    /**
     * Set C_82.
     * @param value C_82
     */
    public final void setPartC82(final StringBean120 value) {
        if (value != null) {
            hasPartC82 = true;
        } else {
            hasPartC82 = false;
        }
        this.partC82 = value;
    }

    /** C_83 */
    private StringBean120 partC83;
    /** C_83 present? */
    private boolean hasPartC83 = false;

    /**
     * Set C_83.
     * @param value C_83
     */
    public final void setPartC83(final StringBean120 value) {
        if (value != null) {
            hasPartC83 = true;
        } else {
            hasPartC83 = false;
        }
        this.partC83 = value;
    }

    /** C_84 */
    private StringBean120 partC84;
    /** C_84 present? */
    private boolean hasPartC84 = false;

    /**
     * Set C_84.
     * @param value C_84
     */
    public final void setPartC84(final StringBean120 value) {
        if (value != null) {
            hasPartC84 = true;
        } else {
            hasPartC84 = false;
        }
        this.partC84 = value;
    }

    /**
     * Get pull parser.
     * @param qName name of the element being read
     * @return pull parser over the elements that are set
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        // Filled with alternating QName and bean entries. If only C_4 and C_83 are set, it ends as
        // [QName C_4, partC4, QName C_83, partC83].
        ArrayList elementList = new ArrayList();
        // Never written to, so the reader always sees no attributes.
        ArrayList attribList = new ArrayList();

        // The blocks run in declared order, so C_1 always comes before C_2 in the output,
        // whichever setter was called first.
        if (hasPartC1) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_1"));
            // Guards the rule the setters keep, that a true flag means a non-null field; throwing
            // abandons the list before any reader is built.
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

        // C_74 sits between C_4 and C_82 in the output because of where this block is placed, not
        // because of its number.
        if (hasPartC74) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_74"));
            if (partC74 == null) {
                throw new RuntimeException("C_74 cannot be null!!");
            }
            elementList.add(partC74);
        }

        if (hasPartC82) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_82"));
            if (partC82 == null) {
                throw new RuntimeException("C_82 cannot be null!!");
            }
            elementList.add(partC82);
        }

        if (hasPartC83) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_83"));
            if (partC83 == null) {
                throw new RuntimeException("C_83 cannot be null!!");
            }
            elementList.add(partC83);
        }

        // The C_84 block is last, so C_84 ends the child list whenever it is present.
        if (hasPartC84) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_84"));
            if (partC84 == null) {
                throw new RuntimeException("C_84 cannot be null!!");
            }
            elementList.add(partC84);
        }

        // Gives the reader the caller's element name plus the pairs; seven children set produce
        // fourteen entries, and none set gives an empty array.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
