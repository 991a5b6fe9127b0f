/*
 * Wraps a UsuariosWebServicesArgs and serialises it under this class's own UsuariosWebServices
 * element name.
 */
package es.melsano.services;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class UsuariosWebServices implements org.apache.axis2.databinding.ADBBean {

    private static QName usuariosWebServicesName = new QName("http://www.melsano.es/services/", "UsuariosWebServices", "ns1");

    private UsuariosWebServicesArgs usuariosWebServicesArgs;

    public UsuariosWebServices() {
    }

    public final void setUsuariosWebServicesArgs(UsuariosWebServicesArgs usuariosWebServicesArgs) {
        this.usuariosWebServicesArgs = usuariosWebServicesArgs;
    }

    /**
     * The qName argument is not used here. The args object must be set first, or this call throws
     * a NullPointerException.
     */
    public XMLStreamReader getPullParser(QName qName) {
        return usuariosWebServicesArgs.getPullParser(usuariosWebServicesName);

    }

}
