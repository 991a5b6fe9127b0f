/*
 * Opens a fixed help topic on any mouse press over the watched widget. The owner argument is
 * ignored.
 */
package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class HelpMouseListener extends MouseAdapter {
	
	HelpMouseListener (Bienes650Panel owner) {}
	
	public void mouseDown(MouseEvent event) {
		es.bralera.succesions.dialogos.AyudaDialog.showHelp("ayuda1.menu.5.4.3");
	}
}
