/*
 * Request bean with four optional string fields that reach XML by two paths. toOMElement wraps the
 * bean in an Axiom element backed by FirmaModeloPagadoDataSource, which later calls serialize to
 * write it. getPullParser feeds the same fields to an Axis2 pull reader. Each setter pairs a value
 * with a presence flag, and only flagged fields are written, always in the order localizador,
 * importeaingresar, nifsujetopasivo, fechaPago, so serialize and getPullParser must keep listing
 * the same elements in the same order.
 */
package es.melsano.utilidades;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.impl.llom.OMSourcedElementImpl;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public class FirmaModeloPagado implements ADBBean {
   /**
    * Element name used both for the Axiom element created by toOMElement and by the data source
    * when it serializes, so the two always agree. Its prefix ns1 is the one serialize offers when
    * the writer has no binding for the namespace yet.
    */
   public static final QName QNAME = new QName("http://www.melsano.es/utilidades/", "FirmaModeloPagado", "ns1");
   private String localizador;
   /**
    * Each has-flag is true exactly when its field holds a non-null value set through its setter,
    * and it decides whether that element appears in either output.
    */
   private boolean hasLocalizador;
   private String importeAIngresar;
   private boolean hasImporteAIngresar;
   private String nifSujetoPasivo;
   private boolean hasNifSujetoPasivo;
   private String fechaPago;
   private boolean hasFechaPago;

   public FirmaModeloPagado() {
      this.hasLocalizador = false;
      this.hasImporteAIngresar = false;
      this.hasNifSujetoPasivo = false;
      this.hasFechaPago = false;
   }

   /**
    * Like the other three setters, null clears the flag, so the element is omitted rather than
    * written empty.
    */
   public final void setLocalizador(String localizador) {
      if (localizador != null) {
         this.hasLocalizador = true;
      } else {
         this.hasLocalizador = false;
      }

      this.localizador = localizador;
   }

   public final void setImporteAIngresar(String importeAIngresar) {
      if (importeAIngresar != null) {
         this.hasImporteAIngresar = true;
      } else {
         this.hasImporteAIngresar = false;
      }

      this.importeAIngresar = importeAIngresar;
   }

   public final void setNifSujetoPasivo(String nifSujetoPasivo) {
      if (nifSujetoPasivo != null) {
         this.hasNifSujetoPasivo = true;
      } else {
         this.hasNifSujetoPasivo = false;
      }

      this.nifSujetoPasivo = nifSujetoPasivo;
   }

   public final void setFechaPago(String fechaPago) {
      if (fechaPago != null) {
         this.hasFechaPago = true;
      } else {
         this.hasFechaPago = false;
      }

      this.fechaPago = fechaPago;
   }

   /**
    * Returns an element whose content is written only when Axiom needs it, at which point the data
    * source calls serialize with QNAME. The bean is passed twice because the data source takes it
    * both as the model and as the generic ADBBean.
    */
   public final OMElement toOMElement(OMFactory factory) {
      FirmaModeloPagadoDataSource dataSource = new FirmaModeloPagadoDataSource(this, this, QNAME, factory);
      return new OMSourcedElementImpl(QNAME, factory, dataSource);
   }

   /**
    * Writes the wrapper named by name and then the optional children. Through the data source, the
    * wrapper binds ns1 to the utilidades namespace, so each child finds that prefix and is written
    * as ns1:localizador and so on, without new declarations.
    */
   public final void serialize(QName name, XMLStreamWriter writer) {
      try {
         String prefix = name.getPrefix();
         String existingPrefix;
         String namespace;
         if ((namespace = name.getNamespaceURI()) != null) {
            if ((existingPrefix = writer.getPrefix(namespace)) != null) {
               writer.writeStartElement(namespace, name.getLocalPart());
            } else {
               if (prefix == null) {
                  prefix = BeanUtil.getUniquePrefix();
               }

               writer.writeStartElement(prefix, name.getLocalPart(), namespace);
               writer.writeNamespace(prefix, namespace);
               writer.setPrefix(prefix, namespace);
            }
         } else {
            writer.writeStartElement(name.getLocalPart());
         }

         // This block, repeated for each field, reuses an existing prefix for the utilidades
         // namespace or declares a fresh unique one on the child element itself.
         if (this.hasLocalizador) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!"http://www.melsano.es/utilidades/".equals("")) {
               if ((existingPrefix = writer.getPrefix(namespace)) == null) {
                  String uniquePrefix = BeanUtil.getUniquePrefix();
                  writer.writeStartElement(uniquePrefix, "localizador", namespace);
                  writer.writeNamespace(uniquePrefix, namespace);
                  writer.setPrefix(uniquePrefix, namespace);
               } else {
                  writer.writeStartElement(namespace, "localizador");
               }
            } else {
               writer.writeStartElement("localizador");
            }

            // The check runs after the start tag is written. Since the flag is only set together
            // with a non-null value, it is not reached through the setters.
            if (this.localizador == null) {
               throw new RuntimeException("localizador cannot be null!!");
            }

            writer.writeCharacters(this.localizador);
            writer.writeEndElement();
         }

         if (this.hasImporteAIngresar) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!"http://www.melsano.es/utilidades/".equals("")) {
               if ((existingPrefix = writer.getPrefix(namespace)) == null) {
                  String uniquePrefix = BeanUtil.getUniquePrefix();
                  // Local names are lower case for three fields but camel case for fechaPago;
                  // these strings, not the field names, are what the output carries.
                  writer.writeStartElement(uniquePrefix, "importeaingresar", namespace);
                  writer.writeNamespace(uniquePrefix, namespace);
                  writer.setPrefix(uniquePrefix, namespace);
               } else {
                  writer.writeStartElement(namespace, "importeaingresar");
               }
            } else {
               writer.writeStartElement("importeaingresar");
            }

            if (this.importeAIngresar == null) {
               throw new RuntimeException("importeaingresar cannot be null!!");
            }

            writer.writeCharacters(this.importeAIngresar);
            writer.writeEndElement();
         }

         if (this.hasNifSujetoPasivo) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!"http://www.melsano.es/utilidades/".equals("")) {
               if ((existingPrefix = writer.getPrefix(namespace)) == null) {
                  String uniquePrefix = BeanUtil.getUniquePrefix();
                  writer.writeStartElement(uniquePrefix, "nifsujetopasivo", namespace);
                  writer.writeNamespace(uniquePrefix, namespace);
                  writer.setPrefix(uniquePrefix, namespace);
               } else {
                  writer.writeStartElement(namespace, "nifsujetopasivo");
               }
            } else {
               writer.writeStartElement("nifsujetopasivo");
            }

            if (this.nifSujetoPasivo == null) {
               throw new RuntimeException("nifsujetopasivo cannot be null!!");
            }

            writer.writeCharacters(this.nifSujetoPasivo);
            writer.writeEndElement();
         }

         if (this.hasFechaPago) {
            namespace = "http://www.melsano.es/utilidades/";
            if (!"http://www.melsano.es/utilidades/".equals("")) {
               if ((existingPrefix = writer.getPrefix(namespace)) == null) {
                  String uniquePrefix = BeanUtil.getUniquePrefix();
                  writer.writeStartElement(uniquePrefix, "fechaPago", namespace);
                  writer.writeNamespace(uniquePrefix, namespace);
                  writer.setPrefix(uniquePrefix, namespace);
               } else {
                  writer.writeStartElement(namespace, "fechaPago");
               }
            } else {
               writer.writeStartElement("fechaPago");
            }

            if (this.fechaPago == null) {
               throw new RuntimeException("fechaPago cannot be null!!");
            }

            writer.writeCharacters(this.fechaPago);
            writer.writeEndElement();
         }

         // Closes the wrapper opened at the start; each child closed its own element, so the
         // nesting is balanced when nothing throws.
         writer.writeEndElement();
      } catch (Throwable thrown) {
         // Rethrows the writer's exception unchanged and unchecked at compile time, so callers see
         // the XMLStreamException itself.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Produces the same elements as serialize, as QName/text pairs in the same field order. With
    * only localizador and fechaPago set, the list is [localizador, its text, fechaPago, its text].
    */
   public XMLStreamReader getPullParser(QName name) {
      ArrayList elements = new ArrayList();
      ArrayList attributes = new ArrayList();
      if (this.hasLocalizador) {
         elements.add(new QName("http://www.melsano.es/utilidades/", "localizador"));
         if (this.localizador == null) {
            throw new RuntimeException("localizador cannot be null!!");
         }

         elements.add(ConverterUtil.convertToString(this.localizador));
      }

      if (this.hasImporteAIngresar) {
         elements.add(new QName("http://www.melsano.es/utilidades/", "importeaingresar"));
         if (this.importeAIngresar == null) {
            throw new RuntimeException("importeaingresar cannot be null!!");
         }

         elements.add(ConverterUtil.convertToString(this.importeAIngresar));
      }

      if (this.hasNifSujetoPasivo) {
         elements.add(new QName("http://www.melsano.es/utilidades/", "nifsujetopasivo"));
         if (this.nifSujetoPasivo == null) {
            throw new RuntimeException("nifsujetopasivo cannot be null!!");
         }

         elements.add(ConverterUtil.convertToString(this.nifSujetoPasivo));
      }

      if (this.hasFechaPago) {
         elements.add(new QName("http://www.melsano.es/utilidades/", "fechaPago"));
         if (this.fechaPago == null) {
            throw new RuntimeException("fechaPago cannot be null!!");
         }

         elements.add(ConverterUtil.convertToString(this.fechaPago));
      }

      return new ADBXMLStreamReaderImpl(name, elements.toArray(), attributes.toArray());
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T does not change the object, so the original exception type is what
      // catch blocks further up see.
      throw (T) thrown;
   }
}
