/*
 * Wraps one DetalleList and writes it as a single detalles child, whose content the nested list
 * produces; a null or never-set list yields no child.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class DetallesBean implements ADBBean {

  private DetalleList detalles;
  private boolean detallesTracker = false;

  public final void setDetalles(DetalleList param) {
    if (param != null) {
      detallesTracker = true;
    } else {
      detallesTracker = false;
    }

    this.detalles = param;
  }

  public XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (detallesTracker) {
      elementList.add(new QName("http://tempuri.org/", "detalles"));

      if (detalles == null) {
        throw new RuntimeException("detalles cannot be null!!");
      }

      // The bean object itself is passed as the value rather than text, so the nested Detalle
      // elements come from that bean.
      elementList.add(detalles);
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
