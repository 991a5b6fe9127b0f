/*
 * Exit button handler: stores the marker "xx" as the selection instead of a combo entry, then
 * closes the dialog.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExitSelectionListener extends SelectionAdapter {
	private LanguageSelector owner;

	ExitSelectionListener(final LanguageSelector owner) {
		this.owner = owner;
	}

	public final void widgetSelected(final SelectionEvent e) {
		owner.selectedLanguage = "xx";
		// Also marked confirmed, so active stays true here as well.
		owner.confirmed = true;
		owner.shell.close();
		owner.shell.dispose();
	}
}
