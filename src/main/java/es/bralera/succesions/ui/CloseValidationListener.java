/*
 * Closes and disposes the validation window after re-enabling the validate tool item and menu
 * item, so validation can be started again.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by the close button of the validation dialog.
 */
final class CloseValidationListener extends SelectionAdapter {
    private Principal principal;

    /**
     * Listener constructor.
     */
    CloseValidationListener(Principal principal) {
        this.principal = principal;
    }

    public final void widgetSelected(SelectionEvent event) {
        // The toolbar entry and the menu entry are restored together so they stay in step.
        principal.validateToolItem.setEnabled(true);
        principal.validateItem.setEnabled(true);
        principal.validationShell.close();
        principal.validationShell.dispose();
    }
}
