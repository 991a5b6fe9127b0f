/*
 * Reads the succession service's SOAP payload elements into request and response beans, with one
 * public static reader per element type. Each reader opens a ChildReader on the given
 * XMLStreamReader and loops over the children. The child's local name picks a setter, its value
 * comes from text(), intValue(), booleanValue() or decimalValue(), and any other child goes to
 * skip(). Nested content is passed through in.reader() to a shared reader:
 * parseGetDatosExpedienteResult for expedientes, parseDatosDeModeloArray for model lists,
 * parsePagoResponse for payments and parseGuidArray for GUID lists. No state is kept between
 * calls. The caller must leave the reader standing on the element to be read.
 */
package succesions.ws.types.parsers;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.utils.ConverterUtil;

import binding.xml.adb.parsers.ChildReader;
import es.melsano.services.ChOrigenExpResponse;
import es.melsano.services.DatosDeExpedienteArrayBean;
import es.melsano.services.DatosDeModeloArrayBean;
import es.melsano.services.DesAsociaModelo;
import es.melsano.services.DesAsociaModeloResponse;
import es.melsano.services.EsCaducado;
import es.melsano.services.EsCaducadoByNRD;
import es.melsano.services.EsCaducadoByNRDResponse;
import es.melsano.services.EsCaducadoResponse;
import es.melsano.services.ExpedienteRequest;
import es.melsano.services.ExpedientesResponse;
import es.melsano.services.GetDatosExpediente;
import es.melsano.services.GetDatosExpedienteByNRD;
import es.melsano.services.GetDatosExpedienteByNRDResponse;
import es.melsano.services.GetDatosExpedienteResponse;
import es.melsano.services.GetListExpedientes;
import es.melsano.services.GetListExpedientesObj;
import es.melsano.services.GetListExpedientesObjResponse;
import es.melsano.services.GetListExpedientesResponse;
import es.melsano.services.GetModelosObj;
import es.melsano.services.GetModelosObjResponse;
import es.melsano.services.GetModelosRequest;
import es.melsano.services.GetModelosResponse;
import es.melsano.services.GetPdfPresentacionRequest;
import es.melsano.services.GetPdfPresentacionResponse;
import es.melsano.services.GetVersionRequest;
import es.melsano.services.GetVersionResponse;
import es.melsano.services.GetXmlModeloOBJResponse;
import es.melsano.services.GetXmlModeloObj;
import es.melsano.services.GetXmlModeloRequest;
import es.melsano.services.GetXmlModeloResponse;
import es.melsano.services.GuidArrayBean;
import es.melsano.services.ImporteRequest;
import es.melsano.services.IntArrayBean;
import es.melsano.services.ListarMarcas;
import es.melsano.services.ListarMarcasResponse;
import es.melsano.services.Localizador;
import es.melsano.services.LocalizadorResponse;
import es.melsano.services.ModelListRequest;
import es.melsano.services.ModelPresentedRequest;
import es.melsano.services.ModelPresentedResponse;
import es.melsano.services.ModelosResponse;
import es.melsano.services.PagarConCuentaResponse;
import es.melsano.services.PagarConTarjeta;
import es.melsano.services.PagarConTarjetaResponse;
import es.melsano.services.PagarImporteCero;
import es.melsano.services.PagarImporteCeroResponse;
import es.melsano.services.PagoResponse;
import es.melsano.services.PayByAccountRequest;
import es.melsano.services.ProcesaExpediente;
import es.melsano.services.ProcesaExpedienteResponse;
import es.melsano.services.StringBean120;
import es.melsano.services.UsuarioRegistrado;
import es.melsano.services.UsuarioRegistradoJ;
import es.melsano.services.UsuarioRegistradoJResponse;
import es.melsano.services.UsuarioRegistradoResponse;
import es.melsano.services.UsuariosWebServices;
import es.melsano.services.UsuariosWebServicesArgs;

/**
 * Readers of the SuccesionsServiceStub beans (services namespace): each one reads the element the
 * reader stands on into a new bean through its setters, nested types through their own readers.
 * Children are matched by local name; unknown ones are skipped.
 */
