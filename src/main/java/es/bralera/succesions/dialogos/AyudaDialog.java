package es.bralera.succesions.dialogos;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo que muestra la ventana de Ayuda
 * 
 * 
 */
public final class AyudaDialog {

	private static Shell dialogShell = null;

	/**
	 * Construye y muestra el contenido del dialogo de Ayuda.
	 * 
	 * @param clave
	 *            Clave del mensaje contenido en el fichero de idiomas
	 */
	public static void showHelp(final String clave) {
		showHelpWindow(clave, null, 300, 400);
	}

	/**
	 * Muestra el dialogo de Ayuda con un tamaño fijo de 500x750.
	 * 
	 * @param clave
	 *            Clave del mensaje contenido en el fichero de idiomas
	 * @param anchura
	 *            No se utiliza
	 * @param altura
	 *            No se utiliza
	 */
	public static void showHelpSized(final String clave, final int anchura, final int altura) {
		showHelpWindow(clave, null, 500, 750);
	}

	/**
	 * Muestra un dialogo con el asistente de ayuda.
	 * 
	 * @param key
	 *            Clave del mensaje contenido en el fichero de idiomas
	 * @param main
	 *            Referencia a la ventana superior (no se utiliza)
	 * @param width
	 *            Ancho de la ventana
	 * @param height
	 *            Alto de la ventana
	 */
	private static void showHelpWindow(final String key, final Shell main, final int width, final int height) {
		final String titulo = Utilidades.getHelp(Utilidades.getLanguage(), key);
		final String text = Utilidades.getHelp(Utilidades.getLanguage(), key.replaceAll("menu", "texto"));
		String dirImagenes = Utilidades.getResourcePath(LayoutConstants.helpDirectory);

		if (!Utilidades.isMac()) {
			dirImagenes = dirImagenes.replace("\\", "/");
		}
		final String printButton = Utilidades.getMessage(Utilidades.getLanguage(), "impresion.boton.ayuda");

		// En el texto de ayuda, "!!!!!" marca el directorio de las imagenes
		final String texto = "<html>" + "  <head><title>Ayuda</title></head>"
				+ "  <body style='background:#EEF2F8;'>" + "<font color='#0000CC' face='Arial' size='5'>" + "<b>"
				+ titulo + "  </b>" + "</font>" + "<img src='file://" + dirImagenes
				+ "Print.gif' width='15' height='15' alt='" + printButton + "'" + "onclick='window.print()'>" + "<br>"
				+ "  <div style='background:#BDC9DD;font-size:2px;height:2px;width:250px;'>&nbsp;</div><br>"
				+ "  <div align='justify'><font size='2' face='Arial'>" + text.replaceAll("!!!!!", dirImagenes)
				+ "</font></div>" + "  </body></html>";

		openHelpWindow(texto, null, width, height);
	}

	/**
	 * Muestra un dialogo con el documento de ayuda.
	 * 
	 * @param htmlContent
	 *            Contenido HTML del dialogo
	 * @param main
	 *            Ventana padre (o null si no tiene)
	 * @param width
	 *            Ancho del dialogo
	 * @param height
	 *            Alto del dialogo
	 */
	private static void openHelpWindow(final String htmlContent, final Shell main, final int width, final int height) {
		final Display display = Display.getDefault();

		final Monitor m = Display.getCurrent().getPrimaryMonitor();
		final Rectangle r = m.getBounds();

		// Any help window still open is replaced, not stacked.
		if ((dialogShell != null) && (!dialogShell.isDisposed())) {
			dialogShell.dispose();
		}

		if (main != null) {
			dialogShell = new Shell(main, SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		} else {
			dialogShell = new Shell(display.getActiveShell(), SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE);
		}

		// Gestión del Layout de la ventana de ayuda
		dialogShell.setLayout(new FillLayout());

		// Tamaño de la ventana
		dialogShell.setSize(width, height);

		// Situar en la parte derecha de la pantalla
		dialogShell.setLocation(r.width - width, 0);

		// Titulo de la ventana
		if (es.bralera.succesions.common.Utilidades.getLanguage() == "ca") {
			dialogShell.setText("Ajuda");
		} else {
			dialogShell.setText("Ayuda");
		}

		// Icono de las ventanas
		final Image icon = new Image(Display.getCurrent(), es.bralera.succesions.common.Utilidades.getResourcePath(LayoutConstants.iconPath));

		dialogShell.setImage(icon);

		// Visualizamos el documento HTML
		final Browser browser = new Browser(dialogShell, SWT.NONE);

		browser.setText(htmlContent);

		dialogShell.open();

		// Returns only after the user closes this help window.
		while (!dialogShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
