/*
 * Gathers fourteen optional child elements, C_40 through C_53, and builds an Axis2 pull parser
 * over the ones that are set. Each setter records a value and a matching presence flag.
 * getPullParser reads the flags in ascending element number and, for each present child, appends
 * its qualified name followed by its value. The resulting reader writes those children inside a
 * wrapper element whose name the caller passes in. Each call builds fresh lists, so the method can
 * be called more than once, and each reader reflects the setters run up to that call.
 */
package es.melsano.services;

public final class ElementGroupC40To53Bean implements org.apache.axis2.databinding.ADBBean {

    /**
     * Child value for C_40; it is ignored unless hasElement40 is true.
     */
    private StringBean120 element40;

    /**
     * Presence flag for element40. Every hasElement field in this class is set only by its own
     * setter, and only getPullParser reads it.
     */
    private boolean hasElement40 = false;

    private StringBean120 element41;

    private boolean hasElement41 = false;

    private StringBean120 element42;

    private boolean hasElement42 = false;

    private StringBean120 element43;

    private boolean hasElement43 = false;

    private StringBean120 element44;

    private boolean hasElement44 = false;

    /**
     * element45, element46 and element47 each have a different value type, so their setters cannot
     * be given one another's values.
     */
    private StringBean46 element45;

    private boolean hasElement45 = false;

    private StringBeanFour element46;

    private boolean hasElement46 = false;

    private StringBeanTwelve element47;

    private boolean hasElement47 = false;

    private StringBean120 element48;

    private boolean hasElement48 = false;

    private StringBean120 element49;

    private boolean hasElement49 = false;

    private StringValue4 element50;

    private boolean hasElement50 = false;

    private StringValue11 element51;

    private boolean hasElement51 = false;

    private StringBean147 element52;

    private boolean hasElement52 = false;

    private StringBean225 element53;

    private boolean hasElement53 = false;


    /**
     * With every flag false at construction, a reader built straight away contains only the
     * wrapper element.
     */
    public ElementGroupC40To53Bean() {
    }


    /**
     * Both the flag and the value are overwritten on every call, so the last call wins; passing
     * null after a real value removes C_40 again.
     */
    public final void setElement40(StringBean120 content) {
        if (content != null) {
            this.hasElement40 = true;
        } else {
            this.hasElement40 = false;
        }

        this.element40 = content;
    }

    public final void setElement41(StringBean120 content) {
        if (content != null) {
            this.hasElement41 = true;
        } else {
            this.hasElement41 = false;
        }

        this.element41 = content;
    }

    public final void setElement42(StringBean120 content) {
        if (content != null) {
            this.hasElement42 = true;
        } else {
            this.hasElement42 = false;
        }

        this.element42 = content;
    }

    public final void setElement43(StringBean120 content) {
        if (content != null) {
            this.hasElement43 = true;
        } else {
            this.hasElement43 = false;
        }

        this.element43 = content;
    }

    public final void setElement44(StringBean120 content) {
        if (content != null) {
            this.hasElement44 = true;
        } else {
            this.hasElement44 = false;
        }

        this.element44 = content;
    }

    /**
     * This follows the same rule as the other setters: a non-null argument makes C_45 appear and
     * null makes it disappear.
     */
    public final void setElement45(StringBean46 content) {
        if (content != null) {
            this.hasElement45 = true;
        } else {
            this.hasElement45 = false;
        }

        this.element45 = content;
    }

    public final void setElement46(StringBeanFour content) {
        if (content != null) {
            this.hasElement46 = true;
        } else {
            this.hasElement46 = false;
        }

        this.element46 = content;
    }

    public final void setElement47(StringBeanTwelve content) {
        if (content != null) {
            this.hasElement47 = true;
        } else {
            this.hasElement47 = false;
        }

        this.element47 = content;
    }

    public final void setElement48(StringBean120 content) {
        if (content != null) {
            this.hasElement48 = true;
        } else {
            this.hasElement48 = false;
        }

        this.element48 = content;
    }

    public final void setElement49(StringBean120 content) {
        if (content != null) {
            this.hasElement49 = true;
        } else {
            this.hasElement49 = false;
        }

        this.element49 = content;
    }

