/*
 * Calls clear() on its form at each selection, so a click on reset runs the subclass's clear
 * override.
 */
package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AbstractDataResetListener extends SelectionAdapter {
	private AbstractDataForm form;

	AbstractDataResetListener(AbstractDataForm sourceForm) {

		this.form = sourceForm;
	}

	public final void widgetSelected(SelectionEvent e) {

		this.form.clear();
	}
}
