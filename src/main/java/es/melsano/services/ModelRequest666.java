/*
 * Collects up to six optional parts of a request, a base plus parts A, B, C, D and F, and exposes
 * them to Axis2 as an XML pull stream of elements A_666_0 through A_666_F. Each part has a
 * companion boolean that its setter raises for non-null values and lowers for null. getPullParser
 * reads those booleans in a fixed sequence and appends each present part's element name and value.
 * Setters can run in any order before the stream is built.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelRequest666 implements ADBBean {
   private ThreeFieldBean base;
   private boolean hasBase;
   private SixteenFieldBean partA;
   private boolean hasPartA;
   private ServiceParams partB;
   private boolean hasPartB;
   private ElevenFieldBean partC;
   private boolean hasPartC;
   private ThreeFieldAltBean partD;
   private boolean hasPartD;
   private SingleFieldAltBean partF;
   private boolean hasPartF;

   /**
    * Starting with every flag false means an untouched bean streams as an empty element.
    */
   public ModelRequest666() {
      this.hasBase = false;
      this.hasPartA = false;
      this.hasPartB = false;
      this.hasPartC = false;
      this.hasPartD = false;
      this.hasPartF = false;
   }

   public final void setBase(ThreeFieldBean base) {
      if(base != null) {
         this.hasBase = true;
      } else {
         this.hasBase = false;
      }

      this.base = base;
   }

   public final void setPartA(SixteenFieldBean partA) {
      if(partA != null) {
         this.hasPartA = true;
      } else {
         this.hasPartA = false;
      }

      this.partA = partA;
   }

   /**
    * Accepts any value but marks partB present only when it is non-null, so a later null removes
    * A_666_B from the output.
    */
   public final void setPartB(ServiceParams partB) {
      if(partB != null) {
         this.hasPartB = true;
      } else {
         this.hasPartB = false;
      }

      this.partB = partB;
   }

   public final void setPartC(ElevenFieldBean partC) {
      if(partC != null) {
         this.hasPartC = true;
      } else {
         this.hasPartC = false;
      }

      this.partC = partC;
   }

   public final void setPartD(ThreeFieldAltBean partD) {
      if(partD != null) {
         this.hasPartD = true;
      } else {
         this.hasPartD = false;
      }

      this.partD = partD;
   }

   public final void setPartF(SingleFieldAltBean partF) {
      if(partF != null) {
         this.hasPartF = true;
      } else {
         this.hasPartF = false;
      }

      this.partF = partF;
   }

   /**
    * Returns a reader over the caller-named element whose children are the present parts, each
    * added as QName then value. With base, partC and partF set, the list holds six entries ordered
    * A_666_0, A_666_C, A_666_F.
    */
   public final XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasBase) {
         properties.add(new QName("http://www.melsano.es/services/", "A_666_0"));
         // A null value with its flag raised stops the build with a RuntimeException naming the
         // element.
         if(this.base == null) {
            throw new RuntimeException("A_666_0 cannot be null!!");
         }

         properties.add(this.base);
      }

      if(this.hasPartA) {
         properties.add(new QName("http://www.melsano.es/services/", "A_666_A"));
         if(this.partA == null) {
            throw new RuntimeException("A_666_A cannot be null!!");
         }

         properties.add(this.partA);
      }

      if(this.hasPartB) {
         properties.add(new QName("http://www.melsano.es/services/", "A_666_B"));
         if(this.partB == null) {
            throw new RuntimeException("A_666_B cannot be null!!");
         }

         properties.add(this.partB);
      }

      if(this.hasPartC) {
         properties.add(new QName("http://www.melsano.es/services/", "A_666_C"));
         if(this.partC == null) {
            throw new RuntimeException("A_666_C cannot be null!!");
         }

         properties.add(this.partC);
      }

      if(this.hasPartD) {
         properties.add(new QName("http://www.melsano.es/services/", "A_666_D"));
         if(this.partD == null) {
            throw new RuntimeException("A_666_D cannot be null!!");
         }

         properties.add(this.partD);
      }

      if(this.hasPartF) {
         properties.add(new QName("http://www.melsano.es/services/", "A_666_F"));
         if(this.partF == null) {
            throw new RuntimeException("A_666_F cannot be null!!");
         }

         properties.add(this.partF);
      }

      // Attributes stay empty, and toArray hands both lists to the reader as plain object arrays.
      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
