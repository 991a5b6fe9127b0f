package es.bralera.succesions.reparto;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener utilizado por el boton de reset del panel de oficina.
 */
final class OfficeResetListener extends  SelectionAdapter {

	/**
	 * Panel de oficina.
	 */
	private OfficePanel officePanel;

	/**
	 * Constructor.
	 * 
	 * @param officePanel1
	 *            panel de oficina
	 */
	OfficeResetListener(OfficePanel officePanel1) {

		super();
		this.officePanel = officePanel1;
	}

	/**
	 * Llama al metodo de resete.
	 * 
	 * @param arg0
	 *            el evento
	 */
	public final void widgetSelected(SelectionEvent arg0) {

		// Clears the office panel as shown in OfficePanel.reset.
		officePanel.reset();
	}
}
