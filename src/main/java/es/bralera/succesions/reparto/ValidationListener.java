/*
 * On selection, runs the owner editor's validate and shows the result in the owner's error shell:
 * a title with the error count and one message per line, or a no-errors label. Any exception
 * during this shows a generic error dialog on the owner's parent shell instead.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ValidationListener extends SelectionAdapter {
	private RepartoPanel owner;

	ValidationListener(RepartoPanel item) {
		owner = item;
	}

	public final void widgetSelected(SelectionEvent event) {
		try{
			Vector errors = owner.editor.validate();
			if(errors.size() > 0){
				owner.errorShell.setText(Utilidades.getLabel("titulo.validacion") +": "+ errors.size() + " "+ Utilidades.getLabel("errores"));
				String text = "";
				// Each message is followed by a line break, so the text always ends with a
				// trailing break.
				for(int i=0; i<errors.size(); i++){
					text += (String)errors.get(i) +"\n";
				}
				owner.errorText.setText(text);
			}
			else{
				owner.errorShell.setText(Utilidades.getLabel("titulo.validacion"));
				owner.errorText.setText(Utilidades.getLabel("sinerrores"));
			}
		}
		catch(Exception e){
			MessageDialog msg = new MessageDialog(owner.parentShell);
			msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.257"),
					2);
		}
	}
}
