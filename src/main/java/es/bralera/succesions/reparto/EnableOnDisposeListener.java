/*
 * Re-enables the owner's validate item once the widget this listener is registered on is disposed.
 */
package es.bralera.succesions.reparto;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

final class EnableOnDisposeListener implements DisposeListener {
	private RepartoPanel owner;

	EnableOnDisposeListener(RepartoPanel owner) {
		this.owner = owner;
	}

	public final void widgetDisposed(DisposeEvent arg0) {
		owner.validateItem.setEnabled(true);
		}
}
