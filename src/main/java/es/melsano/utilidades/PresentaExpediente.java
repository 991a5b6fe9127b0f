/*
 * Holds an integer expediente id, an optional signature string and an optional certificate as a
 * DataHandler, exposed to Axis2 as a pull reader. The id has no set flag and is always emitted
 * first as idexpediente; Firma and certificado appear only while their setters last received a
 * non-null value. A static helper checks whether a given StAX reader reports DataHandler-aware
 * parsing.
 */
package es.melsano.utilidades;

public class PresentaExpediente implements org.apache.axis2.databinding.ADBBean
{
    static
    {
        new javax.xml.namespace.QName(
                "http://www.melsano.es/utilidades/", "PresentaExpediente", "ns1");
    }

    /** Field idexpediente */
    private int idExpediente;

    /**
     * Auto generated setter method
     * @param param idexpediente
     */
    public final void setIdExpediente(final int param)
    {

        // idExpediente stays 0 when never set, and that 0 is still emitted because getPullParser
        // always includes the id.
        this.idExpediente = param;

    }

    /** Field Firma */
    private java.lang.String firma;

    /** Whether Firma was set */
    private boolean firmaSet = false;

    /**
     * Auto generated setter method
     * @param param Firma
     */
    public final void setFirma(final java.lang.String param)
    {
        // Passing null clears firmaSet, which drops the Firma element rather than writing an empty
        // one.
        if (param != null)
        {

            this.firmaSet = true;

        }
        else
        {
            this.firmaSet = false;

        }

        this.firma = param;

    }

    /** Field certificado */
    private javax.activation.DataHandler certificado;

    /** Whether certificado was set */
    private boolean certificadoSet = false;

    /**
     * Auto generated setter method
     * @param param certificado
     */
    public final void setCertificado(final javax.activation.DataHandler param)
    {
        // The same rule applies to the certificate: null removes the certificado element from the
        // reader output.
        if (param != null)
        {

            this.certificadoSet = true;

        }
        else
        {
            this.certificadoSet = false;

        }

        this.certificado = param;

    }

    /**
     * databinding method to get an XML representation of this object
     *
     */
    public javax.xml.stream.XMLStreamReader getPullParser(
        final javax.xml.namespace.QName qName)
    {

        final java.util.ArrayList elementList = new java.util.ArrayList();
        final java.util.ArrayList attribList = new java.util.ArrayList();

        elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                "idexpediente"));

        // The int becomes decimal text; for example 42 is emitted as "42".
        elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(
                idExpediente));

        if (firmaSet)
        {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                    "Firma"));

            if (firma == null)
            {
                throw new java.lang.RuntimeException("Firma cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(firma));
        }
        if (certificadoSet)
        {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                    "certificado"));

            // Unlike the other values, the certificate goes into the list as the DataHandler
            // object itself rather than as converted text.
            elementList.add((certificado != null) ? certificado : null);
        }
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                elementList.toArray(), attribList.toArray());

    }

    /**
     * Tells whether the reader reports data handler aware parsing.
     */
    public static boolean isDataHandlersAwareReader(
        final javax.xml.stream.XMLStreamReader reader)
    {
        boolean isDataHandlersAwareReader;
        try
        {
            // Boolean.TRUE.equals treats a missing property, a null value or any non-Boolean value
            // as false instead of failing.
            isDataHandlersAwareReader = Boolean.TRUE.equals(reader.getProperty(
                    "IsDatahandlersAwareParsing"));
        }
        catch (final IllegalArgumentException e)
        {
            // A reader that rejects the property lookup with IllegalArgumentException is treated
            // the same as one without the property.
            isDataHandlersAwareReader = false;
        }
        return isDataHandlersAwareReader;
    }
}
