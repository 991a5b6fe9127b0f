/*
 * Wraps an optional array of StringBean120 values as repeated guid elements in the services
 * namespace for an Axis2 pull parser. setGuid stores the array and sets the presence flag only for
 * a non-null array, and getPullParser emits one element per non-null entry.
 */
package es.melsano.services;

public final class GuidArrayBean implements org.apache.axis2.databinding.ADBBean{

/**
     *  Type guid
     */
    private StringBean120[] guid;
    private boolean guidPresent = false;
    public final void setGuid(final StringBean120[] param){
            // A null argument clears the flag, so the flag is true exactly when the stored array
            // is non-null.
            if (param != null){
                //update the setting tracker
                this.guidPresent = true;
            } else {
                this.guidPresent = false;
            }
           this.guid = param;
    }

    /**
     * @return XMLStreamReader
     * @see org.apache.axis2.databinding.ADBBean#getPullParser(javax.xml.namespace.QName)
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName parentQName) {

        final java.util.ArrayList attributeList = new  java.util.ArrayList();
        final java.util.ArrayList elementList = new  java.util.ArrayList();

            //  We do not have any attributes on this
        if (this.guidPresent){
            if (this.guid!=null) {
                // null entries are skipped
                for (int i = 0;i < this.guid.length;i++){

                    // Unlike the other array beans, null slots are dropped: [a, null, b] gives
                    // four list entries and two guid elements.
                    if (this.guid[i] != null){
                        elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/",
                          "guid"));
                        elementList.add(this.guid[i]);
                    }

                }
            } else {

               throw new RuntimeException("guid cannot be null!!");

           }

        }



        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName,elementList.toArray(), attributeList.toArray());


    }
}
