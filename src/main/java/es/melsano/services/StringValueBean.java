/*
 * Carries one string and exposes it as the text of an element whose name the caller supplies,
 * through an Axis2 ADB pull parser; a null value makes serialization fail.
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

public final class StringValueBean implements ADBBean {
	private String value;

	public StringValueBean() {
		super();
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		// Assumes setValue received a non-null string, otherwise this throws NullPointerException.
		return this.value.toString();
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		// ELEMENT_TEXT is added before the null check, but it is discarded when the value is
		// null.
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
		if (this.value != null) {
			// ConverterUtil.convertToString gives the text form that is added after the marker,
			// making the two-entry list the reader expects.
			elementList.add(ConverterUtil.convertToString(this.value));
			return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
		}
		throw new RuntimeException("string cannot be null!!");
	}
}
