/*
 * Holds two optional child values, written as C_1 and C_3. Each setter records whether its value
 * is non-null, and getPullParser emits a name/value pair for each present value, C_1 before C_3,
 * through the Axis2 ADB stream reader.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;

/**
 * PairElementBlock bean class
 */
public final class PairElementBlock
implements
        ADBBean {

    private es.melsano.services.StringBean120 c1;

    private boolean hasC1 = false;

    private es.melsano.services.StringBean120 c3;

    private boolean hasC3 = false;

    public PairElementBlock() {
    }

    /**
     * Setter method
     *
     * @param param C1
     */
    public void setC1(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC1 = true;
        } else {
            hasC1 = false;
        }
        this.c1 = param;
    }

    /**
     * Setter method
     *
     * @param param C3
     */
    public void setC3(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC3 = true;
        } else {
            hasC3 = false;
        }
        this.c3 = param;
    }

    /**
     * @param parentQName name of the enclosing element
     * @return XMLStreamReader over the elements that have been set
     */
    public XMLStreamReader getPullParser(final QName parentQName) {
        // Alternating name/value list. With both values set it ends as [C_1 name, c1, C_3 name,
        // c3]; with neither it is empty.
        final ArrayList elementList = new ArrayList();
        final ArrayList attribList = new ArrayList();

        // A null passed to setC1 clears this flag, so C_1 is left out rather than written empty.
        if (hasC1) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_1"));

            if (c1 == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }
            elementList.add(c1);
        }

        if (hasC3) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_3"));

            if (c3 == null) {
                throw new RuntimeException("C_3 cannot be null!!");
            }
            elementList.add(c3);
        }

        // The attribute array is always empty, and parentQName names the enclosing element.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }
}
