/*
 * Edits the proxy connection settings. HTTP and HTTPS each have a host and port pair that is
 * enabled by its own checkbox, and an identification checkbox enables a user and password pair.
 * The constructor builds a modal window, loads every field from AppConfig, writes fallback values
 * for empty host and port fields, adds digit filters to the two port fields, sets which inputs are
 * enabled and opens the shell. widgetSelected handles every button and checkbox. Cancel closes
 * without storing anything. Save stores all nine keys, applies the fallbacks, reloads the
 * configuration and closes. Checkbox clicks toggle the dependent inputs, and
 * updateIdentificationState keeps identification switched off while neither protocol is checked.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Clase para la configuracion de la conexion (proxy).*/
public final class WaitDialog implements SelectionListener {
    /** Shell. */
    Shell shell = null;
    /** Check de HTTP. */
    private Button httpCheck = null;
    /** Check de HTTPS. */
    private Button httpsCheck = null;

    /**
     * Host fields: each takes at most 50 characters and is enabled only while its protocol
     * checkbox is selected.
     */
    private Text httpAddressText = null;
    private Text httpsAddressText = null;
    /**
     * Port fields: each takes at most 5 characters and is guarded by a DigitOnlyListener, so
     * typing is limited to digits and backspace.
     */
    private Text httpPortText = null;
    private Text httpsPortText = null;
    /**
     * Identification can be ticked only while HTTP or HTTPS is checked; when it is selected, the
     * user and password fields are enabled.
     */
    private Button identCheck = null;
    /**
     * User and password each take at most 20 characters, and the password field uses SWT.PASSWORD
     * so its text is masked.
     */
    private Text proxyUserText = null;
    private Text proxyPasswordText = null;
    /**
     * Save and cancel are told apart from the checkboxes by identity in widgetSelected.
     */
    private Button saveButton = null;
    private Button cancelButton = null;
    /** Singleton de AppConfig.*/
    private AppConfig config = AppConfig.getInstance();

    /** Constructor.
     * @param parent Shell padre */
    public WaitDialog (final Shell parent) {
        // The boolean passed here is never read by the private constructor.
        this(parent, true);
    }

