/*
 * Wraps one boolean so Axis2's ADB layer can write it as an element holding only the text of that
 * value.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class BooleanBean4 implements ADBBean {

  /**
   * Defaults to false, so a bean whose setValue was never called serializes as false.
   */
  private boolean value;

  public final void setValue(boolean parameter) {
    value = parameter;
  }

  /**
   * Builds the text through a StringBuilder, so the result is "true" or "false" and never null.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(value);
    return sb.toString();
  }

  /**
   * Builds a reader for an element named qName with no attributes; for true the text entry after
   * ELEMENT_TEXT is "true".
   */
  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    // The ELEMENT_TEXT entry marks element text; the converted text follows it in the list.
    elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

    elementList.add(ConverterUtil.convertToString(value));

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
        attribList.toArray());
  }

}
