/*
 * Request bean for an amount and its registration date plus two optional identifying strings,
 * serialized through Axis2 ADB under the element name the caller supplies. localizador and
 * nifsujetopasivo are optional and tracked by has flags, which their setters keep equal to
 * non-null. importe and fechaalta have no flags and are required. getPullParser writes the
 * elements in the fixed order localizador, nifsujetopasivo, importe, fechaalta.
 */
package es.melsano.services;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class ImporteRequest
  implements ADBBean
{
  private String localizador;
  private boolean hasLocalizador = false;
  private String nifSujetoPasivo;
  private boolean hasNifSujetoPasivo = false;
  /**
   * Required value: if importe is still null when getPullParser runs, it throws.
   */
  private BigDecimal importe;
  private Calendar fechaAlta;
  
  public final void setLocalizador(String paramString)
  {
    if (paramString != null) {
      this.hasLocalizador = true;
    } else {
      this.hasLocalizador = false;
    }
    this.localizador = paramString;
  }
  
  public final void setNifSujetoPasivo(String paramString)
  {
    if (paramString != null) {
      this.hasNifSujetoPasivo = true;
    } else {
      this.hasNifSujetoPasivo = false;
    }
    this.nifSujetoPasivo = paramString;
  }
  
  public final void setImporte(BigDecimal paramBigDecimal)
  {
    this.importe = paramBigDecimal;
  }
  
  public final void setFechaAlta(Calendar paramCalendar)
  {
    this.fechaAlta = paramCalendar;
  }
  
  public XMLStreamReader getPullParser(QName paramQName)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    if (this.hasLocalizador)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "localizador"));
      if (this.localizador == null) {
        throw new RuntimeException("localizador cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.localizador));
    }
    if (this.hasNifSujetoPasivo)
    {
      localArrayList1.add(new QName("http://www.melsano.es/services/", "nifsujetopasivo"));
      if (this.nifSujetoPasivo == null) {
        throw new RuntimeException("nifsujetopasivo cannot be null!!");
      }
      localArrayList1.add(ConverterUtil.convertToString(this.nifSujetoPasivo));
    }
    localArrayList1.add(new QName("http://www.melsano.es/services/", "importe"));
    // The checks are nested, so importe is validated before fechaalta; if both are null, the error
    // names importe.
    if (this.importe != null)
    {
      // ConverterUtil renders the BigDecimal as text, and that text becomes the list entry that
      // follows the importe QName.
      localArrayList1.add(ConverterUtil.convertToString(this.importe));
      localArrayList1.add(new QName("http://www.melsano.es/services/", "fechaalta"));
      if (this.fechaAlta != null)
      {
        localArrayList1.add(ConverterUtil.convertToString(this.fechaAlta));
        return new ADBXMLStreamReaderImpl(paramQName, localArrayList1.toArray(), localArrayList2.toArray());
      }
      // Reached when importe is set but fechaAlta is null; no reader is returned.
      throw new RuntimeException("fechaalta cannot be null!!");
    }
    throw new RuntimeException("importe cannot be null!!");
  }
}
