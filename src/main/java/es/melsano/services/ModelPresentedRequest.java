/*
 * Request bean carrying one optional text value, localizador, which getPullParser writes as a
 * single child element of whatever element name the caller passes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ModelPresentedRequest implements ADBBean {
   private String locator;
   private boolean hasLocator;

   static {
      // Element name of this bean; built but not kept
      new QName("http://www.melsano.es/services/", "ModeloPresentado", "ns1");
   }

   public ModelPresentedRequest() {
      this.hasLocator = false;
   }

   /**
    * A null locator clears the flag, so the element is left out of the stream rather than written
    * empty.
    */
   public final void setLocator(String locator) {
      if(locator != null) {
         this.hasLocator = true;
      } else {
         this.hasLocator = false;
      }

      this.locator = locator;
   }

   public XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasLocator) {
         properties.add(new QName("http://www.melsano.es/services/", "localizador"));
         if(this.locator == null) {
            throw new RuntimeException("localizador cannot be null!!");
         }

         // The string goes through ConverterUtil and reaches the reader as the text of
         // localizador. An empty string is still written, because only null lowers the flag.
         properties.add(ConverterUtil.convertToString(this.locator));
      }

      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
