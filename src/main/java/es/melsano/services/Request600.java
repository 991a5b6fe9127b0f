/*
 * Request bean that groups up to nine optional sections, A_600_0 through A_600_F, and serializes
 * the present ones through Axis2 ADB under the element name passed to getPullParser. Each section
 * has a has flag that its setter sets to whether the argument is non-null, so passing null removes
 * that section. getPullParser walks the sections in a fixed order and appends, for each flagged
 * one, a QName followed by the section's value. Seven sections are nested beans that the reader
 * expands. The two OMElement sections, A_600_S and A_600_T, are converted to strings instead.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class Request600
  implements ADBBean
{
  private MixedParamsHolder item600_0;
  private boolean hasItem600_0;
  private Group5To18Bean item600A;
  private boolean hasItem600A;
  private Group19To32Bean item600B;
  private boolean hasItem600B;
  private Group33To45Bean item600C;
  private boolean hasItem600C;
  private Group46To62Bean item600D;
  private boolean hasItem600D;
  private TwentyElementBlock item600E;
  private boolean hasItem600E;
  /**
   * Unlike the bean sections, xmlS and xmlT hold Axiom elements, and getPullParser passes them
   * through ConverterUtil as strings.
   */
  private OMElement xmlS;
  private boolean hasXmlS;
  private OMElement xmlT;
  private boolean hasXmlT;
  private SingleElementBlock itemF;
  private boolean hasItemF;
  
  /**
   * Every section starts absent, so an instance with no setter calls serializes as an empty
   * element.
   */
  public Request600()
  {
    this.hasItem600_0 = false;
    this.hasItem600A = false;
    this.hasItem600B = false;
    this.hasItem600C = false;
    this.hasItem600D = false;
    this.hasItem600E = false;
    this.hasXmlS = false;
    this.hasXmlT = false;
    this.hasItemF = false;
  }
  
  public final void setItem600_0(MixedParamsHolder paramMixedParamsHolder)
  {
    if (paramMixedParamsHolder != null) {
      this.hasItem600_0 = true;
    } else {
      this.hasItem600_0 = false;
    }
    this.item600_0 = paramMixedParamsHolder;
  }
  
  public final void setItem600A(Group5To18Bean paramGroup5To18Bean)
  {
    if (paramGroup5To18Bean != null) {
      this.hasItem600A = true;
    } else {
      this.hasItem600A = false;
    }
    this.item600A = paramGroup5To18Bean;
  }
  
  public final void setItem600B(Group19To32Bean paramGroup19To32Bean)
  {
    if (paramGroup19To32Bean != null) {
      this.hasItem600B = true;
    } else {
      this.hasItem600B = false;
    }
    this.item600B = paramGroup19To32Bean;
  }
  
  public final void setItem600C(Group33To45Bean paramGroup33To45Bean)
  {
    if (paramGroup33To45Bean != null) {
      this.hasItem600C = true;
    } else {
      this.hasItem600C = false;
    }
    this.item600C = paramGroup33To45Bean;
  }
  
  public final void setItem600D(Group46To62Bean paramGroup46To62Bean)
  {
    if (paramGroup46To62Bean != null) {
      this.hasItem600D = true;
    } else {
      this.hasItem600D = false;
    }
    this.item600D = paramGroup46To62Bean;
  }
  
  public final void setItem600E(TwentyElementBlock paramTwentyElementBlock)
  {
    if (paramTwentyElementBlock != null) {
      this.hasItem600E = true;
    } else {
      this.hasItem600E = false;
    }
    this.item600E = paramTwentyElementBlock;
  }
  
  public final void setXmlS(OMElement paramOMElement)
  {
    if (paramOMElement != null) {
      this.hasXmlS = true;
    } else {
      this.hasXmlS = false;
    }
    this.xmlS = paramOMElement;
  }
  
  public final void setXmlT(OMElement paramOMElement)
  {
    if (paramOMElement != null) {
      this.hasXmlT = true;
    } else {
      this.hasXmlT = false;
    }
    this.xmlT = paramOMElement;
  }
  
  public final void setItemF(SingleElementBlock paramSingleElementBlock)
  {
    if (paramSingleElementBlock != null) {
      this.hasItemF = true;
    } else {
      this.hasItemF = false;
    }
    this.itemF = paramSingleElementBlock;
  }
  
  /**
   * Output order is fixed by this method, not by the order of setter calls. For example, setting
   * itemF and then item600A still yields A_600_A, its bean, A_600_F, its bean.
   */
  public final XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    // The second list is for attributes and is never filled here, so the element has no
    // attributes.
    ArrayList localArrayList2 = new ArrayList();
    // Each block adds a QName and then the value that belongs to it, which is the pairing
    // ADBXMLStreamReaderImpl expects in the flat array.
    if (this.hasItem600_0)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_0"));
      if (this.item600_0 == null) {
        throw new RuntimeException("A_600_0 cannot be null!!");
      }
      localArrayList1.add(this.item600_0);
    }
    if (this.hasItem600A)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_A"));
      if (this.item600A == null) {
        throw new RuntimeException("A_600_A cannot be null!!");
      }
      localArrayList1.add(this.item600A);
    }
    if (this.hasItem600B)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_B"));
      if (this.item600B == null) {
        throw new RuntimeException("A_600_B cannot be null!!");
      }
      localArrayList1.add(this.item600B);
    }
    if (this.hasItem600C)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_C"));
      if (this.item600C == null) {
        throw new RuntimeException("A_600_C cannot be null!!");
      }
      localArrayList1.add(this.item600C);
    }
    if (this.hasItem600D)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_D"));
      if (this.item600D == null) {
        throw new RuntimeException("A_600_D cannot be null!!");
      }
      localArrayList1.add(this.item600D);
    }
    if (this.hasItem600E)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_E"));
      if (this.item600E == null) {
        throw new RuntimeException("A_600_E cannot be null!!");
      }
      localArrayList1.add(this.item600E);
    }
    if (this.hasXmlS)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_S"));
      if (this.xmlS == null) {
        throw new RuntimeException("A_600_S cannot be null!!");
      }
      // The OMElement is converted to a string and added as the text value of A_600_S, not as a
      // bean the reader expands.
      localArrayList1.add(ConverterUtil.convertToString(this.xmlS));
    }
    if (this.hasXmlT)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_T"));
      if (this.xmlT == null) {
        throw new RuntimeException("A_600_T cannot be null!!");
      }
      // A_600_T gets the same string conversion as A_600_S and comes right after it.
      localArrayList1.add(ConverterUtil.convertToString(this.xmlT));
    }
    if (this.hasItemF)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_600_F"));
      if (this.itemF == null) {
        throw new RuntimeException("A_600_F cannot be null!!");
      }
      // A_600_F is written last, after the two string sections, even though its field is declared
      // apart from them.
      localArrayList1.add(this.itemF);
    }
    // With no section set, both arrays are empty and the reader produces only the element named by
    // paramQName.
    return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
  }
}
