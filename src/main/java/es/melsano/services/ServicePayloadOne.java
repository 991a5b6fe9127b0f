/*
 * Collects up to fifteen optional values, one per child element C_5 to C_18 plus C_84, and exposes
 * them to Axis2 through getPullParser under an element name the caller supplies. Each setter
 * stores a value and a presence flag that is true exactly when that value is non-null.
 * getPullParser reads the flags in a fixed order, appends a name/value pair for each present value
 * to one list, and wraps the list in an ADBXMLStreamReaderImpl. C_84 is emitted after C_18, so
 * output order follows the code, not the element numbers or the order of setter calls.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ServicePayloadOne bean class
 */
public final class ServicePayloadOne implements ADBBean {

    /**
     * Value for the C_5 child element, the first pair emitted when present; null exactly when
     * hasC5Part is false.
     */
    private StringBean120 c5Part;

    /**
     * Auto generated setter method
     * @param param C5Part
     */
    public final void setC5Part(final StringBean120 param) {
        // The flag mirrors the argument: setC5Part(null) makes C_5 disappear from the next reader
        // even if a value was set before.
        if (param != null) {
            this.hasC5Part = true;
        } else {
            this.hasC5Part = false;
        }

        // Stored after the flag is settled; a later call simply replaces this reference.
        this.c5Part = param;
    }

    /**
     * flag for field C5Part
     */
    private boolean hasC5Part = false;


    /**
     * StringElementE value for C_6, the one field in this class of that type; it follows the same
     * presence rule as the StringBean120 fields.
     */
    private StringElementE c6Part;

    /**
     * Auto generated setter method
     * @param param C6Part
     */
    public final void setC6Part(final StringElementE param) {
        // A non-null StringElementE turns C_6 on; null turns it off.
        if (param != null) {
            this.hasC6Part = true;
        } else {
            this.hasC6Part = false;
        }

        this.c6Part = param;
    }

    /**
     * flag for field C6Part
     */
    private boolean hasC6Part = false;


    /**
     * Value for C_7, emitted after C_5 and C_6 whenever those are also set.
     */
    private StringBean120 c7Part;

    /**
     * Auto generated setter method
     * @param param C7Part
     */
    public final void setC7Part(final StringBean120 param) {
        if (param != null) {
            this.hasC7Part = true;
        } else {
            this.hasC7Part = false;
        }

        this.c7Part = param;
    }

    /**
     * flag for field C7Part
     */
    private boolean hasC7Part = false;


    private StringBean120 c8Part;

    /**
     * Auto generated setter method
     * @param param C8Part
     */
    public final void setC8Part(final StringBean120 param) {
        if (param != null) {
            this.hasC8Part = true;
        } else {
            this.hasC8Part = false;
        }

        this.c8Part = param;
    }

    /**
     * flag for field C8Part
     */
    private boolean hasC8Part = false;


    private StringBean120 c9Part;

    /**
     * Auto generated setter method
     * @param param C9Part
     */
    public final void setC9Part(final StringBean120 param) {
        if (param != null) {
            this.hasC9Part = true;
        } else {
            this.hasC9Part = false;
        }

        this.c9Part = param;
    }

    /**
     * flag for field C9Part
     */
    private boolean hasC9Part = false;


    /**
     * Value for C_10. The type alone does not tell these StringBean120 fields apart; only the
     * setter used decides which element name a value is written under.
     */
    private StringBean120 c10Part;

    /**
     * Auto generated setter method
     * @param param C10Part
     */
    public final void setC10Part(final StringBean120 param) {
        if (param != null) {
            this.hasC10Part = true;
        } else {
            this.hasC10Part = false;
        }

        this.c10Part = param;
    }

    /**
     * flag for field C10Part
     */
    private boolean hasC10Part = false;


    private StringBean120 c11Part;

