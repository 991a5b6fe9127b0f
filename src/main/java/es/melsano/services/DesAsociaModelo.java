/*
 * Carries a single optional string, localizador, and serializes it through the Axis2 pull-parser
 * model as one child element in the services namespace, under the outer element the caller names.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class DesAsociaModelo implements ADBBean {
   private String localizador;
   private boolean hasLocalizador = false;

   static {
      new QName("http://www.melsano.es/services/", "DesAsociaModelo", "ns1");
   }

   /**
    * Null resets the presence flag, which drops the element from the output instead of sending an
    * empty one.
    */
   public final void setLocalizador(String param) {
      this.hasLocalizador = param != null;
      this.localizador = param;
   }

   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasLocalizador) {
         elementList.add(new QName("http://www.melsano.es/services/", "localizador"));
         if (this.localizador == null) {
            throw new RuntimeException("localizador cannot be null!!");
         }

         // The value goes through ConverterUtil.convertToString and is added as a string, so the
         // reader writes it as text content rather than as a nested bean.
         elementList.add(ConverterUtil.convertToString(this.localizador));
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
