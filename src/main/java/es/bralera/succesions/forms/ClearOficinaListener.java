/*
 * Hands each selection of the Oficina reset button to the owner's clearFields, which holds all of
 * the clearing logic.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearOficinaListener extends SelectionAdapter
{
    private OficinaPanel owner;

    ClearOficinaListener( OficinaPanel owner )
    {
        super();
        this.owner = owner;
    }


    public final void widgetSelected( SelectionEvent sEvent )
    {
        this.owner.clearFields();
    }
}