    /**
     * Auto generated setter method
     * @param param C11Part
     */
    public final void setC11Part(final StringBean120 param) {
        if (param != null) {
            this.hasC11Part = true;
        } else {
            this.hasC11Part = false;
        }

        this.c11Part = param;
    }

    /**
     * flag for field C11Part
     */
    private boolean hasC11Part = false;


    private StringBean120 c12Part;

    /**
     * Auto generated setter method
     * @param param C12Part
     */
    public final void setC12Part(final StringBean120 param) {
        if (param != null) {
            this.hasC12Part = true;
        } else {
            this.hasC12Part = false;
        }

        this.c12Part = param;
    }

    /**
     * flag for field C12Part
     */
    private boolean hasC12Part = false;


    private StringBean120 c13Part;

    /**
     * Auto generated setter method
     * @param param C13Part
     */
    public final void setC13Part(final StringBean120 param) {
        if (param != null) {
            this.hasC13Part = true;
        } else {
            this.hasC13Part = false;
        }

        this.c13Part = param;
    }

    /**
     * flag for field C13Part
     */
    private boolean hasC13Part = false;


    /**
     * StringSlot value for C_14, the only field here of that type; getPullParser places it between
     * C_13 and C_15.
     */
    private StringSlot c14Part;

    /**
     * Auto generated setter method
     * @param param C14Part
     */
    public final void setC14Part(final StringSlot param) {
        // Non-null sets hasC14Part and null clears it, exactly as in the other setters.
        if (param != null) {
            this.hasC14Part = true;
        } else {
            this.hasC14Part = false;
        }

        this.c14Part = param;
    }

    /**
     * flag for field C14Part
     */
    private boolean hasC14Part = false;


    private StringBean120 c15Part;

    /**
     * Auto generated setter method
     * @param param C15Part
     */
    public final void setC15Part(final StringBean120 param) {
        if (param != null) {
            this.hasC15Part = true;
        } else {
            this.hasC15Part = false;
        }

        this.c15Part = param;
    }

    /**
     * flag for field C15Part
     */
    private boolean hasC15Part = false;


    private StringBean120 c16Part;

    /**
     * Auto generated setter method
     * @param param C16Part
     */
    public final void setC16Part(final StringBean120 param) {
        if (param != null) {
            this.hasC16Part = true;
        } else {
            this.hasC16Part = false;
        }

        this.c16Part = param;
    }

    /**
     * flag for field C16Part
     */
    private boolean hasC16Part = false;


    private StringBean120 c17Part;

    /**
     * Auto generated setter method
     * @param param C17Part
     */
    public final void setC17Part(final StringBean120 param) {
        if (param != null) {
            this.hasC17Part = true;
        } else {
            this.hasC17Part = false;
        }

        this.c17Part = param;
    }

    /**
     * flag for field C17Part
     */
    private boolean hasC17Part = false;


    private StringBean120 c18Part;

    /**
     * Auto generated setter method
     * @param param C18Part
     */
    public final void setC18Part(final StringBean120 param) {
        if (param != null) {
            this.hasC18Part = true;
        } else {
            this.hasC18Part = false;
        }

        this.c18Part = param;
    }

    /**
     * flag for field C18Part
     */
    private boolean hasC18Part = false;


    /**
     * Value for C_84; although declared last and numbered apart from C_5 to C_18, it shares their
     * StringBean120 type and presence rule.
     */
    private StringBean120 c84Part;

    /**
     * Auto generated setter method
     * @param param C84Part
     */
    public final void setC84Part(final StringBean120 param) {
        // Example: setC84Part(x) then setC84Part(null) leaves hasC84Part false and c84Part null,
        // so no C_84 element is produced.
        if (param != null) {
            this.hasC84Part = true;
        } else {
            this.hasC84Part = false;
        }

        this.c84Part = param;
    }

    /**
     * flag for field C84Part
     */
    private boolean hasC84Part = false;


