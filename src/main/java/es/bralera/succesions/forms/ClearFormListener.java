/*
 * Empties every editable amount field of the owning LiquidacionUSPanel and resets the deduction
 * check box, whose enabled state follows the owner's legacyAllowed flag.
 */
package es.bralera.succesions.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearFormListener extends SelectionAdapter
{
    private LiquidacionUSPanel owner;

    ClearFormListener( LiquidacionUSPanel owner )
    {
        super();
        this.owner = owner;
    }


    public void widgetSelected( SelectionEvent sEvent )
    {
        // Clears every field which can be manually changed
        this.owner.baseEntera.setText( "" );
        // Each amount is split into an integer field and a decimal field, and both halves are
        // blanked. The result label is not touched here.
        this.owner.baseDecimal.setText( "" );

        this.owner.valorEntero.setText( "" );
        this.owner.valorDecimal.setText( "" );

        this.owner.reduccionEntera.setText( "" );
        this.owner.reduccionDecimal.setText( "" );

        this.owner.cuotaEntera.setText( "" );
        this.owner.cuotaDecimal.setText( "" );

        this.owner.coeficienteEntero.setText( "" );
        this.owner.coeficienteDecimal.setText( "" );

        this.owner.interesesEntero.setText( "" );
        this.owner.interesesDecimal.setText( "" );

        this.owner.recargoEntero.setText( "" );
        this.owner.recargoDecimal.setText( "" );

        this.owner.demoraEntero.setText( "" );
        this.owner.demoraDecimal.setText( "" );


        // La deducción se deselecciona siempre; sólo queda habilitada si está permitida
        if ( owner.legacyAllowed )
        {
            // When allowed, the box stays usable but starts unticked.
            this.owner.deduccionCheck.setEnabled( true );
            this.owner.deduccionCheck.setSelection( false );
        }
        else
        {
            // When not allowed, it is both disabled and unticked, so a stale tick cannot survive
            // into the next calculation.
            this.owner.deduccionCheck.setEnabled( false );
            this.owner.deduccionCheck.setSelection( false );
        }
    }
}
