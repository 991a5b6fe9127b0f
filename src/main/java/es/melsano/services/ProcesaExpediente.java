/*
 * Carries one string, liquidacion600, for a request and writes it as an optional text child of the
 * element name passed to getPullParser.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class ProcesaExpediente implements org.apache.axis2.databinding.ADBBean {

    private static QName ProcesaExpedienteName = new QName("http://www.melsano.es/services/", "ProcesaExpediente", "ns1");

    private String liquidacion600;

    private boolean liquidacion600Set = false;

    public ProcesaExpediente() {
    }

    /**
     * Null unsets the field; an empty string still counts as set and yields an empty
     * liquidacion600 element.
     */
    public final void setLiquidacion600(String liquidacion600) {
        if (liquidacion600 != null) {
            liquidacion600Set = true;
        } else {
            liquidacion600Set = false;
        }
        this.liquidacion600 = liquidacion600;
    }

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (liquidacion600Set) {
            elementList.add(new QName("http://www.melsano.es/services/", "liquidacion600"));


            if (liquidacion600 == null) {
                throw new RuntimeException("liquidacion600 cannot be null!!");
            }
            // The string becomes the element's text, so a value such as A1 is written as a
            // liquidacion600 element containing A1.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(liquidacion600));

        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
