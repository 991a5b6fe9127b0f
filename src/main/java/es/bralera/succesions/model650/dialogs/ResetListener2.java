package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * El listener para el bot&oacute;n de reseteo del panel de reparto; limpia
 * el panel al pulsarse.
 *
 * @see org.eclipse.swt.events.SelectionListener
 * @see org.eclipse.swt.events.SelectionAdapter
 */
final class ResetListener2 extends SelectionAdapter {

	private SharePanel panel;

	ResetListener2(SharePanel panel) {
		super();
		// The panel is kept so that clear() can be called on it when reset is pressed.
		this.panel = panel;
	}

	public void widgetSelected(SelectionEvent e) {

		// Only the panel's fields are cleared; the caller's listener is not notified.
		panel.clear();
	}
}
