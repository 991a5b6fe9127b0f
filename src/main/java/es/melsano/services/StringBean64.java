/*
 * Holds one string and renders it as an XML element whose only content is that text, via an Axis2
 * ADB pull parser. setValue needs a non-null string before toString or getPullParser runs.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringBean64 implements ADBBean {
   private String value;

   public final void setValue(String value) {
      this.value = value;
   }

   @Override
   public final String toString() {
      // Before setValue, or after setValue(null), the dereference throws NullPointerException.
      return this.value.toString();
   }

   /**
    * The list alternates name, then value, so ELEMENT_TEXT must come before the text. A null
    * value throws rather than producing an element.
    */
   public final XMLStreamReader getPullParser(QName name) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      // Added before the null check; on a null value the list is dropped along with the thrown
      // exception.
      properties.add(ADBXMLStreamReader.ELEMENT_TEXT);
      if (this.value != null) {
         properties.add(ConverterUtil.convertToString(this.value));
         return new ADBXMLStreamReaderImpl(name, properties.toArray(), attributes.toArray());
      } else {
         throw new RuntimeException("string cannot be null!!");
      }
   }
}
