package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Request part holding elements C_54 through C_68; each one is written only when its setter was
 * last given a non-null value.
 */
public final class ModeloRequestGroupOne implements ADBBean {
 /**
  * Each tracker is true only while its field holds a non-null value, and getPullParser reads the
  * trackers, not the fields, to decide which elements to include.
  */
 private boolean c54ElementTracker = false;

 private boolean c55ElementTracker = false;

 private boolean c56ElementTracker = false;

 private boolean c57ElementTracker = false;

 private boolean c58ElementTracker = false;

 private boolean c59ElementTracker = false;

 private boolean c60ElementTracker = false;

 private boolean c61ElementTracker = false;

 private boolean c62ElementTracker = false;

 private boolean c63ElementTracker = false;

 private boolean c64ElementTracker = false;

 private boolean c65ElementTracker = false;

 private boolean c66ElementTracker = false;

 private boolean c67ElementTracker = false;

 private boolean c68ElementTracker = false;


/**
  * field for C_54
  */
  private StringBean120 localC_54;


 /**
  * Sets C_54; a null value leaves the element out.
  * @param param C54
  */

 public  final void setC54Element(StringBean120 param){

    // The field is assigned before the tracker is updated, so a null both clears the value and
    // drops the element.
    localC_54 = param;

      if (param != null){
               c54ElementTracker = true;
       } else {
                 c54ElementTracker = false;
              
       }


 }


/**
  * field for C_55
  */
  private StringBean120 localC_55;


 /**
  * Sets C_55; a null value leaves the element out.
  * @param param C55
  */

 public  final void setC55Element(StringBean120 param){

    localC_55 = param;

      if (param != null){
            c55ElementTracker = true;
       } else {
           c55ElementTracker = false;
       }


 }


/**
  * field for C_56
  */
  private StringBean120 localC_56;


 /**
  * Sets C_56; a null value leaves the element out.
  * @param param C56
  */

 public  final void setC56Element(StringBean120 param){

    localC_56 = param;

      if (param != null){
               c56ElementTracker = true;
       } else {
                c56ElementTracker = false;
       }


 }


/**
  * field for C_57
  */
  private StringBean120 localC_57;


 /**
  * Sets C_57; a null value leaves the element out.
  * @param param C57
  */

 public  final void setC57Element(StringBean120 param){

    localC_57 = param;

      if (param != null){
            c57ElementTracker = true;
       } else {
           c57ElementTracker = false;
       }


 }


/**
  * field for C_58
  */
  private StringBean120 localC_58;


 /**
  * Sets C_58; a null value leaves the element out.
  * @param param C58
  */

 public  final void setC58Element(StringBean120 param){

    localC_58 = param;

      if (param != null){
            c58ElementTracker = true;
       } else {
           c58ElementTracker = false;
       }


 }


/**
  * field for C_59
  */
  private StringBean120 localC_59;


 /**
  * Sets C_59; a null value leaves the element out.
  * @param param C59
  */

 public  final void setC59Element(StringBean120 param){

    localC_59 = param;

      if (param != null){
           c59ElementTracker = true;
       } else {
           c59ElementTracker = false;
       }


 }


/**
  * field for C_60
  */
  private StringBean120 localC_60;


 /**
  * Sets C_60; a null value leaves the element out.
  * @param param C60
  */

 public  final void setC60Element(StringBean120 param){

    localC_60 = param;

      if (param != null){
            c60ElementTracker = true;
       } else {
           c60ElementTracker = false;
       }


 }


/**
  * field for C_61
  */
  private StringBean120 localC_61;


 /**
  * Sets C_61; a null value leaves the element out.
  * @param param C61
  */

 public  final void setC61Element(StringBean120 param){

    localC_61 = param;

      if (param != null){
            c61ElementTracker = true;
       } else {
           c61ElementTracker = false;
       }


 }


/**
  * field for C_62
  */
  private StringBean120 localC_62;


 /**
  * Sets C_62; a null value leaves the element out.
  * @param param C62
  */

 public  final void setC62Element(StringBean120 param){

    localC_62 = param;

      if (param != null){
            c62ElementTracker = true;
       } else {
           c62ElementTracker = false;
       }


 }


/**
  * field for C_63
  */
  private StringBean120 localC_63;


 /**
  * Sets C_63; a null value leaves the element out.
  * @param param C63
  */

 public  final void setC63Element(StringBean120 param){

    localC_63 = param;

      if (param != null){
            c63ElementTracker = true;
       } else {
           c63ElementTracker = false;
       }


 }


/**
  * field for C_64
  */
  private StringBean120 localC_64;


 /**
  * Sets C_64; a null value leaves the element out.
  * @param param C64
  */

