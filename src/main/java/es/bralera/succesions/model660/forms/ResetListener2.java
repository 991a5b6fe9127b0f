/*
 * Clears the given DebtForm through clearFields each time the button it listens to is selected.
 */
package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener2 extends SelectionAdapter {
    private DebtForm form = null;

    ResetListener2(DebtForm form) {
      this.form = form;
    }

    public final void widgetSelected(SelectionEvent e) {
    	form.clearFields();
    }
}
