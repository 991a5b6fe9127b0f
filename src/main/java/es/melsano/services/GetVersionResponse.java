/*
 * Holds the optional string result of a GetVersion call and exposes it as a pull parser. setResult
 * keeps a presence flag matched to the value, and getResult returns the stored value.
 * getPullParser writes a GetVersionResult child only when the flag is set.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetVersionResponse implements ADBBean {
	private String localResult;
	/**
	 * Becomes true only when setResult gets a non-null string. A null resets it.
	 */
	private boolean localResultPresent = false;

	/**
	 * Returns null before any non-null result has been set.
	 */
	public final String getResult() {
		return localResult;
	}

	public final void setResult(String param) {
		if (param != null) {
			this.localResultPresent = true;
		} else {
			this.localResultPresent = false;
		}

		this.localResult = param;

	}

	/**
	 * For result "2.1", the list is [GetVersionResult, "2.1"] and yields one text child. With no
	 * result, the element named qName is empty.
	 */
	public XMLStreamReader getPullParser(QName qName) {

		ArrayList elementList = new ArrayList();
		ArrayList attribList = new ArrayList();

		if (localResultPresent) {
			elementList.add(new QName(
					"http://www.melsano.es/services/", "GetVersionResult"));
			// Restates the setter's pairing of flag and value.
			if (this.localResult == null) {
				throw new RuntimeException("GetVersionResult cannot be null!!");
			}
			elementList.add(ConverterUtil.convertToString(localResult));
		}

		return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
				attribList.toArray());
	}

	static {
		// element name of this bean; created but not stored
		new QName("http://www.melsano.es/services/", "GetVersionResponse", "ns1");
	}
}
