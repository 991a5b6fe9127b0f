/*
 * Holds up to twelve optional child values for one XML payload and exposes them to Axis2 as a pull
 * parser under an element name the caller chooses. Each setter stores its value together with a
 * presence flag that is true exactly when the value is non-null. getPullParser reads those flags
 * to decide which children to emit. Present children go into one flat list as name/value pairs in
 * the fixed order C_42 through C_53, whatever order the setters were called in. Values must be set
 * before getPullParser is called; replacing one afterwards does not affect a reader already
 * returned, which holds its own array.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ServicePayloadFour bean class
 */
public final class ServicePayloadFour implements ADBBean {

    /**
     * Value written as the C_42 child element. It is null exactly when hasC42Part is false, so an
     * unset value is left out of the payload entirely.
     */
    private StringBean120 c42Part;

    /**
     * Auto generated setter method
     * @param param C42Part
     */
    public final void setC42Part(final StringBean120 param) {
        // Presence comes purely from nullness: setC42Part(v) with any non-null v marks C_42 for
        // output, while setC42Part(null) clears the mark, so passing null withdraws a value set
        // earlier.
        if (param != null) {
            this.hasC42Part = true;
        } else {
            this.hasC42Part = false;
        }

        // The field is overwritten on every call, so after two calls only the second value reaches
        // getPullParser.
        this.c42Part = param;
    }

    /**
     * flag for field C42Part
     */
    private boolean hasC42Part = false;


    /**
     * Value for the C_43 child element, paired with hasC43Part by the same non-null rule as
     * c42Part.
     */
    private StringBean120 c43Part;

    /**
     * Auto generated setter method
     * @param param C43Part
     */
    public final void setC43Part(final StringBean120 param) {
        if (param != null) {
            this.hasC43Part = true;
        } else {
            this.hasC43Part = false;
        }

        this.c43Part = param;
    }

    /**
     * flag for field C43Part
     */
    private boolean hasC43Part = false;


    /**
     * Value for C_44; when present it follows whichever of C_42 and C_43 are set.
     */
    private StringBean120 c44Part;

    /**
     * Auto generated setter method
     * @param param C44Part
     */
    public final void setC44Part(final StringBean120 param) {
        if (param != null) {
            this.hasC44Part = true;
        } else {
            this.hasC44Part = false;
        }

        this.c44Part = param;
    }

    /**
     * flag for field C44Part
     */
    private boolean hasC44Part = false;


    private StringBean120 c45Part;

    /**
     * Auto generated setter method
     * @param param C45Part
     */
    public final void setC45Part(final StringBean120 param) {
        if (param != null) {
            this.hasC45Part = true;
        } else {
            this.hasC45Part = false;
        }

        this.c45Part = param;
    }

    /**
     * flag for field C45Part
     */
    private boolean hasC45Part = false;


    /**
     * This field is a StringBean76 rather than the StringBean120 of its neighbours, but its setter
     * and flag follow the same non-null rule.
     */
    private StringBean76 c46Part;

    /**
     * Auto generated setter method
     * @param param C46Part
     */
    public final void setC46Part(final StringBean76 param) {
        if (param != null) {
            this.hasC46Part = true;
        } else {
            this.hasC46Part = false;
        }

        this.c46Part = param;
    }

    /**
     * flag for field C46Part
     */
    private boolean hasC46Part = false;


    /**
     * StringBeanSeven value for C_47; getPullParser adds the object itself after its name without
     * converting it.
     */
    private StringBeanSeven c47Part;

    /**
     * Auto generated setter method
     * @param param C47Part
     */
    public final void setC47Part(final StringBeanSeven param) {
        if (param != null) {
            this.hasC47Part = true;
        } else {
            this.hasC47Part = false;
        }

        this.c47Part = param;
    }

    /**
     * flag for field C47Part
     */
    private boolean hasC47Part = false;


    private StringBeanFourteen c48Part;

    /**
     * Auto generated setter method
     * @param param C48Part
     */
    public final void setC48Part(final StringBeanFourteen param) {
        if (param != null) {
            this.hasC48Part = true;
        } else {
            this.hasC48Part = false;
        }

        this.c48Part = param;
    }

    /**
     * flag for field C48Part
     */
    private boolean hasC48Part = false;


    private StringBean120 c49Part;

    /**
     * Auto generated setter method
     * @param param C49Part
     */
    public final void setC49Part(final StringBean120 param) {
        if (param != null) {
            this.hasC49Part = true;
        } else {
            this.hasC49Part = false;
        }

        this.c49Part = param;
    }

    /**
     * flag for field C49Part
     */
    private boolean hasC49Part = false;


    private StringBean120 c50Part;

    /**
     * Auto generated setter method
     * @param param C50Part
     */
    public final void setC50Part(final StringBean120 param) {
        if (param != null) {
            this.hasC50Part = true;
        } else {
            this.hasC50Part = false;
        }

        this.c50Part = param;
    }

