/*
 * Holds up to fourteen optional child values and turns the present ones into an XML pull stream
 * for Axis2 ADB data binding. Each value field has a boolean partner, and the matching setter
 * stores the value and sets that partner to whether the value is non-null. getPullParser walks the
 * fields in a fixed order, C_5 through C_18. For each present field it appends the qualified
 * element name and then the value to a flat list, which it hands to the ADB stream reader with an
 * empty attribute list. Setters may be called in any order and any number of times; only the last
 * value of each field is written.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;

/**
 * FourteenElementBlock bean class
 */
public final class FourteenElementBlock
implements
        ADBBean {

    /**
     * Written as element C_5, and only while hasC5 is true.
     */
    private es.melsano.services.StringBean120 c5;

    /**
     * Presence flag for c5. It starts false, so a fresh instance produces no C_5 element, and
     * setC5 keeps it equal to c5 != null.
     */
    private boolean hasC5 = false;

    /**
     * The only StringElementJ field in this bean. getPullParser still treats it like the others
     * and places the object in the list after the C_6 name.
     */
    private es.melsano.services.StringElementJ c6;

    private boolean hasC6 = false;

    private es.melsano.services.StringBean120 c7;

    private boolean hasC7 = false;

    private es.melsano.services.StringBean120 c8;

    private boolean hasC8 = false;

    private es.melsano.services.StringBean120 c9;

    private boolean hasC9 = false;

    private es.melsano.services.StringBean120 c10;

    private boolean hasC10 = false;

    private es.melsano.services.StringBean120 c11;

    private boolean hasC11 = false;

    private es.melsano.services.StringBean120 c12;

    private boolean hasC12 = false;

    private es.melsano.services.StringBean120 c13;

    private boolean hasC13 = false;

    /**
     * The only StringText field here. It is emitted under C_14 in the same way as the
     * StringBean120 fields around it.
     */
    private es.melsano.services.StringText c14;

    private boolean hasC14 = false;

    private es.melsano.services.StringBean120 c15;

    private boolean hasC15 = false;

    private es.melsano.services.StringBean120 c16;

    private boolean hasC16 = false;

    private es.melsano.services.StringBean120 c17;

    private boolean hasC17 = false;

    private es.melsano.services.StringBean120 c18;

    private boolean hasC18 = false;

    public FourteenElementBlock() {
    }

    /**
     * Setter method
     *
     * @param param C5
     */
    public void setC5(final es.melsano.services.StringBean120 param) {
        // A null argument clears the flag instead of throwing, so passing null takes C_5 back out
        // of the output. For example, setC5(x) followed by setC5(null) yields no C_5 element.
        if (param != null) {
            hasC5 = true;
        } else {
            hasC5 = false;
        }
        // Flag and field are both written in this one call, so a reader built afterwards never
        // sees a flag that disagrees with the stored value.
        this.c5 = param;
    }

    /**
     * Setter method
     *
     * @param param C6
     */
    public void setC6(final es.melsano.services.StringElementJ param) {
        // Same rule as setC5: hasC6 mirrors whether the StringElementJ argument is non-null.
        if (param != null) {
            hasC6 = true;
        } else {
            hasC6 = false;
        }
        this.c6 = param;
    }

    /**
     * Setter method
     *
     * @param param C7
     */
    public void setC7(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC7 = true;
        } else {
            hasC7 = false;
        }
        this.c7 = param;
    }

    /**
     * Setter method
     *
     * @param param C8
     */
    public void setC8(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC8 = true;
        } else {
            hasC8 = false;
        }
        this.c8 = param;
    }

    /**
     * Setter method
     *
     * @param param C9
     */
    public void setC9(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC9 = true;
        } else {
            hasC9 = false;
        }
        this.c9 = param;
    }

    /**
     * Setter method
     *
     * @param param C10
     */
    public void setC10(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC10 = true;
        } else {
            hasC10 = false;
        }
        this.c10 = param;
    }

    /**
     * Setter method
     *
     * @param param C11
     */
    public void setC11(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC11 = true;
        } else {
            hasC11 = false;
        }
        this.c11 = param;
    }

    /**
     * Setter method
     *
     * @param param C12
     */
    public void setC12(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC12 = true;
        } else {
            hasC12 = false;
        }
        this.c12 = param;
    }

    /**
     * Setter method
     *
     * @param param C13
     */
    public void setC13(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC13 = true;
        } else {
            hasC13 = false;
        }
        this.c13 = param;
    }

    /**
     * Setter method
     *
     * @param param C14
     */
    public void setC14(final es.melsano.services.StringText param) {
        // hasC14 follows the same non-null rule for the StringText value.
        if (param != null) {
            hasC14 = true;
        } else {
            hasC14 = false;
        }
        this.c14 = param;
    }

    /**
     * Setter method
     *
     * @param param C15
     */
    public void setC15(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC15 = true;
        } else {
            hasC15 = false;
        }
        this.c15 = param;
    }

    /**
     * Setter method
     *
     * @param param C16
     */
    public void setC16(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC16 = true;
        } else {
            hasC16 = false;
        }
        this.c16 = param;
    }

    /**
     * Setter method
     *
     * @param param C17
     */
    public void setC17(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC17 = true;
        } else {
            hasC17 = false;
        }
        this.c17 = param;
    }

    /**
     * Setter method
     *
     * @param param C18
     */
    public void setC18(final es.melsano.services.StringBean120 param) {
        // Calling this twice keeps only the second value, because the field is overwritten and the
        // flag is recomputed from the new argument.
        if (param != null) {
            hasC18 = true;
        } else {
            hasC18 = false;
        }
        this.c18 = param;
    }

    /**
     * @param parentQName name of the enclosing element
     * @return XMLStreamReader over the elements that have been set
     */
    public XMLStreamReader getPullParser(final QName parentQName) {
        // Flat list that alternates a QName with the value written under it. With only C_7 and
        // C_10 set, it ends as [C_7 name, c7, C_10 name, c10], four entries in all.
        final ArrayList elementList = new ArrayList();
        // Nothing is ever added, so the reader gets an empty attribute array and this bean
        // contributes no attributes to the parent element.
        final ArrayList attribList = new ArrayList();

        // The blocks run in declaration order, so the XML always lists C_5 up to C_18 in that
        // order, whatever order the setters were called in. Moving a block moves that element in
        // the output.
        if (hasC5) {

            // The name goes in before the value because the list is read in name/value pairs;
            // reversing them would shift every later pair.
            elementList.add(new QName("http://www.melsano.es/services/", "C_5"));

            // Guards the pairing rule: a true flag with a null value would leave a name without a
            // value, so a RuntimeException is thrown instead. Through setC5 the flag is only true
            // when c5 is non-null.
            if (c5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }
            elementList.add(c5);
        }

        if (hasC6) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_6"));

            if (c6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }
            elementList.add(c6);
        }

        if (hasC7) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_7"));

            if (c7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }
            elementList.add(c7);
        }

        if (hasC8) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_8"));

            if (c8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }
            elementList.add(c8);
        }

        if (hasC9) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_9"));

            if (c9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }
            elementList.add(c9);
        }

        if (hasC10) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_10"));

            if (c10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }
            elementList.add(c10);
        }

        if (hasC11) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_11"));

            if (c11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }
            elementList.add(c11);
        }

        if (hasC12) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_12"));

            if (c12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }
            elementList.add(c12);
        }

        if (hasC13) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_13"));

            if (c13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }
            elementList.add(c13);
        }

        // The list holds plain Objects, so the StringText value needs no special handling compared
        // with the StringBean120 entries.
        if (hasC14) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_14"));

            if (c14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }
            elementList.add(c14);
        }

        if (hasC15) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_15"));

            if (c15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }
            elementList.add(c15);
        }

        if (hasC16) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_16"));

            if (c16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }
            elementList.add(c16);
        }

        if (hasC17) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_17"));

            if (c17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }
            elementList.add(c17);
        }

        // Last block. If no flag is set at all, the list stays empty and the reader describes an
        // enclosing element with no children.
        if (hasC18) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_18"));

            if (c18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }
            elementList.add(c18);
        }

        // parentQName is passed through unchanged as the enclosing element name. toArray produces
        // new arrays, so setter calls made after this point do not change which values the
        // returned reader holds.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }
}
