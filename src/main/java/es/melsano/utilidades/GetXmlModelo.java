/*
 * Request bean for the GetXmlModelo call carrying four optional strings: localizador,
 * importeAIngresar, nifSujetoPasivo and fechaCreacion. Each setter pairs its value with a set
 * flag, and getPullParser turns every flagged field into a name/value pair for an ADB pull reader,
 * so only fields given a non-null value reach the XML.
 */
package es.melsano.utilidades;

public class GetXmlModelo implements org.apache.axis2.databinding.ADBBean {

	// QName of the request element; it is built but not kept
	static {
		new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "GetXmlModelo", "ns1");
	}

	private java.lang.String localizador;

	/**
	 * Turned on by a non-null setLocalizador argument and off again by null; while off, the field
	 * is left out of the reader output rather than sent empty.
	 */
	private boolean localizadorSet = false;

	/**
	 * Setter method
	 * 
	 * @param param
	 *            localizador
	 */
	public final void setLocalizador(java.lang.String param) {
		if (param != null) {
			localizadorSet = true;
		} else {
			localizadorSet = false;
		}

		this.localizador = param;
	}

	private java.lang.String importeAIngresar;

	private boolean importeAIngresarSet = false;

	/**
	 * Setter method
	 * 
	 * @param param
	 *            importeAIngresar
	 */
	public final void setImporteAIngresar(java.lang.String param) {
		if (param != null) {
			importeAIngresarSet = true;
		} else {
			importeAIngresarSet = false;
		}

		this.importeAIngresar = param;
	}

	private java.lang.String nifSujetoPasivo;

	private boolean nifSujetoPasivoSet = false;

	/**
	 * Setter method
	 * 
	 * @param param
	 *            nifSujetoPasivo
	 */
	public final void setNifSujetoPasivo(java.lang.String param) {
		if (param != null) {
			nifSujetoPasivoSet = true;
		} else {
			nifSujetoPasivoSet = false;
		}

		this.nifSujetoPasivo = param;
	}

	private java.lang.String fechaCreacion;

	private boolean fechaCreacionSet = false;

	/**
	 * Setter method
	 * 
	 * @param param
	 *            fechaCreacion
	 */
	public final void setFechaCreacion(java.lang.String param) {
		if (param != null) {
			fechaCreacionSet = true;
		} else {
			fechaCreacionSet = false;
		}

		this.fechaCreacion = param;
	}

	/**
	 * databinding method to get an XML representation of this object
	 * 
	 */
	public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {

		java.util.ArrayList<Object> elementList = new java.util.ArrayList<Object>();
		java.util.ArrayList<Object> attribList = new java.util.ArrayList<Object>();

		// Pairs are appended as QName then string value in a fixed order, so with only localizador
		// "A1" and fechaCreacion "X" set the array is [localizador, "A1", fechacreacion, "X"].
		if (localizadorSet) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "localizador"));

			if (localizador != null) {
				elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localizador));
			} else {
				throw new RuntimeException("localizador cannot be null!!");
			}
		}

		if (importeAIngresarSet) {
			// The element name is importeaingresar in lower case, unlike the field's camel case,
			// as are nifsujetopasivo and fechacreacion below; a receiver that matches names
			// exactly needs this spelling.
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "importeaingresar"));

			if (importeAIngresar != null) {
				elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(importeAIngresar));
			} else {
				throw new RuntimeException("importeaingresar cannot be null!!");
			}
		}

		if (nifSujetoPasivoSet) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "nifsujetopasivo"));

			if (nifSujetoPasivo != null) {
				elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(nifSujetoPasivo));
			} else {
				throw new RuntimeException("nifsujetopasivo cannot be null!!");
			}
		}

		if (fechaCreacionSet) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "fechacreacion"));

			if (fechaCreacion != null) {
				elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(fechaCreacion));
			} else {
				throw new RuntimeException("fechacreacion cannot be null!!");
			}
		}

		// attribList stays empty, so the element carries no attributes; qName, from the caller,
		// names the wrapping element around the pairs.
		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

	}

}
