/*
 * Opens a WaitDialog over the main shell, disposes any open validation window and then runs a
 * nested event loop until the dialog's shell is disposed, so widgetSelected does not return while
 * the dialog is open.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

/**
 * Listener that displays a new window and waits until it is closed.
 */
final class WaitForWindowListener implements SelectionListener {
    private Principal principal;

    /**
     * Listener constructor.
     */
    WaitForWindowListener(Principal principal) {
        this.principal = principal;
    }

    public final void widgetSelected(SelectionEvent event) {
        WaitDialog dialog = new WaitDialog(principal.mainShell);

        try {
            // Cerrar la ventana de validación
            if ((principal.validationShell != null)
                    && (!principal.validationShell.isDisposed())) {
                principal.validationShell.dispose();
            }

            // Esperar hasta que se cierre el dialogo
            while (!dialog.shell.isDisposed()) {
                if (!Display.getCurrent().readAndDispatch()) {
                    Display.getCurrent().sleep();
                }
            }
        } catch (Exception e) {
            Principal.LOG.error(e.getMessage());
            MessageDialog dialog2 = new MessageDialog(principal.mainShell);
            dialog2.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.266"), 2);
        }
    }

    /**
     * Default selection does nothing.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
