/*
 * Backs the Axiom element built by UsuariosWebServices.toOMElement: serialize passes the stored
 * factory and the writer to UsuariosWebServices.serialize, which writes the wrapped Usuario under
 * MY_QNAME.
 */
package es.melsano.utilidades;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

final class UsuariosWebServicesDataSource extends ADBDataSource
{

    private OMFactory factory;

    private UsuariosWebServices model;

    UsuariosWebServicesDataSource(final UsuariosWebServices model, final ADBBean arg0,
        final QName arg1, final OMFactory factory)
    {
        super(arg0, arg1);
        this.model = model;
        this.factory = factory;
    }

    @Override
    public final void serialize(final MTOMAwareXMLStreamWriter writer) throws XMLStreamException
    {
        // With no usuario set on the model, this call ends in the RuntimeException thrown by
        // UsuariosWebServices.serialize.
        model.serialize(factory, writer);
    }
}
