/*
 * Serializes a Casilla array as repeated Detalle children in the tempuri namespace, in array
 * order, using the same name/value pair list as the other beans.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class DetalleList implements ADBBean {

  private Casilla[] detalles;
  /**
   * Set on every setDetalles call, including one with a null array; a null array then yields a
   * single Detalle pair whose value is null.
   */
  private boolean detallesTracker = false;

  public final void setDetalles(Casilla[] param) {
    detallesTracker = true;

    this.detalles = param;
  }

  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (detallesTracker) {
      if (detalles != null) {
        // Each slot adds one pair, null slots included: two Casilla and one null give three
        // Detalle elements.
        for (int i = 0; i < detalles.length; i++) {
          if (detalles[i] != null) {
            elementList.add(new QName("http://tempuri.org/", "Detalle"));
            elementList.add(detalles[i]);
          } else {
            elementList.add(new QName("http://tempuri.org/", "Detalle"));
            elementList.add(null);
          }
        }
      } else {
        elementList.add(new QName("http://tempuri.org/", "Detalle"));
        elementList.add(detalles);
      }
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
