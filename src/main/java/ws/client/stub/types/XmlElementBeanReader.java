package ws.client.stub.types;

import javax.xml.stream.XMLStreamReader;

import binding.xml.adb.parsers.ChildReader;
import es.bralera.succesions.ws.XmlElementBean;

/**
 * Reader of the DocumentoXml_type0 type: an element whose content is one XML element, kept as an
 * OMElement in an XmlElementBean.
 */
public final class XmlElementBeanReader {

  private XmlElementBeanReader() {
  }

  public static XmlElementBean parse(XMLStreamReader reader) {
    XmlElementBean bean = new XmlElementBean();
    // The content is one element, so the first child element is the whole of what the bean keeps.
    bean.setElement(new ChildReader(reader).firstElement());
    return bean;
  }
}
