/*
 * Holds fourteen optional child values numbered 5 through 18 and turns the ones that are set into
 * an Axis2 StAX pull parser. Most children are StringBean120; C_6, C_8 and C_14 use
 * StringElementK, StringWrapperOne and StringRef. Every setter writes one value field and its
 * presence flag together. getPullParser reads those pairs in ascending number order, so callers
 * must finish setting values before requesting the reader. No attributes are ever emitted.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 *  BundleRecord5To18 bean class
 */
@SuppressWarnings("unchecked")

public final class BundleRecord5To18 implements ADBBean {
    /**
     * Written as C_5, but only while hasElement5 is true; nothing else in this class reads it.
     */
    private StringBean120 element5;

    /**
     * Defaults to false, so an untouched bean produces no C_5 child.
     */
    private boolean hasElement5 = false;

    /**
     * Typed StringElementK, so setElement6 rejects the StringBean120 values used by its neighbours
     * at compile time.
     */
    private StringElementK element6;

    private boolean hasElement6 = false;

    private StringBean120 element7;

    private boolean hasElement7 = false;

    /**
     * Holds a StringWrapperOne; like every child, it is emitted only when its flag is raised.
     */
    private StringWrapperOne element8;

    private boolean hasElement8 = false;

    private StringBean120 element9;

    private boolean hasElement9 = false;

    private StringBean120 element10;

    private boolean hasElement10 = false;

    private StringBean120 element11;

    private boolean hasElement11 = false;

    private StringBean120 element12;

    private boolean hasElement12 = false;

    private StringBean120 element13;

    private boolean hasElement13 = false;

    /**
     * The only StringRef child; it keeps its slot between C_13 and C_15 in output order.
     */
    private StringRef element14;

    private boolean hasElement14 = false;

    private StringBean120 element15;

    private boolean hasElement15 = false;

    private StringBean120 element16;

    private boolean hasElement16 = false;

    private StringBean120 element17;

    private boolean hasElement17 = false;

    private StringBean120 element18;

    private boolean hasElement18 = false;

    /**
     * Stores the value and derives hasElement5 from it. Passing null clears the element so it is
     * omitted, and calling the setter again replaces the earlier value.
     */
    public final void setElement5(StringBean120 param) {
        // The flag is computed from the argument, not set unconditionally, which is what lets null
        // act as unset.
        if (param != null) {
            hasElement5 = true;
        } else {
            hasElement5 = false;
        }

        this.element5 = param;
    }

    /**
     * Same rule as the other setters, applied to the StringElementK child C_6.
     */
    public final void setElement6(StringElementK param) {
        if (param != null) {
            hasElement6 = true;
        } else {
            hasElement6 = false;
        }

        this.element6 = param;
    }

    public final void setElement7(StringBean120 param) {
        if (param != null) {
            hasElement7 = true;
        } else {
            hasElement7 = false;
        }

        this.element7 = param;
    }

    /**
     * A null StringWrapperOne lowers hasElement8, so C_8 disappears from the next reader built.
     */
    public final void setElement8(StringWrapperOne param) {
        if (param != null) {
            hasElement8 = true;
        } else {
            hasElement8 = false;
        }

        this.element8 = param;
    }

    public final void setElement9(StringBean120 param) {
        if (param != null) {
            hasElement9 = true;
        } else {
            hasElement9 = false;
        }

        this.element9 = param;
    }

    public final void setElement10(StringBean120 param) {
        if (param != null) {
            hasElement10 = true;
        } else {
            hasElement10 = false;
        }

        this.element10 = param;
    }

    public final void setElement11(StringBean120 param) {
        if (param != null) {
            hasElement11 = true;
        } else {
            hasElement11 = false;
        }

        this.element11 = param;
    }

    public final void setElement12(StringBean120 param) {
        if (param != null) {
            hasElement12 = true;
        } else {
            hasElement12 = false;
        }

        this.element12 = param;
    }

    public final void setElement13(StringBean120 param) {
        if (param != null) {
            hasElement13 = true;
        } else {
            hasElement13 = false;
        }

        this.element13 = param;
    }

    /**
     * The StringRef setter follows the same store-and-flag rule; null means C_14 is not written.
     */
    public final void setElement14(StringRef param) {
        if (param != null) {
            hasElement14 = true;
        } else {
            hasElement14 = false;
        }

        this.element14 = param;
    }

    public final void setElement15(StringBean120 param) {
        if (param != null) {
            hasElement15 = true;
        } else {
            hasElement15 = false;
        }

        this.element15 = param;
    }

    public final void setElement16(StringBean120 param) {
        if (param != null) {
            hasElement16 = true;
        } else {
            hasElement16 = false;
        }

        this.element16 = param;
    }

    public final void setElement17(StringBean120 param) {
        if (param != null) {
            hasElement17 = true;
        } else {
            hasElement17 = false;
        }

        this.element17 = param;
    }

    public final void setElement18(StringBean120 param) {
        if (param != null) {
            hasElement18 = true;
        } else {
            hasElement18 = false;
        }

        this.element18 = param;
    }

    /**
     * @param parentQName
     */
    public final XMLStreamReader getPullParser(QName parentQName) {

        // each set element contributes its QName followed by its value
        ArrayList elementList = new ArrayList();
        // Kept empty, so the reader gets a zero-length attribute array.
        ArrayList attribList = new ArrayList();

        // Checks run from 5 up to 18, fixing document order. Setting C_14 before C_6 still puts
        // C_6 first in the output.
        if (hasElement5) {
            // Name before value keeps the list alternating. With C_5 and C_8 set, it holds C_5,
            // element5, C_8, element8, which is four entries for two children.
            elementList.add(new QName("http://www.melsano.es/services/", "C_5"));

            // If the flag is up but the value is null, serialization aborts with a
            // RuntimeException naming C_5 instead of writing a name without content.
            if (element5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }

            elementList.add(element5);
        }

        if (hasElement6) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_6"));

            if (element6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }

            elementList.add(element6);
        }

        if (hasElement7) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_7"));

            if (element7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }

            elementList.add(element7);
        }

        if (hasElement8) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_8"));

            if (element8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }

            elementList.add(element8);
        }

        if (hasElement9) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_9"));

            if (element9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }

            elementList.add(element9);
        }

        if (hasElement10) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_10"));

            if (element10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }

            elementList.add(element10);
        }

        if (hasElement11) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_11"));

            if (element11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }

            elementList.add(element11);
        }

        if (hasElement12) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_12"));

            if (element12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }

            elementList.add(element12);
        }

        if (hasElement13) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_13"));

            if (element13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }

            elementList.add(element13);
        }

        // C_14 goes through the same name, null check and value sequence despite its different
        // type.
        if (hasElement14) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_14"));

            if (element14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }

            elementList.add(element14);
        }

        if (hasElement15) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_15"));

            if (element15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }

            elementList.add(element15);
        }

        if (hasElement16) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_16"));

            if (element16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }

            elementList.add(element16);
        }

        if (hasElement17) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_17"));

            if (element17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }

            elementList.add(element17);
        }

        // Final check, so a set C_18 is always the last child produced.
        if (hasElement18) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_18"));

            if (element18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }

            elementList.add(element18);
        }

        // Both lists are copied into arrays at this point, so later setter calls do not alter this
        // reader. With no flags raised, the reader has no child entries.
        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());

    }
}
