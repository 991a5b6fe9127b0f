/*
 * Response bean holding one integer result, serialized through Axis2 ADB as a single
 * ChOrigenExpResult child of the element name the caller passes to getPullParser.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ChOrigenExpResponse
  implements ADBBean
{
  private int result;
  
  static
  {
    // Element name of this bean; the instance is not kept
    new QName("http://www.melsano.es/services/", "ChOrigenExpResponse", "ns1");
  }
  
  public final void setResult(int paramInt)
  {
    this.result = paramInt;
  }
  
  public XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // The list alternates element name and value, and the empty second list means no attributes; a
    // result that was never set is written as "0".
    localArrayList1.add(new QName("http://www.melsano.es/services/", "ChOrigenExpResult"));
    
    localArrayList1.add(ConverterUtil.convertToString(this.result));
    
    return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
  }
}
