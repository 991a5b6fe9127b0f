/*
 * Holds an optional string result and serializes it as an EsCaducadoByNRDResult child element
 * through the Axis2 pull-parser model.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class EsCaducadoByNRDResponse implements ADBBean {
   private String localResult;
   private boolean hasResult = false;

   static {
      new QName("http://www.melsano.es/services/", "EsCaducadoByNRDResponse", "ns1");
   }

   /**
    * Null clears the presence flag, so the response is then written as an empty outer element
    * instead of one with a result child.
    */
   public final void setResult(String param) {
      this.hasResult = param != null;
      this.localResult = param;
   }

   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      if (this.hasResult) {
         elementList.add(new QName("http://www.melsano.es/services/", "EsCaducadoByNRDResult"));
         if (this.localResult == null) {
            throw new RuntimeException("EsCaducadoByNRDResult cannot be null!!");
         }

         // ConverterUtil returns the string for the reader to emit as text content, not as a
         // nested element, so the value is passed through as it stands.
         elementList.add(ConverterUtil.convertToString(this.localResult));
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
