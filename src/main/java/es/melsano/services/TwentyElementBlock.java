/*
 * Carries twenty optional child values, C_63 through C_81 and then C_86, and turns the present
 * ones into an XML pull stream through the Axis2 ADB stream reader. Each value field is paired
 * with a boolean that its setter sets to whether the value is non-null. getPullParser goes through
 * the fields in declaration order and appends an element name and its value to a flat list for
 * every field whose flag is true. It passes that list, with an empty attribute list, to a reader
 * named after the caller's parent element. Values of several different bean types are handled
 * alike, because the list stores plain Objects.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;

/**
 * TwentyElementBlock bean class
 */
public final class TwentyElementBlock
implements
        ADBBean {

    /**
     * Written first, as C_63, when hasC63 is true.
     */
    private es.melsano.services.StringBean120 c63;

    /**
     * Starts false, so a new instance emits nothing for C_63 until setC63 gets a non-null value.
     */
    private boolean hasC63 = false;

    /**
     * One of two BooleanBean fields, with c65. Both are emitted right after C_63, in the order
     * C_64 then C_65.
     */
    private es.melsano.services.BooleanBean c64;

    private boolean hasC64 = false;

    private es.melsano.services.BooleanBean c65;

    private boolean hasC65 = false;

    private es.melsano.services.StringBean120 c66;

    private boolean hasC66 = false;

    /**
     * The only BooleanBean4 field, written as C_67.
     */
    private es.melsano.services.BooleanBean4 c67;

    private boolean hasC67 = false;

    private es.melsano.services.StringBean57 c68;

    private boolean hasC68 = false;

    /**
     * The only StringElementA field, written as C_69.
     */
    private es.melsano.services.StringElementA c69;

    private boolean hasC69 = false;

    private es.melsano.services.StringBean120 c70;

    private boolean hasC70 = false;

    private es.melsano.services.StringBean120 c71;

    private boolean hasC71 = false;

    private es.melsano.services.StringBean120 c72;

    private boolean hasC72 = false;

    /**
     * From c73 to c79 every field has its own bean type, but all of them are added to the element
     * list the same way.
     */
    private es.melsano.services.StringBean49 c73;

    private boolean hasC73 = false;

    private es.melsano.services.StringBean1113 c74;

    private boolean hasC74 = false;

    private es.melsano.services.StringBean1610 c75;

    private boolean hasC75 = false;

    private es.melsano.services.StringBean198 c76;

    private boolean hasC76 = false;

    private es.melsano.services.StringBean1111 c77;

    private boolean hasC77 = false;

    private es.melsano.services.StringBean148 c78;

    private boolean hasC78 = false;

    private es.melsano.services.StringBean178 c79;

    private boolean hasC79 = false;

    private es.melsano.services.StringBean120 c80;

    private boolean hasC80 = false;

    private es.melsano.services.StringBean120 c81;

    private boolean hasC81 = false;

    /**
     * The numbering jumps from c81 to c86, so the output goes from C_81 straight to C_86; this
     * bean has no elements in between.
     */
    private es.melsano.services.StringBean120 c86;

    private boolean hasC86 = false;

    public TwentyElementBlock() {
    }

    /**
     * Setter method
     *
     * @param param C63
     */
    public void setC63(final es.melsano.services.StringBean120 param) {
        // A null argument clears the flag, so setC63(null) removes C_63 from the next stream
        // instead of writing an empty element.
        if (param != null) {
            hasC63 = true;
        } else {
            hasC63 = false;
        }
        // Flag and field are written together in each setter, which keeps a true flag paired with
        // a non-null value.
        this.c63 = param;
    }

    /**
     * Setter method
     *
     * @param param C64
     */
    public void setC64(final es.melsano.services.BooleanBean param) {
        // Same rule for the BooleanBean value: hasC64 becomes true only for a non-null argument.
        if (param != null) {
            hasC64 = true;
        } else {
            hasC64 = false;
        }
        this.c64 = param;
    }

    /**
     * Setter method
     *
     * @param param C65
     */
    public void setC65(final es.melsano.services.BooleanBean param) {
        if (param != null) {
            hasC65 = true;
        } else {
            hasC65 = false;
        }
        this.c65 = param;
    }

    /**
     * Setter method
     *
     * @param param C66
     */
    public void setC66(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC66 = true;
        } else {
            hasC66 = false;
        }
        this.c66 = param;
    }

    /**
     * Setter method
     *
     * @param param C67
     */
    public void setC67(final es.melsano.services.BooleanBean4 param) {
        // hasC67 follows whether the BooleanBean4 argument is non-null.
        if (param != null) {
            hasC67 = true;
        } else {
            hasC67 = false;
        }
        this.c67 = param;
    }

    /**
     * Setter method
     *
     * @param param C68
     */
    public void setC68(final es.melsano.services.StringBean57 param) {
        if (param != null) {
            hasC68 = true;
        } else {
            hasC68 = false;
        }
        this.c68 = param;
    }

    /**
     * Setter method
     *
     * @param param C69
     */
    public void setC69(final es.melsano.services.StringElementA param) {
        if (param != null) {
            hasC69 = true;
        } else {
            hasC69 = false;
        }
        this.c69 = param;
    }

    /**
     * Setter method
     *
     * @param param C70
     */
    public void setC70(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC70 = true;
        } else {
            hasC70 = false;
        }
        this.c70 = param;
    }

    /**
     * Setter method
     *
     * @param param C71
     */
    public void setC71(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC71 = true;
        } else {
            hasC71 = false;
        }
        this.c71 = param;
    }

    /**
     * Setter method
     *
     * @param param C72
     */
    public void setC72(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC72 = true;
        } else {
            hasC72 = false;
        }
        this.c72 = param;
    }

    /**
     * Setter method
     *
     * @param param C73
     */
    public void setC73(final es.melsano.services.StringBean49 param) {
        // Same non-null rule, applied to the StringBean49 value.
        if (param != null) {
            hasC73 = true;
        } else {
            hasC73 = false;
        }
        this.c73 = param;
    }

    /**
     * Setter method
     *
     * @param param C74
     */
    public void setC74(final es.melsano.services.StringBean1113 param) {
        if (param != null) {
            hasC74 = true;
        } else {
            hasC74 = false;
        }
        this.c74 = param;
    }

    /**
     * Setter method
     *
     * @param param C75
     */
    public void setC75(final es.melsano.services.StringBean1610 param) {
        if (param != null) {
            hasC75 = true;
        } else {
            hasC75 = false;
        }
        this.c75 = param;
    }

    /**
     * Setter method
     *
     * @param param C76
     */
    public void setC76(final es.melsano.services.StringBean198 param) {
        if (param != null) {
            hasC76 = true;
        } else {
            hasC76 = false;
        }
        this.c76 = param;
    }

    /**
     * Setter method
     *
     * @param param C77
     */
    public void setC77(final es.melsano.services.StringBean1111 param) {
        if (param != null) {
            hasC77 = true;
        } else {
            hasC77 = false;
        }
        this.c77 = param;
    }

    /**
     * Setter method
     *
     * @param param C78
     */
    public void setC78(final es.melsano.services.StringBean148 param) {
        if (param != null) {
            hasC78 = true;
        } else {
            hasC78 = false;
        }
        this.c78 = param;
    }

    /**
     * Setter method
     *
     * @param param C79
     */
    public void setC79(final es.melsano.services.StringBean178 param) {
        if (param != null) {
            hasC79 = true;
        } else {
            hasC79 = false;
        }
        this.c79 = param;
    }

    /**
     * Setter method
     *
     * @param param C80
     */
    public void setC80(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC80 = true;
        } else {
            hasC80 = false;
        }
        this.c80 = param;
    }

    /**
     * Setter method
     *
     * @param param C81
     */
    public void setC81(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC81 = true;
        } else {
            hasC81 = false;
        }
        this.c81 = param;
    }

    /**
     * Setter method
     *
     * @param param C86
     */
    public void setC86(final es.melsano.services.StringBean120 param) {
        // Setting C86 again replaces the earlier value, so at most one C_86 element is produced.
        if (param != null) {
            hasC86 = true;
        } else {
            hasC86 = false;
        }
        this.c86 = param;
    }

    /**
     * @param parentQName name of the enclosing element
     * @return XMLStreamReader over the elements that have been set
     */
    public XMLStreamReader getPullParser(final QName parentQName) {
        // Flat list alternating a QName with the value written under it. With only C_64 and C_86
        // set, it ends as [C_64 name, c64, C_86 name, c86], four entries.
        final ArrayList elementList = new ArrayList();
        // Never filled, so the reader receives an empty attribute array.
        final ArrayList attribList = new ArrayList();

        // The blocks follow declaration order, so the XML lists C_63 first and C_86 last
        // regardless of the order the setters were called in. Reordering blocks reorders the
        // output.
        if (hasC63) {

            // All children share one namespace URI. The local name is C_ plus the field number,
            // for example c63 becomes C_63.
            elementList.add(new QName("http://www.melsano.es/services/", "C_63"));

            // Guards the name/value pairing: without a value the name just added would be left
            // unmatched, so a RuntimeException is thrown. Through setC63 the flag is only true
            // when c63 is non-null.
            if (c63 == null) {
                throw new RuntimeException("C_63 cannot be null!!");
            }
            elementList.add(c63);
        }

        if (hasC64) {

            // Boolean-typed values take the same path as the string beans; the object is added
            // as-is after its name.
            elementList.add(new QName("http://www.melsano.es/services/", "C_64"));

            if (c64 == null) {
                throw new RuntimeException("C_64 cannot be null!!");
            }
            elementList.add(c64);
        }

        if (hasC65) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_65"));

            if (c65 == null) {
                throw new RuntimeException("C_65 cannot be null!!");
            }
            elementList.add(c65);
        }

        if (hasC66) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_66"));

            if (c66 == null) {
                throw new RuntimeException("C_66 cannot be null!!");
            }
            elementList.add(c66);
        }

        if (hasC67) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_67"));

            if (c67 == null) {
                throw new RuntimeException("C_67 cannot be null!!");
            }
            elementList.add(c67);
        }

        if (hasC68) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_68"));

            if (c68 == null) {
                throw new RuntimeException("C_68 cannot be null!!");
            }
            elementList.add(c68);
        }

        if (hasC69) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_69"));

            if (c69 == null) {
                throw new RuntimeException("C_69 cannot be null!!");
            }
            elementList.add(c69);
        }

        if (hasC70) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_70"));

            if (c70 == null) {
                throw new RuntimeException("C_70 cannot be null!!");
            }
            elementList.add(c70);
        }

        if (hasC71) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_71"));

            if (c71 == null) {
                throw new RuntimeException("C_71 cannot be null!!");
            }
            elementList.add(c71);
        }

        if (hasC72) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_72"));

            if (c72 == null) {
                throw new RuntimeException("C_72 cannot be null!!");
            }
            elementList.add(c72);
        }

        // The StringBean49 value is appended without conversion, like every other value in this
        // method.
        if (hasC73) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_73"));

            if (c73 == null) {
                throw new RuntimeException("C_73 cannot be null!!");
            }
            elementList.add(c73);
        }

        if (hasC74) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_74"));

            if (c74 == null) {
                throw new RuntimeException("C_74 cannot be null!!");
            }
            elementList.add(c74);
        }

        if (hasC75) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_75"));

            if (c75 == null) {
                throw new RuntimeException("C_75 cannot be null!!");
            }
            elementList.add(c75);
        }

        if (hasC76) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_76"));

            if (c76 == null) {
                throw new RuntimeException("C_76 cannot be null!!");
            }
            elementList.add(c76);
        }

        if (hasC77) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_77"));

            if (c77 == null) {
                throw new RuntimeException("C_77 cannot be null!!");
            }
            elementList.add(c77);
        }

        if (hasC78) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_78"));

            if (c78 == null) {
                throw new RuntimeException("C_78 cannot be null!!");
            }
            elementList.add(c78);
        }

        if (hasC79) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_79"));

            if (c79 == null) {
                throw new RuntimeException("C_79 cannot be null!!");
            }
            elementList.add(c79);
        }

        if (hasC80) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_80"));

            if (c80 == null) {
                throw new RuntimeException("C_80 cannot be null!!");
            }
            elementList.add(c80);
        }

        if (hasC81) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_81"));

            if (c81 == null) {
                throw new RuntimeException("C_81 cannot be null!!");
            }
            elementList.add(c81);
        }

        // C_86 is added right after C_81 because this block comes right after the c81 block.
        if (hasC86) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_86"));

            if (c86 == null) {
                throw new RuntimeException("C_86 cannot be null!!");
            }
            // At this point the list holds two entries per true flag, so twenty set fields give
            // forty entries.
            elementList.add(c86);
        }

        // parentQName names the enclosing element. toArray produces new arrays, so setter calls
        // made after this point do not change which values the returned reader holds.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }
}
