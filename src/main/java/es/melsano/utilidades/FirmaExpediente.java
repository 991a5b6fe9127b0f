/*
 * Request bean with one int field, which getPullParser always writes as an "idExpediente" element
 * in the utilidades namespace. It sends 0 when no value was set, since an int cannot be absent.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class FirmaExpediente implements ADBBean {
   private int idExpediente;
   private static final QName AXIS2_QNAME = new QName("http://www.melsano.es/utilidades/", "FirmaExpediente", "ns1");

   public final void setIdExpediente(int idExpediente) {
      this.idExpediente = idExpediente;
   }

   public XMLStreamReader getPullParser(QName name) {
      ArrayList elements = new ArrayList();
      ArrayList attributes = new ArrayList();
      // Camel-case local name, unlike the "idexpediente" element EstadoExpediente writes for its
      // field of the same name.
      elements.add(new QName("http://www.melsano.es/utilidades/", "idExpediente"));
      elements.add(ConverterUtil.convertToString(this.idExpediente));
      return new ADBXMLStreamReaderImpl(name, elements.toArray(), attributes.toArray());
   }
}
