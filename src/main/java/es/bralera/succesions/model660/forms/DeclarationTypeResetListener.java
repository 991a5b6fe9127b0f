package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reset button handler for DeclarationTypePanel. It returns the panel to total with no previous
 * date.
 */
final class DeclarationTypeResetListener extends SelectionAdapter {
		private DeclarationTypePanel panel;

		// Constructor de la clase.
		DeclarationTypeResetListener(DeclarationTypePanel panel) {
			super();
			this.panel = panel;
		}

		/*
		 * Evento correspondiente a la acción del botón 'Reset'.
		 */
		public final void widgetSelected(SelectionEvent se) {
			// Se restablecen los valores iniciales del panel.
			this.panel.clearFields();
		}
}
