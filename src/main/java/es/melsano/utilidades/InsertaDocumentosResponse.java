package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Response bean with one optional string element, InsertaDocumentosResult.
 */
public class InsertaDocumentosResponse implements ADBBean {

	// the element name is built here but not kept
	static {
		// The constructed name is not stored anywhere, so this block does not set the bean's
		// element name.
		new QName(
			"http://www.melsano.es/utilidades/", "InsertaDocumentosResponse",
			"ns1");
	}

	/**
	 * field for InsertaDocumentosResult
	 */
	private String localInsertaDocumentosResult;

	/*
	 * This tracker boolean wil be used to detect whether the user called the
	 * set method for this attribute. It will be used to determine whether to
	 * include this field in the serialized XML
	 */
	private boolean localInsertaDocumentosResultTracker = false;

	/**
	 * Sets InsertaDocumentosResult; a null value leaves the element out.
	 * 
	 * @param param
	 *            InsertaDocumentosResult
	 */
	public final void setInsertaDocumentosResult(String param) {

		// Tracker mirrors nullness, keeping the throw in getPullParser unreachable through this
		// setter.
		if (param != null) {
			// update the setting tracker
			localInsertaDocumentosResultTracker = true;
		} else {
			localInsertaDocumentosResultTracker = false;

		}

		this.localInsertaDocumentosResult = param;

	}

	/**
	 * Builds a reader over the elements that were set.
	 * @param qName
	 */
	public XMLStreamReader getPullParser(QName qName) {

		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		// With no result set, the reader produces just the qName wrapper with no children.
		if (localInsertaDocumentosResultTracker) {
			elementList.add(new QName(
					"http://www.melsano.es/utilidades/", "InsertaDocumentosResult"));

			if (localInsertaDocumentosResult != null) {
				// Conversion output is placed right after the QName, forming the name/value pair
				// the reader expects.
				elementList.add(ConverterUtil
						.convertToString(localInsertaDocumentosResult));
			} else {
				throw new RuntimeException(
						"InsertaDocumentosResult cannot be null!!");
			}
		}

		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());

	}

}
