/*
 * Loads municipalities for a province number. It reads a resource file, decrypts it into memory
 * and parses the result as XML. It keeps each root child element whose CODIGO attribute starts
 * with that number. Each match is returned either as its NOMBRE string or as a Municipality
 * object. The class also acts as a CodeDescription with a provinces heading for toString.
 */
package es.bralera.succesions.xml;

import es.bralera.succesions.common.Utilidades;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ProvinceList extends CodeDescription {
	
	public ProvinceList(NodeList nodeList) {
		super(nodeList, "codi", "desc_es", "desc_ca");
	}

	public ProvinceList() {
		super();
	}

	public final String toString() {
		String result = "";
		
		result = "PROVINCIAS:\n";
		result += super.toString();
		
		return result;
	}
	
	
	public static Vector loadMunicipalities(int iProv) {
		return loadMunicipalities(iProv, false);
	}

	/**
	 * The same list, as Municipality objects (code and name) when asMunicipalities is true.
	 */
	public static Vector loadMunicipalities(int iProv, boolean asMunicipalities) {
		Vector vResultado = new Vector();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String municipios = "";
		
        try {
            // If resolving the resource throws, the path stays empty and the failure shows only
            // later, when the file is opened inside the outer try.
            municipios = es.bralera.succesions.common.Utilidades.getResourcePath("xml/municipios.encripted");
        } catch (Exception e) {
            // si no se encuentra el recurso la ruta queda vacía
        }
        
		try {
			File f = new File(municipios);
			// no se resuelven entidades externas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
            factory.setValidating(true);

			FileInputStream is = new FileInputStream(f.getAbsoluteFile());
			ByteArrayOutputStream fos = new ByteArrayOutputStream();
	        // The file is decrypted fully into a byte array before parsing, so the parser never
	        // reads the file itself.
	        Utilidades.decryptStream(is, fos);

	        byte[] in = fos.toByteArray();
	        ByteArrayInputStream in2 = new ByteArrayInputStream(in);

			Document doc = builder.parse(in2);
	        
            Element rootElement = doc.getDocumentElement();
            NodeList businessData = rootElement.getChildNodes();
            
            for (int i = 0; i < businessData.getLength(); i++) {
               if ((businessData.item(i)).getNodeType() == Node.ELEMENT_NODE) {
                 Node currentChild = businessData.item(i);
                 NamedNodeMap mapaAtributos = currentChild.getAttributes();
                 // The first two characters of CODIGO become the province number. For example,
                 // "08019" gives "08", which parses to 8 and matches iProv 8. A code shorter than
                 // two characters, or a non-numeric one, throws and stops the loop.
                 int codProv = Integer.parseInt(mapaAtributos.getNamedItem("CODIGO").getNodeValue().toString().substring(0, 2));
                 if (codProv == iProv)
                 {
                     vResultado.add(asMunicipalities ? (Object) new Municipality(currentChild) : mapaAtributos.getNamedItem("NOMBRE").getNodeValue());
                 }
               }
            }
        }
		catch (Exception e) {
			// Any failure is only printed. The vector is returned with the entries gathered before
			// the failure, and it is empty if parsing never started.
			e.printStackTrace();
		}

		return vResultado;
	}
	
}
