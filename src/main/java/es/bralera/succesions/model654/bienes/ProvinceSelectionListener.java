/*
 * Refills the declarant panel's municipality combo whenever a province is chosen, using the two
 * characters before the last one of the province text as a numeric code.
 */
package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener para el combo de Provincias.
 * 
 */
final class ProvinceSelectionListener extends SelectionAdapter{

	private DeclarantePanel panel;
	
	ProvinceSelectionListener(DeclarantePanel p_Panel) {
		super();
		this.panel = p_Panel;
	}

	public final void widgetSelected(SelectionEvent p_Event){
		String combo = this.panel.province.getText();
		String value = combo.substring(combo.length()-3, combo.length()-1);
		this.panel.fillConceptCombo(this.panel.municipality, Integer.parseInt(value));
	}
}
