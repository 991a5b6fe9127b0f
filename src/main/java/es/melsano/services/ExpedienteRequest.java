/*
 * Request bean for an expediente record, serialized through Axis2 ADB as an ordered sequence of
 * child elements under the element name the caller supplies. Each String or bean setter also sets
 * a matching has flag to whether its argument is non-null, and getPullParser reads those flags to
 * leave out optional elements. The int fields idexpediente, idtipo and idOrigenExpediente are
 * always written, fechapresentacion is mandatory, and the rest are optional. Element order in the
 * output follows the order of the add calls in getPullParser, not the order in which the setters
 * are called.
 */
package es.melsano.services;

import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ExpedienteRequest
  implements ADBBean
{
  private int idExpediente;
  private String nrd;
  /**
   * Each has flag is false until its setter receives a non-null value, and it drops back to false
   * when the setter gets null; passing null is therefore how an optional element is removed.
   */
  private boolean hasNrd = false;
  private int idTipo;
  private String codigo;
  private boolean hasCodigo = false;
  private String referencia;
  private boolean hasReferencia = false;
  private String nifNotario;
  private boolean hasNifNotario = false;
  private String nomNotario;
  private boolean hasNomNotario = false;
  private int idOrigenExpediente;
  /**
   * This field has no presence flag: fechaPresentacion is mandatory and must be set before
   * getPullParser is called, or serialization fails.
   */
  private Calendar fechaPresentacion;
  /**
   * The nested beans for modelos and iddocumentos go into the list as objects, and the stream
   * reader expands each into its own child content.
   */
  private DatosDeModeloArrayBean modelos;
  private boolean hasModelos = false;
  private IntArrayBean idDocumentos;
  private boolean hasIdDocumentos = false;
  
  public final void setIdExpediente(int paramInt)
  {
    this.idExpediente = paramInt;
  }
  
  public final void setNrd(String paramString)
  {
    if (paramString != null) {
      this.hasNrd = true;
    } else {
      this.hasNrd = false;
    }
    this.nrd = paramString;
  }
  
  public final void setIdTipo(int paramInt)
  {
    this.idTipo = paramInt;
  }
  
  public final void setCodigo(String paramString)
  {
    if (paramString != null) {
      this.hasCodigo = true;
    } else {
      this.hasCodigo = false;
    }
    this.codigo = paramString;
  }
  
  public final void setReferencia(String paramString)
  {
    if (paramString != null) {
      this.hasReferencia = true;
    } else {
      this.hasReferencia = false;
    }
    this.referencia = paramString;
  }
  
  public final void setNifNotario(String paramString)
  {
    if (paramString != null) {
      this.hasNifNotario = true;
    } else {
      this.hasNifNotario = false;
    }
    this.nifNotario = paramString;
  }
  
  public final void setNomNotario(String paramString)
  {
    if (paramString != null) {
      this.hasNomNotario = true;
    } else {
      this.hasNomNotario = false;
    }
    this.nomNotario = paramString;
  }
  
  public final void setIdOrigenExpediente(int paramInt)
  {
    this.idOrigenExpediente = paramInt;
  }
  
  public final void setFechaPresentacion(Calendar paramCalendar)
  {
    this.fechaPresentacion = paramCalendar;
  }
  
  public final void setModelos(DatosDeModeloArrayBean paramDatosDeModeloArrayBean)
  {
    if (paramDatosDeModeloArrayBean != null) {
      this.hasModelos = true;
    } else {
      this.hasModelos = false;
    }
    this.modelos = paramDatosDeModeloArrayBean;
  }
  
  public final void setIdDocumentos(IntArrayBean paramIntArrayBean)
  {
    if (paramIntArrayBean != null) {
      this.hasIdDocumentos = true;
    } else {
      this.hasIdDocumentos = false;
    }
    this.idDocumentos = paramIntArrayBean;
  }
  
  /**
   * Builds one flat list of alternating QName and value entries. For example, with idExpediente 7,
   * nrd set, no other optional value and a date set, the list is idexpediente, "7", nrd, its text,
   * idtipo, "0", idOrigenExpediente, "0", fechapresentacion, the date text.
   */
  public XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    // The second list holds attributes and stays empty, so the element carries no XML attributes.
    ArrayList localArrayList2 = new ArrayList();
    localArrayList1.add(new QName("http://www.melsano.es/services/", "idexpediente"));
    
    localArrayList1.add(ConverterUtil.convertToString(this.idExpediente));
    if (this.hasNrd)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "nrd"));
      if (this.nrd == null) {
        throw new RuntimeException("nrd cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.nrd));
    }
    localArrayList1.add(new QName("http://www.melsano.es/services/", "idtipo"));
    
    localArrayList1.add(ConverterUtil.convertToString(this.idTipo));
    if (this.hasCodigo)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "codigo"));
      if (this.codigo == null) {
        throw new RuntimeException("codigo cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.codigo));
    }
    if (this.hasReferencia)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "referencia"));
      if (this.referencia == null) {
        throw new RuntimeException("referencia cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.referencia));
    }
    if (this.hasNifNotario)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "nifnotario"));
      if (this.nifNotario == null) {
        throw new RuntimeException("nifnotario cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.nifNotario));
    }
    if (this.hasNomNotario)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "nomnotario"));
      if (this.nomNotario == null) {
        throw new RuntimeException("nomnotario cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.nomNotario));
    }
    // This name is mixed case while its neighbours are lower case. XML names are case-sensitive,
    // so any change to this spelling changes the element that is sent.
    localArrayList1.add(new QName("http://www.melsano.es/services/", "idOrigenExpediente"));
    
    localArrayList1.add(ConverterUtil.convertToString(this.idOrigenExpediente));
    
    // The name is added before the null check, but if the date is null the exception discards the
    // partial list.
    localArrayList1.add(new QName("http://www.melsano.es/services/", "fechapresentacion"));
    if (this.fechaPresentacion != null)
    {
      localArrayList1.add(ConverterUtil.convertToString(this.fechaPresentacion));
      // modelos and iddocumentos are reached only after the date check passes, so in the output
      // they always follow fechapresentacion.
      if (this.hasModelos)
      {
        localArrayList1.add(new QName("http://www.melsano.es/services/", "modelos"));
        if (this.modelos == null) {
          throw new RuntimeException("modelos cannot be null!!");
        }
        localArrayList1.add(this.modelos);
      }
      if (this.hasIdDocumentos)
      {
        localArrayList1.add(new QName("http://www.melsano.es/services/", "iddocumentos"));
        if (this.idDocumentos == null) {
          throw new RuntimeException("iddocumentos cannot be null!!");
        }
        localArrayList1.add(this.idDocumentos);
      }
      return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
    }
    // A missing fechaPresentacion stops the whole serialization with a RuntimeException; the
    // element is never sent empty.
    throw new RuntimeException("fechapresentacion cannot be null!!");
  }
}
