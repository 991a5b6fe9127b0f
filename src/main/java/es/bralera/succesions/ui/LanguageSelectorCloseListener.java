/*
 * Reacts to the language dialog closing. The continue and exit handlers set confirmed before they
 * close, so only other closes, such as the frame's close button, reach the branch.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

final class LanguageSelectorCloseListener extends ShellAdapter {
	private LanguageSelector owner;

	LanguageSelectorCloseListener(final LanguageSelector owner) {
		this.owner = owner;
	}

	public final void shellClosed(final ShellEvent e) {
		if (!owner.confirmed) {
			// Cerrado sin confirmar: el diálogo deja de estar activo
			owner.active = false;
			owner.shell.dispose();
		}
	}
}