    /**
     * Constructor.
     * @param parent Shell padre
     * @param showBusqueda sin uso*/
    private WaitDialog(final Shell parent, final boolean showBusqueda) {
        // At font levels 1 and 2, offset widens both host fields by 10 pixels: 95 + 10 = 105, so a
        // host field spans x 180 to 285 and still ends before the port label at 295. At font level
        // 4, tmpH raises field height from 18 to 21.
        int width = 400, height = 360, offset=0, tmpH = 18;
        if ((Utilidades.getFontLevel() == 1) || (Utilidades.getFontLevel() == 2)) {
            offset = 10;
        }
        if (Utilidades.getFontLevel() == 4) {
            tmpH = 21;
        }
        Label temp;
            shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
            shell.setFont(Utilidades.getSmallFont(SWT.BOLD));
            shell.setSize(width, height);
            shell.setImage(new Image(Display.getCurrent(),
                    Utilidades.getResourcePath(LayoutConstants.iconPath)));
            shell.setText(Utilidades.getLabel("ConfigConexion.titulo"));
            FormPanel.centerShell(shell);
            // The help icon's x is 400 - 25 = 375 and it is 16 wide, so it ends at 391, inside the
            // shell.
            FormPanel.addHelpIconAt(shell, width - 25, 10, 16, 16, "ayuda0.menu.14");

            // Check de HTTP
            httpCheck = new Button(shell, SWT.CHECK);
            httpCheck.setFont(Utilidades.getSmallFont(SWT.NONE));
            httpCheck.setText(Utilidades.getLabel("ConfigConexion.check.http"));
            // Rows are placed at fixed y values: HTTP at 40, HTTPS at 80, identification at 130,
            // user at 170, password at 190 and the buttons at 260.
            httpCheck.setBounds(20, 40, 100, 20);
            httpCheck.addSelectionListener(this);
            // Campos de host
            temp = new Label(shell, SWT.NONE);
            temp.setFont(Utilidades.getSmallFont(SWT.NONE));
            temp.setText(Utilidades.getLabel("ConfigConexion.label.DireccionHttp"));
            temp.setBounds(120, 40, 60, tmpH);
            httpAddressText = new Text(shell, SWT.BORDER | SWT.SINGLE);
            httpAddressText.setFont(Utilidades.getSmallFont(SWT.NONE));
            httpAddressText.setTextLimit(50);
            // Every input is created disabled; which ones become enabled is decided only after the
            // stored values are loaded.
            httpAddressText.setEnabled(false);
            httpAddressText.setBounds(180, 40, 95+offset, tmpH);
            // Campos de puerto
            temp = new Label(shell, SWT.NONE);
            temp.setFont(Utilidades.getSmallFont(SWT.NONE));
            temp.setText(Utilidades.getLabel("ConfigConexion.label.PuertoHttp"));
            temp.setBounds(295, 40, 40, tmpH);
            httpPortText = new Text(shell, SWT.BORDER | SWT.SINGLE);
            httpPortText.setFont(Utilidades.getSmallFont(SWT.NONE));
            // Five characters fit any port number up to 65535.
            httpPortText.setTextLimit(5);
            httpPortText.setEnabled(false);
            httpPortText.setBounds(335, 40, 50, tmpH);

            // Check de HTTPS
            httpsCheck = new Button(shell, SWT.CHECK);
            httpsCheck.setFont(Utilidades.getSmallFont(SWT.NONE));
            httpsCheck.setText(Utilidades.getLabel("ConfigConexion.check.https"));
            httpsCheck.setBounds(20, 80, 100, 20);
            httpsCheck.addSelectionListener(this);
            // Campos de host
            temp = new Label(shell, SWT.NONE);
            temp.setFont(Utilidades.getSmallFont(SWT.NONE));
            temp.setText(Utilidades.getLabel("ConfigConexion.label.DireccionHttps"));
            temp.setBounds(120, 80, 60, tmpH);
            httpsAddressText = new Text(shell, SWT.BORDER | SWT.SINGLE);
            httpsAddressText.setFont(Utilidades.getSmallFont(SWT.NONE));
            httpsAddressText.setTextLimit(50);
            httpsAddressText.setEnabled(false);
            httpsAddressText.setBounds(180, 80, 95+offset, tmpH);
            // Campos de puerto
            temp = new Label(shell, SWT.NONE);
            temp.setFont(Utilidades.getSmallFont(SWT.NONE));
            temp.setText(Utilidades.getLabel("ConfigConexion.label.PuertoHttps"));
            temp.setBounds(295, 80, 40, tmpH);
            httpsPortText = new Text(shell, SWT.BORDER | SWT.SINGLE);
            httpsPortText.setFont(Utilidades.getSmallFont(SWT.NONE));
            httpsPortText.setTextLimit(5);
            httpsPortText.setEnabled(false);
            httpsPortText.setBounds(335, 80, 50, tmpH);
            // Identificacion Proxy
            identCheck = new Button(shell, SWT.CHECK);
            identCheck.setFont(Utilidades.getSmallFont(SWT.NONE));
            identCheck.setText(Utilidades.getLabel("ConfigConexion.check.identificacion"));
            identCheck.setBounds(20, 130, 200, 20);
            // Identification starts disabled and is enabled later only if at least one protocol is
            // checked, or if identification itself was stored as selected.
            identCheck.setEnabled(false);
            identCheck.addSelectionListener(this);
            // Usuario
            temp = new Label(shell, SWT.NONE);
            temp.setFont(Utilidades.getSmallFont(SWT.NONE));
            temp.setText(Utilidades.getLabel("ConfigConexion.label.usuario"));
            temp.setBounds(60, 170, 80, tmpH);
            proxyUserText = new Text(shell, SWT.BORDER | SWT.SINGLE);
            proxyUserText.setFont(Utilidades.getSmallFont(SWT.NONE));
            proxyUserText.setTextLimit(20);
            proxyUserText.setEnabled(false);
            proxyUserText.setBounds(140, 170, 150, tmpH);

            // Contrasenya
            temp = new Label(shell, SWT.NONE);
            temp.setFont(Utilidades.getSmallFont(SWT.NONE));
            temp.setText(Utilidades.getLabel("ConfigConexion.label.contrasenya"));
            temp.setBounds(60, 190, 80, tmpH);
            proxyPasswordText = new Text(shell, SWT.BORDER | SWT.PASSWORD);
            proxyPasswordText.setFont(Utilidades.getSmallFont(SWT.NONE));
            proxyPasswordText.setTextLimit(20);
            proxyPasswordText.setEnabled(false);
            proxyPasswordText.setBounds(140, 190, 150, tmpH);

            // Guardar
            saveButton = new Button(shell, SWT.NONE);
            saveButton.setFont(Utilidades.getSmallFont(SWT.NONE));
            saveButton.setBounds(80, 260, LayoutConstants.buttonWidth,
                    LayoutConstants.buttonHeight);
            saveButton.setText(Utilidades.getLabel("guardar"));
            // Cancel also takes focus a few lines below, and that later call wins, so the window
            // opens with focus on cancel.
            saveButton.setFocus();
            saveButton.addSelectionListener(this);


            cancelButton = new Button(shell, SWT.NONE);
            cancelButton.setFont(Utilidades.getSmallFont(SWT.NONE));
            cancelButton.setBounds(220, 260, LayoutConstants.buttonWidth,
                    LayoutConstants.buttonHeight);
            cancelButton.setText(Utilidades.getLabel("cancelar"));
            cancelButton.setFocus();
            cancelButton.addSelectionListener(this);

            // -----------------------------------------------
            // Carrego els valors de la configuracio
            // http:
            httpCheck.setSelection(getBooleanSetting("app.checkBoxHttp"));
            // A missing or empty setting comes back as an empty string, so setText never receives
            // null.
            httpAddressText.setText(getStringSetting("app.direccionHttp"));
            httpPortText.setText(getStringSetting("app.puertoHttp"));
            // https:
            httpsCheck.setSelection(getBooleanSetting("app.checkBoxHttps"));
            httpsAddressText.setText(getStringSetting("app.direccionHttps"));
            httpsPortText.setText(getStringSetting("app.puertoHttps"));
            // Proxy:
            identCheck.setSelection(getBooleanSetting("app.checkBoxIdentificacion"));
            // Usuario y Contrasenya:
            proxyUserText.setText(getStringSetting("app.usuarioProxy"));
            // The stored password is loaded in full into the masked field.
            proxyPasswordText.setText(getStringSetting("app.contrasenyaProxy"));

            // Defino el valor per defecte quan els camps estan buits: (0.0.0.0 i 0)
            applyDefaultAddresses();
            // Important: addDigitFilter disables paste on text widgets
            addDigitFilter(httpPortText);
            // The filters are attached only after the stored values have been loaded with setText.
            // In SWT, setText also sends a verify event whose character is 0, and
            // DigitOnlyListener would refuse it, leaving the port fields empty.
            addDigitFilter(httpsPortText);

            // inhabilito acordament als que estan "unchecked":
            if (httpCheck.getSelection()) {
                httpAddressText.setEnabled(true);
                httpPortText.setEnabled(true);
                identCheck.setEnabled(true);
            } else {
                // Buida de SELECCIO...
                httpAddressText.setEnabled(false);
                httpPortText.setEnabled(false);
            }

            if (httpsCheck.getSelection()) {
                httpsAddressText.setEnabled(true);
                httpsPortText.setEnabled(true);
                identCheck.setEnabled(true);
            } else {
                // Buida de SELECCIO...
                httpsAddressText.setEnabled(false);
                httpsPortText.setEnabled(false);
            }

            // User and password fields follow the stored identification flag. That flag also
            // enables the identification checkbox itself, even when neither protocol is checked.
            if (identCheck.getSelection()) {
                proxyUserText.setEnabled(true);
                proxyPasswordText.setEnabled(true);
                identCheck.setEnabled(true);
            }

            // open returns at once; all further work happens in widgetSelected.
            shell.open();
    } // constructor

