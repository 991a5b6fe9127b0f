/*
 * Holds up to fourteen optional child values, keyed C_19 through C_32, and turns them into an
 * Axis2 ADB pull parser for one XML element. Each value has a boolean flag that its setter keeps
 * in step with it: a non-null argument sets the flag and a null argument clears it. getPullParser
 * reads only these flags and values. It walks the slots in a fixed order and emits a name and
 * value pair for each flagged slot, so the order in which setters are called has no effect on the
 * output. Nothing is written until getPullParser is called, and the same instance can be
 * serialized again after further setter calls.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Instances are mutable and unsynchronized, so filling one on one thread and serializing it on
 * another needs outside coordination.
 */
public final class ServiceParameters implements ADBBean {
   /**
    * Each value field is read only when its flag is true; both start at their defaults, null and
    * false.
    */
   private StringBean120 c19Value;
   /**
    * A fresh instance has every flag false, so it serializes as an element with no children.
    */
   private boolean c19Set = false;
   /**
    * C_20, C_24, C_25 and C_26 take their own value types; the other ten slots all take
    * StringBean120.
    */
   private StringValueBean6 c20Value;
   private boolean c20Set = false;
   private StringBean120 c21Value;
   private boolean c21Set = false;
   private StringBean120 c22Value;
   private boolean c22Set = false;
   private StringBean120 c23Value;
   private boolean c23Set = false;
   private StringBean54 c24Value;
   private boolean c24Set = false;
   private StringValueBean11 c25Value;
   private boolean c25Set = false;
   private StringValueBean222 c26Value;
   private boolean c26Set = false;
   private StringBean120 c27Value;
   private boolean c27Set = false;
   private StringBean120 c28Value;
   private boolean c28Set = false;
   private StringBean120 c29Value;
   private boolean c29Set = false;
   private StringBean120 c30Value;
   private boolean c30Set = false;
   private StringBean120 c31Value;
   private boolean c31Set = false;
   private StringBean120 c32Value;
   private boolean c32Set = false;

   /**
    * Stores the reference itself, so later changes to the passed object show up in the next
    * serialized output. Passing null clears the flag and drops C_19 from the output rather than
    * writing an empty element.
    */
   public final void setC19Value(StringBean120 param) {
      if (param != null) {
         this.c19Set = true;
      } else {
         this.c19Set = false;
      }

      this.c19Value = param;
   }

   /**
    * Same flag-and-value pattern as setC19Value, for the C_20 slot.
    */
   public final void setC20Value(StringValueBean6 param) {
      if (param != null) {
         this.c20Set = true;
      } else {
         this.c20Set = false;
      }

      this.c20Value = param;
   }

   public final void setC21Value(StringBean120 param) {
      if (param != null) {
         this.c21Set = true;
      } else {
         this.c21Set = false;
      }

      this.c21Value = param;
   }

   public final void setC22Value(StringBean120 param) {
      if (param != null) {
         this.c22Set = true;
      } else {
         this.c22Set = false;
      }

      this.c22Value = param;
   }

   public final void setC23Value(StringBean120 param) {
      if (param != null) {
         this.c23Set = true;
      } else {
         this.c23Set = false;
      }

      this.c23Value = param;
   }

   /**
    * As with the other setters, a null here removes C_24 from the output.
    */
   public final void setC24Value(StringBean54 param) {
      if (param != null) {
         this.c24Set = true;
      } else {
         this.c24Set = false;
      }

      this.c24Value = param;
   }

   public final void setC25Value(StringValueBean11 param) {
      if (param != null) {
         this.c25Set = true;
      } else {
         this.c25Set = false;
      }

      this.c25Value = param;
   }

   /**
    * Replaces any earlier C_26 value; the last call before getPullParser wins.
    */
   public final void setC26Value(StringValueBean222 param) {
      if (param != null) {
         this.c26Set = true;
      } else {
         this.c26Set = false;
      }

      this.c26Value = param;
   }

   public final void setC27Value(StringBean120 param) {
      if (param != null) {
         this.c27Set = true;
      } else {
         this.c27Set = false;
      }

      this.c27Value = param;
   }

   public final void setC28Value(StringBean120 param) {
      if (param != null) {
         this.c28Set = true;
      } else {
         this.c28Set = false;
      }

      this.c28Value = param;
   }

   public final void setC29Value(StringBean120 param) {
      if (param != null) {
         this.c29Set = true;
      } else {
         this.c29Set = false;
      }

      this.c29Value = param;
   }

