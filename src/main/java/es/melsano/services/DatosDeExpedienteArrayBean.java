/*
 * Holds an optional array of ExpedienteRequest values and exposes it as an Axis2 pull parser whose
 * children are repeated DatosDeExpediente elements in the services namespace. setDatosDeExpediente
 * stores the array and marks it present, and getPullParser reads both to build name/value pairs in
 * array order.
 */
package es.melsano.services;

/**
 * 0..n ExpedienteRequest objects
 */

public final class DatosDeExpedienteArrayBean implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type ExpedienteRequest
     */
    private ExpedienteRequest[] datosDeExpediente;
    /**
     * Starts false, so a bean never given an array yields a reader with no child elements.
     */
    private boolean datosDeExpedientePresent = false;
    public final void setDatosDeExpediente(final ExpedienteRequest[] param){
           // Set even when param is null, so a null array still counts as present and is written
           // out rather than omitted.
           this.datosDeExpedientePresent = true;
           this.datosDeExpediente = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.datosDeExpedientePresent){
                      if (this.datosDeExpediente!=null){
                         for (int i = 0;i < this.datosDeExpediente.length;i++){

                            if (this.datosDeExpediente[i] != null){

                                 // Each entry adds a name followed by its value, so [a, null, b]
                                 // gives six list items and three DatosDeExpediente elements, the
                                 // middle one paired with null.
                                 elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                          "DatosDeExpediente"));
                                 elementList.add(this.datosDeExpediente[i]);
                             } else {

                                 elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                          "DatosDeExpediente"));
                                 elementList.add(null);

                             }

                        }
                     } else {

                        // A null array yields exactly one name, paired with the null reference
                        // itself; an empty array yields no elements at all.
                        elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                                                                 "DatosDeExpediente"));
                        elementList.add(this.datosDeExpediente);
                    }

        }



        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
