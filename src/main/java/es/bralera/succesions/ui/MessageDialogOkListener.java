/*
 * Accept button handler for the message window: closes and then disposes its shell without
 * recording any result.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class MessageDialogOkListener extends SelectionAdapter {
	private MessageDialog owner;

	MessageDialogOkListener(final MessageDialog owner) {
		this.owner = owner;
	}

	public final void widgetSelected(final SelectionEvent e) {
		owner.shell.close();
		owner.shell.dispose();
	}
}
