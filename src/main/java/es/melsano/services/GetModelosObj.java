/*
 * Carries three optional strings for a GetModelos_OBJ request, fechaIni, fechaFin and
 * idTipoModelo, and exposes them as a pull parser. Each setter updates a value and its presence
 * flag together. getPullParser reads the flags in a fixed order to build a list of child names and
 * text values. Fields left unset, or set to null, are left out of the output instead of being
 * written as empty elements.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetModelosObj implements ADBBean
{
    private String localFechaIni;
    /**
     * Each Present flag says whether its paired field holds a non-null string. The constructor
     * sets all three to false, so a fresh bean serializes with no children.
     */
    private boolean localFechaIniPresent;
    private String localFechaFin;
    private boolean localFechaFinPresent;
    private String localIdTipoModelo;
    private boolean localIdTipoModeloPresent;
    
    public GetModelosObj() {
        this.localFechaIniPresent = false;
        this.localFechaFinPresent = false;
        this.localIdTipoModeloPresent = false;
    }
    
    /**
     * Passing null clears the value and hides fechaIni from the output rather than writing an
     * empty element.
     */
    public final void setFechaIni(final String localFechaIni) {
        if (localFechaIni != null) {
            this.localFechaIniPresent = true;
        }
        else {
            this.localFechaIniPresent = false;
        }
        this.localFechaIni = localFechaIni;
    }
    
    public final void setFechaFin(final String localFechaFin) {
        if (localFechaFin != null) {
            this.localFechaFinPresent = true;
        }
        else {
            this.localFechaFinPresent = false;
        }
        this.localFechaFin = localFechaFin;
    }
    
    public final void setIdTipoModelo(final String localIdTipoModelo) {
        if (localIdTipoModelo != null) {
            this.localIdTipoModeloPresent = true;
        }
        else {
            this.localIdTipoModeloPresent = false;
        }
        this.localIdTipoModelo = localIdTipoModelo;
    }
    
    /**
     * Children always appear in the order fechaIni, fechaFin, idTipoModelo, whatever the order of
     * the setter calls. For example, with fechaIni "a" and idTipoModelo "5" set, the list is
     * [fechaIni, "a", idTipoModelo, "5"], and the reader emits two child elements holding that
     * text.
     */
    public XMLStreamReader getPullParser(final QName qName) {
        final ArrayList list = new ArrayList();
        final ArrayList attribList = new ArrayList();
        if (this.localFechaIniPresent) {
            list.add(new QName("http://www.melsano.es/services/", "fechaIni"));
            // Each null check restates the setter's pairing: a true flag always comes with a
            // non-null field.
            if (this.localFechaIni == null) {
                throw new RuntimeException("fechaIni cannot be null!!");
            }
            // Each value enters the list as a String, so the reader writes it as the element's
            // text content.
            list.add(ConverterUtil.convertToString(this.localFechaIni));
        }
        if (this.localFechaFinPresent) {
            list.add(new QName("http://www.melsano.es/services/", "fechaFin"));
            if (this.localFechaFin == null) {
                throw new RuntimeException("fechaFin cannot be null!!");
            }
            list.add(ConverterUtil.convertToString(this.localFechaFin));
        }
        if (this.localIdTipoModeloPresent) {
            list.add(new QName("http://www.melsano.es/services/", "idTipoModelo"));
            if (this.localIdTipoModelo == null) {
                throw new RuntimeException("idTipoModelo cannot be null!!");
            }
            list.add(ConverterUtil.convertToString(this.localIdTipoModelo));
        }
        return new ADBXMLStreamReaderImpl(qName, list.toArray(), attribList.toArray());
    }
    
    static {
        // element name of this bean; created but not stored
        new QName("http://www.melsano.es/services/", "GetModelos_OBJ", "ns1");
    }
}
