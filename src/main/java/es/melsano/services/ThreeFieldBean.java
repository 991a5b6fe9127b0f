/*
 * Holds three optional child values emitted as C_1, C_3 and C_80 and turns the set ones into an
 * Axis2 ADB pull parser. The setters derive each presence flag from a null test. getPullParser
 * walks the flags in that order, adding the element name and then the value for each true one.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ThreeFieldBean implements ADBBean {
	private StringBean120 c1;

	private boolean hasC1;

	private StringBeanTwo c3;

	private boolean hasC3;

	private StringBean120 c80;

	private boolean hasC80;

	/**
	 * A fresh bean has every flag false and produces an empty element.
	 */
	public ThreeFieldBean() {
		super();
		this.hasC1 = false;
		this.hasC3 = false;
		this.hasC80 = false;
	}

	public final void setC1(final StringBean120 c1) {
		if (c1 != null) {
			this.hasC1 = true;
		} else {
			this.hasC1 = false;
		}
		this.c1 = c1;
	}

	public final void setC3(final StringBeanTwo c3) {
		if (c3 != null) {
			this.hasC3 = true;
		} else {
			this.hasC3 = false;
		}
		this.c3 = c3;
	}

	public final void setC80(final StringBean120 c80) {
		if (c80 != null) {
			this.hasC80 = true;
		} else {
			this.hasC80 = false;
		}
		this.c80 = c80;
	}

	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		// These blocks fix the order: setting c80 and then c1 still outputs C_1 before C_80.
		if (this.hasC1) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_1"));
			// Throws rather than write a name without a value; the setters never leave a true flag
			// with a null field.
			if (this.c1 == null) {
				throw new RuntimeException("C_1 cannot be null!!");
			}
			elementList.add(this.c1);
		}
		if (this.hasC3) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_3"));
			if (this.c3 == null) {
				throw new RuntimeException("C_3 cannot be null!!");
			}
			elementList.add(this.c3);
		}
		if (this.hasC80) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_80"));
			if (this.c80 == null) {
				throw new RuntimeException("C_80 cannot be null!!");
			}
			elementList.add(this.c80);
		}
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
	}
}
