package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Request part carrying the optional elements C_1 and C_4, in that order.
 */
public final class ExpedienteRequestPart implements ADBBean {
 private boolean c1ElementTracker = false;

 private boolean c4ElementTracker = false;


/**
  * field for C_1
  */
  private StringBean120 localC_1;


/**
  * Sets C_1; a null value leaves the element out.
@param param C1
 */

 public  final void setC1Element(StringBean120 param){

    // Tracker follows nullness of the argument; passing null later removes C_1 from the output.
    localC_1 = param;

      if (param != null){
               c1ElementTracker = true;
       } else {
                c1ElementTracker = false;
       }


 }

/**
  * field for C_4
  */
  private StringBean120 localC_4;


/**
  * Sets C_4; a null value leaves the element out.
@param param C4
 */

 public  final void setC4Element(StringBean120 param){

    localC_4 = param;

      if (param != null){
            c4ElementTracker = true;
       } else {
           c4ElementTracker = false;
       }


 }


 /**
  * Builds a reader over the elements that were set.
  * @param qName
  */

  public final XMLStreamReader getPullParser(QName qName)  {


        // Name and value are added as consecutive entries, one pair per included element.
        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();


        // C_1 is always emitted before C_4 when both are set; the reader preserves list order.
        if (c1ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_1"));

            if (localC_1 == null){
                 throw new RuntimeException("C_1 cannot be null!!");
            }
            elementList.add(localC_1);
        }

        if (c4ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_4"));

            if (localC_4 == null){
                 throw new RuntimeException("C_4 cannot be null!!");
            }
            elementList.add(localC_4);
        }



            // Empty attribute array: this bean writes no attributes.
            return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());



  }


}
