package es.bralera.succesions.reparto;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener para el combo de la provincia
 */
final class ProvinceComboListener extends  SelectionAdapter {

	/** Panel del presentador. */
	private PresenterPanel presenter;

	/**
	 * Constructor.
	 * 
	 * @param presenter panel del presentador
	 */
	ProvinceComboListener(PresenterPanel presenter) {

		super();
		this.presenter = presenter;
	}

	/**
	 * Rellena el comboPoblacion con los valores de la provincia
	 * 
	 * @param arg0
	 *            evento
	 */
	public final void widgetSelected(SelectionEvent arg0) {

		// The province combo text must end in a two-digit code followed by one character;
		// otherwise parseInt throws.
		int provinceCode = Integer.parseInt(
				presenter.provinceCombo.getText().substring(presenter.provinceCombo.getText().length() - 3,
						presenter.provinceCombo.getText().length() - 1));
		// Rebuilds the locality list for the selected province.
		presenter.fillConceptCombo(presenter.localityCombo, provinceCode);
	}
}
