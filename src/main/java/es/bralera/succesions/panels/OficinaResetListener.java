/*
 * Clears the office panel's fields when its reset button is pressed, by forwarding each selection
 * to the panel's reset method.
 */
package es.bralera.succesions.panels;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OficinaResetListener extends SelectionAdapter {
	
	private OficinaPanel panel;

	
	OficinaResetListener(OficinaPanel panel) {
		super();
		this.panel = panel;
	}
	

	public final void widgetSelected(SelectionEvent e) {
		panel.reset();
	}
	
}
