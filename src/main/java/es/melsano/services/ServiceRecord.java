/*
 * Builds an XML element from up to thirteen optional child elements, each holding a StringBean120
 * value, and returns it as a pull reader. Each setter stores a value along with a flag that
 * records whether the value is non-null. getPullParser then reads only the flagged fields and
 * pairs each child name with its value in a fixed order. Unset or null fields are left out of the
 * output instead of being written empty, and no attributes are ever produced. Setters may be
 * called in any order, any number of times, before the reader is built.
 */
package es.melsano.services;

import java.util.ArrayList;

public final class ServiceRecord implements org.apache.axis2.databinding.ADBBean {

	public ServiceRecord() {
	}

	/**
	 * Value for child C_33. This field, its tracker and its setter form one of thirteen identical
	 * groups in the class.
	 */
	private StringBean120 element33;
	/**
	 * True exactly when element33 holds a non-null value, because the setter below is the only
	 * place either one is assigned. getPullParser tests this flag rather than the field.
	 */
	private boolean localElement33Tracker = false;

	/**
	 * Passing null clears the child: the flag drops to false and C_33 is left out of the next
	 * reader built, rather than emitted as an empty element.
	 */
	public final void setElement33(final StringBean120 pParam) {

		if (pParam != null) {
			localElement33Tracker = true;
		} else {
			localElement33Tracker = false;

		}

		this.element33 = pParam;
	}

	private StringBean120 element34;
	private boolean localElement34Tracker = false;

	/**
	 * Same pattern as setElement33, for child C_34; the setters below repeat it for their own
	 * names.
	 */
	public final void setElement34(final StringBean120 pParam) {

		if (pParam != null) {
			localElement34Tracker = true;
		} else {
			localElement34Tracker = false;

		}

		this.element34 = pParam;
	}

	private StringBean120 element35;
	private boolean localElement35Tracker = false;

	public final void setElement35(final StringBean120 pParam) {

		if (pParam != null) {
			localElement35Tracker = true;
		} else {
			localElement35Tracker = false;

		}

		this.element35 = pParam;
	}

	private StringBean120 element36;
	private boolean localElement36Tracker = false;

	public final void setElement36(final StringBean120 pParam) {

		if (pParam != null) {
			localElement36Tracker = true;
		} else {
			localElement36Tracker = false;

		}

		this.element36 = pParam;
	}

	private StringBean120 element37;
	private boolean localElement37Tracker = false;

	public final void setElement37(final StringBean120 pParam) {

		if (pParam != null) {
			localElement37Tracker = true;
		} else {
			localElement37Tracker = false;

		}

		this.element37 = pParam;
	}

	private StringBean120 element38;
	private boolean localElement38Tracker = false;

	public final void setElement38(final StringBean120 pParam) {

		if (pParam != null) {
			localElement38Tracker = true;
		} else {
			localElement38Tracker = false;

		}

		this.element38 = pParam;
	}

	private StringBean120 element43;
	private boolean localElement43Tracker = false;

	public final void setElement43(final StringBean120 pParam) {

		if (pParam != null) {
			localElement43Tracker = true;
		} else {
			localElement43Tracker = false;

		}

		this.element43 = pParam;
	}

	private StringBean120 element44;
	private boolean localElement44Tracker = false;

	public final void setElement44(final StringBean120 pParam) {

		if (pParam != null) {
			localElement44Tracker = true;
		} else {
			localElement44Tracker = false;

		}

		this.element44 = pParam;
	}

	private StringBean120 element45;
	private boolean localElement45Tracker = false;

	public final void setElement45(final StringBean120 pParam) {

		if (pParam != null) {
			localElement45Tracker = true;
		} else {
			localElement45Tracker = false;

		}

		this.element45 = pParam;
	}

	private StringBean120 element46;
	private boolean localElement46Tracker = false;

	public final void setElement46(final StringBean120 pParam) {

		if (pParam != null) {
			localElement46Tracker = true;
		} else {
			localElement46Tracker = false;

		}

		this.element46 = pParam;
	}

	private StringBean120 element47;
	private boolean localElement47Tracker = false;

