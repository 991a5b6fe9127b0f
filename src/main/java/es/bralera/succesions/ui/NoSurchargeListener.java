package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clears the surcharge flag and closes ConfirmDialog2.
 */
final class NoSurchargeListener extends SelectionAdapter {
    /**
     * Dialogo de confirmacion padre.
     */
    private ConfirmDialog2 owner;

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    NoSurchargeListener(final ConfirmDialog2 dialog) {
        super();
        owner = dialog;
    }

    /**
     * Determina el boton que se ha pulsado.
     * @param e Evento
     */
    public void widgetSelected(final SelectionEvent e) {
        // This gives the same result as closing the window, which also leaves the flag false.
        owner.surcharge = false;
        owner.shell.close();
        owner.shell.dispose();
    }
}
