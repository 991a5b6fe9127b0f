/*
 * Holds a list of strings and turns it into XML in two ways. serialize pushes elements straight to
 * a StAX writer, while getPullParser builds an Axis2 pull reader over alternating name/value
 * pairs. Both methods read the same two fields and must stay in step: each item becomes a "string"
 * element in the utilidades namespace, and each null item becomes a nil element. The hasItems flag
 * decides whether any child is produced at all; setItems and addItem both raise it.
 */
package es.melsano.utilidades;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl;

public final class ArrayOfString implements ADBBean {
   /**
    * Backing array, replaced by a new, longer array on every addItem. It may contain null entries,
    * which are kept and written as nil elements.
    */
   private String[] items;
   /**
    * True once setItems or addItem has run, even if setItems was given null. While it is false,
    * both output methods emit only an empty wrapper element.
    */
   private boolean hasItems;

   public ArrayOfString() {
      this.hasItems = false;
   }

   /**
    * Stores the caller's array reference as it is, so later changes to that array show up in the
    * output. Passing null still marks the field as set, which makes serialize write one nil
    * "string" child.
    */
   public final void setItems(String[] items) {
      this.hasItems = true;
      this.items = items;
   }

   /**
    * Appends by copying: the array becomes a list, the item is added, and the list is turned back
    * into a new array one longer. Starting from null, adding "a" gives ["a"]; a null item is
    * stored like any other.
    */
   public final void addItem(String item) {
      if (this.items == null) {
         this.items = new String[0];
      }

      this.hasItems = true;
      List list;
      (list = ConverterUtil.toList(this.items)).add(item);
      this.items = (String[])list.toArray(new String[list.size()]);
   }

   /**
    * Writes the wrapper element named by name, then the children, then closes the wrapper. Any
    * writer failure is rethrown unchanged through sneakyThrow rather than wrapped.
    */
   public final void serialize(QName name, XMLStreamWriter writer) {
      try {
         String prefix = name.getPrefix();
         String itemPrefix;
         String namespace;
         // A namespaced wrapper reuses a prefix the writer already has for that namespace.
         // Otherwise it declares one, taking the QName's own prefix or a generated unique one, and
         // binds it so that children in the same namespace can reuse it.
         if ((namespace = name.getNamespaceURI()) != null) {
            String existingPrefix;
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

         if (this.hasItems) {
            int index;
            int emptyNamespace;
            if (this.items != null) {
               namespace = "http://www.melsano.es/utilidades/";
               // The namespace literal is not empty, so this is always 0 and the namespaced branch
               // below is the one taken.
               emptyNamespace = "http://www.melsano.es/utilidades/".length() == 0 ? 1 : 0;
               // The prefix is looked up once, before the loop. If the wrapper was written in the
               // same namespace, it is found here and every item is written with it.
               itemPrefix = emptyNamespace != 0 ? null : writer.getPrefix(namespace);

               for(index = 0; index < this.items.length; ++index) {
                  if (this.items[index] != null) {
                     if (emptyNamespace == 0) {
                        if (itemPrefix == null) {
                           String uniquePrefix = BeanUtil.getUniquePrefix();
                           writer.writeStartElement(uniquePrefix, "string", namespace);
                           writer.writeNamespace(uniquePrefix, namespace);
                           writer.setPrefix(uniquePrefix, namespace);
                        } else {
                           writer.writeStartElement(namespace, "string");
                        }
                     } else {
                        writer.writeStartElement("string");
                     }

                     writer.writeCharacters(this.items[index]);
                     writer.writeEndElement();
                  } else {
                     // null entries are written as xsi:nil elements
                     namespace = "http://www.melsano.es/utilidades/";
                     if (!"http://www.melsano.es/utilidades/".equals("")) {
                        if ((itemPrefix = writer.getPrefix(namespace)) == null) {
                           itemPrefix = BeanUtil.getUniquePrefix();
                           writer.writeStartElement(itemPrefix, "string", namespace);
                           writer.writeNamespace(itemPrefix, namespace);
                           writer.setPrefix(itemPrefix, namespace);
                        } else {
                           writer.writeStartElement(namespace, "string");
                        }
                     } else {
                        writer.writeStartElement("string");
                     }

                     // Declares the xsi prefix on this element only if the writer has no binding
                     // for the schema-instance namespace, then marks the element nil with the
                     // value "1".
                     writeNamespacedAttribute("xsi", "http://www.w3.org/2001/XMLSchema-instance", "nil", "1", writer);
                     writer.writeEndElement();
                  }
               }
            } else {
               namespace = "http://www.melsano.es/utilidades/";
               // When hasItems is set but the array is null, one nil "string" element stands for
               // the whole list, matching what getPullParser produces for the same state.
               if (!"http://www.melsano.es/utilidades/".equals("")) {
                  if ((itemPrefix = writer.getPrefix(namespace)) == null) {
                     String uniquePrefix = BeanUtil.getUniquePrefix();
                     writer.writeStartElement(uniquePrefix, "string", namespace);
                     writer.writeNamespace(uniquePrefix, namespace);
                     writer.setPrefix(uniquePrefix, namespace);
                  } else {
                     writer.writeStartElement(namespace, "string");
                  }
               } else {
                  writer.writeStartElement("string");
               }

               writeNamespacedAttribute("xsi", "http://www.w3.org/2001/XMLSchema-instance", "nil", "1", writer);
               writer.writeEndElement();
            }
         }

         writer.writeEndElement();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Writes an attribute in the given namespace, first declaring and binding prefix for it when
    * the writer has no prefix for that namespace yet.
    */
   private static void writeNamespacedAttribute(String prefix, String namespace, String attributeName, String attributeValue, XMLStreamWriter writer) throws XMLStreamException {
      if (writer.getPrefix(namespace) == null) {
         writer.writeNamespace(prefix, namespace);
         writer.setPrefix(prefix, namespace);
      }

      writer.writeAttribute(namespace, attributeName, attributeValue);
   }

   /**
    * Builds the reader input as a flat list in which each QName is followed by its text, or by
    * null for a nil element. For ["a", null] the list is [string, "a", string, null]. No
    * attributes are produced.
    */
   public final XMLStreamReader getPullParser(QName name) {
      ArrayList elements = new ArrayList();
      ArrayList attributes = new ArrayList();
      if (this.hasItems) {
         if (this.items != null) {
            for(int index = 0; index < this.items.length; ++index) {
               if (this.items[index] != null) {
                  elements.add(new QName("http://www.melsano.es/utilidades/", "string"));
                  elements.add(ConverterUtil.convertToString(this.items[index]));
               } else {
                  elements.add(new QName("http://www.melsano.es/utilidades/", "string"));
                  elements.add((Object)null);
               }
            }
         } else {
            elements.add(new QName("http://www.melsano.es/utilidades/", "string"));
            elements.add((Object)null);
         }
      }

      return new ADBXMLStreamReaderImpl(name, elements.toArray(), attributes.toArray());
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Call sites write "throw sneakyThrow(...)" so the compiler sees the branch end. T is
      // inferred as an unchecked type there, letting checked exceptions such as XMLStreamException
      // leave serialize without being declared.
      throw (T) thrown;
   }
}
