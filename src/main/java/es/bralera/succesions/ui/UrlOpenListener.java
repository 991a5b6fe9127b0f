/*
 * Opens the help dialog for the url set once at construction whenever a mouse button is pressed on
 * the attached widget.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.dialogos.AyudaDialog;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Clase de escucha del clic en url
 *
 */
final class UrlOpenListener extends MouseAdapter {

	private String url;

	UrlOpenListener(String _pHelp){
		super();
		url = _pHelp;
	}

	public final void mouseDown(MouseEvent ev){
		AyudaDialog.showHelp(url);
	}

}
