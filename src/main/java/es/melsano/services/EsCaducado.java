/*
 * Builds a request of four optional string fields (nifNotario, protocolo, anyo and
 * fechaOtorgamiento) and streams them through Axis2 as child elements. Each setter records the
 * value together with a presence flag. getPullParser emits only the flagged fields, always in that
 * fixed order, each as a name followed by its text, under the outer element the caller names.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class EsCaducado implements ADBBean {
   /**
    * All four values are kept as plain strings, so no format is checked here, and whatever text is
    * set is the text that gets written.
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
      new QName("http://www.melsano.es/services/", "EsCaducado", "ns1");
   }

   /**
    * Setting null clears the flag so the field is left out of the stream, while any non-null value
    * keeps it; the other three setters behave the same way.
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
    * With, say, only nifNotario and anyo set, the list becomes nifNotario, its text, anyo, its
    * text, giving two children. With nothing set, the outer element is written with no children at
    * all.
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

      // Checked last, so fechaOtorgamiento, when present, is always the final child element.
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
