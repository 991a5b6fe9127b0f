package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase que captura el evento disparado al seleccionar el bot&oacute;n de resetear campos incluido en el di&aacute;logo
 */
final class ExemptionResetListener extends SelectionAdapter {
	/** Referencia al di&aacute;logo de introducci&oacute;n de datos de exenciones a la que afecta la acci&oacute;n */
	private ExemptionDialog3 dialog;

	/**
	 * Construye la clase que captura los eventos para el bot&oacute;n de reset de campos
	 * 
	 * @param d Dialogo de introducci&oacute;n de datos para incluir en reset en el evento s del bot&oacute;n
	 */
	ExemptionResetListener(ExemptionDialog3 d) {
		// The dialog is kept so that widgetSelected can reach its package-visible text fields.
		this.dialog=d;

	}

	/**
	 * Diparado al seleccionar el bot&oacute;n
	 * 
	 * @param e  Evento generado en la componente
	 */
	public final void widgetSelected(SelectionEvent e) {
		// The key is not cleared: the reset empties only the description and both parts of the
		// amount, which is why these fields are package-visible.
		dialog.descripcionText.setText("");
		dialog.valorText.setText("");
		dialog.valorDecimalText.setText("");

	}
}
