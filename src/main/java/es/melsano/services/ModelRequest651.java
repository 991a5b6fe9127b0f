/*
 * Streams up to six optional parts of one request for Axis2: a base plus parts A, B, C, D and F,
 * written as A_651_0 through A_651_F in declaration order. Each part lives in a field with a
 * boolean that its setter sets true for non-null input and false for null. getPullParser consults
 * only that boolean when deciding whether to write the part. Parts are handed to the reader as
 * objects.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelRequest651 implements ADBBean {
   private ServiceBlock1 base;
   private boolean hasBase;
   private ServiceBlock5 partA;
   private boolean hasPartA;
   private ElementGroupC23To36Bean partB;
   private boolean hasPartB;
   private ElementGroupC40To53Bean partC;
   private boolean hasPartC;
   private ElementGroupC135Bean partD;
   private boolean hasPartD;
   private ElementGroupC90Bean partF;
   private boolean hasPartF;

   /**
    * All six flags start false, so nothing is written until a setter receives a value.
    */
   public ModelRequest651() {
      this.hasBase = false;
      this.hasPartA = false;
      this.hasPartB = false;
      this.hasPartC = false;
      this.hasPartD = false;
      this.hasPartF = false;
   }

   public final void setBase(ServiceBlock1 base) {
      if(base != null) {
         this.hasBase = true;
      } else {
         this.hasBase = false;
      }

      this.base = base;
   }

   /**
    * Stores partA and marks it present only when it is non-null. Passing null after an earlier
    * value therefore removes A_651_A from later streams.
    */
   public final void setPartA(ServiceBlock5 partA) {
      if(partA != null) {
         this.hasPartA = true;
      } else {
         this.hasPartA = false;
      }

      this.partA = partA;
   }

   public final void setPartB(ElementGroupC23To36Bean partB) {
      if(partB != null) {
         this.hasPartB = true;
      } else {
         this.hasPartB = false;
      }

      this.partB = partB;
   }

   public final void setPartC(ElementGroupC40To53Bean partC) {
      if(partC != null) {
         this.hasPartC = true;
      } else {
         this.hasPartC = false;
      }

      this.partC = partC;
   }

   public final void setPartD(ElementGroupC135Bean partD) {
      if(partD != null) {
         this.hasPartD = true;
      } else {
         this.hasPartD = false;
      }

      this.partD = partD;
   }

   public final void setPartF(ElementGroupC90Bean partF) {
      if(partF != null) {
         this.hasPartF = true;
      } else {
         this.hasPartF = false;
      }

      this.partF = partF;
   }

   /**
    * Builds the alternating name and value list one part at a time, checking each part for null
    * just before adding it. A failure partway returns nothing, since the exception escapes before
    * the reader is constructed.
    */
   public final XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasBase) {
         properties.add(new QName("http://www.melsano.es/services/", "A_651_0"));
         if(this.base == null) {
            throw new RuntimeException("A_651_0 cannot be null!!");
         }

         properties.add(this.base);
      }

      if(this.hasPartA) {
         properties.add(new QName("http://www.melsano.es/services/", "A_651_A"));
         if(this.partA == null) {
            throw new RuntimeException("A_651_A cannot be null!!");
         }

         properties.add(this.partA);
      }

      if(this.hasPartB) {
         properties.add(new QName("http://www.melsano.es/services/", "A_651_B"));
         if(this.partB == null) {
            throw new RuntimeException("A_651_B cannot be null!!");
         }

         // For example, with partB and partD set, the list so far is [A_651_B, partB], and partD
         // then adds two more entries, giving four.
         properties.add(this.partB);
      }

      if(this.hasPartC) {
         properties.add(new QName("http://www.melsano.es/services/", "A_651_C"));
         if(this.partC == null) {
            throw new RuntimeException("A_651_C cannot be null!!");
         }

         properties.add(this.partC);
      }

      if(this.hasPartD) {
         properties.add(new QName("http://www.melsano.es/services/", "A_651_D"));
         if(this.partD == null) {
            throw new RuntimeException("A_651_D cannot be null!!");
         }

         properties.add(this.partD);
      }

      if(this.hasPartF) {
         properties.add(new QName("http://www.melsano.es/services/", "A_651_F"));
         if(this.partF == null) {
            throw new RuntimeException("A_651_F cannot be null!!");
         }

         properties.add(this.partF);
      }

      // No attributes are collected, so the attribute array is always empty.
      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
