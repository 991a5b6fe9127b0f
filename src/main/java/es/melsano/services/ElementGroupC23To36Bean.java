/*
 * Collects fourteen optional child elements, C_23 through C_36, and exposes the present ones as an
 * Axis2 pull parser for writing out as XML. Every setter pairs a stored value with a presence
 * flag. getPullParser walks those flags in ascending element number and appends a name and then
 * the value for each child that is present. The caller supplies the wrapper element name, so the
 * bean does not fix the element it is written under. If no setter has received a non-null value,
 * the reader yields the wrapper element with no children.
 */
package es.melsano.services;

public final class ElementGroupC23To36Bean implements org.apache.axis2.databinding.ADBBean {

    /**
     * Child value for C_23; it is only read while hasElement23 is true.
     */
    private StringBean120 element23;

    /**
     * Presence flag for element23. Each later hasElement field plays the same role for its own
     * child, and getPullParser checks these flags, not the value fields, when deciding what to
     * emit.
     */
    private boolean hasElement23 = false;

    private StringBean27 element24;

    private boolean hasElement24 = false;

    private StringBean145 element25;

    private boolean hasElement25 = false;

    private StringValueBean19 element26;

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

    private StringBean120 element33;

    private boolean hasElement33 = false;

    private StringParamD element34;

    private boolean hasElement34 = false;

    private StringParamN element35;

    private boolean hasElement35 = false;

    private StringBean120 element36;

    private boolean hasElement36 = false;


    /**
     * All fourteen flags start false, so a newly built bean produces an empty wrapper until a
     * setter receives a non-null value.
     */
    public ElementGroupC23To36Bean() {
    }


    /**
     * The value and its flag are updated together, so the flag is true exactly when element23
     * holds a non-null value; a later call with null drops C_23 from the output.
     */
    public final void setElement23(StringBean120 content) {
        if (content != null) {
            this.hasElement23 = true;
        } else {
            this.hasElement23 = false;
        }

        this.element23 = content;
    }

    public final void setElement24(StringBean27 content) {
        if (content != null) {
            this.hasElement24 = true;
        } else {
            this.hasElement24 = false;
        }

        this.element24 = content;
    }

    public final void setElement25(StringBean145 content) {
        if (content != null) {
            this.hasElement25 = true;
        } else {
            this.hasElement25 = false;
        }

        this.element25 = content;
    }

    /**
     * Calling this twice keeps only the last value, so C_26 appears at most once in the output.
     */
    public final void setElement26(StringValueBean19 content) {
        if (content != null) {
            this.hasElement26 = true;
        } else {
            this.hasElement26 = false;
        }

        this.element26 = content;
    }

    public final void setElement27(StringBean120 content) {
        if (content != null) {
            this.hasElement27 = true;
        } else {
            this.hasElement27 = false;
        }

        this.element27 = content;
    }

    public final void setElement28(StringBean120 content) {
        if (content != null) {
            this.hasElement28 = true;
        } else {
            this.hasElement28 = false;
        }

        this.element28 = content;
    }

    public final void setElement29(StringBean120 content) {
        if (content != null) {
            this.hasElement29 = true;
        } else {
            this.hasElement29 = false;
        }

        this.element29 = content;
    }

    public final void setElement30(StringBean120 content) {
        if (content != null) {
            this.hasElement30 = true;
        } else {
            this.hasElement30 = false;
        }

        this.element30 = content;
    }

    public final void setElement31(StringBean120 content) {
        if (content != null) {
            this.hasElement31 = true;
        } else {
            this.hasElement31 = false;
        }

        this.element31 = content;
    }

    public final void setElement32(StringBean120 content) {
        if (content != null) {
            this.hasElement32 = true;
        } else {
            this.hasElement32 = false;
        }

        this.element32 = content;
    }

    public final void setElement33(StringBean120 content) {
        if (content != null) {
            this.hasElement33 = true;
        } else {
            this.hasElement33 = false;
        }

        this.element33 = content;
    }

    /**
     * setElement34 and setElement35 take different parameter types, so a value built for one child
     * cannot be passed to the other without a compile error.
     */
    public final void setElement34(StringParamD content) {
        if (content != null) {
            this.hasElement34 = true;
        } else {
            this.hasElement34 = false;
        }

        this.element34 = content;
    }

