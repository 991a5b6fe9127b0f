/*
 * Holds two optional child values, C_33 (a StringBean120) and C_34 (a StringParamB), each with a
 * presence flag, and builds an Axis2 XML stream reader from them. Setters run in any order.
 * getPullParser writes C_33 before C_34, in one namespace, under the element name the caller
 * gives.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * ADB bean with the optional elements C_33 and C_34.
 */
public final class Child33And34Bean implements ADBBean {

    private StringBean120 child33;

    /**
     * True exactly when child33 is non-null, since setChild33 alone assigns both.
     */
    private boolean hasChild33 = false;

    private StringParamB child34;

    private boolean hasChild34 = false;

    public final void setChild33(StringBean120 param) {
        if (param != null) {
            hasChild33 = true;
        } else {
            hasChild33 = false;
        }
        this.child33 = param;
    }

    /**
     * Null unsets C_34, so getPullParser then writes only C_33 if that is set, or no children at
     * all.
     */
    public final void setChild34(StringParamB param) {
        if (param != null) {
            hasChild34 = true;
        } else {
            hasChild34 = false;
        }

        this.child34 = param;
    }

    @Override
    public final XMLStreamReader getPullParser(QName qName) {
        // Element names followed by their values; only elements whose setter got a non-null value are written.
        ArrayList<Object> dataElementList = new ArrayList<>();
        ArrayList<Object> attributeList = new ArrayList<>();

        // With only C_34 set, the data array is C_34 followed by child34, two entries.
        if (hasChild33) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_33"));
            if (child33 == null) {
                throw new RuntimeException("C_33 cannot be null!!");
            }
            dataElementList.add(child33);
        }
        if (hasChild34) {
            dataElementList.add(new QName("http://www.melsano.es/services/", "C_34"));
            if (child34 == null) {
                throw new RuntimeException("C_34 cannot be null!!");
            }
            dataElementList.add(child34);
        }
        // Axis2 pull parser over the collected elements, without attributes
        return new ADBXMLStreamReaderImpl(qName,
                dataElementList.toArray(),
                attributeList.toArray());
    }
}
