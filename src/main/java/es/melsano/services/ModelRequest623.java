/*
 * Groups up to five optional parts of one request and streams them for Axis2 as elements A_623_0,
 * A_623_A, A_623_B, A_623_F and A_623_O, in that order. Each setter keeps a presence flag matching
 * whether its argument is non-null, and getPullParser writes only the parts whose flag is raised.
 * Four parts are beans passed on as objects; the fifth is a raw OMElement turned into text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ModelRequest623 implements ADBBean {
   private Child1To4And82Bean base;
   private boolean hasBase;
   private Child5To18Bean partA;
   private boolean hasPartA;
   private Child33And34Bean partB;
   private boolean hasPartB;
   private Child90Bean partF;
   private boolean hasPartF;
   /**
    * Unlike the other parts, this one is an Axiom element rather than a bean, and getPullParser
    * handles it differently.
    */
   private OMElement partO;
   private boolean hasPartO;

   public ModelRequest623() {
      this.hasBase = false;
      this.hasPartA = false;
      this.hasPartB = false;
      this.hasPartF = false;
      this.hasPartO = false;
   }

   /**
    * Setting null drops A_623_0 from the output; the other setters here follow the same rule.
    */
   public final void setBase(Child1To4And82Bean base) {
      if(base != null) {
         this.hasBase = true;
      } else {
         this.hasBase = false;
      }

      this.base = base;
   }

   public final void setPartA(Child5To18Bean partA) {
      if(partA != null) {
         this.hasPartA = true;
      } else {
         this.hasPartA = false;
      }

      this.partA = partA;
   }

   public final void setPartB(Child33And34Bean partB) {
      if(partB != null) {
         this.hasPartB = true;
      } else {
         this.hasPartB = false;
      }

      this.partB = partB;
   }

   public final void setPartF(Child90Bean partF) {
      if(partF != null) {
         this.hasPartF = true;
      } else {
         this.hasPartF = false;
      }

      this.partF = partF;
   }

   public final void setPartO(OMElement partO) {
      if(partO != null) {
         this.hasPartO = true;
      } else {
         this.hasPartO = false;
      }

      this.partO = partO;
   }

   /**
    * Appends each present part as its QName followed by its value. A request with only base and
    * partF set gives four entries, in the order A_623_0, base, A_623_F, partF. The attribute list
    * is never filled.
    */
   public final XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasBase) {
         properties.add(new QName("http://www.melsano.es/services/", "A_623_0"));
         if(this.base == null) {
            throw new RuntimeException("A_623_0 cannot be null!!");
         }

         properties.add(this.base);
      }

      if(this.hasPartA) {
         properties.add(new QName("http://www.melsano.es/services/", "A_623_A"));
         if(this.partA == null) {
            throw new RuntimeException("A_623_A cannot be null!!");
         }

         properties.add(this.partA);
      }

      if(this.hasPartB) {
         properties.add(new QName("http://www.melsano.es/services/", "A_623_B"));
         if(this.partB == null) {
            throw new RuntimeException("A_623_B cannot be null!!");
         }

         properties.add(this.partB);
      }

      if(this.hasPartF) {
         properties.add(new QName("http://www.melsano.es/services/", "A_623_F"));
         if(this.partF == null) {
            throw new RuntimeException("A_623_F cannot be null!!");
         }

         properties.add(this.partF);
      }

      if(this.hasPartO) {
         properties.add(new QName("http://www.melsano.es/services/", "A_623_O"));
         if(this.partO == null) {
            throw new RuntimeException("A_623_O cannot be null!!");
         }

         // ConverterUtil turns the OMElement into a string before it is added, so the reader
         // receives text for A_623_O rather than a nested object.
         properties.add(ConverterUtil.convertToString(this.partO));
      }

      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
