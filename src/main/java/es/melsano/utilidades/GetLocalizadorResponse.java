/*
 * Response bean holding one text result exposed through a pull parser. The setter's presence flag
 * controls whether a GetLocalizadorResult child appears.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetLocalizadorResponse implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/",
            "GetLocalizadorResponse", "ns1");
    }

    /**
     * field for LocalizadorResult
     */
    private String localizadorResult;

    /**
     * @param param LocalizadorResult
     */
    public final void setLocalizadorResult(String param) {
        if (param != null) {
            this.localizadorResultTracker = true;
        } else {
            this.localizadorResultTracker = false;
        }

        this.localizadorResult = param;
    }

    /**
     * Tracks whether localizadorResult is non-null. getPullParser reads only this flag to decide
     * whether to emit the child, so the flag and the field must be updated together, as the setter
     * does.
     */
    private boolean localizadorResultTracker = false;

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        if (this.localizadorResultTracker) {
            // The wire name is GetLocalizadorResult, not the field name; renaming it changes the
            // element that receivers of the message see.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "GetLocalizadorResult"));

            if (this.localizadorResult != null) {
                elementList.add(ConverterUtil.convertToString(this.localizadorResult));
            } else {
                throw new RuntimeException("GetLocalizadorResult cannot be null!!");
            }
        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