    public final void setElement35(StringParamN content) {
        if (content != null) {
            this.hasElement35 = true;
        } else {
            this.hasElement35 = false;
        }

        this.element35 = content;
    }

    /**
     * C_36 is the last child written whenever it is present, regardless of when this setter is
     * called.
     */
    public final void setElement36(StringBean120 content) {
        if (content != null) {
            this.hasElement36 = true;
        } else {
            this.hasElement36 = false;
        }

        this.element36 = content;
    }


    /**
     * pull parser over the elements that have been set
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName qName) {
        // The list is filled in ascending element order, two entries per present child. Setting
        // only element25 and element36 gives C_25, element25, C_36, element36, so the reader
        // writes C_25 before C_36.
        java.util.ArrayList elementList = new java.util.ArrayList();
        // Nothing is ever added to this list, so the attribute array passed on is empty.
        java.util.ArrayList attribList = new java.util.ArrayList();

        // Each block adds the name first and the value second; the reader depends on that pairing
        // to match every value with its element name.
        if (this.hasElement23) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_23"));

            // Stops a set flag from pairing a name with a null value. If this throws, the
            // RuntimeException leaves getPullParser and no reader is returned.
            if (this.element23 == null) {
                throw new RuntimeException("C_23 cannot be null!!");
            }
            elementList.add(this.element23);
        }

        if (this.hasElement24) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_24"));

            if (this.element24 == null) {
                throw new RuntimeException("C_24 cannot be null!!");
            }
            elementList.add(this.element24);
        }

        if (this.hasElement25) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_25"));

            if (this.element25 == null) {
                throw new RuntimeException("C_25 cannot be null!!");
            }
            elementList.add(this.element25);
        }

        if (this.hasElement26) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_26"));

            if (this.element26 == null) {
                throw new RuntimeException("C_26 cannot be null!!");
            }
            elementList.add(this.element26);
        }

        // Blocks C_27 through C_33 share one value type and differ only in the flag, the field and
        // the element name they use.
        if (this.hasElement27) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_27"));

            if (this.element27 == null) {
                throw new RuntimeException("C_27 cannot be null!!");
            }
            elementList.add(this.element27);
        }

        if (this.hasElement28) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_28"));

            if (this.element28 == null) {
                throw new RuntimeException("C_28 cannot be null!!");
            }
            elementList.add(this.element28);
        }

        if (this.hasElement29) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_29"));

            if (this.element29 == null) {
                throw new RuntimeException("C_29 cannot be null!!");
            }
            elementList.add(this.element29);
        }

        if (this.hasElement30) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_30"));

            if (this.element30 == null) {
                throw new RuntimeException("C_30 cannot be null!!");
            }
            elementList.add(this.element30);
        }

        if (this.hasElement31) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_31"));

            if (this.element31 == null) {
                throw new RuntimeException("C_31 cannot be null!!");
            }
            elementList.add(this.element31);
        }

        if (this.hasElement32) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_32"));

            if (this.element32 == null) {
                throw new RuntimeException("C_32 cannot be null!!");
            }
            elementList.add(this.element32);
        }

        if (this.hasElement33) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_33"));

            if (this.element33 == null) {
                throw new RuntimeException("C_33 cannot be null!!");
            }
            elementList.add(this.element33);
        }

        if (this.hasElement34) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_34"));

            if (this.element34 == null) {
                throw new RuntimeException("C_34 cannot be null!!");
            }
            elementList.add(this.element34);
        }

        // element35 has its own value type but follows the same name-then-value step as every
        // other block.
        if (this.hasElement35) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_35"));

            if (this.element35 == null) {
                throw new RuntimeException("C_35 cannot be null!!");
            }
            elementList.add(this.element35);
        }

        if (this.hasElement36) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_36"));

            if (this.element36 == null) {
                throw new RuntimeException("C_36 cannot be null!!");
            }
            elementList.add(this.element36);
        }

        // The lists are copied into arrays here, so setter calls made after this point do not
        // change which children this reader holds; the child objects themselves are shared, not
        // copied.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }

}
