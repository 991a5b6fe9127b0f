package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/*
 * Listener para el segundo checkbox del panel de datos del Declarante.
 */
final class SecondCheckListener extends SelectionAdapter{

	private DeclarantePanel panel;
	
	SecondCheckListener(DeclarantePanel p_Panel) {
		super();
		this.panel = p_Panel;
	}

	public final void widgetSelected(SelectionEvent p_Event){
		if(this.panel.minusvalia2Check.getSelection()) this.panel.minusvalia1Check.setSelection(false);
	}
}
