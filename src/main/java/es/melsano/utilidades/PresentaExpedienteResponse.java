/*
 * Holds one optional string result and exposes it as a pull reader whose only possible child is
 * PresentaExpedienteResult in the utilidades namespace. The Java field is named resultado, but the
 * XML name comes from the QName built in getPullParser. When the result was never set, or was last
 * set to null, the reader has a root with no children.
 */
package es.melsano.utilidades;

public class PresentaExpedienteResponse implements org.apache.axis2.databinding.ADBBean
    {
        static
        {
            new javax.xml.namespace.QName(
                    "http://www.melsano.es/utilidades/", "PresentaExpedienteResponse", "ns1");
        }

        /** Field PresentaExpedienteResult */
        private java.lang.String resultado;

        /** Whether PresentaExpedienteResult was set */
        private boolean resultadoSet = false;

        /**
         * Auto generated setter method
         * @param param PresentaExpedienteResult
         */
        public final void setResultado(final java.lang.String param)
        {
            // The flag follows the most recent value, so calling with null after a real value
            // removes the element again.
            if (param != null)
                {

                    this.resultadoSet = true;

                }
            else
                {
                    this.resultadoSet = false;

                }

            this.resultado = param;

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

            if (resultadoSet)
                {
                    // The child name here is the only place the XML name of the result is fixed;
                    // renaming the Java field does not change it.
                    elementList.add(new javax.xml.namespace.QName(
                            "http://www.melsano.es/utilidades/", "PresentaExpedienteResult"));

                    if (resultado == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "PresentaExpedienteResult cannot be null!!");
                        }
                    elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                            .convertToString(resultado));
                }
            // The root name of the reader comes from the caller's qName; only the child name is
            // fixed.
            return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                    elementList.toArray(), attribList.toArray());

        }

    }
