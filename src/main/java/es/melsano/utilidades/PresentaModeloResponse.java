/*
 * Holds one optional string result and exposes it as a pull reader with a single
 * PresentaModeloResult child in the utilidades namespace. It keeps the set-flag rule of the other
 * string beans: a null value, or no call at all, leaves the child out and the reader shows an
 * empty root.
 */
package es.melsano.utilidades;

public class PresentaModeloResponse implements org.apache.axis2.databinding.ADBBean
    {
        static
        {
            new javax.xml.namespace.QName(
                    "http://www.melsano.es/utilidades/", "PresentaModeloResponse", "ns1");
        }

        /** Field PresentaModeloResult */
        private java.lang.String resultado;

        /** Whether PresentaModeloResult was set */
        private boolean resultadoSet = false;

        /**
         * Auto generated setter method
         * @param param PresentaModeloResult
         */
        public final void setResultado(final java.lang.String param)
        {
            // resultadoSet reflects only the most recent call, so calling the setter twice keeps
            // just the second value and its flag.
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

            // Example: after setResultado("OK") the pairs are [QName(utilidades,
            // PresentaModeloResult), "OK"]; after setResultado(null) the list is empty.
            if (resultadoSet)
                {
                    elementList.add(new javax.xml.namespace.QName(
                            "http://www.melsano.es/utilidades/", "PresentaModeloResult"));

                    if (resultado == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "PresentaModeloResult cannot be null!!");
                        }
                    elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                            .convertToString(resultado));
                }
            // The root element name is whatever qName the caller supplies.
            return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                    elementList.toArray(), attribList.toArray());

        }

    }
