/*
 * Wraps an optional array of ImporteRequest values for Axis2 serialization, each becoming a
 * DatosDeModelo child element in the services namespace. The setter records the array and a
 * presence flag, and getPullParser uses both to build alternating name/value entries for the
 * returned reader, in array order.
 */
package es.melsano.services;

/**
 * A list of ImporteRequest
 */

public final class DatosDeModeloArrayBean implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type ImporteRequest
     */
    private ImporteRequest[] datosDeModelo;
    private boolean datosDeModeloPresent = false;
    public final void setDatosDeModelo(final ImporteRequest[] param){
           // Marked present for any argument, null included; only a bean whose setter was never
           // called is left out entirely.
           this.datosDeModeloPresent = true;
           this.datosDeModelo = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.datosDeModeloPresent){
                      if (this.datosDeModelo!=null){
                         for (int i = 0;i < this.datosDeModelo.length;i++){

                            // Null slots are kept rather than skipped: each still contributes its
                            // DatosDeModelo name followed by a null value, so the element count
                            // equals the array length.
                            if (this.datosDeModelo[i] != null){

                                 elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                          "DatosDeModelo"));
                                 elementList.add(this.datosDeModelo[i]);
                             } else {

                                 elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                          "DatosDeModelo"));
                                 elementList.add(null);

                             }

                        }
                     } else {

                        // Reached only when the setter was given null: one DatosDeModelo name goes
                        // in, paired with that null array.
                        elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                 "DatosDeModelo"));
                        elementList.add(this.datosDeModelo);
                    }

        }



        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
