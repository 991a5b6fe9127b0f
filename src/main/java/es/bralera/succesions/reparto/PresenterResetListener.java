package es.bralera.succesions.reparto;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener utilizado por el boton de reset de la panel de presentador
 */
final class PresenterResetListener extends  SelectionAdapter {

	/**
	 * Panel del presentador.
	 */
	private PresenterPanel presenter;

	/**
	 * Constructor
	 * 
	 * @param presenter panel del presentador
	 */
	PresenterResetListener(PresenterPanel presenter) {

		super();
		this.presenter = presenter;
	}

	/**
	 * Resetea los campos.
	 * 
	 * @param arg0
	 *            evento
	 */
	public final void widgetSelected(SelectionEvent arg0) {

		// Clears all presenter fields as shown in PresenterPanel.reset.
		presenter.reset();
	}
}
