/*
 * Holds fourteen optional values, one for each child element C_19 to C_32, and supplies them to
 * Axis2 as a pull parser under an element name chosen by the caller. Setters keep each value next
 * to a presence flag that is true exactly when the value is non-null. getPullParser consults the
 * flags in numeric order, appends a QName and the value for each present child to one list, and
 * passes that list to ADBXMLStreamReaderImpl. The emitted order therefore never depends on the
 * order the setters were called in.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ServicePayloadTwo bean class
 */
public final class ServicePayloadTwo implements ADBBean {

    /**
     * Value for C_19, the first pair emitted when present; kept null whenever hasC19Part is false.
     */
    private StringBean120 c19Part;

    /**
     * Auto generated setter method
     * @param param C19Part
     */
    public final void setC19Part(final StringBean120 param) {
        // Example: setC19Part(x) sets the flag; a later setC19Part(null) clears it and nulls the
        // field, so C_19 is dropped from the next reader.
        if (param != null) {
            this.hasC19Part = true;
        } else {
            this.hasC19Part = false;
        }

        // Reassigned on every call, so the latest value wins.
        this.c19Part = param;
    }

    /**
     * flag for field C19Part
     */
    private boolean hasC19Part = false;


    /**
     * Value for C_20, emitted directly after C_19 when both are set.
     */
    private StringBean120 c20Part;

    /**
     * Auto generated setter method
     * @param param C20Part
     */
    public final void setC20Part(final StringBean120 param) {
        if (param != null) {
            this.hasC20Part = true;
        } else {
            this.hasC20Part = false;
        }

        this.c20Part = param;
    }

    /**
     * flag for field C20Part
     */
    private boolean hasC20Part = false;


    private StringBean120 c21Part;

    /**
     * Auto generated setter method
     * @param param C21Part
     */
    public final void setC21Part(final StringBean120 param) {
        if (param != null) {
            this.hasC21Part = true;
        } else {
            this.hasC21Part = false;
        }

        this.c21Part = param;
    }

    /**
     * flag for field C21Part
     */
    private boolean hasC21Part = false;


    private StringBean120 c22Part;

    /**
     * Auto generated setter method
     * @param param C22Part
     */
    public final void setC22Part(final StringBean120 param) {
        if (param != null) {
            this.hasC22Part = true;
        } else {
            this.hasC22Part = false;
        }

        this.c22Part = param;
    }

    /**
     * flag for field C22Part
     */
    private boolean hasC22Part = false;


    private StringBean120 c23Part;

    /**
     * Auto generated setter method
     * @param param C23Part
     */
    public final void setC23Part(final StringBean120 param) {
        if (param != null) {
            this.hasC23Part = true;
        } else {
            this.hasC23Part = false;
        }

        this.c23Part = param;
    }

    /**
     * flag for field C23Part
     */
    private boolean hasC23Part = false;


    /**
     * Value for C_24, the last StringBean120 before the two fields of other types.
     */
    private StringBean120 c24Part;

    /**
     * Auto generated setter method
     * @param param C24Part
     */
    public final void setC24Part(final StringBean120 param) {
        if (param != null) {
            this.hasC24Part = true;
        } else {
            this.hasC24Part = false;
        }

        this.c24Part = param;
    }

    /**
     * flag for field C24Part
     */
    private boolean hasC24Part = false;


    /**
     * StringBean84 value for C_25, the only field of that type here; the setter applies the same
     * non-null rule as for StringBean120.
     */
    private StringBean84 c25Part;

    /**
     * Auto generated setter method
     * @param param C25Part
     */
    public final void setC25Part(final StringBean84 param) {
        // Non-null sets hasC25Part; null clears it.
        if (param != null) {
            this.hasC25Part = true;
        } else {
            this.hasC25Part = false;
        }

        this.c25Part = param;
    }

    /**
     * flag for field C25Part
     */
    private boolean hasC25Part = false;


    /**
     * StringValueBean13 value for C_26, also the only field of its type in this class.
     */
    private StringValueBean13 c26Part;

    /**
     * Auto generated setter method
     * @param param C26Part
     */
    public final void setC26Part(final StringValueBean13 param) {
        // Presence of C_26 follows this argument's nullness, like every other field.
        if (param != null) {
            this.hasC26Part = true;
        } else {
            this.hasC26Part = false;
        }

        this.c26Part = param;
    }

    /**
     * flag for field C26Part
     */
    private boolean hasC26Part = false;


    /**
     * Value for C_27; from here to C_32 all fields are StringBean120 again.
     */
    private StringBean120 c27Part;

    /**
     * Auto generated setter method
     * @param param C27Part
     */
    public final void setC27Part(final StringBean120 param) {
        if (param != null) {
            this.hasC27Part = true;
        } else {
            this.hasC27Part = false;
        }

        this.c27Part = param;
    }

    /**
     * flag for field C27Part
     */
    private boolean hasC27Part = false;


    private StringBean120 c28Part;

    /**
     * Auto generated setter method
     * @param param C28Part
     */
    public final void setC28Part(final StringBean120 param) {
        if (param != null) {
            this.hasC28Part = true;
        } else {
            this.hasC28Part = false;
        }

        this.c28Part = param;
    }

    /**
     * flag for field C28Part
     */
    private boolean hasC28Part = false;


    private StringBean120 c29Part;

