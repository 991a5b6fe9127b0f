/*
 * Clears the declarant panel when its reset button is pressed by calling clear(), which empties
 * fields, resets the checkboxes and reselects province index 7.
 */
package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener para el botón "Reset" del formulario.
 * 
 */
final class ResetButtonListener extends SelectionAdapter{

	private DeclarantePanel panel;
	
	ResetButtonListener(DeclarantePanel p_Panel) {
		this.panel = p_Panel;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public final void widgetSelected(SelectionEvent p_Event) {
		this.panel.clear();
	}
}
