/*
 * Builds a request with two optional strings, fechaIni and fechaFin, and streams them as child
 * elements of the outer element the caller passes. Each setter stores a value with a presence
 * flag. getPullParser emits only the flagged values, fechaIni before fechaFin, each as a name
 * followed by its text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetListExpedientesObj implements ADBBean {
   /**
    * The two values are independent, so either one can be sent alone, and they are stored as raw
    * strings with no format check.
    */
   private String localFechaIni;
   private boolean hasFechaIni = false;
   private String localFechaFin;
   private boolean hasFechaFin = false;

   static {
      new QName("http://www.melsano.es/services/", "GetListExpedientes_OBJ", "ns1");
   }

   /**
    * A null argument clears the flag so fechaIni is omitted, and setFechaFin behaves the same way.
    */
   public final void setFechaIni(String param) {
      this.hasFechaIni = param != null;
      this.localFechaIni = param;
   }

   public final void setFechaFin(String param) {
      this.hasFechaFin = param != null;
      this.localFechaFin = param;
   }

   /**
    * If only fechaIni is set, the list holds fechaIni and its text, giving one child element; if
    * neither is set, the outer element has no children.
    */
   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasFechaIni) {
         elementList.add(new QName("http://www.melsano.es/services/", "fechaIni"));
         if (this.localFechaIni == null) {
            throw new RuntimeException("fechaIni cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localFechaIni));
      }

      if (this.hasFechaFin) {
         elementList.add(new QName("http://www.melsano.es/services/", "fechaFin"));
         if (this.localFechaFin == null) {
            throw new RuntimeException("fechaFin cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localFechaFin));
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
