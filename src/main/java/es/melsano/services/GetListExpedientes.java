/*
 * Builds a request with two optional strings, fechaIni and fechaFin, and streams them as child
 * elements of the element the caller names. Each setter records its value and a presence flag.
 * getPullParser writes only the flagged ones, fechaIni first and then fechaFin, each as a name
 * followed by its text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetListExpedientes implements ADBBean {
   /**
    * Each end of the range is optional on its own, so a request can carry both values, either one,
    * or neither.
    */
   private String localFechaIni;
   private boolean hasFechaIni = false;
   private String localFechaFin;
   private boolean hasFechaFin = false;

   static {
      new QName("http://www.melsano.es/services/", "GetListExpedientes", "ns1");
   }

   /**
    * Null clears the flag and leaves this element out, and setFechaFin follows the same rule.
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
    * With only fechaFin set, the list is fechaFin and its text, giving one child; with both set it
    * has four entries and two children in fixed order.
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
