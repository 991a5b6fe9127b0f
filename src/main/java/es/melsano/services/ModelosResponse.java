/*
 * Response bean carrying an optional DatosDeModeloArrayBean and an optional error string,
 * serialized through Axis2 ADB under the caller's element name. Each setter sets its has flag to
 * whether the value is non-null. getPullParser emits only the flagged parts, always modelos first
 * and then error.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelosResponse
  implements ADBBean
{
  private DatosDeModeloArrayBean modelos;
  private boolean hasModelos = false;
  private String error;
  private boolean hasError = false;
  
  public final void setModelos(DatosDeModeloArrayBean paramDatosDeModeloArrayBean)
  {
    if (paramDatosDeModeloArrayBean != null) {
      this.hasModelos = true;
    } else {
      this.hasModelos = false;
    }
    this.modelos = paramDatosDeModeloArrayBean;
  }
  
  public final void setError(String paramString)
  {
    if (paramString != null) {
      this.hasError = true;
    } else {
      this.hasError = false;
    }
    this.error = paramString;
  }
  
  public final XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // An instance with nothing set serializes as an empty element, with no attributes either.
    if (this.hasModelos)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "modelos"));
      if (this.modelos == null) {
        throw new RuntimeException("modelos cannot be null!!");
      }
      // Added as a bean rather than as text, so the reader writes the models as nested elements
      // inside modelos.
      localArrayList1.add(this.modelos);
    }
    if (this.hasError)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "error"));
      if (this.error == null) {
        throw new RuntimeException("error cannot be null!!");
      }
      // The error string is converted to text and follows its QName entry in the flat list.
      localArrayList1.add(ConverterUtil.convertToString(this.error));
    }
    return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
  }
}
