/*
 * Acts as an Axis2 client for a remote SOAP service. The constructor registers 23 out-in
 * operations on a per-instance AxisService and points a ServiceClient at the endpoint. getVersion
 * picks its operation by array index, wraps the request bean in a default envelope, runs the
 * exchange synchronously and turns the first body element of the reply back into a bean through
 * fromElement. The three fault maps link a fault detail QName to class names, so a SOAP fault can
 * be rebuilt as a typed exception. Any failure, checked or not, leaves without a throws clause
 * through rethrow.
 */
package es.bralera.succesions.ws;

import es.melsano.services.GetListExpedientesObjResponse;
import es.melsano.services.GetModelosRequest;
import es.melsano.services.GetModelosResponse;
import es.melsano.services.GetModelosObj;
import es.melsano.services.GetModelosObjResponse;
import es.melsano.services.GetPdfPresentacionRequest;
import es.melsano.services.GetPdfPresentacionResponse;
import es.melsano.services.GetVersionRequest;
import es.melsano.services.GetVersionResponse;
import es.melsano.services.GetXmlModeloRequest;
import es.melsano.services.GetXmlModeloResponse;
import es.melsano.services.GetXmlModeloObj;
import es.melsano.services.GetXmlModeloOBJResponse;
import es.melsano.services.ListarMarcas;
import es.melsano.services.ListarMarcasResponse;
import es.melsano.services.Localizador;
import es.melsano.services.LocalizadorResponse;
import es.melsano.services.ChOrigenExpResponse;
import es.melsano.services.DesAsociaModelo;
import es.melsano.services.DesAsociaModeloResponse;
import es.melsano.services.EsCaducado;
import es.melsano.services.EsCaducadoByNRD;
import es.melsano.services.EsCaducadoByNRDResponse;
import es.melsano.services.EsCaducadoResponse;
import es.melsano.services.GetDatosExpediente;
import es.melsano.services.GetDatosExpedienteByNRD;
import es.melsano.services.GetDatosExpedienteByNRDResponse;
import es.melsano.services.GetDatosExpedienteResponse;
import es.melsano.services.ExpedienteRequest;
import es.melsano.services.GetListExpedientes;
import es.melsano.services.GetListExpedientesResponse;
import es.melsano.services.GetListExpedientesObj;
import es.melsano.services.ModelPresentedRequest;
import es.melsano.services.ModelPresentedResponse;
import es.melsano.services.PayByAccountRequest;
import es.melsano.services.PagarConCuentaResponse;
import es.melsano.services.PagarConTarjeta;
import es.melsano.services.PagarConTarjetaResponse;
import es.melsano.services.PagarImporteCero;
import es.melsano.services.PagarImporteCeroResponse;
import es.melsano.services.ProcesaExpediente;
import es.melsano.services.ProcesaExpedienteResponse;
import es.melsano.services.UsuarioRegistrado;
import es.melsano.services.UsuarioRegistradoJ;
import es.melsano.services.UsuarioRegistradoJResponse;
import es.melsano.services.UsuarioRegistradoResponse;
import es.melsano.services.UsuariosWebServices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;

/**
 * Final, so the operation table and fault maps are set up only by the constructors here; the
 * inherited Stub supplies _service, _serviceClient, getFactory and addPropertyToOperationClient,
 * which getVersion relies on.
 */
public final class SuccesionsServiceStub extends Stub {

	/**
	 * Maps a fault detail element's QName to the fully qualified name of the exception class to
	 * build; getVersion loads it with Class.forName, so each value must be a String naming a class
	 * loadable from this class loader.
	 */
	private HashMap faultExceptionClasses;
	/**
	 * Maps the same fault detail QName to the class name of the bean that fromElement builds from
	 * the detail; that class must be the exact parameter type of the exception's setFaultMessage
	 * method.
	 */
	private HashMap faultDetailClasses;
	/**
	 * Only its keys are read: containsKey decides whether a fault detail gets the typed-exception
	 * treatment or the AxisFault is rethrown as it came.
	 */
	private HashMap faultNames;
	/**
	 * Index-addressed table of the registered operations; call methods choose by position
	 * (getVersion uses 1), so reordering the constructor's registrations changes which operation a
	 * call targets.
	 */
	private AxisOperation[] operations;
	private QName[] operationQNames;

