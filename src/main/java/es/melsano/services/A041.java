/*
 * Holds up to five optional child values and turns the ones present into an XML pull reader under
 * an element name the caller supplies. Each value has a presence flag, and its setter sets that
 * flag to whether the value is non-null. getPullParser checks the flags in a fixed order (0, A, B,
 * C, F) and writes one child element per set flag. All children use the same namespace, and no
 * attributes are produced.
 */
package es.melsano.services;

/**
 * A041 bean class
 */

public final class A041 implements org.apache.axis2.databinding.ADBBean {

    private Child1And2Bean item0;

    /**
     * True exactly when item0 holds a non-null value. getPullParser reads this flag, not the
     * field, to decide whether A_041_0 is written.
     */
    private boolean hasItem0 = false;

    private CompositeRequest itemA;

    private boolean hasItemA = false;

    private StringBean120 itemB;

    private boolean hasItemB = false;

    private ServiceRecord itemC;

    private boolean hasItemC = false;

    private StringBean120 itemF;

    private boolean hasItemF = false;

    /**
     * Setters may be called in any order and more than once, and the last call wins. Passing null
     * turns the element off again.
     */
    public final void setItem0(Child1And2Bean param) {
        if (param != null) {
            this.hasItem0 = true;
        } else
            this.hasItem0 = false;

        this.item0 = param;
    }

    public final void setItemA(CompositeRequest param) {
        if (param != null) {
            this.hasItemA = true;
        } else
            this.hasItemA = false;

        this.itemA = param;
    }

    public final void setItemB(StringBean120 param) {
        if (param != null) {
            this.hasItemB = true;
        } else
            this.hasItemB = false;

        this.itemB = param;
    }

    public final void setItemC(ServiceRecord param) {
        if (param != null) {
            this.hasItemC = true;
        } else
            this.hasItemC = false;

        this.itemC = param;
    }

    public final void setItemF(StringBean120 param) {
        if (param != null) {
            this.hasItemF = true;
        } else
            this.hasItemF = false;

        this.itemF = param;
    }

    /**
     * Builds a flat list of alternating name and value entries, which the Axis2 reader turns into
     * child elements of qName. attribList is never filled. For example, after only setItemA(a) and
     * setItemF(f), the list is [A_041_A, a, A_041_F, f], and the reader yields qName containing
     * A_041_A and then A_041_F. If no setter has been called, the list is empty and only the bare
     * qName element results.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasItem0) {
            // The name goes in just before its value because the reader pairs each QName with the
            // entry that follows it.
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_041_0"));

            // The setters keep the flag and the field in step, so this throws only if hasItem0 is
            // true while item0 is null.
            if (item0 == null) {
                throw new RuntimeException("A_041_0 cannot be null!!");
            }
            elementList.add(item0);
        }
        if (hasItemA) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_041_A"));

            if (itemA == null) {
                throw new RuntimeException("A_041_A cannot be null!!");
            }
            elementList.add(itemA);
        }
        if (hasItemB) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_041_B"));

            if (itemB == null) {
                throw new RuntimeException("A_041_B cannot be null!!");
            }
            elementList.add(itemB);
        }
        if (hasItemC) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_041_C"));

            if (itemC == null) {
                throw new RuntimeException("A_041_C cannot be null!!");
            }
            elementList.add(itemC);
        }
        if (hasItemF) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_041_F"));

            if (itemF == null) {
                throw new RuntimeException("A_041_F cannot be null!!");
            }
            elementList.add(itemF);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
