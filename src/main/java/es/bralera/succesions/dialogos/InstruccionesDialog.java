package es.bralera.succesions.dialogos;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.Principal;

import java.net.URL;
import java.net.URLDecoder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo que muestra la ventana con las instrucciones de relleno de los modelos
 * 
 * 
 */
public final class InstruccionesDialog {

	private static Shell dialogShell = null;

	/**
	 * Construye y muestra el contenido del dialogo.
	 * 
	 * @param clave
	 *            Clave del mensaje contenido en el fichero de idiomas
	 */
	public static void showInstructions(final String clave) {
		String texto = null;

		final String titulo = Utilidades.getInstruction(es.bralera.succesions.common.Utilidades.getLanguage(), "titulo.instrucciones.modelo" + clave);
		final String text = Utilidades.getInstruction(es.bralera.succesions.common.Utilidades.getLanguage(), "texto.instrucciones.modelo" + clave);

		// Acceso a recursos de la ventana
		ClassLoader cl = null;
		URL url = null;
		cl = Principal.class.getClassLoader();
		// The images folder URL comes from the class loader; if it is missing, url is null and the
		// exception handler below catches the failure.
		url = cl.getResource("images/");

		String path = "";
		try {
			path = URLDecoder.decode(url.getPath(), "UTF-8");
		} catch (Exception e) {
			// Si falla, se usa una ruta vacia
		}
		final String printButton = Utilidades.getMessage(Utilidades.getLanguage(), "instrucciones.boton.ayuda");

		texto = "<html>";
		if (es.bralera.succesions.common.Utilidades.getLanguage() == "ca") {
			texto += "  <head><title>Instruccions</title></head>";
		} else {
			texto += "  <head><title>Instrucciones</title></head>";
		}
		texto += "  <body style='background:#EEF2F8;'>" + "<font color='#0000CC' face='Arial' size='5'>" + "<b>" + titulo + " "
				+ "</b>" + "</font>" + "<img src='file://" + path + "Print.gif' width='15' height='15' alt='" + printButton
				+ "'" + "onclick='window.print()'>" + "<br>"
				+ "  <div style='background:#BDC9DD;font-size:2px;height:2px;width:800px;'>&nbsp;</div><br>"
				+ "  <div align='justify'><font size='2' face='Arial'>" + text + "</font></div>" + "  </body></html>";

		openInstructionsWindow(texto, null);
	}

	/**
	 * Construye y muestra el contenido del dialogo.
	 * 
	 * @param main
	 *            Ventana padre
	 * @param htmlContent
	 *            Contenido HTML
	 */
	private static void openInstructionsWindow(final String htmlContent, final Shell main) {
		final Display display = Display.getDefault();

		final Monitor m = Display.getCurrent().getPrimaryMonitor();
		final Rectangle r = m.getBounds();

		if ((dialogShell != null) && (!dialogShell.isDisposed())) {
			dialogShell.dispose();
		}

		if (main != null) {
			dialogShell = new Shell(main, SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		} else {
			dialogShell = new Shell(display.getActiveShell(), SWT.CLOSE);
		}

		// Gestión del Layout de la ventana de instrucciones
		dialogShell.setLayout(new FillLayout());

		// Tamaño de la ventana
		dialogShell.setSize(r.width, r.height - 33);

		// Situar en la esquina superior izquierda
		dialogShell.setLocation(0, 0);

		// Titulo de la ventana
		if (es.bralera.succesions.common.Utilidades.getLanguage() == "ca") {
			dialogShell.setText("Instruccions");
		} else {
			dialogShell.setText("Instrucciones");
		}

		// Icono de las ventanas
		final Image icon = new Image(Display.getCurrent(), es.bralera.succesions.common.Utilidades.getResourcePath(LayoutConstants.iconPath));

		dialogShell.setImage(icon);

		// Visualizamos el documento HTML
		final Browser browser = new Browser(dialogShell, SWT.NONE);

		browser.setText(htmlContent);

		dialogShell.open();

		// Does not return until the instructions window is closed.
		while (!dialogShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
