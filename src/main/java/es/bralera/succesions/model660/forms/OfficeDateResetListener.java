package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reset button handler for OfficeDatePanel.
 */
final class OfficeDateResetListener extends SelectionAdapter {
	private OfficeDatePanel panel;

	// Constructor de la clase.
	OfficeDateResetListener(OfficeDatePanel panel) {
		super();
		this.panel = panel;
	}

	/*
	 * Evento correspondiente a la acción del botón 'Reset'.
	 */
	public final void widgetSelected(SelectionEvent se) {
		// Limpiamos cada uno de los campos de texto.
		if (this.panel.dayText.isEnabled()) {
			// Only dayText is checked for being enabled, but all three fields are cleared
			// together.
			this.panel.dayText.setText("");
			this.panel.monthText.setText("");
			this.panel.yearText.setText("");
		}
	}
}
