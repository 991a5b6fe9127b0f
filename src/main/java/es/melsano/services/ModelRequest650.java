/*
 * Request bean with six optional parts, a base plus parts A, B, C, D and F. getPullParser streams
 * them as A_650_0, A_650_A, A_650_B, A_650_C, A_650_D and A_650_F, in that fixed order. Each
 * setter raises a presence flag for non-null input and lowers it for null, and only flagged parts
 * are written. Every part is passed to the reader as an object, none as text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelRequest650 implements ADBBean {
   private Child1And2And82Bean base;
   private boolean hasBase;
   private Child5To18SecondBean partA;
   private boolean hasPartA;
   private ServiceBlock24 partB;
   private boolean hasPartB;
   private ServiceBlock40 partC;
   private boolean hasPartC;
   private ServiceBlock252 partD;
   private boolean hasPartD;
   private ServiceBlock90 partF;
   private boolean hasPartF;

   /**
    * A new bean has no parts, so getPullParser on it produces an empty element until at least one
    * setter receives a non-null value.
    */
   public ModelRequest650() {
      this.hasBase = false;
      this.hasPartA = false;
      this.hasPartB = false;
      this.hasPartC = false;
      this.hasPartD = false;
      this.hasPartF = false;
   }

   /**
    * Calling again with a new value replaces the old one. Calling with null lowers the flag, so
    * A_650_0 disappears from the next stream built.
    */
   public final void setBase(Child1And2And82Bean base) {
      if(base != null) {
         this.hasBase = true;
      } else {
         this.hasBase = false;
      }

      this.base = base;
   }

   public final void setPartA(Child5To18SecondBean partA) {
      if(partA != null) {
         this.hasPartA = true;
      } else {
         this.hasPartA = false;
      }

      this.partA = partA;
   }

   public final void setPartB(ServiceBlock24 partB) {
      if(partB != null) {
         this.hasPartB = true;
      } else {
         this.hasPartB = false;
      }

      this.partB = partB;
   }

   public final void setPartC(ServiceBlock40 partC) {
      if(partC != null) {
         this.hasPartC = true;
      } else {
         this.hasPartC = false;
      }

      this.partC = partC;
   }

   public final void setPartD(ServiceBlock252 partD) {
      if(partD != null) {
         this.hasPartD = true;
      } else {
         this.hasPartD = false;
      }

      this.partD = partD;
   }

   public final void setPartF(ServiceBlock90 partF) {
      if(partF != null) {
         this.hasPartF = true;
      } else {
         this.hasPartF = false;
      }

      this.partF = partF;
   }

   /**
    * The sequence of if blocks below fixes the output order, not the order in which the setters
    * ran: setting partF before base still yields A_650_0 first. The property list alternates QName
    * and value, as ADBXMLStreamReaderImpl requires.
    */
   public final XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasBase) {
         properties.add(new QName("http://www.melsano.es/services/", "A_650_0"));
         // Only reachable with the flag raised, which setBase allows only for non-null values. A
         // null here aborts the whole stream with a RuntimeException.
         if(this.base == null) {
            throw new RuntimeException("A_650_0 cannot be null!!");
         }

         properties.add(this.base);
      }

      if(this.hasPartA) {
         properties.add(new QName("http://www.melsano.es/services/", "A_650_A"));
         if(this.partA == null) {
            throw new RuntimeException("A_650_A cannot be null!!");
         }

         properties.add(this.partA);
      }

      if(this.hasPartB) {
         properties.add(new QName("http://www.melsano.es/services/", "A_650_B"));
         if(this.partB == null) {
            throw new RuntimeException("A_650_B cannot be null!!");
         }

         properties.add(this.partB);
      }

      if(this.hasPartC) {
         properties.add(new QName("http://www.melsano.es/services/", "A_650_C"));
         if(this.partC == null) {
            throw new RuntimeException("A_650_C cannot be null!!");
         }

         properties.add(this.partC);
      }

      if(this.hasPartD) {
         properties.add(new QName("http://www.melsano.es/services/", "A_650_D"));
         if(this.partD == null) {
            throw new RuntimeException("A_650_D cannot be null!!");
         }

         properties.add(this.partD);
      }

      if(this.hasPartF) {
         properties.add(new QName("http://www.melsano.es/services/", "A_650_F"));
         if(this.partF == null) {
            throw new RuntimeException("A_650_F cannot be null!!");
         }

         properties.add(this.partF);
      }

      // With all six parts set, the property array holds twelve entries; with none set, it is
      // empty.
      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
