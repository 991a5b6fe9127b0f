/*
 * Wraps four optional child values and turns the present ones into child elements of a
 * caller-named element through an Axis2 pull reader. Setters keep each presence flag equal to
 * whether its value is non-null. getPullParser writes the flagged children in the fixed order 0,
 * A, B, F. No attributes are ever written.
 */
package es.melsano.services;

/**
 * A048 bean class
 */

public final class A048 implements org.apache.axis2.databinding.ADBBean {

    private ShortParamsFirst item0;

    /**
     * Equals (item0 != null) after any call to setItem0. getPullParser uses it to include A_048_0.
     */
    private boolean hasItem0 = false;

    private BulkParamsSecondary itemA;

    private boolean hasItemA = false;

    private ParamsTwentyGroup itemB;

    private boolean hasItemB = false;

    private SinglePartC90Holder itemF;

    private boolean hasItemF = false;

    public final void setItem0(ShortParamsFirst param) {
        if (param != null) {
            this.hasItem0 = true;
        } else
            this.hasItem0 = false;

        this.item0 = param;
    }

    public final void setItemA(BulkParamsSecondary param) {
        if (param != null) {
            this.hasItemA = true;
        } else
            this.hasItemA = false;

        this.itemA = param;
    }

    public final void setItemB(ParamsTwentyGroup param) {
        if (param != null) {
            this.hasItemB = true;
        } else
            this.hasItemB = false;

        this.itemB = param;
    }

    /**
     * F follows B directly in this bean because it has no C, D or E child.
     */
    public final void setItemF(SinglePartC90Holder param) {
        if (param != null) {
            this.hasItemF = true;
        } else
            this.hasItemF = false;

        this.itemF = param;
    }

    /**
     * The list alternates QName and value, and the reader reads these as pairs. For example, after
     * only setItemB(b) and setItemF(f), the list is [A_048_B, b, A_048_F, f]. With no setter
     * called, the result is an empty qName element.
     */
    public final javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {
        java.util.ArrayList elementList = new java.util.ArrayList();
        java.util.ArrayList attribList = new java.util.ArrayList();

        if (hasItem0) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_048_0"));

            // The setter keeps the flag and field in step, so this is reached only if hasItem0 is
            // true while item0 is null.
            if (item0 == null) {
                throw new RuntimeException("A_048_0 cannot be null!!");
            }
            elementList.add(item0);
        }
        if (hasItemA) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_048_A"));

            if (itemA == null) {
                throw new RuntimeException("A_048_A cannot be null!!");
            }
            elementList.add(itemA);
        }
        if (hasItemB) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_048_B"));

            if (itemB == null) {
                throw new RuntimeException("A_048_B cannot be null!!");
            }
            elementList.add(itemB);
        }
        if (hasItemF) {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "A_048_F"));

            if (itemF == null) {
                throw new RuntimeException("A_048_F cannot be null!!");
            }
            elementList.add(itemF);
        }

        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                                                                                    elementList.toArray(),
                                                                                    attribList.toArray());

    }

}
