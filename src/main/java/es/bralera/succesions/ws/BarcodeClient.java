package es.bralera.succesions.ws;

import es.melsano.utilidades.GetCodBarPago;
import es.melsano.utilidades.GetCodBarPagoResponse;
import es.melsano.utilidades.Usuario;
import es.melsano.utilidades.UsuariosWebServices;
import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.Principal;

import java.math.BigDecimal;
import java.util.Base64;

import org.apache.log4j.Logger;

import ws.tempuri.beans.CodBarResult;

/**
 * Web Service del código de barras del pago: pide al servicio de utilidades (GetCodBarPago) el
 * código de barras del localizador de una autoliquidación.
 */
public class BarcodeClient {

	private static final Logger LOGGER = Logger.getLogger(BarcodeClient.class);

	/**
	 * Recupera el código de barras del localizador.
	 * @param localizador localizador de la autoliquidación
	 * @param model modelo presentado (importe a ingresar, NIF y fecha de devengo)
	 * @param xml XML del modelo presentado
	 * @return el código de barras, o "" si el servicio no lo da o falla la llamada
	 */
	public final String getBarcode(String localizador, Model model, String xml) {
		String codigoBarras = "";
		try {
			String endpoint = AppConfig.getProperty("ws.utilidades.url");
			UtilidadesClient utilidadesClient = new UtilidadesClient(endpoint);

			// importe a ingresar y NIF del sujeto pasivo, como en la consulta del pago
			String[] datos = Principal.getSummaryFields(model);
			GetCodBarPago data = new GetCodBarPago();
			data.setLocalizador(localizador);
			data.setNifSujetoPasivo(datos[2]);
			// An empty or non-numeric digits string makes BigDecimal throw, and the catch below
			// turns that into a "" result.
			data.setImporte(new BigDecimal(Utilidades.keepDigits(datos[1])));
			// The XML is Base64 in lines of at most 76 characters, split by "\n" alone. An XML of
			// 100 bytes gives 136 characters, sent as one line of 76 and one of 60.
			data.setModeloB64(Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(
					xml.getBytes("UTF-8")));
			// fin del periodo voluntario: seis meses desde la fecha de devengo (casilla 2),
			// o el plazo ordinario si la casilla 299 está marcada
			Object devengo = model.getData().get(new Integer(2));
			// Any value that is not exactly ten characters long leaves fechaFinVol unset rather
			// than failing the request.
			if (devengo != null && devengo.toString().length() == 10) {
				data.setFechaFinVol(model.getData().get(new Integer(299)) != null
						? Utilidades.getDeadline(devengo.toString())
						: Utilidades.getDeadlineSixMonths(devengo.toString()));
			}

			UsuariosWebServices usuariosWebServices = new UsuariosWebServices();
			Usuario usuario = new Usuario();
			usuario.setIdentificador(AppConfig.getWsUser());
			usuario.setPassword(AppConfig.getWsPassword());
			usuariosWebServices.setUsuario(usuario);

			// The proxy must be set on the stub's ServiceClient before getCodBarPago sends the
			// request.
			new Sm2WSRecaudacionesClient().applyProxy(utilidadesClient._getServiceClient());

			GetCodBarPagoResponse response = utilidadesClient.getCodBarPago(data, usuariosWebServices);
			CodBarResult result = response.getCodBarPagoResult();
			if (result != null && result.getCodBar() != null) {
				codigoBarras = result.getCodBar();
			}
			// A non-empty error text discards any barcode that came back in the same result.
			if (result != null && result.getError() != null && result.getError().length() > 0) {
				LOGGER.error("Error del servicio de código de barras: " + result.getError());
				codigoBarras = "";
			}
		} catch (Exception ex) {
			LOGGER.error("Error al recuperar el código de barras del localizador " + localizador, ex);
		}
		return codigoBarras;
	}
}
