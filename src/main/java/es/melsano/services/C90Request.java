/*
 * Wraps one optional nested bean as the C_90 child of an element whose name the caller passes to
 * getPullParser, and a null setter argument leaves the child out.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class C90Request implements ADBBean {
   private StringBean120 c90;
   private boolean hasC90 = false;

   public final void setC90(StringBean120 param) {
      this.hasC90 = param != null;
      this.c90 = param;
   }

   public final XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      ArrayList elementAttribList = new ArrayList();
      // With the flag unset the list stays empty, and the stream is just the bare outer element
      // with no children.
      if (this.hasC90) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_90"));
         if (this.c90 == null) {
            throw new RuntimeException("C_90 cannot be null!!");
         }

         elementList.add(this.c90);
      }

      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
