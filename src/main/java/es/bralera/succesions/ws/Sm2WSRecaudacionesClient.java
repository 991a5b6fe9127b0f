/*
 * Sends inheritance and gift tax models to a remote SOAP utility service and reads back its
 * answers. requestLocator wraps one Model in an EXPEDIENTE/MODELOS/MODELO tree built by
 * buildModelElement, MIME-Base64 encodes it and calls insertaModelos, then scans the XML reply for
 * a LOCALIZADOR value. isPaid and queryModel send a locator, or a list of locators, to
 * modeloPagado and getUrlPagoModelos. Each public call builds a fresh UtilidadesClient from the
 * ws.utilidades.url property, attaches the shared service credentials and runs applyProxy on its
 * ServiceClient before calling out. Failures propagate unchanged through rethrow, so checked
 * exceptions escape without being declared.
 */
package es.bralera.succesions.ws;

import es.melsano.services.GetVersionRequest;
import es.melsano.services.GetVersionResponse;
import es.melsano.utilidades.ArrayOfString;
import es.melsano.utilidades.GetUrlPagoModelos;
import es.melsano.utilidades.GetUrlPagoModelosResponse;
import es.melsano.utilidades.InsertaModelos;
import es.melsano.utilidades.InsertaModelosResponse;
import es.melsano.utilidades.ModeloPagado;
import es.melsano.utilidades.ModeloPagadoResponse;
import es.melsano.utilidades.Usuario;
import es.melsano.utilidades.UsuariosWebServices;
import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Model655Builder;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.Model655;

import java.io.StringReader;
import java.util.Base64;
import java.util.Hashtable;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.axis2.transport.http.HttpTransportProperties.ProxyProperties;
import org.apache.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;


public class Sm2WSRecaudacionesClient {

	private AppConfig config = AppConfig.getInstance();
	/**
	 * Read once when the class loads and sent as the UsuariosWebServices identity on every
	 * request.
	 */
	private static final String wsUser = AppConfig.getWsUser();
	private static final String wsPassword = AppConfig.getWsPassword();

	private static final Logger logger = Logger
			.getLogger(Sm2WSRecaudacionesClient.class);

	/**
	 * Returns the locator the service assigns to the submitted model, or the empty string when the
	 * reply holds no LOCALIZADOR element or cannot be parsed; the nif is sent as the request's
	 * user id.
	 */
	public final String requestLocator(Model model, String nif, String numeroExpediente) {
		String localizador = "";
		String urlUtilidades = AppConfig.getProperty("ws.utilidades.url");
		UtilidadesClient utilidadesClient;
		InsertaModelos parametros;
		InsertaModelosResponse resultado;

		try {
			utilidadesClient = new UtilidadesClient(urlUtilidades);
			parametros = (InsertaModelos) InsertaModelos.class.newInstance();
			parametros.setIdUser(nif);
			

			OMFactory fac = OMAbstractFactory.getOMFactory();
	        // An empty namespace makes every element and attribute below go out unqualified.
	        OMNamespace omNs = fac.createOMNamespace("", "");
	        OMElement expediente = fac.createOMElement("EXPEDIENTE", omNs);

	        OMElement modelos = fac.createOMElement("MODELOS", omNs);
	        // NUMMODELOS is "1" because exactly one model is added below.
	        modelos.addAttribute("NUMMODELOS", "1", omNs);
	        expediente.addChild(modelos);
	        
			OMElement omElement = this.buildModelElement(model, 1, fac, omNs, numeroExpediente);
	        modelos.addChild(omElement);


	        logger.info("Casillas exteriores WS" + expediente.toString());

			// The MIME encoder splits the Base64 text into 76-character lines separated by "\n";
			// the input is the UTF-8 bytes of the serialized tree.
			Base64.Encoder encoder = Base64.getMimeEncoder(76, "\n".getBytes());
			parametros.setExpediente(encoder.encodeToString(expediente.toString().getBytes("UTF-8")));


			UsuariosWebServices usuario = new UsuariosWebServices();
			Usuario datosUsuario = new Usuario();
			datosUsuario.setIdentificador(wsUser);
			datosUsuario.setPassword(wsPassword);
			usuario.setUsuario(datosUsuario);

			
			
			Base64.Decoder d = Base64.getMimeDecoder();

			d.decode(encoder.encode(expediente.toString().getBytes("UTF-8")));
			// The proxy must be set before insertaModelos, because applyProxy changes the options
			// the call is sent with.
			this.applyProxy(utilidadesClient._getServiceClient());

			logger.info("Clase Sm2WSRecaudacionesClient antes de contactar con el ws via https");
			resultado = utilidadesClient.insertaModelos(parametros, usuario);
			logger.info("Clase Sm2WSRecaudacionesClient despues de contactar con el ws via https");

			logger.info("respuesta ws" + resultado.getInsertaModelosResult());
			String numeroLocalizador = resultado.getInsertaModelosResult();
			
			try {
				DOMParser parser = new DOMParser();
				// Rejecting DOCTYPE declarations keeps the reply from defining entities or pulling
				// in an external DTD.
				parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				parser.parse(new InputSource(new StringReader(numeroLocalizador)));
				Document doc = parser.getDocument();
				// The reply is read as root, then its first child, then that child's children as
				// models, each searched for a child named LOCALIZADOR in any letter case. For
				// root/MODELOS/MODELO/LOCALIZADOR holding the text "X", the result is "X". When
				// several models or text nodes match, the last value read wins.
				Node rootNode = doc.getFirstChild();
				final Node firstChild = rootNode.getFirstChild();
				for (int i = 0; i < firstChild.getChildNodes().getLength(); i++) {
					final Node modelo = firstChild.getChildNodes().item(i);
					for (int j = 0; j < modelo.getChildNodes().getLength(); j++) {
						final Node campo = modelo.getChildNodes().item(j);
						if ("LOCALIZADOR".equalsIgnoreCase(campo.getNodeName())) {
							for (int k = 0; k < campo.getChildNodes().getLength(); k++) {
								final Node valorNode = campo.getChildNodes().item(k);
								localizador = valorNode.getNodeValue();
							}
						}
					}
				}
			} catch (Exception ex) {
				// A parse failure is only printed, and the method still returns whatever locator
				// was found before it.
				ex.printStackTrace();
			}
			return localizador;
		} catch (Throwable error) {
			// Writing "throw" before rethrow tells the compiler the method ends here; the original
			// Throwable is what actually propagates.
			throw rethrow(error);
		}
	}

