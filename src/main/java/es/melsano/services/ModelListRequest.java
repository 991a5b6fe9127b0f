/*
 * Holds up to fourteen optional child beans and turns them into an XML pull stream for Axis2 data
 * binding. Each child sits in a field paired with a presence flag, and its setter keeps that flag
 * in step with whether the value is non-null. getPullParser checks the flags in a fixed order. For
 * each raised flag it appends the child's element name followed by the child, so the stream lists
 * only present children, in declaration order. Setters may run in any order and any number of
 * times before getPullParser, and the last value set wins.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelListRequest implements ADBBean {
   /**
    * Each child field is followed by a has-flag. The flag, not the field, decides whether
    * getPullParser writes the element, so a field assigned without its flag raised is never
    * written.
    */
   private A041 model041;
   private boolean hasModel041;
   private A043 model043;
   private boolean hasModel043;
   private A044 model044;
   private boolean hasModel044;
   private A045 model045;
   private boolean hasModel045;
   private A046 model046;
   private boolean hasModel046;
   private A048 model048;
   private boolean hasModel048;
   private Request600 model600;
   private boolean hasModel600;
   private Request610 model610;
   private boolean hasModel610;
   private A620Request model620;
   private boolean hasModel620;
   private ModelRequest623 model623;
   private boolean hasModel623;
   private ModelRequest650 model650;
   private boolean hasModel650;
   private ModelRequest651 model651;
   private boolean hasModel651;
   private ModelRequest656 model656;
   private boolean hasModel656;
   private ModelRequest666 model666;
   private boolean hasModel666;

   /**
    * All flags start false, so a freshly built request yields an element with no children. Java
    * already defaults booleans to false; these assignments only make that starting state explicit.
    */
   public ModelListRequest() {
      this.hasModel041 = false;
      this.hasModel043 = false;
      this.hasModel044 = false;
      this.hasModel045 = false;
      this.hasModel046 = false;
      this.hasModel048 = false;
      this.hasModel600 = false;
      this.hasModel610 = false;
      this.hasModel620 = false;
      this.hasModel623 = false;
      this.hasModel650 = false;
      this.hasModel651 = false;
      this.hasModel656 = false;
      this.hasModel666 = false;
   }

   /**
    * Raises the flag for a non-null child and lowers it for null, then stores the value. Passing
    * null therefore removes M041 from the output rather than writing an empty element. The other
    * thirteen setters follow the same rule for their own fields.
    */
   public final void setModel041(A041 model) {
      if(model != null) {
         this.hasModel041 = true;
      } else {
         this.hasModel041 = false;
      }

      this.model041 = model;
   }

   public final void setModel043(A043 model) {
      if(model != null) {
         this.hasModel043 = true;
      } else {
         this.hasModel043 = false;
      }

      this.model043 = model;
   }

   public final void setModel044(A044 model) {
      if(model != null) {
         this.hasModel044 = true;
      } else {
         this.hasModel044 = false;
      }

      this.model044 = model;
   }

   public final void setModel045(A045 model) {
      if(model != null) {
         this.hasModel045 = true;
      } else {
         this.hasModel045 = false;
      }

      this.model045 = model;
   }

   public final void setModel046(A046 model) {
      if(model != null) {
         this.hasModel046 = true;
      } else {
         this.hasModel046 = false;
      }

      this.model046 = model;
   }

   public final void setModel048(A048 model) {
      if(model != null) {
         this.hasModel048 = true;
      } else {
         this.hasModel048 = false;
      }

      this.model048 = model;
   }

   public final void setModel600(Request600 model) {
      if(model != null) {
         this.hasModel600 = true;
      } else {
         this.hasModel600 = false;
      }

      this.model600 = model;
   }

   public final void setModel610(Request610 model) {
      if(model != null) {
         this.hasModel610 = true;
      } else {
         this.hasModel610 = false;
      }

      this.model610 = model;
   }

   public final void setModel620(A620Request model) {
      if(model != null) {
         this.hasModel620 = true;
      } else {
         this.hasModel620 = false;
      }

      this.model620 = model;
   }

   public final void setModel623(ModelRequest623 model) {
      if(model != null) {
         this.hasModel623 = true;
      } else {
         this.hasModel623 = false;
      }

      this.model623 = model;
   }

   public final void setModel650(ModelRequest650 model) {
      if(model != null) {
         this.hasModel650 = true;
      } else {
         this.hasModel650 = false;
      }

      this.model650 = model;
   }

   public final void setModel651(ModelRequest651 model) {
      if(model != null) {
         this.hasModel651 = true;
      } else {
         this.hasModel651 = false;
      }

      this.model651 = model;
   }

   public final void setModel656(ModelRequest656 model) {
      if(model != null) {
         this.hasModel656 = true;
      } else {
         this.hasModel656 = false;
      }

      this.model656 = model;
   }

   public final void setModel666(ModelRequest666 model) {
      if(model != null) {
         this.hasModel666 = true;
      } else {
         this.hasModel666 = false;
      }

      this.model666 = model;
   }

   /**
    * Builds the flat property array that ADBXMLStreamReaderImpl expects: element QNames sit at
    * even positions, each followed by its child bean. Children are appended in a fixed order from
    * M041 to M666, which is the order they appear inside elementName. The caller supplies
    * elementName, so this bean names no wrapper element of its own.
    */
   public final XMLStreamReader getPullParser(QName elementName) {
      // Holds the alternating name/value pairs. For example, with only setModel600 and setModel666
      // called, it ends as [M600 name, model600, M666 name, model666], four entries, and the
      // stream shows M600 before M666.
      ArrayList properties = new ArrayList();
      // No attributes are ever added, so an empty array goes to the reader.
      ArrayList attributes = new ArrayList();
      if(this.hasModel041) {
         properties.add(new QName("http://www.melsano.es/services/", "M041"));
         // Reached only when the flag is up, and setModel041 raises it only for non-null values. A
         // null here makes the whole stream build fail with a RuntimeException instead of writing
         // an empty element.
         if(this.model041 == null) {
            throw new RuntimeException("M041 cannot be null!!");
         }

         // The child is added as an object, not converted to text, so its own serialization is
         // left to the reader.
         properties.add(this.model041);
      }

      if(this.hasModel043) {
         properties.add(new QName("http://www.melsano.es/services/", "M043"));
         if(this.model043 == null) {
            throw new RuntimeException("M043 cannot be null!!");
         }

         properties.add(this.model043);
      }

      if(this.hasModel044) {
         properties.add(new QName("http://www.melsano.es/services/", "M044"));
         if(this.model044 == null) {
            throw new RuntimeException("M044 cannot be null!!");
         }

         properties.add(this.model044);
      }

      if(this.hasModel045) {
         properties.add(new QName("http://www.melsano.es/services/", "M045"));
         if(this.model045 == null) {
            throw new RuntimeException("M045 cannot be null!!");
         }

         properties.add(this.model045);
      }

      if(this.hasModel046) {
         properties.add(new QName("http://www.melsano.es/services/", "M046"));
         if(this.model046 == null) {
            throw new RuntimeException("M046 cannot be null!!");
         }

         properties.add(this.model046);
      }

      if(this.hasModel048) {
         properties.add(new QName("http://www.melsano.es/services/", "M048"));
         if(this.model048 == null) {
            throw new RuntimeException("M048 cannot be null!!");
         }

         properties.add(this.model048);
      }

      // The remaining blocks repeat the same three steps for their children: element name, null
      // check, value.
      if(this.hasModel600) {
         properties.add(new QName("http://www.melsano.es/services/", "M600"));
         if(this.model600 == null) {
            throw new RuntimeException("M600 cannot be null!!");
         }

         properties.add(this.model600);
      }

      if(this.hasModel610) {
         properties.add(new QName("http://www.melsano.es/services/", "M610"));
         if(this.model610 == null) {
            throw new RuntimeException("M610 cannot be null!!");
         }

         properties.add(this.model610);
      }

      if(this.hasModel620) {
         properties.add(new QName("http://www.melsano.es/services/", "M620"));
         if(this.model620 == null) {
            throw new RuntimeException("M620 cannot be null!!");
         }

         properties.add(this.model620);
      }

      if(this.hasModel623) {
         properties.add(new QName("http://www.melsano.es/services/", "M623"));
         if(this.model623 == null) {
            throw new RuntimeException("M623 cannot be null!!");
         }

         properties.add(this.model623);
      }

      if(this.hasModel650) {
         properties.add(new QName("http://www.melsano.es/services/", "M650"));
         if(this.model650 == null) {
            throw new RuntimeException("M650 cannot be null!!");
         }

         properties.add(this.model650);
      }

      if(this.hasModel651) {
         properties.add(new QName("http://www.melsano.es/services/", "M651"));
         if(this.model651 == null) {
            throw new RuntimeException("M651 cannot be null!!");
         }

         properties.add(this.model651);
      }

      if(this.hasModel656) {
         properties.add(new QName("http://www.melsano.es/services/", "M656"));
         if(this.model656 == null) {
            throw new RuntimeException("M656 cannot be null!!");
         }

         properties.add(this.model656);
      }

      if(this.hasModel666) {
         properties.add(new QName("http://www.melsano.es/services/", "M666"));
         if(this.model666 == null) {
            throw new RuntimeException("M666 cannot be null!!");
         }

         properties.add(this.model666);
      }

      // toArray copies both lists into the arrays the reader consumes. When no flag is set, both
      // arrays are empty and the stream holds just the bare elementName.
      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
