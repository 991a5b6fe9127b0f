package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase que captura el evento disparado al seleccionar el bot&oacute;n de resetear campos incluido en el di&aacute;logo
 */
final class SecondaryResetListener extends SelectionAdapter {
	/** Referencia al panel de introducci&oacute;n de datos al que afecta la acci&oacute;n */
	private DeclarantePanel dialog;

	/**
	 * Construye la clase que captura los eventos para el bot&oacute;n de reset de campos
	 * 
	 * @param d Dialogo de introducci&oacute;n de datos para incluir en reset en el evento s del bot&oacute;n
	 */
	SecondaryResetListener(DeclarantePanel d) {
		// The panel is kept so that each button press calls its clear.
		this.dialog=d;
	}

	/**
	 * Diparado al seleccionar el bot&oacute;n
	 * 
	 * @param e  Evento generado en la componente
	 */
	public final void widgetSelected(SelectionEvent e) {
		// Which fields are cleared is decided by DeclarantePanel.clear.
		dialog.clear();
	}
}
