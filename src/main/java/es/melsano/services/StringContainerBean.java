/*
 * Wraps a single string and serializes it as the text content of the element name the caller
 * passes to getPullParser; the value must be set first.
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

public final class StringContainerBean implements ADBBean {
	private String value;

	public StringContainerBean() {
		super();
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		// Requires a value to have been set; with null, the call fails with NullPointerException.
		return this.value.toString();
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		// The ELEMENT_TEXT marker tells ADBXMLStreamReaderImpl that the next entry is text
		// content, not a child name.
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
		if (this.value != null) {
			elementList.add(ConverterUtil.convertToString(this.value));
			return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
		}
		throw new RuntimeException("string cannot be null!!");
	}
}
