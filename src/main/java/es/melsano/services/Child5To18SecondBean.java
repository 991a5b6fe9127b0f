/*
 * Holds fourteen optional child values, C_5 to C_18, each with a presence flag, and builds an
 * Axis2 XML stream reader from those that are set. It uses the same element names and layout as
 * Child5To18Bean but different value types. C_5 is a StringValue17, C_6 a StringElementN, C_8 a
 * StringWrapperFour, C_9 a StringValueB, C_11 a StringHolder02 and C_14 a StringPayload; C_18,
 * like the remaining children, is a StringBean120. Setters can run in any order and be repeated,
 * with the last value per child winning. getPullParser writes the present children in numeric
 * order from C_5 to C_18 under the caller's element name.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ADB bean with the optional elements C_5 to C_18.
 */
public final class Child5To18SecondBean implements ADBBean {

    private StringValue17 child5;

    /**
     * Only setChild5 writes it, always together with child5, so it is true exactly when child5 is
     * non-null; each has-flag in the class follows this pairing.
     */
    private boolean hasChild5 = false;

    private StringElementN child6;

    private boolean hasChild6 = false;

    private StringBean120 child7;

    private boolean hasChild7 = false;

    private StringWrapperFour child8;

    private boolean hasChild8 = false;

    /**
     * Value for C_9, read only in getPullParser after its flag is checked.
     */
    private StringValueB child9;

    private boolean hasChild9 = false;

    private StringBean120 child10;

    private boolean hasChild10 = false;

    /**
     * Holds a StringHolder02 for C_11; it is null whenever hasChild11 is false.
     */
    private StringHolder02 child11;

    private boolean hasChild11 = false;

    private StringBean120 child12;

    private boolean hasChild12 = false;

    private StringBean120 child13;

    private boolean hasChild13 = false;

    private StringPayload child14;

    private boolean hasChild14 = false;

    private StringBean120 child15;

    private boolean hasChild15 = false;

    private StringBean120 child16;

    private boolean hasChild16 = false;

    private StringBean120 child17;

    private boolean hasChild17 = false;

    /**
     * C_18 is a StringBean120 here, so setChild18 takes that type.
     */
    private StringBean120 child18;

    private boolean hasChild18 = false;

    /**
     * Takes a StringValue17; a null argument clears hasChild5 as well, so C_5 drops out of the
     * next getPullParser call.
     */
    public final void setChild5(StringValue17 param) {
        if (param != null) {
            hasChild5 = true;
        } else {
            hasChild5 = false;
        }
        this.child5 = param;
    }

    public final void setChild6(StringElementN param) {
        if (param != null) {
            hasChild6 = true;
        } else {
            hasChild6 = false;
        }

        this.child6 = param;
    }

    public final void setChild7(StringBean120 param) {
        if (param != null) {
            hasChild7 = true;
        } else {
            hasChild7 = false;
        }

        this.child7 = param;
    }

    public final void setChild8(StringWrapperFour param) {
        if (param != null) {
            hasChild8 = true;
        } else {
            hasChild8 = false;
        }

        this.child8 = param;
    }

    /**
     * Takes a StringValueB; setChild9(v) then setChild9(null) leaves no C_9 in the output.
     */
    public final void setChild9(StringValueB param) {
        if (param != null) {
            hasChild9 = true;
        } else {
            hasChild9 = false;
        }

        this.child9 = param;
    }

    public final void setChild10(StringBean120 param) {
        if (param != null) {
            hasChild10 = true;
        } else {
            hasChild10 = false;
        }

        this.child10 = param;
    }

    public final void setChild11(StringHolder02 param) {
        if (param != null) {
            hasChild11 = true;
        } else {
            hasChild11 = false;
        }

        this.child11 = param;
    }

    public final void setChild12(StringBean120 param) {
        if (param != null) {
            hasChild12 = true;
        } else {
            hasChild12 = false;
        }

        this.child12 = param;
    }

    public final void setChild13(StringBean120 param) {
        if (param != null) {
            hasChild13 = true;
        } else {
            hasChild13 = false;
        }

        this.child13 = param;
    }

    /**
     * Takes a StringPayload; only the last call before getPullParser matters.
     */
    public final void setChild14(StringPayload param) {
        if (param != null) {
            hasChild14 = true;
        } else {
            hasChild14 = false;
        }

        this.child14 = param;
    }

    public final void setChild15(StringBean120 param) {
        if (param != null) {
            hasChild15 = true;
        } else {
            hasChild15 = false;
        }

        this.child15 = param;
    }

    public final void setChild16(StringBean120 param) {
        if (param != null) {
            hasChild16 = true;
        } else {
            hasChild16 = false;
        }

        this.child16 = param;
    }

    public final void setChild17(StringBean120 param) {
        if (param != null) {
            hasChild17 = true;
        } else {
            hasChild17 = false;
        }

        this.child17 = param;
    }

    /**
     * Null unsets C_18; a non-null value makes C_18 the last name-value pair written.
     */
    public final void setChild18(StringBean120 param) {
        if (param != null) {
            hasChild18 = true;
        } else {
            hasChild18 = false;
        }

        this.child18 = param;
    }

    @Override
    public final XMLStreamReader getPullParser(QName qName) {
        // Element names followed by their values; only elements whose setter got a non-null value are written.
        ArrayList<Object> dataElementList = new ArrayList<>();
        ArrayList<Object> attributeList = new ArrayList<>();

        // Every present child adds its QName then its value, so the array alternates name and
        // value. With C_6 and C_14 set, it is C_6, child6, C_14, child14, four entries.
        if (hasChild5) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_5"));
            if (child5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }
            dataElementList.add(child5);
        }
        if (hasChild6) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_6"));
            if (child6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }
            dataElementList.add(child6);
        }
        if (hasChild7) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_7"));
            if (child7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }
            dataElementList.add(child7);
        }
        // The list is typed Object, so the StringWrapperFour value for C_8 sits in the same array
        // as the StringBean120 ones.
        if (hasChild8) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_8"));
            if (child8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }
            dataElementList.add(child8);
        }
        if (hasChild9) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_9"));
            if (child9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }
            dataElementList.add(child9);
        }
        // The QName is rebuilt on each call from the shared namespace URI and the local name C_
        // plus the child number, here C_10.
        if (hasChild10) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_10"));
            if (child10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }
            dataElementList.add(child10);
        }
        if (hasChild11) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_11"));
            if (child11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }
            dataElementList.add(child11);
        }
        if (hasChild12) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_12"));
            if (child12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }
            dataElementList.add(child12);
        }
        // Order is fixed by these blocks, not by calls: running setChild13 before setChild7 still
        // yields C_7 ahead of C_13.
        if (hasChild13) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_13"));
            if (child13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }
            dataElementList.add(child13);
        }
        // The StringPayload value for C_14 is added to the list as the object itself, with no
        // conversion before the reader is built.
        if (hasChild14) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_14"));
            if (child14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }
            dataElementList.add(child14);
        }
        if (hasChild15) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_15"));
            if (child15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }
            dataElementList.add(child15);
        }
        if (hasChild16) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_16"));
            if (child16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }
            dataElementList.add(child16);
        }
        if (hasChild17) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_17"));
            if (child17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }
            dataElementList.add(child17);
        }
        // Last block; with no flag set, the data array is empty and the reader has no child
        // elements to emit under qName.
        if (hasChild18) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_18"));
            if (child18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }
            dataElementList.add(child18);
        }

        // Axis2 pull parser over the collected elements, without attributes
        return new ADBXMLStreamReaderImpl(qName,
                dataElementList.toArray(),
                attributeList.toArray());
    }
}
