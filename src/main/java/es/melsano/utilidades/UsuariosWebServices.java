package es.melsano.utilidades;

/**
 * Wrapper element that writes the Usuario's content under the UsuariosWebServices name rather than
 * the Usuario name.
 */
public class UsuariosWebServices implements org.apache.axis2.databinding.ADBBean
{
    /** Field MY_QNAME */
    public static final javax.xml.namespace.QName MY_QNAME = new javax.xml.namespace.QName(
            "http://www.melsano.es/utilidades/", "UsuariosWebServices", "ns1");

    /** Field usuario */
    private Usuario usuario;

    /**
     * Auto generated setter method
     * @param param usuario
     */
    public final void setUsuario(final Usuario param)
    {

        this.usuario = param;

    }

    /**
     *
     * @param factory
     * @return org.apache.axiom.om.OMElement
     */
    public final org.apache.axiom.om.OMElement toOMElement(final org.apache.axiom.om.OMFactory factory)
    {
        final UsuariosWebServicesDataSource dataSource = new UsuariosWebServicesDataSource(this,
                this, MY_QNAME, factory);
        return new org.apache.axiom.om.impl.llom.OMSourcedElementImpl(MY_QNAME, factory,
                dataSource);
    }

    /**
     * Writes the wrapped usuario under this element's name.
     *
     * @param factory
     * @param xmlWriter
     * @throws XMLStreamException
     */
    public final void serialize(final org.apache.axiom.om.OMFactory factory,
        final javax.xml.stream.XMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException
    {
        // A missing usuario fails here with an exception instead of producing an empty element.
        if (usuario == null)
        {
            throw new java.lang.RuntimeException("Property cannot be null!");
        }
        usuario.serialize(MY_QNAME, xmlWriter);
    }

    /**
     * databinding method to get an XML representation of this object
     */

    public javax.xml.stream.XMLStreamReader getPullParser(
        final javax.xml.namespace.QName qName)
    {

        // The QName passed by the caller is ignored in favour of MY_QNAME. Unlike serialize, this
        // method has no null check, so a missing usuario surfaces as a NullPointerException.
        return usuario.getPullParser(MY_QNAME);
    }

}