    // Add digit filter:
    private void addDigitFilter(final Text text) {
        // The DigitOnlyListener constructor receives this dialog but keeps no reference to it.
        text.addVerifyListener(new DigitOnlyListener(this));
    }


    public void widgetDefaultSelected(final SelectionEvent arg0) {

    }

    /**
     * Determina los botones que han sido pulsados.
     * @param event Evento
     */
    public void widgetSelected(final SelectionEvent event)  {
            try {
                // Cancel closes the window without writing anything, so edits made in the fields
                // are lost.
                if (cancelButton == event.getSource()) {
                    closeShell();
                    return;
                } else if (saveButton == event.getSource()) {
                    // Guardo tots els camps
                    // sense espais en blanc:
                    AppConfig.setValue("app.direccionHttp",
                            httpAddressText.getText().replace(" ", ""));
                    // Every text value has all spaces removed before it is stored; for example, "
                    // 80 80 " is stored as "8080".
                    AppConfig.setValue("app.puertoHttp",
                            httpPortText.getText().replace(" ", ""));
                    AppConfig.setValue("app.direccionHttps",
                            httpsAddressText.getText().replace(" ", ""));
                    AppConfig.setValue("app.puertoHttps",
                            httpsPortText.getText().replace(" ", ""));
                    AppConfig.setValue("app.checkBoxHttp",
                            Boolean.toString(httpCheck.getSelection()));
                    AppConfig.setValue("app.checkBoxHttps",
                            Boolean.toString(httpsCheck.getSelection()));
                    AppConfig.setValue("app.usuarioProxy",
                            proxyUserText.getText().replace(" ", ""));
                    // The password has its spaces removed as well, so a password containing spaces
                    // is stored without them.
                    AppConfig.setValue("app.contrasenyaProxy",
                            proxyPasswordText.getText().replace(" ", ""));
                    AppConfig.setValue("app.checkBoxIdentificacion",
                            Boolean.toString(identCheck.getSelection()));

                    applyDefaultAddresses();
                    // The configuration is reloaded only after every key and fallback has been
                    // written, and only then is the window closed.
                    config.reload();
                    closeShell();
                    return;
                }

                // Ara els checks:
                if (httpCheck == event.getSource()) {
                    // Unchecking a protocol only disables its host and port fields; the values
                    // they hold are kept and are still stored on save.
                    if (httpCheck.getSelection()) {
                        httpAddressText.setEnabled(true);
                        httpPortText.setEnabled(true);
                    } else {
                        // Buida de SELECCIO...
                        httpAddressText.setEnabled(false);
                        httpPortText.setEnabled(false);
                    }
                    // Identification is recomputed after every protocol toggle, so it can be
                    // enabled, or disabled and cleared.
                    updateIdentificationState();
                    return;

                } else  if (httpsCheck == event.getSource()) {
                    if (httpsCheck.getSelection()) {
                        httpsAddressText.setEnabled(true);
                        httpsPortText.setEnabled(true);
                    } else {
                        // Buida de SELECCIO...
                        httpsAddressText.setEnabled(false);
                        httpsPortText.setEnabled(false);
                    }
                    updateIdentificationState();
                    return;
                } else if (identCheck == event.getSource()) {
                    // Toggling identification changes only whether user and password can be
                    // edited; their text is left as it is.
                    if (identCheck.getSelection()) {
                        proxyUserText.setEnabled(true);
                        proxyPasswordText.setEnabled(true);
                    } else {
                        proxyUserText.setEnabled(false);
                        proxyPasswordText.setEnabled(false);
                    }
                    return;
                }
            } catch (Exception ex) {
               // Any exception is dropped here, and the window stays open in whatever state it
               // reached.
               ex.getStackTrace();
            }
    }

