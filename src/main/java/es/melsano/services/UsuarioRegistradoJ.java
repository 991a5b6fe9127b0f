/*
 * Carries two independent strings, nifFisico and nifJuridico, and writes them as optional text
 * children of one XML element. Each setter keeps a presence flag that getPullParser checks, so
 * either value, both or neither may appear. When both appear, nifFisico always comes before
 * nifJuridico.
 */
package es.melsano.services;

import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class UsuarioRegistradoJ implements org.apache.axis2.databinding.ADBBean {

    private static QName UsuarioRegistradoJName = new QName("http://www.melsano.es/services/", "UsuarioRegistradoJ", "ns1");

    private String nifFisico;

    private boolean nifFisicoSet = false;

    private String nifJuridico;

    private boolean nifJuridicoSet = false;

    public UsuarioRegistradoJ() {
    }

    /**
     * Null unsets nifFisico without touching nifJuridico; the two flags are separate.
     */
    public final void setNifFisico(String nifFisico) {
        if (nifFisico != null) {
            nifFisicoSet = true;
        } else {
            nifFisicoSet = false;
        }
        this.nifFisico = nifFisico;
    }

    public final void setNifJuridico(String nifJuridico) {
        if (nifJuridico != null) {
            nifJuridicoSet = true;
        } else {
            nifJuridicoSet = false;
        }
        this.nifJuridico = nifJuridico;
    }

    public XMLStreamReader getPullParser(QName qName) {

        ArrayList elementList = new ArrayList();
        ArrayList attribList = new ArrayList();

        // Setting only nifJuridico leaves this branch skipped, so elementList holds just that
        // QName and its text, and the output has a single nifJuridico child.
        if (nifFisicoSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "nifFisico"));


            if (nifFisico == null) {
                throw new RuntimeException("nifFisico cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(nifFisico));

        }

        if (nifJuridicoSet) {
            elementList.add(new QName("http://www.melsano.es/services/", "nifJuridico"));


            if (nifJuridico == null) {
                throw new RuntimeException("nifJuridico cannot be null!!");
            }
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(nifJuridico));

        }

        // attribList is always empty here; the reader gets the two arrays and uses the caller's
        // qName as the root.
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), attribList.toArray());

    }

}
