package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetSelectionListener 
    extends SelectionAdapter 
{        
    /**
     * El panel que se reinicia.
     */

    private LegacyPropertyPanel panel = null;

    /**
     * Constructor. Conserva una referencia a un panel
     */
    
    ResetSelectionListener(LegacyPropertyPanel owner) {
        // The panel reference is kept so the reset button clears that panel's fields.
        super();
        this.panel = owner;
    }

    /**
     * Reset del panel
     * @param e el evento de selección.
     */

    public final void widgetSelected(SelectionEvent e) {
        // The reset goes back to the placeholder item and empties name, NIF and both value parts.
        panel.resetFields();
    }
}
