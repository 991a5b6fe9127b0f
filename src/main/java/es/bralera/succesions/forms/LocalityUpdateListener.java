package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refills the city combo whenever the province changes.
 */
final class LocalityUpdateListener extends SelectionAdapter
{
    private DeclaranteForm owner;

    LocalityUpdateListener( DeclaranteForm owner )
    {
        super();
        this.owner = owner;
    }


    public void widgetSelected( SelectionEvent sEvent )
    {
        // This variable will contain the province code
        int iData = Integer.parseInt( this.owner.provincia.getText().substring( this.owner.provincia.getText().length() - 3, this.owner.provincia.getText().length() - 1 ));
        // Fills the cities combo with those cities with the right province code
        this.owner.fillConceptCombo( this.owner.localidad, iData );
    }
}
