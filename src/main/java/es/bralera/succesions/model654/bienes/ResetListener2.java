/*
 * Selection handler that clears the given panel's fields each time the button it is attached to is
 * pressed.
 */
package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener2 extends SelectionAdapter {
    private RepartoPanel bienPanel;

    ResetListener2( RepartoPanel panel) {
        super();
        this.bienPanel = panel;
    }

    public final void widgetSelected(SelectionEvent evt) {
        bienPanel.clearFields();
    }
}
