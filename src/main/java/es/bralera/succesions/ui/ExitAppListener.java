/*
 * Ends the application by disposing the declaration tab folder, then closing and disposing the
 * main shell, which in SWT also disposes the shell's child widgets.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by the program termination button.
 */
final class ExitAppListener extends SelectionAdapter {
    private Principal principal;

    /**
     * Listener constructor.
     */
    ExitAppListener(Principal principal) {
        this.principal = principal;
    }

    public final void widgetSelected(SelectionEvent evt) {
        principal.tabFolder.dispose();
        principal.mainShell.close();
        principal.mainShell.dispose();
    }
}
