/*
 * Holds eight optional child values with non-contiguous numbers (1, 2, 82, 100, 200, 201, 300,
 * 301) and exposes the ones that are set through an Axis2 StAX pull parser. Each setter updates
 * one value together with its presence flag. getPullParser reads only those pairs and emits a
 * name/value entry for each flagged child, in the order the checks appear. No attributes are
 * produced.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 *  BundleRecord1To301 bean class
 */
@SuppressWarnings("unchecked")

public final class BundleRecord1To301 implements ADBBean {
    /**
     * Written as C_1, the first child in the output whenever it is present.
     */
    private StringBean120 element1;

    private boolean hasElement1 = false;

    private StringBean120 element2;

    private boolean hasElement2 = false;

    /**
     * Numbering jumps from 2 to 82 here, so element names in this class do not form a continuous
     * range.
     */
    private StringBean120 element82;

    private boolean hasElement82 = false;

    private StringBean120 element100;

    private boolean hasElement100 = false;

    private StringBean120 element200;

    private boolean hasElement200 = false;

    private StringBean120 element201;

    private boolean hasElement201 = false;

    /**
     * The only field of type StringBean185; every other child here holds a StringBean120.
     */
    private StringBean185 element300;

    private boolean hasElement300 = false;

    private StringBean120 element301;

    private boolean hasElement301 = false;

    /**
     * A non-null argument stores the value and marks C_1 for output. Null clears both, so a later
     * getPullParser call leaves C_1 out entirely.
     */
    public final void setElement1(StringBean120 param) {
        if (param != null) {
            hasElement1 = true;
        } else {
            hasElement1 = false;
        }

        this.element1 = param;
    }

    public final void setElement2(StringBean120 param) {
        if (param != null) {
            hasElement2 = true;
        } else {
            hasElement2 = false;
        }

        this.element2 = param;
    }

    public final void setElement82(StringBean120 param) {
        if (param != null) {
            hasElement82 = true;
        } else {
            hasElement82 = false;
        }

        this.element82 = param;
    }

    public final void setElement100(StringBean120 param) {
        if (param != null) {
            hasElement100 = true;
        } else {
            hasElement100 = false;
        }

        this.element100 = param;
    }

    public final void setElement200(StringBean120 param) {
        if (param != null) {
            hasElement200 = true;
        } else {
            hasElement200 = false;
        }

        this.element200 = param;
    }

    public final void setElement201(StringBean120 param) {
        if (param != null) {
            hasElement201 = true;
        } else {
            hasElement201 = false;
        }

        this.element201 = param;
    }

    /**
     * Same contract as the other setters, but restricted to StringBean185 to match element300.
     */
    public final void setElement300(StringBean185 param) {
        if (param != null) {
            hasElement300 = true;
        } else {
            hasElement300 = false;
        }

        this.element300 = param;
    }

    public final void setElement301(StringBean120 param) {
        if (param != null) {
            hasElement301 = true;
        } else {
            hasElement301 = false;
        }

        this.element301 = param;
    }

    /**
     * @param parentQName
     */
    public final XMLStreamReader getPullParser(QName parentQName) {

        // each set element contributes its QName followed by its value
        ArrayList elementList = new ArrayList();
        // The attribute list is never filled and is passed on as an empty array.
        ArrayList attribList = new ArrayList();

        // The order of these checks is the output order: C_1, C_2, C_82, C_100, C_200, C_201,
        // C_300, C_301, whatever order the setters ran in.
        if (hasElement1) {
            // The name precedes its value. With only C_82 and C_300 set, the list holds C_82,
            // element82, C_300, element300.
            elementList.add(new QName("http://www.melsano.es/services/", "C_1"));

            // A flagged but null value stops serialization with a RuntimeException that names the
            // element.
            if (element1 == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }

            elementList.add(element1);
        }

        if (hasElement2) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_2"));

            if (element2 == null) {
                throw new RuntimeException("C_2 cannot be null!!");
            }

            elementList.add(element2);
        }

        if (hasElement82) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_82"));

            if (element82 == null) {
                throw new RuntimeException("C_82 cannot be null!!");
            }

            elementList.add(element82);
        }

        if (hasElement100) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_100"));

            if (element100 == null) {
                throw new RuntimeException("C_100 cannot be null!!");
            }

            elementList.add(element100);
        }

        if (hasElement200) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_200"));

            if (element200 == null) {
                throw new RuntimeException("C_200 cannot be null!!");
            }

            elementList.add(element200);
        }

        if (hasElement201) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_201"));

            if (element201 == null) {
                throw new RuntimeException("C_201 cannot be null!!");
            }

            elementList.add(element201);
        }

        // C_300 is emitted like the others, even though its value is of a different bean type.
        if (hasElement300) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_300"));

            if (element300 == null) {
                throw new RuntimeException("C_300 cannot be null!!");
            }

            elementList.add(element300);
        }

        if (hasElement301) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_301"));

            if (element301 == null) {
                throw new RuntimeException("C_301 cannot be null!!");
            }

            elementList.add(element301);
        }

        // The alternating list becomes the reader's child array. An instance with nothing set
        // gives zero child entries under parentQName.
        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());

    }
}
