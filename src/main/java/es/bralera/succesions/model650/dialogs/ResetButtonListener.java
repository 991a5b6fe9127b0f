/*
 * Clears and disables every field of the document-kind panel when the reset button is clicked, by
 * delegating to clearFields.
 */
package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetButtonListener extends SelectionAdapter {
	
	private DocumentClassPanel panel;
	
	ResetButtonListener (DocumentClassPanel panel) {
		this.panel = panel;
	}
	
	public void widgetSelected(SelectionEvent se) {
		panel.clearFields();
	}
	
}
