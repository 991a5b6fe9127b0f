package binding.xml.adb.parsers;

import java.math.BigDecimal;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.databinding.utils.ConverterUtil;

/**
 * Walks the child elements of one element for the bean readers. The reader is moved to the
 * element's start tag; next() stops on each direct child's start tag, which the caller must consume
 * with text(), skip(), element() or a nested parser (they all leave the reader on the child's end
 * tag). Children are matched by local name, whatever their namespace. Stream errors are rethrown
 * unchecked, as the stubs' deserialize methods do.
 */
public final class ChildReader {

  /**
   * Namespace of the nil attribute that text() checks.
   */
  private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

  private final XMLStreamReader reader;

  /**
   * Moves forward to the first start tag, or stays put if the reader already stands on one.
   * Reaching the document's end first throws IllegalStateException.
   */
  public ChildReader(XMLStreamReader reader) {
    this.reader = reader;
    try {
      while (!reader.isStartElement()) {
        if (reader.next() == XMLStreamReader.END_DOCUMENT) {
          throw new IllegalStateException("no element to parse");
        }
      }
    } catch (XMLStreamException e) {
      throw new RuntimeException(e);
    }
  }

  /** The reader, for nested parsers: it stands on the current child's start tag. */
  public XMLStreamReader reader() {
    return reader;
  }

  /** Moves to the next child's start tag; false once the element's end tag is reached. */
  public boolean next() {
    try {
      // Text, comments and whitespace between children are passed over. Each child is consumed up
      // to its end tag, so the next END_ELEMENT seen is the parent's own.
      while (reader.hasNext()) {
        int event = reader.next();
        if (event == XMLStreamReader.START_ELEMENT) {
          return true;
        }
        if (event == XMLStreamReader.END_ELEMENT) {
          return false;
        }
      }
      // The stream ended without the parent's end tag.
      return false;
    } catch (XMLStreamException e) {
      throw new RuntimeException(e);
    }
  }

  /** Local name of the child the reader stands on. */
  public String name() {
    return reader.getLocalName();
  }

  /** Text of the current child; null when it is marked xsi:nil. */
  public String text() {
    // Read before getElementText, which moves to the end tag, where the attributes can no longer
    // be read.
    String nil = reader.getAttributeValue(XSI, "nil");
    try {
      // Throws if the child contains elements; use skip, element or a nested reader for those.
      String text = reader.getElementText();
      // Both schema spellings of true, "true" and "1", count as nil.
      return "true".equals(nil) || "1".equals(nil) ? null : text;
    } catch (XMLStreamException e) {
      throw new RuntimeException(e);
    }
  }

  public int intValue() {
    // A nil child makes text() null, and this throws NullPointerException. Only decimalValue turns
    // nil into null.
    return ConverterUtil.convertToInt(text().trim());
  }

  public long longValue() {
    return ConverterUtil.convertToLong(text().trim());
  }

  public boolean booleanValue() {
    return ConverterUtil.convertToBoolean(text().trim());
  }

  public BigDecimal decimalValue() {
    String text = text();
    return text == null ? null : ConverterUtil.convertToDecimal(text.trim());
  }

  /** Skips the current child with everything inside it. */
  public void skip() {
    try {
      // Starts at 1 for the child's own start tag. For <a><b/></a> it goes 2, 1, 0 and stops on
      // </a>.
      int depth = 1;
      while (depth > 0) {
        int event = reader.next();
        if (event == XMLStreamReader.START_ELEMENT) {
          depth++;
        } else if (event == XMLStreamReader.END_ELEMENT) {
          depth--;
        }
      }
    } catch (XMLStreamException e) {
      throw new RuntimeException(e);
    }
  }

  /** The first element inside the current child, copied as an OMElement (null if it has none). */
  public OMElement firstElement() {
    // Must be called on a child's start tag. It copies the first grandchild, skips the rest and
    // returns on that child's end tag.
    OMElement first = null;
    while (next()) {
      if (first == null) {
        first = element();
      } else {
        skip();
      }
    }
    return first;
  }

  /** Copies the current child, its attributes, namespaces, text and elements, into an OMElement. */
  public OMElement element() {
    OMFactory factory = OMAbstractFactory.getOMFactory();
    try {
      return copy(factory);
    } catch (XMLStreamException e) {
      throw new RuntimeException(e);
    }
  }

  private OMElement copy(OMFactory factory) throws XMLStreamException {
    // An empty namespace URI creates the element with no namespace.
    String uri = reader.getNamespaceURI();
    String prefix = reader.getPrefix();
    OMElement element = factory.createOMElement(reader.getLocalName(),
        uri == null || uri.length() == 0 ? null
            : factory.createOMNamespace(uri, prefix == null ? "" : prefix));
    for (int i = 0; i < reader.getNamespaceCount(); i++) {
      String nsPrefix = reader.getNamespacePrefix(i);
      element.declareNamespace(reader.getNamespaceURI(i), nsPrefix == null ? "" : nsPrefix);
    }
    for (int i = 0; i < reader.getAttributeCount(); i++) {
      String attUri = reader.getAttributeNamespace(i);
      OMNamespace attNs = attUri == null || attUri.length() == 0 ? null
          : factory.createOMNamespace(attUri, reader.getAttributePrefix(i));
      element.addAttribute(reader.getAttributeLocalName(i), reader.getAttributeValue(i), attNs);
    }
    // Copies recursively, and each level returns on its own end tag. Comments and processing
    // instructions are dropped.
    while (true) {
      int event = reader.next();
      if (event == XMLStreamReader.START_ELEMENT) {
        element.addChild(copy(factory));
      } else if (event == XMLStreamReader.CHARACTERS || event == XMLStreamReader.CDATA
          || event == XMLStreamReader.SPACE) {
        factory.createOMText(element, reader.getText());
      } else if (event == XMLStreamReader.END_ELEMENT) {
        return element;
      }
    }
  }
}
