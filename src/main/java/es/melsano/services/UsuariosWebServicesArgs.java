/*
 * Holds an identificador, a password, a numeric idOrigen and any extra OMAttribute objects, and
 * serialises them as one XML element. identificador and password are optional through presence
 * flags, while idOrigen is written every time. Attributes collected by addAttribute become
 * attributes of the enclosing element. getPullParser only reads this state, so repeated calls with
 * no setter in between give the same content.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAttribute;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.Constants;
import org.apache.axis2.databinding.utils.ConverterUtil;

public final class UsuariosWebServicesArgs implements ADBBean {

    private String identificador;

    private boolean identificadorSet = false;

    private String password;

    private boolean passwordSet = false;

    /**
     * A primitive with no presence flag, so it defaults to 0 and is always serialised.
     */
    private int idOrigen;

    private OMAttribute[] attributes;


    public UsuariosWebServicesArgs() {
    }

    public final void setIdentificador(String identificador) {
        if (identificador != null) {
            identificadorSet = true;
        } else {
            identificadorSet = false;
        }
        this.identificador = identificador;
    }

    public final void setPassword(String password) {
        if (password != null) {
            passwordSet = true;
        } else {
            passwordSet = false;
        }
        this.password = password;
    }

    public final void setIdOrigen(int idOrigen) {
        this.idOrigen = idOrigen;
    }

    /**
     * Each call copies the array into a list, appends, and copies back, so after two calls the
     * array has length 2; duplicates are kept.
     */
    public final void addAttribute(OMAttribute attribute) {
        if (attributes == null) {
            // Starting from an empty array lets the first call take the same copy path as later
            // ones.
            attributes = new OMAttribute[0];
        }
        java.util.List attributeList;
        attributeList = ConverterUtil.toList(attributes);
        attributeList.add(attribute);
        attributes = (OMAttribute[]) attributeList.toArray(new OMAttribute[attributeList.size()]);
    }

    public final XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (identificadorSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "identificador"));


            if (identificador == null) {
                throw new RuntimeException("identificador cannot be null!!");
            }
            elementList.add(ConverterUtil.convertToString(identificador));

        }

        if (passwordSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "password"));


            if (password == null) {
                throw new RuntimeException("password cannot be null!!");
            }
            elementList.add(ConverterUtil.convertToString(password));

        }

        // Written unconditionally: if setIdOrigen was never called, the output still contains
        // idOrigen with text 0.
        elementList.add(new QName("http://www.melsano.es/services/", "idOrigen"));

        elementList.add(ConverterUtil.convertToString(idOrigen));

        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                // Each attribute is preceded by the OM_ATTRIBUTE_KEY marker, so attribList pairs a
                // key with an OMAttribute for the reader.
                attribList.add(Constants.OM_ATTRIBUTE_KEY);
                attribList.add(attributes[i]);
            }
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
