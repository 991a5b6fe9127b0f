/*
 * Wraps one string so Axis2's ADB layer can write it as an element holding just that text; a
 * non-null value must be set before toString or getPullParser is called.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringBean47 implements ADBBean {

  private String value;

  public final void setValue(String parameter) {
    value = parameter;
  }

  /**
   * Throws NullPointerException while value is null.
   */
  @Override
  public final String toString() {
    return value.toString();
  }

  /**
   * Builds a reader for an element named qName that has no attributes and holds only the text
   * entries added below.
   */
  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    // The list holds ELEMENT_TEXT followed by the text value, so this entry must come before it.
    elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

    // A null value throws here instead of yielding an empty or missing text node.
    if (value != null) {
      elementList.add(ConverterUtil.convertToString(value));
    } else {
      throw new RuntimeException("string cannot be null!!");
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
        attribList.toArray());
  }

}
