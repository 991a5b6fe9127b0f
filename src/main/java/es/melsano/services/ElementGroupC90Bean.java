/*
 * Holds one optional child element, C_90, and exposes it as an Axis2 pull parser when set.
 * setElement90 stores the child with a presence flag that getPullParser checks before writing C_90
 * inside the caller-named wrapper. With nothing set, the wrapper has no children.
 */
package es.melsano.services;

public final class ElementGroupC90Bean implements org.apache.axis2.databinding.ADBBean {

    private StringBean120 element90;

    private boolean hasElement90 = false;


    public ElementGroupC90Bean() {
    }


    /**
     * Passing null clears the flag, so C_90 is then omitted rather than written empty.
     */
    public final void setElement90(StringBean120 content) {
        if (content != null) {
            this.hasElement90 = true;
        } else {
            this.hasElement90 = false;
        }

        this.element90 = content;
    }


    /**
     * pull parser over the elements that have been set
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (this.hasElement90) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_90"));

            if (this.element90 == null) {
                throw new RuntimeException("C_90 cannot be null!!");
            }
            elementList.add(this.element90);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }

}
