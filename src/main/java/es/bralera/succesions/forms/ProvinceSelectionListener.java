/*
 * Passes the province combo's numeric code, together with the town combo, to the owning panel's
 * fillConceptCombo each time a province is selected.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ProvinceSelectionListener extends SelectionAdapter {
    private UsufructuarioPanel usufructuario = null;

    ProvinceSelectionListener(final UsufructuarioPanel ownwer) {
        super();
        usufructuario = ownwer;
    }

    public void widgetSelected(final SelectionEvent se) {
        // Takes the two characters before the last one, so text ending in "(28)" gives 28; shorter
        // or non-numeric text throws out of this handler uncaught.
        int index = Integer.parseInt(usufructuario.provincia.getText().substring(usufructuario.provincia.getText().length() - 3, usufructuario.provincia.getText().length() - 1));
        usufructuario.fillConceptCombo(usufructuario.localidad, index);
    }
}
