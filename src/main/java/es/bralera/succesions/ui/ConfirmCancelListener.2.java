package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener del boton cancelar.
 *
 */
final class ConfirmCancelListener extends SelectionAdapter {
    /**
     * Dialogo de confirmacion padre.
     */
    private ConfirmDialog owner;

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    ConfirmCancelListener(final ConfirmDialog dialog) {
        // Listener for the cancel button of ConfirmDialog.
        super();
        owner = dialog;
    }

    /**
     * Determina el boton que se ha pulsado.
     * @param e Evento
     */
    public void widgetSelected(final SelectionEvent e) {
        // An explicit false, even though false is already the default.
        owner.confirmed = false;
        owner.shell.close();
        owner.shell.dispose();
    }
}