    /**
     * Auto generated setter method
     * @param param C29Part
     */
    public final void setC29Part(final StringBean120 param) {
        if (param != null) {
            this.hasC29Part = true;
        } else {
            this.hasC29Part = false;
        }

        this.c29Part = param;
    }

    /**
     * flag for field C29Part
     */
    private boolean hasC29Part = false;


    private StringBean120 c30Part;

    /**
     * Auto generated setter method
     * @param param C30Part
     */
    public final void setC30Part(final StringBean120 param) {
        if (param != null) {
            this.hasC30Part = true;
        } else {
            this.hasC30Part = false;
        }

        this.c30Part = param;
    }

    /**
     * flag for field C30Part
     */
    private boolean hasC30Part = false;


    private StringBean120 c31Part;

    /**
     * Auto generated setter method
     * @param param C31Part
     */
    public final void setC31Part(final StringBean120 param) {
        if (param != null) {
            this.hasC31Part = true;
        } else {
            this.hasC31Part = false;
        }

        this.c31Part = param;
    }

    /**
     * flag for field C31Part
     */
    private boolean hasC31Part = false;


    /**
     * Value for C_32, the last child this class can emit.
     */
    private StringBean120 c32Part;

    /**
     * Auto generated setter method
     * @param param C32Part
     */
    public final void setC32Part(final StringBean120 param) {
        // Passing null here removes C_32 from the end of the output.
        if (param != null) {
            this.hasC32Part = true;
        } else {
            this.hasC32Part = false;
        }

        this.c32Part = param;
    }

    /**
     * flag for field C32Part
     */
    private boolean hasC32Part = false;


    /**
     * Turns the flagged fields into a pull parser: each set flag, checked from C_19 to C_32, adds
     * its QName and then its value to elementList. Example: with C_19, C_25 and C_32 set, the list
     * is [QName C_19, c19Part, QName C_25, c25Part, QName C_32, c32Part], six entries for three
     * children. Each call builds new lists, so one bean can supply several readers.
     */
    public final XMLStreamReader getPullParser(final QName qName) {

        // Alternating name and value entries; its size is always twice the number of set flags,
        // from 0 up to 28.
        final ArrayList<Object> elementList = new ArrayList<Object>();
        // No code adds to this list, so the attribute array handed to the reader is always empty.
        final ArrayList<Object> attribList = new ArrayList<Object>();

            // The flag alone decides whether C_19 is written; unset fields leave no entry at all.
            if (hasC19Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_19"));

                // If reached, the exception ends the call before any reader exists, and the partly
                // filled list is discarded.
                if (c19Part == null) {
                    throw new RuntimeException("C_19 cannot be null!!");
                }
                // The value is placed right after its name so the reader can pair them.
                elementList.add(c19Part);
            }

            if (hasC20Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_20"));

                if (c20Part == null) {
                    throw new RuntimeException("C_20 cannot be null!!");
                }
                elementList.add(c20Part);
            }

            if (hasC21Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_21"));

                if (c21Part == null) {
                    throw new RuntimeException("C_21 cannot be null!!");
                }
                elementList.add(c21Part);
            }

            if (hasC22Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_22"));

                if (c22Part == null) {
                    throw new RuntimeException("C_22 cannot be null!!");
                }
                elementList.add(c22Part);
            }

            if (hasC23Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_23"));

                if (c23Part == null) {
                    throw new RuntimeException("C_23 cannot be null!!");
                }
                elementList.add(c23Part);
            }

            // When all flags are set, C_24 is the sixth child, just before C_25.
            if (hasC24Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_24"));

                if (c24Part == null) {
                    throw new RuntimeException("C_24 cannot be null!!");
                }
                elementList.add(c24Part);
            }

            // C_25 is added as a StringBean84 object in the same pair form; no conversion happens
            // here.
            if (hasC25Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_25"));

                if (c25Part == null) {
                    throw new RuntimeException("C_25 cannot be null!!");
                }
                elementList.add(c25Part);
            }

            // Likewise, C_26 passes its StringValueBean13 object through unchanged.
            if (hasC26Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_26"));

                if (c26Part == null) {
                    throw new RuntimeException("C_26 cannot be null!!");
                }
                elementList.add(c26Part);
            }

            if (hasC27Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_27"));

                if (c27Part == null) {
                    throw new RuntimeException("C_27 cannot be null!!");
                }
                elementList.add(c27Part);
            }

            if (hasC28Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_28"));

                if (c28Part == null) {
                    throw new RuntimeException("C_28 cannot be null!!");
                }
                elementList.add(c28Part);
            }

            if (hasC29Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_29"));

                if (c29Part == null) {
                    throw new RuntimeException("C_29 cannot be null!!");
                }
                elementList.add(c29Part);
            }

            if (hasC30Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_30"));

                if (c30Part == null) {
                    throw new RuntimeException("C_30 cannot be null!!");
                }
                elementList.add(c30Part);
            }

            if (hasC31Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_31"));

                if (c31Part == null) {
                    throw new RuntimeException("C_31 cannot be null!!");
                }
                elementList.add(c31Part);
            }

            // Checked last, so C_32 is always the final pair when present.
            if (hasC32Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_32"));

                if (c32Part == null) {
                    throw new RuntimeException("C_32 cannot be null!!");
                }
                elementList.add(c32Part);
            }

        // Wraps the children under qName. The arrays are taken now, so later setter calls do not
        // affect this reader.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }
}
