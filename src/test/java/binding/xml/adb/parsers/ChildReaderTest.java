/*
 * The tests run the generated response readers over small XML strings parsed by the platform's
 * StAX factory. The cases are a decoy child with the right name nested inside an unknown element,
 * an empty response, a nil child, and children in a different namespace from their parent. The nil
 * case and the empty-element case are set side by side: one must yield null and the other an empty
 * string.
 */
package binding.xml.adb.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.junit.Test;

import es.bralera.succesions.ws.GetVersionResponse;
import es.bralera.succesions.ws.LocalizadorResponse;
import es.melsano.utilidades.GetCodBarPagoResponse;

/**
 * The response readers: children matched by local name in any namespace, unknown ones skipped
 * whole, xsi:nil kept as null.
 */
public class ChildReaderTest {

  /**
   * The stream is returned unadvanced, before its root element, which is the position from which
   * the readers expect to start.
   */
  private static XMLStreamReader reader(String xml) throws Exception {
    return XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
  }

  @Test
  public void unknownChildrenAreSkippedWithTheirContent() throws Exception {
    // The first GetVersionResult sits inside Other, so it is skipped along with Other; only the
    // direct child, "2.1", may reach the bean.
    GetVersionResponse response = SmServiceReaders.parseGetVersionResponse(reader(
        "<GetVersionResponse xmlns='http://www.melsano.es/services/'>"
        + "<Other><GetVersionResult>wrong</GetVersionResult></Other>"
        + "<GetVersionResult>2.1</GetVersionResult></GetVersionResponse>"));
    assertEquals("2.1", response.getResult());
  }

  @Test
  public void missingResultLeavesNull() throws Exception {
    // A self-closing root has no children, so no setter runs and the result stays null.
    LocalizadorResponse response = SmServiceReaders.parseLocalizadorResponse(reader(
        "<LocalizadorResponse/>"));
    assertNull(response.getResult());
  }

  @Test
  public void nilTextStaysNull() throws Exception {
    // codBar is declared xsi:nil and must come back null, while its sibling error still gets its
    // text.
    ws.tempuri.beans.CodBarResult result = ws.tempuri.client.beans.UtilidadesReaders
        .readGetCodBarPagoRespuesta(reader("<r xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
        + "<codBar xsi:nil='true'/><error>Localizador desconocido</error></r>"));
    assertNull(result.getCodBar());
    assertEquals("Localizador desconocido", result.getError());
  }

  @Test
  public void barcodeResultIsReadFromTheTempuriNamespace() throws Exception {
    // The response is in the utilidades namespace and its result's children are in tempuri, yet
    // both are matched. The empty <error/> element gives "", not null, which sets it apart from
    // the nil case.
    GetCodBarPagoResponse response = ws.tempuri.client.beans.UtilidadesReaders.readGetCodBarPagoResponse(
        reader("<GetCodBarPagoResponse xmlns='http://www.melsano.es/utilidades/'>"
        + "<GetCodBarPagoResult><codBar xmlns='http://tempuri.org/'>9052</codBar>"
        + "<error xmlns='http://tempuri.org/'/></GetCodBarPagoResult></GetCodBarPagoResponse>"));
    assertEquals("9052", response.getCodBarPagoResult().getCodBar());
    assertEquals("", response.getCodBarPagoResult().getError());
  }
}
