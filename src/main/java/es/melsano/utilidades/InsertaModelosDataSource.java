/*
 * Adapts an InsertaModelos to Axiom's deferred data source, so writing the sourced element runs
 * the bean's own serialize.
 */
package es.melsano.utilidades;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

final class InsertaModelosDataSource extends ADBDataSource {

    private OMFactory factory;

    private InsertaModelos insertaModelos;

    InsertaModelosDataSource(InsertaModelos insertaModelos, ADBBean bean, QName name, OMFactory factory) {
        super(bean, name);
        this.insertaModelos = insertaModelos;
        this.factory = factory;
    }

    public final void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {

        // Always uses MY_QNAME, which matches the name that toOMElement passes to the constructor.
        insertaModelos.serialize(InsertaModelos.MY_QNAME, xmlWriter);
        
    }

}
