/*
 * Carries up to fourteen optional child values, C_5 through C_18, and turns them into an Axis2
 * pull parser for serialization. Each value has a setter that also records whether the value is
 * present, and getPullParser reads those flags to decide which children appear. Output order is
 * the fixed C_5 to C_18 order of the blocks in getPullParser, not the order in which the setters
 * were called. The class has no getters, and getPullParser is the only reader of its fields and
 * leaves them unchanged, so it can be called repeatedly.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Bean holding the optional elements C_5 to C_18.
 */
public final class BulkParamsPrimary implements ADBBean {

    /** C_5 */
    private StringBean120 partC5;
    /** C_5 present? */
    private boolean hasPartC5 = false;

    /**
     * Set C_5.
     * @param value C_5
     */
    public final void setPartC5(final StringBean120 value) {
        // The presence flag follows the argument: a non-null bean marks C_5 present, and null
        // clears it, so passing null is how a caller removes C_5 from the output. Every setter
        // below repeats this rule for its own element.
        if (value != null) {
            hasPartC5 = true;
        } else {
            hasPartC5 = false;
        }
        // The field is written after the flag, and each call overwrites both, so the last value
        // set wins; setting C_5 twice leaves only the second bean.
        this.partC5 = value;
    }

    /** C_6 */
    private StringElementF partC6;
    /** C_6 present? */
    private boolean hasPartC6 = false;

    /**
     * Set C_6.
     * @param value C_6
     */
    public final void setPartC6(final StringElementF value) {
        // C_6 takes a different bean type from most of its neighbours but keeps the same presence
        // rule; null drops C_6 from the output.
        if (value != null) {
            hasPartC6 = true;
        } else {
            hasPartC6 = false;
        }
        this.partC6 = value;
    }

    /** C_7 */
    private StringBean120 partC7;
    /** C_7 present? */
    private boolean hasPartC7 = false;

    /**
     * Set C_7.
     * @param value C_7
     */
    public final void setPartC7(final StringBean120 value) {
        if (value != null) {
            hasPartC7 = true;
        } else {
            hasPartC7 = false;
        }
        this.partC7 = value;
    }

    /** C_8 */
    private StringBean120 partC8;
    /** C_8 present? */
    private boolean hasPartC8 = false;

    /**
     * Set C_8.
     * @param value C_8
     */
    public final void setPartC8(final StringBean120 value) {
        if (value != null) {
            hasPartC8 = true;
        } else {
            hasPartC8 = false;
        }
        this.partC8 = value;
    }

    /** C_9 */
    private StringBean120 partC9;
    /** C_9 present? */
    private boolean hasPartC9 = false;

    /**
     * Set C_9.
     * @param value C_9
     */
    public final void setPartC9(final StringBean120 value) {
        if (value != null) {
            hasPartC9 = true;
        } else {
            hasPartC9 = false;
        }
        this.partC9 = value;
    }

    /** C_10 */
    private StringBean120 partC10;
    /** C_10 present? */
    private boolean hasPartC10 = false;

    /**
     * Set C_10.
     * @param value C_10
     */
    public final void setPartC10(final StringBean120 value) {
        // Stores the argument by reference, so a later change to the same bean object shows up
        // when getPullParser runs.
        if (value != null) {
            hasPartC10 = true;
        } else {
            hasPartC10 = false;
        }
        this.partC10 = value;
    }

    /** C_11 */
    private StringBean120 partC11;
    /** C_11 present? */
    private boolean hasPartC11 = false;

    /**
     * Set C_11.
     * @param value C_11
     */
    public final void setPartC11(final StringBean120 value) {
        if (value != null) {
            hasPartC11 = true;
        } else {
            hasPartC11 = false;
        }
        this.partC11 = value;
    }

    /** C_12 */
    private StringBean120 partC12;
    /** C_12 present? */
    private boolean hasPartC12 = false;

    /**
     * Set C_12.
     * @param value C_12
     */
    public final void setPartC12(final StringBean120 value) {
        if (value != null) {
            hasPartC12 = true;
        } else {
            hasPartC12 = false;
        }
        this.partC12 = value;
    }

    /** C_13 */
    private StringBean120 partC13;
    /** C_13 present? */
    private boolean hasPartC13 = false;

    /**
     * Set C_13.
     * @param value C_13
     */
    public final void setPartC13(final StringBean120 value) {
        if (value != null) {
            hasPartC13 = true;
        } else {
            hasPartC13 = false;
        }
        this.partC13 = value;
    }

    /** C_14 */
    private StringCell partC14;
    /** C_14 present? */
    private boolean hasPartC14 = false;

