package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

import es.bralera.succesions.dialogos.AyudaDialog;

/**
 * Muestra la ayuda ante un mouse click.
 *
 */
final class HelpClickListener extends MouseAdapter {
	
	/**
	 * Creates a new <code>HelpClickListener</code> instance.
	 *
	 * @param parentPanelRef  a <code>DebtDeductionsPanel</code> value
	 */
	HelpClickListener(final DebtDeductionsPanel parentPanelRef) {
		// The panel reference is accepted but not kept; clicking always shows the same fixed help
		// topic.
		super();
	}

	@Override
	public final void mouseDown(final MouseEvent event) {
		// This help key differs from the one the panel registers for its own help icon.
		AyudaDialog.showHelp("ayuda1.menu.5.4.3");
	}
}
