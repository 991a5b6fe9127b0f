/*
 * Wraps one string value and serves it through Axis2's ADB pull-parser interface as the text of an
 * element whose name the caller supplies.
 */
package es.melsano.services;

import org.apache.axis2.databinding.ADBBean;

public final class StringBean1010 implements ADBBean {
	private java.lang.String value;

	public void setValue(java.lang.String param) {

		this.value = param;

	}

	/**
	 * Returns the stored string; if no non-null value was set, this dereference throws
	 * NullPointerException.
	 */
	public java.lang.String toString() {
		return value.toString();
	}

	/**
	 * Yields a reader for a single element named qName, with no attributes and the string as its
	 * only content.
	 */
	public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {

		java.util.ArrayList valueList = new java.util.ArrayList();

		java.util.ArrayList attribList = new java.util.ArrayList();

		// The list holds the element-text marker, then the converted text. A null value throws
		// here instead.
		valueList.add(org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader.ELEMENT_TEXT);

		if (null != value) {
			valueList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(value));
		} else {
			throw new RuntimeException("string cannot be null!!");
		}

		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, valueList.toArray(),
				attribList.toArray());

	}

}