    /**
     * flag for field C50Part
     */
    private boolean hasC50Part = false;


    /**
     * StringValue7 value for C_51; the setter's parameter type is the only check on what may be
     * stored here.
     */
    private StringValue7 c51Part;

    /**
     * Auto generated setter method
     * @param param C51Part
     */
    public final void setC51Part(final StringValue7 param) {
        if (param != null) {
            this.hasC51Part = true;
        } else {
            this.hasC51Part = false;
        }

        this.c51Part = param;
    }

    /**
     * flag for field C51Part
     */
    private boolean hasC51Part = false;


    private StringValue14 c52Part;

    /**
     * Auto generated setter method
     * @param param C52Part
     */
    public final void setC52Part(final StringValue14 param) {
        if (param != null) {
            this.hasC52Part = true;
        } else {
            this.hasC52Part = false;
        }

        this.c52Part = param;
    }

    /**
     * flag for field C52Part
     */
    private boolean hasC52Part = false;


    /**
     * StringBean177 value for C_53, the last child in output order.
     */
    private StringBean177 c53Part;

    /**
     * Auto generated setter method
     * @param param C53Part
     */
    public final void setC53Part(final StringBean177 param) {
        if (param != null) {
            this.hasC53Part = true;
        } else {
            this.hasC53Part = false;
        }

        this.c53Part = param;
    }

    /**
     * flag for field C53Part
     */
    private boolean hasC53Part = false;


    /**
     * Builds the reader by walking the fields in declaration order and adding a QName, then the
     * value, for each field whose flag is set; the qName argument names the enclosing element.
     * Example: with only C_43 and C_50 set, elementList becomes [QName C_43, c43Part, QName C_50,
     * c50Part], four entries for two children. Fresh lists are built on each call, so each reader
     * gets its own arrays.
     */
    public final XMLStreamReader getPullParser(final QName qName) {

        // Flat list alternating element names and values; its length is always twice the number of
        // flags that are set.
        final ArrayList<Object> elementList = new ArrayList<Object>();
        // Nothing is ever added to this list, so this bean passes an empty attribute array to the
        // reader.
        final ArrayList<Object> attribList = new ArrayList<Object>();

            // The flag, not the field, decides inclusion; a field whose flag is false adds nothing
            // to elementList.
            if (hasC42Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_42"));

                // If reached, this ends the whole call: no reader is returned and the partly
                // filled list is discarded.
                if (c42Part == null) {
                    throw new RuntimeException("C_42 cannot be null!!");
                }
                // The value goes straight after its QName; the reader relies on this
                // name-then-value pairing to match each name to its content.
                elementList.add(c42Part);
            }

            if (hasC43Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_43"));

                if (c43Part == null) {
                    throw new RuntimeException("C_43 cannot be null!!");
                }
                elementList.add(c43Part);
            }

            if (hasC44Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_44"));

                if (c44Part == null) {
                    throw new RuntimeException("C_44 cannot be null!!");
                }
                elementList.add(c44Part);
            }

            if (hasC45Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_45"));

                if (c45Part == null) {
                    throw new RuntimeException("C_45 cannot be null!!");
                }
                elementList.add(c45Part);
            }

            if (hasC46Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_46"));

                if (c46Part == null) {
                    throw new RuntimeException("C_46 cannot be null!!");
                }
                elementList.add(c46Part);
            }

            if (hasC47Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_47"));

                if (c47Part == null) {
                    throw new RuntimeException("C_47 cannot be null!!");
                }
                elementList.add(c47Part);
            }

            if (hasC48Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_48"));

                if (c48Part == null) {
                    throw new RuntimeException("C_48 cannot be null!!");
                }
                elementList.add(c48Part);
            }

            if (hasC49Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_49"));

                if (c49Part == null) {
                    throw new RuntimeException("C_49 cannot be null!!");
                }
                elementList.add(c49Part);
            }

            if (hasC50Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_50"));

                if (c50Part == null) {
                    throw new RuntimeException("C_50 cannot be null!!");
                }
                elementList.add(c50Part);
            }

            // From C_51 on, the values have their own types, but each is still added as a
            // name/value pair.
            if (hasC51Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_51"));

                if (c51Part == null) {
                    throw new RuntimeException("C_51 cannot be null!!");
                }
                elementList.add(c51Part);
            }

            if (hasC52Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_52"));

                if (c52Part == null) {
                    throw new RuntimeException("C_52 cannot be null!!");
                }
                elementList.add(c52Part);
            }

            // C_53 is checked last, so when present it is always the final pair in elementList.
            if (hasC53Part) {
                elementList.add(new QName("http://www.melsano.es/services/", "C_53"));

                if (c53Part == null) {
                    throw new RuntimeException("C_53 cannot be null!!");
                }
                elementList.add(c53Part);
            }

        // Both lists are copied into plain Object arrays here. The returned reader walks those
        // arrays, so it reflects the flags and values as they stood at this moment.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }
}
