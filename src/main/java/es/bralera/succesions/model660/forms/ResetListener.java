package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener extends SelectionAdapter {
    /**
     * Referencia al formulario actual
     */
    private AjuarPanel panel = null;

    /**
     * Keeps the panel whose fields the reset button clears.
     */
    ResetListener(AjuarPanel m) {
            super();
            panel = m;
        }

    /**
     * Resets to the default calculated mode with all amounts blank.
     */
    public final void widgetSelected(SelectionEvent event) {
            /*Limpio el contenido del panel actual*/
            panel.limpiar();
        }


}
