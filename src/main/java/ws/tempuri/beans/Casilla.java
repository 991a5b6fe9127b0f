/*
 * Holds three optional strings, casilla, valor and codigo, and exposes them as a StAX reader whose
 * children keep that fixed order. Each setter records in a tracker flag whether its value is
 * non-null. getPullParser writes an element only for fields whose flag is set, so a field that was
 * never set, or was set to null, is left out.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class Casilla implements ADBBean {

  private String casilla;
  /**
   * True only while casilla holds a non-null value; setting null clears it, so the element is
   * omitted rather than written empty.
   */
  private boolean casillaTracker = false;

  public final void setCasilla(String param) {
    if (param != null) {
      casillaTracker = true;
    } else {
      casillaTracker = false;
    }

    this.casilla = param;
  }

  private String valor;
  private boolean valorTracker = false;

  public final void setValor(String param) {
    if (param != null) {
      valorTracker = true;
    } else {
      valorTracker = false;
    }

    this.valor = param;
  }

  private String codigo;
  private boolean codigoTracker = false;

  public final void setCodigo(String param) {
    if (param != null) {
      codigoTracker = true;
    } else {
      codigoTracker = false;
    }

    this.codigo = param;
  }

  public XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (casillaTracker) {
      elementList.add(new QName("http://tempuri.org/", "casilla"));

      // Keeps a named element from being paired with a missing value.
      if (casilla == null) {
        throw new RuntimeException("casilla cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(casilla));
    }

    if (valorTracker) {
      elementList.add(new QName("http://tempuri.org/", "valor"));

      if (valor == null) {
        throw new RuntimeException("valor cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(valor));
    }

    if (codigoTracker) {
      elementList.add(new QName("http://tempuri.org/", "codigo"));

      if (codigo == null) {
        throw new RuntimeException("codigo cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(codigo));
    }

    // elementList alternates QName and text entries; with only valor set it is [valor QName, valor
    // text], giving one child.
    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
