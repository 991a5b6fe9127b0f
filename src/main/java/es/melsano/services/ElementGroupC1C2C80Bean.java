/*
 * Holds three optional child elements, C_1, C_2 and C_80, and turns the ones present into an Axis2
 * pull parser. Each setter stores its value and a presence flag together. getPullParser reads only
 * the flags and emits present children in the fixed order C_1, C_2, C_80, whatever order the
 * setters ran in.
 */
package es.melsano.services;

public final class ElementGroupC1C2C80Bean implements org.apache.axis2.databinding.ADBBean {

    private StringBean120 element1;

    private boolean hasElement1 = false;

    private StringBean175 element2;

    private boolean hasElement2 = false;

    private StringBean120 element80;

    private boolean hasElement80 = false;


    public ElementGroupC1C2C80Bean() {
    }


    /**
     * Passing null clears a value set earlier, so C_1 is then left out of the output rather than
     * written empty.
     */
    public final void setElement1(StringBean120 content) {
        if (content != null) {
            this.hasElement1 = true;
        } else {
            this.hasElement1 = false;
        }

        this.element1 = content;
    }

    public final void setElement2(StringBean175 content) {
        if (content != null) {
            this.hasElement2 = true;
        } else {
            this.hasElement2 = false;
        }

        this.element2 = content;
    }

    public final void setElement80(StringBean120 content) {
        if (content != null) {
            this.hasElement80 = true;
        } else {
            this.hasElement80 = false;
        }

        this.element80 = content;
    }


    /**
     * pull parser over the elements that have been set
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(final javax.xml.namespace.QName qName) {
        // The reader takes this list as alternating name and value entries: with only element2 and
        // element80 set it holds C_2, element2, C_80, element80, four entries in all.
        java.util.ArrayList elementList = new java.util.ArrayList();
        // Nothing is ever added here, so the wrapper element gets no attributes.
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (this.hasElement1) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_1"));

            if (this.element1 == null) {
                throw new RuntimeException("C_1 cannot be null!!");
            }
            elementList.add(this.element1);
        }

        if (this.hasElement2) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_2"));

            if (this.element2 == null) {
                throw new RuntimeException("C_2 cannot be null!!");
            }
            elementList.add(this.element2);
        }

        if (this.hasElement80) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_80"));

            if (this.element80 == null) {
                throw new RuntimeException("C_80 cannot be null!!");
            }
            elementList.add(this.element80);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
    }

}
