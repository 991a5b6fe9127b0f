package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener del boton cancelar.
 *
 */
final class NoCalculateListener extends SelectionAdapter {
    /**
     * Dialogo de confirmacion padre.
     */
    private QuotaDialog owner;

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    NoCalculateListener(final QuotaDialog dialog) {
        // Marks the QuotaDialog as declined.
        super();
        owner = dialog;
    }

    /**
     * Determina el boton que se ha pulsado.
     * @param e Evento
     */
    public void widgetSelected(final SelectionEvent e) {
        // Closing through the trim gives the same false result.
        owner.calculate = false;
        owner.shell.close();
        owner.shell.dispose();
    }
}
