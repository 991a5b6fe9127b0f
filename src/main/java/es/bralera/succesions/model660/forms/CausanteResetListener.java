/*
 * Resets the causante form by calling its clear method when the attached button, created in
 * CausanteForm's constructor, is selected.
 */
package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CausanteResetListener extends SelectionAdapter {
    
    private CausanteForm form;
    
    CausanteResetListener(CausanteForm form) {
        this.form = form;
    }

    public final void widgetSelected(SelectionEvent event) {
        form.clear();
    }

}
