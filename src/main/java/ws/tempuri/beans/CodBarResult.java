/*
 * Carries an optional barcode string and an optional error string, readable through getters and
 * written by getPullParser as codBar then error children. Each setter ties its tracker flag to
 * whether the value is non-null, so only set fields appear in the output.
 */
package ws.tempuri.beans;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class CodBarResult implements ADBBean {

  private String codBar;
  /**
   * Controls only whether the codBar element is written; getCodBar returns the field whatever this
   * flag holds.
   */
  private boolean codBarTracker = false;

  public final String getCodBar() {
    return this.codBar;
  }

  public final void setCodBar(String param) {
    if (param != null) {
      codBarTracker = true;
    } else {
      codBarTracker = false;
    }

    this.codBar = param;
  }

  private String error;
  private boolean errorTracker = false;

  public final String getError() {
    return this.error;
  }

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

    if (this.codBarTracker) {
      elementList.add(new QName("http://tempuri.org/", "codBar"));

      if (codBar == null) {
        throw new RuntimeException("codBar cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(codBar));
    }

    if (this.errorTracker) {
      elementList.add(new QName("http://tempuri.org/", "error"));

      if (error == null) {
        throw new RuntimeException("error cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(error));
    }

    // With codBar set and error null the list has two entries and the reader yields one codBar
    // child; with both null it yields none.
    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
