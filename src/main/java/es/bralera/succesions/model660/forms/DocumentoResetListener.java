/*
 * Handles the document panel's reset button by restoring the state the constructor sets: private
 * selected, notarial and judicial unselected, and the four notarial fields emptied, disabled and
 * given back their default background. It writes the form's public widgets directly and does not
 * call widgetSelected, so no error dialog wraps it.
 */
package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DocumentoResetListener extends SelectionAdapter {
    
    private DocumentoForm form;
    
    DocumentoResetListener(DocumentoForm form) {
        this.form = form;
    }

    public final void widgetSelected(SelectionEvent event) {
        form.privado.setSelection(true);
        form.notarial.setSelection(false);
        form.anio.setText("");
        form.anio.setEnabled(false);
        form.anio.setBackground(null);
        form.numProtocolo.setText("");
        form.numProtocolo.setEnabled(false);
        form.numProtocolo.setBackground(null);
        form.nombreNotario.setText("");
        form.nombreNotario.setEnabled(false);
        form.nombreNotario.setBackground(null);
        form.judicial.setSelection(false);
        form.nifNotario.setText("");
        form.nifNotario.setEnabled(false);
        form.nifNotario.setBackground(null);
    }
}
