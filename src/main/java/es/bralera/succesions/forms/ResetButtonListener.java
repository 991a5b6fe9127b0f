/*
 * Runs the owning UsufructuarioPanel's clear() each time the button it listens to is selected; the
 * panel attaches it to its reset button.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetButtonListener extends SelectionAdapter {
    private UsufructuarioPanel usufructuario = null;

    ResetButtonListener(final UsufructuarioPanel ownwer) {
        super();
        usufructuario = ownwer;
    }

    public void widgetSelected(final SelectionEvent se) {
        usufructuario.clear();
    }
}
