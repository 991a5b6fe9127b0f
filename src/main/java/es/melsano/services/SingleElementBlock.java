/*
 * Wraps one optional value that is written as element C_90. setC90 records whether the value is
 * non-null, and getPullParser emits either that single name/value pair or no children, through the
 * Axis2 ADB stream reader.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;

/**
 * SingleElementBlock bean class
 */
public final class SingleElementBlock
implements
        ADBBean {

    private es.melsano.services.StringBean120 c90;

    private boolean hasC90 = false;

    public SingleElementBlock() {
    }

    /**
     * Setter method
     *
     * @param param C90
     */
    public void setC90(final es.melsano.services.StringBean120 param) {
        if (param != null) {
            hasC90 = true;
        } else {
            hasC90 = false;
        }
        this.c90 = param;
    }

    /**
     * @param parentQName name of the enclosing element
     * @return XMLStreamReader over the elements that have been set
     */
    public XMLStreamReader getPullParser(final QName parentQName) {
        final ArrayList elementList = new ArrayList();
        final ArrayList attribList = new ArrayList();

        // The flag is false until setC90 gets a non-null value; setC90(null) turns it off again.
        if (hasC90) {

            elementList.add(new QName("http://www.melsano.es/services/", "C_90"));

            if (c90 == null) {
                throw new RuntimeException("C_90 cannot be null!!");
            }
            elementList.add(c90);
        }

        // The element list has either zero or two entries, and the attribute array is always
        // empty.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }
}
