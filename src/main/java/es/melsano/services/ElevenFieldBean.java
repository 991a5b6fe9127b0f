/*
 * Holds up to eleven optional child values and turns them into an XML pull parser through the
 * Axis2 ADB reader. Each value has a matching presence flag that its setter keeps in step.
 * getPullParser walks the flags in a fixed order and adds a name-and-value pair for each set one.
 * Values can be set in any order before getPullParser runs, and only the flags at that moment
 * decide which children appear.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ElevenFieldBean implements ADBBean {
	/**
	 * Every value field is paired with the has flag declared right after it. getPullParser tests
	 * the flag, not the field, so the two must change together through the setter.
	 */
	private StringBean120 c61;

	private boolean hasC61;

	private StringBean120 c62;

	private boolean hasC62;

	private StringBean120 c63;

	private boolean hasC63;

	private StringBean120 c64;

	private boolean hasC64;

	private StringBean120 c65;

	private boolean hasC65;

	private StringBean120 c66;

	private boolean hasC66;

	private StringBean210 c67;

	private boolean hasC67;

	private StringBean87 c68;

	private boolean hasC68;

	private StringElementC c69;

	private boolean hasC69;

	private StringBean120 c70;

	private boolean hasC70;

	private StringBean120 c71;

	private boolean hasC71;

	/**
	 * All flags start false, so a bean with no setter calls yields the outer element with no
	 * children at all.
	 */
	public ElevenFieldBean() {
		super();
		this.hasC61 = false;
		this.hasC62 = false;
		this.hasC63 = false;
		this.hasC64 = false;
		this.hasC65 = false;
		this.hasC66 = false;
		this.hasC67 = false;
		this.hasC68 = false;
		this.hasC69 = false;
		this.hasC70 = false;
		this.hasC71 = false;
	}

	/**
	 * Sets the flag from the null test before storing, so passing null both clears the value and
	 * drops C_61 from the output; each of the other setters follows the same rule.
	 */
	public final void setC61(final StringBean120 c61) {
		if (c61 != null) {
			this.hasC61 = true;
		} else {
			this.hasC61 = false;
		}
		this.c61 = c61;
	}

	public final void setC62(final StringBean120 c62) {
		if (c62 != null) {
			this.hasC62 = true;
		} else {
			this.hasC62 = false;
		}
		this.c62 = c62;
	}

	public final void setC63(final StringBean120 c63) {
		if (c63 != null) {
			this.hasC63 = true;
		} else {
			this.hasC63 = false;
		}
		this.c63 = c63;
	}

	public final void setC64(final StringBean120 c64) {
		if (c64 != null) {
			this.hasC64 = true;
		} else {
			this.hasC64 = false;
		}
		this.c64 = c64;
	}

	public final void setC65(final StringBean120 c65) {
		if (c65 != null) {
			this.hasC65 = true;
		} else {
			this.hasC65 = false;
		}
		this.c65 = c65;
	}

	public final void setC66(final StringBean120 c66) {
		if (c66 != null) {
			this.hasC66 = true;
		} else {
			this.hasC66 = false;
		}
		this.c66 = c66;
	}

	public final void setC67(final StringBean210 c67) {
		if (c67 != null) {
			this.hasC67 = true;
		} else {
			this.hasC67 = false;
		}
		this.c67 = c67;
	}

	public final void setC68(final StringBean87 c68) {
		if (c68 != null) {
			this.hasC68 = true;
		} else {
			this.hasC68 = false;
		}
		this.c68 = c68;
	}

	public final void setC69(final StringElementC c69) {
		if (c69 != null) {
			this.hasC69 = true;
		} else {
			this.hasC69 = false;
		}
		this.c69 = c69;
	}

	public final void setC70(final StringBean120 c70) {
		if (c70 != null) {
			this.hasC70 = true;
		} else {
			this.hasC70 = false;
		}
		this.c70 = c70;
	}

	public final void setC71(final StringBean120 c71) {
		if (c71 != null) {
			this.hasC71 = true;
		} else {
			this.hasC71 = false;
		}
		this.c71 = c71;
	}

	/**
	 * Builds a flat list that alternates element name and value, then hands it to
	 * ADBXMLStreamReaderImpl, which reads the list in pairs to emit child elements under qName.
	 */
	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		// No attributes are ever added, so the reader gets an empty attribute array.
		final List<Object> mattrib = new ArrayList<Object>();
		// Blocks run in field order, so the output order is C_61 to C_71 whatever order the
		// setters were called in. With only c62 and c70 set, the list becomes [C_62 name, c62,
		// C_70 name, c70], four entries.
		if (this.hasC61) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_61"));
			// Keeps a name from being added without a value. The setter never leaves the flag true
			// with a null field, so this fires only if the two get out of step.
			if (this.c61 == null) {
				throw new RuntimeException("C_61 cannot be null!!");
			}
			elementList.add(this.c61);
		}
		if (this.hasC62) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_62"));
			if (this.c62 == null) {
				throw new RuntimeException("C_62 cannot be null!!");
			}
			elementList.add(this.c62);
		}
		if (this.hasC63) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_63"));
			if (this.c63 == null) {
				throw new RuntimeException("C_63 cannot be null!!");
			}
			elementList.add(this.c63);
		}
		if (this.hasC64) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_64"));
			if (this.c64 == null) {
				throw new RuntimeException("C_64 cannot be null!!");
			}
			elementList.add(this.c64);
		}
		if (this.hasC65) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_65"));
			if (this.c65 == null) {
				throw new RuntimeException("C_65 cannot be null!!");
			}
			elementList.add(this.c65);
		}
		if (this.hasC66) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_66"));
			if (this.c66 == null) {
				throw new RuntimeException("C_66 cannot be null!!");
			}
			elementList.add(this.c66);
		}
		if (this.hasC67) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_67"));
			if (this.c67 == null) {
				throw new RuntimeException("C_67 cannot be null!!");
			}
			elementList.add(this.c67);
		}
		if (this.hasC68) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_68"));
			if (this.c68 == null) {
				throw new RuntimeException("C_68 cannot be null!!");
			}
			elementList.add(this.c68);
		}
		if (this.hasC69) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_69"));
			if (this.c69 == null) {
				throw new RuntimeException("C_69 cannot be null!!");
			}
			elementList.add(this.c69);
		}
		if (this.hasC70) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_70"));
			if (this.c70 == null) {
				throw new RuntimeException("C_70 cannot be null!!");
			}
			elementList.add(this.c70);
		}
		// C_71 is the last pair, so the list length is twice the number of set values, at most 22
		// here.
		if (this.hasC71) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_71"));
			if (this.c71 == null) {
				throw new RuntimeException("C_71 cannot be null!!");
			}
			elementList.add(this.c71);
		}
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
	}
}
