/*
 * Holds an optional nested ExpedienteRequest bean and serializes it as the
 * GetDatosExpedienteByNRDResult child of the element the caller names.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetDatosExpedienteByNRDResponse implements ADBBean {
   private ExpedienteRequest localResult;
   private boolean hasResult = false;

   static {
      new QName("http://www.melsano.es/services/", "GetDatosExpedienteByNRDResponse", "ns1");
   }

   /**
    * Null clears the presence flag, so the result child is omitted and the outer element is
    * written empty.
    */
   public final void setResult(ExpedienteRequest param) {
      this.hasResult = param != null;
      this.localResult = param;
   }

   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasResult) {
         elementList.add(new QName("http://www.melsano.es/services/", "GetDatosExpedienteByNRDResult"));
         if (this.localResult == null) {
            throw new RuntimeException("GetDatosExpedienteByNRDResult cannot be null!!");
         }

         // The bean itself, not a string, goes into the list, so the reader expands it into its
         // own child elements under GetDatosExpedienteByNRDResult.
         elementList.add(this.localResult);
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
