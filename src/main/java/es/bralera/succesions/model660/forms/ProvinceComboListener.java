package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refills the municipality combo each time a different province is picked.
 */
final class ProvinceComboListener extends SelectionAdapter {
	private BienAForm form;

	ProvinceComboListener(BienAForm sourceForm) {

		this.form = sourceForm;
	}

	/**
	 * The code is the two characters just before the last character of the combo text, read as an
	 * integer.
	 */
	public final void widgetSelected(SelectionEvent e) {
		// the province code sits just before the last character of the combo text
		int provinceCode = Integer.parseInt(this.form.provinceCombo.getText().substring(this.form.provinceCombo.getText().length() - 3, this.form.provinceCombo.getText().length() - 1));
		this.form.fillConceptCombo(this.form.municipalityCombo, provinceCode);
	}
}
