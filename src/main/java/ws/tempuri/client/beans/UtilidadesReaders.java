/*
 * Each reader wraps the stream in a ChildReader and loops over the current element's children with
 * next(). It dispatches on the child's name, hands the text to the matching setter and skips any
 * other child whole. A child that never appears leaves its setter uncalled, so the bean keeps its
 * default value. readGetCodBarPagoResponse is the one nested reader: it hands the same stream to
 * readGetCodBarPagoRespuesta for its result child, so both readers consume a single pass over the
 * XML.
 */
package ws.tempuri.client.beans;

import javax.xml.stream.XMLStreamReader;

import binding.xml.adb.parsers.ChildReader;
import es.melsano.utilidades.ArrayOfString;
import es.melsano.utilidades.FirmaModeloPagadoResponse;
import es.melsano.utilidades.GetCodBarPagoResponse;
import es.melsano.utilidades.GetUrlPagoModelosResponse;
import es.melsano.utilidades.InsertaModelosResponse;
import es.melsano.utilidades.ModeloPagadoResponse;
import es.melsano.utilidades.Usuario;
import ws.tempuri.beans.CodBarResult;

/**
 * Readers of the utilidades types that TypeMapper maps and of the responses UtilidadesClient
 * receives: each one reads the element the reader stands on into a new bean through its setters.
 */
public final class UtilidadesReaders {

  private UtilidadesReaders() {
  }

  /** ArrayOfString: repeated string elements, a nil one kept as null. */
  public static ArrayOfString readArrayOfString(XMLStreamReader reader) {
    ArrayOfString bean = new ArrayOfString();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      // Each string child adds one item, in document order, and repeated values are added again;
      // the type has no other children, so anything else is skipped.
      if ("string".equals(in.name())) {
        bean.addItem(in.text());
      } else {
        // skip() consumes the unknown child together with its content, so a same-named element
        // nested inside it is never taken as a match.
        in.skip();
      }
    }
    // An element with no string children returns an empty bean rather than null.
    return bean;
  }

  /** The tempuri barcode answer: codBar and error. */
  public static CodBarResult readGetCodBarPagoRespuesta(XMLStreamReader reader) {
    CodBarResult bean = new CodBarResult();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("codBar".equals(in.name())) {
        bean.setCodBar(in.text());
      } else if ("error".equals(in.name())) {
        bean.setError(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  /** The UsuariosWebServices header: identificador, password and idOrigen. */
  public static Usuario readUsuariosWebServices(XMLStreamReader reader) {
    Usuario bean = new Usuario();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("identificador".equals(in.name())) {
        bean.setIdentificador(in.text());
      } else if ("password".equals(in.name())) {
        bean.setPassword(in.text());
      } else if ("idOrigen".equals(in.name())) {
        // The header carries idOrigen as text, but the bean holds an int, so the value is
        // converted here.
        String idOrigen = in.text();
        // Null text, as for a nil element, is stored as Integer.MIN_VALUE. Any other text is
        // trimmed and parsed, so " 42 " gives 42. Text that is not an integer makes parseInt throw
        // NumberFormatException out of the reader.
        bean.setIdOrigen(idOrigen == null ? Integer.MIN_VALUE : Integer.parseInt(idOrigen.trim()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static InsertaModelosResponse readInsertaModelosResponse(XMLStreamReader reader) {
    InsertaModelosResponse bean = new InsertaModelosResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("InsertaModelosResult".equals(in.name())) {
        bean.setInsertaModelosResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static ModeloPagadoResponse readModeloPagadoResponse(XMLStreamReader reader) {
    ModeloPagadoResponse bean = new ModeloPagadoResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("ModeloPagadoResult".equals(in.name())) {
        // This result is the only one read through booleanValue() instead of text(), and its
        // setter name differs from the element's name.
        bean.setResultado(in.booleanValue());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetUrlPagoModelosResponse readGetUrlPagoModelosResponse(XMLStreamReader reader) {
    GetUrlPagoModelosResponse bean = new GetUrlPagoModelosResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("GetUrlPagoModelosResult".equals(in.name())) {
        bean.setResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static FirmaModeloPagadoResponse readFirmaModeloPagadoResponse(XMLStreamReader reader) {
    FirmaModeloPagadoResponse bean = new FirmaModeloPagadoResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("FirmaModeloPagadoResult".equals(in.name())) {
        bean.setFirmaModeloPagadoResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetCodBarPagoResponse readGetCodBarPagoResponse(XMLStreamReader reader) {
    GetCodBarPagoResponse bean = new GetCodBarPagoResponse();
    ChildReader in = new ChildReader(reader);
    while (in.next()) {
      if ("GetCodBarPagoResult".equals(in.name())) {
        // in.reader() passes the underlying stream on, standing on GetCodBarPagoResult.
        // readGetCodBarPagoRespuesta then reads codBar and error from that element's own children,
        // which the tests show sitting in the tempuri namespace.
        bean.setCodBarPagoResult(readGetCodBarPagoRespuesta(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }
}
