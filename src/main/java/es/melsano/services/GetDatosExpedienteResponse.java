/*
 * Wraps an optional nested ExpedienteRequest bean as the GetDatosExpedienteResult child of the
 * outer element named by the caller, for Axis2 pull-parser serialization.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetDatosExpedienteResponse implements ADBBean {
   private ExpedienteRequest localResult;
   private boolean hasResult = false;

   static {
      new QName("http://www.melsano.es/services/", "GetDatosExpedienteResponse", "ns1");
   }

   /**
    * Passing null turns the flag off and drops the result element from the output.
    */
   public final void setResult(ExpedienteRequest param) {
      this.hasResult = param != null;
      this.localResult = param;
   }

   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasResult) {
         elementList.add(new QName("http://www.melsano.es/services/", "GetDatosExpedienteResult"));
         if (this.localResult == null) {
            throw new RuntimeException("GetDatosExpedienteResult cannot be null!!");
         }

         // Added as a bean, so the reader serializes its fields as nested elements rather than as
         // text.
         elementList.add(this.localResult);
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
