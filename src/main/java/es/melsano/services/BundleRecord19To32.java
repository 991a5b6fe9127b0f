/*
 * Holds up to fourteen optional child values, numbered 19 through 32, and turns the ones that are
 * set into an Axis2 StAX pull parser. Each value field is paired with a boolean presence flag, and
 * its setter keeps the two in step: a non-null argument raises the flag and null lowers it.
 * getPullParser walks the flags in fixed ascending order and hands the flagged names and values to
 * ADBXMLStreamReaderImpl under the caller's parent name. The setters must therefore run before the
 * reader is requested. Setter calls made afterwards do not change a reader already built, because
 * it receives arrays copied from the lists at call time.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 *  BundleRecord19To32 bean class
 */
@SuppressWarnings("unchecked")

public final class BundleRecord19To32 implements ADBBean {
    /**
     * Value written as child C_19, but only while hasElement19 is true; it is read nowhere else in
     * this class.
     */
    private StringBean120 element19;

    /**
     * Starts false, so a freshly built bean emits no C_19 child until setElement19 receives a
     * non-null value.
     */
    private boolean hasElement19 = false;

    /**
     * Typed as StringValueBean4 rather than StringBean120, so setElement20 accepts only that type.
     */
    private StringValueBean4 element20;

    private boolean hasElement20 = false;

    private StringBean120 element21;

    private boolean hasElement21 = false;

    private StringBean120 element22;

    private boolean hasElement22 = false;

    private StringBean120 element23;

    private boolean hasElement23 = false;

    /**
     * C_24 and C_25 both hold EmptyPullBean values; when set, they are serialized with the same
     * name-then-value pattern as the string children.
     */
    private EmptyPullBean element24;

    private boolean hasElement24 = false;

    private EmptyPullBean element25;

    private boolean hasElement25 = false;

    /**
     * The only StringValueBean17 field; C_26 sits between the EmptyPullBean children and the
     * remaining StringBean120 ones in output order.
     */
    private StringValueBean17 element26;

    private boolean hasElement26 = false;

    private StringBean120 element27;

    private boolean hasElement27 = false;

    private StringBean120 element28;

    private boolean hasElement28 = false;

    private StringBean120 element29;

    private boolean hasElement29 = false;

    private StringBean120 element30;

    private boolean hasElement30 = false;

    private StringBean120 element31;

    private boolean hasElement31 = false;

    private StringBean120 element32;

    private boolean hasElement32 = false;

    /**
     * Stores the value and derives the presence flag from it in one step. Passing null both clears
     * the value and drops C_19 from later output. Calling it twice keeps only the second value.
     */
    public final void setElement19(StringBean120 param) {
        // The flag follows the argument instead of being set unconditionally, so null works as
        // unset rather than as a value to serialize.
        if (param != null) {
            hasElement19 = true;
        } else {
            hasElement19 = false;
        }

        this.element19 = param;
    }

    public final void setElement20(StringValueBean4 param) {
        if (param != null) {
            hasElement20 = true;
        } else {
            hasElement20 = false;
        }

        this.element20 = param;
    }

    public final void setElement21(StringBean120 param) {
        if (param != null) {
            hasElement21 = true;
        } else {
            hasElement21 = false;
        }

        this.element21 = param;
    }

    public final void setElement22(StringBean120 param) {
        if (param != null) {
            hasElement22 = true;
        } else {
            hasElement22 = false;
        }

        this.element22 = param;
    }

    public final void setElement23(StringBean120 param) {
        if (param != null) {
            hasElement23 = true;
        } else {
            hasElement23 = false;
        }

        this.element23 = param;
    }

    /**
     * Same contract as the string setters; a null EmptyPullBean means C_24 is left out.
     */
    public final void setElement24(EmptyPullBean param) {
        if (param != null) {
            hasElement24 = true;
        } else {
            hasElement24 = false;
        }

        this.element24 = param;
    }

    public final void setElement25(EmptyPullBean param) {
        if (param != null) {
            hasElement25 = true;
        } else {
            hasElement25 = false;
        }

        this.element25 = param;
    }

    public final void setElement26(StringValueBean17 param) {
        if (param != null) {
            hasElement26 = true;
        } else {
            hasElement26 = false;
        }

        this.element26 = param;
    }

    public final void setElement27(StringBean120 param) {
        if (param != null) {
            hasElement27 = true;
        } else {
            hasElement27 = false;
        }

        this.element27 = param;
    }

