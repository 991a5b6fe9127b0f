/*
 * Carries nine optional values for child elements C_33 to C_41 and turns them into an Axis2 pull
 * parser. Setters record each value with a flag that is true exactly when the value is non-null.
 * getPullParser emits a name/value pair for each flagged value in that fixed order, wrapped under
 * the element name the caller passes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ServicePayloadThree bean class
 */
public final class ServicePayloadThree
        implements ADBBean {

    /**
     * Value for C_33, the first child when present; null exactly when hasC33Part is false.
     */
    private StringBean120 c33Part;

    /**
     * Auto generated setter method
     * @param param C33Part
     */
    public final void setC33Part(final StringBean120 param) {
        // A null argument clears the flag, so calling setC33Part(null) removes C_33 from any
        // reader built afterwards.
        if (param != null) {
            this.hasC33Part = true;
        } else {
            this.hasC33Part = false;
        }

        // Overwrites any earlier value; only the latest one is emitted.
        this.c33Part = param;
    }

    /**
     * flag for field C33Part
     */
    private boolean hasC33Part = false;


    private StringBean120 c34Part;

    /**
     * Auto generated setter method
     * @param param C34Part
     */
    public final void setC34Part(final StringBean120 param) {
        if (param != null) {
            this.hasC34Part = true;
        } else {
            this.hasC34Part = false;
        }

        this.c34Part = param;
    }

    /**
     * flag for field C34Part
     */
    private boolean hasC34Part = false;


    /**
     * StringParamH value for C_35, the only field of that type here; it sits between two
     * StringBean120 fields in output order.
     */
    private StringParamH c35Part;

    /**
     * Auto generated setter method
     * @param param C35Part
     */
    public final void setC35Part(final StringParamH param) {
        // Same non-null rule as the other setters, regardless of the field type.
        if (param != null) {
            this.hasC35Part = true;
        } else {
            this.hasC35Part = false;
        }

        this.c35Part = param;
    }

    /**
     * flag for field C35Part
     */
    private boolean hasC35Part = false;


    private StringBean120 c36Part;

    /**
     * Auto generated setter method
     * @param param C36Part
     */
    public final void setC36Part(final StringBean120 param) {
        if (param != null) {
            this.hasC36Part = true;
        } else {
            this.hasC36Part = false;
        }

        this.c36Part = param;
    }

    /**
     * flag for field C36Part
     */
    private boolean hasC36Part = false;


    private StringBean120 c37Part;

    /**
     * Auto generated setter method
     * @param param C37Part
     */
    public final void setC37Part(final StringBean120 param) {
        if (param != null) {
            this.hasC37Part = true;
        } else {
            this.hasC37Part = false;
        }

        this.c37Part = param;
    }

    /**
     * flag for field C37Part
     */
    private boolean hasC37Part = false;


    private StringBean120 c38Part;

    /**
     * Auto generated setter method
     * @param param C38Part
     */
    public final void setC38Part(final StringBean120 param) {
        if (param != null) {
            this.hasC38Part = true;
        } else {
            this.hasC38Part = false;
        }

        this.c38Part = param;
    }

    /**
     * flag for field C38Part
     */
    private boolean hasC38Part = false;


    /**
     * Value for C_39; like C_36 to C_41 it is a StringBean120, distinguished only by which setter
     * stored it.
     */
    private StringBean120 c39Part;

    /**
     * Auto generated setter method
     * @param param C39Part
     */
    public final void setC39Part(final StringBean120 param) {
        if (param != null) {
            this.hasC39Part = true;
        } else {
            this.hasC39Part = false;
        }

        this.c39Part = param;
    }

    /**
     * flag for field C39Part
     */
    private boolean hasC39Part = false;


    private StringBean120 c40Part;

    /**
     * Auto generated setter method
     * @param param C40Part
     */
    public final void setC40Part(final StringBean120 param) {
        if (param != null) {
            this.hasC40Part = true;
        } else {
            this.hasC40Part = false;
        }

        this.c40Part = param;
    }

    /**
     * flag for field C40Part
     */
    private boolean hasC40Part = false;


    /**
     * Value for C_41, the last element this class can emit.
     */
    private StringBean120 c41Part;

    /**
     * Auto generated setter method
     * @param param C41Part
     */
    public final void setC41Part(final StringBean120 param) {
        if (param != null) {
            this.hasC41Part = true;
        } else {
            this.hasC41Part = false;
        }

        this.c41Part = param;
    }

    /**
     * flag for field C41Part
     */
    private boolean hasC41Part = false;


    /**
     * Walks the nine flags in order C_33 to C_41, adding the element's QName and then its value
     * for each one that is set. Example: with all nine set the list has 18 entries; with only C_35
     * set it is [QName C_35, c35Part]. The result is an ADBXMLStreamReaderImpl named by the qName
     * argument.
     */
    public final XMLStreamReader getPullParser(final QName qName) {

        // Names and values alternate here, so the list always holds an even number of entries.
        final ArrayList<Object> elementList = new ArrayList<Object>();
        // Never filled, so the reader gets an empty attribute array.
        final ArrayList<Object> attribList = new ArrayList<Object>();

            // Inclusion depends on the flag alone; unset fields are skipped without any entry.
            if (hasC33Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_33"));

                // Reaching this throw ends the call with no reader and discards the partial list.
                if (c33Part == null) {
                    throw new RuntimeException("C_33 cannot be null!!");
                }
                // The value follows its name immediately, keeping the pairs aligned.
                elementList.add(c33Part);
            }

            if (hasC34Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_34"));

                if (c34Part == null) {
                    throw new RuntimeException("C_34 cannot be null!!");
                }
                elementList.add(c34Part);
            }

            // C_35 is added as a StringParamH object, unconverted, in the same pair form.
            if (hasC35Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_35"));

                if (c35Part == null) {
                    throw new RuntimeException("C_35 cannot be null!!");
                }
                elementList.add(c35Part);
            }

            if (hasC36Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_36"));

                if (c36Part == null) {
                    throw new RuntimeException("C_36 cannot be null!!");
                }
                elementList.add(c36Part);
            }

            if (hasC37Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_37"));

                if (c37Part == null) {
                    throw new RuntimeException("C_37 cannot be null!!");
                }
                elementList.add(c37Part);
            }

            if (hasC38Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_38"));

                if (c38Part == null) {
                    throw new RuntimeException("C_38 cannot be null!!");
                }
                elementList.add(c38Part);
            }

            if (hasC39Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_39"));

                if (c39Part == null) {
                    throw new RuntimeException("C_39 cannot be null!!");
                }
                elementList.add(c39Part);
            }

            if (hasC40Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_40"));

                if (c40Part == null) {
                    throw new RuntimeException("C_40 cannot be null!!");
                }
                elementList.add(c40Part);
            }

            // Last check, so C_41 closes the list whenever it is present.
            if (hasC41Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_41"));

                if (c41Part == null) {
                    throw new RuntimeException("C_41 cannot be null!!");
                }
                elementList.add(c41Part);
            }

        // Copies both lists into arrays for the reader; setter calls made after this returns do
        // not change what the reader emits.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }
}
