/*
 * Groups one DetalleList with up to three AnexoList values and writes them as detalles,
 * listaAnexos1, listaAnexos2 and listaAnexos3 children, in that fixed order. Each setter links its
 * tracker flag to a non-null argument, so the output holds only the lists that are set. Each
 * nested list is handed to the reader as a bean that writes its own repeated children.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ModDetalleGenerico implements ADBBean {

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

  /**
   * The three anexo lists are kept as separate fields rather than in an array, so each gets its
   * own element name and position.
   */
  private AnexoList listaAnexos1;  
  private boolean listaAnexos1Tracker = false;

  public final void setListaAnexos1(AnexoList param) {
    if (param != null) {
      listaAnexos1Tracker = true;
    } else {
      listaAnexos1Tracker = false;
    }

    this.listaAnexos1 = param;
  }

  private AnexoList listaAnexos2;  
  private boolean listaAnexos2Tracker = false;

  public final void setListaAnexos2(AnexoList param) {
    if (param != null) {
      listaAnexos2Tracker = true;
    } else {
      listaAnexos2Tracker = false;
    }

    this.listaAnexos2 = param;
  }

  private AnexoList listaAnexos3;  
  private boolean listaAnexos3Tracker = false;

  public final void setListaAnexos3(AnexoList param) {
    if (param != null) {
      listaAnexos3Tracker = true;
    } else {
      listaAnexos3Tracker = false;
    }

    this.listaAnexos3 = param;
  }

  /**
   * Element order comes from the order of these blocks, not from the order of setter calls:
   * setting listaAnexos3 before detalles still writes detalles first.
   */
  public XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    // Passing null to a setter after a value was set clears its flag and removes that element from
    // later output.
    if (detallesTracker) {
      elementList.add(new QName("http://tempuri.org/", "detalles"));

      if (detalles == null) {
        throw new RuntimeException("detalles cannot be null!!");
      }

      elementList.add(detalles);
    }

    if (listaAnexos1Tracker) {
      elementList.add(new QName("http://tempuri.org/", "listaAnexos1"));

      if (listaAnexos1 == null) {
        throw new RuntimeException("listaAnexos1 cannot be null!!");
      }

      elementList.add(listaAnexos1);
    }

    if (listaAnexos2Tracker) {
      elementList.add(new QName("http://tempuri.org/", "listaAnexos2"));

      if (listaAnexos2 == null) {
        throw new RuntimeException("listaAnexos2 cannot be null!!");
      }

      elementList.add(listaAnexos2);
    }

    if (listaAnexos3Tracker) {
      elementList.add(new QName("http://tempuri.org/", "listaAnexos3"));

      if (listaAnexos3 == null) {
        throw new RuntimeException("listaAnexos3 cannot be null!!");
      }

      elementList.add(listaAnexos3);
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
