/*
 * Client stub for a SOAP service with three out-in operations: it builds an AxisService holding
 * them, points a ServiceClient at an endpoint, and offers blocking calls for Localizador and
 * GetVersion. Each call creates an operation client, sets the SOAP action, places the request bean
 * in the body through a streaming data source, sends the envelope over HTTP/1.0, and parses the
 * first body element of the reply into the response type via deserialize. A fault whose detail
 * QName is found in the fault maps is turned into an exception wrapped in RemoteException; others
 * are rethrown unchanged. The transport is cleaned up after each call.
 */
package es.bralera.succesions.ws;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.impl.llom.OMSourcedElementImpl;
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

import binding.xml.adb.parsers.SmServiceReaders;

public final class SmServiceStub extends Stub {
  /**
   * All three maps are keyed by fault detail QName, giving the exception name, the exception class
   * name and the fault message class name; a detail is only converted when the first map contains
   * its QName.
   */
  private HashMap faultExceptionNameMap = new HashMap();
  private HashMap faultExceptionClassNameMap = new HashMap();
  private HashMap faultMessageMap = new HashMap();
  /**
   * Indexed by position, 0 Localizador, 1 GetVersion, 2 SaveXml; the call methods pick their
   * operation by these indices, so the order filled in by the constructor must be kept.
   */
  private AxisOperation[] _operations;
  private QName[] opNameArray;

  private SmServiceStub(
      ConfigurationContext configurationContext,
      String targetEndpoint)
          throws AxisFault {
    this._operations = new AxisOperation[3];
    this.opNameArray = null;
    // Appending the identity hash makes the service name differ between stub instances in most
    // cases, e.g. "Sm2" followed by that number.
    _service = new AxisService(
        "Sm2" + this.hashCode());

    // Create a new Operation Description
    OutInAxisOperation localOutInAxisOperation = new OutInAxisOperation();
    // Operation names use an empty namespace; the service namespace reaches the server through the
    // SOAP action set on each call.
    localOutInAxisOperation.setName(new QName("", "Localizador"));
    this._service.addOperation(localOutInAxisOperation);
    this._operations[0] = localOutInAxisOperation;

    OutInAxisOperation localOutInAxisOperation2 = new OutInAxisOperation();
    localOutInAxisOperation2.setName(new QName("", "GetVersion"));
    this._service.addOperation(localOutInAxisOperation2);
    this._operations[1] = localOutInAxisOperation2;

    OutInAxisOperation localOutInAxisOperation3 = new OutInAxisOperation();
    localOutInAxisOperation3.setName(new QName("", "SaveXml"));
    this._service.addOperation(localOutInAxisOperation3);
    this._operations[2] = localOutInAxisOperation3;

    // A null configuration context makes Axis2 create a default one for this client.
    this._serviceClient = new ServiceClient(null,
        this._service);
    _serviceClient.getServiceContext().getConfigurationContext();
    // Every call made through this stub goes to targetEndpoint unless the client options are
    // changed afterwards.
    _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
  }

  /**
   * Uses a fixed default endpoint address.
   */
  public SmServiceStub()
      throws AxisFault {
    this("http://203.0.113.10/SM2/sm2.asmx");
  }

  public SmServiceStub(final String targetEndpoint)
      throws AxisFault {
    this(null, targetEndpoint);
  }

