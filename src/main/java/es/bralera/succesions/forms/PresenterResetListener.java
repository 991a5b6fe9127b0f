package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener para borrar los valores de los campos del formulario del presentador
 */
final class PresenterResetListener extends SelectionAdapter {
	private PresenterPanel presenterPanel = null;

	/** 
	 * Constructor simple
	 * @param target Panel del presentador sobre el que se actua.
	 */
	PresenterResetListener(final PresenterPanel target) {
		super();
		// Holds the panel whose fields the reset button clears.
		presenterPanel = target;
	}

	/**
	 * Limpia el panel (cuando se selecciona el boton de Borrar).
	 * @param arg0 evento que provoca se ejecute esta operacion
	 */
	public void widgetSelected(final SelectionEvent arg0) {
		// Clears the presenter fields only; no other panel is touched.
		presenterPanel.clear();
	}
}
