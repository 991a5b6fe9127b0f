/*
 * Wraps one optional child value under the name C_90 and produces an Axis2 ADB pull parser for it,
 * adding the child only when the last value set was non-null.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class SingleFieldBean implements ADBBean {
	private StringBean120 c90;

	private boolean hasC90;

	public SingleFieldBean() {
		super();
		this.hasC90 = false;
	}

	/**
	 * The flag follows the null test, so a later call with null undoes an earlier value.
	 */
	public final void setC90(final StringBean120 c90) {
		if (c90 != null) {
			this.hasC90 = true;
		} else {
			this.hasC90 = false;
		}
		this.c90 = c90;
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();

		if (this.hasC90) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_90"));
			if (this.c90 == null) {
				throw new RuntimeException("C_90 cannot be null!!");
			}
			elementList.add(this.c90);
		}
		// With nothing set, the element list is empty and the reader yields qName with no
		// children.
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
	}
}
