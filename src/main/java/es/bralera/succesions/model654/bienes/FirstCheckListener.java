package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/*
 * Listener para el primer checkbox del panel de datos del Declarante.
 */
final class FirstCheckListener extends SelectionAdapter{

	private DeclarantePanel panel;
	
	FirstCheckListener(DeclarantePanel p_Panel) {
		super();
		this.panel = p_Panel;
	}

	public final void widgetSelected(SelectionEvent p_Event){
		if(this.panel.minusvalia1Check.getSelection()) this.panel.minusvalia2Check.setSelection(false);
	}
}
