/*
 * Continue button handler: copies the combo's current text into the dialog's selection, then
 * closes the window.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ContinueSelectionListener extends SelectionAdapter {
	private LanguageSelector owner;

	ContinueSelectionListener(final LanguageSelector owner) {
		this.owner = owner;
	}

	public final void widgetSelected(final SelectionEvent e) {
		owner.selectedLanguage = owner.languageCombo.getText();
		// Set before closing so the close listener leaves active as true.
		owner.confirmed = true;
		owner.shell.close();
		owner.shell.dispose();
	}
}