	/**
	 * Asks modeloPagado whether the model with this locator is paid. The date and amount strings
	 * are passed through unchanged, and the boolean comes straight from the response.
	 */
	public final boolean isPaid(String localizador, String fechaPresentacion, String importeDeclarado,
			String nifContribuyente) {
		String urlUtilidades = AppConfig.getProperty("ws.utilidades.url");
		UtilidadesClient utilidadesClient;
		ModeloPagado parametros;
		ModeloPagadoResponse resultado;

		try {
			utilidadesClient = new UtilidadesClient(urlUtilidades);
			parametros = (ModeloPagado) ModeloPagado.class.newInstance();
			parametros.setLocalizador(localizador);
			parametros.setFechaCreacion(fechaPresentacion);
			parametros.setImporteAIngresar(importeDeclarado);
			parametros.setNifSujetoPasivo(nifContribuyente);

			UsuariosWebServices usuario = new UsuariosWebServices();
			Usuario datosUsuario = new Usuario();
			datosUsuario.setIdentificador(wsUser);
			datosUsuario.setPassword(wsPassword);
			usuario.setUsuario(datosUsuario);
			this.applyProxy(utilidadesClient._getServiceClient());
			resultado = utilidadesClient.modeloPagado(parametros, usuario);
			
			return resultado.getResultado();
		} catch (Throwable error) {
			throw rethrow(error);
		}
	}

