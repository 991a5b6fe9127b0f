/*
 * Collects up to fifteen optional child values and serializes them as child elements of one XML
 * element through an Axis2 ADB pull parser. Each setter stores a value and raises or clears its
 * presence flag. getPullParser then walks the flags in a fixed order, C_5 through C_18 and then
 * C_84, adding a qualified child name followed by its value object for every flag that is set. The
 * setters must run before getPullParser, because the reader is built from the fields as they stand
 * at that call.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ServiceParamsBean implements ADBBean {
   /**
    * Each value field is paired with a has flag. The flag, not the value, decides whether the
    * child element is written, and it starts false so an untouched child is omitted.
    */
   private StringBean120 c5Value;
   private boolean hasC5 = false;
   private StringBean120 c6Value;
   private boolean hasC6 = false;
   private StringBean120 c7Value;
   private boolean hasC7 = false;
   /**
    * c8, c11, c12 and c14 use value types different from the others, but getPullParser handles
    * every child the same way, adding the object itself after its name.
    */
   private StringWrapperThree c8Value;
   private boolean hasC8 = false;
   private StringBean120 c9Value;
   private boolean hasC9 = false;
   private StringBean120 c10Value;
   private boolean hasC10 = false;
   private StringHolder03 c11Value;
   private boolean hasC11 = false;
   private StringValueBean c12Value;
   private boolean hasC12 = false;
   private StringBean120 c13Value;
   private boolean hasC13 = false;
   private StringCarrier c14Value;
   private boolean hasC14 = false;
   private StringBean120 c15Value;
   private boolean hasC15 = false;
   private StringBean120 c16Value;
   private boolean hasC16 = false;
   private StringBean120 c17Value;
   private boolean hasC17 = false;
   private StringBean120 c18Value;
   private boolean hasC18 = false;
   private StringBean120 c84Value;
   private boolean hasC84 = false;

   /**
    * Storing null clears the flag, so setting a value and then null removes C_5 from the output
    * instead of writing an empty element. Every setter below follows this same rule for its own
    * pair.
    */
   public final void setC5(StringBean120 value) {
      if (value != null) {
         this.hasC5 = true;
      } else {
         this.hasC5 = false;
      }

      this.c5Value = value;
   }

   public final void setC6(StringBean120 value) {
      if (value != null) {
         this.hasC6 = true;
      } else {
         this.hasC6 = false;
      }

      this.c6Value = value;
   }

   public final void setC7(StringBean120 value) {
      if (value != null) {
         this.hasC7 = true;
      } else {
         this.hasC7 = false;
      }

      this.c7Value = value;
   }

   public final void setC8(StringWrapperThree value) {
      if (value != null) {
         this.hasC8 = true;
      } else {
         this.hasC8 = false;
      }

      this.c8Value = value;
   }

   public final void setC9(StringBean120 value) {
      if (value != null) {
         this.hasC9 = true;
      } else {
         this.hasC9 = false;
      }

      this.c9Value = value;
   }

   public final void setC10(StringBean120 value) {
      if (value != null) {
         this.hasC10 = true;
      } else {
         this.hasC10 = false;
      }

      this.c10Value = value;
   }

   public final void setC11(StringHolder03 value) {
      if (value != null) {
         this.hasC11 = true;
      } else {
         this.hasC11 = false;
      }

      this.c11Value = value;
   }

   public final void setC12(StringValueBean value) {
      if (value != null) {
         this.hasC12 = true;
      } else {
         this.hasC12 = false;
      }

      this.c12Value = value;
   }

   public final void setC13(StringBean120 value) {
      if (value != null) {
         this.hasC13 = true;
      } else {
         this.hasC13 = false;
      }

      this.c13Value = value;
   }

   public final void setC14(StringCarrier value) {
      if (value != null) {
         this.hasC14 = true;
      } else {
         this.hasC14 = false;
      }

      this.c14Value = value;
   }

   public final void setC15(StringBean120 value) {
      if (value != null) {
         this.hasC15 = true;
      } else {
         this.hasC15 = false;
      }

      this.c15Value = value;
   }

   public final void setC16(StringBean120 value) {
      if (value != null) {
         this.hasC16 = true;
      } else {
         this.hasC16 = false;
      }

      this.c16Value = value;
   }

   public final void setC17(StringBean120 value) {
      if (value != null) {
         this.hasC17 = true;
      } else {
         this.hasC17 = false;
      }

      this.c17Value = value;
   }

   public final void setC18(StringBean120 value) {
      if (value != null) {
         this.hasC18 = true;
      } else {
         this.hasC18 = false;
      }

      this.c18Value = value;
   }

   public final void setC84(StringBean120 value) {
      if (value != null) {
         this.hasC84 = true;
      } else {
         this.hasC84 = false;
      }

      this.c84Value = value;
   }

   /**
    * The properties list holds alternating entries, a child QName then the object for that child,
    * so each present child adds exactly two entries. The attribute list stays empty, so the
    * element never carries attributes.
    */
   public final XMLStreamReader getPullParser(QName name) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      // Worked example: after setC7(a) and then setC5(b), the list becomes [C_5 name, b, C_7 name,
      // a], four entries, because output order follows these if blocks, not the order the setters
      // were called.
      if (this.hasC5) {
         // Every child name uses the same namespace URI and a local name of the form C_ plus the
         // number that matches the field suffix.
         properties.add(new QName("http://www.melsano.es/services/", "C_5"));
         // The name is already in the list when this check runs, but the list is local and is lost
         // when the exception is thrown, so no partial element is returned.
         if (this.c5Value == null) {
            throw new RuntimeException("C_5 cannot be null!!");
         }

         properties.add(this.c5Value);
      }

      if (this.hasC6) {
         properties.add(new QName("http://www.melsano.es/services/", "C_6"));
         if (this.c6Value == null) {
            throw new RuntimeException("C_6 cannot be null!!");
         }

         properties.add(this.c6Value);
      }

      if (this.hasC7) {
         properties.add(new QName("http://www.melsano.es/services/", "C_7"));
         if (this.c7Value == null) {
            throw new RuntimeException("C_7 cannot be null!!");
         }

         properties.add(this.c7Value);
      }

      if (this.hasC8) {
         properties.add(new QName("http://www.melsano.es/services/", "C_8"));
         if (this.c8Value == null) {
            throw new RuntimeException("C_8 cannot be null!!");
         }

         properties.add(this.c8Value);
      }

      if (this.hasC9) {
         properties.add(new QName("http://www.melsano.es/services/", "C_9"));
         if (this.c9Value == null) {
            throw new RuntimeException("C_9 cannot be null!!");
         }

         properties.add(this.c9Value);
      }

      if (this.hasC10) {
         properties.add(new QName("http://www.melsano.es/services/", "C_10"));
         if (this.c10Value == null) {
            throw new RuntimeException("C_10 cannot be null!!");
         }

         properties.add(this.c10Value);
      }

      if (this.hasC11) {
         properties.add(new QName("http://www.melsano.es/services/", "C_11"));
         if (this.c11Value == null) {
            throw new RuntimeException("C_11 cannot be null!!");
         }

         properties.add(this.c11Value);
      }

      if (this.hasC12) {
         properties.add(new QName("http://www.melsano.es/services/", "C_12"));
         if (this.c12Value == null) {
            throw new RuntimeException("C_12 cannot be null!!");
         }

         properties.add(this.c12Value);
      }

      if (this.hasC13) {
         properties.add(new QName("http://www.melsano.es/services/", "C_13"));
         if (this.c13Value == null) {
            throw new RuntimeException("C_13 cannot be null!!");
         }

         properties.add(this.c13Value);
      }

      if (this.hasC14) {
         properties.add(new QName("http://www.melsano.es/services/", "C_14"));
         if (this.c14Value == null) {
            throw new RuntimeException("C_14 cannot be null!!");
         }

         properties.add(this.c14Value);
      }

      if (this.hasC15) {
         properties.add(new QName("http://www.melsano.es/services/", "C_15"));
         if (this.c15Value == null) {
            throw new RuntimeException("C_15 cannot be null!!");
         }

         properties.add(this.c15Value);
      }

      if (this.hasC16) {
         properties.add(new QName("http://www.melsano.es/services/", "C_16"));
         if (this.c16Value == null) {
            throw new RuntimeException("C_16 cannot be null!!");
         }

         properties.add(this.c16Value);
      }

      if (this.hasC17) {
         properties.add(new QName("http://www.melsano.es/services/", "C_17"));
         if (this.c17Value == null) {
            throw new RuntimeException("C_17 cannot be null!!");
         }

         properties.add(this.c17Value);
      }

      if (this.hasC18) {
         properties.add(new QName("http://www.melsano.es/services/", "C_18"));
         if (this.c18Value == null) {
            throw new RuntimeException("C_18 cannot be null!!");
         }

         properties.add(this.c18Value);
      }

      // C_84 comes last regardless of its number, so a new child must be placed where its element
      // should appear in the output sequence.
      if (this.hasC84) {
         properties.add(new QName("http://www.melsano.es/services/", "C_84"));
         if (this.c84Value == null) {
            throw new RuntimeException("C_84 cannot be null!!");
         }

         properties.add(this.c84Value);
      }

      // With no flags set both arrays are empty, giving the same childless element as
      // EmptyPullBean. Otherwise the properties array holds twice as many entries as there are
      // present children, at most thirty.
      return new ADBXMLStreamReaderImpl(name, properties.toArray(), attributes.toArray());
   }
}