public final class SuccesionsServiceParsers {

  /**
   * Private and empty so that the class, which holds only static readers, cannot be instantiated.
   */
  private SuccesionsServiceParsers() {
  }

  /**
   * Reads the single int result. If ChOrigenExpResult is absent, setResult is never called. If it
   * repeats, the last one wins, because the setter runs again for each match. The other
   * single-field readers in this class behave the same way.
   */
  public static ChOrigenExpResponse parseChOrigenExpResponse(XMLStreamReader reader) {
    ChOrigenExpResponse bean = new ChOrigenExpResponse();
    // The loop runs until next() returns false. Each pass handles exactly one child, either by
    // reading its value or by skipping it.
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Names are compared with equals, so matching is exact and case-sensitive. An element with
      // the same letters in another case is skipped.
      if ("ChOrigenExpResult".equals(in.name())) bean.setResult(in.intValue());
      else in.skip();
    }
    return bean;
  }

  public static DesAsociaModelo parseDesAsociaModelo(XMLStreamReader reader) {
    DesAsociaModelo bean = new DesAsociaModelo();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Only the text of localizador is kept. The text is not trimmed or checked before it is
      // stored.
      if ("localizador".equals(in.name())) bean.setLocalizador(in.text());
      else in.skip();
    }
    return bean;
  }

  public static DesAsociaModeloResponse parseDesAsociaModeloResponse(XMLStreamReader reader) {
    DesAsociaModeloResponse bean = new DesAsociaModeloResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The result is read as a boolean through booleanValue(), unlike the text results of the
      // EsCaducado responses.
      if ("DesAsociaModeloResult".equals(in.name())) bean.setResult(in.booleanValue());
      else in.skip();
    }
    return bean;
  }

  public static EsCaducado parseEsCaducado(XMLStreamReader reader) {
    EsCaducado bean = new EsCaducado();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The name is read once per child so that the else-if chain compares the same value. A child
      // can set at most one field, and the four fields may arrive in any order.
      String name = in.name();
      // The field names here use mixed case (nifNotario). Inside an expediente the same data
      // arrives as nifnotario, and exact matching treats them as different elements.
      if ("nifNotario".equals(name)) bean.setNifNotario(in.text());
      else if ("protocolo".equals(name)) bean.setProtocolo(in.text());
      else if ("anyo".equals(name)) bean.setAnyo(in.text());
      else if ("fechaOtorgamiento".equals(name)) bean.setFechaOtorgamiento(in.text());
      else in.skip();
    }
    return bean;
  }

  public static EsCaducadoByNRD parseEsCaducadoByNRD(XMLStreamReader reader) {
    EsCaducadoByNRD bean = new EsCaducadoByNRD();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The element is nRD, with a lowercase n. It is compared exactly, so NRD or nrd would be
      // skipped.
      if ("nRD".equals(in.name())) bean.setNRD(in.text());
      else in.skip();
    }
    return bean;
  }

  public static EsCaducadoByNRDResponse parseEsCaducadoByNRDResponse(XMLStreamReader reader) {
    EsCaducadoByNRDResponse bean = new EsCaducadoByNRDResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The result is kept as raw text, not parsed into a boolean or date.
      if ("EsCaducadoByNRDResult".equals(in.name())) bean.setResult(in.text());
      else in.skip();
    }
    return bean;
  }

  public static EsCaducadoResponse parseEsCaducadoResponse(XMLStreamReader reader) {
    EsCaducadoResponse bean = new EsCaducadoResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Same shape as the by-NRD reader above, but with its own result element name.
      if ("EsCaducadoResult".equals(in.name())) bean.setResult(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetDatosExpediente parseGetDatosExpediente(XMLStreamReader reader) {
    GetDatosExpediente bean = new GetDatosExpediente();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // Reads the same four text children as parseEsCaducado, but fills a GetDatosExpediente bean.
      if ("nifNotario".equals(name)) bean.setNifNotario(in.text());
      else if ("protocolo".equals(name)) bean.setProtocolo(in.text());
      else if ("anyo".equals(name)) bean.setAnyo(in.text());
      else if ("fechaOtorgamiento".equals(name)) bean.setFechaOtorgamiento(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetDatosExpedienteByNRD parseGetDatosExpedienteByNRD(XMLStreamReader reader) {
    GetDatosExpedienteByNRD bean = new GetDatosExpedienteByNRD();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Only the nRD child is kept and its text is stored as is.
      if ("nRD".equals(in.name())) bean.setNRD(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetDatosExpedienteByNRDResponse parseGetDatosExpedienteByNRDResponse(
      XMLStreamReader reader) {
    GetDatosExpedienteByNRDResponse bean = new GetDatosExpedienteByNRDResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The result element's content is an expediente, so it is handed to the shared expediente
      // reader. Any other child of the response is skipped.
      if ("GetDatosExpedienteByNRDResult".equals(in.name())) {
        // in.reader() gives the nested reader the stream positioned on this child, so it reads the
        // child's own children.
        bean.setResult(parseGetDatosExpedienteResult(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetDatosExpedienteResponse parseGetDatosExpedienteResponse(XMLStreamReader reader) {
    GetDatosExpedienteResponse bean = new GetDatosExpedienteResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("GetDatosExpedienteResult".equals(in.name())) {
        // Uses the same expediente reader as the by-NRD response. Both responses therefore produce
        // identical ExpedienteRequest objects.
        bean.setResult(parseGetDatosExpedienteResult(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  /** An expediente (the type of the GetDatosExpediente results and of DatosDeExpediente). */
  public static ExpedienteRequest parseGetDatosExpedienteResult(XMLStreamReader reader) {
    // Builds one ExpedienteRequest. It is used for both GetDatosExpediente results and for every
    // DatosDeExpediente item inside GetListExpedientes_OBJResult. idexpediente, idtipo and
    // idOrigenExpediente go through intValue(). fechapresentacion is parsed as a dateTime, modelos
    // and iddocumentos are nested arrays, and the rest is text. Fields whose child is missing keep
    // whatever the new bean holds.
    ExpedienteRequest bean = new ExpedienteRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("idexpediente".equals(name)) bean.setIdExpediente(in.intValue());
      else if ("nrd".equals(name)) bean.setNrd(in.text());
      else if ("idtipo".equals(name)) bean.setIdTipo(in.intValue());
      else if ("codigo".equals(name)) bean.setCodigo(in.text());
      else if ("referencia".equals(name)) bean.setReferencia(in.text());
      else if ("nifnotario".equals(name)) bean.setNifNotario(in.text());
      else if ("nomnotario".equals(name)) bean.setNomNotario(in.text());
      else if ("idOrigenExpediente".equals(name)) bean.setIdOrigenExpediente(in.intValue());
      else if ("fechapresentacion".equals(name)) {
        // The text is read once into a local variable so the null check and the conversion use the
        // same value.
        String text = in.text();
        // When the text is null the setter is skipped and the field keeps its initial value.
        // Otherwise surrounding whitespace is trimmed before ConverterUtil.convertToDateTime
        // parses the value.
        if (text != null) bean.setFechaPresentacion(ConverterUtil.convertToDateTime(text.trim()));
      } else if ("modelos".equals(name)) bean.setModelos(parseDatosDeModeloArray(in.reader()));
      else if ("iddocumentos".equals(name)) bean.setIdDocumentos(parseIntArray(in.reader()));
      else in.skip();
    }
    return bean;
  }

  public static GetListExpedientes parseGetListExpedientes(XMLStreamReader reader) {
    GetListExpedientes bean = new GetListExpedientes();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // fechaIni and fechaFin are kept as plain text. No date parsing happens here, unlike
      // fechapresentacion in an expediente.
      if ("fechaIni".equals(name)) bean.setFechaIni(in.text());
      else if ("fechaFin".equals(name)) bean.setFechaFin(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetListExpedientesObj parseGetListExpedientesObj(XMLStreamReader reader) {
    GetListExpedientesObj bean = new GetListExpedientesObj();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // Same two text fields as parseGetListExpedientes, read into the Obj variant of the request.
      if ("fechaIni".equals(name)) bean.setFechaIni(in.text());
      else if ("fechaFin".equals(name)) bean.setFechaFin(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetListExpedientesObjResponse parseGetListExpedientesObjResponse(
      XMLStreamReader reader) {
    GetListExpedientesObjResponse bean = new GetListExpedientesObjResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // This result is read inline over three levels: the result element, then expedientes, then
      // DatosDeExpediente items. No separate reader exists for ExpedientesResponse.
      if ("GetListExpedientes_OBJResult".equals(in.name())) {
        // A fresh ExpedientesResponse is made for each result element. If the result element
        // repeats, the later one replaces the earlier one through setListResult.
        ExpedientesResponse result = new ExpedientesResponse();
        for (ChildReader sub = new ChildReader(in.reader()); sub.next();) {
          if ("expedientes".equals(sub.name())) {
            // Collects the items of one expedientes element in document order. Children other than
            // DatosDeExpediente are skipped and add nothing.
            ArrayList list = new ArrayList();
            for (ChildReader item = new ChildReader(sub.reader()); item.next();) {
              if ("DatosDeExpediente".equals(item.name())) {
                // Each item is read by the shared expediente reader. For example, two
                // DatosDeExpediente children give a list of two ExpedienteRequest objects.
                list.add(parseGetDatosExpedienteResult(item.reader()));
              } else {
                item.skip();
              }
            }
            DatosDeExpedienteArrayBean array = new DatosDeExpedienteArrayBean();
            // toArray is given an array of the list's exact size, so the result is a typed
            // ExpedienteRequest array. An expedientes element with no items gives a zero-length
            // array, not null.
            array.setDatosDeExpediente(
                (ExpedienteRequest[]) list.toArray(new ExpedienteRequest[list.size()]));
            result.setExpedientes(array);
          } else if ("error".equals(sub.name())) {
            // The error text is stored next to the expedientes. A response may carry both, and
            // neither depends on the other.
            result.setError(sub.text());
          } else {
            sub.skip();
          }
        }
        // The result is set after its loop finishes. It is set even if the result element had no
        // children, giving an ExpedientesResponse with no fields set.
        bean.setListResult(result);
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetListExpedientesResponse parseGetListExpedientesResponse(XMLStreamReader reader) {
    GetListExpedientesResponse bean = new GetListExpedientesResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // This variant returns the list as a single text value, not as parsed expedientes.
      if ("GetListExpedientesResult".equals(in.name())) bean.setResult(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetModelosObj parseGetModelosObj(XMLStreamReader reader) {
    GetModelosObj bean = new GetModelosObj();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // Three text fields. idTipoModelo stays text even though its name suggests an id.
      if ("fechaIni".equals(name)) bean.setFechaIni(in.text());
      else if ("fechaFin".equals(name)) bean.setFechaFin(in.text());
      else if ("idTipoModelo".equals(name)) bean.setIdTipoModelo(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetModelosObjResponse parseGetModelosObjResponse(XMLStreamReader reader) {
    GetModelosObjResponse bean = new GetModelosObjResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Same inline pattern as the expedientes result, but the modelos child goes to
      // parseDatosDeModeloArray.
      if ("GetModelos_OBJResult".equals(in.name())) {
        ModelosResponse result = new ModelosResponse();
        for (ChildReader sub = new ChildReader(in.reader()); sub.next();) {
          // sub.reader() positions the array reader on this modelos element so it reads the
          // DatosDeModelo children inside it.
          if ("modelos".equals(sub.name())) result.setModelos(parseDatosDeModeloArray(sub.reader()));
          else if ("error".equals(sub.name())) result.setError(sub.text());
          else sub.skip();
        }
        // The ModelosResponse is attached even when the result element was empty.
        bean.setResult(result);
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetModelosRequest parseGetModelosRequest(XMLStreamReader reader) {
    GetModelosRequest bean = new GetModelosRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // Same three text fields as parseGetModelosObj, filling the request bean.
      if ("fechaIni".equals(name)) bean.setFechaIni(in.text());
      else if ("fechaFin".equals(name)) bean.setFechaFin(in.text());
      else if ("idTipoModelo".equals(name)) bean.setIdTipoModelo(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetModelosResponse parseGetModelosResponse(XMLStreamReader reader) {
    GetModelosResponse bean = new GetModelosResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The model list arrives here as text, not as nested elements.
      if ("GetModelosResult".equals(in.name())) bean.setResult(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetPdfPresentacionRequest parseGetPdfPresentacionRequest(XMLStreamReader reader) {
    GetPdfPresentacionRequest bean = new GetPdfPresentacionRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Reads only nRD; the PDF itself comes back in the response.
      if ("nRD".equals(in.name())) bean.setNRD(in.text());
      else in.skip();
    }
    return bean;
  }

  /** The PDF travels as base64Binary text. */
  public static GetPdfPresentacionResponse parseGetPdfPresentacionResponse(XMLStreamReader reader) {
    GetPdfPresentacionResponse bean = new GetPdfPresentacionResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("GetPdfPresentacionResult".equals(in.name())) {
        // The text is read once so the null test and the decoding use the same value.
        String text = in.text();
        // Whitespace is trimmed before ConverterUtil.convertToBase64Binary decodes the text. A
        // null text sets the result explicitly to null, whereas null dates elsewhere leave the
        // setter uncalled.
        bean.setResult(text == null ? null : ConverterUtil.convertToBase64Binary(text.trim()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetVersionRequest parseGetVersionRequest(XMLStreamReader reader) {
    GetVersionRequest bean = new GetVersionRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // IDApp is read as an int and stored through setIdApp.
      if ("IDApp".equals(in.name())) bean.setIdApp(in.intValue());
      else in.skip();
    }
    return bean;
  }

  public static GetVersionResponse parseGetVersionResponse(XMLStreamReader reader) {
    GetVersionResponse bean = new GetVersionResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The version is stored as text.
      if ("GetVersionResult".equals(in.name())) bean.setResult(in.text());
      else in.skip();
    }
    return bean;
  }

  /**
   * The model list is a deep tree of optional model sections (M041...M666) with no readers of
   * their own; only the result element's presence is read, its sections are skipped.
   */
  public static GetXmlModeloOBJResponse parseGetXmlModeloOBJResponse(XMLStreamReader reader) {
    // Reads a GetXmlModeloOBJResponse without any of its model content.
    GetXmlModeloOBJResponse bean = new GetXmlModeloOBJResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // When the result element is found, skip() discards its whole section tree. A new, empty
      // ModelListRequest is then stored. A non-null result only shows that the element was
      // present; it carries no data from the stream.
      if ("GetXmlModelo_OBJResult".equals(in.name())) {
        in.skip();
        bean.setResult(new ModelListRequest());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static GetXmlModeloObj parseGetXmlModeloObj(XMLStreamReader reader) {
    GetXmlModeloObj bean = new GetXmlModeloObj();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Only localizador is kept.
      if ("localizador".equals(in.name())) bean.setLocalizador(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetXmlModeloRequest parseGetXmlModeloRequest(XMLStreamReader reader) {
    GetXmlModeloRequest bean = new GetXmlModeloRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Same single text field as parseGetXmlModeloObj, filling the request bean.
      if ("localizador".equals(in.name())) bean.setLocalizador(in.text());
      else in.skip();
    }
    return bean;
  }

  public static GetXmlModeloResponse parseGetXmlModeloResponse(XMLStreamReader reader) {
    GetXmlModeloResponse bean = new GetXmlModeloResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The model XML is returned as one text value.
      if ("GetXmlModeloResult".equals(in.name())) bean.setResult(in.text());
      else in.skip();
    }
    return bean;
  }

  /** ListarMarcas has no children. */
  public static ListarMarcas parseListarMarcas(XMLStreamReader reader) {
    // Every child is skipped, so the loop only moves the stream past the element's content. The
    // bean is created only after the loop ends.
    for (ChildReader in = new ChildReader(reader); in.next();) {
      in.skip();
    }
    return new ListarMarcas();
  }

  public static ListarMarcasResponse parseListarMarcasResponse(XMLStreamReader reader) {
    ListarMarcasResponse bean = new ListarMarcasResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The result goes to setValue, not setResult, so the bean's field name differs from the
      // element name.
      if ("ListarMarcasResult".equals(in.name())) bean.setValue(in.text());
      else in.skip();
    }
    return bean;
  }

  public static Localizador parseLocalizador(XMLStreamReader reader) {
    Localizador bean = new Localizador();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The element is Modelo with a capital M, and it is matched exactly.
      if ("Modelo".equals(in.name())) bean.setModelo(in.text());
      else in.skip();
    }
    return bean;
  }

  public static LocalizadorResponse parseLocalizadorResponse(XMLStreamReader reader) {
    LocalizadorResponse bean = new LocalizadorResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // As in ListarMarcasResponse, the result text is stored through setValue.
      if ("LocalizadorResult".equals(in.name())) bean.setValue(in.text());
      else in.skip();
    }
    return bean;
  }

  public static ModelPresentedRequest parseModelPresentedRequest(XMLStreamReader reader) {
    ModelPresentedRequest bean = new ModelPresentedRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The localizador element is stored through setLocator; the element name and the setter name
      // differ.
      if ("localizador".equals(in.name())) bean.setLocator(in.text());
      else in.skip();
    }
    return bean;
  }

  public static ModelPresentedResponse parseModelPresentedResponse(XMLStreamReader reader) {
    ModelPresentedResponse bean = new ModelPresentedResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The element is ModeloPresentadoResult, not a name built from the bean, and it is read as a
      // boolean.
      if ("ModeloPresentadoResult".equals(in.name())) bean.setResult(in.booleanValue());
      else in.skip();
    }
    return bean;
  }

  public static PagarConCuentaResponse parsePagarConCuentaResponse(XMLStreamReader reader) {
    PagarConCuentaResponse bean = new PagarConCuentaResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("PagarConCuentaResult".equals(in.name())) {
        // The payment result is read by parsePagoResponse, which is shared with the card and
        // zero-amount responses.
        bean.setPagarConCuentaResult(parsePagoResponse(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static PagarConTarjeta parsePagarConTarjeta(XMLStreamReader reader) {
    PagarConTarjeta bean = new PagarConTarjeta();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // refsModelos is a nested list read by parseGuidArray. The four card fields are plain text,
      // stored without trimming or checks.
      if ("refsModelos".equals(name)) bean.setRefsModelos(parseGuidArray(in.reader()));
      else if ("numeroTarjeta".equals(name)) bean.setNumeroTarjeta(in.text());
      else if ("caducidadTarjeta".equals(name)) bean.setCaducidadTarjeta(in.text());
      else if ("titularTarjeta".equals(name)) bean.setTitularTarjeta(in.text());
      else if ("cvvTarjeta".equals(name)) bean.setCvvTarjeta(in.text());
      else in.skip();
    }
    return bean;
  }

  public static PagarConTarjetaResponse parsePagarConTarjetaResponse(XMLStreamReader reader) {
    PagarConTarjetaResponse bean = new PagarConTarjetaResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("PagarConTarjetaResult".equals(in.name())) {
        // Same shared payment reader as the account response.
        bean.setPagarConTarjetaResult(parsePagoResponse(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static PagarImporteCero parsePagarImporteCero(XMLStreamReader reader) {
    PagarImporteCero bean = new PagarImporteCero();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Only the GUID list is read; this request carries no account or card fields.
      if ("refsModelos".equals(in.name())) bean.setRefsModelos(parseGuidArray(in.reader()));
      else in.skip();
    }
    return bean;
  }

  public static PagarImporteCeroResponse parsePagarImporteCeroResponse(XMLStreamReader reader) {
    PagarImporteCeroResponse bean = new PagarImporteCeroResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("PagarImporteCeroResult".equals(in.name())) {
        // Same shared payment reader as the other two payment responses.
        bean.setPagarImporteCeroResult(parsePagoResponse(in.reader()));
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static PayByAccountRequest parsePayByAccountRequest(XMLStreamReader reader) {
    PayByAccountRequest bean = new PayByAccountRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // The Spanish element names map to English setters: refsModelos to setModelRefs,
      // numeroCuenta to setAccountNumber, nifTitular to setHolderNif, and nifRepresentante1 and 2
      // to the two representative setters.
      if ("refsModelos".equals(name)) bean.setModelRefs(parseGuidArray(in.reader()));
      else if ("numeroCuenta".equals(name)) bean.setAccountNumber(in.text());
      else if ("nifTitular".equals(name)) bean.setHolderNif(in.text());
      else if ("nifRepresentante1".equals(name)) bean.setRepresentative1Nif(in.text());
      else if ("nifRepresentante2".equals(name)) bean.setRepresentative2Nif(in.text());
      else in.skip();
    }
    return bean;
  }

  public static ProcesaExpediente parseProcesaExpediente(XMLStreamReader reader) {
    ProcesaExpediente bean = new ProcesaExpediente();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // liquidacion600 is kept as one text value.
      if ("liquidacion600".equals(in.name())) bean.setLiquidacion600(in.text());
      else in.skip();
    }
    return bean;
  }

  public static ProcesaExpedienteResponse parseProcesaExpedienteResponse(XMLStreamReader reader) {
    ProcesaExpedienteResponse bean = new ProcesaExpedienteResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // The processing result is stored as text.
      if ("ProcesaExpedienteResult".equals(in.name())) bean.setProcesaExpedienteResult(in.text());
      else in.skip();
    }
    return bean;
  }

  public static UsuarioRegistrado parseUsuarioRegistrado(XMLStreamReader reader) {
    UsuarioRegistrado bean = new UsuarioRegistrado();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Only nif is read.
      if ("nif".equals(in.name())) bean.setNif(in.text());
      else in.skip();
    }
    return bean;
  }

  public static UsuarioRegistradoJ parseUsuarioRegistradoJ(XMLStreamReader reader) {
    UsuarioRegistradoJ bean = new UsuarioRegistradoJ();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // The two NIFs, nifFisico and nifJuridico, are read into separate fields in any order.
      if ("nifFisico".equals(name)) bean.setNifFisico(in.text());
      else if ("nifJuridico".equals(name)) bean.setNifJuridico(in.text());
      else in.skip();
    }
    return bean;
  }

  public static UsuarioRegistradoJResponse parseUsuarioRegistradoJResponse(XMLStreamReader reader) {
    UsuarioRegistradoJResponse bean = new UsuarioRegistradoJResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("UsuarioRegistradoJResult".equals(in.name())) {
        // The result is stored as text, with no conversion.
        bean.setUsuarioRegistradoJResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  public static UsuarioRegistradoResponse parseUsuarioRegistradoResponse(XMLStreamReader reader) {
    UsuarioRegistradoResponse bean = new UsuarioRegistradoResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("UsuarioRegistradoResult".equals(in.name())) {
        // The result is stored as text, with no conversion.
        bean.setUsuarioRegistradoResult(in.text());
      } else {
        in.skip();
      }
    }
    return bean;
  }

  /** The header element holds the user's fields directly. */
  public static UsuariosWebServices parseUsuariosWebServices(XMLStreamReader reader) {
    // The fields are collected into a separate args object first. The wrapper bean is built after
    // the loop, so it always holds exactly one args object. If the header has no known children,
    // that args object is new and has no fields set.
    UsuariosWebServicesArgs args = new UsuariosWebServicesArgs();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("identificador".equals(name)) args.setIdentificador(in.text());
      else if ("password".equals(name)) args.setPassword(in.text());
      else if ("idOrigen".equals(name)) args.setIdOrigen(in.intValue());
      else in.skip();
    }
    UsuariosWebServices bean = new UsuariosWebServices();
    bean.setUsuariosWebServicesArgs(args);
    return bean;
  }

  /**
   * Reads a payment result shared by the three payment responses. The element names here are
   * capitalised (RefPago, Pagado, Error), so a lowercase error would be skipped.
   */
  private static PagoResponse parsePagoResponse(XMLStreamReader reader) {
    PagoResponse bean = new PagoResponse();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      // RefPago is wrapped in a StringBean120 by parseString. When the text is null, setRefPago
      // receives null.
      if ("RefPago".equals(name)) bean.setRefPago(parseString(in));
      else if ("Pagado".equals(name)) bean.setPagado(in.booleanValue());
      else if ("Error".equals(name)) bean.setError(in.text());
      else in.skip();
    }
    return bean;
  }

  private static GuidArrayBean parseGuidArray(XMLStreamReader reader) {
    // Collects the guid children in document order. For example, three guid elements give an array
    // of length 3.
    ArrayList list = new ArrayList();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // parseString returns null for a null text, and that null is added as is. The resulting
      // array can therefore hold null entries in those positions.
      if ("guid".equals(in.name())) list.add(parseString(in));
      else in.skip();
    }
    GuidArrayBean bean = new GuidArrayBean();
    // A sized array keeps the element type StringBean120. With no guid children the array is
    // empty, not null.
    bean.setGuid((StringBean120[]) list.toArray(new StringBean120[list.size()]));
    return bean;
  }

  /**
   * Takes the ChildReader rather than an XMLStreamReader because it reads the text of the child
   * the loop is on.
   */
  private static StringBean120 parseString(ChildReader in) {
    String text = in.text();
    // A null text gives null, not a bean. Any other text, including an empty one, is stored
    // untrimmed in a new StringBean120.
    if (text == null) {
      return null;
    }
    StringBean120 bean = new StringBean120();
    bean.setValue(text);
    return bean;
  }

  private static DatosDeModeloArrayBean parseDatosDeModeloArray(XMLStreamReader reader) {
    // Builds one ImporteRequest per DatosDeModelo child, in document order.
    ArrayList list = new ArrayList();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Children that are not DatosDeModelo are skipped, and continue moves straight on to the
      // next sibling.
      if (!"DatosDeModelo".equals(in.name())) {
        in.skip();
        continue;
      }
      ImporteRequest item = new ImporteRequest();
      // The inner loop reads the item's own children. localizador and nifsujetopasivo are text,
      // importe goes through decimalValue(), and fechaalta is a dateTime.
      for (ChildReader sub = new ChildReader(in.reader()); sub.next();) {
        String name = sub.name();
        if ("localizador".equals(name)) item.setLocalizador(sub.text());
        else if ("nifsujetopasivo".equals(name)) item.setNifSujetoPasivo(sub.text());
        else if ("importe".equals(name)) item.setImporte(sub.decimalValue());
        else if ("fechaalta".equals(name)) {
          String text = sub.text();
          // A null fechaalta leaves the setter uncalled. Otherwise the text is trimmed before
          // conversion, the same as fechapresentacion.
          if (text != null) item.setFechaAlta(ConverterUtil.convertToDateTime(text.trim()));
        } else sub.skip();
      }
      // The item is added even if none of its children matched. An empty DatosDeModelo therefore
      // still adds a bean with no fields set.
      list.add(item);
    }
    DatosDeModeloArrayBean bean = new DatosDeModeloArrayBean();
    // Zero DatosDeModelo children give a zero-length ImporteRequest array.
    bean.setDatosDeModelo((ImporteRequest[]) list.toArray(new ImporteRequest[list.size()]));
    return bean;
  }

  private static IntArrayBean parseIntArray(XMLStreamReader reader) {
    // Two passes are used because the count is not known up front. The first pass boxes each int
    // into the list, and the second copies the values into a primitive array.
    ArrayList list = new ArrayList();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      // Only int children count. For example, int children holding 3 and 7 give a list of two
      // Integers and then the array {3, 7}.
      if ("int".equals(in.name())) list.add(Integer.valueOf(in.intValue()));
      else in.skip();
    }
    // The array is sized from the list, so no children give a zero-length array, never null.
    int[] values = new int[list.size()];
    for (int i = 0; i < values.length; i++) {
      // Each entry is cast back to Integer because the list is raw. Only Integer values are added
      // above, so the cast matches.
      values[i] = ((Integer) list.get(i)).intValue();
    }
    IntArrayBean bean = new IntArrayBean();
    bean.setInt(values);
    return bean;
  }
}
