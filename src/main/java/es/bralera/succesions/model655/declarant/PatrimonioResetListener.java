/*
 * Button listener that, on selection, calls resetCombo on the owning PatrimonioValorPanel, which
 * selects the combo's first entry.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class PatrimonioResetListener extends SelectionAdapter {
    private PatrimonioValorPanel panel;

    PatrimonioResetListener(PatrimonioValorPanel p) {
        panel = p;
    }


    public final void widgetSelected(SelectionEvent arg0) {
        panel.resetCombo();
    }

}
