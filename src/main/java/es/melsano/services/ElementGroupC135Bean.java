/*
 * Holds one optional child element, C_135, and exposes it as an Axis2 pull parser when present.
 * setElement135 stores the child and its presence flag together. getPullParser reads that flag to
 * decide whether C_135 goes inside the wrapper element the caller names, so values must be set
 * before the reader is built.
 */
package es.melsano.services;

public final class ElementGroupC135Bean implements org.apache.axis2.databinding.ADBBean {

    private StringBean120 element135;

    /**
     * True exactly when the last setElement135 call passed a non-null value; stays false if the
     * setter is never called.
     */
    private boolean hasElement135 = false;


    public ElementGroupC135Bean() {
    }


    public final void setElement135(StringBean120 content) {
        if (content != null) {
            this.hasElement135 = true;
        } else {
            this.hasElement135 = false;
        }

        this.element135 = content;
    }


    /**
     * pull parser over the elements that have been set
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (this.hasElement135) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_135"));

            if (this.element135 == null) {
                throw new RuntimeException("C_135 cannot be null!!");
            }
            elementList.add(this.element135);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }

}
