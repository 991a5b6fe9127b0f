package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.dialogos.AyudaDialog;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Mostra l'ajuda associada a la icona d'avís del component
 * 
 */
final class HelpClickListener extends MouseAdapter {

	/**
	 * The panel is not kept; the click always opens the same help key.
	 */
	HelpClickListener(DeductionsPanel panel) {
    // do nothing
	}

	public final void mouseDown(MouseEvent me) {
		AyudaDialog.showHelp("ayuda1.menu.5.4.3");
	}
}