    /**
     * element50 and element51 take their own types; the flag handling is the same as for every
     * other child.
     */
    public final void setElement50(StringValue4 content) {
        if (content != null) {
            this.hasElement50 = true;
        } else {
            this.hasElement50 = false;
        }

        this.element50 = content;
    }

    public final void setElement51(StringValue11 content) {
        if (content != null) {
            this.hasElement51 = true;
        } else {
            this.hasElement51 = false;
        }

        this.element51 = content;
    }

    public final void setElement52(StringBean147 content) {
        if (content != null) {
            this.hasElement52 = true;
        } else {
            this.hasElement52 = false;
        }

        this.element52 = content;
    }

    /**
     * C_53 closes the child sequence whenever it is present, since its block runs last in
     * getPullParser.
     */
    public final void setElement53(StringBean225 content) {
        if (content != null) {
            this.hasElement53 = true;
        } else {
            this.hasElement53 = false;
        }

        this.element53 = content;
    }


    /**
     * pull parser over the elements that have been set
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName qName) {
        // Receives two entries per present child in ascending number order. With only element45
        // and element53 set it ends as C_45, element45, C_53, element53; with nothing set it stays
        // empty.
        java.util.ArrayList elementList = new java.util.ArrayList();
        // Never filled, so the wrapper element is written with no attributes.
        java.util.ArrayList attribList = new java.util.ArrayList();

        // Blocks run in this fixed order, which is the child order in the output; moving a block
        // moves that element.
        if (this.hasElement40) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_40"));

            // Keeps a name from being followed by a null value; the exception ends getPullParser
            // before any reader exists.
            if (this.element40 == null) {
                throw new RuntimeException("C_40 cannot be null!!");
            }
            elementList.add(this.element40);
        }

        if (this.hasElement41) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_41"));

            if (this.element41 == null) {
                throw new RuntimeException("C_41 cannot be null!!");
            }
            elementList.add(this.element41);
        }

        if (this.hasElement42) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_42"));

            if (this.element42 == null) {
                throw new RuntimeException("C_42 cannot be null!!");
            }
            elementList.add(this.element42);
        }

        if (this.hasElement43) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_43"));

            if (this.element43 == null) {
                throw new RuntimeException("C_43 cannot be null!!");
            }
            elementList.add(this.element43);
        }

        if (this.hasElement44) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_44"));

            if (this.element44 == null) {
                throw new RuntimeException("C_44 cannot be null!!");
            }
            elementList.add(this.element44);
        }

        if (this.hasElement45) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_45"));

            if (this.element45 == null) {
                throw new RuntimeException("C_45 cannot be null!!");
            }
            elementList.add(this.element45);
        }

        if (this.hasElement46) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_46"));

            if (this.element46 == null) {
                throw new RuntimeException("C_46 cannot be null!!");
            }
            elementList.add(this.element46);
        }

        if (this.hasElement47) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_47"));

            if (this.element47 == null) {
                throw new RuntimeException("C_47 cannot be null!!");
            }
            elementList.add(this.element47);
        }

        // C_48 and C_49 use the same value type as C_40 through C_44 and are handled the same way.
        if (this.hasElement48) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_48"));

            if (this.element48 == null) {
                throw new RuntimeException("C_48 cannot be null!!");
            }
            elementList.add(this.element48);
        }

        if (this.hasElement49) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_49"));

            if (this.element49 == null) {
                throw new RuntimeException("C_49 cannot be null!!");
            }
            elementList.add(this.element49);
        }

        if (this.hasElement50) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_50"));

            if (this.element50 == null) {
                throw new RuntimeException("C_50 cannot be null!!");
            }
            elementList.add(this.element50);
        }

        if (this.hasElement51) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_51"));

            if (this.element51 == null) {
                throw new RuntimeException("C_51 cannot be null!!");
            }
            elementList.add(this.element51);
        }

        if (this.hasElement52) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_52"));

            if (this.element52 == null) {
                throw new RuntimeException("C_52 cannot be null!!");
            }
            elementList.add(this.element52);
        }

        // Last block, so nothing follows C_53 in the child sequence.
        if (this.hasElement53) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_53"));

            if (this.element53 == null) {
                throw new RuntimeException("C_53 cannot be null!!");
            }
            elementList.add(this.element53);
        }

        // The list contents are copied into arrays before the reader is built; later setter calls
        // change the bean's fields but not these arrays.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }

}
