/*
 * Wraps one string and exposes it to Axis2 ADB as a pull parser for a single element whose only
 * content is that text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringParamD implements ADBBean {
   private String value;

   public final void setValue(String param) {
      this.value = param;
   }

   @Override
   public final String toString() {
      // Throws NullPointerException if setValue was never called or was given null.
      return value.toString();
   }

   public final XMLStreamReader getPullParser(final QName qName) {
      ArrayList<Object> elementList = new ArrayList<Object>();
      ArrayList<Object> attribList = new ArrayList<Object>();

      // The marker tells the reader that the next entry is text content, which yields
      // <qName>value</qName>.
      elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

      if (value != null) {
         elementList.add(ConverterUtil.convertToString(value));
      } else {
         // Null is rejected only here, not in setValue; an empty string produces an empty element.
         throw new RuntimeException("string cannot be null!!");
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
   }

}
