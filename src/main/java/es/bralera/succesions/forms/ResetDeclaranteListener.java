package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reset-button handler that empties every Declarante field and restores the default selections.
 */
final class ResetDeclaranteListener extends SelectionAdapter
{
    private DeclaranteForm owner;

    ResetDeclaranteListener( DeclaranteForm owner )
    {
        super();
        this.owner = owner;
    }


    public void widgetSelected( SelectionEvent sEvent )
    {
        this.owner.nif.setText( "" );
        this.owner.letra.setText( "" );
        this.owner.fax.setText( "" );
        this.owner.apellidos.setText( "" );
        this.owner.escalera.setText( "" );
        // En el caso de las localidades, reset
        this.owner.localidad.select( 0 );
        // En el caso del acronimo, reset
        this.owner.siglas.select( 0 );
        this.owner.piso.setText( "" );
        // Index 7 matches the default province set in the constructor; the city list follows it.
        this.owner.provincia.select( 7 );
        this.owner.fillConceptCombo( this.owner.localidad, 7 );
        this.owner.nombreVia.setText( "" );
        this.owner.puerta.setText( "" );
        this.owner.codigoPostal.setText( "" );
        this.owner.numero.setText( "" );
        this.owner.telefono.setText( "" );
        this.owner.parentesco.select( 0 );
        this.owner.domicilioFiscal.setSelection( false );
    }
}
