/*
 * Axiom data source that delays writing a FirmaModeloPagado until its element is serialized, then
 * delegates to the bean's own serialize using the bean's fixed QNAME.
 */
package es.melsano.utilidades;

import javax.xml.namespace.QName;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;

final class FirmaModeloPagadoDataSource extends ADBDataSource {
   private OMFactory factory;
   private FirmaModeloPagado model;

   FirmaModeloPagadoDataSource(FirmaModeloPagado model, ADBBean bean, QName name, OMFactory factory) {
      super(bean, name);
      this.model = model;
      this.factory = factory;
   }

   /**
    * The element name passed is always FirmaModeloPagado.QNAME, which matches the name toOMElement
    * gave the wrapping element.
    */
   public final void serialize(MTOMAwareXMLStreamWriter writer) {
      this.model.serialize(FirmaModeloPagado.QNAME, writer);
   }
}
