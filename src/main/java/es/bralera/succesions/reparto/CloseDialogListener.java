/*
 * Closes and disposes the owner's error shell when selected, then re-enables the owner's validate
 * item so that validation can be run again.
 */
package es.bralera.succesions.reparto;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseDialogListener extends SelectionAdapter {
	private RepartoPanel owner;

	CloseDialogListener(RepartoPanel owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent e){
		owner.errorShell.close();
	    owner.errorShell.dispose();
	    owner.validateItem.setEnabled(true);
		}
}
