package es.bralera.succesions.ws;

import es.melsano.utilidades.FirmaModeloPagado;
import es.melsano.utilidades.FirmaModeloPagadoResponse;
import es.melsano.utilidades.Usuario;
import es.melsano.utilidades.UsuariosWebServices;
import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Utilidades;

import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.transport.http.HttpTransportProperties.ProxyProperties;
import org.apache.log4j.Logger;

/**
 * Web Service para la comprobacion de la version de la aplicacion y
 * recuperación del localizador de la aplicacion
 */
public class Sm2WSClient{

	// instancia de Logger
	private static final Logger LOGGER = Logger.getLogger(Sm2WSClient.class);

	/**
	 * The credentials are read once, when the class loads, so later configuration changes are not
	 * seen.
	 */
	private static final String wsUser = AppConfig.getWsUser();
	private static final String wsPassword = AppConfig.getWsPassword();

	// url del ws de versionado
	private String endpoint="";
	private AppConfig config = null;

	public Sm2WSClient(){
		config=AppConfig.getInstance();
	}
	/**
     * @param endpoint End point for communication
     */
    public Sm2WSClient(String endpoint){
        super();
        this.endpoint=endpoint;
        config=AppConfig.getInstance();
    }
    /**
     * Recupera la versión de la aplicación
     * @param systemId
     * @return String estatus
     */
    public final String getAppVersion(int systemId){
        // Invoca al servicio de versionado
        GetVersionRequest request = null;
        // Every failure, including checked and errors, is rethrown unchanged through sneakyThrow
        // without being declared.
        try {
            // stub para comunicación SOAP
            SmServiceStub stub = new SmServiceStub(endpoint);
            request = GetVersionRequest.class.newInstance();
            request.setIdApp(systemId);
            // En este punto se configura (si existe configuración) el Proxy que se usará para la conexión SOAP
            // Hay que configurar el objeto que realizará la comunicación (ServiceClient)
            ServiceClient sc = stub._getServiceClient();
            configureProxy(sc);// El proxy se ha configurado en ServiceClient
            GetVersionResponse response = stub.getVersion(request);
            return response.getResult();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Recupera el localizador
     * @return String estatus
     */
    public final String getLocator(String sender){
        // Invoca al servicio del localizador
        LocalizadorRequest request = null;
        // A new stub and proxy setup are created on every call; nothing is shared between
        // requests.
        try {
            // stub para comunicación SOAP
            SmServiceStub stub = new SmServiceStub(endpoint);
            request = LocalizadorRequest.class.newInstance();
            request.setModelo(sender);
            // En este punto se configura (si existe configuración) el Proxy que se usará para la conexión SOAP
            // Hay que configurar el objeto que realizará la comunicación (ServiceClient)
            ServiceClient sc = stub._getServiceClient();
            configureProxy(sc);// El proxy se ha configurado en ServiceClient

            LOGGER.info("Clase Sm2WSClient antes de solicitar el localizador via http");
            LocalizadorResponse response = stub.localizador(request);
            LOGGER.info("Clase Sm2WSClient despues de solicitar el localizador via http");
            return response.getResult();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Recupera la firma
     * @return String firma
     */
    public final String getSignedModel(final String fechaPago, final String cantidad,final String localizador,final String nifSujetoPasivo){
        // Any failure is logged and turns into an empty signature, so callers must treat an empty
        // result as an error.
        String firma = "";
        try {

            AppConfig appConfig = AppConfig.getInstance();
            String endpoint = appConfig.getProperty("ws.utilidades.url");
            UtilidadesClient utilidadesClient = new UtilidadesClient(endpoint);
            // crea el objeto con lo datos necesarios para que se ejecute
            // el web service.
            FirmaModeloPagado data = new FirmaModeloPagado();
            String importeAIngresar = cantidad;
            // A null amount is sent as "0" after formatting.
            if(importeAIngresar == null){
                importeAIngresar = "0";
            }
            data.setFechaPago(fechaPago);
            importeAIngresar = Utilidades.formatPercent(importeAIngresar);
            data.setImporteAIngresar(importeAIngresar);
            data.setLocalizador(localizador);
            data.setNifSujetoPasivo(nifSujetoPasivo);
            UsuariosWebServices usuariosWebServices = new UsuariosWebServices();
            Usuario usuario = new Usuario();
            usuario.setIdentificador(wsUser);
            usuario.setPassword(wsPassword);
            //pasamos la información el usuario al WS
            usuariosWebServices.setUsuario(usuario);

            // En este punto se configura (si existe configuración) el Proxy que se usará para la conexión SOAP
            // Hay que configurar el objeto que realizará la comunicación (ServiceClient)
            ServiceClient sc = utilidadesClient._getServiceClient();
            configureProxy(sc);// El proxy se ha configurado en ServiceClient

            // ejecuta el web service
            FirmaModeloPagadoResponse response = utilidadesClient.firmaModeloPagado(data, usuariosWebServices);
            // recupera la firma
            firma = response.getFirmaModeloPagadoResult();
        }catch(Exception ex){
            LOGGER.error("Error al recuperar la firma del modelo pagado");
        }
        return firma;
    }

    /**
     * Metodo de pruebas
     * @param args
     */
	public static void main(String[] args){
        Sm2WSClient smClient = new Sm2WSClient("http://services.example/servicios/service.asmx");
        try {
            // version de la App
            final String result = smClient.getAppVersion(1);
            System.out.println("AppVersion: " + result);
            System.out.println("estamos en el WS 66048");
            // localizador
            final String nuevoLocalizador = smClient.getLocator("66048");
            System.out.println("Nuevo Localizador: " + nuevoLocalizador);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Configura el proxy(en caso de existir configuración) a travpes de ServiceClient
     * @param sc ServiceClient
     */
    private void configureProxy(ServiceClient sc) {

        // puede que no sea necesario configurar el Proxy para conectarnos al WS
        // al no estar activada la opción devolvemos sin haber configurado el proxy
        final String address = sc.getOptions().getTo().getAddress();
        String proxyHost = null;
        int proxyPort = 0;

        // si es un wsdl de https se rellenan los datos del proxyHost y del proxyPort
        if (address.contains("https:") && Boolean.parseBoolean(config.getProperty("app.checkBoxHttps"))) {
            proxyHost = config.getProperty("app.direccionHttps");
            // A missing or non-numeric port throws NumberFormatException, which reaches the
            // caller.
            proxyPort = Integer.parseInt(config.getProperty("app.puertoHttps"));
        // si es un wsdl de http se rellenan los datos del proxyHost y del proxyPort
        } else if (address.contains("http:") && Boolean.parseBoolean(config.getProperty("app.checkBoxHttp"))) {
            proxyHost = config.getProperty("app.direccionHttp");
            proxyPort = Integer.parseInt(config.getProperty("app.puertoHttp"));
        // no es necesario configurar el proxyHost y el proxyPort.
        }else{
        	return;
        }

        // Configuramos los datos del HttpTransportProperties.ProxyProperties
        ProxyProperties proxyProperties = new ProxyProperties();
        proxyProperties.setProxyName(proxyHost);
        proxyProperties.setProxyPort(proxyPort);

        // puede que que al proxy haya que identificarse y puede que no.
        if (Boolean.parseBoolean(config.getProperty("app.checkBoxIdentificacion"))
                && config.getProperty("app.checkBoxIdentificacion") != null) {
            proxyProperties.setUserName(config.getProperty("app.usuarioProxy"));
            proxyProperties.setPassWord(config.getProperty("app.contrasenyaProxy"));
        }

        // Asociamos la configuración del proxy al objeto Options que se
        // obtiene del objeto ServiceClient.
        Options options = sc.getOptions();
        // Options are taken from the client, changed and set back, so the proxy applies to this
        // client only.
        options.setProperty("PROXY", proxyProperties);

        // Una vez configurado el proxy se configura en el objeto ServiceClient.
        sc.setOptions(options);
    }

    // Relanza la excepción recibida sin necesidad de declararla
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
