/*
 * Holds fourteen optional values, C_40 through C_53, thirteen of one bean type and C_49 of a
 * different element type, and renders them as a pull-parser view of an XML element. Each setter
 * records the value with a flag that is true only for non-null input. getPullParser reads the
 * flags in a fixed order and appends a namespaced child name and its value for each set one. The
 * caller supplies the outer element name, and no attributes are produced.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * All state is the fourteen value/flag pairs held per instance.
 */
public final class ServiceBlock40
implements ADBBean {

    private StringBean120 part40;
    /**
     * True only while part40 is non-null; getPullParser consults this flag, not the field, to
     * choose whether C_40 appears.
     */
    private boolean part40Set = false;
    private StringBean120 part41;
    private boolean part41Set = false;
    private StringBean120 part42;
    private boolean part42Set = false;
    private StringBean120 part43;
    private boolean part43Set = false;
    private StringBean120 part44;
    private boolean part44Set = false;
    private StringBean120 part45;
    private boolean part45Set = false;
    private StringBean120 part46;
    private boolean part46Set = false;
    private StringBean120 part47;
    private boolean part47Set = false;
    private StringBean120 part48;
    private boolean part48Set = false;
    /**
     * The one member whose type differs; because getPullParser collects values as plain Objects,
     * it is added to the list exactly like the others.
     */
    private C49Element part49;
    private boolean part49Set = false;
    private StringBean120 part50;
    private boolean part50Set = false;
    private StringBean120 part51;
    private boolean part51Set = false;
    private StringBean120 part52;
    private boolean part52Set = false;
    private StringBean120 part53;
    private boolean part53Set = false;

    /**
     * Null resets the flag so C_40 is left out of the next output; non-null sets it and replaces
     * any earlier value.
     */
    public final void setPart40(StringBean120 param) {
        if (param != null) {
            this.part40Set = true;
        } else {
            this.part40Set = false;
        }
        this.part40 = param;
    }

    /**
     * Each setPartN follows the same rule; reordering fields or setters changes nothing, since
     * only the if-block order in getPullParser sets the output order.
     */
    public final void setPart41(StringBean120 param) {
        if (param != null) {
            this.part41Set = true;
        } else {
            this.part41Set = false;
        }
        this.part41 = param;
    }

    public final void setPart42(StringBean120 param) {
        if (param != null) {
            this.part42Set = true;
        } else {
            this.part42Set = false;
        }
        this.part42 = param;
    }

    public final void setPart43(StringBean120 param) {
        if (param != null) {
            this.part43Set = true;
        } else {
            this.part43Set = false;
        }
        this.part43 = param;
    }

    public final void setPart44(StringBean120 param) {
        if (param != null) {
            this.part44Set = true;
        } else {
            this.part44Set = false;
        }
        this.part44 = param;
    }

    public final void setPart45(StringBean120 param) {
        if (param != null) {
            this.part45Set = true;
        } else {
            this.part45Set = false;
        }
        this.part45 = param;
    }

    public final void setPart46(StringBean120 param) {
        if (param != null) {
            this.part46Set = true;
        } else {
            this.part46Set = false;
        }
        this.part46 = param;
    }

    public final void setPart47(StringBean120 param) {
        if (param != null) {
            this.part47Set = true;
        } else {
            this.part47Set = false;
        }
        this.part47 = param;
    }

    public final void setPart48(StringBean120 param) {
        if (param != null) {
            this.part48Set = true;
        } else {
            this.part48Set = false;
        }
        this.part48 = param;
    }

    /**
     * Same flag rule as the other setters, applied to the C_49 element type.
     */
    public final void setPart49(C49Element param) {
        if (param != null) {
            this.part49Set = true;
        } else {
            this.part49Set = false;
        }
        this.part49 = param;
    }

    public final void setPart50(StringBean120 param) {
        if (param != null) {
            this.part50Set = true;
        } else {
            this.part50Set = false;
        }
        this.part50 = param;
    }

    public final void setPart51(StringBean120 param) {
        if (param != null) {
            this.part51Set = true;
        } else {
            this.part51Set = false;
        }
        this.part51 = param;
    }

    public final void setPart52(StringBean120 param) {
        if (param != null) {
            this.part52Set = true;
        } else {
            this.part52Set = false;
        }
        this.part52 = param;
    }

    public final void setPart53(StringBean120 param) {
        if (param != null) {
            this.part53Set = true;
        } else {
            this.part53Set = false;
        }
        this.part53 = param;
    }

    /**
     * Builds a new list per call, so the result mirrors the current values and earlier calls leave
     * no residue.
     */
    public final XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        ArrayList<Object> fieldList = new ArrayList<Object>();
        // Left empty; passed only because the reader constructor takes an attribute array
        // alongside the fields.
        ArrayList<Object> attribList = new ArrayList<Object>();
        // Every set member contributes a pair, name first then value; setting only part40 and
        // part53 gives [C_40, part40, C_53, part53].
        if (this.part40Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_40"));
            // Guards against a name being emitted with no value; with the setters as the only
            // writers the flag is never true while the field is null.
            if (this.part40 == null) {
                throw new RuntimeException("C_40 cannot be null!!");
            }
            fieldList.add(this.part40);
        }
        if (this.part41Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_41"));
            if (this.part41 == null) {
                throw new RuntimeException("C_41 cannot be null!!");
            }
            fieldList.add(this.part41);
        }
        if (this.part42Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_42"));
            if (this.part42 == null) {
                throw new RuntimeException("C_42 cannot be null!!");
            }
            fieldList.add(this.part42);
        }
        if (this.part43Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_43"));
            if (this.part43 == null) {
                throw new RuntimeException("C_43 cannot be null!!");
            }
            fieldList.add(this.part43);
        }
        if (this.part44Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_44"));
            if (this.part44 == null) {
                throw new RuntimeException("C_44 cannot be null!!");
            }
            fieldList.add(this.part44);
        }
        if (this.part45Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_45"));
            if (this.part45 == null) {
                throw new RuntimeException("C_45 cannot be null!!");
            }
            fieldList.add(this.part45);
        }
        if (this.part46Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_46"));
            if (this.part46 == null) {
                throw new RuntimeException("C_46 cannot be null!!");
            }
            fieldList.add(this.part46);
        }
        if (this.part47Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_47"));
            if (this.part47 == null) {
                throw new RuntimeException("C_47 cannot be null!!");
            }
            fieldList.add(this.part47);
        }
        if (this.part48Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_48"));
            if (this.part48 == null) {
                throw new RuntimeException("C_48 cannot be null!!");
            }
            fieldList.add(this.part48);
        }
        // Position here decides that C_49 sits between C_48 and C_50 in the output, whatever its
        // type.
        if (this.part49Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_49"));
            if (this.part49 == null) {
                throw new RuntimeException("C_49 cannot be null!!");
            }
            fieldList.add(this.part49);
        }
        if (this.part50Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_50"));
            if (this.part50 == null) {
                throw new RuntimeException("C_50 cannot be null!!");
            }
            fieldList.add(this.part50);
        }
        if (this.part51Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_51"));
            if (this.part51 == null) {
                throw new RuntimeException("C_51 cannot be null!!");
            }
            fieldList.add(this.part51);
        }
        if (this.part52Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_52"));
            if (this.part52 == null) {
                throw new RuntimeException("C_52 cannot be null!!");
            }
            fieldList.add(this.part52);
        }
        // Checked last, so a set C_53 ends the child sequence; with all fourteen set the list
        // holds 28 entries.
        if (this.part53Set) {
            fieldList.add(new QName("http://www.melsano.es/services/", "C_53"));
            if (this.part53 == null) {
                throw new RuntimeException("C_53 cannot be null!!");
            }
            fieldList.add(this.part53);
        }
        // toArray hands the reader a snapshot; with nothing set both arrays are empty and only the
        // qName element itself is described.
        return new ADBXMLStreamReaderImpl(qName, fieldList.toArray(), attribList.toArray());
    }

}
