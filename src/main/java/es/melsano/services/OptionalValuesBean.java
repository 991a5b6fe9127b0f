/*
 * Carries three optional values, each with a presence flag, and turns the ones that are set into
 * child elements of one wrapper element for Axis2 data binding. Each setter stores its value and
 * sets its flag to whether that value is non-null, so passing null later drops the element again.
 * getPullParser walks the flags in a fixed order (C_1, then C_2, then C_82) and places each
 * present value right after its element name in the list the reader consumes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class OptionalValuesBean implements ADBBean {
    // Each flag records whether its element was set and is written to the pull parser.
    private StringBean120 c1Value;
    private boolean hasC1 = false;
    private StringBean120 c2Value;
    private boolean hasC2 = false;
    private StringBean120 c82Value;
    private boolean hasC82 = false;

    public final void setC1Value(StringBean120 c1Value) {
        if(c1Value != null) {
            hasC1 = true;
        } else {
            hasC1 = false;
        }
        this.c1Value = c1Value;
    }

    public final void setC2Value(StringBean120 c2Value) {
        if(c2Value != null) {
            hasC2 = true;
        } else {
            hasC2 = false;
        }
        this.c2Value = c2Value;

    }

    public final void setC82Value(StringBean120 c82Value) {
        if(c82Value != null) {
            hasC82 = true;
        } else {
            hasC82 = false;
        }
        this.c82Value = c82Value;
    }

    public final XMLStreamReader getPullParser(QName qNameToUse) {
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // Entries go in as name, value pairs. With only C_1 and C_82 set, the list is [C_1 name,
        // c1Value, C_82 name, c82Value], and C_2 is left out of the output.
        if(hasC1) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_1"));
            if(c1Value != null) {
                elementList.add(c1Value);
            } else {
                throw new RuntimeException("C_1 cannot be null!!");
            }
        }
        if(hasC2) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_2"));
            if(c2Value != null) {
                elementList.add(c2Value);
            } else {
                throw new RuntimeException("C_2 cannot be null!!");
            }
        }
        if(hasC82) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_82"));
            if(c82Value != null) {
                elementList.add(c82Value);
            } else {
                throw new RuntimeException("C_82 cannot be null!!");
            }
        }
        return new ADBXMLStreamReaderImpl(qNameToUse,
                elementList.toArray(), attribList.toArray());
    }
}
