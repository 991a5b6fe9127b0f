/*
 * Wraps a string that becomes the text content of the element named by the caller of
 * getPullParser, through an Axis2 ADB reader; with no value, serialization throws.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class TextValueBean implements ADBBean {
	private String value;

	public TextValueBean() {
		super();
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		// Throws NullPointerException while the value is still null.
		return this.value.toString();
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
		if (this.value != null) {
			elementList.add(ConverterUtil.convertToString(this.value));
			return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
		}
		// Reached only when value is null; the partly built list is discarded and the
		// RuntimeException propagates to the caller.
		throw new RuntimeException("string cannot be null!!");
	}
}
