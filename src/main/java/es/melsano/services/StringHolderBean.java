/*
 * Holds one string and writes it as the text of the caller-named element through an Axis2 ADB pull
 * parser; no child elements or attributes are produced.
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

public final class StringHolderBean implements ADBBean {
	private String value;

	public StringHolderBean() {
		super();
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		// Fails with NullPointerException if setValue was never called or was given null.
		return this.value.toString();
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		// The marker and the string form a two-entry list, which ADBXMLStreamReaderImpl turns into
		// the text content of qName.
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
		if (this.value != null) {
			elementList.add(ConverterUtil.convertToString(this.value));
			return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
		}
		throw new RuntimeException("string cannot be null!!");
	}
}
