/*
 * Holds up to three optional child values, C_1, C_2 and C_82, each with a flag marking it present,
 * and turns them into an Axis2 XML stream reader on demand. The setters may be called in any order
 * and any number of times. getPullParser reads only the latest state and writes the present
 * children in the fixed order C_1, C_2, C_82, all in one namespace, under whatever element name
 * the caller passes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ADB bean with the optional elements C_1, C_2 and C_82.
 */
public final class Child1And2And82Bean implements ADBBean {

    private StringBean120 child1;

    /**
     * Set only by setChild1 and always together with child1, so it is true exactly when child1 is
     * non-null.
     */
    private boolean hasChild1 = false;

    /**
     * Unlike C_1 and C_82, C_2 holds a StringParam.
     */
    private StringParam child2;

    private boolean hasChild2 = false;

    private StringBean120 child82;

    private boolean hasChild82 = false;

    /**
     * A null argument clears both the value and the flag, so setChild1(v) followed by
     * setChild1(null) drops C_1 from the output.
     */
    public final void setChild1(StringBean120 param) {
        if (param != null) {
            hasChild1 = true;
        } else {
            hasChild1 = false;
        }
        this.child1 = param;
    }

    public final void setChild2(StringParam param) {
        if (param != null) {
            hasChild2 = true;
        } else {
            hasChild2 = false;
        }

        this.child2 = param;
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

        // Each present child adds two entries, its QName then its value. With only C_1 and C_82
        // set, the array holds four: C_1, child1, C_82, child82.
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
