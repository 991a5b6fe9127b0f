/*
 * Holds up to nine optional child values and turns them into an Axis2 ADB pull parser for one XML
 * element. Each setter stores its value together with a flag that is true exactly when the value
 * is non-null. getPullParser then walks the flags in a fixed order, C_33 through C_41, and adds a
 * qualified name and its value for each one that is set. The order in which the setters are called
 * has no effect on the output order, and no attributes are ever produced.
 */
package es.melsano.services;

import org.apache.axis2.databinding.ADBBean;

/**
 * ServiceElements bean class
 */

public final class ServiceElements implements ADBBean {

	/**
	 * Each value field is paired with a has-flag; only the setters write either one, so the flag
	 * is true exactly when the field holds a non-null object.
	 */
	private StringBean120 c33;
	private boolean hasC33 = false;

	/**
	 * Passing null both clears the value and drops its flag, so a later getPullParser call leaves
	 * the C_33 element out; every setter below repeats this pattern.
	 */
	public void setC33(StringBean120 param) {

		if (param != null) {
			// update the setting tracker
			this.hasC33 = true;
		} else {
			this.hasC33 = false;

		}

		this.c33 = param;

	}

	private StringBean120 c34;
	private boolean hasC34 = false;

	public void setC34(StringBean120 param) {

		if (param != null) {
			// update the setting tracker
			this.hasC34 = true;
		} else {
			this.hasC34 = false;

		}

		this.c34 = param;

	}

	private StringParamG c35;
	private boolean hasC35 = false;

	public void setC35(StringParamG param) {

		if (param != null) {
			// update the setting tracker
			this.hasC35 = true;
		} else {
			this.hasC35 = false;

		}

		this.c35 = param;

	}

	private StringParamQ c36;
	private boolean hasC36 = false;

	public void setC36(StringParamQ param) {

		if (param != null) {
			// update the setting tracker
			this.hasC36 = true;
		} else {
			this.hasC36 = false;

		}

		this.c36 = param;

	}

	private StringBean120 c37;
	private boolean hasC37 = false;

	public void setC37(StringBean120 param) {

		if (param != null) {
			// update the setting tracker
			this.hasC37 = true;
		} else {
			this.hasC37 = false;

		}

		this.c37 = param;

	}

	private StringBean120 c38;
	private boolean hasC38 = false;

	public void setC38(StringBean120 param) {

		if (param != null) {
			// update the setting tracker
			this.hasC38 = true;
		} else {
			this.hasC38 = false;

		}

		this.c38 = param;

	}

	private StringBean120 c39;
	private boolean hasC39 = false;

	public void setC39(StringBean120 param) {

		if (param != null) {
			// update the setting tracker
			this.hasC39 = true;
		} else {
			this.hasC39 = false;

		}

		this.c39 = param;

	}

	private StringBeanThree c40;
	private boolean hasC40 = false;

	public void setC40(StringBeanThree param) {

		if (param != null) {
			// update the setting tracker
			this.hasC40 = true;
		} else {
			this.hasC40 = false;

		}

		this.c40 = param;

	}

	private StringBean120 c41;
	private boolean hasC41 = false;

	public void setC41(StringBean120 param) {

		if (param != null) {
			// update the setting tracker
			this.hasC41 = true;
		} else {
			this.hasC41 = false;

		}

		this.c41 = param;

	}

	public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName parentQName) {

		// elementList alternates a QName and the object to write under it, and the reader consumes
		// the pairs in list order; for example, with only C_35 and C_40 set, the list holds four
		// entries: C_35 name, c35, C_40 name, c40.
		java.util.ArrayList elementList = new java.util.ArrayList();
		java.util.ArrayList attribList = new java.util.ArrayList();

		// All element names use the same services namespace; only the local part changes, from
		// C_33 to C_41.
		if (hasC33) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_33"));

			if (null == this.c33) {
				throw new RuntimeException("C_33 cannot be null!!");
			}
			elementList.add(this.c33);
		}
		if (hasC34) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_34"));

			if (null == this.c34) {
				throw new RuntimeException("C_34 cannot be null!!");
			}
			elementList.add(this.c34);
		}
		if (hasC35) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_35"));

			if (null == this.c35) {
				throw new RuntimeException("C_35 cannot be null!!");
			}
			elementList.add(this.c35);
		}
		if (hasC36) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_36"));

			if (null == this.c36) {
				throw new RuntimeException("C_36 cannot be null!!");
			}
			elementList.add(this.c36);
		}
		if (hasC37) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_37"));

			if (null == this.c37) {
				throw new RuntimeException("C_37 cannot be null!!");
			}
			elementList.add(this.c37);
		}
		if (hasC38) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_38"));

			if (null == this.c38) {
				throw new RuntimeException("C_38 cannot be null!!");
			}
			elementList.add(this.c38);
		}
		if (hasC39) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_39"));

			if (null == this.c39) {
				throw new RuntimeException("C_39 cannot be null!!");
			}
			elementList.add(this.c39);
		}
		if (hasC40) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_40"));

			if (null == this.c40) {
				throw new RuntimeException("C_40 cannot be null!!");
			}
			elementList.add(this.c40);
		}
		if (hasC41) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/services/", "C_41"));

			if (null == this.c41) {
				throw new RuntimeException("C_41 cannot be null!!");
			}
			elementList.add(this.c41);
		}

		// With no flags set the element list is empty, so the reader describes parentQName with no
		// children; attribList stays empty in every case.
		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(parentQName, elementList.toArray(),
				attribList.toArray());

	}

}
