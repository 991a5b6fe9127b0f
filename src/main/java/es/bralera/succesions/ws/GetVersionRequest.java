/*
 * Holds the integer application id for a GetVersion call and renders it as an XML pull parser.
 * getPullParser emits one IDApp child in the services namespace whose text is the id in string
 * form. GetVersionRequestDataSource reads the same protected field directly when it streams the
 * request, and the stub uses QNAME to name that streamed body element.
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

public class GetVersionRequest implements
        ADBBean {

    /**
     * Used by the stub both as the parent name handed to the data source and as the name of the
     * sourced body element, so the two always agree.
     */
    public static final QName QNAME =
        new QName(
            "http://www.melsano.es/services/",
            "GetVersion", "ns1");

    public final void setIdApp(int idApp) {
        this.idApp = idApp;
    }

    /**
     * field for IDApp
     */


    protected int idApp;

    public XMLStreamReader getPullParser(QName qName)
            throws org.apache.axis2.databinding.ADBException {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        elementList.add(new QName(
                                 "http://www.melsano.es/services/", "IDApp"));

        // IDApp is always written because an int has no absent state; if setIdApp was never
        // called, the default 0 is sent as the text "0".
        elementList.add(ConverterUtil.convertToString(idApp));

        return new ADBXMLStreamReaderImpl(
                qName, elementList.toArray(), attribList.toArray());

    }
}
