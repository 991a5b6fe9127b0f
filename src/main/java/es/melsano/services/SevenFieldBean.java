/*
 * Holds seven optional child values and serializes the set ones as child elements through an Axis2
 * ADB pull parser. Each value's setter records presence in a flag. getPullParser emits a
 * name-and-value pair for each true flag in declaration order, ending with C_666.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class SevenFieldBean implements ADBBean {
	private StringBean120 c21;

	private boolean hasC21;

	private StringBean120 c22;

	private boolean hasC22;

	private StringBean120 c23;

	private boolean hasC23;

	private StringBean34 c24;

	private boolean hasC24;

	private StringBean155 c25;

	private boolean hasC25;

	private StringValueBean20 c26;

	private boolean hasC26;

	/**
	 * Declared last and emitted last, after C_26, even though its name does not follow the C_21 to
	 * C_26 sequence.
	 */
	private StringBean120 c666;

	private boolean hasC666;

	/**
	 * Every flag starts false, so an untouched bean yields an empty outer element.
	 */
	public SevenFieldBean() {
		super();
		this.hasC21 = false;
		this.hasC22 = false;
		this.hasC23 = false;
		this.hasC24 = false;
		this.hasC25 = false;
		this.hasC26 = false;
		this.hasC666 = false;
	}

	/**
	 * The flag mirrors whether the argument is null, so calling with null removes C_21 from the
	 * output rather than writing an empty element; the other six setters do the same.
	 */
	public final void setC21(final StringBean120 c21) {
		if (c21 != null) {
			this.hasC21 = true;
		} else {
			this.hasC21 = false;
		}
		this.c21 = c21;
	}

	public final void setC22(final StringBean120 c22) {
		if (c22 != null) {
			this.hasC22 = true;
		} else {
			this.hasC22 = false;
		}
		this.c22 = c22;
	}

	public final void setC23(final StringBean120 c23) {
		if (c23 != null) {
			this.hasC23 = true;
		} else {
			this.hasC23 = false;
		}
		this.c23 = c23;
	}

	public final void setC24(final StringBean34 c24) {
		if (c24 != null) {
			this.hasC24 = true;
		} else {
			this.hasC24 = false;
		}
		this.c24 = c24;
	}

	public final void setC25(final StringBean155 c25) {
		if (c25 != null) {
			this.hasC25 = true;
		} else {
			this.hasC25 = false;
		}
		this.c25 = c25;
	}

	public final void setC26(final StringValueBean20 c26) {
		if (c26 != null) {
			this.hasC26 = true;
		} else {
			this.hasC26 = false;
		}
		this.c26 = c26;
	}

	public final void setC666(final StringBean120 c666) {
		if (c666 != null) {
			this.hasC666 = true;
		} else {
			this.hasC666 = false;
		}
		this.c666 = c666;
	}

	/**
	 * Returns a reader over qName whose children come from a list alternating QName and value; the
	 * attribute list stays empty.
	 */
	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		final List<Object> mattrib = new ArrayList<Object>();
		// With c21 and c666 set, the list is [C_21 name, c21, C_666 name, c666], so two children
		// appear in that order.
		if (this.hasC21) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_21"));
			// Throws RuntimeException instead of emitting a name with no value. The setter keeps
			// flag and field in step, so this is reached only on a mismatch.
			if (this.c21 == null) {
				throw new RuntimeException("C_21 cannot be null!!");
			}
			elementList.add(this.c21);
		}
		if (this.hasC22) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_22"));
			if (this.c22 == null) {
				throw new RuntimeException("C_22 cannot be null!!");
			}
			elementList.add(this.c22);
		}
		if (this.hasC23) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_23"));
			if (this.c23 == null) {
				throw new RuntimeException("C_23 cannot be null!!");
			}
			elementList.add(this.c23);
		}
		if (this.hasC24) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_24"));
			if (this.c24 == null) {
				throw new RuntimeException("C_24 cannot be null!!");
			}
			elementList.add(this.c24);
		}
		if (this.hasC25) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_25"));
			if (this.c25 == null) {
				throw new RuntimeException("C_25 cannot be null!!");
			}
			elementList.add(this.c25);
		}
		if (this.hasC26) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_26"));
			if (this.c26 == null) {
				throw new RuntimeException("C_26 cannot be null!!");
			}
			elementList.add(this.c26);
		}
		if (this.hasC666) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_666"));
			if (this.c666 == null) {
				throw new RuntimeException("C_666 cannot be null!!");
			}
			elementList.add(this.c666);
		}
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
	}
}
