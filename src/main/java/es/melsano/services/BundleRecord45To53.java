/*
 * Carries eight optional, differently typed child values (numbers 45 to 50, then 52 and 53) and
 * serializes the ones that are set through an Axis2 ADB pull parser. Each setter keeps a value and
 * its has-flag consistent. getPullParser checks the flags in ascending order and feeds alternating
 * element names and values to ADBXMLStreamReaderImpl under the caller's parent name, with no
 * attributes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 *  BundleRecord45To53 bean class
 */
@SuppressWarnings("unchecked")

public final class BundleRecord45To53 implements ADBBean {
    /**
     * Almost every field here has its own type, so each setter accepts only the matching class. A
     * value built for one child cannot be passed to another.
     */
    private StringBean119 element45;

    private boolean hasElement45 = false;

    private StringBean96 element46;

    private boolean hasElement46 = false;

    private StringBeanNine element47;

    private boolean hasElement47 = false;

    private StringBeanSixteen element48;

    private boolean hasElement48 = false;

    /**
     * C_49 takes a BooleanBean and C_50 a BooleanValue; the two setters are not interchangeable.
     */
    private BooleanBean element49;

    private boolean hasElement49 = false;

    private BooleanValue element50;

    private boolean hasElement50 = false;

    /**
     * There is no field for 51, so this class never produces a C_51 element.
     */
    private StringValue16 element52;

    private boolean hasElement52 = false;

    private StringBean196 element53;

    private boolean hasElement53 = false;

    /**
     * Stores the value and sets hasElement45 from whether it is null. Null therefore removes C_45
     * from output, and a second call replaces the first value.
     */
    public final void setElement45(StringBean119 param) {
        if (param != null) {
            hasElement45 = true;
        } else {
            hasElement45 = false;
        }

        this.element45 = param;
    }

    public final void setElement46(StringBean96 param) {
        if (param != null) {
            hasElement46 = true;
        } else {
            hasElement46 = false;
        }

        this.element46 = param;
    }

    public final void setElement47(StringBeanNine param) {
        if (param != null) {
            hasElement47 = true;
        } else {
            hasElement47 = false;
        }

        this.element47 = param;
    }

    public final void setElement48(StringBeanSixteen param) {
        if (param != null) {
            hasElement48 = true;
        } else {
            hasElement48 = false;
        }

        this.element48 = param;
    }

    public final void setElement49(BooleanBean param) {
        if (param != null) {
            hasElement49 = true;
        } else {
            hasElement49 = false;
        }

        this.element49 = param;
    }

    public final void setElement50(BooleanValue param) {
        if (param != null) {
            hasElement50 = true;
        } else {
            hasElement50 = false;
        }

        this.element50 = param;
    }

    /**
     * Only C_52 is affected; the sequence skips from C_50 straight to C_52.
     */
    public final void setElement52(StringValue16 param) {
        if (param != null) {
            hasElement52 = true;
        } else {
            hasElement52 = false;
        }

        this.element52 = param;
    }

    public final void setElement53(StringBean196 param) {
        if (param != null) {
            hasElement53 = true;
        } else {
            hasElement53 = false;
        }

        this.element53 = param;
    }

    /**
     * @param parentQName
     */
    public final XMLStreamReader getPullParser(QName parentQName) {

        // each set element contributes its QName followed by its value
        ArrayList elementList = new ArrayList();
        // Stays empty; only child elements are produced.
        ArrayList attribList = new ArrayList();

        // Ascending checks fix the output order regardless of setter call order.
        if (hasElement45) {
            // The name is added before its value. If only C_47 and C_53 are set, the list is C_47,
            // element47, C_53, element53, which gives two children.
            elementList.add(new QName("http://www.melsano.es/services/", "C_45"));

            // A raised flag with a null value aborts with a RuntimeException naming C_45 rather
            // than writing an unpaired name.
            if (element45 == null) {
                throw new RuntimeException("C_45 cannot be null!!");
            }

            elementList.add(element45);
        }

        if (hasElement46) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_46"));

            if (element46 == null) {
                throw new RuntimeException("C_46 cannot be null!!");
            }

            elementList.add(element46);
        }

        if (hasElement47) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_47"));

            if (element47 == null) {
                throw new RuntimeException("C_47 cannot be null!!");
            }

            elementList.add(element47);
        }

        if (hasElement48) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_48"));

            if (element48 == null) {
                throw new RuntimeException("C_48 cannot be null!!");
            }

            elementList.add(element48);
        }

        if (hasElement49) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_49"));

            if (element49 == null) {
                throw new RuntimeException("C_49 cannot be null!!");
            }

            elementList.add(element49);
        }

        if (hasElement50) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_50"));

            if (element50 == null) {
                throw new RuntimeException("C_50 cannot be null!!");
            }

            elementList.add(element50);
        }

        // Checked right after C_50, so C_52 directly follows C_50 in the output when both are set.
        if (hasElement52) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_52"));

            if (element52 == null) {
                throw new RuntimeException("C_52 cannot be null!!");
            }

            elementList.add(element52);
        }

        if (hasElement53) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_53"));

            if (element53 == null) {
                throw new RuntimeException("C_53 cannot be null!!");
            }

            elementList.add(element53);
        }

        // Both lists are copied into arrays for the reader. With nothing set, the reader has no
        // child entries under parentQName.
        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());

    }
}
