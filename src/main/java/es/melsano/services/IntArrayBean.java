/*
 * ADB bean for an int array. getPullParser writes each value as an int element in the services
 * namespace, with its text from ConverterUtil, inside an element named by the given QName and with
 * no attributes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Array of xsd:int written as repeated int elements (the iddocumentos list of an expediente).
 */
public final class IntArrayBean implements ADBBean {

    private int[] values;

    public final int[] getInt() {
        return values;
    }

    /**
     * Null writes an empty element.
     */
    public final void setInt(final int[] param) {
        this.values = param;
    }

    public final XMLStreamReader getPullParser(final QName qName) {
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // Each value adds two entries, the element name and then its text, which is the
                // pair layout ADBXMLStreamReaderImpl reads. For example {3, 7} gives four entries:
                // int, "3", int, "7".
                elementList.add(new QName("http://www.melsano.es/services/", "int"));
                elementList.add(ConverterUtil.convertToString(values[i]));
            }
        }
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }
}
