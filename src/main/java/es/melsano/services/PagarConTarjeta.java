/*
 * Gathers the inputs of a card payment request and serialises them as child elements of one XML
 * element: a GuidArrayBean of model references plus card number, expiry, holder and CVV strings.
 * Each setter stores a value together with a presence flag. getPullParser later walks the five
 * fields in a fixed order and writes only those whose flag is set. Setters may be called in any
 * order and any number of times, and the last value given wins.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class PagarConTarjeta implements org.apache.axis2.databinding.ADBBean {

    private static QName PagarConTarjetaName = new QName("http://www.melsano.es/services/", "PagarConTarjeta", "ns1");

    private GuidArrayBean refsModelos;

    private boolean refsModelosSet = false;

    private String numeroTarjeta;

    private boolean numeroTarjetaSet = false;

    private String caducidadTarjeta;

    private boolean caducidadTarjetaSet = false;

    private String titularTarjeta;

    private boolean titularTarjetaSet = false;

    private String cvvTarjeta;

    private boolean cvvTarjetaSet = false;


    public PagarConTarjeta() {
    }

    /**
     * A null argument unsets the field, so null is how a caller removes a value set earlier; the
     * same rule holds for every setter below.
     */
    public final void setRefsModelos(GuidArrayBean refsModelos) {
        if (refsModelos != null) {
            refsModelosSet = true;
        } else {
            refsModelosSet = false;
        }
        this.refsModelos = refsModelos;
    }

    /**
     * Stored as given; no format or length check happens here, and the text reaches the XML
     * unchanged.
     */
    public final void setNumeroTarjeta(String numeroTarjeta) {
        if (numeroTarjeta != null) {
            numeroTarjetaSet = true;
        } else {
            numeroTarjetaSet = false;
        }
        this.numeroTarjeta = numeroTarjeta;
    }

    public final void setCaducidadTarjeta(String caducidadTarjeta) {
        if (caducidadTarjeta != null) {
            caducidadTarjetaSet = true;
        } else {
            caducidadTarjetaSet = false;
        }
        this.caducidadTarjeta = caducidadTarjeta;
    }

    public final void setTitularTarjeta(String titularTarjeta) {
        if (titularTarjeta != null) {
            titularTarjetaSet = true;
        } else {
            titularTarjetaSet = false;
        }
        this.titularTarjeta = titularTarjeta;
    }

    public final void setCvvTarjeta(String cvvTarjeta) {
        if (cvvTarjeta != null) {
            cvvTarjetaSet = true;
        } else {
            cvvTarjetaSet = false;
        }
        this.cvvTarjeta = cvvTarjeta;
    }


    /**
     * Element order follows this method, not the order of setter calls: setting cvvTarjeta before
     * numeroTarjeta still yields numeroTarjeta before cvvTarjeta. The given qName becomes the
     * enclosing element.
     */
    public XMLStreamReader getPullParser(QName qName) {

        // elementList alternates a QName with its content, name first; attribList stays empty
        // because this bean carries no attributes.
        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        if (refsModelosSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "refsModelos"));


            if (refsModelos == null) {
                throw new RuntimeException("refsModelos cannot be null!!");
            }
            // The GuidArrayBean goes in as a bean, so the reader writes it as nested elements
            // rather than as text.
            elementList.add(refsModelos);

        }

        if (numeroTarjetaSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "numeroTarjeta"));


            if (numeroTarjeta == null) {
                throw new RuntimeException("numeroTarjeta cannot be null!!");
            }
            // String fields are added as plain text, which the reader writes as the element's
            // character content.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(numeroTarjeta));

        }

        if (caducidadTarjetaSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "caducidadTarjeta"));


            if (caducidadTarjeta == null) {
                throw new RuntimeException("caducidadTarjeta cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(caducidadTarjeta));

        }

        if (titularTarjetaSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "titularTarjeta"));


            if (titularTarjeta == null) {
                throw new RuntimeException("titularTarjeta cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(titularTarjeta));

        }

        if (cvvTarjetaSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "cvvTarjeta"));


            if (cvvTarjeta == null) {
                throw new RuntimeException("cvvTarjeta cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(cvvTarjeta));

        }

        // If no field was set, both arrays are empty and the stream holds just the enclosing
        // element.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
