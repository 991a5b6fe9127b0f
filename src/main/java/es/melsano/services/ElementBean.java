/*
 * Wraps an optional StringBean120 child and streams it under the caller's element name as a single
 * C_90 child element in the given namespace. When no child is set, the element is written with no
 * content.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ElementBean implements org.apache.axis2.databinding.ADBBean {

	private StringBean120 element;

	// Optional C_90 element; only serialized once a value has been set
	private boolean elementSet = false;

	/**
	 * Passing null clears the flag, so a later getPullParser call writes no C_90 child instead of
	 * throwing.
	 */
	public final void setElement(StringBean120 param) {
		if (param != null) {
			elementSet = true;
		} else {
			elementSet = false;
		}
		element = param;
	}

	public final XMLStreamReader getPullParser(final QName qName) {
		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();
		if (elementSet) {
			elementList.add(new QName("http://www.tax-office.example/services/",
					"C_90"));
			if ((element == null)) {
				throw new RuntimeException("C_90 cannot be null!!");
			}
			elementList.add(element);
		}
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());
	}
}
