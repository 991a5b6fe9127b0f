/*
 * Holds two optional child values, C_1 and C_2, each with a presence flag, and exposes them as an
 * Axis2 XML stream reader. The setters can run in any order. getPullParser reads the current
 * values and always writes C_1 before C_2, in the same namespace, under the element name passed
 * in.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ADB bean with the optional elements C_1 and C_2.
 */
public final class Child1And2Bean implements ADBBean {

    private StringBean120 child1;

    /**
     * Kept in step with child1 by setChild1, its only writer, so it is true exactly when child1 is
     * non-null.
     */
    private boolean hasChild1 = false;

    private StringBean120 child2;

    private boolean hasChild2 = false;

    public final void setChild1(StringBean120 param) {
        if (param != null) {
            hasChild1 = true;
        } else {
            hasChild1 = false;
        }
        this.child1 = param;
    }

    /**
     * Calling with null unsets C_2, so it is left out of a later getPullParser call.
     */
    public final void setChild2(StringBean120 param) {
        if (param != null) {
            hasChild2 = true;
        } else {
            hasChild2 = false;
        }

        this.child2 = param;
    }

    @Override
    public final XMLStreamReader getPullParser(QName qName) {
        // Element names followed by their values; only elements whose setter got a non-null value are written.
        ArrayList<Object> dataElementList = new ArrayList<>();
        ArrayList<Object> attributeList = new ArrayList<>();

        // If neither child is set, the data array is empty and the reader has no child elements to
        // emit under qName.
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
        // Axis2 pull parser over the collected elements, without attributes
        return new ADBXMLStreamReaderImpl(qName,
                dataElementList.toArray(),
                attributeList.toArray());
    }
}
