/*
 * Collects up to six optional child values and exposes them as an XML pull reader rooted at a
 * caller-supplied element name. Each child has a value field and a presence flag, and its setter
 * updates both together. getPullParser emits a name/value pair for each flagged child in the fixed
 * order 0, A, B, C, D, F. The order of setter calls has no effect on that output. No attributes
 * are ever written.
 */
package es.melsano.services;

/**
 * A043 bean class
 */

public final class A043 implements org.apache.axis2.databinding.ADBBean {

    private OptionalElementsBean item0;

    /**
     * Mirrors whether item0 is non-null. Only this flag decides whether A_043_0 appears in the
     * output.
     */
    private boolean hasItem0 = false;

    private ServiceParamsBean itemA;

    private boolean hasItemA = false;

    private ServiceParameters itemB;

    private boolean hasItemB = false;

    /**
     * itemB and itemC have the same type, ServiceParameters, but they are separate fields with
     * separate flags. setItemB fills only A_043_B and setItemC fills only A_043_C, even if both
     * are given the same object.
     */
    private ServiceParameters itemC;

    private boolean hasItemC = false;

    private ServiceRecordBean itemD;

    private boolean hasItemD = false;

    private ElementBean itemF;

    private boolean hasItemF = false;

    /**
     * A non-null param stores the value and marks it present. Null clears both the field and the
     * flag, so the element is left out.
     */
    public final void setItem0(OptionalElementsBean param) {
        if (param != null) {
            this.hasItem0 = true;
        } else
            this.hasItem0 = false;

        this.item0 = param;
    }

    public final void setItemA(ServiceParamsBean param) {
        if (param != null) {
            this.hasItemA = true;
        } else
            this.hasItemA = false;

        this.itemA = param;
    }

    public final void setItemB(ServiceParameters param) {
        if (param != null) {
            this.hasItemB = true;
        } else
            this.hasItemB = false;

        this.itemB = param;
    }

    public final void setItemC(ServiceParameters param) {
        if (param != null) {
            this.hasItemC = true;
        } else
            this.hasItemC = false;

        this.itemC = param;
    }

    public final void setItemD(ServiceRecordBean param) {
        if (param != null) {
            this.hasItemD = true;
        } else
            this.hasItemD = false;

        this.itemD = param;
    }

    public final void setItemF(ElementBean param) {
        if (param != null) {
            this.hasItemF = true;
        } else
            this.hasItemF = false;

        this.itemF = param;
    }

    /**
     * Each present child adds two entries to elementList: its QName, then its bean. The Axis2
     * reader reads them as pairs beneath qName. For example, after only setItemC(c) and
     * setItemD(d), the list is [A_043_C, c, A_043_D, d], giving two children in that order. If no
     * child is set, the reader produces an empty qName element.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasItem0) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_043_0"));

            // The setters keep flag and field together, so this fires only if hasItem0 is true
            // while item0 is null. The RuntimeException then ends reader construction.
            if (item0 == null) {
                throw new RuntimeException("A_043_0 cannot be null!!");
            }
            elementList.add(item0);
        }
        if (hasItemA) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_043_A"));

            if (itemA == null) {
                throw new RuntimeException("A_043_A cannot be null!!");
            }
            elementList.add(itemA);
        }
        if (hasItemB) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_043_B"));

            if (itemB == null) {
                throw new RuntimeException("A_043_B cannot be null!!");
            }
            elementList.add(itemB);
        }
        if (hasItemC) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_043_C"));

            if (itemC == null) {
                throw new RuntimeException("A_043_C cannot be null!!");
            }
            elementList.add(itemC);
        }
        if (hasItemD) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_043_D"));

            if (itemD == null) {
                throw new RuntimeException("A_043_D cannot be null!!");
            }
            elementList.add(itemD);
        }
        // F is checked last, so A_043_F is always the final child when present. There is no E
        // element in this bean.
        if (hasItemF) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_043_F"));

            if (itemF == null) {
                throw new RuntimeException("A_043_F cannot be null!!");
            }
            elementList.add(itemF);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
