/*
 * Wraps four optional child values and exposes the present ones as XML child elements of a
 * caller-named element via an Axis2 pull reader. Each setter stores its value and sets the
 * matching flag from whether the value is non-null. getPullParser emits the flagged children in
 * the fixed order 0, A, B, C, and never writes attributes.
 */
package es.melsano.services;

/**
 * A046 bean class
 */

public final class A046 implements org.apache.axis2.databinding.ADBBean {

    private ExpedienteRequestPart item0;

    /**
     * Tracks whether item0 is non-null. Only this flag decides whether A_046_0 is written.
     */
    private boolean hasItem0 = false;

    private BulkParamsPrimary itemA;

    private boolean hasItemA = false;

    private BulkParamsTail itemB;

    private boolean hasItemB = false;

    private SinglePartC31Holder itemC;

    private boolean hasItemC = false;

    /**
     * The last call wins. Passing null clears the value and drops A_046_0 from the output.
     */
    public final void setItem0(ExpedienteRequestPart param) {
        if (param != null) {
            this.hasItem0 = true;
        } else
            this.hasItem0 = false;

        this.item0 = param;
    }

    public final void setItemA(BulkParamsPrimary param) {
        if (param != null) {
            this.hasItemA = true;
        } else
            this.hasItemA = false;

        this.itemA = param;
    }

    public final void setItemB(BulkParamsTail param) {
        if (param != null) {
            this.hasItemB = true;
        } else
            this.hasItemB = false;

        this.itemB = param;
    }

    public final void setItemC(SinglePartC31Holder param) {
        if (param != null) {
            this.hasItemC = true;
        } else
            this.hasItemC = false;

        this.itemC = param;
    }

    /**
     * Each set child contributes its QName followed by its bean, and the reader treats these
     * entries as pairs. For example, after only setItemA(a) and setItemC(c), the list is [A_046_A,
     * a, A_046_C, c]. If nothing is set, only the empty qName element is produced.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasItem0) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_046_0"));

            // Because setItem0 keeps the flag and field together, this throws only if hasItem0 is
            // true while item0 is null.
            if (item0 == null) {
                throw new RuntimeException("A_046_0 cannot be null!!");
            }
            elementList.add(item0);
        }
        if (hasItemA) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_046_A"));

            if (itemA == null) {
                throw new RuntimeException("A_046_A cannot be null!!");
            }
            elementList.add(itemA);
        }
        if (hasItemB) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_046_B"));

            if (itemB == null) {
                throw new RuntimeException("A_046_B cannot be null!!");
            }
            elementList.add(itemB);
        }
        if (hasItemC) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_046_C"));

            if (itemC == null) {
                throw new RuntimeException("A_046_C cannot be null!!");
            }
            elementList.add(itemC);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
