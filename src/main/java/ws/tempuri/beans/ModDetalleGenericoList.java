/*
 * Serializes a ModDetalleGenerico array as repeated MODDetalleGenerico children in array order,
 * with each child expanded by its nested bean.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModDetalleGenericoList implements ADBBean {

  private ModDetalleGenerico[] modDetalleGenericos;
  /**
   * Becomes true on any setModDetalleGenericos call, null included; until then getPullParser
   * returns a reader with no children.
   */
  private boolean modDetalleGenericosTracker = false;

  public final void setModDetalleGenericos(ModDetalleGenerico[] param) {
    modDetalleGenericosTracker = true;
    this.modDetalleGenericos = param;
  }

  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (this.modDetalleGenericosTracker) {
      if (modDetalleGenericos != null) {
        // Every slot adds a name and a value, so n slots give 2n list entries; null slots become
        // pairs with a null value rather than being skipped.
        for (int i = 0; i < modDetalleGenericos.length; i++) {
          if (modDetalleGenericos[i] != null) {
            elementList.add(new QName("http://tempuri.org/", "MODDetalleGenerico"));
            elementList.add(modDetalleGenericos[i]);
          } else {
            elementList.add(new QName("http://tempuri.org/", "MODDetalleGenerico"));
            elementList.add(null);
          }
        }
      } else {
        // A null array still produces exactly one MODDetalleGenerico pair, with the null array as
        // its value.
        elementList.add(new QName("http://tempuri.org/", "MODDetalleGenerico"));
        elementList.add(modDetalleGenericos);
      }
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
