/*
 * Clears every field of a DadesDonacioPanel through limpiar when its reset button is pressed.
 */
package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener3 extends SelectionAdapter {
	private DadesDonacioPanel panel;

	ResetListener3(DadesDonacioPanel panel) {super(); this.panel = panel;}

	public final void widgetSelected(SelectionEvent se) {
		panel.limpiar();
	}
}
