/*
 * Reset-button listener that calls clear on the panel passed to its constructor, returning the
 * form to its starting state.
 */
package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetButtonListener2 extends SelectionAdapter{
	private AcquisitionDeductionPanel panel = null;
	ResetButtonListener2(AcquisitionDeductionPanel panel){
		this.panel=panel;
	}
	public final void widgetSelected(SelectionEvent e){
		this.panel.clear();
	}
}
