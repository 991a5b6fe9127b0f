/*
 * Holds one boolean and exposes it through an Axis2 pull parser as an XML element, named by the
 * caller, whose only content is the value's text; the attribute list is always empty.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class BooleanBean implements ADBBean {
	/**
	 * Defaults to false until setValue is called, so a bean that was never set serializes as
	 * false.
	 */
	private boolean value;

	public final void setValue(final boolean param) {
		value = param;
	}

	@Override
	public final String toString() {
		return value + "";
	}

	public final XMLStreamReader getPullParser(final QName qName) {
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();
		// Pairs the ELEMENT_TEXT marker with the text form of the value.
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);
		elementList.add(ConverterUtil.convertToString(value));
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());
	}
}