	/**
	 * Chooses a detail builder and a type code from model.getType(): "650" or "Ordinaria" gives
	 * "650", "653" gives "653", "654" or "SimplificadaIndividual" gives "654", and "655" gives
	 * "655". Only the numeric types build a detail element and read an amount. Any other type
	 * leaves the type code empty.
	 */
	private static OMElement buildModelElement(Model model, int numModel, final OMFactory fac, final OMNamespace omNs, String numeroExpediente) {
		OMElement model_detail = null;
		// This is the default amount, kept whenever the box that should supply it is absent from
		// the data map.
		String importeAIngresar = Utilidades.formatPercent("0");

		String sTipoModelo650 = "";

		if ("Ordinaria".equals(model.getType()) || "650".equals(model.getType())) {
			sTipoModelo650 = "650";
			if ("650".equals(model.getType())) {

				Model6502 model6502 = new Model6502(model.getId(), model.getData());
				model_detail = model6502.buildXml(numeroExpediente);

				// Data map keys are Integers, so each box constant is boxed before the lookup.
				String casilla252bis = (String) model6502.getData().get(new Integer(Model6502.casilla252.intValue()));
				if (casilla252bis != null)
					importeAIngresar = Utilidades.formatPercent(casilla252bis);
			}
		}
		else if ("653".equals(model.getType())) {

			sTipoModelo650 = "653";

			Model653 model653 = new Model653(model.getId(), model.getData());
			model_detail = model653.buildXml(numeroExpediente);

			// The 653 amount depends on which boxes are filled. If casilla75 is present, casilla79
			// is used. Otherwise, if casilla80 is present, casilla86b is used. If neither is
			// present, an error is logged and "0,00" is kept. A null value from the chosen box
			// leaves the formatPercent("0") default in place.
			String casilla75Bis = (String) model.getData().get(new Integer(Model653.casilla75.intValue()));
			String casilla80Bis = (String) model.getData().get(new Integer(Model653.casilla80.intValue()));
			String casillaAIngresar650 = "0,00";
			
			if (casilla75Bis != null) {
				casillaAIngresar650 = (String) model.getData().get(new Integer(Model653.casilla79.intValue()));
				logger.debug("Model653--> Primer Nudo (C79): " + casillaAIngresar650);
			} else {
				if (casilla80Bis != null) {
					casillaAIngresar650 = (String) model.getData().get(new Integer(Model653.casilla86b.intValue()));
					logger.debug("Model653--> Segundo Nudo (C86): " + casillaAIngresar650);
				} else
					logger.error("Model653--> No se ha encontrado el nudo: ");
			}
			
			if (casillaAIngresar650 != null)
				importeAIngresar = Utilidades.formatPercent(casillaAIngresar650);

		} else if ("SimplificadaIndividual".equals(model.getType()) || "654".equals(model.getType())) {

			sTipoModelo650 = "654";

			if ("654".equals(model.getType())) {

				Model6542 model6542 = new Model6542(model.getId(), model.getData());
				model_detail = model6542.buildXml(numeroExpediente);

				String casilla252bis = (String) model.getData().get(new Integer(Model6542.casilla252.intValue()));

				if (casilla252bis != null)
					importeAIngresar = Utilidades.formatPercent(casilla252bis);
			}
		}
		else if ("655".equals(model.getType())) {

			sTipoModelo650 = "655";
			if ("655".equals(model.getType())) {

				Model655Builder model655Builder = new Model655Builder(model.getId(), model.getData());
				// The model is cast to Model655 to reach its declarants, so a "655" model of any
				// other class throws ClassCastException.
				model_detail = model655Builder.buildXml(((Model655)model).getDeclarants(), numeroExpediente);

				String casilla252Bis = (String) model.getData().get(new Integer(Model655Builder.CASILLA_252.intValue()));
				if (casilla252Bis != null)
					importeAIngresar = Utilidades.formatPercent(casilla252Bis);
			}
		}
		OMElement model_header = fac.createOMElement("MODELO", omNs);
		// LOCALIZADOR is sent empty because the service assigns it, and the reply is parsed for it
		// in requestLocator.
		model_header.addAttribute("LOCALIZADOR", "", omNs);
		model_header.addAttribute("NUMMODELO", Integer.toString(1), omNs);
		// Data entry 5 supplies the NIFSUJETOPASIVO attribute.
		model_header.addAttribute("NIFSUJETOPASIVO", ((String)model.getData().get(new Integer(5))), omNs);
		model_header.addAttribute("IMPORTEAINGRESAR", importeAIngresar, omNs);
		model_header.addAttribute("TIPOMODELO", sTipoModelo650, omNs);


		try {
			// toStringWithConsume serializes the model's own XML for the log. An
			// XMLStreamException is only printed, so a logging failure does not stop the element
			// from being built.
			logger.info(model.toXml().toStringWithConsume());
		} catch (XMLStreamException x) {
			x.printStackTrace();
		}

		model_header.addChild(model_detail);

		return model_header;

	}

	/**
	 * Sends the given locators to getUrlPagoModelos and returns the response's result string
	 * unchanged.
	 */
	public final String queryModel(ArrayOfString localizadores) {

		String urlUtilidades = AppConfig.getProperty("ws.utilidades.url");
		UtilidadesClient utilidadesClient;
		GetUrlPagoModelos parametros;
		GetUrlPagoModelosResponse resultado;

		try {
			utilidadesClient = new UtilidadesClient(urlUtilidades);
			parametros = (GetUrlPagoModelos) GetUrlPagoModelos.class.newInstance();
			parametros.setLocalizadores(localizadores);

			UsuariosWebServices usuario = new UsuariosWebServices();
			Usuario datosUsuario = new Usuario();
			datosUsuario.setIdentificador(wsUser);
			datosUsuario.setPassword(wsPassword);
			usuario.setUsuario(datosUsuario);
			this.applyProxy(utilidadesClient._getServiceClient());
			resultado = utilidadesClient.getUrlPagoModelos(parametros, usuario);
			
			return resultado.getResult();
		} catch (Throwable error) {
			throw rethrow(error);
		}
	}

