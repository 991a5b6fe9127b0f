/*
 * Refills the panel's municipality combo whenever a province is selected. The province number is
 * the two characters just before the last character of the province text, so a text ending in
 * "(08)" gives 8.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ProvinciaListener extends SelectionAdapter
{
    private DeclarantPanel panel = null;
    
    ProvinciaListener(DeclarantPanel panel)
    {
        super();
        this.panel = panel;
    }
    
    public final void widgetSelected(SelectionEvent e)
    {
        // If those characters are not digits, parseInt throws and the municipality list is not
        // refilled.
        int provincia = Integer.parseInt(this.panel.province.getText().substring(this.panel.province.getText().length()-3,this.panel.province.getText().length()-1));
        panel.fillConceptCombo(panel.municipality, provincia);
    }
}
