/*
 * Holds one boolean and serializes it through Axis2 ADB as an element, named by the caller's
 * QName, whose text is that boolean. The field starts false, so a bean never given a value yields
 * false.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReader;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class BooleanBeanOne implements ADBBean {

	private boolean value;

	// setter

	public final void setValue(final boolean first) {
		this.value = first;
	}

	@Override
	public final String toString() {
		return String.valueOf(this.value);
	}

	// serializa el bean
	public final XMLStreamReader getPullParser(final QName qName) {
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		// ELEMENT_TEXT must come before the text it marks.
		elementList.add(ADBXMLStreamReader.ELEMENT_TEXT);

		// A primitive cannot be null, so unlike the string beans no null check is needed here;
		// ConverterUtil yields "true" or "false".
		elementList.add(ConverterUtil.convertToString(this.value));

		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());
	}
}
