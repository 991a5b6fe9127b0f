/*
 * Holds a user's credentials: an optional identificador, an optional password, an integer idOrigen
 * and any number of extra Axiom attributes. serialize streams these to a StAX writer as one
 * element carrying the attributes, with identificador, password and idOrigen children in the
 * utilidades namespace. getPullParser offers the same data as name/value pairs for an Axis2
 * reader. Text fields are present only while non-null, while idOrigen is always emitted.
 * UsuariosWebServices calls both methods on this bean with its own element name.
 */
package es.melsano.utilidades;

public final class Usuario implements org.apache.axis2.databinding.ADBBean
{

    /** Field identificador */
    private java.lang.String identificador;

    /** Whether identificador was set */
    private boolean identificadorSet = false;

    /**
     * Auto generated setter method
     * @param param
     *            identificador
     */
    public final void setIdentificador(final java.lang.String param)
    {
        // identificadorSet is true only while the stored value is non-null, which decides whether
        // the identificador child is written.
        if (param != null)
        {

            this.identificadorSet = true;

        }
        else
        {
            this.identificadorSet = false;

        }

        this.identificador = param;

    }

    /** Field password */
    private java.lang.String password;

    /** Whether password was set */
    private boolean passwordSet = false;

    /**
     * Auto generated setter method
     * @param param
     *            password
     */
    public final void setPassword(final java.lang.String param)
    {
        // A null password clears passwordSet and leaves the password element out of both serialize
        // and getPullParser output.
        if (param != null)
        {

            this.passwordSet = true;

        }
        else
        {
            this.passwordSet = false;

        }

        this.password = param;

    }

    /** Field idOrigen */
    private int idOrigen;

    /**
     * Auto generated setter method
     * @param param
     *            idOrigen
     */
    public final void setIdOrigen(final int param)
    {

        // idOrigen has no set flag; it is written as 0 when never set, and Integer.MIN_VALUE is
        // the value serialize turns into xsi:nil.
        this.idOrigen = param;

    }

    private org.apache.axiom.om.OMAttribute[] attributes;

    /**
     * Auto generated add method for the array for convenience
     *
     * @param param
     *            org.apache.axiom.om.OMAttribute
     */
    public final void addAttribute(final org.apache.axiom.om.OMAttribute param)
    {
        // The array is created on first use, so attributes stays null until an attribute is added
        // and both output methods skip attribute handling until then.
        if (attributes == null)
        {
            attributes = new org.apache.axiom.om.OMAttribute[0];
        }

        // Each call rebuilds the array: it copies into a list, appends and copies into a new array
        // one slot longer. Duplicates are not filtered, so adding the same attribute twice writes
        // it twice.
        final java.util.List list = org.apache.axis2.databinding.utils.ConverterUtil
                .toList(attributes);

        list.add(param);

        attributes = (org.apache.axiom.om.OMAttribute[]) list
                .toArray(new org.apache.axiom.om.OMAttribute[list.size()]);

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

        final javax.xml.namespace.QName parentQName = q;

        // Get qName prefix and uri
        final javax.xml.namespace.QName qName = parentQName;
        String prefix = qName.getPrefix();
        final String namespace = qName.getNamespaceURI();

        if (namespace != null)
        {
            // Namespace is valued

            String writerPrefix = xmlWriter.getPrefix(namespace);
            // When the writer already binds the element namespace, the element reuses that prefix
            // and nothing new is declared.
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
                xmlWriter.writeStartElement(prefix, qName.getLocalPart(), namespace);
                xmlWriter.writeNamespace(prefix, namespace);
                xmlWriter.setPrefix(prefix, namespace);

            }
        }
        else
        {

            // Namespace is null, then ignore prefix and namespace.
            xmlWriter.writeStartElement(qName.getLocalPart());
        }

