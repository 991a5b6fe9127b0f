package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Request part carrying the single optional element C_90.
 */
public final class ConsultaRequestPart implements ADBBean {
 private boolean c90ElementTracker = false;


/**
  * field for C_90
  */
  private StringBean120 localC_90;


 /**
  * Sets C_90; a null value leaves the element out.
  * @param param C90
  */

 public  final void setC90Element(StringBean120 param){

    // A null argument clears both the value and the tracker, so the element is omitted rather than
    // sent empty.
    localC_90 = param;

      if (param != null){
               c90ElementTracker = true;
       } else {
                c90ElementTracker = false;
       }


 }





 /**
  * Builds a reader over the elements that were set.
  * @param qName
  */

  public final XMLStreamReader getPullParser(QName qName)  {


        // Holds the C_90 name followed by its value, or nothing.
        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();


        // Without a prior non-null setC90Element call the reader produces an empty qName element.
        if (c90ElementTracker){
            elementList.add(new QName("http://www.melsano.es/services/",
                                      "C_90"));

            if (localC_90 == null){
                 throw new RuntimeException("C_90 cannot be null!!");
            }
            elementList.add(localC_90);
        }



            return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());



  }




}
