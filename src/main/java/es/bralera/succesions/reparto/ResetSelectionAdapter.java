/*
 * Forwards a selection to the owning TipoDeclaracionPanel's reset, which restores the total option
 * and clears the date and donation choices.
 */
package es.bralera.succesions.reparto;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetSelectionAdapter extends SelectionAdapter {
	private TipoDeclaracionPanel owner;

	ResetSelectionAdapter(TipoDeclaracionPanel owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent e){
		owner.reset();
		}
}