  /**
   * Sends op and blocks for the reply, returning the parsed LocalizadorResponse; the request body
   * is only serialized when the envelope is written, so op's fields are read at send time.
   */
  public final LocalizadorResponse localizador(
      LocalizadorRequest op)
          throws RemoteException {
    MessageContext _messageContext = null;

    try {
      OperationClient _operationClient =
          this._serviceClient.createClient(this._operations[0].getName());
      _operationClient.getOptions().setAction(
          "http://www.melsano.es/services/Localizador");

      // Makes a SOAP fault from the server surface as an AxisFault, which the catch below
      // inspects.
      _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(
          true);

      org.apache.axiom.soap.SOAPFactory localSOAPFactory = getFactory(_operationClient
          .getOptions().getSoapVersionURI());

      new QName("", "Localizador");
      LocalizadorRequest localLocalizadorRequest = op;
      SOAPFactory localSOAPFactory2 = localSOAPFactory;
      org.apache.axiom.soap.SOAPEnvelope localSOAPEnvelope = localSOAPFactory
          .getDefaultEnvelope();
      QName localQName2 = LocalizadorRequest.QNAME;
      LocalizadorRequest localLocalizadorRequest2 = localLocalizadorRequest;

      // The request is passed twice: once as the object whose fields serialize reads, once as the
      // ADBBean the base data source keeps.
      LocalizadorRequestDataSource localLocalizadorRequestDataSource = new LocalizadorRequestDataSource(
          localLocalizadorRequest2, localLocalizadorRequest2,
          localQName2);
      // OMSourcedElementImpl defers building: the body holds only the data source until Axiom
      // needs the XML, normally when the message is written out.
      localSOAPEnvelope.getBody().addChild(
          new OMSourcedElementImpl(LocalizadorRequest.QNAME,
          localSOAPFactory2, localLocalizadorRequestDataSource));
      org.apache.axiom.soap.SOAPEnvelope localSOAPEnvelope2 = localSOAPEnvelope;
      // Adds any headers configured on the ServiceClient before the envelope is attached to the
      // message context.
      this._serviceClient.addHeadersToEnvelope(localSOAPEnvelope2);
      _messageContext = new MessageContext();
      _messageContext.setEnvelope(localSOAPEnvelope2);
      // Asks Axis2's HTTP sender to use HTTP/1.0 for this request.
      _messageContext.setProperty("__HTTP_PROTOCOL_VERSION__", "HTTP/1.0");
      _operationClient.addMessageContext(_messageContext);

      // execute(true) blocks until the reply has arrived and the In message context is available.
      _operationClient.execute(true);

      MessageContext localMessageContext1 = _operationClient
          .getMessageContext("In");
      org.apache.axiom.soap.SOAPEnvelope localSOAPEnvelope1 = localMessageContext1
          .getEnvelope();
      // The response bean is taken as the first child of the body; an empty body gives null here,
      // which deserialize reports as a RuntimeException.
      OMElement localOMElement = localSOAPEnvelope1.getBody().getFirstElement();
      Class<LocalizadorResponse> localClass = LocalizadorResponse.class;
      collectNamespaces(localSOAPEnvelope1);
      // A type not listed in deserialize yields null, which the cast lets through, so callers can
      // receive null.
      Object returnObject =
          SmServiceStub.deserialize(localOMElement, localClass);
      return (LocalizadorResponse) returnObject;
    } catch (AxisFault fault) {
      // Only a fault with a detail element whose QName is registered gets converted; every other
      // fault is rethrown as is.
      OMElement faultDetail = fault.getDetail();
      if (faultDetail != null) {
        if (faultExceptionNameMap.containsKey(faultDetail.getQName())) {
          // turn a declared fault detail into its exception type
          try {
            // The exception is created through its no-arg constructor, given the deserialized
            // detail via setFaultMessage, and wrapped in RemoteException; any reflection failure
            // falls back to rethrowing the original fault.
            String exceptionClassName =
                (String) faultExceptionClassNameMap.get(faultDetail.getQName());
            Class exceptionClass = Class.forName(exceptionClassName);
            Exception exception = (Exception) exceptionClass.newInstance();
            String messageClassName =
                (String) faultMessageMap.get(faultDetail.getQName());
            Class messageClass = Class.forName(messageClassName);
            Object messageObject = deserialize(faultDetail, messageClass);
            Method setFaultMessage =
                exceptionClass.getMethod("setFaultMessage", messageClass);
            setFaultMessage.invoke(exception, messageObject);
            throw new RemoteException(exception.getMessage(), exception);
          } catch (ClassCastException e) {
            throw fault;
          } catch (ClassNotFoundException e) {
            throw fault;
          } catch (NoSuchMethodException e) {
            throw fault;
          } catch (InvocationTargetException e) {
            throw fault;
          } catch (IllegalAccessException e) {
            throw fault;
          } catch (InstantiationException e) {
            throw fault;
          }
        }
        throw fault;
      }
      throw fault;
    } finally {
      // Releases the transport on every path, after a successful parse or a fault.
      if (_messageContext != null && _messageContext.getTransportOut() != null) {
        _messageContext.getTransportOut().getSender()
        .cleanup(_messageContext);
      }
    }
  }

