/*
 * Reads six wrapper elements into beans. Each parser positions a ChildReader on the wrapper, takes
 * the one child it knows by local name (any namespace), and skips every other child with its
 * content. Text results keep a nil child as null. IDApp and SaveXmlResult go through intValue,
 * which trims the text and converts it with ConverterUtil.
 */
package binding.xml.adb.parsers;

import javax.xml.stream.XMLStreamReader;

import es.bralera.succesions.ws.GetVersionRequest;
import es.bralera.succesions.ws.GetVersionResponse;
import es.bralera.succesions.ws.LocalizadorRequest;
import es.bralera.succesions.ws.LocalizadorResponse;
import es.bralera.succesions.ws.SaveXmlRequest;
import es.bralera.succesions.ws.SaveXmlResponse;

/**
 * Readers of the SmServiceStub beans (services namespace): each one reads the element the reader
 * stands on into a new bean through its setters.
 */
public final class SmServiceReaders {

  private SmServiceReaders() {
  }

  /**
   * If Modelo repeats, only the last one counts, because each match calls the setter again.
   */
  public static LocalizadorRequest parseLocalizadorRequest(XMLStreamReader reader) {
    LocalizadorRequest bean = new LocalizadorRequest();
    // The constructor steps over non-element events, so the reader may stand before the wrapper's
    // start tag. It throws IllegalStateException if the document ends first, and stream errors
    // come back as RuntimeException.
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("Modelo".equals(in.name())) {
        bean.setModelo(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static LocalizadorResponse parseLocalizadorResponse(XMLStreamReader reader) {
    LocalizadorResponse bean = new LocalizadorResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("LocalizadorResult".equals(in.name())) {
        bean.setResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetVersionRequest parseGetVersionRequest(XMLStreamReader reader) {
    GetVersionRequest bean = new GetVersionRequest();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("IDApp".equals(in.name())) {
        bean.setIdApp(in.intValue());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetVersionResponse parseGetVersionResponse(XMLStreamReader reader) {
    GetVersionResponse bean = new GetVersionResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("GetVersionResult".equals(in.name())) {
        bean.setResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static SaveXmlRequest parseSaveXmlRequest(XMLStreamReader reader) {
    SaveXmlRequest bean = new SaveXmlRequest();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("DocumentoXml".equals(in.name())) {
        // DocumentoXml is handed to XmlElementBeanReader while the reader stands on its start tag.
        // The loop then calls next(), so that parser has to leave the reader on the DocumentoXml
        // end tag, as ChildReader requires of nested parsers.
        bean.setDocument(ws.client.stub.types.XmlElementBeanReader.parse(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static SaveXmlResponse parseSaveXmlResponse(XMLStreamReader reader) {
    SaveXmlResponse bean = new SaveXmlResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("SaveXmlResult".equals(in.name())) {
        bean.setResult(in.intValue());
      } else {
        in.skip();
      }
    }
    return bean;
  }
}
