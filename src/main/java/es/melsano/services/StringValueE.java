/*
 * Holds one string that getPullParser writes through Axis2 ADB as the text content of the element
 * the caller names, with no attributes or children.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringValueE
  implements ADBBean
{
  private String value;
  
  public final void setValue(String paramString)
  {
    this.value = paramString;
  }
  
  /**
   * With value unset or set to null, this throws NullPointerException because value is
   * dereferenced directly.
   */
  @Override
  public final String toString()
  {
    return this.value.toString();
  }
  
  public final XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // ELEMENT_TEXT marks the next entry as the text inside paramQName, not as the name of a nested
    // element.
    localArrayList1.add(ADBXMLStreamReader.ELEMENT_TEXT);
    if (this.value != null)
    {
      localArrayList1.add(ConverterUtil.convertToString(this.value));
      return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
    }
    // Serialization fails here when value is null; an empty element is never produced.
    throw new RuntimeException("string cannot be null!!");
  }
}
