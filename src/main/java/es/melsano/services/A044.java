/*
 * Gathers six optional child values and serialises the present ones as child elements of a
 * caller-named element through an Axis2 pull reader. A setter stores each value and sets its
 * presence flag from whether the value is non-null. getPullParser walks the flags in the fixed
 * order 0, A, B, C, D, E and adds a name/value pair for each one set. Elements whose value was
 * never set, or was set to null, are omitted.
 */
package es.melsano.services;

/**
 * A044 bean class
 */

public final class A044 implements org.apache.axis2.databinding.ADBBean {

    private OptionalValuesBean item0;

    /**
     * Kept equal to (item0 != null) by setItem0. getPullParser relies on this flag to include
     * A_044_0.
     */
    private boolean hasItem0 = false;

    private ElementBundle itemA;

    private boolean hasItemA = false;

    private ServiceParamsBean2 itemB;

    private boolean hasItemB = false;

    private ServiceElements itemC;

    private boolean hasItemC = false;

    /**
     * itemD and itemE are both StringBean120 but are written as distinct elements, A_044_D and
     * A_044_E, each with its own flag.
     */
    private StringBean120 itemD;

    private boolean hasItemD = false;

    private StringBean120 itemE;

    private boolean hasItemE = false;

    /**
     * The flag and the field always change together here. Calling with null after a non-null value
     * removes A_044_0 from later readers.
     */
    public final void setItem0(OptionalValuesBean param) {
        if (param != null) {
            this.hasItem0 = true;
        } else
            this.hasItem0 = false;

        this.item0 = param;
    }

    public final void setItemA(ElementBundle param) {
        if (param != null) {
            this.hasItemA = true;
        } else
            this.hasItemA = false;

        this.itemA = param;
    }

    public final void setItemB(ServiceParamsBean2 param) {
        if (param != null) {
            this.hasItemB = true;
        } else
            this.hasItemB = false;

        this.itemB = param;
    }

    public final void setItemC(ServiceElements param) {
        if (param != null) {
            this.hasItemC = true;
        } else
            this.hasItemC = false;

        this.itemC = param;
    }

    public final void setItemD(StringBean120 param) {
        if (param != null) {
            this.hasItemD = true;
        } else
            this.hasItemD = false;

        this.itemD = param;
    }

    public final void setItemE(StringBean120 param) {
        if (param != null) {
            this.hasItemE = true;
        } else
            this.hasItemE = false;

        this.itemE = param;
    }

    /**
     * elementList ends up as alternating QName and value entries, which the reader treats as pairs
     * under qName. attribList stays empty, so no attributes appear. For example, after
     * setItem0(v), setItemD(d) and setItemE(e), the list is [A_044_0, v, A_044_D, d, A_044_E, e].
     * With nothing set, the list is empty and only qName is emitted.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasItem0) {
            // The QName must precede its value. Swapping these two adds would misalign every pair
            // after it.
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_044_0"));

            // The setters keep this pairing, so the exception is raised only if the flag is true
            // while the field is null.
            if (item0 == null) {
                throw new RuntimeException("A_044_0 cannot be null!!");
            }
            elementList.add(item0);
        }
        if (hasItemA) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_044_A"));

            if (itemA == null) {
                throw new RuntimeException("A_044_A cannot be null!!");
            }
            elementList.add(itemA);
        }
        if (hasItemB) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_044_B"));

            if (itemB == null) {
                throw new RuntimeException("A_044_B cannot be null!!");
            }
            elementList.add(itemB);
        }
        if (hasItemC) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_044_C"));

            if (itemC == null) {
                throw new RuntimeException("A_044_C cannot be null!!");
            }
            elementList.add(itemC);
        }
        if (hasItemD) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_044_D"));

            if (itemD == null) {
                throw new RuntimeException("A_044_D cannot be null!!");
            }
            elementList.add(itemD);
        }
        // E is last in this bean, so A_044_E closes the child list when present.
        if (hasItemE) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_044_E"));

            if (itemE == null) {
                throw new RuntimeException("A_044_E cannot be null!!");
            }
            elementList.add(itemE);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
