/*
 * Reloads the municipality combo of a PropertyPanel each time its province combo is selected.
 */
package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Recarga la lista de municipios al cambiar la provincia seleccionada.
 */
final class ProvinciaSelectionListener extends SelectionAdapter {

	ProvinciaSelectionListener(PropertyPanel panel) {
		this.panel = panel;
	}

	public final void widgetSelected(SelectionEvent e) {
		// Takes the two characters before the last one as the province code: text ending in "(08)"
		// gives "08", which is code 8.
		int codigoProvincia = Integer.parseInt(panel.provincia.getText()
				.substring(panel.provincia.getText().length() - 3,
						panel.provincia.getText().length() - 1));
		panel.fillConceptCombo(panel.municipio, codigoProvincia);
	}

	private PropertyPanel panel;
}
