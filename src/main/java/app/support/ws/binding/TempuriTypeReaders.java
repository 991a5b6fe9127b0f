/*
 * Fills tempuri.org beans from an XML stream by walking down the tree. Each reader wraps the
 * stream in a ChildReader and dispatches every direct child by local name, either to a setter fed
 * with text or to a nested reader. Any other child is skipped with its whole content. A nested
 * reader gets the same XMLStreamReader standing on the child's start tag and returns once it sits
 * on that child's end tag, so the outer loop resumes at the next sibling. The array readers keep
 * only children of one name and always return a bean holding an array, which is empty when nothing
 * matches.
 */
package app.support.ws.binding;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamReader;

import binding.xml.adb.parsers.ChildReader;
import ws.tempuri.beans.AnexoList;
import ws.tempuri.beans.Casilla;
import ws.tempuri.beans.CodBarResult;
import ws.tempuri.beans.DetalleList;
import ws.tempuri.beans.DetallesBean;
import ws.tempuri.beans.LoginRequest;
import ws.tempuri.beans.ModDetalleGenerico;
import ws.tempuri.beans.ModDetalleGenericoList;
import ws.tempuri.beans.ModelosResult;

/**
 * Readers of the tempuri.org types that SuccessionTaxCalculator.readType maps: each one reads the
 * element the reader stands on into a new bean through its setters, nested types through their
 * own readers.
 */
public final class TempuriTypeReaders {

  private TempuriTypeReaders() {
  }

  /**
   * ModDetalleGenerico nests two levels deep. The detalles child goes through readArrayOfDetalle,
   * and each listaAnexos child goes through readArrayOfAnexo, whose Anexo items again hold a
   * Detalle array. A repeated child name calls its setter again, so the last occurrence wins.
   */
  public static ModDetalleGenerico readModDetalleGenerico(XMLStreamReader reader) {
    ModDetalleGenerico bean = new ModDetalleGenerico();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("detalles".equals(name)) bean.setDetalles(readArrayOfDetalle(in.reader()));
      else if ("listaAnexos1".equals(name)) bean.setListaAnexos1(readArrayOfAnexo(in.reader()));
      else if ("listaAnexos2".equals(name)) bean.setListaAnexos2(readArrayOfAnexo(in.reader()));
      else if ("listaAnexos3".equals(name)) bean.setListaAnexos3(readArrayOfAnexo(in.reader()));
      else in.skip();
    }
    return bean;
  }

  /**
   * Both fields stay as text. A child marked xsi:nil="true" or "1" sets null, because
   * ChildReader.text() returns null in that case.
   */
  public static CodBarResult readCodBarPagoRespuesta(XMLStreamReader reader) {
    CodBarResult bean = new CodBarResult();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("codBar".equals(name)) bean.setCodBar(in.text());
      else if ("error".equals(name)) bean.setError(in.text());
      else in.skip();
    }
    return bean;
  }

  public static Casilla readDetalle(XMLStreamReader reader) {
    Casilla bean = new Casilla();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("casilla".equals(name)) bean.setCasilla(in.text());
      else if ("valor".equals(name)) bean.setValor(in.text());
      else if ("codigo".equals(name)) bean.setCodigo(in.text());
      else in.skip();
    }
    return bean;
  }

  /**
   * Example: <listaAnexos1><Anexo/><Otro/><Anexo/></listaAnexos1> yields two DetallesBean entries,
   * and Otro is skipped with everything inside it.
   */
  public static AnexoList readArrayOfAnexo(XMLStreamReader reader) {
    ArrayList list = new ArrayList();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("Anexo".equals(in.name())) list.add(readAnexo(in.reader()));
      else in.skip();
    }
    AnexoList bean = new AnexoList();
    // The typed array given to toArray makes the cast hold, since the raw list only receives
    // DetallesBean values from readAnexo.
    bean.setAnexos((DetallesBean[]) list.toArray(new DetallesBean[list.size()]));
    return bean;
  }

  public static DetallesBean readAnexo(XMLStreamReader reader) {
    DetallesBean bean = new DetallesBean();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("detalles".equals(in.name())) bean.setDetalles(readArrayOfDetalle(in.reader()));
      else in.skip();
    }
    return bean;
  }

  public static ModelosResult readGetModelosRespuesta(XMLStreamReader reader) {
    ModelosResult bean = new ModelosResult();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("modelos".equals(name)) bean.setModelos(readArrayOfModDetalleGenerico(in.reader()));
      else if ("error".equals(name)) bean.setError(in.text());
      else in.skip();
    }
    return bean;
  }

  public static ModDetalleGenericoList readArrayOfModDetalleGenerico(XMLStreamReader reader) {
    ArrayList list = new ArrayList();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("MODDetalleGenerico".equals(in.name())) list.add(readModDetalleGenerico(in.reader()));
      else in.skip();
    }
    ModDetalleGenericoList bean = new ModDetalleGenericoList();
    bean.setModDetalleGenericos(
        (ModDetalleGenerico[]) list.toArray(new ModDetalleGenerico[list.size()]));
    return bean;
  }

  /**
   * Each Detalle child becomes a Casilla through readDetalle, so an empty detalles element gives a
   * zero-length Casilla array, not null.
   */
  public static DetalleList readArrayOfDetalle(XMLStreamReader reader) {
    ArrayList list = new ArrayList();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      if ("Detalle".equals(in.name())) list.add(readDetalle(in.reader()));
      else in.skip();
    }
    DetalleList bean = new DetalleList();
    bean.setDetalles((Casilla[]) list.toArray(new Casilla[list.size()]));
    return bean;
  }

  /**
   * idOrigen goes through ChildReader.intValue, which trims the text and converts it with Axis2's
   * ConverterUtil, so whitespace around the number is accepted.
   */
  public static LoginRequest readUsuariosWebServices(XMLStreamReader reader) {
    LoginRequest bean = new LoginRequest();
    for (ChildReader in = new ChildReader(reader); in.next();) {
      String name = in.name();
      if ("identificador".equals(name)) bean.setIdentificador(in.text());
      else if ("password".equals(name)) bean.setPassword(in.text());
      else if ("idOrigen".equals(name)) bean.setIdOrigen(in.intValue());
      else in.skip();
    }
    return bean;
  }
}
