package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase que captura el evento disparado al seleccionar el bot&oacute;n de resetear campos incluido en el di&aacute;logo
 */
final class ReductionResetListener extends SelectionAdapter {
	/** Referencia al di&aacute;logo de introducci&oacute;n de datos de reducciones a la que afecta la acci&oacute;n */
	private ReductionDialog dialog;

	/**
	 * Construye la clase que captura los eventos para el bot&oacute;n de reset de campos
	 * 
	 * @param d Dialogo de introducci&oacute;n de datos para incluir en reset en el evento s del bot&oacute;n
	 */
	ReductionResetListener(ReductionDialog d) {
		// The dialog is kept so that each button press calls its reset.
		this.dialog=d;

	}

	/**
	 * Diparado al seleccionar el bot&oacute;n
	 * 
	 * @param e  Evento generado en la componente
	 */
	public final void widgetSelected(SelectionEvent e) {
		// All of the reset work, including re-selecting index 0 of the combos, is left to
		// ReductionDialog.reset.
		dialog.reset();

	}
}
