/*
 * Holds sixteen optional child elements, C_5 through C_20, and produces an Axis2 pull parser over
 * those that are present. Each setter stores a value and sets a presence flag to match whether
 * that value is null. getPullParser checks the flags in ascending element number and appends each
 * present child as a name followed by its value, so output order depends only on element number.
 * The wrapper element name comes from the caller. If nothing has been set, the reader yields the
 * wrapper alone.
 */
package es.melsano.services;

public final class ElementGroupC5To20Bean implements org.apache.axis2.databinding.ADBBean {

    /**
     * Child value for C_5; it is read only when hasElement5 is true.
     */
    private StringValue19 element5;

    /**
     * Presence flag for element5. This flag and each later hasElement field decide whether their
     * element is written, independent of how often the setter was called.
     */
    private boolean hasElement5 = false;

    /**
     * element6, element9, element11, element12 and element14 each use a distinct value type, while
     * most other children here share one, so each setter accepts only its own type.
     */
    private StringElementP element6;

    private boolean hasElement6 = false;

    private StringBean120 element7;

    private boolean hasElement7 = false;

    private StringBean120 element8;

    private boolean hasElement8 = false;

    private StringValueE element9;

    private boolean hasElement9 = false;

    private StringBean120 element10;

    private boolean hasElement10 = false;

    private StringHolder05 element11;

    private boolean hasElement11 = false;

    private StringContainerBean element12;

    private boolean hasElement12 = false;

    private StringBean120 element13;

    private boolean hasElement13 = false;

    private StringAtom element14;

    private boolean hasElement14 = false;

    private StringBean120 element15;

    private boolean hasElement15 = false;

    private StringBean120 element16;

    private boolean hasElement16 = false;

    private StringBean120 element17;

    private boolean hasElement17 = false;

    private StringBean120 element18;

    private boolean hasElement18 = false;

    private StringBean120 element19;

    private boolean hasElement19 = false;

    private StringValueBean5 element20;

    private boolean hasElement20 = false;


    /**
     * Every flag starts false, so a bean with no setter calls serialises to an empty wrapper.
     */
    public ElementGroupC5To20Bean() {
    }


    /**
     * Flag and value change together, so the flag is true exactly when element5 holds a non-null
     * value; a null argument drops C_5 from later readers.
     */
    public final void setElement5(StringValue19 content) {
        if (content != null) {
            this.hasElement5 = true;
        } else {
            this.hasElement5 = false;
        }

        this.element5 = content;
    }

    /**
     * Like every setter here, a second call replaces the first, so C_6 never appears twice.
     */
    public final void setElement6(StringElementP content) {
        if (content != null) {
            this.hasElement6 = true;
        } else {
            this.hasElement6 = false;
        }

        this.element6 = content;
    }

    public final void setElement7(StringBean120 content) {
        if (content != null) {
            this.hasElement7 = true;
        } else {
            this.hasElement7 = false;
        }

        this.element7 = content;
    }

    public final void setElement8(StringBean120 content) {
        if (content != null) {
            this.hasElement8 = true;
        } else {
            this.hasElement8 = false;
        }

        this.element8 = content;
    }

    public final void setElement9(StringValueE content) {
        if (content != null) {
            this.hasElement9 = true;
        } else {
            this.hasElement9 = false;
        }

        this.element9 = content;
    }

    public final void setElement10(StringBean120 content) {
        if (content != null) {
            this.hasElement10 = true;
        } else {
            this.hasElement10 = false;
        }

        this.element10 = content;
    }

    /**
     * Null clears C_11 the same way as the other setters; there is no separate method to unset a
     * child.
     */
    public final void setElement11(StringHolder05 content) {
        if (content != null) {
            this.hasElement11 = true;
        } else {
            this.hasElement11 = false;
        }

        this.element11 = content;
    }

    public final void setElement12(StringContainerBean content) {
        if (content != null) {
            this.hasElement12 = true;
        } else {
            this.hasElement12 = false;
        }

        this.element12 = content;
    }

    public final void setElement13(StringBean120 content) {
        if (content != null) {
            this.hasElement13 = true;
        } else {
            this.hasElement13 = false;
        }

        this.element13 = content;
    }

    public final void setElement14(StringAtom content) {
        if (content != null) {
            this.hasElement14 = true;
        } else {
            this.hasElement14 = false;
        }

        this.element14 = content;
    }

    public final void setElement15(StringBean120 content) {
        if (content != null) {
            this.hasElement15 = true;
        } else {
            this.hasElement15 = false;
        }

        this.element15 = content;
    }

    public final void setElement16(StringBean120 content) {
        if (content != null) {
            this.hasElement16 = true;
        } else {
            this.hasElement16 = false;
        }

        this.element16 = content;
    }

