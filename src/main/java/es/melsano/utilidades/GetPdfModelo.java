/*
 * Request bean with four optional text fields, each stored with its own presence flag by its
 * setter. getPullParser walks the flags in a fixed order: localizador, importeaingresar,
 * nifsujetopasivo, fechacreacion. For each flag that is set, it lists the child name followed by
 * its text, so any subset of the four may appear, from none to all. The child names are lowercased
 * forms of the field names, and XML names are case-sensitive.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetPdfModelo
    implements ADBBean {

    static {
        new QName("http://www.melsano.es/utilidades/", "GetPdfModelo", "ns1");
    }

     /**
     * field for Localizador
     */
    private String localizador;

    /**
     *
     * @param param Localizador
     */
    public final void setLocalizador(String param) {
        if (param != null)
            this.localizadorTracker = true;
        else
            this.localizadorTracker = false;

        this.localizador = param;
    }

    /**
     * True only while the last setLocalizador call passed a non-null value; the other three flags
     * follow the same rule with their own setters.
     */
    private boolean localizadorTracker = false;

     /**
     * field for ImporteAIngresar
     */
    private String importeAIngresar;

    /**
     *
     * @param param ImporteAIngresar
     */
    public final void setImporteAIngresar(String param) {
        if (param != null)
            this.importeAIngresarTracker = true;
        else
            this.importeAIngresarTracker = false;

        this.importeAIngresar = param;
    }

    private boolean importeAIngresarTracker = false;

     /**
     * field for NifSujetoPasivo
     */
    private String nifSujetoPasivo;

    /**
     *
     * @param param NifSujetoPasivo
     */
    public final void setNifSujetoPasivo(String param) {
        if (param != null)
            this.nifSujetoPasivoTracker = true;
        else
            this.nifSujetoPasivoTracker = false;

        this.nifSujetoPasivo = param;
    }

    private boolean nifSujetoPasivoTracker = false;

     /**
     * field for FechaCreacion
     */
    private String fechaCreacion;

    /**
     *
     * @param param FechaCreacion
     */
    public final void setFechaCreacion(String param) {
        if (param != null)
            this.fechaCreacionTracker = true;
        else
            this.fechaCreacionTracker = false;

        this.fechaCreacion = param;
    }

    private boolean fechaCreacionTracker = false;

    /**
     * Worked case: with only setLocalizador("A1") and setFechaCreacion("x") called, the list
     * becomes [localizador, "A1", fechacreacion, "x"]. The reader then yields those two children
     * in that order and skips the other two.
     */
    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();

        ArrayList attribList = new ArrayList();

        // Each block checks the flag, not the field, so a value can appear only through its
        // setter.
        if (this.localizadorTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "localizador"));

            if (localizador != null) {
                elementList.add(ConverterUtil.convertToString(localizador));
            } else {
                throw new RuntimeException("localizador cannot be null!!");
            }
        }

        if (this.importeAIngresarTracker) {
            // The element name is importeaingresar in lower case, not importeAIngresar; a
            // differently cased name would be a different element to the receiver.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "importeaingresar"));

            if (importeAIngresar != null) {
                elementList.add(ConverterUtil.convertToString(importeAIngresar));
            } else {
                throw new RuntimeException("importeaingresar cannot be null!!");
            }
        }

        if (this.nifSujetoPasivoTracker) {
            // The same lowercasing applies to nifsujetopasivo and, below, fechacreacion.
            elementList.add(new QName("http://www.melsano.es/utilidades/", "nifsujetopasivo"));

            if (nifSujetoPasivo != null) {
                elementList.add(ConverterUtil.convertToString(nifSujetoPasivo));
            } else {
                throw new RuntimeException("nifsujetopasivo cannot be null!!");
            }
        }

        if (this.fechaCreacionTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "fechacreacion"));

            if (fechaCreacion != null) {
                elementList.add(ConverterUtil.convertToString(fechaCreacion));
            } else {
                throw new RuntimeException("fechacreacion cannot be null!!");
            }
        }

        // The attribute list is always empty; only child elements are produced.
        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
