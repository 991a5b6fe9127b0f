/*
 * Holds a single optional expediente string and exposes it to Axis2 as a pull reader whose root
 * name is the QName the caller passes in. The expediente child is present only while the last
 * value given to setExpediente is non-null.
 */
package es.melsano.utilidades;

public class PresentaModelo implements org.apache.axis2.databinding.ADBBean
{
    static
    {
        new javax.xml.namespace.QName(
                "http://www.melsano.es/utilidades/", "PresentaModelo", "ns1");
    }

    /** Field expediente */
    private java.lang.String expediente;

    /** Whether expediente was set */
    private boolean expedienteSet = false;

    /**
     * Auto generated setter method
     * @param param expediente
     */
    public final void setExpediente(final java.lang.String param)
    {
        // Null clears expedienteSet, so the reader then produces a root with no children.
        if (param != null)
        {

            this.expedienteSet = true;

        }
        else
        {
            this.expedienteSet = false;

        }

        this.expediente = param;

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

        if (expedienteSet)
        {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                    "expediente"));

            if (expediente == null)
            {
                throw new java.lang.RuntimeException("expediente cannot be null!!");
            }
            // The name and its text are appended as a pair; each QName in the list must be
            // followed by its value.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                    .convertToString(expediente));
        }
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                elementList.toArray(), attribList.toArray());

    }

}