    /**
     * Builds the pull parser for this payload: for each set flag, in the order C_5 to C_18 then
     * C_84, it appends that element's QName and value. Example: with C_6 and C_84 set, elementList
     * is [QName C_6, c6Part, QName C_84, c84Part], and the reader gets four entries for two
     * children. With nothing set, both arrays passed to the reader are empty.
     */
    public final XMLStreamReader getPullParser(final QName qName) {

        // Holds names and values interleaved; an even index i always holds a QName, and i + 1
        // holds its value.
        final ArrayList<Object> elementList = new ArrayList<Object>();
        // Stays empty for the whole method; no attributes are supplied for the wrapper element.
        final ArrayList<Object> attribList = new ArrayList<Object>();

            // Each block tests the flag rather than the field, so inclusion follows the last
            // setter call.
            if (hasC5Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_5"));

                // Throwing here abandons the whole reader; nothing built so far is returned.
                if (c5Part == null) {
                    throw new RuntimeException("C_5 cannot be null!!");
                }
                // Added directly after its name so the reader pairs them.
                elementList.add(c5Part);
            }

            if (hasC6Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_6"));

                if (c6Part == null) {
                    throw new RuntimeException("C_6 cannot be null!!");
                }
                elementList.add(c6Part);
            }

            if (hasC7Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_7"));

                if (c7Part == null) {
                    throw new RuntimeException("C_7 cannot be null!!");
                }
                elementList.add(c7Part);
            }

            if (hasC8Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_8"));

                if (c8Part == null) {
                    throw new RuntimeException("C_8 cannot be null!!");
                }
                elementList.add(c8Part);
            }

            if (hasC9Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_9"));

                if (c9Part == null) {
                    throw new RuntimeException("C_9 cannot be null!!");
                }
                elementList.add(c9Part);
            }

            if (hasC10Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_10"));

                if (c10Part == null) {
                    throw new RuntimeException("C_10 cannot be null!!");
                }
                elementList.add(c10Part);
            }

            if (hasC11Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_11"));

                if (c11Part == null) {
                    throw new RuntimeException("C_11 cannot be null!!");
                }
                elementList.add(c11Part);
            }

            if (hasC12Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_12"));

                if (c12Part == null) {
                    throw new RuntimeException("C_12 cannot be null!!");
                }
                elementList.add(c12Part);
            }

            if (hasC13Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_13"));

                if (c13Part == null) {
                    throw new RuntimeException("C_13 cannot be null!!");
                }
                elementList.add(c13Part);
            }

            // C_14 holds a StringSlot rather than a StringBean120, yet it is added the same way;
            // the reader receives the object as given.
            if (hasC14Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_14"));

                if (c14Part == null) {
                    throw new RuntimeException("C_14 cannot be null!!");
                }
                elementList.add(c14Part);
            }

            if (hasC15Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_15"));

                if (c15Part == null) {
                    throw new RuntimeException("C_15 cannot be null!!");
                }
                elementList.add(c15Part);
            }

            if (hasC16Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_16"));

                if (c16Part == null) {
                    throw new RuntimeException("C_16 cannot be null!!");
                }
                elementList.add(c16Part);
            }

            if (hasC17Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_17"));

                if (c17Part == null) {
                    throw new RuntimeException("C_17 cannot be null!!");
                }
                elementList.add(c17Part);
            }

            if (hasC18Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_18"));

                if (c18Part == null) {
                    throw new RuntimeException("C_18 cannot be null!!");
                }
                elementList.add(c18Part);
            }

            // The C_84 check comes after C_18, which is why C_84 is always the last element when
            // present.
            if (hasC84Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_84"));

                if (c84Part == null) {
                    throw new RuntimeException("C_84 cannot be null!!");
                }
                elementList.add(c84Part);
            }

        // The caller's qName wraps all emitted children. The arrays are copies of the lists at
        // this point, so later setter calls do not alter this reader.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }
}
