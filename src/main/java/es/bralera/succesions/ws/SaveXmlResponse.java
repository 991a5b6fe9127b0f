/*
 * Holds the integer result of a SaveXml call and renders it as a pull parser with a single
 * SaveXmlResult child. Being an int, the result has no absent state, so the child is always
 * written, as "0" if setResult was never called.
 */
package es.bralera.succesions.ws;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Implementation of the ADBBean interface.
 */

public class SaveXmlResponse implements
        ADBBean {

    static {
        new QName(
                "http://www.melsano.es/services/",
                "SaveXmlResponse", "ns1");
    }


    public final void setResult(int result) {
        this.result = result;
    }

    /**
     * field for Result
     */

    private int result;


    public XMLStreamReader getPullParser(QName qName)
            throws org.apache.axis2.databinding.ADBException {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        elementList.add(new QName(
                                 "http://www.melsano.es/services/", "SaveXmlResult"));

        // ConverterUtil writes the int in decimal, e.g. -1 becomes "-1".
        elementList.add(ConverterUtil.convertToString(result));

        return new ADBXMLStreamReaderImpl(
                qName, elementList.toArray(), attribList.toArray());

    }
}
