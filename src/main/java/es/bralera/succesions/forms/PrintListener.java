/*
 * Each selection of the attached widget calls calculateAmountAlt on the owning LiquidacionUSPanel;
 * the event itself is not used.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class PrintListener extends SelectionAdapter
{
    private LiquidacionUSPanel owner;

    PrintListener( LiquidacionUSPanel owner )
    {
        super();
        this.owner = owner;
    }


    public void widgetSelected( SelectionEvent sEvent )
    {
        this.owner.calculateAmountAlt();
    }
}