	/**
	 * Builds a prefix-to-URI map from the namespaces declared on the envelope element itself, one
	 * entry per distinct prefix; if two declarations share a prefix, HashMap.put keeps the one
	 * seen last.
	 */
	private static Map collectNamespaces(SOAPEnvelope envelope) {
		final Map map = new HashMap();
		for (final Iterator i = envelope.getAllDeclaredNamespaces(); i.hasNext();) {
			final OMNamespace namespace = (OMNamespace) i.next();
			map.put(namespace.getPrefix(), namespace.getNamespaceURI());
		}
		return map;
	}

	/**
	 * Dispatches on the requested bean class through a chain of equality tests and hands the
	 * element's streaming reader to the matching parser; the first matching test wins. A class
	 * with no test gives null, and any parser exception, checked or not, comes back wrapped in a
	 * RuntimeException.
	 */
	private static Object fromElement(OMElement from, Class type) {
		try {
			if (GetModelosRequest.class.equals(type)) {
				// The reader is taken without caching, so the element's content is consumed from
				// the underlying stream as it is parsed instead of being kept in the tree; the
				// same element should not be read a second time.
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetModelosRequest(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetModelosResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetModelosResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetXmlModeloObj.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetXmlModeloObj(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetXmlModeloOBJResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetXmlModeloOBJResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (Localizador.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseLocalizador(from.getXMLStreamReaderWithoutCaching());
			}
			if (LocalizadorResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseLocalizadorResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (ModelPresentedRequest.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseModelPresentedRequest(from.getXMLStreamReaderWithoutCaching());
			}
			if (ModelPresentedResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseModelPresentedResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (PayByAccountRequest.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parsePayByAccountRequest(from.getXMLStreamReaderWithoutCaching());
			}
			if (PagarConCuentaResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parsePagarConCuentaResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (PagarConTarjeta.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parsePagarConTarjeta(from.getXMLStreamReaderWithoutCaching());
			}
			if (PagarConTarjetaResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parsePagarConTarjetaResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuarioRegistrado.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuarioRegistrado(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuarioRegistradoResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuarioRegistradoResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetVersionRequest.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetVersionRequest(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetVersionResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetVersionResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (ListarMarcas.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseListarMarcas(from.getXMLStreamReaderWithoutCaching());
			}
			if (ListarMarcasResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseListarMarcasResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetDatosExpediente.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetDatosExpediente(from.getXMLStreamReaderWithoutCaching());
			}
			// A request to read ExpedienteRequest goes to parseGetDatosExpedienteResult rather
			// than to a parser named after the class, so that parser's result is what the caller
			// receives.
			if (ExpedienteRequest.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetDatosExpedienteResult(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (ProcesaExpediente.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseProcesaExpediente(from.getXMLStreamReaderWithoutCaching());
			}
			if (ProcesaExpedienteResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseProcesaExpedienteResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetListExpedientesObj.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetListExpedientesObj(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetListExpedientesObjResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetListExpedientesObjResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (DesAsociaModelo.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseDesAsociaModelo(from.getXMLStreamReaderWithoutCaching());
			}
			if (DesAsociaModeloResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseDesAsociaModeloResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetListExpedientes.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetListExpedientes(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetListExpedientesResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetListExpedientesResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetPdfPresentacionRequest.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetPdfPresentacionRequest(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetPdfPresentacionResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetPdfPresentacionResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetDatosExpedienteResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetDatosExpedienteResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetModelosObjResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetModelosObjResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetXmlModeloRequest.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetXmlModeloRequest(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetXmlModeloResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetXmlModeloResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (PagarImporteCero.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parsePagarImporteCero(from.getXMLStreamReaderWithoutCaching());
			}
			if (PagarImporteCeroResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parsePagarImporteCeroResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (EsCaducado.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseEsCaducado(from.getXMLStreamReaderWithoutCaching());
			}
			if (EsCaducadoResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseEsCaducadoResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetModelosObj.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetModelosObj(from.getXMLStreamReaderWithoutCaching());
			}
			if (ChOrigenExpResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseChOrigenExpResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuarioRegistradoJ.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuarioRegistradoJ(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuarioRegistradoJResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuarioRegistradoJResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (EsCaducadoByNRD.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseEsCaducadoByNRD(from.getXMLStreamReaderWithoutCaching());
			}
			if (EsCaducadoByNRDResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseEsCaducadoByNRDResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetDatosExpedienteByNRD.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetDatosExpedienteByNRD(from.getXMLStreamReaderWithoutCaching());
			}
			if (GetDatosExpedienteByNRDResponse.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseGetDatosExpedienteByNRDResponse(from.getXMLStreamReaderWithoutCaching());
			}
			if (UsuariosWebServices.class.equals(type)) {
				return succesions.ws.types.parsers.SuccesionsServiceParsers.parseUsuariosWebServices(from.getXMLStreamReaderWithoutCaching());
			}
			// Reached only when no test matched; a cast of null succeeds, so a caller asking for
			// an unlisted class sees null instead of an exception.
			return null;
		} catch (final Exception e) {
			// Wrapping keeps checked parser exceptions out of the signature; in getVersion's fault
			// path this RuntimeException is not among the caught reflection exceptions, so it
			// escapes in place of the original AxisFault.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Registers the operations on a new AxisService whose name appends this instance's hash code,
	 * so each stub builds its own service description, then binds a ServiceClient to it with
	 * targetEndpoint as the To address.
	 */
	private SuccesionsServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
		faultExceptionClasses = new HashMap();
		faultDetailClasses = new HashMap();
		faultNames = new HashMap();
		operationQNames = null;
		_service = new AxisService(("Service") + this.hashCode());
		// The array size must match the registrations below; adding an operation without enlarging
		// it throws ArrayIndexOutOfBoundsException while the stub is being constructed.
		operations = new AxisOperation[23];
		OutInAxisOperation httpOpLocalizador;
		((AxisOperation) (httpOpLocalizador = new OutInAxisOperation())).setName(new QName("", "Localizador"));
		_service.addOperation(httpOpLocalizador);
		operations[0] = httpOpLocalizador;
		OutInAxisOperation httpOpGetVersion;
		((AxisOperation) (httpOpGetVersion = new OutInAxisOperation())).setName(new QName("", "GetVersion"));
		_service.addOperation(httpOpGetVersion);
		operations[1] = httpOpGetVersion;
		OutInAxisOperation httpOpGetListExpedientes;
		((AxisOperation) (httpOpGetListExpedientes = new OutInAxisOperation())).setName(new QName("", "GetListExpedientes"));
		_service.addOperation(httpOpGetListExpedientes);
		operations[2] = httpOpGetListExpedientes;
		OutInAxisOperation httpOpGetListExpedientesOBJ;
		((AxisOperation) (httpOpGetListExpedientesOBJ = new OutInAxisOperation())).setName(new QName("", "GetListExpedientes_OBJ"));
		_service.addOperation(httpOpGetListExpedientesOBJ);
		operations[3] = httpOpGetListExpedientesOBJ;
		OutInAxisOperation httpOpGetModelos;
		((AxisOperation) (httpOpGetModelos = new OutInAxisOperation())).setName(new QName("", "GetModelos"));
		_service.addOperation(httpOpGetModelos);
		operations[4] = httpOpGetModelos;
		OutInAxisOperation httpOpGetModelosOBJ;
		((AxisOperation) (httpOpGetModelosOBJ = new OutInAxisOperation())).setName(new QName("", "GetModelos_OBJ"));
		_service.addOperation(httpOpGetModelosOBJ);
		operations[5] = httpOpGetModelosOBJ;
		OutInAxisOperation httpOpGetXmlModelo;
		((AxisOperation) (httpOpGetXmlModelo = new OutInAxisOperation())).setName(new QName("", "GetXmlModelo"));
		_service.addOperation(httpOpGetXmlModelo);
		operations[6] = httpOpGetXmlModelo;
		OutInAxisOperation httpOpGetXmlModeloOBJ;
		((AxisOperation) (httpOpGetXmlModeloOBJ = new OutInAxisOperation())).setName(new QName("", "GetXmlModelo_OBJ"));
		_service.addOperation(httpOpGetXmlModeloOBJ);
		operations[7] = httpOpGetXmlModeloOBJ;
		OutInAxisOperation httpOpModeloPresentado;
		((AxisOperation) (httpOpModeloPresentado = new OutInAxisOperation())).setName(new QName("", "ModeloPresentado"));
		_service.addOperation(httpOpModeloPresentado);
		operations[8] = httpOpModeloPresentado;
		OutInAxisOperation httpOpDesAsociaModelo;
		((AxisOperation) (httpOpDesAsociaModelo = new OutInAxisOperation())).setName(new QName("", "DesAsociaModelo"));
		_service.addOperation(httpOpDesAsociaModelo);
		operations[9] = httpOpDesAsociaModelo;
		OutInAxisOperation httpOpUsuarioRegistrado;
		((AxisOperation) (httpOpUsuarioRegistrado = new OutInAxisOperation())).setName(new QName("", "UsuarioRegistrado"));
		_service.addOperation(httpOpUsuarioRegistrado);
		operations[10] = httpOpUsuarioRegistrado;
		OutInAxisOperation httpOpUsuarioRegistradoJ;
		((AxisOperation) (httpOpUsuarioRegistradoJ = new OutInAxisOperation())).setName(new QName("", "UsuarioRegistradoJ"));
		_service.addOperation(httpOpUsuarioRegistradoJ);
		operations[11] = httpOpUsuarioRegistradoJ;
		OutInAxisOperation httpOpGetDatosExpediente;
		((AxisOperation) (httpOpGetDatosExpediente = new OutInAxisOperation())).setName(new QName("", "GetDatosExpediente"));
		_service.addOperation(httpOpGetDatosExpediente);
		operations[12] = httpOpGetDatosExpediente;
		OutInAxisOperation httpOpGetDatosExpedienteByNRD;
		((AxisOperation) (httpOpGetDatosExpedienteByNRD = new OutInAxisOperation())).setName(new QName("", "GetDatosExpedienteByNRD"));
		_service.addOperation(httpOpGetDatosExpedienteByNRD);
		operations[13] = httpOpGetDatosExpedienteByNRD;
		OutInAxisOperation httpOpEsCaducado;
		((AxisOperation) (httpOpEsCaducado = new OutInAxisOperation())).setName(new QName("", "EsCaducado"));
		_service.addOperation(httpOpEsCaducado);
		operations[14] = httpOpEsCaducado;
		OutInAxisOperation httpOpEsCaducadoByNRD;
		((AxisOperation) (httpOpEsCaducadoByNRD = new OutInAxisOperation())).setName(new QName("", "EsCaducadoByNRD"));
		_service.addOperation(httpOpEsCaducadoByNRD);
		operations[15] = httpOpEsCaducadoByNRD;
		OutInAxisOperation httpOpGetPdfPresentacion;
		((AxisOperation) (httpOpGetPdfPresentacion = new OutInAxisOperation())).setName(new QName("", "GetPdfPresentacion"));
		_service.addOperation(httpOpGetPdfPresentacion);
		operations[16] = httpOpGetPdfPresentacion;
		OutInAxisOperation httpOpChOrigenExp;
		((AxisOperation) (httpOpChOrigenExp = new OutInAxisOperation())).setName(new QName("", "ChOrigenExp"));
		_service.addOperation(httpOpChOrigenExp);
		operations[17] = httpOpChOrigenExp;
		OutInAxisOperation httpOpProcesaExpediente;
		((AxisOperation) (httpOpProcesaExpediente = new OutInAxisOperation())).setName(new QName("", "ProcesaExpediente"));
		_service.addOperation(httpOpProcesaExpediente);
		operations[18] = httpOpProcesaExpediente;
		OutInAxisOperation httpOpListarMarcas;
		((AxisOperation) (httpOpListarMarcas = new OutInAxisOperation())).setName(new QName("", "ListarMarcas"));
		_service.addOperation(httpOpListarMarcas);
		operations[19] = httpOpListarMarcas;
		OutInAxisOperation httpOpPagarConTarjeta;
		((AxisOperation) (httpOpPagarConTarjeta = new OutInAxisOperation())).setName(new QName("", "PagarConTarjeta"));
		_service.addOperation(httpOpPagarConTarjeta);
		operations[20] = httpOpPagarConTarjeta;
		OutInAxisOperation httpOpPagarConCuenta;
		((AxisOperation) (httpOpPagarConCuenta = new OutInAxisOperation())).setName(new QName("", "PagarConCuenta"));
		_service.addOperation(httpOpPagarConCuenta);
		operations[21] = httpOpPagarConCuenta;
		OutInAxisOperation httpOpPagarImporteCero;
		((AxisOperation) (httpOpPagarImporteCero = new OutInAxisOperation())).setName(new QName("", "PagarImporteCero"));
		_service.addOperation(httpOpPagarImporteCero);
		operations[22] = httpOpPagarImporteCero;
		// Passing null for the configuration context lets ServiceClient create a default one for
		// this service.
		_serviceClient = new ServiceClient(null, _service);
		_serviceClient.getServiceContext().getConfigurationContext();
		// Every exchange started from this client is addressed to targetEndpoint unless an
		// operation client's own options change it.
		_serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
	}

	/**
	 * Uses the built-in default endpoint address and a null configuration context.
	 */
	public SuccesionsServiceStub() throws AxisFault {
		this("http://www.tax-service.example/servicios/service.asmx");
	}

	/**
	 * Delegates with a null configuration context, so only the endpoint differs from the
	 * no-argument form.
	 */
	public SuccesionsServiceStub(String targetEndpoint) throws AxisFault {
		this(null, targetEndpoint);
	}

	/**
	 * Sends one GetVersion request and waits for the reply: it creates an operation client for
	 * operations[1], sets the SOAP action and fault behaviour, wraps request in a default
	 * envelope, executes, then parses the first body element of the In message as
	 * GetVersionResponse. Though no throws clause is declared, AxisFault and RemoteException reach
	 * the caller through rethrow.
	 */
	public final GetVersionResponse getVersion(GetVersionRequest request) {
		try {
			// Declared outside the inner try so the finally block can see it; it stays null if
			// createClient or the option setup fails, and cleanup is then skipped.
			MessageContext messageContext = null;
			try {
				MessageContext _returnMessageContext;
				// Index 1 is the GetVersion operation registered second in the constructor.
				final OperationClient _operationClient = _serviceClient.createClient(operations[1].getName());
				_operationClient.getOptions().setAction("http://www.tax-service.example/services/GetVersion");
				// Makes a SOAP fault reply surface as an AxisFault, which the catch below can
				// rebuild as a typed exception when its detail QName is a key in faultNames.
				_operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);
				// Sets the separator Axis2 places between query parameters when the request goes
				// out with an HTTP binding.
				addPropertyToOperationClient(_operationClient, "whttp:queryParameterSeparator", "&");
				messageContext = new MessageContext();

				// The factory matches the SOAP version set on the options, so the envelope built
				// below uses that version's namespace.
				final SOAPFactory _soapFactory = getFactory(_operationClient.getOptions().getSoapVersionURI());

				final QName _qname = new QName("", "GetVersion");
				// Build the request envelope
				final GetVersionRequest request2 = request;
				final SOAPFactory factory = _soapFactory;

				final SOAPEnvelope envelope = _soapFactory.getDefaultEnvelope();
				final SOAPBody soapBody = envelope.getBody();
				final QName elementQName = GetVersionRequest.MY_QNAME;
				// A null request fails here with NullPointerException, which is not an AxisFault,
				// so it skips the fault mapping and leaves through rethrow; the finally block runs
				// but finds no transport to release.
				soapBody.addChild(request2.toOMElement(factory));
				final SOAPEnvelope _env = envelope;
				// Adds any headers registered on the service client to this envelope before it is
				// attached to the message context.
				_serviceClient.addHeadersToEnvelope(_env);
				messageContext.setEnvelope(_env);
				_operationClient.addMessageContext(messageContext);
				// true makes the call blocking: it returns only after the reply has arrived, or
				// throws an AxisFault.
				_operationClient.execute(true);
				// In is the label of the reply message in an out-in exchange.
				_returnMessageContext = _operationClient.getMessageContext("In");

				final SOAPEnvelope envelope2 = _returnMessageContext.getEnvelope();
				// Only the first child of the reply body is parsed; any further body children are
				// ignored.
				final OMElement omElement2 = envelope2.getBody().getFirstElement();
				// Parse the response body
				final Class type = GetVersionResponse.class;
				final Map _returnNSContext = collectNamespaces(envelope2);
				final Object typeToFormat = fromElement(omElement2, type);
				// Cleanup, in the finally block below, releases the transport only after fromElement
				// has finished. The response was read without caching, so releasing first would cut
				// off the stream the parser is still consuming.
				return (GetVersionResponse) typeToFormat;
			} catch (final AxisFault fault) {
				// A fault without a detail element is rethrown as it came, with no class lookup.
				final OMElement faultElement = fault.getDetail();
				if (faultElement != null) {
					if (faultNames.containsKey(faultElement.getQName())) {
						// Map a known SOAP fault to its declared exception type
						try {
							final String exceptionClassName = (String) faultExceptionClasses.get(faultElement.getQName());
							// Each reflection step here can fail; the catches below turn each
							// listed failure back into the original fault, so the caller still
							// gets the server's error.
							final Class exceptionClass = Class.forName(exceptionClassName);
							// newInstance needs an accessible no-argument constructor; without
							// one, InstantiationException or IllegalAccessException sends the
							// original fault back instead.
							final Exception exception = (Exception) exceptionClass.newInstance();
							final String messageClassName = (String) faultDetailClasses.get(faultElement.getQName());
							final Class messageClass = Class.forName(messageClassName);
							// The detail element is parsed with the same chain used for replies,
							// so its detail class must have a test in fromElement or messageObject
							// is null.
							final Object messageObject = fromElement(faultElement, messageClass);
							// getMethod matches the parameter type exactly, so setFaultMessage
							// must take precisely messageClass, not a supertype.
							final Method setFaultMessage = exceptionClass.getMethod("setFaultMessage", messageClass);
							setFaultMessage.invoke(exception, messageObject);
							// This RemoteException is not one of the caught types below, so it
							// leaves through the outer catch and rethrow, carrying the typed
							// exception as its cause and copying its message.
							throw new RemoteException(exception.getMessage(), exception);
						} catch (final ClassCastException e) {
							// Raised when a map value is not a String or the loaded class is not
							// an Exception.
							throw fault;
						} catch (final ClassNotFoundException e) {
							throw fault;
						} catch (final NoSuchMethodException e) {
							throw fault;
						} catch (final InvocationTargetException e) {
							throw fault;
						} catch (final IllegalAccessException e) {
							throw fault;
						} catch (final InstantiationException e) {
							throw fault;
						}
					}
					throw fault;
				}
				throw fault;
			} finally {
				// Releases the transport sender only when one was attached; it runs after
				// fromElement has consumed the reply, on success and on fault alike.
				if (messageContext != null && messageContext.getTransportOut() != null) {
					messageContext.getTransportOut().getSender().cleanup(messageContext);
				}
			}
		} catch (final Throwable throwable) {
			// Every throwable, checked or not, leaves unchanged; rethrow never returns, and the
			// throw keyword only gives the compiler a terminating statement.
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The cast to T is erased at runtime, so any Throwable, including checked ones such as
		// RemoteException and AxisFault, is thrown as is without appearing in a throws clause.
		throw (T) throwable;
	}
}
