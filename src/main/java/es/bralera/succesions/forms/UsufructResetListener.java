package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener para borrar los valores de los campos del formulario del usufructo
 */
final class UsufructResetListener extends SelectionAdapter {
    private UsufructPanel usufructPanel = null;

    /** 
     * Constructor simple
     * @param target Panel del usufructo sobre el que se actua.
     */
    UsufructResetListener(final UsufructPanel target) {
        super();
        // Holds the panel whose fields the reset button clears.
        usufructPanel = target;
    }

    /**
     * Limpia el panel (cuando se selecciona el boton de Borrar).
     * @param arg0 evento que provoca se ejecute esta operacion
     */
    public void widgetSelected(final SelectionEvent arg0) {
        // Clears and disables the usufruct fields through clear; nothing outside the panel is
        // touched.
        usufructPanel.clear();
    }
}
