/*
 * Response bean carrying a list of expedientes, an error message, or both, serialized through
 * Axis2 ADB under the element name the caller passes in. Both parts are optional. Each setter
 * records presence as whether its argument is non-null, and getPullParser writes only the parts
 * that are present, expedientes before error.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ExpedientesResponse
  implements ADBBean
{
  private DatosDeExpedienteArrayBean expedientes;
  private boolean hasExpedientes = false;
  private String error;
  private boolean hasError = false;
  
  public final void setExpedientes(DatosDeExpedienteArrayBean paramDatosDeExpedienteArrayBean)
  {
    if (paramDatosDeExpedienteArrayBean != null) {
      this.hasExpedientes = true;
    } else {
      this.hasExpedientes = false;
    }
    this.expedientes = paramDatosDeExpedienteArrayBean;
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
    // When neither part is set, both lists stay empty and the result is an element with no
    // children.
    if (this.hasExpedientes)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "expedientes"));
      if (this.expedientes == null) {
        throw new RuntimeException("expedientes cannot be null!!");
      }
      // The array bean is added as an object rather than as text, so the stream reader serializes
      // it as nested content under expedientes.
      localArrayList1.add(this.expedientes);
    }
    if (this.hasError)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "error"));
      if (this.error == null) {
        throw new RuntimeException("error cannot be null!!");
      }
      // The message is converted to text and placed right after its QName entry, as the reader
      // expects.
      localArrayList1.add(ConverterUtil.convertToString(this.error));
    }
    return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
  }
}
