/*
 * Opens the help topic "ayuda1.menu.5.4.3" through AyudaDialog each time a mouse button is pressed
 * on the control it is attached to.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.dialogos.AyudaDialog;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class HelpMouseListener extends MouseAdapter {
	
	HelpMouseListener(Bienes654Panel owner) {
		super();
	}
	
	public final void mouseDown(MouseEvent me) {
		AyudaDialog.showHelp("ayuda1.menu.5.4.3");
	}
}