        // Attributes have to be written right after the start element and before any child,
        // because StAX attaches them to the most recently opened element; moving this loop below
        // the children would fail.
        if (attributes != null)
        {
            for (int i = 0; i < attributes.length; i++)
            {
                // An attribute without a namespace is treated as having the empty namespace and is
                // written unqualified.
                final String attributeNamespace = attributes[i].getNamespace() == null ? ""
                        : attributes[i].getNamespace().getName();
                final String attributeLocalName = attributes[i].getLocalName();
                final String attributeValue = attributes[i].getAttributeValue();
                if (attributeNamespace.equals(""))
                {
                    xmlWriter.writeAttribute(attributeLocalName, attributeValue);
                }
                else
                {
                    // For a namespaced attribute, a prefix already in scope is reused; otherwise a
                    // fresh one is declared on this element.
                    String attributePrefix = xmlWriter.getPrefix(attributeNamespace);
                    if (attributePrefix == null)
                    {
                        attributePrefix = org.apache.axis2.databinding.utils.BeanUtil
                                .getUniquePrefix();
                        // getUniquePrefix is called again until it returns a prefix not already
                        // bound to some namespace, so the new declaration never rebinds an
                        // existing prefix.
                        while (xmlWriter.getNamespaceContext().getNamespaceURI(attributePrefix) != null)
                        {
                            attributePrefix = org.apache.axis2.databinding.utils.BeanUtil
                                    .getUniquePrefix();
                        }
                        xmlWriter.writeNamespace(attributePrefix, attributeNamespace);
                        // setPrefix registers the binding so that writeAttribute below, which
                        // takes only the namespace, can resolve it to the new prefix.
                        xmlWriter.setPrefix(attributePrefix, attributeNamespace);
                    }
                    xmlWriter.writeAttribute(attributeNamespace,
                            attributeLocalName, attributeValue);
                }
            }
        }

        // Each optional child is skipped when unset, otherwise written as start element, text and
        // end element. Example: with identificador "u1" and password unset, the children are
        // identificador holding u1 and then idOrigen, with no password element.
        if (identificadorSet)
        {
            String namespace2 = "http://www.melsano.es/utilidades/";
            if (!namespace2.equals(""))
            {

                final String localNamespacePrefix = xmlWriter.getPrefix(namespace2);

                if (localNamespacePrefix == null)
                {

                    final String prefix2 = org.apache.axis2.databinding.utils.BeanUtil
                            .getUniquePrefix();
                    xmlWriter.writeStartElement(prefix2, "identificador", namespace2);
                    xmlWriter.writeNamespace(prefix2, namespace2);
                    xmlWriter.setPrefix(prefix2, namespace2);

                }
                else
                {
                    xmlWriter.writeStartElement(namespace2, "identificador");
                }

            }
            else
            {
                xmlWriter.writeStartElement("identificador");
            }

            if (identificador == null)
            {
                throw new java.lang.RuntimeException("identificador cannot be null!!");
            }

            // writeCharacters escapes characters such as < and &, so the value reaches the XML as
            // given.
            xmlWriter.writeCharacters(identificador);
            xmlWriter.writeEndElement();

        }
        if (passwordSet)
        {
            String namespace2 = "http://www.melsano.es/utilidades/";
            if (!namespace2.equals(""))
            {

                final String localNamespacePrefix = xmlWriter.getPrefix(namespace2);

                if (localNamespacePrefix == null)
                {

                    final String prefix2 = org.apache.axis2.databinding.utils.BeanUtil
                            .getUniquePrefix();
                    // The password element uses the same prefix rules as identificador: a bound
                    // prefix is reused, otherwise a new one is declared on this child.
                    xmlWriter.writeStartElement(prefix2, "password", namespace2);
                    xmlWriter.writeNamespace(prefix2, namespace2);
                    xmlWriter.setPrefix(prefix2, namespace2);

                }
                else
                {
                    xmlWriter.writeStartElement(namespace2, "password");
                }

            }
            else
            {
                xmlWriter.writeStartElement("password");
            }

            if (password == null)
            {
                throw new java.lang.RuntimeException("password cannot be null!!");
            }

            xmlWriter.writeCharacters(password);
            xmlWriter.writeEndElement();

        }
        // The idOrigen child is written on every call, after the optional text children, so it is
        // always the last child.
        String namespace2 = "http://www.melsano.es/utilidades/";
        if (!namespace2.equals(""))
        {

            final String localNamespacePrefix = xmlWriter.getPrefix(namespace2);

            if (localNamespacePrefix == null)
            {

                final String prefix2 = org.apache.axis2.databinding.utils.BeanUtil
                        .getUniquePrefix();
                xmlWriter.writeStartElement(prefix2, "idOrigen", namespace2);
                xmlWriter.writeNamespace(prefix2, namespace2);
                xmlWriter.setPrefix(prefix2, namespace2);

            }
            else
            {
                xmlWriter.writeStartElement(namespace2, "idOrigen");
            }

        }
        else
        {
            xmlWriter.writeStartElement("idOrigen");
        }

