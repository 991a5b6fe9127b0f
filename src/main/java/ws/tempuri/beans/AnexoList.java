/*
 * Serializes a DetallesBean array as repeated Anexo children in the tempuri namespace.
 * getPullParser builds a list of alternating element names and values for the StAX reader, and
 * setAnexos enables that output.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class AnexoList implements ADBBean {

  private DetallesBean[] anexos;
  /**
   * setAnexos sets this even for a null array, so any call produces at least one Anexo pair; if it
   * stays false, no children are written.
   */
  private boolean anexosTracker = false;

  public final void setAnexos(DetallesBean[] param) {
    anexosTracker = true;
    this.anexos = param;
  }

  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (anexosTracker) {
      if (anexos != null) {
        // Each slot adds one name/value pair whether or not it is null: an array of 3 gives 6 list
        // entries and 3 Anexo elements.
        for (int i = 0; i < anexos.length; i++) {
          if (anexos[i] != null) {
            elementList.add(new QName("http://tempuri.org/", "Anexo"));
            elementList.add(anexos[i]);
          } else {
            elementList.add(new QName("http://tempuri.org/", "Anexo"));
            elementList.add(null);
          }
        }
      } else {
        elementList.add(new QName("http://tempuri.org/", "Anexo"));
        elementList.add(anexos);
      }
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
