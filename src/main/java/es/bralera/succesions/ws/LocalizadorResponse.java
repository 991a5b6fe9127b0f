/*
 * Holds the string result of a Localizador call and renders it as an XML pull parser. setResult
 * stores the value with a presence flag, and getPullParser emits a LocalizadorResult child only
 * when that flag is set, so a null or never-set result gives an element with no children. The stub
 * builds instances by parsing the reply body through SmServiceReaders and returns them from
 * localizador.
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

public class LocalizadorResponse implements
        ADBBean {

    static {
        new QName(
                "http://www.melsano.es/services/",
                "LocalizadorResponse", "ns1");
    }

    public final String getResult() {
        return result;
    }



    /**
     * hasResult always equals result != null after this runs, so null both clears the value and
     * suppresses the element.
     */
    public final void setResult(String result) {

        if (result != null) {
            this.hasResult = true;
        } else {
            this.hasResult = false;
        }
        this.result = result;
    }

    /**
     * field for Result
     */

    private String result;

    // whether a result has been set and is written out
    private boolean hasResult = false;


    public XMLStreamReader getPullParser(QName qName)
            throws org.apache.axis2.databinding.ADBException {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // Presence follows the flag; without it the reader is built from empty lists and produces
        // only the outer element named by qName.
        if (this.hasResult) {
            elementList.add(new QName(
                                     "http://www.melsano.es/services/", "LocalizadorResult"));

            // Unreachable through setResult, which keeps the flag and value in step; it guards
            // against the private fields diverging.
            if (result != null) {
                elementList.add(ConverterUtil
                                .convertToString(result));
            } else {
                throw new RuntimeException(
                        "LocalizadorResult cannot be null!!");
            }

        }

        return new ADBXMLStreamReaderImpl(
                qName, elementList.toArray(), attribList.toArray());

    }
}
