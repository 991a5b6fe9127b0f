/*
 * Selection listener for the reset button of DeductionPanel that empties the whole form by calling
 * the panel's clear method.
 */
package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener3 extends SelectionAdapter {

	/**
	 * Formulario al que pertenece el botón.
	 */
	private DeductionPanel panel = null;

	ResetListener3(final DeductionPanel p) {
		super();
		this.panel = p;
	}

	/* (sin Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(final SelectionEvent e) {

		this.panel.clear();

	}
}
