/*
 * Request bean that serializes two values through Axis2 ADB as children of whatever element name
 * the caller passes to getPullParser. nRD is an optional string and origen is a required integer.
 * The setters store each value, and setNrd also records whether nRD is present. getPullParser
 * turns the stored values into a flat name/value list that ADBXMLStreamReaderImpl reads as XML.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ChOrigenExpRequest
  implements ADBBean
{
  private String nrd;
  /**
   * Decides whether nRD is emitted; setNrd keeps it equal to nrd != null, so passing null removes
   * the element.
   */
  private boolean hasNrd = false;
  private int origen;
  
  static
  {
    // Element name of this bean; the instance is not kept
    new QName("http://www.melsano.es/services/", "ChOrigenExp", "ns1");
  }
  
  public final void setNrd(String paramString)
  {
    if (paramString != null) {
      this.hasNrd = true;
    } else {
      this.hasNrd = false;
    }
    this.nrd = paramString;
  }
  
  public final void setOrigen(int paramInt)
  {
    this.origen = paramInt;
  }
  
  public XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // nRD comes first, and it is left out entirely rather than sent empty when no non-null string
    // was set.
    if (this.hasNrd)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "nRD"));
      if (this.nrd == null) {
        throw new RuntimeException("nRD cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.nrd));
    }
    // origen has no presence flag and is always written; an int that was never set goes out as
    // "0".
    localArrayList1.add(new QName("http://www.melsano.es/services/", "origen"));
    
    localArrayList1.add(ConverterUtil.convertToString(this.origen));
    
    return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
  }
}
