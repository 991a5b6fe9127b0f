package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Request bean with one optional string element named expediente.
 */
public class InsertaExpediente implements ADBBean {

	// the element name is built here but not kept
	static {
		// Result of this construction is discarded; it does not define the element name used
		// below.
		new QName("http://www.melsano.es/utilidades/", "InsertaExpediente","ns1");
	}

	/**
	 * field for Expediente
	 */

	private String localExpediente;

	/*
	 * This tracker boolean wil be used to detect whether the user called the
	 * set method for this attribute. It will be used to determine whether to
	 * include this field in the serialized XML
	 */
	private boolean localExpedienteTracker = false;

	/**
	 * Sets Expediente; a null value leaves the element out.
	 * 
	 * @param param
	 *            Expediente
	 */
	public final void setExpediente(String param) {

		// A null argument disables the element instead of storing an empty value.
		if (param != null) {
			// update the setting tracker
			localExpedienteTracker = true;
		} else {
			localExpedienteTracker = false;
		}

		this.localExpediente = param;

	}

	/**
	 * Builds a reader over the elements that were set.
	 * @param qName
	 */
	public XMLStreamReader getPullParser(QName qName) {

		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		if (localExpedienteTracker) {
			// Local name is lower-case expediente in the utilidades namespace.
			elementList.add(new QName("http://www.melsano.es/utilidades/",
					"expediente"));

			if (localExpediente != null) {

				// Value follows its QName directly; inserting anything between them breaks the
				// pairing.
				elementList.add(ConverterUtil
						.convertToString(localExpediente));
			} else {
				throw new RuntimeException("expediente cannot be null!!");
			}
		}

		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());

	}

}
