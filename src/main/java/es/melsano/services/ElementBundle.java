/*
 * Serializes a set of optional child values, C_5 through C_18 in the service namespace, as an
 * Axis2 ADB bean. Each value sits in a field paired with a boolean presence flag. The setter for a
 * slot writes both, and getPullParser reads only the flags to decide which children to emit.
 * Children always come out in fixed slot order from C_5 to C_18, whatever order the setters were
 * called in. The parent element carries no attributes, and a bean with nothing set yields a reader
 * over an empty child list.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ElementBundle implements ADBBean {
    /**
     * Slot C_5. Like every slot below, its value field is paired with the has-flag that follows
     * it, and the flag starts false so an untouched slot is left out of the output.
     */
    private StringBean120 element5;
    private boolean hasElement5 = false;
    private StringElementD element6;
    private boolean hasElement6 = false;
    private StringBean120 element7;
    private boolean hasElement7 = false;
    private StringBean120 element8;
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
    private StringNode element14;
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
     * Passing null clears the slot: the flag drops to false and C_5 is omitted. Calling again
     * replaces the earlier value, so the last call wins.
     */
    public final void setElement5(StringBean120 param) {
        if (param != null) {
            this.hasElement5 = true;
        } else {
            this.hasElement5 = false;
        }

        this.element5 = param;
    }

    /**
     * C_6 takes a StringElementD, which is written as xs:string text content inside C_6.
     */
    public final void setElement6(StringElementD param) {
        if (param != null) {
            this.hasElement6 = true;
        } else {
            this.hasElement6 = false;
        }

        this.element6 = param;
    }

    /**
     * Same flag-and-value pattern as the other setters; passing null removes C_7 from the output.
     */
    public final void setElement7(StringBean120 param) {
        if (param != null) {
            this.hasElement7 = true;
        } else {
            this.hasElement7 = false;
        }

        this.element7 = param;
    }

    public final void setElement8(StringBean120 param) {
        if (param != null) {
            this.hasElement8 = true;
        } else {
            this.hasElement8 = false;
        }

        this.element8 = param;
    }

    public final void setElement9(StringBean120 param) {
        if (param != null) {
            this.hasElement9 = true;
        } else {
            this.hasElement9 = false;
        }

        this.element9 = param;
    }

    public final void setElement10(StringBean120 param) {
        if (param != null) {
            this.hasElement10 = true;
        } else {
            this.hasElement10 = false;
        }

        this.element10 = param;
    }

    public final void setElement11(StringBean120 param) {
        if (param != null) {
            this.hasElement11 = true;
        } else {
            this.hasElement11 = false;
        }

        this.element11 = param;
    }

    public final void setElement12(StringBean120 param) {
        if (param != null) {
            this.hasElement12 = true;
        } else {
            this.hasElement12 = false;
        }

        this.element12 = param;
    }

    public final void setElement13(StringBean120 param) {
        if (param != null) {
            this.hasElement13 = true;
        } else {
            this.hasElement13 = false;
        }

        this.element13 = param;
    }

    /**
     * C_14 is the one slot typed StringNode. Apart from the type, it follows the same rule that
     * null clears the slot.
     */
    public final void setElement14(StringNode param) {
        if (param != null) {
            this.hasElement14 = true;
        } else {
            this.hasElement14 = false;
        }

        this.element14 = param;
    }

    public final void setElement15(StringBean120 param) {
        if (param != null) {
            this.hasElement15 = true;
        } else {
            this.hasElement15 = false;
        }

        this.element15 = param;
    }

    public final void setElement16(StringBean120 param) {
        if (param != null) {
            this.hasElement16 = true;
        } else {
            this.hasElement16 = false;
        }

        this.element16 = param;
    }

    public final void setElement17(StringBean120 param) {
        if (param != null) {
            this.hasElement17 = true;
        } else {
            this.hasElement17 = false;
        }

        this.element17 = param;
    }

    /**
     * Last slot; when set, its child is written after every other set child.
     */
    public final void setElement18(StringBean120 param) {
        if (param != null) {
            this.hasElement18 = true;
        } else {
            this.hasElement18 = false;
        }

        this.element18 = param;
    }

    // Only elements that were set are written, each as its QName followed by its value.
    public final XMLStreamReader getPullParser(QName parentQName) {
        // Holds entries in pairs: QName, value, QName, value. The reader built at the end takes
        // each QName as the element name for the object right after it, so a name must never be
        // added without its value. Example: with only C_6 and C_14 set, the list is [C_6 name,
        // element6, C_14 name, element14], which is four entries.
        ArrayList<Object> elementList = new ArrayList<Object>();
        // Stays empty, so this bean writes no attributes on the parent element.
        ArrayList<Object> attribList = new ArrayList<Object>();

        // Each block adds the name first and then checks the value. If a check throws, the partly
        // filled list is dropped along with it and no reader is returned.
        if (this.hasElement5) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_5"));

            // The setters are the only writers of these private fields, so a flag is true only
            // when its value is non-null. This check enforces that pairing for each slot.
            if (this.element5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }

            elementList.add(this.element5);
        }

        // C_6 holds a StringElementD, which emits its string as text content under the name it is
        // given.
        if (this.hasElement6) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_6"));

            if (this.element6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }

            elementList.add(this.element6);
        }

        // Blocks run in slot order, so moving a block changes the child order in the produced XML.
        if (this.hasElement7) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_7"));

            if (this.element7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }

            elementList.add(this.element7);
        }

        if (this.hasElement8) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_8"));

            if (this.element8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }

            elementList.add(this.element8);
        }

        if (this.hasElement9) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_9"));

            if (this.element9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }

            elementList.add(this.element9);
        }

        // The error message names the slot, so a failure points straight at C_10.
        if (this.hasElement10) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_10"));

            if (this.element10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }

            elementList.add(this.element10);
        }

        if (this.hasElement11) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_11"));

            if (this.element11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }

            elementList.add(this.element11);
        }

        if (this.hasElement12) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_12"));

            if (this.element12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }

            elementList.add(this.element12);
        }

        if (this.hasElement13) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_13"));

            if (this.element13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }

            elementList.add(this.element13);
        }

        // C_14 goes through the same name-then-value path even though its type differs; turning
        // the value into XML is left to the reader.
        if (this.hasElement14) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_14"));

            if (this.element14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }

            elementList.add(this.element14);
        }

        if (this.hasElement15) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_15"));

            if (this.element15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }

            elementList.add(this.element15);
        }

        if (this.hasElement16) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_16"));

            if (this.element16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }

            elementList.add(this.element16);
        }

        if (this.hasElement17) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_17"));

            if (this.element17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }

            elementList.add(this.element17);
        }

        // Final optional child, placed after C_17 when both are set.
        if (this.hasElement18) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_18"));

            if (this.element18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }

            elementList.add(this.element18);
        }

        // parentQName becomes the enclosing element, and the caller picks it, so the same bundle
        // can be written under any name. The lists are turned into arrays here, and nothing reads
        // them after this call.
        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());
    }
}
