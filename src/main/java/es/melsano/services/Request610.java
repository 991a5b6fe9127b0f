/*
 * Request bean with five optional sections, A_610_0 and A_610_A through A_610_D, each a nested ADB
 * bean, serialized through Axis2 ADB under the element name passed to getPullParser. Every setter
 * sets the matching has flag to whether its argument is non-null. getPullParser writes only the
 * flagged sections, in a fixed order, each as a QName followed by the bean, and the stream reader
 * expands each bean into child content.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class Request610
  implements ADBBean
{
  private PairElementBlock item610_0;
  /**
   * The flags start false and change only through the setters, so an instance with nothing set
   * produces an element with no children.
   */
  private boolean hasItem610_0 = false;
  private FourteenElementBlock item610A;
  private boolean hasItem610A = false;
  private NineteenElementBlock item610B;
  private boolean hasItem610B = false;
  private BundleRecord45To53 item610C;
  private boolean hasItem610C = false;
  private BundleRecord90 item610D;
  private boolean hasItem610D = false;
  
  public final void setItem610_0(PairElementBlock paramPairElementBlock)
  {
    if (paramPairElementBlock != null) {
      this.hasItem610_0 = true;
    } else {
      this.hasItem610_0 = false;
    }
    this.item610_0 = paramPairElementBlock;
  }
  
  public final void setItem610A(FourteenElementBlock paramFourteenElementBlock)
  {
    if (paramFourteenElementBlock != null) {
      this.hasItem610A = true;
    } else {
      this.hasItem610A = false;
    }
    this.item610A = paramFourteenElementBlock;
  }
  
  public final void setItem610B(NineteenElementBlock paramNineteenElementBlock)
  {
    if (paramNineteenElementBlock != null) {
      this.hasItem610B = true;
    } else {
      this.hasItem610B = false;
    }
    this.item610B = paramNineteenElementBlock;
  }
  
  public final void setItem610C(BundleRecord45To53 paramGroup45To53Bean)
  {
    if (paramGroup45To53Bean != null) {
      this.hasItem610C = true;
    } else {
      this.hasItem610C = false;
    }
    this.item610C = paramGroup45To53Bean;
  }
  
  public final void setItem610D(BundleRecord90 paramBundleRecord90)
  {
    if (paramBundleRecord90 != null) {
      this.hasItem610D = true;
    } else {
      this.hasItem610D = false;
    }
    this.item610D = paramBundleRecord90;
  }
  
  /**
   * The output order is 0, A, B, C, D whatever order the setters were called in. For example, with
   * only item610D and item610_0 set, the list is A_610_0, its bean, A_610_D, its bean.
   */
  public final XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    // The attribute list is never filled, so this element carries no attributes.
    ArrayList localArrayList2 = new ArrayList();
    if (this.hasItem610_0)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_610_0"));
      if (this.item610_0 == null) {
        throw new RuntimeException("A_610_0 cannot be null!!");
      }
      localArrayList1.add(this.item610_0);
    }
    if (this.hasItem610A)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_610_A"));
      if (this.item610A == null) {
        throw new RuntimeException("A_610_A cannot be null!!");
      }
      localArrayList1.add(this.item610A);
    }
    if (this.hasItem610B)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_610_B"));
      if (this.item610B == null) {
        throw new RuntimeException("A_610_B cannot be null!!");
      }
      localArrayList1.add(this.item610B);
    }
    if (this.hasItem610C)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_610_C"));
      if (this.item610C == null) {
        throw new RuntimeException("A_610_C cannot be null!!");
      }
      localArrayList1.add(this.item610C);
    }
    if (this.hasItem610D)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "A_610_D"));
      if (this.item610D == null) {
        throw new RuntimeException("A_610_D cannot be null!!");
      }
      localArrayList1.add(this.item610D);
    }
    // Both lists become arrays: the first holds the name and bean pairs, the second the empty
    // attribute set.
    return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
  }
}
