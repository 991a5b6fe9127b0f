/*
 * Result holder that pairs an optional ModDetalleGenericoList with an optional error string,
 * written as modelos followed by error. Each setter sets its tracker only for non-null input, so a
 * result can carry models, an error, both or neither.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelosResult implements ADBBean {

  private ModDetalleGenericoList modelos;  
  /**
   * The list is nested as a bean, so its MODDetalleGenerico children appear inside the modelos
   * element.
   */
  private boolean modelosTracker = false;

  public final void setModelos(ModDetalleGenericoList param) {
    if (param != null) {
      modelosTracker = true;
    } else {
      modelosTracker = false;
    }

    this.modelos = param;
  }

  private String error;
  private boolean errorTracker = false;

  public final void setError(String param) {
    if (param != null) {
      errorTracker = true;
    } else {
      errorTracker = false;
    }

    this.error = param;
  }

  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (modelosTracker) {
      elementList.add(new QName("http://tempuri.org/", "modelos"));

      if (modelos == null) {
        throw new RuntimeException("modelos cannot be null!!");
      }

      elementList.add(modelos);
    }

    if (errorTracker) {
      elementList.add(new QName("http://tempuri.org/", "error"));

      if (error == null) {
        throw new RuntimeException("error cannot be null!!");
      }

      // With only error set, the element list is [error QName, error text], giving one child and
      // no modelos element.
      elementList.add(ConverterUtil.convertToString(error));
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