    /**
     * Set C_14.
     * @param value C_14
     */
    public final void setPartC14(final StringCell value) {
        // C_14 is the other element with its own bean type; the rule that null clears presence is
        // unchanged.
        if (value != null) {
            hasPartC14 = true;
        } else {
            hasPartC14 = false;
        }
        this.partC14 = value;
    }

    /** C_15 */
    private StringBean120 partC15;
    /** C_15 present? */
    private boolean hasPartC15 = false;

    /**
     * Set C_15.
     * @param value C_15
     */
    public final void setPartC15(final StringBean120 value) {
        if (value != null) {
            hasPartC15 = true;
        } else {
            hasPartC15 = false;
        }
        this.partC15 = value;
    }

    /** C_16 */
    private StringBean120 partC16;
    /** C_16 present? */
    private boolean hasPartC16 = false;

    /**
     * Set C_16.
     * @param value C_16
     */
    public final void setPartC16(final StringBean120 value) {
        if (value != null) {
            hasPartC16 = true;
        } else {
            hasPartC16 = false;
        }
        this.partC16 = value;
    }

    /** C_17 */
    private StringBean120 partC17;
    /** C_17 present? */
    private boolean hasPartC17 = false;

    /**
     * Set C_17.
     * @param value C_17
     */
    public final void setPartC17(final StringBean120 value) {
        if (value != null) {
            hasPartC17 = true;
        } else {
            hasPartC17 = false;
        }
        this.partC17 = value;
    }

    /** C_18 */
    private StringBean120 partC18;
    /** C_18 present? */
    private boolean hasPartC18 = false;

    /**
     * Set C_18.
     * @param value C_18
     */
    public final void setPartC18(final StringBean120 value) {
        // C_18 is the last setter and the last block read in getPullParser, so a value set here
        // always comes after every other present element.
        if (value != null) {
            hasPartC18 = true;
        } else {
            hasPartC18 = false;
        }
        this.partC18 = value;
    }

    /**
     * Get pull parser.
     * @param qName name of the element being read
     * @return pull parser over the elements that are set
     */
    public final XMLStreamReader getPullParser(final QName qName) {
        // Flat list of alternating entries: a QName naming the child, then the bean holding its
        // value. With only C_7 and C_12 set, it ends as [QName C_7, partC7, QName C_12, partC12],
        // four entries for two children.
        ArrayList elementList = new ArrayList();
        // Nothing is ever added to this list, so the reader always receives an empty attribute
        // array.
        ArrayList attribList = new ArrayList();

        // The blocks run in fixed numeric order, so if C_9 was set before C_5 the list still
        // starts with C_5. An absent element is skipped entirely, with no empty or nil entry
        // written.
        if (hasPartC5) {
            // The name goes in before the value because the reader consumes the list as name and
            // value pairs; swapping these two adds would shift every later pair.
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_5"));
            // The setters keep the flag true only while the field is non-null, and this check
            // holds that rule at read time. If it throws, the partly built list is discarded and
            // no reader is returned.
            if (partC5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }
            // The bean itself becomes the value entry that the reader writes as the content of the
            // C_5 child.
            elementList.add(partC5);
        }

        if (hasPartC6) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_6"));
            if (partC6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }
            elementList.add(partC6);
        }

        if (hasPartC7) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_7"));
            if (partC7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }
            elementList.add(partC7);
        }

        if (hasPartC8) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_8"));
            if (partC8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }
            elementList.add(partC8);
        }

        if (hasPartC9) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_9"));
            if (partC9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }
            elementList.add(partC9);
        }

        if (hasPartC10) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_10"));
            if (partC10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }
            elementList.add(partC10);
        }

        if (hasPartC11) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_11"));
            if (partC11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }
            elementList.add(partC11);
        }

        if (hasPartC12) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_12"));
            if (partC12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }
            elementList.add(partC12);
        }

        if (hasPartC13) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_13"));
            if (partC13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }
            elementList.add(partC13);
        }

        // C_14 is added like the others even though its bean type differs; the list is untyped, so
        // any object can sit in a value slot.
        if (hasPartC14) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_14"));
            if (partC14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }
            elementList.add(partC14);
        }

        if (hasPartC15) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_15"));
            if (partC15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }
            elementList.add(partC15);
        }

        if (hasPartC16) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_16"));
            if (partC16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }
            elementList.add(partC16);
        }

        if (hasPartC17) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_17"));
            if (partC17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }
            elementList.add(partC17);
        }

        // Last block: C_18 closes the list when present; otherwise the list ends at the last
        // present earlier element.
        if (hasPartC18) {
            elementList.add(new QName("http://www.melsano.es/services/",
                        "C_18"));
            if (partC18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }
            elementList.add(partC18);
        }

        // The element name comes from the caller, so the same bean can be written under whichever
        // wrapper name is asked for. If no setter has been called, both arrays are empty and the
        // wrapper gets no children.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                attribList.toArray());
    }

}
