/*
 * Request bean for the GetUrlPagoModelos call, holding one optional ArrayOfString of localizadores
 * that it can turn into XML in two ways. getOMElement wraps the bean in a lazily built element
 * whose data source calls back into serialize, which writes the start tag, the nested
 * localizadores element and the end tag to a StAX writer. getPullParser instead hands the same
 * child to an ADB pull reader as a name/value pair. Both paths emit the child only while the set
 * flag is true.
 */
package es.melsano.utilidades;

public class GetUrlPagoModelos implements org.apache.axis2.databinding.ADBBean {

	public static final javax.xml.namespace.QName MY_QNAME = new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "GetUrlPagoModelos", "ns1");

	private ArrayOfString localizadores;

	/**
	 * True only after setLocalizadores received a non-null value, and reset by null, so passing
	 * null drops the element instead of writing an empty one.
	 */
	private boolean localizadoresSet = false;

	/**
	 * Setter method
	 * 
	 * @param param
	 *            localizadores
	 */
	public final void setLocalizadores(ArrayOfString param) {
		if (param != null) {
			localizadoresSet = true;
		} else {
			localizadoresSet = false;
		}

		this.localizadores = param;
	}

	/**
	 * 
	 * @param factory
	 * @return org.apache.axiom.om.OMElement
	 */
	public final org.apache.axiom.om.OMElement getOMElement(final org.apache.axiom.om.OMFactory factory) {

		// The bean is passed as both owner and bean, and the element stays unexpanded until its
		// data source calls serialize with MY_QNAME.
		org.apache.axiom.om.OMDataSource dataSource = new GetUrlPagoModelosDataSource(this, this, MY_QNAME, factory);
		return new org.apache.axiom.om.impl.llom.OMSourcedElementImpl(MY_QNAME, factory, dataSource);

	}

	public final void serialize(final javax.xml.namespace.QName parentQName, final org.apache.axiom.om.OMFactory factory,
			javax.xml.stream.XMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException {

		java.lang.String prefix = null;
		java.lang.String namespace = null;

		prefix = parentQName.getPrefix();
		namespace = parentQName.getNamespaceURI();

		// If the writer already binds the namespace, its prefix is reused; otherwise the namespace
		// is declared under the QName's own prefix or, when that is null, a generated unique one.
		if (namespace != null) {
			java.lang.String writerPrefix = xmlWriter.getPrefix(namespace);
			if (writerPrefix != null) {
				xmlWriter.writeStartElement(namespace, parentQName.getLocalPart());
			} else {
				if (prefix == null) {
					prefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
				}

				xmlWriter.writeStartElement(prefix, parentQName.getLocalPart(), namespace);
				xmlWriter.writeNamespace(prefix, namespace);
				xmlWriter.setPrefix(prefix, namespace);

			}
		} else {
			xmlWriter.writeStartElement(parentQName.getLocalPart());
		}

		if (localizadoresSet) {

			if (localizadores == null) {

				throw new RuntimeException("localizadores cannot be null!!");
			}
			localizadores.serialize(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "localizadores"),
					xmlWriter);
		}
		xmlWriter.writeEndElement();

	}

	/**
	 * databinding method to get an XML representation of this object
	 * 
	 */
	public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {

		java.util.ArrayList<Object> elementList = new java.util.ArrayList<Object>();
		java.util.ArrayList<Object> attribList = new java.util.ArrayList<Object>();

		if (localizadoresSet) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "localizadores"));

			if (localizadores == null) {

				throw new RuntimeException("localizadores cannot be null!!");
			}
			elementList.add(localizadores);
		}

		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());

	}

}
