/*
 * Serializes as an element with the caller's name and no attributes, text or children, since both
 * arrays passed to the Axis2 reader are empty.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class EmptyPullBean implements ADBBean {
   public final XMLStreamReader getPullParser(QName name) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      return new ADBXMLStreamReaderImpl(name, properties.toArray(), attributes.toArray());
   }
}
