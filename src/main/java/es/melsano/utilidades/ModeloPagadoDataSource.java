/*
 * Lets an Axiom element built by ModeloPagado.toOMElement get its content by calling back into the
 * bean, forwarding the writer to ModeloPagado.serialize and always under
 * ModeloPagado.ELEMENT_QNAME.
 */
package es.melsano.utilidades;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;

final class ModeloPagadoDataSource extends
        org.apache.axis2.databinding.ADBDataSource
{

    private OMFactory factory;

    private ModeloPagado model;

    /**
     * toOMElement passes the same bean as model and as arg0; model is the one whose serialize does
     * the writing.
     */
    ModeloPagadoDataSource(final ModeloPagado model, final ADBBean arg0, final QName arg1,
        final OMFactory factory)
    {
        super(arg0, arg1);
        this.model = model;
        this.factory = factory;
    }

    @Override
    public final void serialize(final MTOMAwareXMLStreamWriter writer) throws XMLStreamException
    {
        model.serialize(ModeloPagado.ELEMENT_QNAME, writer);
    }
}