    public final void setElement17(StringBean120 content) {
        if (content != null) {
            this.hasElement17 = true;
        } else {
            this.hasElement17 = false;
        }

        this.element17 = content;
    }

    public final void setElement18(StringBean120 content) {
        if (content != null) {
            this.hasElement18 = true;
        } else {
            this.hasElement18 = false;
        }

        this.element18 = content;
    }

    public final void setElement19(StringBean120 content) {
        if (content != null) {
            this.hasElement19 = true;
        } else {
            this.hasElement19 = false;
        }

        this.element19 = content;
    }

    /**
     * C_20 is written last whenever it is present, whatever order the setters run in.
     */
    public final void setElement20(StringValueBean5 content) {
        if (content != null) {
            this.hasElement20 = true;
        } else {
            this.hasElement20 = false;
        }

        this.element20 = content;
    }


    /**
     * pull parser over the elements that have been set
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName qName) {
        // Filled with one name-value pair per present child. Setting element9, element5 and
        // element20 in that order still yields C_5, element5, C_9, element9, C_20, element20, six
        // entries, because the blocks below run in ascending order.
        java.util.ArrayList elementList = new java.util.ArrayList();
        // Stays empty, so no attributes reach the reader.
        java.util.ArrayList attribList = new java.util.ArrayList();

        // Each block appends the name before the value; the reader relies on that alternation to
        // pair each value with its element.
        if (this.hasElement5) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_5"));

            // Guards against a set flag paired with a null value; if this throws, no reader is
            // returned and the caller gets the RuntimeException.
            if (this.element5 == null) {
                throw new RuntimeException("C_5 cannot be null!!");
            }
            elementList.add(this.element5);
        }

        if (this.hasElement6) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_6"));

            if (this.element6 == null) {
                throw new RuntimeException("C_6 cannot be null!!");
            }
            elementList.add(this.element6);
        }

        if (this.hasElement7) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_7"));

            if (this.element7 == null) {
                throw new RuntimeException("C_7 cannot be null!!");
            }
            elementList.add(this.element7);
        }

        if (this.hasElement8) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_8"));

            if (this.element8 == null) {
                throw new RuntimeException("C_8 cannot be null!!");
            }
            elementList.add(this.element8);
        }

        // element9 has its own value type but goes through the same flag check, null guard and
        // name-then-value step.
        if (this.hasElement9) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_9"));

            if (this.element9 == null) {
                throw new RuntimeException("C_9 cannot be null!!");
            }
            elementList.add(this.element9);
        }

        if (this.hasElement10) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_10"));

            if (this.element10 == null) {
                throw new RuntimeException("C_10 cannot be null!!");
            }
            elementList.add(this.element10);
        }

        if (this.hasElement11) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_11"));

            if (this.element11 == null) {
                throw new RuntimeException("C_11 cannot be null!!");
            }
            elementList.add(this.element11);
        }

        if (this.hasElement12) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_12"));

            if (this.element12 == null) {
                throw new RuntimeException("C_12 cannot be null!!");
            }
            elementList.add(this.element12);
        }

        if (this.hasElement13) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_13"));

            if (this.element13 == null) {
                throw new RuntimeException("C_13 cannot be null!!");
            }
            elementList.add(this.element13);
        }

        if (this.hasElement14) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_14"));

            if (this.element14 == null) {
                throw new RuntimeException("C_14 cannot be null!!");
            }
            elementList.add(this.element14);
        }

        // Blocks C_15 through C_19 share one value type and differ only in the flag, field and
        // element name.
        if (this.hasElement15) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_15"));

            if (this.element15 == null) {
                throw new RuntimeException("C_15 cannot be null!!");
            }
            elementList.add(this.element15);
        }

        if (this.hasElement16) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_16"));

            if (this.element16 == null) {
                throw new RuntimeException("C_16 cannot be null!!");
            }
            elementList.add(this.element16);
        }

        if (this.hasElement17) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_17"));

            if (this.element17 == null) {
                throw new RuntimeException("C_17 cannot be null!!");
            }
            elementList.add(this.element17);
        }

        if (this.hasElement18) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_18"));

            if (this.element18 == null) {
                throw new RuntimeException("C_18 cannot be null!!");
            }
            elementList.add(this.element18);
        }

        if (this.hasElement19) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_19"));

            if (this.element19 == null) {
                throw new RuntimeException("C_19 cannot be null!!");
            }
            elementList.add(this.element19);
        }

        // Final block, so C_20 ends the child sequence when present.
        if (this.hasElement20) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_20"));

            if (this.element20 == null) {
                throw new RuntimeException("C_20 cannot be null!!");
            }
            elementList.add(this.element20);
        }

        // The lists are copied into arrays first, so setter calls made after this do not alter
        // which children this reader holds.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }

}
