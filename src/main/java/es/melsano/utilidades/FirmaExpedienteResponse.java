/*
 * Response bean holding an optional string result. getPullParser turns it into one
 * "FirmaExpedienteResult" element in the utilidades namespace, or into an empty wrapper when there
 * is none.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class FirmaExpedienteResponse implements ADBBean {
   private String result;
   private boolean hasResult;
   private static final QName AXIS2_QNAME = new QName("http://www.melsano.es/utilidades/", "FirmaExpedienteResponse", "ns1");

   public FirmaExpedienteResponse() {
      this.hasResult = false;
   }

   /**
    * The presence flag tracks whether the value is null, so passing null both clears the value and
    * drops the element from the output.
    */
   public final void setResult(String result) {
      if (result != null) {
         this.hasResult = true;
      } else {
         this.hasResult = false;
      }

      this.result = result;
   }

   public XMLStreamReader getPullParser(QName name) {
      ArrayList elements = new ArrayList();
      ArrayList attributes = new ArrayList();
      if (this.hasResult) {
         elements.add(new QName("http://www.melsano.es/utilidades/", "FirmaExpedienteResult"));
         // The setter only raises the flag along with a non-null value, so this branch is not
         // reached through normal use of the bean.
         if (this.result == null) {
            throw new RuntimeException("FirmaExpedienteResult cannot be null!!");
         }

         elements.add(ConverterUtil.convertToString(this.result));
      }

      return new ADBXMLStreamReaderImpl(name, elements.toArray(), attributes.toArray());
   }
}
