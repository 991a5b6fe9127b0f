/*
 * Collects up to fourteen optional child beans and writes them as one XML element through Axis2's
 * ADB pull-parser interface. Each setter stores its bean and records in a matching flag whether
 * that bean was non-null. getPullParser then walks the fields in the fixed order C_19 to C_32 and
 * emits a name-and-bean pair for every flagged field. A field never set, or last set to null,
 * produces no child element, and no attributes are ever produced.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ServiceParamsBean2 implements ADBBean {

  /**
   * Holds the bean written as child C_19 and is read only when c19Set is true; every field through
   * c32 pairs with its flag in the same way.
   */
  private StringBean120 c19;

  private StringBean120 c20;

  private StringValueBean8 c21;

  private StringBean120 c22;

  private StringBean120 c23;

  private StringBean120 c24;

  private StringBean74 c25;

  private StringValueBean12 c26;

  private StringBean120 c27;

  private StringBean120 c28;

  private StringBean120 c29;

  private StringBean120 c30;

  private StringBean120 c31;

  private StringBean120 c32;

  /**
   * Flags start false, so a fresh instance serializes as an element with no children; since the
   * fields are private and change only through the setters, each flag is true exactly when its
   * field was last given a non-null bean.
   */
  private boolean c19Set = false;

  private boolean c20Set = false;

  private boolean c21Set = false;

  private boolean c22Set = false;

  private boolean c23Set = false;

  private boolean c24Set = false;

  private boolean c25Set = false;

  private boolean c26Set = false;

  private boolean c27Set = false;

  private boolean c28Set = false;

  private boolean c29Set = false;

  private boolean c30Set = false;

  private boolean c31Set = false;

  private boolean c32Set = false;

  /**
   * Stores the bean for C_19 and derives c19Set from its nullness, so passing null both clears the
   * field and drops C_19 from the output; for example setC19(b) followed by setC19(null) leaves
   * c19Set false. Every other setter applies the same rule to its own field.
   */
  public final void setC19(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c19Set = true;
    } else {
      c19Set = false;

    }

    this.c19 = param;
  }

  public final void setC20(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c20Set = true;
    } else {
      c20Set = false;

    }

    this.c20 = param;
  }

  /**
   * Takes a StringValueBean8 rather than a StringBean120, but the flag rule is unchanged.
   */
  public final void setC21(StringValueBean8 param) {

    if (param != null) {
      // update the setting trackers
      c21Set = true;
    } else {
      c21Set = false;

    }

    this.c21 = param;
  }

  public final void setC22(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c22Set = true;
    } else {
      c22Set = false;

    }

    this.c22 = param;
  }

  public final void setC23(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c23Set = true;
    } else {
      c23Set = false;

    }

    this.c23 = param;
  }

  public final void setC24(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c24Set = true;
    } else {
      c24Set = false;

    }

    this.c24 = param;
  }

  /**
   * Takes a StringBean74; the flag rule is the same as for the other setters.
   */
  public final void setC25(StringBean74 param) {

    if (param != null) {
      // update the setting trackers
      c25Set = true;
    } else {
      c25Set = false;

    }

    this.c25 = param;
  }

  /**
   * Takes a StringValueBean12; the flag rule is the same as for the other setters.
   */
  public final void setC26(StringValueBean12 param) {

    if (param != null) {
      // update the setting trackers
      c26Set = true;
    } else {
      c26Set = false;

    }

    this.c26 = param;
  }

  public final void setC27(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c27Set = true;
    } else {
      c27Set = false;

    }

    this.c27 = param;
  }

  public final void setC28(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c28Set = true;
    } else {
      c28Set = false;

    }

    this.c28 = param;
  }

  public final void setC29(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c29Set = true;
    } else {
      c29Set = false;

    }

    this.c29 = param;
  }

  public final void setC30(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c30Set = true;
    } else {
      c30Set = false;

    }

    this.c30 = param;
  }

  public final void setC31(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c31Set = true;
    } else {
      c31Set = false;

    }

    this.c31 = param;
  }

  public final void setC32(StringBean120 param) {

    if (param != null) {
      // update the setting trackers
      c32Set = true;
    } else {
      c32Set = false;

    }

    this.c32 = param;
  }

  /**
   * Builds a flat array of alternating QName and bean entries for the flagged fields and passes it
   * to ADBXMLStreamReaderImpl, with qName as the outer element name. Child order follows the fixed
   * order of the if-blocks, not the order in which the setters were called. For example, if only
   * setC25 and then setC20 were called, the array is [C_20 name, c20, C_25 name, c25].
   */
  public final XMLStreamReader getPullParser(QName qName) {

    ArrayList elementList = new ArrayList();
    // This list is never filled, so the outer element carries no attributes.
    ArrayList attribList = new ArrayList();

    if (c19Set) {

      // Every child name uses the same namespace URI, and the name must be added before its bean
      // because the reader pairs each QName with the entry that follows it.
      elementList.add(new QName("http://www.melsano.es/services/", "C_19"));

      // The setter clears c19Set whenever it stores null, so this check fails only if the flag and
      // the field fall out of step; in that case it throws rather than emit an empty C_19.
      if (c19 == null) {
        throw new RuntimeException("C_19 cannot be null!!");
      }
      elementList.add(c19);

    }

    if (c20Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_20"));

      if (c20 == null) {
        throw new RuntimeException("C_20 cannot be null!!");
      }
      elementList.add(c20);

    }

    if (c21Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_21"));

      if (c21 == null) {
        throw new RuntimeException("C_21 cannot be null!!");
      }
      elementList.add(c21);

    }

    if (c22Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_22"));

      if (c22 == null) {
        throw new RuntimeException("C_22 cannot be null!!");
      }
      elementList.add(c22);

    }

    if (c23Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_23"));

      if (c23 == null) {
        throw new RuntimeException("C_23 cannot be null!!");
      }
      elementList.add(c23);

    }

    if (c24Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_24"));

      if (c24 == null) {
        throw new RuntimeException("C_24 cannot be null!!");
      }
      elementList.add(c24);

    }

    if (c25Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_25"));

      if (c25 == null) {
        throw new RuntimeException("C_25 cannot be null!!");
      }
      elementList.add(c25);

    }

    if (c26Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_26"));

      if (c26 == null) {
        throw new RuntimeException("C_26 cannot be null!!");
      }
      elementList.add(c26);

    }

    if (c27Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_27"));

      if (c27 == null) {
        throw new RuntimeException("C_27 cannot be null!!");
      }
      elementList.add(c27);

    }

    if (c28Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_28"));

      if (c28 == null) {
        throw new RuntimeException("C_28 cannot be null!!");
      }
      elementList.add(c28);

    }

    if (c29Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_29"));

      if (c29 == null) {
        throw new RuntimeException("C_29 cannot be null!!");
      }
      elementList.add(c29);

    }

    if (c30Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_30"));

      if (c30 == null) {
        throw new RuntimeException("C_30 cannot be null!!");
      }
      elementList.add(c30);

    }

    if (c31Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_31"));

      if (c31 == null) {
        throw new RuntimeException("C_31 cannot be null!!");
      }
      elementList.add(c31);

    }

    // C_32 is the last child written; adding a field means adding its own flag, its setter and a
    // block here at the position wanted in the output.
    if (c32Set) {

      elementList.add(new QName("http://www.melsano.es/services/", "C_32"));

      if (c32 == null) {
        throw new RuntimeException("C_32 cannot be null!!");
      }
      elementList.add(c32);

    }

    // Any exception above is thrown before the reader is built, so a caller gets either a reader
    // covering every flagged child or no reader at all.
    return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
        attribList.toArray());

  }

}
