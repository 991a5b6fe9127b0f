package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener del combo de provincias
 */
final class ProvinceListener extends SelectionAdapter {

	/** Formulario asociado */
	private RealEstateForm form;
	
	/**
	 * Constructor 
	 * @param form form
	 */
	ProvinceListener(RealEstateForm form) {
		super();
		
		this.form = form;
	}
	
	/**
	 * Accion al seleccionar en el combo
	 * @param e event
	 */
	@Override
	public final void widgetSelected(SelectionEvent e) {		
		// The two-digit province code is taken from just before the final character of the item
		// text, e.g. "...(07)" gives 7; text without that shape makes parseInt or substring throw.
		String cod = this.form.provinceCombo.getText();
		cod = cod.substring(cod.length() - 3, cod.length() - 1);
		int codProvincia = Integer.parseInt(cod);
		
		this.form.fillConceptCombo(this.form.municipalityCombo, codProvincia);
	}
}
