package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener que marca el dialogo como aceptado.
 *
 */
final class CalculateListener extends SelectionAdapter {
    /**
     * Dialogo de confirmacion padre.
     */
    private QuotaDialog owner;

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    CalculateListener(final QuotaDialog dialog) {
        // Marks the QuotaDialog as accepted.
        super();
        owner = dialog;
    }

    /**
     * Determina el boton que se ha pulsado.
     * @param e Evento
     */
    public void widgetSelected(final SelectionEvent e) {
        // Set before dispose so the result can be read once the dialog is gone.
        owner.calculate = true;
        owner.shell.close();
        owner.shell.dispose();
    }
}
