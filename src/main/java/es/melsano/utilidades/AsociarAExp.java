/*
 * Request bean carrying one optional string, expediente. getPullParser exposes it to Axis2 as a
 * single "expediente" element in the utilidades namespace, or as an empty wrapper when it was
 * never set or was set to null.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class AsociarAExp implements ADBBean {
   private String expediente;
   private boolean hasExpediente;
   private static final QName AXIS2_QNAME = new QName("http://www.melsano.es/utilidades/", "AsociarAExp", "ns1");

   public AsociarAExp() {
      this.hasExpediente = false;
   }

   /**
    * The flag simply mirrors whether the value is non-null, so setting null later removes the
    * element again.
    */
   public final void setExpediente(String expediente) {
      if (expediente != null) {
         this.hasExpediente = true;
      } else {
         this.hasExpediente = false;
      }

      this.expediente = expediente;
   }

   public XMLStreamReader getPullParser(QName name) {
      ArrayList elements = new ArrayList();
      ArrayList attributes = new ArrayList();
      if (this.hasExpediente) {
         elements.add(new QName("http://www.melsano.es/utilidades/", "expediente"));
         // The setter raises the flag only together with a non-null value, so this check guards
         // that pairing rather than normal input.
         if (this.expediente == null) {
            throw new RuntimeException("expediente cannot be null!!");
         }

         elements.add(ConverterUtil.convertToString(this.expediente));
      }

      return new ADBXMLStreamReaderImpl(name, elements.toArray(), attributes.toArray());
   }
}
