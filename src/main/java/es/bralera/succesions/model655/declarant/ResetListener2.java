/*
 * Resets its DeclaranteForm through clear when the form's reset button, which the constructor
 * wires here, is pressed.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener2 extends SelectionAdapter
{
    private DeclaranteForm form;

    ResetListener2(DeclaranteForm form)
    {
        super();
        this.form = form;
    }

    public final void widgetSelected(SelectionEvent e)
    {
        form.clear();
    }
}
