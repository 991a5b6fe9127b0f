/*
 * Holds thirteen optional values, C_24 through C_36, and exposes them as a pull-parser view of one
 * XML element for data binding. Each setter stores its value and sets a companion flag to whether
 * the value is non-null. getPullParser then visits the flags in declaration order and, for each
 * one that is true, appends a namespaced child name followed by the value, so the order of the
 * if-blocks fixes the order of children in the output. Nothing is written as attributes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * The private fields are assigned only by the setters shown here, which keep each flag and its
 * value in step.
 */
public final class ServiceBlock24
implements ADBBean {

    private StringBean120 part24;
    /**
     * Paired with part24: true only while part24 is non-null, and read by getPullParser instead of
     * the field itself. The same pairing holds for every partNSet flag below.
     */
    private boolean part24Set = false;
    private StringBean120 part25;
    private boolean part25Set = false;
    private StringBean120 part26;
    private boolean part26Set = false;
    private StringBean120 part27;
    private boolean part27Set = false;
    private StringBean120 part28;
    private boolean part28Set = false;
    private StringBean120 part29;
    private boolean part29Set = false;
    private StringBean120 part30;
    private boolean part30Set = false;
    private StringBean120 part31;
    private boolean part31Set = false;
    private StringBean120 part32;
    private boolean part32Set = false;
    private StringBean120 part33;
    private boolean part33Set = false;
    private StringBean120 part34;
    private boolean part34Set = false;
    private StringBean120 part35;
    private boolean part35Set = false;
    private StringBean120 part36;
    private boolean part36Set = false;

    /**
     * Null clears the flag and the field together, which drops C_24 from the next getPullParser
     * output; any non-null value sets the flag.
     */
    public final void setPart24(StringBean120 param) {
        if (param != null) {
            this.part24Set = true;
        } else {
            this.part24Set = false;
        }
        this.part24 = param;
    }

    /**
     * A second non-null call replaces the stored value; the flag stays true, so C_25 is still
     * written once, not twice.
     */
    public final void setPart25(StringBean120 param) {
        if (param != null) {
            this.part25Set = true;
        } else {
            this.part25Set = false;
        }
        this.part25 = param;
    }

    public final void setPart26(StringBean120 param) {
        if (param != null) {
            this.part26Set = true;
        } else {
            this.part26Set = false;
        }
        this.part26 = param;
    }

    public final void setPart27(StringBean120 param) {
        if (param != null) {
            this.part27Set = true;
        } else {
            this.part27Set = false;
        }
        this.part27 = param;
    }

    public final void setPart28(StringBean120 param) {
        if (param != null) {
            this.part28Set = true;
        } else {
            this.part28Set = false;
        }
        this.part28 = param;
    }

    public final void setPart29(StringBean120 param) {
        if (param != null) {
            this.part29Set = true;
        } else {
            this.part29Set = false;
        }
        this.part29 = param;
    }

    /**
     * Setting part30 alone and leaving the rest null gives getPullParser a two-entry list: the
     * C_30 name and this value.
     */
    public final void setPart30(StringBean120 param) {
        if (param != null) {
            this.part30Set = true;
        } else {
            this.part30Set = false;
        }
        this.part30 = param;
    }

    public final void setPart31(StringBean120 param) {
        if (param != null) {
            this.part31Set = true;
        } else {
            this.part31Set = false;
        }
        this.part31 = param;
    }

    public final void setPart32(StringBean120 param) {
        if (param != null) {
            this.part32Set = true;
        } else {
            this.part32Set = false;
        }
        this.part32 = param;
    }

    public final void setPart33(StringBean120 param) {
        if (param != null) {
            this.part33Set = true;
        } else {
            this.part33Set = false;
        }
        this.part33 = param;
    }

    public final void setPart34(StringBean120 param) {
        if (param != null) {
            this.part34Set = true;
        } else {
            this.part34Set = false;
        }
        this.part34 = param;
    }

    public final void setPart35(StringBean120 param) {
        if (param != null) {
            this.part35Set = true;
        } else {
            this.part35Set = false;
        }
        this.part35 = param;
    }

    /**
     * Last in output order: if set, C_36 follows every other set child of this block.
     */
    public final void setPart36(StringBean120 param) {
        if (param != null) {
            this.part36Set = true;
        } else {
            this.part36Set = false;
        }
        this.part36 = param;
    }

    /**
     * Builds a fresh list on each call, so repeated calls reflect the current setter state and do
     * not accumulate entries. The element name comes from the caller; only the child names are
     * fixed here.
     */
    public final XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        ArrayList<Object> fieldList = new ArrayList<Object>();
        // Stays empty: the block writes no attributes, but the reader constructor still takes an
        // attribute array.
        ArrayList<Object> attribList = new ArrayList<Object>();
        // Each block adds two entries, the child name then the value; with all thirteen set the
        // list has 26 entries.
        if (this.part24Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_24"));
            // Fails fast with an unchecked exception rather than pairing a name with a null value;
            // the setters prevent this as long as they are the only writers.
            if (this.part24 == null) {
                throw new RuntimeException("C_24 cannot be null!!");
            }
            fieldList.add(this.part24);
        }
        if (this.part25Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_25"));
            if (this.part25 == null) {
                throw new RuntimeException("C_25 cannot be null!!");
            }
            fieldList.add(this.part25);
        }
        if (this.part26Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_26"));
            if (this.part26 == null) {
                throw new RuntimeException("C_26 cannot be null!!");
            }
            fieldList.add(this.part26);
        }
        if (this.part27Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_27"));
            if (this.part27 == null) {
                throw new RuntimeException("C_27 cannot be null!!");
            }
            fieldList.add(this.part27);
        }
        if (this.part28Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_28"));
            if (this.part28 == null) {
                throw new RuntimeException("C_28 cannot be null!!");
            }
            fieldList.add(this.part28);
        }
        if (this.part29Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_29"));
            if (this.part29 == null) {
                throw new RuntimeException("C_29 cannot be null!!");
            }
            fieldList.add(this.part29);
        }
        // Flags are checked independently, so a gap such as C_29 being unset does not stop C_30 or
        // later children from being written.
        if (this.part30Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_30"));
            if (this.part30 == null) {
                throw new RuntimeException("C_30 cannot be null!!");
            }
            fieldList.add(this.part30);
        }
        if (this.part31Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_31"));
            if (this.part31 == null) {
                throw new RuntimeException("C_31 cannot be null!!");
            }
            fieldList.add(this.part31);
        }
        if (this.part32Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_32"));
            if (this.part32 == null) {
                throw new RuntimeException("C_32 cannot be null!!");
            }
            fieldList.add(this.part32);
        }
        if (this.part33Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_33"));
            if (this.part33 == null) {
                throw new RuntimeException("C_33 cannot be null!!");
            }
            fieldList.add(this.part33);
        }
        if (this.part34Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_34"));
            if (this.part34 == null) {
                throw new RuntimeException("C_34 cannot be null!!");
            }
            fieldList.add(this.part34);
        }
        if (this.part35Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_35"));
            if (this.part35 == null) {
                throw new RuntimeException("C_35 cannot be null!!");
            }
            fieldList.add(this.part35);
        }
        if (this.part36Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_36"));
            if (this.part36 == null) {
                throw new RuntimeException("C_36 cannot be null!!");
            }
            fieldList.add(this.part36);
        }
        // toArray snapshots the list into the alternating name/value array the reader expects;
        // when no flag is set both arrays are empty and the reader covers only the qName element.
        return new ADBXMLStreamReaderImpl(qName, fieldList.toArray(), attribList.toArray());
    }
}
