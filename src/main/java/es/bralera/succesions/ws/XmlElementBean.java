/*
 * Wraps one Axiom OMElement so it can travel as an ADB bean, for instance as the DocumentoXml
 * payload of SaveXmlRequest. getPullParser passes the element through untouched instead of
 * converting it to text, and refuses to run when no element has been set.
 */
package es.bralera.succesions.ws;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.Constants;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Implementation of the ADBBean interface.
 */

public final class XmlElementBean implements ADBBean {

    public final void setElement(OMElement element){
        this.element = element;
    }



    private OMElement element;



     public XMLStreamReader getPullParser(QName qName
                                 ) throws org.apache.axis2.databinding.ADBException{
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (element != null) {
            // the wrapped element is passed through as a raw OM element
            elementList.add(Constants.OM_ELEMENT_KEY);
            elementList.add(element);
            return new ADBXMLStreamReaderImpl(
                    qName, elementList.toArray(), attribList.toArray());
        }
        // Reached when setElement was never called or was given null.
        throw new RuntimeException("extraElement cannot be null!!");
    }

}
