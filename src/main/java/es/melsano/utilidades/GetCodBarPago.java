/*
 * Request bean with five optional text fields and one required decimal amount, turned into XML
 * along two paths that must stay in step. Each text setter stores the value and a presence flag.
 * serialize pushes the present fields onto an XMLStreamWriter, and getPullParser lists the same
 * children for a pull reader, both in the order fechaFinVol, nifSujetoPasivo, importe,
 * localizador, modeloB64, codigo1. getOMElement defers the push path by wrapping the bean in a
 * GetCodBarPagoDataSource, which calls serialize with MY_QNAME when the element's content is
 * needed. importe has no flag and must be set before either path runs, or it throws.
 */
package es.melsano.utilidades;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.impl.llom.OMSourcedElementImpl;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class GetCodBarPago
    implements ADBBean {

    /**
     * Element name of the request. Besides naming the wrapper from getOMElement, the data source
     * passes it as the parent name to serialize, so its prefix ns1 is the one tried first when the
     * writer has no binding for the namespace.
     */
    public static final QName MY_QNAME = new QName("http://www.melsano.es/utilidades/", "GetCodBarPago", "ns1");

     /**
     * field for FechaFinVol
     */
    private String fechaFinVol;

    /**
     *
     * @param param FechaFinVol
     */
    public final void setFechaFinVol(String param) {
        if (param != null)
            this.fechaFinVolTracker = true;
        else
            this.fechaFinVolTracker = false;

        this.fechaFinVol = param;
    }

    /**
     * Set together with fechaFinVol in its setter: true only while the stored value is non-null,
     * and both serialize and getPullParser skip the element when it is false. The other flags
     * below follow the same pairing.
     */
    private boolean fechaFinVolTracker = false;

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
     * field for Importe
     */
    private BigDecimal importe;

    /**
     *
     * @param param Importe
     */
    public final void setImporte(BigDecimal param) {

        // No presence flag is kept for importe, because it is always written. Leaving it null,
        // including never calling this setter, makes serialize and getPullParser throw a
        // RuntimeException.
        this.importe = param;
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

    private boolean localizadorTracker = false;

     /**
     * field for modeloB64
     */
    private String modeloB64;

    /**
     *
     * @param param modeloB64
     */
    public final void setModeloB64(String param) {
        if (param != null)
            this.modeloB64Tracker = true;
        else
            this.modeloB64Tracker = false;

        this.modeloB64 = param;
    }

    private boolean modeloB64Tracker = false;

     /**
     * field for Codigo1
     */
    private String codigo1;

    /**
     *
     * @param param Codigo1
     */
    public final void setCodigo1(String param) {
        if (param != null)
            this.codigo1Tracker = true;
        else
            this.codigo1Tracker = false;

        this.codigo1 = param;
    }

    private boolean codigo1Tracker = false;

    /**
     * Returns an element backed by a data source instead of a built tree. This bean's fields are
     * read when that source serializes, not when this method returns.
     */
    public final OMElement getOMElement(final OMFactory factory) {

        GetCodBarPagoDataSource dataSource = new GetCodBarPagoDataSource(this, this, MY_QNAME, factory);
        return new OMSourcedElementImpl(MY_QNAME, factory, dataSource);

    }

    /**
     * databinding method to get an XML representation of this object
     *
     */
    public final void serialize(final QName parentQName, XMLStreamWriter xmlWriter)
        throws XMLStreamException {

        String prefix = null;
        String namespace = null;
        prefix = parentQName.getPrefix();
        namespace = parentQName.getNamespaceURI();

        if (namespace != null) {
            // If the writer already binds the parent's namespace to some prefix, the element is
            // written with that binding and no new declaration.
            String writerPrefix = xmlWriter.getPrefix(namespace);
            if (writerPrefix != null) {
                xmlWriter.writeStartElement(namespace, parentQName.getLocalPart());
            } else {
                // Otherwise the parent's own prefix is used, or a generated one when it has none.
                // For MY_QNAME this writes ns1:GetCodBarPago with a matching namespace
                // declaration.
                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();
                }

                xmlWriter.writeStartElement(prefix, parentQName.getLocalPart(), namespace);
                xmlWriter.writeNamespace(prefix, namespace);
                // Binding the prefix on the writer, as well as declaring it, lets the getPrefix
                // calls for the children find ns1 and reuse it, instead of declaring the namespace
                // again on each child.
                xmlWriter.setPrefix(prefix, namespace);

            }
        } else {
            xmlWriter.writeStartElement(parentQName.getLocalPart());
        }

        // Each optional child repeats one pattern: write the start tag, qualified with the
        // writer's existing prefix for the service namespace or with a newly generated and
        // declared one, then the text, then the end tag. Worked case: with the parent written as
        // ns1:GetCodBarPago, getPrefix returns ns1, so this writes ns1:fechaFinVol without a new
        // declaration.
        if (fechaFinVolTracker) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!namespace.equals("")) {
                prefix = xmlWriter.getPrefix(namespace);

                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();

                    xmlWriter.writeStartElement(prefix, "fechaFinVol", namespace);
                    xmlWriter.writeNamespace(prefix, namespace);
                    xmlWriter.setPrefix(prefix, namespace);

                } else {
                    xmlWriter.writeStartElement(namespace, "fechaFinVol");
                }

            } else {
                xmlWriter.writeStartElement("fechaFinVol");
            }

            if (fechaFinVol == null) {
                throw new RuntimeException("fechaFinVol cannot be null!!");

            } else {

                xmlWriter.writeCharacters(fechaFinVol);

            }

            xmlWriter.writeEndElement();
        }

        if (nifSujetoPasivoTracker) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!namespace.equals("")) {
                prefix = xmlWriter.getPrefix(namespace);

                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();

                    xmlWriter.writeStartElement(prefix, "nifSujetoPasivo", namespace);
                    xmlWriter.writeNamespace(prefix, namespace);
                    xmlWriter.setPrefix(prefix, namespace);

                } else {
                    xmlWriter.writeStartElement(namespace, "nifSujetoPasivo");
                }

            } else {
                xmlWriter.writeStartElement("nifSujetoPasivo");
            }

            if (nifSujetoPasivo == null) {
                throw new RuntimeException("nifSujetoPasivo cannot be null!!");

            } else {

                xmlWriter.writeCharacters(nifSujetoPasivo);

            }

            xmlWriter.writeEndElement();
        }

        namespace = "http://www.melsano.es/utilidades/";
        // importe is required, so this block has no flag guard and runs on every call.
        if (!namespace.equals("")) {
            prefix = xmlWriter.getPrefix(namespace);

            if (prefix == null) {
                prefix = BeanUtil.getUniquePrefix();

                xmlWriter.writeStartElement(prefix, "importe", namespace);
                xmlWriter.writeNamespace(prefix, namespace);
                xmlWriter.setPrefix(prefix, namespace);

            } else {
                xmlWriter.writeStartElement(namespace, "importe");
            }

        } else {
            xmlWriter.writeStartElement("importe");
        }

        // A null amount aborts serialization with a RuntimeException. By then the importe start
        // tag and any earlier children have already been written.
        if (importe == null) {
            throw new RuntimeException("importe cannot be null!!");

        } else {

            // The BigDecimal goes through ConverterUtil.convertToString to become element text,
            // the same conversion getPullParser uses, so both paths give the same text for a given
            // amount.
            xmlWriter.writeCharacters(ConverterUtil.convertToString(importe));

        }

        xmlWriter.writeEndElement();

        // localizador, modeloB64 and codigo1 follow importe in that order; moving a block changes
        // the order of children in the message.
        if (localizadorTracker) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!namespace.equals("")) {
                prefix = xmlWriter.getPrefix(namespace);

                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();

                    xmlWriter.writeStartElement(prefix, "localizador", namespace);
                    xmlWriter.writeNamespace(prefix, namespace);
                    xmlWriter.setPrefix(prefix, namespace);

                } else {
                    xmlWriter.writeStartElement(namespace, "localizador");
                }

            } else {
                xmlWriter.writeStartElement("localizador");
            }

            if (localizador == null) {

                throw new RuntimeException("localizador cannot be null!!");

            } else {

                xmlWriter.writeCharacters(localizador);

            }

            xmlWriter.writeEndElement();
        }

        if (modeloB64Tracker) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!namespace.equals("")) {
                prefix = xmlWriter.getPrefix(namespace);

                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();

                    xmlWriter.writeStartElement(prefix, "modeloB64", namespace);
                    xmlWriter.writeNamespace(prefix, namespace);
                    xmlWriter.setPrefix(prefix, namespace);

                } else {
                    xmlWriter.writeStartElement(namespace, "modeloB64");
                }

            } else {
                xmlWriter.writeStartElement("modeloB64");
            }

            if (modeloB64 == null) {
                throw new RuntimeException("modeloB64 cannot be null!!");

            } else {

                xmlWriter.writeCharacters(modeloB64);

            }

            xmlWriter.writeEndElement();
        }

        if (codigo1Tracker) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!namespace.equals("")) {
                prefix = xmlWriter.getPrefix(namespace);

                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();

                    xmlWriter.writeStartElement(prefix, "codigo1", namespace);
                    xmlWriter.writeNamespace(prefix, namespace);
                    xmlWriter.setPrefix(prefix, namespace);

                } else {
                    xmlWriter.writeStartElement(namespace, "codigo1");
                }

            } else {
                xmlWriter.writeStartElement("codigo1");
            }

            if (codigo1 == null) {
                throw new RuntimeException("codigo1 cannot be null!!");

            } else {

                xmlWriter.writeCharacters(codigo1);

            }

            xmlWriter.writeEndElement();
        }

        // Closes the parent element opened at the top of the method. Every child above closes its
        // own element, so start and end calls stay balanced.
        xmlWriter.writeEndElement();

    }

    /**
     * Builds the same children as serialize without writing anything. Each present field adds its
     * qualified name followed by its value as text, and the returned reader wraps them in the
     * parent element named by qName. Worked case: with only importe set to 12.50, the list is
     * [importe name, "12.50"] and the reader yields one child.
     */
    public XMLStreamReader getPullParser(QName qName) {

        // The list alternates names and values, so each name must be followed by exactly one
        // value.
        ArrayList elementList = new ArrayList();

        // No attributes are produced, so this list stays empty.
        ArrayList attribList = new ArrayList();

        if (this.fechaFinVolTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "fechaFinVol"));

            if (fechaFinVol != null) {
                elementList.add(ConverterUtil.convertToString(fechaFinVol));
            } else {
                throw new RuntimeException("fechaFinVol cannot be null!!");
            }
        }

        if (this.nifSujetoPasivoTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "nifSujetoPasivo"));

            if (nifSujetoPasivo != null) {
                elementList.add(ConverterUtil.convertToString(nifSujetoPasivo));
            } else {
                throw new RuntimeException("nifSujetoPasivo cannot be null!!");
            }
        }
        // The amount is always listed, and a null importe throws here just as it does in
        // serialize.
        elementList.add(new QName("http://www.melsano.es/utilidades/", "importe"));

        if (importe != null) {
            elementList.add(ConverterUtil.convertToString(importe));
        } else {
            throw new RuntimeException("importe cannot be null!!");
        }

        if (this.localizadorTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "localizador"));

            if (localizador != null) {
                elementList.add(ConverterUtil.convertToString(localizador));
            } else {
                throw new RuntimeException("localizador cannot be null!!");
            }
        }

        if (this.modeloB64Tracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "modeloB64"));

            if (modeloB64 != null) {
                elementList.add(ConverterUtil.convertToString(modeloB64));
            } else {
                throw new RuntimeException("modeloB64 cannot be null!!");
            }
        }

        if (this.codigo1Tracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "codigo1"));

            if (codigo1 != null) {
                elementList.add(ConverterUtil.convertToString(codigo1));
            } else {
                throw new RuntimeException("codigo1 cannot be null!!");
            }
        }

        return new ADBXMLStreamReaderImpl(qName,
            elementList.toArray(), attribList.toArray());

    }

}
