/*
 * Holds five optional child values, C_1, C_2, C_3, C_4 and C_82, each with a flag marking it
 * present, and renders them as an Axis2 XML stream reader. Setters may be called in any order.
 * getPullParser reads the flags at call time and emits the present children in the fixed order C_1
 * through C_4, then C_82, all in one namespace, under the caller's element name. Output order
 * therefore does not depend on the order in which setters ran.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ADB bean with the optional elements C_1, C_2, C_3, C_4 and C_82.
 */
public final class Child1To4And82Bean implements ADBBean {

    private StringBean120 child1;

    /**
     * Written only by setChild1, together with child1, so it is true exactly when child1 is
     * non-null; the other has-flags follow the same rule.
     */
    private boolean hasChild1 = false;

    private StringBean120 child2;

    private boolean hasChild2 = false;

    /**
     * C_3 is the one child typed StringBeanOne; the rest are StringBean120.
     */
    private StringBeanOne child3;

    private boolean hasChild3 = false;

    private StringBean120 child4;

    private boolean hasChild4 = false;

    private StringBean120 child82;

    private boolean hasChild82 = false;

    public final void setChild1(StringBean120 param) {
        if (param != null) {
            hasChild1 = true;
        } else {
            hasChild1 = false;
        }
        this.child1 = param;
    }

    public final void setChild2(StringBean120 param) {
        if (param != null) {
            hasChild2 = true;
        } else {
            hasChild2 = false;
        }

        this.child2 = param;
    }

    /**
     * Takes a StringBeanOne; null clears the flag, so C_3 is then omitted.
     */
    public final void setChild3(StringBeanOne param) {
        if (param != null) {
            hasChild3 = true;
        } else {
            hasChild3 = false;
        }

        this.child3 = param;
    }

    public final void setChild4(StringBean120 param) {
        if (param != null) {
            hasChild4 = true;
        } else {
            hasChild4 = false;
        }

        this.child4 = param;
    }

    public final void setChild82(StringBean120 param) {
        if (param != null) {
            hasChild82 = true;
        } else {
            hasChild82 = false;
        }

        this.child82 = param;
    }

    @Override
    public final XMLStreamReader getPullParser(QName qName) {
        // Element names followed by their values; only elements whose setter got a non-null value are written.
        ArrayList<Object> dataElementList = new ArrayList<>();
        ArrayList<Object> attributeList = new ArrayList<>();

        // After setChild82(a) then setChild3(b), the data array is C_3, b, C_82, a, because the
        // blocks below run in element order, not call order.
        if (hasChild1) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_1"));
            if (child1 == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }
            dataElementList.add(child1);
        }
        if (hasChild2) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_2"));
            if (child2 == null) {
                throw new RuntimeException("C_2 cannot be null!!");
            }
            dataElementList.add(child2);
        }
        if (hasChild3) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_3"));
            if (child3 == null) {
                throw new RuntimeException("C_3 cannot be null!!");
            }
            dataElementList.add(child3);
        }
        if (hasChild4) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_4"));
            if (child4 == null) {
                throw new RuntimeException("C_4 cannot be null!!");
            }
            dataElementList.add(child4);
        }
        // Appended last; with all five children set, the data array has ten entries, five
        // name-value pairs.
        if (hasChild82) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_82"));
            if (child82 == null) {
                throw new RuntimeException("C_82 cannot be null!!");
            }
            dataElementList.add(child82);
        }
        // Axis2 pull parser over the collected elements, without attributes
        return new ADBXMLStreamReaderImpl(qName,
                dataElementList.toArray(),
                attributeList.toArray());
    }
}
