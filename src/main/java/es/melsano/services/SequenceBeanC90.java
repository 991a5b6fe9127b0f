/*
 * Holds a single optional StringBean120 value and serializes it as a C_90 child element in the
 * services namespace for an Axis2 pull parser. setC90 sets the presence flag only for a non-null
 * argument, and getPullParser emits the name and value pair when that flag is on.
 */
package es.melsano.services;

public final class SequenceBeanC90 implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type StringBean120
     */
    private StringBean120 c90;
    private boolean c90Present = false;
    /**
     * A null call clears both the field and the flag, removing C_90 from later readers.
     */
    public final void setC90(final StringBean120 param){
            if (param != null){
                //update the setting tracker
                this.c90Present = true;
            } else {
                this.c90Present = false;
            }
           this.c90 = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.c90Present){
          elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/","C_90"));
          if (this.c90 == null) {
            throw new RuntimeException("C_90 cannot be null!!");
          } else {
            elementList.add(this.c90);
          }
        }



        // The reader has either one child or none; the attribute array is always zero-length.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
