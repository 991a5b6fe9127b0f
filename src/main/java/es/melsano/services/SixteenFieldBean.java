/*
 * Collects sixteen optional child values of several value types and serializes the set ones as
 * child elements of a caller-named element through an Axis2 ADB pull parser. Each value field has
 * a presence flag, and its setter derives the flag from a null test, so flag and value change
 * together. getPullParser visits C_5 through C_20 in that fixed order and adds a name and the
 * value for each true flag. It then passes the resulting list to ADBXMLStreamReaderImpl, so the
 * set of children is decided at that call, not when the setters run.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class SixteenFieldBean implements ADBBean {
	/**
	 * Field types vary by position (C_5, C_6, C_9, C_11, C_12 and C_20 differ from the rest), but
	 * every field is handled the same way: a value plus the flag declared after it.
	 */
	private StringValue20 c5;

	private boolean hasC5;

	private StringElementQ c6;

	private boolean hasC6;

	private StringBean120 c7;

	private boolean hasC7;

	private StringBean120 c8;

	private boolean hasC8;

	private StringValueF c9;

	private boolean hasC9;

	private StringBean120 c10;

	private boolean hasC10;

	private StringHolder06 c11;

	private boolean hasC11;

	private TextValueBean c12;

	private boolean hasC12;

	private StringBean120 c13;

	private boolean hasC13;

	private StringBean120 c14;

	private boolean hasC14;

	private StringBean120 c15;

	private boolean hasC15;

	private StringBean120 c16;

	private boolean hasC16;

	private StringBean120 c17;

	private boolean hasC17;

	private StringBean120 c18;

	private boolean hasC18;

	private StringBean120 c19;

	private boolean hasC19;

	private StringValueBean7 c20;

	private boolean hasC20;

	/**
	 * With all sixteen flags false, the bean serializes to an element with no children.
	 */
	public SixteenFieldBean() {
		super();
		this.hasC5 = false;
		this.hasC6 = false;
		this.hasC7 = false;
		this.hasC8 = false;
		this.hasC9 = false;
		this.hasC10 = false;
		this.hasC11 = false;
		this.hasC12 = false;
		this.hasC13 = false;
		this.hasC14 = false;
		this.hasC15 = false;
		this.hasC16 = false;
		this.hasC17 = false;
		this.hasC18 = false;
		this.hasC19 = false;
		this.hasC20 = false;
	}

	/**
	 * Stores the value and sets the flag only when the value is non-null, so null clears C_5 from
	 * the output. All sixteen setters share this rule and differ only in parameter type.
	 */
	public final void setC5(final StringValue20 c5) {
		if (c5 != null) {
			this.hasC5 = true;
		} else {
			this.hasC5 = false;
		}
		this.c5 = c5;
	}

	public final void setC6(final StringElementQ c6) {
		if (c6 != null) {
			this.hasC6 = true;
		} else {
			this.hasC6 = false;
		}
		this.c6 = c6;
	}

	public final void setC7(final StringBean120 c7) {
		if (c7 != null) {
			this.hasC7 = true;
		} else {
			this.hasC7 = false;
		}
		this.c7 = c7;
	}

	public final void setC8(final StringBean120 c8) {
		if (c8 != null) {
			this.hasC8 = true;
		} else {
			this.hasC8 = false;
		}
		this.c8 = c8;
	}

	public final void setC9(final StringValueF c9) {
		if (c9 != null) {
			this.hasC9 = true;
		} else {
			this.hasC9 = false;
		}
		this.c9 = c9;
	}

	public final void setC10(final StringBean120 c10) {
		if (c10 != null) {
			this.hasC10 = true;
		} else {
			this.hasC10 = false;
		}
		this.c10 = c10;
	}

	public final void setC11(final StringHolder06 c11) {
		if (c11 != null) {
			this.hasC11 = true;
		} else {
			this.hasC11 = false;
		}
		this.c11 = c11;
	}

	public final void setC12(final TextValueBean c12) {
		if (c12 != null) {
			this.hasC12 = true;
		} else {
			this.hasC12 = false;
		}
		this.c12 = c12;
	}

	public final void setC13(final StringBean120 c13) {
		if (c13 != null) {
			this.hasC13 = true;
		} else {
			this.hasC13 = false;
		}
		this.c13 = c13;
	}

	public final void setC14(final StringBean120 c14) {
		if (c14 != null) {
			this.hasC14 = true;
		} else {
			this.hasC14 = false;
		}
		this.c14 = c14;
	}

	public final void setC15(final StringBean120 c15) {
		if (c15 != null) {
			this.hasC15 = true;
		} else {
			this.hasC15 = false;
		}
		this.c15 = c15;
	}

	public final void setC16(final StringBean120 c16) {
		if (c16 != null) {
			this.hasC16 = true;
		} else {
			this.hasC16 = false;
		}
		this.c16 = c16;
	}

	public final void setC17(final StringBean120 c17) {
		if (c17 != null) {
			this.hasC17 = true;
		} else {
			this.hasC17 = false;
		}
		this.c17 = c17;
	}

	public final void setC18(final StringBean120 c18) {
		if (c18 != null) {
			this.hasC18 = true;
		} else {
			this.hasC18 = false;
		}
		this.c18 = c18;
	}

	public final void setC19(final StringBean120 c19) {
		if (c19 != null) {
			this.hasC19 = true;
		} else {
			this.hasC19 = false;
		}
		this.c19 = c19;
	}

	public final void setC20(final StringValueBean7 c20) {
		if (c20 != null) {
			this.hasC20 = true;
		} else {
			this.hasC20 = false;
		}
		this.c20 = c20;
	}

	/**
	 * Returns a reader for qName built from a list that alternates QName and child value;
	 * ADBXMLStreamReaderImpl reads it two entries at a time.
	 */
	@Override
	public final XMLStreamReader getPullParser(final QName qName) {
		final List<Object> elementList = new ArrayList<Object>();
		// Stays empty because this bean writes no attributes.
		final List<Object> mattrib = new ArrayList<Object>();
		// Blocks run in the order C_5 to C_20, which fixes the child order. Setting c20 and then
		// c5 still yields [C_5 name, c5, C_20 name, c20].
		if (this.hasC5) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_5"));
			// Refuses to emit a name with no value. The setter sets the flag only for non-null
			// input, so this triggers only if flag and field drift apart.
			if (this.c5 == null) {
				throw new RuntimeException("C_5 cannot be null!!");
			}
			elementList.add(this.c5);
		}
		if (this.hasC6) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_6"));
			if (this.c6 == null) {
				throw new RuntimeException("C_6 cannot be null!!");
			}
			elementList.add(this.c6);
		}
		if (this.hasC7) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_7"));
			if (this.c7 == null) {
				throw new RuntimeException("C_7 cannot be null!!");
			}
			elementList.add(this.c7);
		}
		if (this.hasC8) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_8"));
			if (this.c8 == null) {
				throw new RuntimeException("C_8 cannot be null!!");
			}
			elementList.add(this.c8);
		}
		if (this.hasC9) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_9"));
			if (this.c9 == null) {
				throw new RuntimeException("C_9 cannot be null!!");
			}
			elementList.add(this.c9);
		}
		if (this.hasC10) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_10"));
			if (this.c10 == null) {
				throw new RuntimeException("C_10 cannot be null!!");
			}
			elementList.add(this.c10);
		}
		if (this.hasC11) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_11"));
			if (this.c11 == null) {
				throw new RuntimeException("C_11 cannot be null!!");
			}
			elementList.add(this.c11);
		}
		// c12 is a TextValueBean, an ADBBean whose own reader writes its string as element text,
		// so a set c12 comes out as a C_12 element carrying that text.
		if (this.hasC12) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_12"));
			if (this.c12 == null) {
				throw new RuntimeException("C_12 cannot be null!!");
			}
			elementList.add(this.c12);
		}
		if (this.hasC13) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_13"));
			if (this.c13 == null) {
				throw new RuntimeException("C_13 cannot be null!!");
			}
			elementList.add(this.c13);
		}
		if (this.hasC14) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_14"));
			if (this.c14 == null) {
				throw new RuntimeException("C_14 cannot be null!!");
			}
			elementList.add(this.c14);
		}
		if (this.hasC15) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_15"));
			if (this.c15 == null) {
				throw new RuntimeException("C_15 cannot be null!!");
			}
			elementList.add(this.c15);
		}
		if (this.hasC16) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_16"));
			if (this.c16 == null) {
				throw new RuntimeException("C_16 cannot be null!!");
			}
			elementList.add(this.c16);
		}
		if (this.hasC17) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_17"));
			if (this.c17 == null) {
				throw new RuntimeException("C_17 cannot be null!!");
			}
			elementList.add(this.c17);
		}
		if (this.hasC18) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_18"));
			if (this.c18 == null) {
				throw new RuntimeException("C_18 cannot be null!!");
			}
			elementList.add(this.c18);
		}
		if (this.hasC19) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_19"));
			if (this.c19 == null) {
				throw new RuntimeException("C_19 cannot be null!!");
			}
			elementList.add(this.c19);
		}
		// This is the last block: with every value set, the list holds 32 entries, two per child.
		if (this.hasC20) {
			elementList.add(new QName("http://www.melsano.es/services/", "C_20"));
			if (this.c20 == null) {
				throw new RuntimeException("C_20 cannot be null!!");
			}
			elementList.add(this.c20);
		}
		// toArray turns the local lists into the Object arrays that the reader constructor takes.
		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(), mattrib.toArray());
	}
}
