package es.melsano.utilidades;

public class ModeloPagado implements org.apache.axis2.databinding.ADBBean
    {
        /**
         * Element name for the whole bean, used by toOMElement and by ModeloPagadoDataSource,
         * which always passes it to serialize; the ns1 prefix is only applied when the writer has
         * no prefix bound to the namespace yet.
         */
        public static final javax.xml.namespace.QName ELEMENT_QNAME = new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                "ModeloPagado", "ns1");

        /** Field localizador */
        private java.lang.String localizador;

        /** Whether localizador was set */
        private boolean localizadorSet = false;

        /**
         * Auto generated setter method
         * @param param localizador
         */
        public final void setLocalizador(java.lang.String param)
        {
            // The flag mirrors whether the value is non-null, so passing null later clears it and
            // removes the localizador element from both serialize and getPullParser output instead
            // of writing an empty one.
            if (param != null)
                {

                    this.localizadorSet = true;

                }
            else
                {
                    this.localizadorSet = false;

                }

            // The value is stored even when null, so resetting to null also discards the earlier
            // text.
            this.localizador = param;

        }

        /** Field importeAIngresar */
        private java.lang.String importeAIngresar;

        /** Whether importeAIngresar was set */
        private boolean importeAIngresarSet = false;

        /**
         * Auto generated setter method
         * @param param importeAIngresar
         */
        public final void setImporteAIngresar(java.lang.String param)
        {
            // Same rule as localizador: only a non-null amount marks the field as set and makes
            // its element appear.
            if (param != null)
                {

                    this.importeAIngresarSet = true;

                }
            else
                {
                    this.importeAIngresarSet = false;

                }

            // The amount is kept as a string, so whatever format the caller passes is what gets
            // written.
            this.importeAIngresar = param;

        }

        /** Field nifSujetoPasivo */
        private java.lang.String nifSujetoPasivo;

        /** Whether nifSujetoPasivo was set */
        private boolean nifSujetoPasivoSet = false;

        /**
         * Auto generated setter method
         * @param param nifSujetoPasivo
         */
        public final void setNifSujetoPasivo(java.lang.String param)
        {
            // A null value here clears the flag and drops the nifsujetopasivo element.
            if (param != null)
                {

                    this.nifSujetoPasivoSet = true;

                }
            else
                {
                    this.nifSujetoPasivoSet = false;

                }

            this.nifSujetoPasivo = param;

        }

        /** Field fechaCreacion */
        private java.lang.String fechaCreacion;

        /** Whether fechaCreacion was set */
        private boolean fechaCreacionSet = false;

        /**
         * Auto generated setter method
         * @param param fechaCreacion
         */
        public final void setFechaCreacion(java.lang.String param)
        {
            // Only a non-null value makes the fechacreacion element appear.
            if (param != null)
                {

                    this.fechaCreacionSet = true;

                }
            else
                {
                    this.fechaCreacionSet = false;

                }

            // No date parsing or checking happens; the text is stored as given.
            this.fechaCreacion = param;

        }

        /**
         *
         * @param factory
         * @return org.apache.axiom.om.OMElement
         */
        public final org.apache.axiom.om.OMElement toOMElement(final org.apache.axiom.om.OMFactory factory)
        {
            // The bean is passed twice, once as the model whose serialize does the writing and
            // once as the ADBBean handed to the base data source; the factory is passed along too.
            final ModeloPagadoDataSource dataSource = new ModeloPagadoDataSource(this, this, ELEMENT_QNAME,
                    factory);
            // The fields are not copied here: the element's content is produced when Axiom asks
            // the data source to write it, and serialize reads the fields at that moment.
            return new org.apache.axiom.om.impl.llom.OMSourcedElementImpl(ELEMENT_QNAME, factory,
                    dataSource);
        }

        /**
         *
         * @param q
         * @param xmlWriter
         * @throws XMLStreamException
         */
        public final void serialize(final javax.xml.namespace.QName q,
            final javax.xml.stream.XMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException
        {

            // Get qName prefix and uri
            final javax.xml.namespace.QName qName = q;
            String prefix = qName.getPrefix();
            final String namespace = qName.getNamespaceURI();

            if (namespace != null)
                {
                    // Namespace is valued

                    String writerPrefix = xmlWriter.getPrefix(namespace);
                    // When the writer already has a prefix for the namespace, the element is
                    // written by namespace alone and reuses that binding, so no second declaration
                    // appears.
                    if (writerPrefix != null)
                        {
                            xmlWriter.writeStartElement(namespace, qName.getLocalPart());
                        }
                    else
                        {
                            if (prefix == null)
                                {
                                    prefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
                                }

                            // No prefix is bound to the namespace yet: declare one
                            xmlWriter.writeStartElement(prefix, qName.getLocalPart(),
                                    namespace);
                            // writeNamespace puts the xmlns declaration on the element, while
                            // setPrefix records the binding in the writer's context; without
                            // setPrefix the getPrefix lookups for the child elements below would
                            // not find it and would declare prefixes of their own.
                            xmlWriter.writeNamespace(prefix, namespace);
                            xmlWriter.setPrefix(prefix, namespace);

                        }
                }
            else
                {

                    // Namespace is null, then ignore prefix and namespace.
                    xmlWriter.writeStartElement(qName.getLocalPart());
                }

            // Each child block follows one pattern: skipped when its flag is false, otherwise a
            // start element in the utilidades namespace, the text and an end element. Example:
            // with ELEMENT_QNAME on a writer with no binding for the namespace, the root is
            // written as ns1:ModeloPagado with xmlns:ns1 declared, and this block then finds ns1
            // through getPrefix and takes its else branch.
            if (localizadorSet)
                {
                    String namespace2 = "http://www.melsano.es/utilidades/";
                    if (!namespace2.equals(""))
                        {
                            final String localNamespacePrefix = xmlWriter
                                    .getPrefix(namespace2);

                            // A fresh prefix is generated only when nothing in scope binds the
                            // utilidades namespace, for instance when serialize is called with a
                            // QName from another namespace.
                            if (localNamespacePrefix == null)
                                {
                                    final String localnewNamespacePrefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
                                    xmlWriter.writeStartElement(localnewNamespacePrefix,
                                            "localizador", namespace2);
                                    xmlWriter.writeNamespace(localnewNamespacePrefix,
                                            namespace2);
                                    xmlWriter.setPrefix(localnewNamespacePrefix,
                                            namespace2);

                                }
                            else
                                {
                                    xmlWriter.writeStartElement(namespace2, "localizador");
                                }

                        }
                    else
                        {
                            xmlWriter.writeStartElement("localizador");
                        }

                    if (localizador == null)
                        {
                            throw new java.lang.RuntimeException("localizador cannot be null!!");
                        }

                    // writeCharacters escapes markup characters such as < and &, so the value does
                    // not need escaping beforehand.
                    xmlWriter.writeCharacters(localizador);
                    xmlWriter.writeEndElement();
                }
            // The amount is written as text exactly as stored, under the lowercase name
            // importeaingresar, second in the fixed order.
            if (importeAIngresarSet)
                {
                    String namespace2 = "http://www.melsano.es/utilidades/";
                    if (!namespace2.equals(""))
                        {
                            final String localNamespacePrefix = xmlWriter
                                    .getPrefix(namespace2);

                            if (localNamespacePrefix == null)
                                {
                                    final String localnewNamespacePrefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
                                    xmlWriter.writeStartElement(localnewNamespacePrefix,
                                            "importeaingresar", namespace2);
                                    xmlWriter.writeNamespace(localnewNamespacePrefix,
                                            namespace2);
                                    xmlWriter.setPrefix(localnewNamespacePrefix,
                                            namespace2);

                                }
                            else
                                {
                                    xmlWriter.writeStartElement(namespace2,
                                            "importeaingresar");
                                }

                        }
                    else
                        {
                            xmlWriter.writeStartElement("importeaingresar");
                        }

                    if (importeAIngresar == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "importeaingresar cannot be null!!");
                        }

                    xmlWriter.writeCharacters(importeAIngresar);
                    xmlWriter.writeEndElement();
                }
            // nifSujetoPasivo goes out under the name nifsujetopasivo, third in the fixed order.
            if (nifSujetoPasivoSet)
                {
                    String namespace2 = "http://www.melsano.es/utilidades/";
                    if (!namespace2.equals(""))
                        {
                            final String localNamespacePrefix = xmlWriter
                                    .getPrefix(namespace2);

                            if (localNamespacePrefix == null)
                                {
                                    final String localnewNamespacePrefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
                                    xmlWriter.writeStartElement(localnewNamespacePrefix,
                                            "nifsujetopasivo", namespace2);
                                    xmlWriter.writeNamespace(localnewNamespacePrefix,
                                            namespace2);
                                    xmlWriter.setPrefix(localnewNamespacePrefix,
                                            namespace2);

                                }
                            else
                                {
                                    xmlWriter.writeStartElement(namespace2,
                                            "nifsujetopasivo");
                                }

                        }
                    else
                        {
                            xmlWriter.writeStartElement("nifsujetopasivo");
                        }

                    if (nifSujetoPasivo == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "nifsujetopasivo cannot be null!!");
                        }

                    xmlWriter.writeCharacters(nifSujetoPasivo);
                    xmlWriter.writeEndElement();
                }
            // fechaCreacion is written last among the children, as plain text in whatever format
            // the caller stored.
            if (fechaCreacionSet)
                {
                    String namespace2 = "http://www.melsano.es/utilidades/";
                    if (!namespace2.equals(""))
                        {
                            final String localNamespacePrefix = xmlWriter
                                    .getPrefix(namespace2);

                            if (localNamespacePrefix == null)
                                {
                                    final String localnewNamespacePrefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
                                    xmlWriter.writeStartElement(localnewNamespacePrefix,
                                            "fechacreacion", namespace2);
                                    xmlWriter.writeNamespace(localnewNamespacePrefix,
                                            namespace2);
                                    xmlWriter.setPrefix(localnewNamespacePrefix,
                                            namespace2);

                                }
                            else
                                {
                                    xmlWriter.writeStartElement(namespace2,
                                            "fechacreacion");
                                }

                        }
                    else
                        {
                            xmlWriter.writeStartElement("fechacreacion");
                        }

                    if (fechaCreacion == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "fechacreacion cannot be null!!");
                        }

                    xmlWriter.writeCharacters(fechaCreacion);
                    xmlWriter.writeEndElement();
                }
            // Closes the root element opened at the top; it runs even when no flag is set, so an
            // empty bean serializes as an empty ModeloPagado element.
            xmlWriter.writeEndElement();

        }

        /**
         * databinding method to get an XML representation of this object
         *
         */
        public javax.xml.stream.XMLStreamReader getPullParser(
            final javax.xml.namespace.QName qName)
        {

            // elementList holds alternating entries, a QName naming a child followed by its text;
            // attribList stays empty because this bean carries no attributes.
            final java.util.ArrayList elementList = new java.util.ArrayList();
            final java.util.ArrayList attribList = new java.util.ArrayList();

            // Example: with only localizador set to "A1", elementList ends up as
            // [QName(utilidades, localizador), "A1"] and the reader shows a single child.
            if (localizadorSet)
                {
                    elementList.add(new javax.xml.namespace.QName(
                            "http://www.melsano.es/utilidades/", "localizador"));

                    if (localizador == null)
                        {
                            throw new java.lang.RuntimeException("localizador cannot be null!!");
                        }
                    // The text is added right after its QName so the pairs stay aligned; adding a
                    // name without its value would shift every later pair.
                    elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                            .convertToString(localizador));
                }
            if (importeAIngresarSet)
                {
                    elementList.add(new javax.xml.namespace.QName(
                            "http://www.melsano.es/utilidades/", "importeaingresar"));

                    if (importeAIngresar == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "importeaingresar cannot be null!!");
                        }
                    elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                            .convertToString(importeAIngresar));
                }
            if (nifSujetoPasivoSet)
                {
                    elementList.add(new javax.xml.namespace.QName(
                            "http://www.melsano.es/utilidades/", "nifsujetopasivo"));

                    if (nifSujetoPasivo == null)
                        {
                            throw new java.lang.RuntimeException(
                                    "nifsujetopasivo cannot be null!!");
                        }
                    elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                            .convertToString(nifSujetoPasivo));
                }
            if (fechaCreacionSet)
                {
                    elementList.add(new javax.xml.namespace.QName(
                            "http://www.melsano.es/utilidades/", "fechacreacion"));

                    if (fechaCreacion == null)
                        {
                            throw new java.lang.RuntimeException("fechacreacion cannot be null!!");
                        }
                    elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                            .convertToString(fechaCreacion));
                }
            // The reader is built over the qName argument rather than ELEMENT_QNAME, so the caller
            // picks the root name while the child names stay fixed.
            return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                    elementList.toArray(), attribList.toArray());
        }
    }
