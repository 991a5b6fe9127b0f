/*
 * Hand-built Axis2 stub for the utilidades service. The constructor registers one out-in operation
 * per name in OPERATIONS on a private AxisService and points a ServiceClient at the endpoint. Each
 * public call then follows the same path: createClient picks the operation by index and sets its
 * SOAPAction, the request bean is serialized with the factory for the configured SOAP version,
 * send blocks until the reply arrives, responseReader streams the first body element into the
 * matching UtilidadesReaders method, and only after that is the transport sender cleaned up.
 */
package es.bralera.succesions.ws;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.description.AxisService;

import es.melsano.utilidades.FirmaModeloPagado;
import es.melsano.utilidades.FirmaModeloPagadoResponse;
import es.melsano.utilidades.GetCodBarPago;
import es.melsano.utilidades.GetCodBarPagoResponse;
import es.melsano.utilidades.GetUrlPagoModelos;
import es.melsano.utilidades.GetUrlPagoModelosResponse;
import es.melsano.utilidades.InsertaModelos;
import es.melsano.utilidades.InsertaModelosResponse;
import es.melsano.utilidades.ModeloPagado;
import es.melsano.utilidades.ModeloPagadoResponse;
import es.melsano.utilidades.UsuariosWebServices;
import ws.tempuri.client.beans.UtilidadesReaders;

/**
 * Client stub for the utilidades SOAP service: five out-in operations, each sent with the
 * UsuariosWebServices header. The SOAPAction of each is the utilidades namespace followed by the
 * operation name.
 */
public final class UtilidadesClient extends Stub {
  private static final String NAMESPACE = "http://www.melsano.es/utilidades/";
  /**
   * The position of a name here is the index its public method passes to createClient
   * (InsertaModelos 0 to GetCodBarPago 4), so reordering this array would send a request under
   * another operation's action.
   */
  private static final String[] OPERATIONS = {
    "InsertaModelos", "ModeloPagado", "GetUrlPagoModelos", "FirmaModeloPagado", "GetCodBarPago"};

  /**
   * Parallel to OPERATIONS and filled by the constructor at the same indices.
   */
  private AxisOperation[] _operations;

  public UtilidadesClient(final String targetEndpoint) throws AxisFault {
    // The instance's hash code is appended to the service name.
    _service = new AxisService("Utilidades" + this.hashCode());
    this._operations = new AxisOperation[OPERATIONS.length];
    for (int i = 0; i < OPERATIONS.length; i++) {
      OutInAxisOperation operation = new OutInAxisOperation();
      // Operations get a QName with an empty namespace; createClient finds them again by this
      // QName.
      operation.setName(new QName("", OPERATIONS[i]));
      this._service.addOperation(operation);
      this._operations[i] = operation;
    }
    // With a null configuration context, Axis2 is left to set up its own.
    this._serviceClient = new ServiceClient(null, this._service);
    // Every operation of this stub goes to this one endpoint; callers such as BarcodeClient reach
    // the ServiceClient through _getServiceClient to set a proxy before calling.
    _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
  }

  public final InsertaModelosResponse insertaModelos(InsertaModelos request,
      UsuariosWebServices usuario) throws RemoteException {
    OperationClient client = createClient(0);
    SOAPFactory factory = getFactory(client.getOptions().getSoapVersionURI());
    MessageContext context = send(client, request.toOMElement(factory), usuario, factory);
    // The reply must be read before cleanup, because responseReader hands out a non-caching stream
    // over the incoming message.
    InsertaModelosResponse response = UtilidadesReaders.readInsertaModelosResponse(responseReader(client));
    // Releases the transport only once the response bean is fully built.
    context.getTransportOut().getSender().cleanup(context);
    return response;
  }

  public final ModeloPagadoResponse modeloPagado(ModeloPagado request,
      UsuariosWebServices usuario) throws RemoteException {
    OperationClient client = createClient(1);
    SOAPFactory factory = getFactory(client.getOptions().getSoapVersionURI());
    MessageContext context = send(client, request.toOMElement(factory), usuario, factory);
    ModeloPagadoResponse response = UtilidadesReaders.readModeloPagadoResponse(responseReader(client));
    context.getTransportOut().getSender().cleanup(context);
    return response;
  }

