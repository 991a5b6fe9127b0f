/*
 * Holds two optional text values, an expediente and a user id, and turns them into XML in three
 * ways: as a deferred Axiom element, by writing to a StAX writer, or as a pull reader. Each setter
 * stores its value and sets a tracker flag to whether that value is non-null. serialize and
 * getPullParser emit a child only when its flag is set, with expediente always before idUser and
 * both in the utilidades namespace. toOMElement hands this object to InsertaModelosDataSource,
 * which calls back into serialize with MY_QNAME when the element is actually written.
 */
package es.melsano.utilidades;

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

public class InsertaModelos implements ADBBean {

    /**
     * Wrapper element name shared by toOMElement and the data source, so the serialized wrapper is
     * always InsertaModelos in the utilidades namespace with ns1 as its preferred prefix.
     */
    public final static QName MY_QNAME = new QName("http://www.melsano.es/utilidades/", "InsertaModelos", "ns1");

    /**
     * field for Expediente
     */
    private String localExpediente;

    /*
     * This tracker boolean wil be used to detect whether the user called the set
     * method
     * for this attribute. It will be used to determine whether to include this
     * field
     * in the serialized XML
     */
    private boolean localExpedienteTracker = false;

    /**
     * field for IdUser
     */
    private String localIdUser;

    /*
     * This tracker boolean wil be used to detect whether the user called the set
     * method
     * for this attribute. It will be used to determine whether to include this
     * field
     * in the serialized XML
     */
    private boolean localIdUserTracker = false;


    /**
     * Sets Expediente; a null value leaves the element out.
     * @param param Expediente
     */
    public final void setExpediente(String param) {

        // Passing null clears the flag, so a later serialize leaves the child out instead of
        // throwing; for example, setExpediente("A") then setExpediente(null) produces no
        // expediente element.
        if (param != null) {
            //update the setting tracker
            localExpedienteTracker = true;
        } else {
            localExpedienteTracker = false;
            
        }

        this.localExpediente = param;


    }

    /**
     * Sets IdUser; a null value leaves the element out.
     * @param param IdUser
     */
    public final void setIdUser(String param) {

        // Same rule as setExpediente: the flag follows the nullness of the latest value, so a set
        // flag always comes with a non-null field.
        if (param != null) {
            //update the setting tracker
            localIdUserTracker = true;
        } else {
            localIdUserTracker = false;

        }

        this.localIdUser = param;


    }
    
    public final OMElement toOMElement(OMFactory factory) {
        // This object is passed both as the bean and as the InsertaModelos to call back; no XML is
        // produced here, only when the returned element is serialized or expanded.
        InsertaModelosDataSource dataSource = new InsertaModelosDataSource(this, this, MY_QNAME, factory);
        return new OMSourcedElementImpl(MY_QNAME, factory, dataSource);
    }

    

    public final void serialize(final QName parentQName,
                          XMLStreamWriter xmlWriter) throws XMLStreamException
    
    {
        String prefix = null;
        String namespace = null;

        prefix = parentQName.getPrefix();
        namespace = parentQName.getNamespaceURI();

        // If the writer already binds the namespace, that binding is reused; otherwise the QName's
        // own prefix (ns1 for MY_QNAME) or a generated unique one is declared on the wrapper.
        if (namespace != null) {
            String writerPrefix = xmlWriter.getPrefix(namespace);
            if (writerPrefix != null) {
                xmlWriter.writeStartElement(namespace, parentQName.getLocalPart());
            } else {
                if (prefix == null) {
                    prefix = BeanUtil.getUniquePrefix();
                }

                xmlWriter.writeStartElement(prefix, parentQName.getLocalPart(), namespace);
                xmlWriter.writeNamespace(prefix, namespace);
                // Registering the binding lets the getPrefix lookups for the children below find
                // it, so they don't declare the namespace again.
                xmlWriter.setPrefix(prefix, namespace);
            }
        }

        else {
            xmlWriter.writeStartElement(parentQName.getLocalPart());
        }

        



        // Children follow in a fixed order, each only if its tracker is set; if neither setter was
        // given a non-null value, the wrapper is written empty.
        if (localExpedienteTracker) {
                        
                                namespace = "http://www.melsano.es/utilidades/";
                                if (!namespace.equals("")) {
                                    prefix = xmlWriter.getPrefix(namespace);

                                    // When the wrapper uses the same namespace, as MY_QNAME does,
                                    // the prefix is already bound here and the else branch writes
                                    // a qualified name with no new declaration.
                                    if (prefix == null) {
                                        prefix = BeanUtil.getUniquePrefix();

                                        xmlWriter.writeStartElement(prefix, "expediente", namespace);
                                        xmlWriter.writeNamespace(prefix, namespace);
                                        xmlWriter.setPrefix(prefix, namespace);

                                    } else {
                                        xmlWriter.writeStartElement(namespace, "expediente");
                                    }

                                } else {
                                    xmlWriter.writeStartElement("expediente");
                                }
                            
                                      // This throw can't be reached through setExpediente, because
                                      // a null value clears the flag; it guards the rule that a
                                      // set flag means a non-null value.
                                      if (localExpediente==null){
                                          
                                         throw new RuntimeException("expediente cannot be null!!");
                                          
                                      }else{

                                        xmlWriter.writeCharacters(localExpediente);
                                            
                                      }
                                    
                                    // Closes expediente before idUser starts, keeping the two
                                    // children siblings.
                                    xmlWriter.writeEndElement();
                                 
                          } if (localIdUserTracker) {
                        
                                namespace = "http://www.melsano.es/utilidades/";
                                if (!namespace.equals("")) {
                                    prefix = xmlWriter.getPrefix(namespace);

                                    if (prefix == null) {
                                        prefix = BeanUtil.getUniquePrefix();

                                        xmlWriter.writeStartElement(prefix, "idUser", namespace);
                                        xmlWriter.writeNamespace(prefix, namespace);
                                        xmlWriter.setPrefix(prefix, namespace);

                                    } else {
                                        xmlWriter.writeStartElement(namespace, "idUser");
                                    }

                                } else {
                                    xmlWriter.writeStartElement("idUser");
                                }
                            
                                      if (localIdUser==null){
                                          
                                         throw new RuntimeException("idUser cannot be null!!");
                                          
                                      }else{

                                        xmlWriter.writeCharacters(localIdUser);
                                            
                                      }
                                    
                                    xmlWriter.writeEndElement();
                                 
                          }
                    // Closes the wrapper opened at the top; each start element written above has a
                    // matching end.
                    xmlWriter.writeEndElement();
               

    }

     

    /**
     * Builds a reader over the elements that were set.
     * @param qName
     */
    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();
        // The list alternates a child QName with its text, in the same order serialize uses; with
        // both values set it is [expediente, "X", idUser, "U"], and the attribute list stays
        // empty.
        if (localExpedienteTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "expediente"));


            if (localExpediente != null) {
                elementList.add(ConverterUtil.convertToString(localExpediente));
            } else {
                throw new RuntimeException("expediente cannot be null!!");
            }
        }

        if (localIdUserTracker) {
            elementList.add(new QName("http://www.melsano.es/utilidades/", "idUser"));


            if (localIdUser != null) {
                elementList.add(ConverterUtil.convertToString(localIdUser));
            } else {
                throw new RuntimeException("idUser cannot be null!!");
            }
        }

        // With neither flag set, the reader shows only the qName element with no children.
        return new ADBXMLStreamReaderImpl(qName, elementList.toArray(),
                                          attribList.toArray());
        
    }

}
