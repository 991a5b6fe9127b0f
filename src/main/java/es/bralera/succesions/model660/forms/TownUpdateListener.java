package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refills the town combo whenever a province is selected.
 */
final class TownUpdateListener extends SelectionAdapter {
		private PresenterPanel panel;

		// Constructor de la clase.
		TownUpdateListener(PresenterPanel panel) {
			super();
			this.panel = panel;
		}

		/*
		 * Evento correspondiente a la selección de una provincia.
		 */
		public final void widgetSelected(SelectionEvent se) {
			// Se llena el combo de localidades con el código de la provincia seleccionada
			String provinceCode = this.panel.provinceCombo.getText();
			// Takes the two characters before the last one of the province text. parseInt throws
			// if they are not digits, and substring throws if the text is shorter than 3
			// characters.
			provinceCode = provinceCode.substring(provinceCode.length() - 3,
					provinceCode.length() - 1);
			this.panel.fillConceptCombo(this.panel.townCombo, Integer
					.parseInt(provinceCode));
		}
}