  public final GetUrlPagoModelosResponse getUrlPagoModelos(GetUrlPagoModelos request,
      UsuariosWebServices usuario) throws RemoteException {
    OperationClient client = createClient(2);
    SOAPFactory factory = getFactory(client.getOptions().getSoapVersionURI());
    // This request type builds its element with getOMElement rather than toOMElement.
    MessageContext context = send(client, request.getOMElement(factory), usuario, factory);
    GetUrlPagoModelosResponse response =
        UtilidadesReaders.readGetUrlPagoModelosResponse(responseReader(client));
    context.getTransportOut().getSender().cleanup(context);
    return response;
  }

  public final FirmaModeloPagadoResponse firmaModeloPagado(FirmaModeloPagado request,
      UsuariosWebServices usuario) throws RemoteException {
    // Index 3 is FirmaModeloPagado.
    OperationClient client = createClient(3);
    SOAPFactory factory = getFactory(client.getOptions().getSoapVersionURI());
    MessageContext context = send(client, request.toOMElement(factory), usuario, factory);
    FirmaModeloPagadoResponse response =
        UtilidadesReaders.readFirmaModeloPagadoResponse(responseReader(client));
    context.getTransportOut().getSender().cleanup(context);
    return response;
  }

  public final GetCodBarPagoResponse getCodBarPago(GetCodBarPago request,
      UsuariosWebServices usuario) throws RemoteException {
    OperationClient client = createClient(4);
    SOAPFactory factory = getFactory(client.getOptions().getSoapVersionURI());
    // Like getUrlPagoModelos, the request is serialized through getOMElement.
    MessageContext context = send(client, request.getOMElement(factory), usuario, factory);
    GetCodBarPagoResponse response = UtilidadesReaders.readGetCodBarPagoResponse(responseReader(client));
    context.getTransportOut().getSender().cleanup(context);
    return response;
  }

  private OperationClient createClient(int index) throws AxisFault {
    // Looks up the operation registered by the constructor under this QName.
    OperationClient client = _serviceClient.createClient(_operations[index].getName());
    client.getOptions().setAction(NAMESPACE + OPERATIONS[index]);
    // Makes a SOAP fault arrive as an AxisFault.
    client.getOptions().setExceptionToBeThrownOnSOAPFault(true);
    return client;
  }

  /**
   * Sends the body element with the user header and blocks until the response has arrived.
   */
  private MessageContext send(OperationClient client, OMElement body,
      UsuariosWebServices usuario, SOAPFactory factory) throws AxisFault {
    // The envelope matches the SOAP version URI taken from the client options.
    SOAPEnvelope envelope = factory.getDefaultEnvelope();
    envelope.getBody().addChild(body);
    // A null user sends the call with no UsuariosWebServices header.
    if (usuario != null) {
      addHeader(usuario.toOMElement(factory), envelope);
    }
    // Adds any headers registered on the ServiceClient, after the user header.
    _serviceClient.addHeadersToEnvelope(envelope);
    MessageContext context = new MessageContext();
    context.setEnvelope(envelope);
    // Forces HTTP/1.0 for this call, as SmServiceStub does.
    context.setProperty("__HTTP_PROTOCOL_VERSION__", "HTTP/1.0");
    client.addMessageContext(context);
    // Blocks until the exchange completes, so the "In" message context holds the reply when send
    // returns.
    client.execute(true);
    return context;
  }

  /** A reader on the first element of the response body. */
  private static javax.xml.stream.XMLStreamReader responseReader(OperationClient client)
      throws AxisFault {
    // "In" is the label Axis2 gives the incoming message of an out-in exchange.
    SOAPEnvelope envelope = client.getMessageContext("In").getEnvelope();
    OMElement element = envelope.getBody().getFirstElement();
    // An empty body becomes an AxisFault, which callers see as a RemoteException.
    if (element == null) {
      throw new AxisFault("Empty SOAP body in the response");
    }
    return element.getXMLStreamReaderWithoutCaching();
  }
}
