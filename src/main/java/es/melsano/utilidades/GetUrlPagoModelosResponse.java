/*
 * Response bean for the GetUrlPagoModelos call, holding one optional string result. getPullParser
 * exposes it to ADB as a GetUrlPagoModelosResult child, converted with ConverterUtil, and only
 * while the set flag is on.
 */
package es.melsano.utilidades;

public class GetUrlPagoModelosResponse implements org.apache.axis2.databinding.ADBBean {

	// QName of the response element; it is built but not kept
	static {
		new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "GetUrlPagoModelosResponse", "ns1");
	}

	private java.lang.String result;

	/**
	 * True only after setResult received a non-null value; a later setResult(null) clears it, so
	 * the reader then yields an element with no children instead of throwing.
	 */
	private boolean resultSet = false;

	public final java.lang.String getResult() {
		return result;
	}

	/**
	 * Setter method
	 * 
	 * @param param
	 *            Result
	 */
	public final void setResult(java.lang.String param) {
		if (param != null) {
			resultSet = true;
		} else {
			resultSet = false;
		}

		this.result = param;
	}

	/**
	 * databinding method to get an XML representation of this object
	 * 
	 */
	public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName) {

		java.util.ArrayList<Object> elementList = new java.util.ArrayList<Object>();
		java.util.ArrayList<Object> attribList = new java.util.ArrayList<Object>();

		if (resultSet) {
			elementList.add(new javax.xml.namespace.QName("http://www.melsano.es/utilidades/", "GetUrlPagoModelosResult"));

			if (result != null) {
				elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(result));
			} else {
				throw new RuntimeException("GetUrlPagoModelosResult cannot be null!!");
			}
		}

		// attribList stays empty, so the element carries no attributes; qName, from the caller,
		// names the wrapping element.
		return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

	}

}
