package es.bralera.succesions.payment;


import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ws.BarcodeClient;
import es.bralera.succesions.ws.Sm2WSRecaudacionesClient;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

/**
 * Gestiona las acciones relativas con el pago de los modelos presentados.
 * 
 */
public final class PaymentActions  extends Model {

    /** Logger. */
    private static final Logger LOG = Logger.getLogger(PaymentActions.class);
    
    /** Constante de serializaci&oacute;n. */
    private static final long serialVersionUID = -7708565797274589393L;

    /**
     * Realiza el pago del modelo 653.
     * @param tabs Componente con todos los datos del modelo a presentar. 
     * @param shell Componente que permitir&aacute; mostrar diferentes di&aacute;logos si el pago del modelo 653 resulta err&oacute;neo.
     * @return {@code Boolean} con el result del pago. Si es correcto, tendr&aacute; valor <code>true</code>; en otro caso valdr&aacute; <code>false</code>.
     */
    public static boolean processPayment653(final ModelTabs tabs, final Shell shell) {
        // Starts true, so a model whose type is not "653" is reported as paid without any
        // web-service call.
        boolean payed = true;

        if ("653".equals(tabs.getModel().getType())) {
            final Sm2WSRecaudacionesClient sm2 = new Sm2WSRecaudacionesClient();
            try {
                // Works on a clone so normalisation does not alter the model shown in the tabs;
                // the tabs model only gets the id and barcode on success.
                Model modelo653 = (Model) tabs.getModel().clone();
                modelo653 = Utilidades.normalizeModel(modelo653);
                final String mdatosPago = modelo653.toXml().toString();
                LOG.debug("MDATOS PAGO 653: " + mdatosPago);
                LOG.debug("modelo 653: " + modelo653.getData().toString());
                // The payment locator is requested first because the barcode service is called
                // with it.
                final String localizadorPago = sm2.requestLocator(modelo653, null, mdatosPago);
                
                //invocar al WS de código de barras para obtenerlo a partir del localizador
                final BarcodeClient wsbarcode = new BarcodeClient();
                
                final String codBarras = wsbarcode.getBarcode(localizadorPago, modelo653, mdatosPago);
                
                // A locator shorter than 12 characters or an empty barcode counts as failure; on
                // success both values are stored on the tabs model.
                if (localizadorPago.length() >= 12 && !"".equals(codBarras)) {
                    tabs.getModel().setId(localizadorPago);
                    tabs.getModel().setCodigoBarras(codBarras);
                } else {
                    payed = false;
                    // localizador o código de barras no válido, hay que mostrar el error
                    String errorMessage = "";
                    // The message names the locator when it is too short, otherwise the barcode;
                    // both include the locator text.
                    if (localizadorPago.length() < 12) {
                        errorMessage += Utilidades.getLabel("error.localizador")
                                + localizadorPago
                                + Utilidades.getLabel("error.localizador2");
                    } else {
                        errorMessage += Utilidades.getLabel("error.codigobarras")
                                + localizadorPago
                                + Utilidades.getLabel("error.codigobarras2");
                    }

                    final MessageDialog paymentErrorPopup = new MessageDialog(shell);
                    paymentErrorPopup.show(
                            Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                            errorMessage,
                            1);
                }
            }
            catch (final Exception ex) {
                // Any exception during the service calls, including a null locator, is reported as
                // unpaid and shown to the user instead of propagating.
                payed = false;
                ex.printStackTrace();
                String errorMessage;

                errorMessage = Utilidades.getMessage(Utilidades.getLanguage(), "error.ws.conexionlocal");
                // A message starting "Connection timed out" selects the remote-connection text;
                // all other errors use the local-connection text.
                if (ex.getMessage() != null && ex.getMessage().startsWith("Connection timed out")) {
                    errorMessage = Utilidades.getMessage(Utilidades.getLanguage(),"error.ws.conexionremota");
                }
                final MessageDialog paymentErrorPopup = new MessageDialog(shell);
                paymentErrorPopup.show(
                        Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                        errorMessage,
                        1);
            }
        }
        return payed;
    }

    /**
     * Interroga a la Pasarela de Pagos para averiguar el estado de un pago.
     * @param tabs Componente con todos los datos del modelo a presentar. 
     * @param summary {@code Model} de datos recopilados acerca del modelo.
     * @return {@code boolean} con valor <code>true</code> si el valor se ha pagado.  En otro caso, no se ha pagado.
     */
    public static boolean queryPayment(final ModelTabs tabs, final Model summary) {
        // The summary takes priority over the tabs model.
        Model modelo = null;
        final Sm2WSRecaudacionesClient sm2 = new Sm2WSRecaudacionesClient();
        
        if (summary != null) {
            modelo = summary;
        } else if (tabs != null) {
            modelo = tabs.getModel();
        }
        // If both summary and tabs are null, modelo stays null and is passed on here as is.
        String [] datos = Principal.getSummaryFields(modelo);
        // The first three summary fields are sent with the model id; the result comes straight
        // from the payment service.
        return sm2.isPaid(modelo.getId(), datos[0], datos[1], datos[2]);
    }
}