    public final void setElement28(StringBean120 param) {
        if (param != null) {
            hasElement28 = true;
        } else {
            hasElement28 = false;
        }

        this.element28 = param;
    }

    public final void setElement29(StringBean120 param) {
        if (param != null) {
            hasElement29 = true;
        } else {
            hasElement29 = false;
        }

        this.element29 = param;
    }

    public final void setElement30(StringBean120 param) {
        if (param != null) {
            hasElement30 = true;
        } else {
            hasElement30 = false;
        }

        this.element30 = param;
    }

    public final void setElement31(StringBean120 param) {
        if (param != null) {
            hasElement31 = true;
        } else {
            hasElement31 = false;
        }

        this.element31 = param;
    }

    public final void setElement32(StringBean120 param) {
        if (param != null) {
            hasElement32 = true;
        } else {
            hasElement32 = false;
        }

        this.element32 = param;
    }

    /**
     * @param parentQName
     */
    public final XMLStreamReader getPullParser(QName parentQName) {

        // each set element contributes its QName followed by its value
        ArrayList elementList = new ArrayList();
        // Never filled, because this bean writes no attributes, but the reader constructor still
        // takes an attribute array, so an empty one is passed.
        ArrayList attribList = new ArrayList();

        // These checks run in ascending number order, which fixes the document order. Calling
        // setElement21 and then setElement19 still yields C_19 before C_21.
        if (hasElement19) {
            // The name goes in before the value so the list alternates name and value. With only
            // C_19 and C_20 set, the list is C_19, element19, C_20, element20, which is four
            // entries and two children.
            elementList.add(new QName("http://www.melsano.es/services/", "C_19"));

            // Guards the name/value pairing: if the flag is raised while the value is null,
            // serialization stops with a RuntimeException naming C_19 instead of leaving a name
            // without a value.
            if (element19 == null) {
                throw new RuntimeException("C_19 cannot be null!!");
            }

            elementList.add(element19);
        }

        if (hasElement20) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_20"));

            if (element20 == null) {
                throw new RuntimeException("C_20 cannot be null!!");
            }

            elementList.add(element20);
        }

        if (hasElement21) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_21"));

            if (element21 == null) {
                throw new RuntimeException("C_21 cannot be null!!");
            }

            elementList.add(element21);
        }

        if (hasElement22) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_22"));

            if (element22 == null) {
                throw new RuntimeException("C_22 cannot be null!!");
            }

            elementList.add(element22);
        }

        if (hasElement23) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_23"));

            if (element23 == null) {
                throw new RuntimeException("C_23 cannot be null!!");
            }

            elementList.add(element23);
        }

        // The EmptyPullBean children follow the same flag, name, null check and value sequence as
        // the string ones.
        if (hasElement24) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_24"));

            if (element24 == null) {
                throw new RuntimeException("C_24 cannot be null!!");
            }

            elementList.add(element24);
        }

        if (hasElement25) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_25"));

            if (element25 == null) {
                throw new RuntimeException("C_25 cannot be null!!");
            }

            elementList.add(element25);
        }

        if (hasElement26) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_26"));

            if (element26 == null) {
                throw new RuntimeException("C_26 cannot be null!!");
            }

            elementList.add(element26);
        }

        if (hasElement27) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_27"));

            if (element27 == null) {
                throw new RuntimeException("C_27 cannot be null!!");
            }

            elementList.add(element27);
        }

        if (hasElement28) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_28"));

            if (element28 == null) {
                throw new RuntimeException("C_28 cannot be null!!");
            }

            elementList.add(element28);
        }

        if (hasElement29) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_29"));

            if (element29 == null) {
                throw new RuntimeException("C_29 cannot be null!!");
            }

            elementList.add(element29);
        }

        if (hasElement30) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_30"));

            if (element30 == null) {
                throw new RuntimeException("C_30 cannot be null!!");
            }

            elementList.add(element30);
        }

        if (hasElement31) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_31"));

            if (element31 == null) {
                throw new RuntimeException("C_31 cannot be null!!");
            }

            elementList.add(element31);
        }

        // Last check, so when C_32 is set it is always the final child in the output.
        if (hasElement32) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_32"));

            if (element32 == null) {
                throw new RuntimeException("C_32 cannot be null!!");
            }

            elementList.add(element32);
        }

        // Converts both lists to arrays for the reader, so the reader sees the values present at
        // this moment. If no flag is set, both arrays are empty and the reader has no child
        // entries to emit.
        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());

    }
}
