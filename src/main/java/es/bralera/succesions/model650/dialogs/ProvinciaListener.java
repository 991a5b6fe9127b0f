/*
 * Refills the municipality combo of a DadesDonacioPanel whenever its province combo changes.
 */
package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ProvinciaListener extends SelectionAdapter {
	private DadesDonacioPanel panel;

	ProvinciaListener(DadesDonacioPanel panel) {super(); this.panel = panel;}

	public final void widgetSelected(SelectionEvent se) {

            // The code is the two characters before the last one of the province text; a text
            // ending in 123 gives 12, and a non-numeric pair throws NumberFormatException.
            int code = Integer.parseInt(panel.provinciaCombo.getText().substring(panel.provinciaCombo.getText().length()-3, panel.provinciaCombo.getText().length()-1));
            panel.fillConceptCombo(panel.municipioCombo, code);
	}
}
