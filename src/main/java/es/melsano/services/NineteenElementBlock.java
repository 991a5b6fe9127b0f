/*
 * Collects nineteen optional child values, C_20 through C_38, and exposes the present ones as an
 * XML pull stream through the Axis2 ADB stream reader. Every value field has a boolean partner,
 * and its setter keeps that partner equal to whether the value is non-null. getPullParser checks
 * the flags in a fixed sequence and builds a flat list of element-name and value pairs. It then
 * wraps the list, together with an empty attribute list, in a reader named after the caller's
 * parent element. Output order depends only on that sequence, not on the order of the setter
 * calls.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;

/**
 * NineteenElementBlock bean class
 */
public final class NineteenElementBlock
implements
        ADBBean {

    /**
     * The only StringValueBean3 field. It is written first, as C_20, when hasC20 is true.
     */
    private es.melsano.services.StringValueBean3 c20;

    /**
     * Starts false, so C_20 is left out until setC20 receives a non-null value.
     */
    private boolean hasC20 = false;

    private es.melsano.services.StringBean120 c21;

    private boolean hasC21 = false;

    private es.melsano.services.StringBean120 c22;

    private boolean hasC22 = false;

    private es.melsano.services.StringBean120 c23;

    private boolean hasC23 = false;

    private es.melsano.services.StringBean120 c24;

    private boolean hasC24 = false;

    /**
     * The single StringBean116 field. It is emitted as C_25 between the C_24 and C_26 blocks.
     */
    private es.melsano.services.StringBean116 c25;

    private boolean hasC25 = false;

    /**
     * The single StringValueBean16 field, written as C_26.
     */
    private es.melsano.services.StringValueBean16 c26;

    private boolean hasC26 = false;

    private es.melsano.services.StringBean120 c27;

    private boolean hasC27 = false;

    private es.melsano.services.StringBean120 c28;

    private boolean hasC28 = false;

    private es.melsano.services.StringBean120 c29;

    private boolean hasC29 = false;

    private es.melsano.services.StringBean120 c30;

    private boolean hasC30 = false;

    private es.melsano.services.StringBean120 c31;

    private boolean hasC31 = false;

    private es.melsano.services.StringBean120 c32;

    private boolean hasC32 = false;

    private es.melsano.services.StringBean120 c33;

    private boolean hasC33 = false;

    private es.melsano.services.StringBean120 c34;

    private boolean hasC34 = false;

    /**
     * The only StringParamK field, placed as C_35 between C_34 and C_36 in the output.
     */
    private es.melsano.services.StringParamK c35;

    private boolean hasC35 = false;

    private es.melsano.services.StringBean120 c36;

    private boolean hasC36 = false;

    private es.melsano.services.StringBean120 c37;

    private boolean hasC37 = false;

    private es.melsano.services.StringBean120 c38;

    private boolean hasC38 = false;

    public NineteenElementBlock() {
    }

    /**
     * Setter method
     *
     * @param param C20
     */
    public void setC20(final es.melsano.services.StringValueBean3 param) {
        // The flag records whether the argument is non-null, so setC20(null) both clears the value
        // and removes C_20 from the next stream built.
        if (param != null) {
            hasC20 = true;
        } else {
            hasC20 = false;
        }
        // Flag and field are set together in this method, which is the pairing that
        // getPullParser's null check relies on.
        this.c20 = param;
    }

    /**
     * Setter method
     *
     * @param param C21
     */
    public void setC21(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC21 = true;
        } else {
            hasC21 = false;
        }
        this.c21 = param;
    }

    /**
     * Setter method
     *
     * @param param C22
     */
    public void setC22(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC22 = true;
        } else {
            hasC22 = false;
        }
        this.c22 = param;
    }

    /**
     * Setter method
     *
     * @param param C23
     */
    public void setC23(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC23 = true;
        } else {
            hasC23 = false;
        }
        this.c23 = param;
    }

    /**
     * Setter method
     *
     * @param param C24
     */
    public void setC24(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC24 = true;
        } else {
            hasC24 = false;
        }
        this.c24 = param;
    }

    /**
     * Setter method
     *
     * @param param C25
     */
    public void setC25(final es.melsano.services.StringBean116 param) {
        // Same non-null rule as the other setters, applied to the StringBean116 value.
        if (param != null) {
            hasC25 = true;
        } else {
            hasC25 = false;
        }
        this.c25 = param;
    }

    /**
     * Setter method
     *
     * @param param C26
     */
    public void setC26(final es.melsano.services.StringValueBean16 param) {
        // hasC26 follows whether the StringValueBean16 argument is non-null.
        if (param != null) {
            hasC26 = true;
        } else {
            hasC26 = false;
        }
        this.c26 = param;
    }

    /**
     * Setter method
     *
     * @param param C27
     */
    public void setC27(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC27 = true;
        } else {
            hasC27 = false;
        }
        this.c27 = param;
    }

    /**
     * Setter method
     *
     * @param param C28
     */
    public void setC28(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC28 = true;
        } else {
            hasC28 = false;
        }
        this.c28 = param;
    }

    /**
     * Setter method
     *
     * @param param C29
     */
    public void setC29(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC29 = true;
        } else {
            hasC29 = false;
        }
        this.c29 = param;
    }

    /**
     * Setter method
     *
     * @param param C30
     */
    public void setC30(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC30 = true;
        } else {
            hasC30 = false;
        }
        this.c30 = param;
    }

    /**
     * Setter method
     *
     * @param param C31
     */
    public void setC31(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC31 = true;
        } else {
            hasC31 = false;
        }
        this.c31 = param;
    }

    /**
     * Setter method
     *
     * @param param C32
     */
    public void setC32(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC32 = true;
        } else {
            hasC32 = false;
        }
        this.c32 = param;
    }

    /**
     * Setter method
     *
     * @param param C33
     */
    public void setC33(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC33 = true;
        } else {
            hasC33 = false;
        }
        this.c33 = param;
    }

    /**
     * Setter method
     *
     * @param param C34
     */
    public void setC34(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC34 = true;
        } else {
            hasC34 = false;
        }
        this.c34 = param;
    }

    /**
     * Setter method
     *
     * @param param C35
     */
    public void setC35(final es.melsano.services.StringParamK param) {
        // hasC35 mirrors whether the StringParamK argument is non-null. Passing null drops C_35
        // from the output.
        if (param != null) {
            hasC35 = true;
        } else {
            hasC35 = false;
        }
        this.c35 = param;
    }

    /**
     * Setter method
     *
     * @param param C36
     */
    public void setC36(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC36 = true;
        } else {
            hasC36 = false;
        }
        this.c36 = param;
    }

    /**
     * Setter method
     *
     * @param param C37
     */
    public void setC37(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC37 = true;
        } else {
            hasC37 = false;
        }
        this.c37 = param;
    }

    /**
     * Setter method
     *
     * @param param C38
     */
    public void setC38(final es.melsano.services.StringBean120 param) {
        // Repeated calls replace the stored value, so at most one C_38 element is ever produced.
        if (param != null) {
            hasC38 = true;
        } else {
            hasC38 = false;
        }
        this.c38 = param;
    }

    /**
     * @param parentQName name of the enclosing element
     * @return XMLStreamReader over the elements that have been set
     */
    public XMLStreamReader getPullParser(final QName parentQName) {
        // Flat list that alternates a QName with the value written under it. With only C_25 and
        // C_35 set, it becomes [C_25 name, c25, C_35 name, c35], four entries.
        final ArrayList elementList = new ArrayList();
        // Nothing is added to this list, so the resulting reader carries no attributes.
        final ArrayList attribList = new ArrayList();

        // Each of the nineteen blocks below follows the same pattern: test the flag, add the name,
        // check the value, add the value.
        if (hasC20) {

            // Every child uses the same namespace URI with a local name built as C_ plus the field
            // number. c20, for example, becomes C_20.
            elementList.add(new QName("http://www.melsano.es/services/", "C_20"));

            // Guards the name/value pairing. Adding the name and then finding no value would leave
            // an unmatched name, so a RuntimeException is thrown instead. Through setC20, hasC20
            // is only true when c20 is non-null.
            if (c20 == null) {
                throw new RuntimeException("C_20 cannot be null!!");
            }
            // The value object itself goes into the list, not a string form of it; the stream
            // reader turns it into element content.
            elementList.add(c20);
        }

        if (hasC21) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_21"));

            if (c21 == null) {
                throw new RuntimeException("C_21 cannot be null!!");
            }
            elementList.add(c21);
        }

        if (hasC22) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_22"));

            if (c22 == null) {
                throw new RuntimeException("C_22 cannot be null!!");
            }
            elementList.add(c22);
        }

        if (hasC23) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_23"));

            if (c23 == null) {
                throw new RuntimeException("C_23 cannot be null!!");
            }
            elementList.add(c23);
        }

        if (hasC24) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_24"));

            if (c24 == null) {
                throw new RuntimeException("C_24 cannot be null!!");
            }
            elementList.add(c24);
        }

        // The value type differs here (StringBean116), but the list holds Objects, so the block is
        // unchanged.
        if (hasC25) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_25"));

            if (c25 == null) {
                throw new RuntimeException("C_25 cannot be null!!");
            }
            elementList.add(c25);
        }

        // StringValueBean16 is likewise added without any conversion.
        if (hasC26) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_26"));

            if (c26 == null) {
                throw new RuntimeException("C_26 cannot be null!!");
            }
            elementList.add(c26);
        }

        if (hasC27) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_27"));

            if (c27 == null) {
                throw new RuntimeException("C_27 cannot be null!!");
            }
            elementList.add(c27);
        }

        if (hasC28) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_28"));

            if (c28 == null) {
                throw new RuntimeException("C_28 cannot be null!!");
            }
            elementList.add(c28);
        }

        if (hasC29) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_29"));

            if (c29 == null) {
                throw new RuntimeException("C_29 cannot be null!!");
            }
            elementList.add(c29);
        }

        if (hasC30) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_30"));

            if (c30 == null) {
                throw new RuntimeException("C_30 cannot be null!!");
            }
            elementList.add(c30);
        }

        if (hasC31) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_31"));

            if (c31 == null) {
                throw new RuntimeException("C_31 cannot be null!!");
            }
            elementList.add(c31);
        }

        if (hasC32) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_32"));

            if (c32 == null) {
                throw new RuntimeException("C_32 cannot be null!!");
            }
            elementList.add(c32);
        }

        if (hasC33) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_33"));

            if (c33 == null) {
                throw new RuntimeException("C_33 cannot be null!!");
            }
            elementList.add(c33);
        }

        if (hasC34) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_34"));

            if (c34 == null) {
                throw new RuntimeException("C_34 cannot be null!!");
            }
            elementList.add(c34);
        }

        // The StringParamK value goes through the same path as the string beans.
        if (hasC35) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_35"));

            if (c35 == null) {
                throw new RuntimeException("C_35 cannot be null!!");
            }
            elementList.add(c35);
        }

        if (hasC36) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_36"));

            if (c36 == null) {
                throw new RuntimeException("C_36 cannot be null!!");
            }
            elementList.add(c36);
        }

        if (hasC37) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_37"));

            if (c37 == null) {
                throw new RuntimeException("C_37 cannot be null!!");
            }
            elementList.add(c37);
        }

        // Last block. If no flag was set, the list stays empty and the reader describes an
        // enclosing element with no child elements.
        if (hasC38) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_38"));

            if (c38 == null) {
                throw new RuntimeException("C_38 cannot be null!!");
            }
            // After this point the list holds exactly two entries per set field, so its length is
            // twice the number of true flags.
            elementList.add(c38);
        }

        // parentQName becomes the enclosing element's name. toArray produces new arrays, so setter
        // calls made after this point do not change which values the returned reader holds.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }
}
