/*
 * Carries the optional Modelo string for a Localizador call. setModelo records presence in
 * hasModelo; both fields are protected so LocalizadorRequestDataSource can read them when
 * streaming the request, while getPullParser builds the same content as a pull parser. With no
 * model set, only the empty outer element is produced.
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

public class LocalizadorRequest implements
        ADBBean {

    /**
     * The stub uses this name both for the data source's parent and for the sourced body element.
     */
    public static final QName QNAME =
        new QName(
                "http://www.melsano.es/services/",
                "Localizador", "ns1");


    /**
     * Null clears the value and the flag together, so Modelo is then omitted rather than sent
     * empty.
     */
    public final void setModelo(String modelo) {

        if (modelo != null) {
            this.hasModelo = true;
        } else {
            this.hasModelo = false;
        }
        this.modelo = modelo;
    }

    /**
     * field for Modelo
     */

    protected String modelo;

    // whether a Modelo has been set and is written out
    protected boolean hasModelo = false;



    public XMLStreamReader getPullParser(QName qName)
            throws org.apache.axis2.databinding.ADBException {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // The Modelo name and its text are added as a pair, so the reader sees either both or
        // neither.
        if (this.hasModelo) {
            elementList.add(new QName(
                                     "http://www.melsano.es/services/", "Modelo"));

            // setModelo keeps hasModelo equal to modelo != null, so this only throws if the
            // protected fields were changed directly.
            if (modelo != null) {
                elementList.add(ConverterUtil
                                .convertToString(modelo));
            } else {
                throw new RuntimeException(
                        "Modelo cannot be null!!");
            }

        }

        return new ADBXMLStreamReaderImpl(
                qName, elementList.toArray(), attribList.toArray());

    }
}
