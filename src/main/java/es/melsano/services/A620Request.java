/*
 * Holds up to seven optional nested Axis2 data-binding beans and turns them into an XML pull
 * stream. Each setter stores a bean and records whether one was given. getPullParser then walks
 * the seven slots in a fixed order, A_620_0 and then A_620_A through A_620_F. For each present
 * slot it adds the element name and the bean, then hands the list to ADBXMLStreamReaderImpl, which
 * writes the beans as children of the element named by the caller.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class A620Request implements ADBBean {
   /**
    * Each item field is paired with a has flag, and the flag, not the field, decides whether the
    * element is written.
    */
   private BundleRecord1To301 item0;
   private boolean hasItem0 = false;
   private BundleRecord5To18 itemA;
   private boolean hasItemA = false;
   private BundleRecord19To32 itemB;
   private boolean hasItemB = false;
   private SequenceBeanC33ToC46 itemC;
   private boolean hasItemC = false;
   private SequenceBeanC47ToC69 itemD;
   private boolean hasItemD = false;
   private SequenceBeanC70ToC80 itemE;
   private boolean hasItemE = false;
   private SequenceBeanC90 itemF;
   private boolean hasItemF = false;

   /**
    * Passing null clears both the flag and the value, so the element is left out of the next
    * stream rather than written empty, and a later non-null call puts it back; every setter below
    * follows the same rule.
    */
   public final void setItem0(BundleRecord1To301 param) {
      this.hasItem0 = param != null;
      this.item0 = param;
   }

   public final void setItemA(BundleRecord5To18 param) {
      this.hasItemA = param != null;
      this.itemA = param;
   }

   public final void setItemB(BundleRecord19To32 param) {
      this.hasItemB = param != null;
      this.itemB = param;
   }

   public final void setItemC(SequenceBeanC33ToC46 param) {
      this.hasItemC = param != null;
      this.itemC = param;
   }

   public final void setItemD(SequenceBeanC47ToC69 param) {
      this.hasItemD = param != null;
      this.itemD = param;
   }

   public final void setItemE(SequenceBeanC70ToC80 param) {
      this.hasItemE = param != null;
      this.itemE = param;
   }

   public final void setItemF(SequenceBeanC90 param) {
      this.hasItemF = param != null;
      this.itemF = param;
   }

   /**
    * The list alternates element name and content, so its length is twice the number of present
    * items. With only itemA and itemC set it holds A_620_A, itemA, A_620_C, itemC, and the stream
    * has those two children in that order, whatever order the setters were called in.
    */
   public final XMLStreamReader getPullParser(QName qName) {
      ArrayList elementList = new ArrayList();
      // Nothing is ever added to this list, so the outer element carries no attributes.
      ArrayList elementAttribList = new ArrayList();
      if (this.hasItem0) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_0"));
         // Guards the pairing of flag and field: if the flag is set without a value, the whole
         // serialization fails here instead of writing an empty element.
         if (this.item0 == null) {
            throw new RuntimeException("A_620_0 cannot be null!!");
         }

         elementList.add(this.item0);
      }

      if (this.hasItemA) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_A"));
         if (this.itemA == null) {
            throw new RuntimeException("A_620_A cannot be null!!");
         }

         elementList.add(this.itemA);
      }

      if (this.hasItemB) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_B"));
         if (this.itemB == null) {
            throw new RuntimeException("A_620_B cannot be null!!");
         }

         elementList.add(this.itemB);
      }

      if (this.hasItemC) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_C"));
         if (this.itemC == null) {
            throw new RuntimeException("A_620_C cannot be null!!");
         }

         elementList.add(this.itemC);
      }

      if (this.hasItemD) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_D"));
         if (this.itemD == null) {
            throw new RuntimeException("A_620_D cannot be null!!");
         }

         elementList.add(this.itemD);
      }

      if (this.hasItemE) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_E"));
         if (this.itemE == null) {
            throw new RuntimeException("A_620_E cannot be null!!");
         }

         elementList.add(this.itemE);
      }

      if (this.hasItemF) {
         elementList.add(new QName("http://www.melsano.es/services/", "A_620_F"));
         if (this.itemF == null) {
            throw new RuntimeException("A_620_F cannot be null!!");
         }

         elementList.add(this.itemF);
      }

      // qName names the outer element, while the child names built above all use the services
      // namespace URI with no prefix.
      return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), elementAttribList.toArray());
   }
}
