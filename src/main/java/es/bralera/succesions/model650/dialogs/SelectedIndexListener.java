package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase que captura la selecci&oacute;n de una provincia y actualiza las localidades
 */
final class SelectedIndexListener extends SelectionAdapter {
	/** Referencia al panel de introducci&oacute;n de datos al que afecta la acci&oacute;n */
	private DeclarantePanel dialog;

	/**
	 * Construye la clase que captura los eventos de selecci&oacute;n de la provincia
	 * 
	 * @param d Panel de introducci&oacute;n de datos afectado por la selecci&oacute;n
	 */
	SelectedIndexListener(DeclarantePanel d) {
		// The panel is kept to read its provincia field and refresh its localidad field.
		this.dialog=d;
	}

	/**
	 * Disparado al seleccionar una provincia
	 * 
	 * @param e  Evento generado en la componente
	 */
	public final void widgetSelected(SelectionEvent e) {
		// El c&oacute;digo de provincia son los dos caracteres previos al &uacute;ltimo
		int codProvincia=Integer.parseInt(dialog.provincia.getText().substring(dialog.provincia.getText().length()-3, dialog.provincia.getText().length()-1));
		// The province text must end with a two-digit code and one closing character, as in "...
		// (07)", which gives 7. Shorter or non-numeric text throws here.
		dialog.fillConceptCombo(dialog.localidad, codProvincia);
	}
}
