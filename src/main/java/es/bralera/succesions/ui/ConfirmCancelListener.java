package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase controladora del boton "Cancelar" de los dialogos SaveConfirmDialogListener y ConfirmDialog
 */
final class ConfirmCancelListener extends SelectionAdapter {

    private SaveConfirmDialogListener owner;

    /**
     * Dialogo de confirmacion padre.
     */
    private ConfirmDialog confirmOwner;

    /**
     * Constructor.
     * @param owner dialogo propietario
     */
    ConfirmCancelListener(final SaveConfirmDialogListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    ConfirmCancelListener(final ConfirmDialog dialog) {
        // Listener for the cancel button of ConfirmDialog.
        super();
        confirmOwner = dialog;
    }

    /**
     * Evento del boton "Cancelar"
     * @param event SelectionEvent
     */
    public final void widgetSelected(final SelectionEvent event) {
        if (confirmOwner != null) {
            // An explicit false, even though false is already the default.
            confirmOwner.confirmed = false;
            confirmOwner.shell.close();
            confirmOwner.shell.dispose();
            return;
        }
        // Only the dialog closes; the application keeps running.
        owner.dialogShell.close();
        owner.dialogShell.dispose();
    }
}
