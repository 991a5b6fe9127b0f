/*
 * Serializes a boolean outcome as a DesAsociaModeloResult child of the element the caller names.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class DesAsociaModeloResponse implements ADBBean {
   /**
    * A primitive has no absent state, so there is no presence flag and the element is written on
    * every call; if setResult is never called, it goes out as false.
    */
   private boolean result;

   static {
      new QName("http://www.melsano.es/services/", "DesAsociaModeloResponse", "ns1");
   }

   public final void setResult(boolean param) {
      this.result = param;
   }

   public XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      elementList.add(new QName("http://www.melsano.es/services/", "DesAsociaModeloResult"));
      elementList.add(ConverterUtil.convertToString(this.result));
      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
