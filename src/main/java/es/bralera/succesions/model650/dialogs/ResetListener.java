/*
 * Clears the panel's amounts and resets its check boxes through DeductionsPanel.resetFields when
 * its button is pressed.
 */
package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener extends SelectionAdapter {

    private DeductionsPanel panel=null;


    ResetListener(DeductionsPanel panel) {
        super();
        this.panel=panel;
    }

    public final void widgetSelected(SelectionEvent e) {
        this.panel.resetFields();
    };

}
