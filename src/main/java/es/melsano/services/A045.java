/*
 * Holds eight optional child values and renders the present ones as XML through an Axis2 pull
 * reader rooted at a caller-supplied name. Each value has a presence flag, and its setter updates
 * the flag from whether the argument is non-null. getPullParser goes through the flags in the
 * fixed order 0, A, B, C, D, E, F, G. It appends a name/value pair for each one set, so output
 * order never depends on the order of setter calls. No attributes are produced.
 */
package es.melsano.services;

/**
 * A045 bean class
 */

public final class A045 implements org.apache.axis2.databinding.ADBBean {

    private ServiceCall item0;

    /**
     * True only while item0 is non-null. getPullParser consults this flag to decide whether
     * A_045_0 is written.
     */
    private boolean hasItem0 = false;

    private ServicePayloadOne itemA;

    private boolean hasItemA = false;

    private ServicePayloadTwo itemB;

    private boolean hasItemB = false;

    private ServicePayloadThree itemC;

    private boolean hasItemC = false;

    private ServicePayloadFour itemD;

    private boolean hasItemD = false;

    private ModeloRequestGroupOne itemE;

    private boolean hasItemE = false;

    private ModeloRequestGroupTwo itemF;

    private boolean hasItemF = false;

    private ConsultaRequestPart itemG;

    private boolean hasItemG = false;

    /**
     * Each setter is independent, so any subset of the eight children can be present. A null
     * argument resets the flag and drops that element.
     */
    public final void setItem0(ServiceCall param) {
        if (param != null) {
            this.hasItem0 = true;
        } else
            this.hasItem0 = false;

        this.item0 = param;
    }

    public final void setItemA(ServicePayloadOne param) {
        if (param != null) {
            this.hasItemA = true;
        } else
            this.hasItemA = false;

        this.itemA = param;
    }

    public final void setItemB(ServicePayloadTwo param) {
        if (param != null) {
            this.hasItemB = true;
        } else
            this.hasItemB = false;

        this.itemB = param;
    }

    public final void setItemC(ServicePayloadThree param) {
        if (param != null) {
            this.hasItemC = true;
        } else
            this.hasItemC = false;

        this.itemC = param;
    }

    public final void setItemD(ServicePayloadFour param) {
        if (param != null) {
            this.hasItemD = true;
        } else
            this.hasItemD = false;

        this.itemD = param;
    }

    public final void setItemE(ModeloRequestGroupOne param) {
        if (param != null) {
            this.hasItemE = true;
        } else
            this.hasItemE = false;

        this.itemE = param;
    }

    public final void setItemF(ModeloRequestGroupTwo param) {
        if (param != null) {
            this.hasItemF = true;
        } else
            this.hasItemF = false;

        this.itemF = param;
    }

    public final void setItemG(ConsultaRequestPart param) {
        if (param != null) {
            this.hasItemG = true;
        } else
            this.hasItemG = false;

        this.itemG = param;
    }

    /**
     * Builds elementList as consecutive (QName, bean) entries that the Axis2 reader unpacks as
     * child elements of qName. attribList is left empty. For example, after only setItemG(g),
     * setItemB(b) and setItemE(e), the list is [A_045_B, b, A_045_E, e, A_045_G, g], because the
     * checks run in letter order, not call order. With no setter called, the result is an empty
     * qName element.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasItem0) {
            // Adding the name first is required because the reader takes each QName as the name of
            // the entry right after it.
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_0"));

            // setItem0 keeps hasItem0 and item0 in step, so this throw is reached only if the flag
            // is true while the field is null. It aborts building the reader.
            if (item0 == null) {
                throw new RuntimeException("A_045_0 cannot be null!!");
            }
            elementList.add(item0);
        }
        if (hasItemA) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_A"));

            if (itemA == null) {
                throw new RuntimeException("A_045_A cannot be null!!");
            }
            elementList.add(itemA);
        }
        if (hasItemB) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_B"));

            if (itemB == null) {
                throw new RuntimeException("A_045_B cannot be null!!");
            }
            elementList.add(itemB);
        }
        if (hasItemC) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_C"));

            if (itemC == null) {
                throw new RuntimeException("A_045_C cannot be null!!");
            }
            elementList.add(itemC);
        }
        if (hasItemD) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_D"));

            if (itemD == null) {
                throw new RuntimeException("A_045_D cannot be null!!");
            }
            elementList.add(itemD);
        }
        if (hasItemE) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_E"));

            if (itemE == null) {
                throw new RuntimeException("A_045_E cannot be null!!");
            }
            elementList.add(itemE);
        }
        if (hasItemF) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_F"));

            if (itemF == null) {
                throw new RuntimeException("A_045_F cannot be null!!");
            }
            elementList.add(itemF);
        }
        // G is checked last, so A_045_G is always the final child when it is set.
        if (hasItemG) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_045_G"));

            if (itemG == null) {
                throw new RuntimeException("A_045_G cannot be null!!");
            }
            elementList.add(itemG);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
