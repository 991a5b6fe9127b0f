/*
 * Wraps a single string value and serializes it as the text of an element whose QName the caller
 * provides to getPullParser.
 */
package es.melsano.services;

import java.util.ArrayList;

public final class StringLiteral implements org.apache.axis2.databinding.ADBBean {

	public StringLiteral() {
	}

	private java.lang.String value;

	/**
	 * No checks on input; a null stored here makes getPullParser throw instead of producing empty
	 * text.
	 */
	public final void setValue(final java.lang.String pValue) {
		this.value = pValue;
	}

	@Override
	public final java.lang.String toString() {
		// Assumes a non-null value was set; a null one causes NullPointerException on this
		// dereference.
		return this.value.toString();
	}

	@Override
	public final javax.xml.stream.XMLStreamReader getPullParser(
			final javax.xml.namespace.QName pQName) {
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		// The reader takes entries in pairs: this element-text marker, then the text that goes with it.
		elementList.add(org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader.ELEMENT_TEXT);

		if (value != null) {
			elementList.add(org.apache.axis2.databinding.utils.ConverterUtil
					.convertToString(value));
		} else {
			throw new RuntimeException("string cannot be null!!");
		}

		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(
				pQName, elementList.toArray(), attribList.toArray());

	}
}