        // Example: setIdOrigen(Integer.MIN_VALUE) yields an empty idOrigen element carrying
        // xsi:nil="1", while setIdOrigen(7) yields the text 7.
        if (idOrigen == java.lang.Integer.MIN_VALUE)
        {

            // Integer.MIN_VALUE is written as xsi:nil

            final String namespace3 = "http://www.w3.org/2001/XMLSchema-instance";
            final String attName = "nil";
            final String attPrefix = "xsi";

            final String attributeValue = "1";

            // first try to find a prefix
            String prefix3 = xmlWriter.getPrefix(namespace3);

            // The xsi prefix is declared only when no prefix is bound to the schema-instance
            // namespace yet; an existing one is reused whatever its name, because writeAttribute
            // below picks by namespace.
            if (prefix3 == null)
            {
                // That prefix is not defined yet
                prefix3 = attPrefix;
                xmlWriter.writeNamespace(attPrefix, namespace3);
                xmlWriter.setPrefix(prefix3, namespace3);
            }

            // The value "1" is the XML Schema boolean form of true.
            xmlWriter.writeAttribute(namespace3, attName, attributeValue);
        }
        else
        {
            xmlWriter.writeCharacters(org.apache.axis2.databinding.utils.ConverterUtil
                    .convertToString(idOrigen));
        }

        // The first call closes idOrigen and the second closes the element opened with
        // parentQName; dropping either leaves the writer's nesting unbalanced.
        xmlWriter.writeEndElement();

        xmlWriter.writeEndElement();

    }

    /**
     * databinding method to get an XML representation of this object
     */

    public final javax.xml.stream.XMLStreamReader getPullParser(
        final javax.xml.namespace.QName qName)
    {

        // The pairs follow the same order as serialize: identificador and password only when set,
        // then idOrigen always.
        final java.util.ArrayList elementList = new java.util.ArrayList();
        final java.util.ArrayList attribList = new java.util.ArrayList();

        if (identificadorSet)
        {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                    "identificador"));

            if (identificador == null)
            {
                throw new java.lang.RuntimeException("identificador cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                    .convertToString(identificador));
        }
        if (passwordSet)
        {
            elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                    "password"));

            if (password == null)
            {
                throw new java.lang.RuntimeException("password cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                    .convertToString(password));
        }
        elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/",
                "idOrigen"));

        // idOrigen goes in as decimal text, so 7 becomes "7".
        elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
                .convertToString(idOrigen));

        if (attributes != null)
        {
            for (int i = 0; i < attributes.length; i++)
            {
                // attribList also holds pairs: the OM_ATTRIBUTE_KEY marker, then the OMAttribute
                // object itself; the marker must come before each attribute to keep the pairs
                // aligned.
                attribList.add(org.apache.axis2.databinding.utils.Constants.OM_ATTRIBUTE_KEY);
                attribList.add(attributes[i]);
            }
        }

        // The root name comes from the qName argument, which UsuariosWebServices sets to its own
        // MY_QNAME.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName,
                elementList.toArray(), attribList.toArray());

    }

}