	/**
	 * A manual check that first fetches the remote version from SuccesionsServiceStub at
	 * ws.service.url, through the same proxy logic. It then asks isPaid about three sample
	 * locators with the same date, amount and NIF, printing each answer.
	 */
	public static void main(String[] args) {
		Sm2WSRecaudacionesClient client = new Sm2WSRecaudacionesClient();
		Base64.Decoder d = Base64.getMimeDecoder();
		Hashtable otros = new Hashtable();
		try {
			String soapActionUrl = AppConfig.getProperty("ws.service.url");

			SuccesionsServiceStub servicio = new SuccesionsServiceStub(soapActionUrl);
			GetVersionRequest versionRQ = (GetVersionRequest) GetVersionRequest.class.newInstance();
			versionRQ.setIdApp(1);
			

			client.applyProxy(servicio._getServiceClient());
			GetVersionResponse versionRP;
			String respuesta;

			versionRP = servicio.getVersion(versionRQ);

			respuesta = versionRP.getResult();

			System.out.println("Version remota: " + respuesta);

			String numeroAutoliquidacion1 = "6514800187411";
			String fechaPresentacion = "26/11/2012";
			String importeDeclarado000 = "0,00";
			String nifContribuyente = "00000000T";
			
			boolean esPagado651 = client.isPaid(numeroAutoliquidacion1, fechaPresentacion, importeDeclarado000, nifContribuyente);
			System.out.println("esPagado651: " + esPagado651);
			
			String numeroAutoliquidacion653 = "6534800047650";
			boolean esPagado653 = client.isPaid(numeroAutoliquidacion653, fechaPresentacion, importeDeclarado000, nifContribuyente);
			System.out.println("esPagado653: " + esPagado653);
			
			String numeroAutoliquidacion655 = "6554800019905";
			boolean esPagado655 = client.isPaid(numeroAutoliquidacion655, fechaPresentacion, importeDeclarado000, nifContribuyente);
			System.out.println("esPagado655: " + esPagado655);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void applyProxy(ServiceClient servicio) {
		String proxyURL = "";
		int proxyPort = 0;
		
		if (servicio.getOptions().getTo().getAddress().contains("https:") && (Boolean.parseBoolean(AppConfig.getProperty("app.checkBoxHttps")))) {
			proxyURL = AppConfig.getProperty("app.direccionHttps");
			// Integer.parseInt throws NumberFormatException when the port property is missing or
			// not numeric.
			proxyPort = Integer.parseInt(AppConfig.getProperty("app.puertoHttps"));
		} else if (servicio.getOptions().getTo().getAddress().contains("http:") && (Boolean.parseBoolean(AppConfig.getProperty("app.checkBoxHttp")))) {
			proxyURL = AppConfig.getProperty("app.direccionHttp");
			proxyPort = Integer.parseInt(AppConfig.getProperty("app.puertoHttp"));
		} else {
			return;
		}
		
        ProxyProperties proxyProperties = new ProxyProperties();

        proxyProperties.setProxyName(proxyURL);
        proxyProperties.setProxyPort(proxyPort);
        
        // Proxy credentials are added only when app.checkBoxIdentificacion parses as true.
        if(Boolean.parseBoolean(AppConfig.getProperty("app.checkBoxIdentificacion")) && AppConfig.getProperty("app.checkBoxIdentificacion") != null) {
        	proxyProperties.setUserName(AppConfig.getProperty("app.usuarioProxy"));
        	proxyProperties.setPassWord(AppConfig.getProperty("app.contrasenyaProxy"));
        }
        
        Options options = servicio.getOptions();
        // The proxy settings take effect through the HTTPConstants.PROXY property on the client's
        // options.
        options.setProperty(HTTPConstants.PROXY, proxyProperties);
        servicio.setOptions(options);
    }

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generics are erased at runtime, so the cast does nothing and the original object is
		// thrown as is. T is inferred as RuntimeException at each call site, which is why no
		// throws clause is needed.
		throw (T) thrown;
	}
}