  /**
   * Same sequence as localizador, using operation index 1, the GetVersion action and a
   * GetVersionRequestDataSource named by GetVersionRequest.QNAME.
   */
  public final GetVersionResponse getVersion(GetVersionRequest op)
      throws RemoteException {
    MessageContext _messageContext = null;

    try {
      OperationClient _operationClient =
          this._serviceClient.createClient(this._operations[1].getName());
      _operationClient.getOptions().setAction(
          "http://www.melsano.es/services/GetVersion");

      _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(
          true);

      org.apache.axiom.soap.SOAPFactory localSOAPFactory = getFactory(_operationClient
          .getOptions().getSoapVersionURI());

      new QName("", "GetVersion");
      GetVersionRequest localGetVersionRequest = op;
      SOAPFactory localSOAPFactory2 = localSOAPFactory;
      org.apache.axiom.soap.SOAPEnvelope localSOAPEnvelope = localSOAPFactory
          .getDefaultEnvelope();
      QName localQName2 = GetVersionRequest.QNAME;
      GetVersionRequest localGetVersionRequest2 = localGetVersionRequest;

      GetVersionRequestDataSource localGetVersionRequestDataSource = new GetVersionRequestDataSource(
          localGetVersionRequest2, localGetVersionRequest2,
          localQName2);
      localSOAPEnvelope.getBody().addChild(
          new OMSourcedElementImpl(GetVersionRequest.QNAME,
          localSOAPFactory2, localGetVersionRequestDataSource));
      org.apache.axiom.soap.SOAPEnvelope localSOAPEnvelope2 = localSOAPEnvelope;
      this._serviceClient.addHeadersToEnvelope(localSOAPEnvelope2);
      _messageContext = new MessageContext();
      _messageContext.setEnvelope(localSOAPEnvelope2);
      _messageContext.setProperty("__HTTP_PROTOCOL_VERSION__", "HTTP/1.0");
      _operationClient.addMessageContext(_messageContext);

      // Blocks until the GetVersion reply is in the In message context.
      _operationClient.execute(true);

      MessageContext localMessageContext1 = _operationClient
          .getMessageContext("In");
      org.apache.axiom.soap.SOAPEnvelope localSOAPEnvelope1 = localMessageContext1
          .getEnvelope();
      OMElement localOMElement = localSOAPEnvelope1.getBody().getFirstElement();
      Class<GetVersionResponse> localClass = GetVersionResponse.class;
      collectNamespaces(localSOAPEnvelope1);
      // Parsed by the GetVersionResponse branch of deserialize.
      Object returnObject =
          SmServiceStub.deserialize(localOMElement, localClass);
      return (GetVersionResponse) returnObject;
    } catch (AxisFault fault) {
      OMElement faultDetail = fault.getDetail();
      if (faultDetail != null) {
        // Fault conversion works exactly as in localizador, keyed by the detail element's QName.
        if (faultExceptionNameMap.containsKey(faultDetail.getQName())) {
          // turn a declared fault detail into its exception type
          try {
            String exceptionClassName =
                (String) faultExceptionClassNameMap.get(faultDetail.getQName());
            Class exceptionClass = Class.forName(exceptionClassName);
            Exception exception = (Exception) exceptionClass.newInstance();
            String messageClassName =
                (String) faultMessageMap.get(faultDetail.getQName());
            Class messageClass = Class.forName(messageClassName);
            Object messageObject = deserialize(faultDetail, messageClass);
            Method setFaultMessage =
                exceptionClass.getMethod("setFaultMessage", messageClass);
            setFaultMessage.invoke(exception, messageObject);
            throw new RemoteException(exception.getMessage(), exception);
          } catch (ClassCastException e) {
            throw fault;
          } catch (ClassNotFoundException e) {
            throw fault;
          } catch (NoSuchMethodException e) {
            throw fault;
          } catch (InvocationTargetException e) {
            throw fault;
          } catch (IllegalAccessException e) {
            throw fault;
          } catch (InstantiationException e) {
            throw fault;
          }
        }
        throw fault;
      }
      throw fault;
    } finally {
      // The finally block runs after the reply has been parsed in the try, so the transport is not
      // cleaned up before the response is read.
      if (_messageContext != null && _messageContext.getTransportOut() != null) {
        _messageContext.getTransportOut().getSender()
        .cleanup(_messageContext);
      }
    }
  }

  /**
   * Maps each namespace declared on the envelope element itself, prefix to URI; a later
   * declaration with the same prefix replaces an earlier one, and declarations on the body or
   * deeper elements are not included.
   */
  private static Map collectNamespaces(final SOAPEnvelope envelope) {
    Map localMap = new HashMap();
    Iterator localIterator = envelope.getAllDeclaredNamespaces();
    while (localIterator.hasNext()) {
      OMNamespace localOMNamespace = (OMNamespace) localIterator.next();
      localMap.put(localOMNamespace.getPrefix(),
          localOMNamespace.getNamespaceURI());
    }
    return localMap;
  }

  /**
   * Chooses a parser by exact class equality, so subclasses are not matched, and reads through a
   * non-caching reader, after which the element's content may not be readable again. Any parser
   * exception is wrapped in RuntimeException, and a class not listed here returns null.
   */
  private static Object deserialize(
      OMElement wrappedElement, Class type) {
    try {
      if (LocalizadorRequest.class.equals(type)) {
        return SmServiceReaders.parseLocalizadorRequest(
            wrappedElement.getXMLStreamReaderWithoutCaching());
      }

      if (LocalizadorResponse.class.equals(type)) {
        return SmServiceReaders.parseLocalizadorResponse(
            wrappedElement.getXMLStreamReaderWithoutCaching());
      }

      if (GetVersionRequest.class.equals(type)) {
        return SmServiceReaders.parseGetVersionRequest(
            wrappedElement.getXMLStreamReaderWithoutCaching());
      }

      if (GetVersionResponse.class.equals(type)) {
        return SmServiceReaders.parseGetVersionResponse(
            wrappedElement.getXMLStreamReaderWithoutCaching());
      }

      if (SaveXmlRequest.class.equals(type)) {
        return SmServiceReaders.parseSaveXmlRequest(
            wrappedElement.getXMLStreamReaderWithoutCaching());
      }

      if (SaveXmlResponse.class.equals(type)) {
        return SmServiceReaders.parseSaveXmlResponse(
            wrappedElement.getXMLStreamReaderWithoutCaching());
      }

    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    return null;
  }
}
