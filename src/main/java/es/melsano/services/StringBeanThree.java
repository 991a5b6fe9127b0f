/*
 * Serializes one string through Axis2 ADB as element text, with the element name taken from the
 * QName argument and an empty attribute array. toString and getPullParser both require setValue to
 * have stored a non-null string.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringBeanThree implements ADBBean {

	private String value;

	// setter

	public final void setValue(final String first) {
		this.value = first;
	}

	@Override
	public final String toString() {
		// Calling toString on a null field throws NullPointerException.
		return this.value.toString();
	}

	// serializa el bean
	public final XMLStreamReader getPullParser(final QName qName) {
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		// The list holds pairs: ELEMENT_TEXT first, then its text. Swapping the order breaks the
		// pairing the reader expects.
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

		// Null fails with RuntimeException; an empty string passes and yields an element with no
		// text.
		if (value == null) {
			throw new RuntimeException("string cannot be null!!");
		} else {
			elementList.add(ConverterUtil.convertToString(this.value));
		}

		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
	}
}
