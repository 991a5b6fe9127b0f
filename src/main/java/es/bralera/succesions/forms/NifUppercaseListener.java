/*
 * On each selection of the widget it is attached to, calls clearData on the owning
 * TransmisionPanel; it does nothing else with the event.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class NifUppercaseListener extends SelectionAdapter
{
    private TransmisionPanel owner;

    NifUppercaseListener( TransmisionPanel owner )
    {
        super();
        this.owner = owner;
    }


    public final void widgetSelected( SelectionEvent e )
    {
        owner.clearData();
    }
}
