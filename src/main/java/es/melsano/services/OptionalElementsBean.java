package es.melsano.services;

/**
 * OptionalElementsBean bean class
 */

public final class OptionalElementsBean
		implements
		org.apache.axis2.databinding.ADBBean {

	/**
	 * field for C_1 This was an Optional element!
	 */

	private StringBean120 c1Value;
	/**
	 * True only while c1Value holds a non-null bean. getPullParser writes C_1 only when this is
	 * set.
	 */
	private boolean hasC1 = false;

	public final void setC1Value(StringBean120 param) {

		if (param != null) {
			// update the setting indicator
			this.hasC1 = true;
		} else {
			// Passing null clears the flag, so the element is left out rather than written empty.
			this.hasC1 = false;

		}

		this.c1Value = param;
	}

	/**
	 * field for C_2 This was an Optional element!
	 */

	private StringBean120 c2Value;
	private boolean hasC2 = false;

	public final void setC2Value(StringBean120 param) {

		if (param != null) {
			// update the setting indicator
			this.hasC2 = true;
		} else {
			this.hasC2 = false;

		}

		this.c2Value = param;
	}

	/**
	 * field for C_3 This was an Optional element!
	 */

	private StringBean120 c3Value;
	private boolean hasC3 = false;

	public final void setC3Value(StringBean120 param) {

		if (param != null) {
			// update the setting indicator
			this.hasC3 = true;
		} else {
			this.hasC3 = false;

		}

		this.c3Value = param;
	}

	/**
	 * field for C_82 This was an Optional element!
	 */

	private StringBean120 c82Value;
	private boolean hasC82 = false;

	public final void setC82Value(StringBean120 param) {

		if (param != null) {
			// update the setting indicator
			this.hasC82 = true;
		} else {
			this.hasC82 = false;

		}

		this.c82Value = param;
	}

	/**
	 * 
	 * @param parentQName
	 *            qname
	 * @return XMLStreamReader
	 */
	public final javax.xml.stream.XMLStreamReader getPullParser(
			javax.xml.namespace.QName parentQName) {

		java.util.ArrayList elementList = new java.util.ArrayList();
		// No attributes are ever added, so this list stays empty.
		java.util.ArrayList attribList = new java.util.ArrayList();

		// Elements are written in the fixed order C_1, C_2, C_3, C_82, each as a QName followed by
		// its bean. With no flag set, the reader has no child elements.
		if (this.hasC1) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_1"));

			// The setters keep each flag and its value in step, so this throws only if a field is
			// assigned elsewhere.
			if (c1Value == null) {
				throw new RuntimeException("C_1 cannot be null!!");
			}

			elementList.add(c1Value);

		}
		if (this.hasC2) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_2"));

			if (c2Value == null) {
				throw new RuntimeException("C_2 cannot be null!!");
			}

			elementList.add(c2Value);

		}
		if (this.hasC3) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_3"));

			if (c3Value == null) {
				throw new RuntimeException("C_3 cannot be null!!");
			}

			elementList.add(c3Value);

		}
		if (this.hasC82) {
			elementList.add(new javax.xml.namespace.QName(
					"http://www.melsano.es/services/", "C_82"));

			if (c82Value == null) {
				throw new RuntimeException("C_82 cannot be null!!");
			}

			elementList.add(c82Value);

		}

		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(
				parentQName, elementList.toArray(), attribList.toArray());

	}

}
