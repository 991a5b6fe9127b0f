/*
 * Wraps a single optional child, C_90, for Axis2 serialization. setElement90 stores the value and
 * sets its presence flag, and getPullParser emits the name/value pair only when that flag is
 * raised; otherwise it returns a reader with no children.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 *  BundleRecord90 bean class
 */
@SuppressWarnings("unchecked")

public final class BundleRecord90 implements ADBBean {
    private StringBean120 element90;

    private boolean hasElement90 = false;

    /**
     * Passing null lowers the flag, so C_90 is omitted from the next reader built.
     */
    public final void setElement90(StringBean120 param) {
        if (param != null) {
            hasElement90 = true;
        } else {
            hasElement90 = false;
        }

        this.element90 = param;
    }

    /**
     * @param parentQName
     */
    public final XMLStreamReader getPullParser(QName parentQName) {

        // each set element contributes its QName followed by its value
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (hasElement90) {
            elementList.add(new QName("http://www.melsano.es/services/", "C_90"));

            // A raised flag with a null value aborts with a RuntimeException naming C_90.
            if (element90 == null) {
                throw new RuntimeException("C_90 cannot be null!!");
            }

            elementList.add(element90);
        }

        // With the flag down, both arrays are empty and the reader carries no child entries.
        return new ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
            attribList.toArray());

    }
}
