package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener del boton aceptar.
 *
 */
final class ExemptionPanel extends SelectionAdapter {
    /**
     * Dialogo de confirmacion padre.
     */
    private ConfirmDialog owner;

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    ExemptionPanel(final ConfirmDialog dialog) {
        // Sets the confirmed flag on the owner and then disposes its shell.
        super();
        owner = dialog;
    }

    /**
     * Determina el boton que se ha pulsado.
     * @param e Evento
     */
    public void widgetSelected(final SelectionEvent e) {
        // The flag is set before dispose so a caller waiting on disposal sees it.
        owner.confirmed = true;
        owner.shell.close();
        owner.shell.dispose();
    }
}
