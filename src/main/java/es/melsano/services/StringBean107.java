/*
 * Holds one string and exposes it through an Axis2 pull parser as the text of an element named by
 * the caller, with no attributes.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class StringBean107 implements ADBBean {
	/**
	 * Stays null until setValue runs. While it is null, toString throws NullPointerException and
	 * getPullParser throws RuntimeException, so a non-null string must be set first.
	 */
	private String value;

	public final void setValue(final String param) {
		value = param;
	}

	@Override
	public final String toString() {
		return value.toString();
	}

	public final XMLStreamReader getPullParser(final QName qName) {
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
		// Pairs the ELEMENT_TEXT marker with the text. A null value is rejected rather than
		// serialized.
		if (value != null) {
			elementList.add(ConverterUtil.convertToString(value));
			return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
					attribList.toArray());
		} else {
			throw new RuntimeException("string cannot be null!!");
		}
	}
}
