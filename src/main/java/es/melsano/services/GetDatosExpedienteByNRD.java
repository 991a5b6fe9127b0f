/*
 * Sends a single optional string as the nRD child of the outer element the caller names, through
 * Axis2 pull-parser serialization.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetDatosExpedienteByNRD implements ADBBean {
   private String localNRD;
   private boolean hasNRD = false;

   static {
      new QName("http://www.melsano.es/services/", "GetDatosExpedienteByNRD", "ns1");
   }

   /**
    * A null argument clears the flag, so the outer element is then written without any nRD child.
    */
   public final void setNRD(String param) {
      this.hasNRD = param != null;
      this.localNRD = param;
   }

   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasNRD) {
         elementList.add(new QName("http://www.melsano.es/services/", "nRD"));
         if (this.localNRD == null) {
            // Thrown only when the flag says present but the value is missing, and it stops
            // serialization before the reader is created.
            throw new RuntimeException("nRD cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localNRD));
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
