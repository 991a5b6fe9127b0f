/*
 * Builds a login request from optional identificador and password strings, a required integer
 * idOrigen and any number of extra XML attributes, and exposes it as a StAX reader. The strings
 * are written only when set to non-null values, idOrigen is written every time, and the attributes
 * go into a separate key/value list passed alongside the elements.
 */
package ws.tempuri.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAttribute;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.Constants;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class LoginRequest implements ADBBean {

  private String identificador;
  private boolean identificadorTracker = false;

  public final void setIdentificador(String param) {
    if (param != null) {
      identificadorTracker = true;
    } else {
      identificadorTracker = false;
    }

    this.identificador = param;
  }

  private String password;
  private boolean passwordTracker = false;

  public final void setPassword(String param) {
    if (param != null) {
      passwordTracker = true;
    } else {
      passwordTracker = false;
    }

    this.password = param;
  }

  /**
   * A primitive with no tracker, so an instance whose setter was never called sends 0.
   */
  private int idOrigen;

  public final void setIdOrigen(int param) {
    this.idOrigen = param;
  }

  /**
   * Stays null until the first addAttribute call; no shown code removes entries.
   */
  private OMAttribute[] attributes; 

  /**
   * Rebuilds the array on every call by copying it into a list, appending and copying back. Order
   * is kept, and duplicates or null are appended as given.
   */
  public final void addAttribute(OMAttribute attr) {
    if (this.attributes == null) {
      this.attributes = new OMAttribute[0];
    }

    List attributeList = ConverterUtil.toList(this.attributes);
    attributeList.add(attr);
    this.attributes = (OMAttribute[]) attributeList.toArray(new OMAttribute[attributeList.size()]);
  }

  public final XMLStreamReader getPullParser(QName qName) {
    ArrayList elementList = new ArrayList();
    ArrayList attribList = new ArrayList();

    if (identificadorTracker) {
      elementList.add(new QName("http://tempuri.org/", "identificador"));
      if (identificador == null) {
        throw new RuntimeException("identificador cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(identificador));
    }

    if (passwordTracker) {
      elementList.add(new QName("http://tempuri.org/", "password"));
      if (password == null) {
        throw new RuntimeException("password cannot be null!!");
      }

      elementList.add(ConverterUtil.convertToString(password));
    }

    // idOrigen is always written
    elementList.add(new QName("http://tempuri.org/", "idOrigen"));
    // ConverterUtil turns the int into its decimal text, so 42 is written as "42".
    elementList.add(ConverterUtil.convertToString(idOrigen));

    // attributes stays null until addAttribute runs; while it is null, none are written. Each
    // attribute adds a key/value pair: n attributes give 2n entries.
    for (int i = 0; this.attributes != null && i < this.attributes.length; i++) {
      attribList.add(Constants.OM_ATTRIBUTE_KEY);
      attribList.add(this.attributes[i]);
    }

    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
  }
}
