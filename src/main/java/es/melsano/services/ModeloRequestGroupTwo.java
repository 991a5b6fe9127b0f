package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Request part holding elements C_69 through C_75; a null setter argument removes the element from
 * the output.
 */
public final class ModeloRequestGroupTwo implements ADBBean {
 /**
  * True only while the matching field is non-null; getPullParser relies on this flag to include
  * the element.
  */
 private boolean c69ElementTracker = false;

 private boolean c70ElementTracker = false;

 private boolean c71ElementTracker = false;

 private boolean c72ElementTracker = false;

 private boolean c73ElementTracker = false;

 private boolean c74ElementTracker = false;

 private boolean c75ElementTracker = false;


/**
  * field for C_69
  */
  private StringBean97 localC_69;


/**
  * Sets C_69; a null value leaves the element out.
@param param C69
 */

 public  final void setC69Element(StringBean97 param){

    // Setting null resets the tracker below, so a later getPullParser skips C_69 instead of
    // throwing.
    localC_69 = param;

      if (param != null){
               c69ElementTracker = true;
       } else {
                c69ElementTracker = false;
       }


 }

/**
  * field for C_70
  */
  private StringBean120 localC_70;


/**
  * Sets C_70; a null value leaves the element out.
@param param C70
 */

 public  final void setC70Element(StringBean120 param){

    localC_70 = param;

      if (param != null){
            c70ElementTracker = true;
       } else {
           c70ElementTracker = false;
       }


 }

/**
  * field for C_71
  */
  private StringBean120 localC_71;


/**
  * Sets C_71; a null value leaves the element out.
@param param C71
 */

 public  final void setC71Element(StringBean120 param){

    localC_71 = param;

      if (param != null){
           c71ElementTracker = true;
       } else {
           c71ElementTracker = false;
       }


 }

/**
  * field for C_72
  */
  private StringBean120 localC_72;


/**
  * Sets C_72; a null value leaves the element out.
@param param C72
 */

 public  final void setC72Element(StringBean120 param){

    localC_72 = param;

      if (param != null){
            c72ElementTracker = true;
       } else {
           c72ElementTracker = false;
       }


 }

/**
  * field for C_73
  */
  private StringBean218 localC_73;


/**
  * Sets C_73; a null value leaves the element out.
@param param C73
 */

 public  final void setC73Element(StringBean218 param){

    localC_73 = param;

      if (param != null){
           c73ElementTracker = true;
       } else {
           c73ElementTracker = false;
       }


 }

/**
  * field for C_74
  */
  private StringBean89 localC_74;


/**
  * Sets C_74; a null value leaves the element out.
@param param C74
 */

 public  final void setC74Element(StringBean89 param){

    localC_74 = param;

      if (param != null){
            c74ElementTracker = true;
       } else {
           c74ElementTracker = false;
       }


 }

/**
  * field for C_75
  */
  private StringBean1410 localC_75;


/**
  * Sets C_75; a null value leaves the element out.
@param param C75
 */

 public  final void setC75Element(StringBean1410 param){

    localC_75 = param;

      if (param != null){
            c75ElementTracker = true;
       } else {
           c75ElementTracker = false;
       }


 }


 /**
  * Builds a reader over the elements that were set.
  * @param qName
  */

  public final XMLStreamReader getPullParser(QName qName)  {


        // Name/value pairs in sequence; each QName must be followed directly by its value.
        ArrayList elementList = new ArrayList();

        // No attributes are ever added here.
        ArrayList attribList = new ArrayList();


        // Blocks run from C_69 to C_75 and the output order follows this order.
        if (c69ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_69"));

            // The setter keeps field and tracker in step, so this throw only fires if they
            // diverge.
            if (localC_69 == null){
                 throw new RuntimeException("C_69 cannot be null!!");
            }
            elementList.add(localC_69);
        }

        if (c70ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_70"));

            if (localC_70 == null){
                 throw new RuntimeException("C_70 cannot be null!!");
            }
            elementList.add(localC_70);
        }

        if (c71ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_71"));

            if (localC_71 == null){
                 throw new RuntimeException("C_71 cannot be null!!");
            }
            elementList.add(localC_71);
        }

        if (c72ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_72"));

            if (localC_72 == null){
                 throw new RuntimeException("C_72 cannot be null!!");
            }
            elementList.add(localC_72);
        }

        if (c73ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_73"));

            if (localC_73 == null){
                 throw new RuntimeException("C_73 cannot be null!!");
            }
            elementList.add(localC_73);
        }

        if (c74ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_74"));

            if (localC_74 == null){
                 throw new RuntimeException("C_74 cannot be null!!");
            }
            elementList.add(localC_74);
        }

        if (c75ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_75"));

            if (localC_75 == null){
                 throw new RuntimeException("C_75 cannot be null!!");
            }
            elementList.add(localC_75);
        }


            // If nothing was set, the result is an empty element named qName.
            return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());



  }


}
