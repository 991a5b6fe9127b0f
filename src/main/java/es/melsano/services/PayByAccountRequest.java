/*
 * Request bean holding a list of model references, an account number and up to three further
 * strings. getPullParser streams them for Axis2 as refsModelos, numeroCuenta, nifTitular,
 * nifRepresentante1 and nifRepresentante2, in that order. Each value has a presence flag that its
 * setter sets from whether the argument is non-null, and only flagged values are written. The
 * reference list goes to the reader as an object; the four strings go through ConverterUtil as
 * text.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class PayByAccountRequest implements ADBBean {
   private GuidArrayBean modelRefs;
   private boolean hasModelRefs;
   private String accountNumber;
   private boolean hasAccountNumber;
   private String holderNif;
   private boolean hasHolderNif;
   private String representative1Nif;
   private boolean hasRepresentative1Nif;
   private String representative2Nif;
   private boolean hasRepresentative2Nif;

   static {
      // Element name of this bean; built but not kept
      new QName("http://www.melsano.es/services/", "PagarConCuenta", "ns1");
   }

   /**
    * All five values start absent, so an untouched bean streams as an empty element.
    */
   public PayByAccountRequest() {
      this.hasModelRefs = false;
      this.hasAccountNumber = false;
      this.hasHolderNif = false;
      this.hasRepresentative1Nif = false;
      this.hasRepresentative2Nif = false;
   }

   /**
    * A null reference list lowers the flag and leaves refsModelos out entirely, with no element
    * written for it, empty or otherwise.
    */
   public final void setModelRefs(GuidArrayBean modelRefs) {
      if(modelRefs != null) {
         this.hasModelRefs = true;
      } else {
         this.hasModelRefs = false;
      }

      this.modelRefs = modelRefs;
   }

   public final void setAccountNumber(String accountNumber) {
      if(accountNumber != null) {
         this.hasAccountNumber = true;
      } else {
         this.hasAccountNumber = false;
      }

      this.accountNumber = accountNumber;
   }

   /**
    * Only null counts as absent: an empty string still raises the flag and produces an empty
    * nifTitular element.
    */
   public final void setHolderNif(String holderNif) {
      if(holderNif != null) {
         this.hasHolderNif = true;
      } else {
         this.hasHolderNif = false;
      }

      this.holderNif = holderNif;
   }

   public final void setRepresentative1Nif(String representative1Nif) {
      if(representative1Nif != null) {
         this.hasRepresentative1Nif = true;
      } else {
         this.hasRepresentative1Nif = false;
      }

      this.representative1Nif = representative1Nif;
   }

   public final void setRepresentative2Nif(String representative2Nif) {
      if(representative2Nif != null) {
         this.hasRepresentative2Nif = true;
      } else {
         this.hasRepresentative2Nif = false;
      }

      this.representative2Nif = representative2Nif;
   }

   /**
    * Appends name and value pairs for the present fields in a fixed order. For example, with
    * accountNumber and holderNif set, the list is [numeroCuenta, account text, nifTitular, holder
    * text], four entries, whichever setter ran first.
    */
   public XMLStreamReader getPullParser(QName elementName) {
      ArrayList properties = new ArrayList();
      ArrayList attributes = new ArrayList();
      if(this.hasModelRefs) {
         properties.add(new QName("http://www.melsano.es/services/", "refsModelos"));
         if(this.modelRefs == null) {
            throw new RuntimeException("refsModelos cannot be null!!");
         }

         properties.add(this.modelRefs);
      }

      if(this.hasAccountNumber) {
         properties.add(new QName("http://www.melsano.es/services/", "numeroCuenta"));
         if(this.accountNumber == null) {
            throw new RuntimeException("numeroCuenta cannot be null!!");
         }

         // Strings pass through ConverterUtil, so each becomes the text content of its element,
         // unlike refsModelos, which is added as an object.
         properties.add(ConverterUtil.convertToString(this.accountNumber));
      }

      if(this.hasHolderNif) {
         properties.add(new QName("http://www.melsano.es/services/", "nifTitular"));
         if(this.holderNif == null) {
            throw new RuntimeException("nifTitular cannot be null!!");
         }

         properties.add(ConverterUtil.convertToString(this.holderNif));
      }

      if(this.hasRepresentative1Nif) {
         properties.add(new QName("http://www.melsano.es/services/", "nifRepresentante1"));
         if(this.representative1Nif == null) {
            throw new RuntimeException("nifRepresentante1 cannot be null!!");
         }

         properties.add(ConverterUtil.convertToString(this.representative1Nif));
      }

      // The second representative does not depend on the first: either may be set alone, and each
      // is written only when its own flag is up.
      if(this.hasRepresentative2Nif) {
         properties.add(new QName("http://www.melsano.es/services/", "nifRepresentante2"));
         if(this.representative2Nif == null) {
            throw new RuntimeException("nifRepresentante2 cannot be null!!");
         }

         properties.add(ConverterUtil.convertToString(this.representative2Nif));
      }

      return new ADBXMLStreamReaderImpl(elementName, properties.toArray(), attributes.toArray());
   }
}
