package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Sets the surcharge flag and closes ConfirmDialog2.
 */
final class SurchargeListener extends SelectionAdapter {
    /**
     * Dialogo de confirmacion padre.
     */
    private ConfirmDialog2 owner;

    /**
     * Constructor.
     * @param dialog Dialogo de confirmacion.
     */
    SurchargeListener(final ConfirmDialog2 dialog) {
        super();
        owner = dialog;
    }

    /**
     * Determina el boton que se ha pulsado.
     * @param e Evento
     */
    public void widgetSelected(final SelectionEvent e) {
        // The flag is set before dispose so a caller waiting on disposal sees the choice.
        owner.surcharge = true;
        owner.shell.close();
        owner.shell.dispose();
    }
}
