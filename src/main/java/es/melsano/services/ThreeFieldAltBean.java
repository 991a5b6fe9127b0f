/*
 * Holds three optional child values, C_72, C_73 and C_98, and serializes the set ones as child
 * elements through an Axis2 ADB pull parser. Each setter keeps a presence flag in step with a null
 * test. getPullParser emits a name-and-value pair for each true flag, in that fixed order.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ThreeFieldAltBean implements ADBBean {
	private BooleanBean c72;

	private boolean hasC72;

	private StringBean69 c73;

	private boolean hasC73;

	private StringBean120 c98;

	private boolean hasC98;

	public ThreeFieldAltBean() {
		super();
		this.hasC72 = false;
		this.hasC73 = false;
		this.hasC98 = false;
	}

	/**
	 * Null clears the flag, so the C_72 child disappears from later output; the other two setters
	 * behave the same.
	 */
	public final void setC72(final BooleanBean c72) {
		if (c72 != null) {
			this.hasC72 = true;
		} else {
			this.hasC72 = false;
		}
		this.c72 = c72;
	}

	public final void setC73(final StringBean69 c73) {
		if (c73 != null) {
			this.hasC73 = true;
		} else {
			this.hasC73 = false;
		}
		this.c73 = c73;
	}

	public final void setC98(final StringBean120 c98) {
		if (c98 != null) {
			this.hasC98 = true;
		} else {
			this.hasC98 = false;
		}
		this.c98 = c98;
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		// With only c73 set, the list is [C_73 name, c73], which yields a single child element.
		if (this.hasC72) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_72"));
			if (this.c72 == null) {
				throw new RuntimeException("C_72 cannot be null!!");
			}
			elementList.add(this.c72);
		}
		if (this.hasC73) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_73"));
			if (this.c73 == null) {
				throw new RuntimeException("C_73 cannot be null!!");
			}
			elementList.add(this.c73);
		}
		if (this.hasC98) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_98"));
			if (this.c98 == null) {
				throw new RuntimeException("C_98 cannot be null!!");
			}
			elementList.add(this.c98);
		}
		// Attributes stay empty, and the reader emits qName with zero to three children.
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
	}
}