    // Valors per defecte quan els camps estan buits
    private void applyDefaultAddresses() {
        // Only the configuration is written, not the fields. At construction, an empty stored HTTP
        // port leaves the field blank while app.puertoHttp becomes "0". The null checks cover
        // calls made before the widgets exist.
        if (httpPortText == null || "".equals(httpPortText.getText())) {
            AppConfig.setValue("app.puertoHttp", "0");
        }

        if (httpsPortText == null || "".equals(httpsPortText.getText())) {
            AppConfig.setValue("app.puertoHttps", "0");
        }

        if (httpAddressText == null || "".equals(httpAddressText.getText())) {
            AppConfig.setValue("app.direccionHttp", "0.0.0.0");
        }

        if (httpsAddressText == null || "".equals(httpsAddressText.getText())) {
            AppConfig.setValue("app.direccionHttps", "0.0.0.0");
        }
    }

    // Update the identification
    private void updateIdentificationState() {
         // At least one checked protocol is enough to enable identification; its selection is left
         // as it is.
         if (httpCheck.getSelection() || httpsCheck.getSelection()) {
            // Almenys un d'ells es TRUE:
            identCheck.setEnabled(true);
        }

        if (!httpCheck.getSelection() && !httpsCheck.getSelection()
             && !identCheck.getSelection()) {
            // HE APAGAT ELS CHECK DE http I https I VAIG A IDENTIFICACIO:
            identCheck.setEnabled(false);
             // Esborro checkBox identificacio if it would be
             // enabled/selected in order to be unselected
             identCheck.setSelection(false);
             proxyUserText.setEnabled(false);
             proxyPasswordText.setEnabled(false);
        }

        // When both protocols are off, identification is disabled and unticked and the user and
        // password fields are disabled, whatever identification's previous state was.
        if ((!httpCheck.getSelection()) && (!httpsCheck.getSelection())) {
            // Si tots dos estan virades inhabilito identificacio
            // no hi ha proxy
            identCheck.setEnabled(false);

            // Esborro checkBox identificacio if it would be enabled/selected
            identCheck.setSelection(false);
            proxyUserText.setEnabled(false);
            proxyPasswordText.setEnabled(false);
        }
    }

    // Llegeix un valor boolea de la configuracio.
    private boolean getBooleanSetting(String key) {
        // Only the exact lowercase string "true" counts as true; null, "TRUE" or any other value
        // gives false.
        if (AppConfig.getValue(key) != null && "true".equals(AppConfig.getValue(key)))
            return true;
        else
            return false;
    }

    private String getStringSetting(String key) {
        // Returns the stored value, or an empty string when the key is missing.
        if ( (null != AppConfig.getValue(key)) &&
             !"".equals(AppConfig.getValue(key)) ) {
            return AppConfig.getValue(key);
        } else {
            return "";
                }
    }

    /**
     * Cierra el shell.*/
    private void closeShell() {
        // Close is followed by dispose so the window's widgets are released; the null check guards
        // a shell that was never created.
        if (shell != null) {
            shell.close();
            shell.dispose();
        }
    }

}
