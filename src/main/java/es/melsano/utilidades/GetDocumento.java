/*
 * Request bean with a single integer, always emitted as the idDocumento child when getPullParser
 * is called.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetDocumento
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetDocumento", "ns1");
    }

     /**
     * field for IdDocumento
     */
    private int idDocumento;

    /**
     *
     * @param param IdDocumento
     */
    public final void setIdDocumento(int param) {
        this.idDocumento = param;
    }

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        // There is no presence flag, because an int cannot be null. idDocumento is listed on every
        // call and is 0 if the setter never ran.
        elementList.add(new QName("http://www.melsano.es/utilidades/", "idDocumento"));

        // ConverterUtil turns the int into its decimal text, so 42 becomes "42".
        elementList.add(ConverterUtil.convertToString(idDocumento));

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
