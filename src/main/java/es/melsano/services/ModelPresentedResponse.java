/*
 * Response bean holding one boolean result, which getPullParser always writes as
 * ModeloPresentadoResult under the caller-given element.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ModelPresentedResponse implements ADBBean {
   /**
    * This field has no presence flag, so a bean whose setter was never called still reports false.
    */
   private boolean result;

   static {
      // Element name of this bean; built but not kept
      new QName("http://www.melsano.es/services/", "ModeloPresentadoResponse", "ns1");
   }

   public final void setResult(boolean result) {
      this.result = result;
   }

   public XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      properties.add(new QName("http://www.melsano.es/services/", "ModeloPresentadoResult"));
      // ConverterUtil turns the boolean into its text form, true or false, which becomes the
      // element content.
      properties.add(ConverterUtil.convertToString(this.result));
      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
