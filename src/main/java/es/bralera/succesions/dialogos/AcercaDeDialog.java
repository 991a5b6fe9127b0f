package es.bralera.succesions.dialogos;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.Principal;

import java.net.URL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo que muestra la ventana "Acerca de"
 *
 */
public final class AcercaDeDialog {

	private static Shell dialogShell = null;

	/**
	 * Construye y muestra el contenido del dialogo "Acerca de".
	 * 
	 * @param clave
	 *            Clave del mensaje contenido en el fichero de idiomas
	 */
	public static void showAbout(final String clave) {
		String texto = null;

		final String titulo = Utilidades.getHelp(Utilidades.getLanguage(), clave);
		final String text = Utilidades.getHelp(Utilidades.getLanguage(), clave.replaceAll("menu", "texto"));

		// The configuration is loaded before reading version, date and service URL.
		AppConfig.load();

		String version = AppConfig.getString("app.version");
		final String fecha = AppConfig.getValue("app.fecha");
		final String urlWSSM = AppConfig.getValue("ws.url");
		// Only this exact service URL adds the "donde.apunta" label to the shown version.
		if ("http://203.0.113.26/SM2/sm2.asmx".equals(urlWSSM)) {
			version += " " + Utilidades.getLabel("donde.apunta");
		}

		final ClassLoader cl = Principal.class.getClassLoader();
		// Resolved through the class loader; if the image is missing, url is null and the img tag
		// gets the text "null".
		final URL url = cl.getResource("images/escudo.gif");

		texto = "<html>" + "  <head><title>Acerca de</title></head>"
				+ "  <body style='background:#FFFFFF;'>" + "  <table>"
				+ "<tr>" + "  <td width='150px' valign='center'><img src='" + url + "'></td>"
				+ "  <td width='330px' valign='top'>" + "  <font color='#0000CC' face='Arial' size='5'>" + "<b>" + titulo
				+ "</b></font><br>"
				+ "  <div style='background:#BDC9DD;font-size:2px;height:2px;width:250px;'>&nbsp;</div><br>";

		// Compared by reference with ==, so this branch is taken only when getLanguage returns
		// this same interned literal.
		if (es.bralera.succesions.common.Utilidades.getLanguage() == "ca") {
			texto += "  <div align='justify'><font size='2' face='Arial'>Versi\u00f3: " + version + "</font></div><br>";
			texto += "  <div align='justify'><font size='2' face='Arial'>Darrera actualitzaci\u00f3: " + fecha + "</font></div><br>";
		} else {
			texto += "  <div align='justify'><font size='2' face='Arial'>Versi\u00f3n:" + version + "</font></div><br>";
			texto += "  <div align='justify'><font size='2' face='Arial'>\u00daltima actualizaci\u00f3n: " + fecha + "</font></div><br>";
		}

		texto += "  <div align='justify'><font size='2' face='Arial'>" + text + "</font></div><br></td></tr>"
				+ "</table>" + "  </body></html>";

		openAboutWindow(texto, null);
	}

	/**
	 * Abre la ventana "Acerca de" y la mantiene hasta que se cierra.
	 * 
	 * @param htmlContent
	 *            Contenido HTML de la ventana
	 * @param parentShell
	 *            Ventana padre (o null si no tiene)
	 */
	private static void openAboutWindow(final String htmlContent, final Shell parentShell) {
		final Display display = Display.getDefault();

		// A window still open from an earlier call is closed first, so only one exists.
		if ((dialogShell != null) && (!dialogShell.isDisposed())) {
			dialogShell.dispose();
		}

		if (parentShell != null) {
			dialogShell = new Shell(parentShell, SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		} else {
			// Without a parent the dialog hangs off the active shell and only has a close button.
			dialogShell = new Shell(display.getActiveShell(), SWT.CLOSE);
		}

		// Gestión del Layout de la ventana "Acerca de"
		dialogShell.setLayout(new FillLayout());

		// Tamaño de la ventana
		dialogShell.setSize(480, 420);

		// Situar en el centro
		FormPanel.centerShell(dialogShell);

		// Titulo de la ventana
		if (es.bralera.succesions.common.Utilidades.getLanguage() == "ca") {
			dialogShell.setText("Respecte a");
		} else {
			dialogShell.setText("Acerca de");
		}

		// Icono de las ventanas
		final Image icon = new Image(Display.getCurrent(), es.bralera.succesions.common.Utilidades.getResourcePath(LayoutConstants.iconPath));

		dialogShell.setImage(icon);

		// Visualizamos el documento HTML
		final Browser browser = new Browser(dialogShell, SWT.NONE);

		browser.setText(htmlContent);

		dialogShell.open();

		// Modal-style loop: the call does not return until the user closes the window.
		while (!dialogShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
