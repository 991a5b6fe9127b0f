package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

/**
 * Response bean with one optional string element, GetXmlModeloResult.
 */
public class GetXmlModeloResponse implements ADBBean {

		// the element name is built here but not kept
		static {
			// The QName is discarded, so this block has no effect on serialization.
			new QName("http://www.melsano.es/utilidades/", "GetXmlModeloResponse",
					"ns1");
		}

		/**
		 * field for GetXmlModeloResult
		 */
		private String localGetXmlModeloResult;

		/* This tracker boolean wil be used to detect whether the user called the set method
		 * for this attribute. It will be used to determine whether to include this field
		 * in the serialized XML
		 */
		private boolean localGetXmlModeloResultTracker = false;

		/**
		 * Sets GetXmlModeloResult; a null value leaves the element out.
		 * 
		 * @param param
		 *            GetXmlModeloResult
		 */
		public final void setGetXmlModeloResult(String param) {

			// The tracker is set before the field here; both end up reflecting whether param is
			// null.
			if (param != null) {
				// update the setting tracker
				localGetXmlModeloResultTracker = true;
			} else {
				localGetXmlModeloResultTracker = false;

			}

			this.localGetXmlModeloResult = param;

		}

		/**
		 * Builds a reader over the elements that were set.
		 * @param qName
		 */
		public XMLStreamReader getPullParser(QName qName) {

			ArrayList elementList = new ArrayList();
			ArrayList attribList = new ArrayList();

			// The element is included only after a non-null set; otherwise the response wrapper is
			// empty.
			if (localGetXmlModeloResultTracker) {
				elementList.add(new QName(
						"http://www.melsano.es/utilidades/", "GetXmlModeloResult"));

				if (localGetXmlModeloResult != null) {

					// The string value follows its QName as the next list entry.
					elementList.add(ConverterUtil
							.convertToString(localGetXmlModeloResult));
				} else {
					throw new RuntimeException(
							"GetXmlModeloResult cannot be null!!");
				}
			}

			return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
					attribList.toArray());

		}

	}
