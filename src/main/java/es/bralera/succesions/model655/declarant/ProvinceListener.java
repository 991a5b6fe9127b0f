/*
 * Refills a DeclaranteForm's locality combo when its province changes, using the code read from
 * the province text.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ProvinceListener extends SelectionAdapter
{
    private DeclaranteForm form;

    ProvinceListener(DeclaranteForm form)
    {
        super();
        this.form = form;
    }

    public final void widgetSelected(SelectionEvent e)
    {
        // codigo de la provincia al final del texto del combo
        String s = form.provincia.getText();
        // Text ending in 08) gives 8.
        int i = Integer.parseInt(s.substring(s.length() - 3, s.length() - 1));
        form.fillConceptCombo(form.localidad, i);
    }
}
