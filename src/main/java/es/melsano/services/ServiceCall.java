/*
 * Packs up to three StringBean120 values into one XML element as children C_1, C_2 and C_82. Each
 * setter stores a bean with a presence flag. getPullParser emits the set ones in that fixed order,
 * each as nested bean content rather than text. No element name is kept in the class, so the
 * caller's qName names the enclosing element.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;

public final class ServiceCall implements ADBBean {

    private StringBean120 c1Value;

    private boolean c1ValueSet = false;

    private StringBean120 c2Value;

    private boolean c2ValueSet = false;

    private StringBean120 c82Value;

    private boolean c82ValueSet = false;

    /**
     * Null clears the flag so C_1 is left out; setC2 and setC82 follow the same rule for their own
     * elements.
     */
    public final void setC1(StringBean120 c1Value) {
        if (c1Value != null) {
            c1ValueSet = true;
        } else {
            c1ValueSet = false;
        }
        this.c1Value = c1Value;
    }

    public final void setC2(StringBean120 c2Value) {
        if (c2Value != null) {
            c2ValueSet = true;
        } else {
            c2ValueSet = false;
        }
        this.c2Value = c2Value;
    }

    public final void setC82(StringBean120 c82Value) {
        if (c82Value != null) {
            c82ValueSet = true;
        } else {
            c82ValueSet = false;
        }
        this.c82Value = c82Value;
    }

    public final XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // With only c1 and c82 set, elementList becomes C_1, bean, C_82, bean, and no C_2 element
        // appears.
        if (c1ValueSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_1"));


            if (c1Value == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }
            // The StringBean120 goes in as a bean, so the reader writes it as nested content under
            // C_1.
            elementList.add(c1Value);

        }

        if (c2ValueSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_2"));


            if (c2Value == null) {
                throw new RuntimeException("C_2 cannot be null!!");
            }
            elementList.add(c2Value);

        }

        if (c82ValueSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_82"));


            if (c82Value == null) {
                throw new RuntimeException("C_82 cannot be null!!");
            }
            elementList.add(c82Value);

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
