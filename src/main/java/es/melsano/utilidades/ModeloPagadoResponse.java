/*
 * Carries one boolean result and exposes it as a pull reader with a single child named
 * ModeloPagadoResult in the utilidades namespace. There is no set flag, so the child is always
 * present, holding false when setResultado was never called.
 */
package es.melsano.utilidades;

public class ModeloPagadoResponse implements org.apache.axis2.databinding.ADBBean
    {
        static
        {
            new javax.xml.namespace.QName(
                    "http://www.melsano.es/utilidades/", "ModeloPagadoResponse", "ns1");
        }

        /** Field resultado */
        private boolean resultado;

        /**
         * Auto generated getter method
         * @return boolean
         */
        public final boolean getResultado()
        {
            return resultado;
        }

        /**
         * Auto generated setter method
         * @param param resultado
         */
        public final void setResultado(final boolean param)
        {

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

            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                    "ModeloPagadoResult"));

            // ConverterUtil turns the boolean into its text form, so the child holds either true
            // or false.
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(
                    resultado));

            // The pair list always has exactly two entries, the child name and its value.
            return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                    elementList.toArray(), attribList.toArray());

        }

    }
