/*
 * Models the GetXmlModelo request, whose one optional field is the localizador string, and exposes
 * it as a pull parser. setLocalizador records both the value and whether it is present.
 * getPullParser emits the localizador child only when it is present.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetXmlModeloRequest implements ADBBean {
	private String localLocalizador;
	/**
	 * Mirrors whether localLocalizador holds a non-null string. Passing null later removes the
	 * child again.
	 */
	private boolean localLocalizadorPresent = false;

	public final void setLocalizador(String param) {
		if (param != null) {
			this.localLocalizadorPresent = true;
		} else {
			this.localLocalizadorPresent = false;
		}

		this.localLocalizador = param;

	}

	/**
	 * Builds alternating QName/text entries. For localizador "L1", the result is one child element
	 * with text "L1" inside the caller's element.
	 */
	public XMLStreamReader getPullParser(QName qName) {

		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		if (localLocalizadorPresent) {
			elementList.add(new QName(
					"http://www.melsano.es/services/", "localizador"));
			if (this.localLocalizador == null) {
				// Restates the pairing kept by setLocalizador.
				throw new RuntimeException("localizador cannot be null!!");
			}
			elementList.add(ConverterUtil.convertToString(localLocalizador));
		}

		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());
	}

	static {
		// element name of this bean; created but not stored
		new QName("http://www.melsano.es/services/", "GetXmlModelo",
				"ns1");
	}
}
