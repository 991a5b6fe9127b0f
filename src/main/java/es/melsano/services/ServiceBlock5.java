/*
 * Holds fourteen optional values, C_5 through C_18, and turns them into a pull-parser view of one
 * XML element for data binding. Setters store each value and set its flag to whether the value is
 * non-null. getPullParser then walks the flags in ascending order and, for each true one, appends
 * the namespaced child name followed by the value. The outer element name is passed in by the
 * caller and no attributes are emitted.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Instances are mutable holders; the same object can be rendered again after further setter calls.
 */
public final class ServiceBlock5
implements ADBBean {

    private StringBean120 part5;
    /**
     * True only while part5 holds a non-null value; each later partNSet flag pairs with its field
     * the same way.
     */
    private boolean part5Set = false;
    private StringBean120 part6;
    private boolean part6Set = false;
    private StringBean120 part7;
    private boolean part7Set = false;
    private StringBean120 part8;
    private boolean part8Set = false;
    private StringBean120 part9;
    private boolean part9Set = false;
    private StringBean120 part10;
    private boolean part10Set = false;
    private StringBean120 part11;
    private boolean part11Set = false;
    private StringBean120 part12;
    private boolean part12Set = false;
    private StringBean120 part13;
    private boolean part13Set = false;
    private StringBean120 part14;
    private boolean part14Set = false;
    private StringBean120 part15;
    private boolean part15Set = false;
    private StringBean120 part16;
    private boolean part16Set = false;
    private StringBean120 part17;
    private boolean part17Set = false;
    private StringBean120 part18;
    private boolean part18Set = false;

    /**
     * Null both clears the flag and stores null, so C_5 is omitted from the next getPullParser
     * result.
     */
    public final void setPart5(StringBean120 param) {
        if (param != null) {
            this.part5Set = true;
        } else {
            this.part5Set = false;
        }
        this.part5 = param;
    }

    public final void setPart6(StringBean120 param) {
        if (param != null) {
            this.part6Set = true;
        } else {
            this.part6Set = false;
        }
        this.part6 = param;
    }

    public final void setPart7(StringBean120 param) {
        if (param != null) {
            this.part7Set = true;
        } else {
            this.part7Set = false;
        }
        this.part7 = param;
    }

    public final void setPart8(StringBean120 param) {
        if (param != null) {
            this.part8Set = true;
        } else {
            this.part8Set = false;
        }
        this.part8 = param;
    }

    public final void setPart9(StringBean120 param) {
        if (param != null) {
            this.part9Set = true;
        } else {
            this.part9Set = false;
        }
        this.part9 = param;
    }

    /**
     * From C_10 on the element names have two digits, but output order comes only from the
     * if-block sequence, not from sorting names.
     */
    public final void setPart10(StringBean120 param) {
        if (param != null) {
            this.part10Set = true;
        } else {
            this.part10Set = false;
        }
        this.part10 = param;
    }

    public final void setPart11(StringBean120 param) {
        if (param != null) {
            this.part11Set = true;
        } else {
            this.part11Set = false;
        }
        this.part11 = param;
    }

    public final void setPart12(StringBean120 param) {
        if (param != null) {
            this.part12Set = true;
        } else {
            this.part12Set = false;
        }
        this.part12 = param;
    }

    public final void setPart13(StringBean120 param) {
        if (param != null) {
            this.part13Set = true;
        } else {
            this.part13Set = false;
        }
        this.part13 = param;
    }

    public final void setPart14(StringBean120 param) {
        if (param != null) {
            this.part14Set = true;
        } else {
            this.part14Set = false;
        }
        this.part14 = param;
    }

    public final void setPart15(StringBean120 param) {
        if (param != null) {
            this.part15Set = true;
        } else {
            this.part15Set = false;
        }
        this.part15 = param;
    }

    public final void setPart16(StringBean120 param) {
        if (param != null) {
            this.part16Set = true;
        } else {
            this.part16Set = false;
        }
        this.part16 = param;
    }

    public final void setPart17(StringBean120 param) {
        if (param != null) {
            this.part17Set = true;
        } else {
            this.part17Set = false;
        }
        this.part17 = param;
    }

    /**
     * Last setter in output order; a set C_18 closes the child sequence.
     */
    public final void setPart18(StringBean120 param) {
        if (param != null) {
            this.part18Set = true;
        } else {
            this.part18Set = false;
        }
        this.part18 = param;
    }

    /**
     * Returns a new reader over a freshly built list each call; it reads state but never changes
     * the setters' flags.
     */
    public final XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        ArrayList<Object> fieldList = new ArrayList<Object>();
        // Empty here; the reader constructor needs an attribute array to go with the fields.
        ArrayList<Object> attribList = new ArrayList<Object>();
        // Each true flag adds exactly two entries, name then value, so the list length is twice
        // the number of set members, at most 28.
        if (this.part5Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_5"));
            // Stops with an unchecked exception before a name could be paired with null; while
            // values change only through the setters, the flag is never true with a null field.
            if (this.part5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }
            fieldList.add(this.part5);
        }
        if (this.part6Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_6"));
            if (this.part6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }
            fieldList.add(this.part6);
        }
        if (this.part7Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_7"));
            if (this.part7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }
            fieldList.add(this.part7);
        }
        if (this.part8Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_8"));
            if (this.part8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }
            fieldList.add(this.part8);
        }
        if (this.part9Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_9"));
            if (this.part9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }
            fieldList.add(this.part9);
        }
        // Flags are independent: leaving C_9 unset still lets C_10 onward be written, so the
        // output may have gaps in the numbering.
        if (this.part10Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_10"));
            if (this.part10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }
            fieldList.add(this.part10);
        }
        if (this.part11Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_11"));
            if (this.part11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }
            fieldList.add(this.part11);
        }
        if (this.part12Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_12"));
            if (this.part12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }
            fieldList.add(this.part12);
        }
        if (this.part13Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_13"));
            if (this.part13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }
            fieldList.add(this.part13);
        }
        if (this.part14Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_14"));
            if (this.part14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }
            fieldList.add(this.part14);
        }
        if (this.part15Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_15"));
            if (this.part15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }
            fieldList.add(this.part15);
        }
        if (this.part16Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_16"));
            if (this.part16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }
            fieldList.add(this.part16);
        }
        if (this.part17Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_17"));
            if (this.part17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }
            fieldList.add(this.part17);
        }
        // With only part6 and part18 set, the list ends as [C_6, part6, C_18, part18].
        if (this.part18Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_18"));
            if (this.part18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }
            fieldList.add(this.part18);
        }
        // toArray passes a snapshot; when no member is set both arrays are empty and only the
        // qName element is described.
        return new ADBXMLStreamReaderImpl(qName, fieldList.toArray(), attribList.toArray());
    }
}
