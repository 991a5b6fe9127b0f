package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reset button handler for PresenterPanel. It clears every field through clearFields.
 */
final class PresenterResetListener extends SelectionAdapter {
		private PresenterPanel panel;

		// Constructor de la clase.
		PresenterResetListener(PresenterPanel panel) {
			super();
			this.panel = panel;
		}

		/*
		 * Evento correspondiente a la acción del botón 'Reset'.
		 */
		public final void widgetSelected(SelectionEvent se) {
			// Se vacían los campos del panel.
			this.panel.clearFields();
		}
}
