/*
 * Resets the declarant panel through its clear method each time the reset button it listens to is
 * selected.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener extends SelectionAdapter
{
    private DeclarantPanel panel = null;
    
    ResetListener(DeclarantPanel panel)
    {
        super();
        this.panel = panel;
    }
    
    public final void widgetSelected(SelectionEvent e)
    {
        panel.clear();
    }
}
