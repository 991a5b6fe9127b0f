/*
 * Builds a request of four optional strings (nifNotario, protocolo, anyo and fechaOtorgamiento)
 * and streams them as Axis2 child elements in the services namespace. Each setter stores its value
 * with a presence flag. getPullParser writes only the flagged fields, in that fixed order, each as
 * a name followed by its text, inside the outer element the caller names.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetDatosExpediente implements ADBBean {
   /**
    * Values are held as raw strings with no parsing or format check, and each has its own flag, so
    * any subset of the four can be sent.
    */
   private String localNifNotario;
   private boolean hasNifNotario = false;
   private String localProtocolo;
   private boolean hasProtocolo = false;
   private String localAnyo;
   private boolean hasAnyo = false;
   private String localFechaOtorgamiento;
   private boolean hasFechaOtorgamiento = false;

   static {
      new QName("http://www.melsano.es/services/", "GetDatosExpediente", "ns1");
   }

   /**
    * Null clears the flag and removes this field from the output, and the same rule holds for the
    * other three setters.
    */
   public final void setNifNotario(String param) {
      this.hasNifNotario = param != null;
      this.localNifNotario = param;
   }

   public final void setProtocolo(String param) {
      this.hasProtocolo = param != null;
      this.localProtocolo = param;
   }

   public final void setAnyo(String param) {
      this.hasAnyo = param != null;
      this.localAnyo = param;
   }

   public final void setFechaOtorgamiento(String param) {
      this.hasFechaOtorgamiento = param != null;
      this.localFechaOtorgamiento = param;
   }

   /**
    * For example, with protocolo and fechaOtorgamiento set, the list holds protocolo, its text,
    * fechaOtorgamiento, its text. That yields two children in that order regardless of the order
    * the setters ran in.
    */
   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasNifNotario) {
         elementList.add(new QName("http://www.melsano.es/services/", "nifNotario"));
         if (this.localNifNotario == null) {
            throw new RuntimeException("nifNotario cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localNifNotario));
      }

      if (this.hasProtocolo) {
         elementList.add(new QName("http://www.melsano.es/services/", "protocolo"));
         if (this.localProtocolo == null) {
            throw new RuntimeException("protocolo cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localProtocolo));
      }

      if (this.hasAnyo) {
         elementList.add(new QName("http://www.melsano.es/services/", "anyo"));
         if (this.localAnyo == null) {
            throw new RuntimeException("anyo cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localAnyo));
      }

      // A flag set without a value makes any of these four blocks throw, and nothing is streamed
      // because the reader is built only after the whole list.
      if (this.hasFechaOtorgamiento) {
         elementList.add(new QName("http://www.melsano.es/services/", "fechaOtorgamiento"));
         if (this.localFechaOtorgamiento == null) {
            throw new RuntimeException("fechaOtorgamiento cannot be null!!");
         }

         elementList.add(ConverterUtil.convertToString(this.localFechaOtorgamiento));
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