 public  final void setC64Element(StringBean120 param){

    localC_64 = param;

      if (param != null){
            c64ElementTracker = true;
       } else {
           c64ElementTracker = false;
       }


 }


/**
  * field for C_65
  */
  private StringBean120 localC_65;


 /**
  * Sets C_65; a null value leaves the element out.
  * @param param C65
  */

 public  final void setC65Element(StringBean120 param){

    localC_65 = param;

      if (param != null){
               c65ElementTracker = true;
       } else {
                c65ElementTracker = false;
       }


 }


/**
  * field for C_66
  */
  private StringBean120 localC_66;


 /**
  * Sets C_66; a null value leaves the element out.
  * @param param C66
  */

 public  final void setC66Element(StringBean120 param){

    localC_66 = param;

      if (param != null){
               c66ElementTracker = true;
       } else {
                c66ElementTracker = false;
       }


 }


/**
  * field for C_67
  */
  private StringBean120 localC_67;


 /**
  * Sets C_67; a null value leaves the element out.
  * @param param C67
  */

 public  final void setC67Element(StringBean120 param){

    localC_67 = param;

      if (param != null){
            c67ElementTracker = true;
       } else {
           c67ElementTracker = false;
       }


 }


/**
  * field for C_68
  */
  private StringBean47 localC_68;


 /**
  * Sets C_68; a null value leaves the element out.
  * @param param C68
  */

 public  final void setC68Element(StringBean47 param){

    localC_68 = param;

      if (param != null){
            c68ElementTracker = true;
       } else {
           c68ElementTracker = false;
       }


 }


 /**
  * Builds a reader over the elements that were set.
  * @param qName
  */

  public final XMLStreamReader getPullParser(QName qName)  {


        // The list alternates element name and value, so every QName added must be followed by
        // exactly one value object.
        ArrayList elementList = new ArrayList();

        // Stays empty: this bean contributes no attributes.
        ArrayList attribList = new ArrayList();


        // Elements are appended in C_54 to C_68 order, and the reader emits them in list order, so
        // reordering these blocks changes the output sequence.
        if (c54ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_54"));

            // Only reachable if the tracker and field fall out of step, since the setter keeps
            // them aligned.
            if (localC_54 == null){
                 throw new RuntimeException("C_54 cannot be null!!");
            }
            elementList.add(localC_54);
        }

        if (c55ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_55"));

            if (localC_55 == null){
                 throw new RuntimeException("C_55 cannot be null!!");
            }
            elementList.add(localC_55);
        }

        if (c56ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_56"));

            if (localC_56 == null){
                 throw new RuntimeException("C_56 cannot be null!!");
            }
            elementList.add(localC_56);
        }

        if (c57ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_57"));

            if (localC_57 == null){
                 throw new RuntimeException("C_57 cannot be null!!");
            }
            elementList.add(localC_57);
        }

        if (c58ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_58"));

            if (localC_58 == null){
                 throw new RuntimeException("C_58 cannot be null!!");
            }
            elementList.add(localC_58);
        }

        if (c59ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_59"));

            if (localC_59 == null){
                 throw new RuntimeException("C_59 cannot be null!!");
            }
            elementList.add(localC_59);
        }

        if (c60ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_60"));

            if (localC_60 == null){
                 throw new RuntimeException("C_60 cannot be null!!");
            }
            elementList.add(localC_60);
        }

        if (c61ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_61"));

            if (localC_61 == null){
                 throw new RuntimeException("C_61 cannot be null!!");
            }
            elementList.add(localC_61);
        }

        if (c62ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_62"));

            if (localC_62 == null){
                 throw new RuntimeException("C_62 cannot be null!!");
            }
            elementList.add(localC_62);
        }

        if (c63ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_63"));

            if (localC_63 == null){
                 throw new RuntimeException("C_63 cannot be null!!");
            }
            elementList.add(localC_63);
        }

        if (c64ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_64"));

            if (localC_64 == null){
                 throw new RuntimeException("C_64 cannot be null!!");
            }
            elementList.add(localC_64);
        }

        if (c65ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_65"));

            if (localC_65 == null){
                 throw new RuntimeException("C_65 cannot be null!!");
            }
            elementList.add(localC_65);
        }

        if (c66ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_66"));

            if (localC_66 == null){
                 throw new RuntimeException("C_66 cannot be null!!");
            }
            elementList.add(localC_66);
        }

        if (c67ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_67"));

            if (localC_67 == null){
                 throw new RuntimeException("C_67 cannot be null!!");
            }
            elementList.add(localC_67);
        }

        if (c68ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_68"));

            if (localC_68 == null){
                 throw new RuntimeException("C_68 cannot be null!!");
            }
            elementList.add(localC_68);
        }



            // With no tracker set, the reader yields just the wrapper element qName with no
            // children.
            return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());



  }




}
