/*
 * Each selection of the attached widget calls calculateAmount on the owning LiquidacionUSPanel;
 * the event itself is not used.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ValidateListener extends SelectionAdapter
{
    private LiquidacionUSPanel owner;

    ValidateListener( LiquidacionUSPanel owner )
    {
        super();
        this.owner = owner;
    }


    public void widgetSelected( SelectionEvent sEvent )
    {
        this.owner.calculateAmount();
    }
}
