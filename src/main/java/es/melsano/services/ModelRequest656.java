/*
 * Request bean with four optional parts, a base plus parts A, B and C, streamed for Axis2 as
 * A_656_0, A_656_A, A_656_B and A_656_C, in that order. Each setter keeps a presence flag in step
 * with whether its value is non-null. getPullParser writes only the flagged parts, passing each as
 * an object after its element name.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelRequest656 implements ADBBean {
   private ElementGroupC1C2C80Bean base;
   private boolean hasBase;
   private ElementGroupC5To20Bean partA;
   private boolean hasPartA;
   private SevenFieldBean partB;
   private boolean hasPartB;
   private SingleFieldBean partC;
   private boolean hasPartC;

   public ModelRequest656() {
      this.hasBase = false;
      this.hasPartA = false;
      this.hasPartB = false;
      this.hasPartC = false;
   }

   /**
    * A null argument lowers the flag, so A_656_0 is left out of the next stream; the three other
    * setters behave the same way for their parts.
    */
   public final void setBase(ElementGroupC1C2C80Bean base) {
      if(base != null) {
         this.hasBase = true;
      } else {
         this.hasBase = false;
      }

      this.base = base;
   }

   public final void setPartA(ElementGroupC5To20Bean partA) {
      if(partA != null) {
         this.hasPartA = true;
      } else {
         this.hasPartA = false;
      }

      this.partA = partA;
   }

   public final void setPartB(SevenFieldBean partB) {
      if(partB != null) {
         this.hasPartB = true;
      } else {
         this.hasPartB = false;
      }

      this.partB = partB;
   }

   public final void setPartC(SingleFieldBean partC) {
      if(partC != null) {
         this.hasPartC = true;
      } else {
         this.hasPartC = false;
      }

      this.partC = partC;
   }

   /**
    * Element order in the output follows the if blocks below, whatever order the setters ran in.
    * For example, partC set alone gives the two entries A_656_C and partC.
    */
   public final XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasBase) {
         properties.add(new QName("http://www.melsano.es/services/", "A_656_0"));
         if(this.base == null) {
            throw new RuntimeException("A_656_0 cannot be null!!");
         }

         properties.add(this.base);
      }

      if(this.hasPartA) {
         properties.add(new QName("http://www.melsano.es/services/", "A_656_A"));
         if(this.partA == null) {
            throw new RuntimeException("A_656_A cannot be null!!");
         }

         properties.add(this.partA);
      }

      if(this.hasPartB) {
         properties.add(new QName("http://www.melsano.es/services/", "A_656_B"));
         if(this.partB == null) {
            throw new RuntimeException("A_656_B cannot be null!!");
         }

         properties.add(this.partB);
      }

      if(this.hasPartC) {
         properties.add(new QName("http://www.melsano.es/services/", "A_656_C"));
         if(this.partC == null) {
            throw new RuntimeException("A_656_C cannot be null!!");
         }

         properties.add(this.partC);
      }

      // A bean with nothing set hands the reader two empty arrays, producing elementName with no
      // children.
      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
