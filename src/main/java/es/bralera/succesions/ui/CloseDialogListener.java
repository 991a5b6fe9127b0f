/*
 * Closes the save window held in principal.saveShell on both a normal and a default selection,
 * such as Enter, so either way of triggering the control ends the same way.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used to close the save dialog.
 */
final class CloseDialogListener extends SelectionAdapter {
    private Principal principal;

    /**
     * Listener constructor.
     */
    CloseDialogListener(Principal principal) {
        this.principal = principal;
    }

    public final void widgetSelected(SelectionEvent event) {
        principal.saveShell.close();
    }

    public final void widgetDefaultSelected(SelectionEvent event) {
        principal.saveShell.close();
    }
}