   public final void setC30Value(StringBean120 param) {
      if (param != null) {
         this.c30Set = true;
      } else {
         this.c30Set = false;
      }

      this.c30Value = param;
   }

   public final void setC31Value(StringBean120 param) {
      if (param != null) {
         this.c31Set = true;
      } else {
         this.c31Set = false;
      }

      this.c31Value = param;
   }

   public final void setC32Value(StringBean120 param) {
      if (param != null) {
         this.c32Set = true;
      } else {
         this.c32Set = false;
      }

      this.c32Value = param;
   }

   // Only elements whose setter received a non-null value are written.
   public final XMLStreamReader getPullParser(final QName qName) {
      // Filled in pairs: a QName naming the child element, followed by the object to write under
      // it. For example, with only C_20 and C_25 set, the list ends as [QName C_20, c20Value,
      // QName C_25, c25Value], which is four entries.
      ArrayList<Object> elementList = new ArrayList<Object>();
      // No attribute is ever added, so the emitted element has no attributes.
      ArrayList<Object> attribList = new ArrayList<Object>();

      // Slots are checked from C_19 to C_32 in this fixed sequence, and that sequence sets the
      // order of the children in the XML.
      if (this.c19Set) {
         // All fourteen children share one namespace; only the local part differs from slot to
         // slot.
         elementList.add(new QName("http://www.melsano.es/services/", "C_19"));
         // The setters pair a true flag with a non-null value, so this throw is reached only if
         // that pairing is broken. The exception abandons the whole parser, not just this child.
         if (this.c19Value == null) {
            throw new RuntimeException("C_19 cannot be null!!");
         }

         // The value must directly follow its name, because the reader takes the list as name,
         // value, name, value.
         elementList.add(this.c19Value);
      }

      if (this.c20Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_20"));
         if (this.c20Value == null) {
            throw new RuntimeException("C_20 cannot be null!!");
         }

         elementList.add(this.c20Value);
      }

      if (this.c21Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_21"));
         if (this.c21Value == null) {
            throw new RuntimeException("C_21 cannot be null!!");
         }

         elementList.add(this.c21Value);
      }

      if (this.c22Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_22"));
         if (this.c22Value == null) {
            throw new RuntimeException("C_22 cannot be null!!");
         }

         elementList.add(this.c22Value);
      }

      if (this.c23Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_23"));
         if (this.c23Value == null) {
            throw new RuntimeException("C_23 cannot be null!!");
         }

         elementList.add(this.c23Value);
      }

      if (this.c24Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_24"));
         if (this.c24Value == null) {
            throw new RuntimeException("C_24 cannot be null!!");
         }

         elementList.add(this.c24Value);
      }

      if (this.c25Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_25"));
         if (this.c25Value == null) {
            throw new RuntimeException("C_25 cannot be null!!");
         }

         elementList.add(this.c25Value);
      }

      if (this.c26Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_26"));
         if (this.c26Value == null) {
            throw new RuntimeException("C_26 cannot be null!!");
         }

         elementList.add(this.c26Value);
      }

      if (this.c27Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_27"));
         if (this.c27Value == null) {
            throw new RuntimeException("C_27 cannot be null!!");
         }

         elementList.add(this.c27Value);
      }

      if (this.c28Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_28"));
         if (this.c28Value == null) {
            throw new RuntimeException("C_28 cannot be null!!");
         }

         elementList.add(this.c28Value);
      }

      if (this.c29Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_29"));
         if (this.c29Value == null) {
            throw new RuntimeException("C_29 cannot be null!!");
         }

         elementList.add(this.c29Value);
      }

      if (this.c30Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_30"));
         if (this.c30Value == null) {
            throw new RuntimeException("C_30 cannot be null!!");
         }

         elementList.add(this.c30Value);
      }

      if (this.c31Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_31"));
         if (this.c31Value == null) {
            throw new RuntimeException("C_31 cannot be null!!");
         }

         elementList.add(this.c31Value);
      }

      // C_32 is the last slot checked, so when it is set it is always the final child.
      if (this.c32Set) {
         elementList.add(new QName("http://www.melsano.es/services/", "C_32"));
         if (this.c32Value == null) {
            throw new RuntimeException("C_32 cannot be null!!");
         }

         elementList.add(this.c32Value);
      }

      // qName names the enclosing element and comes from the caller. toArray copies the lists into
      // new arrays, so later setter calls do not change the child list of a reader already
      // returned, though the value objects themselves are still shared.
      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
   }
}
