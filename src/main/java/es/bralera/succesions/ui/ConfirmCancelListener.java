package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase controladora del boton "Cancelar" del dialogo SaveConfirmDialogListener
 */
final class ConfirmCancelListener extends SelectionAdapter {

    private SaveConfirmDialogListener owner;

    /**
     * Constructor.
     * @param owner dialogo propietario
     */
    ConfirmCancelListener(final SaveConfirmDialogListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Evento del boton "Cancelar"
     * @param event SelectionEvent
     */
    public final void widgetSelected(final SelectionEvent event) {
        // Only the dialog closes; the application keeps running.
        owner.dialogShell.close();
        owner.dialogShell.dispose();
    }
}
