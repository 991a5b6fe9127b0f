/*
 * Serializes a payment result as child elements of the element the caller names: a required nested
 * RefPago bean, a Pagado boolean written on every call, and an optional Error text, in that order.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;


public final class PagoResponse implements ADBBean {
   /**
    * No flag guards refPago, so it must be set to a non-null bean before getPullParser is called,
    * or serialization throws.
    */
   private StringBean120 refPago;
   /**
    * Written on every call, and false unless setPagado was called with true.
    */
   private boolean localPagado;
   private String localError;
   private boolean hasError = false;

   public final void setRefPago(StringBean120 param) {
      this.refPago = param;
   }

   public final void setPagado(boolean param) {
      this.localPagado = param;
   }

   /**
    * Error is the only member with a presence flag, and passing null removes the element.
    */
   public final void setError(String param) {
      this.hasError = param != null;
      this.localError = param;
   }

   public final XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      elementList.add(new QName("http://www.melsano.es/services/", "RefPago"));
      // The failure happens before any reader exists, so no partial stream is produced.
      if (this.refPago == null) {
         throw new RuntimeException("RefPago cannot be null!!");
      } else {
         elementList.add(this.refPago);
         elementList.add(new QName("http://www.melsano.es/services/", "Pagado"));
         elementList.add(ConverterUtil.convertToString(this.localPagado));
         // Both branches build the same kind of reader. The only difference is whether the Error
         // name and text were appended, giving three name-value pairs instead of two.
         if (this.hasError) {
            elementList.add(new QName("http://www.melsano.es/services/", "Error"));
            if (this.localError == null) {
               throw new RuntimeException("Error cannot be null!!");
            } else {
               elementList.add(ConverterUtil.convertToString(this.localError));
               return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
            }
         } else {
            return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
         }
      }
   }
}