	public final void setElement47(final StringBean120 pParam) {

		if (pParam != null) {
			localElement47Tracker = true;
		} else {
			localElement47Tracker = false;

		}

		this.element47 = pParam;
	}

	private StringBean120 element48;
	private boolean localElement48Tracker = false;

	public final void setElement48(final StringBean120 pParam) {

		if (pParam != null) {
			localElement48Tracker = true;
		} else {
			localElement48Tracker = false;

		}

		this.element48 = pParam;
	}

	private StringBean120 element50;
	private boolean localElement50Tracker = false;

	public final void setElement50(final StringBean120 pParam) {

		if (pParam != null) {
			localElement50Tracker = true;
		} else {
			localElement50Tracker = false;

		}

		this.element50 = pParam;
	}

	/**
	 * pQName names the enclosing element, while the child names are fixed here. The lists are
	 * rebuilt on every call, so setter calls made between calls change what the next reader emits.
	 */
	@Override
	public final javax.xml.stream.XMLStreamReader getPullParser(
			final javax.xml.namespace.QName pQName) {
		// Holds alternating entries: a child QName, then the bean written under that name. With
		// only element34 and element50 set, it ends as [C_34, element34, C_50, element50], which
		// gives two children in that order.
		ArrayList elementList = new ArrayList();
		// Never filled, so the returned reader reports no attributes on the enclosing element.
		ArrayList attribList = new ArrayList();

		// Children are appended in the order of these blocks: 33 through 38, then 43 through 48,
		// then 50. That order is fixed in the output no matter what order the setters were called
		// in.
		if (localElement33Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_33"));

			if (element33 == null) {
				throw new RuntimeException("C_33 cannot be null!!");
			}
			elementList.add(this.element33);
		}

		if (localElement34Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_34"));

			if (element34 == null) {
				throw new RuntimeException("C_34 cannot be null!!");
			}
			elementList.add(this.element34);
		}

		if (localElement35Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_35"));

			if (element35 == null) {
				throw new RuntimeException("C_35 cannot be null!!");
			}
			elementList.add(this.element35);
		}

		if (localElement36Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_36"));

			if (element36 == null) {
				throw new RuntimeException("C_36 cannot be null!!");
			}
			elementList.add(this.element36);
		}

		if (localElement37Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_37"));

			if (element37 == null) {
				throw new RuntimeException("C_37 cannot be null!!");
			}
			elementList.add(this.element37);
		}

		if (localElement38Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_38"));

			if (element38 == null) {
				throw new RuntimeException("C_38 cannot be null!!");
			}
			elementList.add(this.element38);
		}

		// The blocks go straight from C_38 to C_43, so no child name between them is produced by
		// this method.
		if (localElement43Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_43"));

			if (element43 == null) {
				throw new RuntimeException("C_43 cannot be null!!");
			}
			elementList.add(this.element43);
		}

		if (localElement44Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_44"));

			if (element44 == null) {
				throw new RuntimeException("C_44 cannot be null!!");
			}
			elementList.add(this.element44);
		}

		if (localElement45Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_45"));

			if (element45 == null) {
				throw new RuntimeException("C_45 cannot be null!!");
			}
			elementList.add(this.element45);
		}

		if (localElement46Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_46"));

			if (element46 == null) {
				throw new RuntimeException("C_46 cannot be null!!");
			}
			elementList.add(this.element46);
		}

		if (localElement47Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_47"));

			if (element47 == null) {
				throw new RuntimeException("C_47 cannot be null!!");
			}
			elementList.add(this.element47);
		}

		if (localElement48Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_48"));

			if (element48 == null) {
				throw new RuntimeException("C_48 cannot be null!!");
			}
			elementList.add(this.element48);
		}

		// Last child. When no flag is set, the list stays empty and the reader yields the
		// enclosing element with no children.
		if (localElement50Tracker) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_50"));

			if (element50 == null) {
				throw new RuntimeException("C_50 cannot be null!!");
			}
			elementList.add(this.element50);
		}

		// The lists are copied to arrays here, so the reader works from the entries present now.
		// Setter calls made afterwards replace fields but do not alter this reader.
		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(
				pQName, elementList.toArray(), attribList.toArray());

	}
}
