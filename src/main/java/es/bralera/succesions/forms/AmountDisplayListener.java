/*
 * Recalculates the liquidation through SuccessionTaxCalculator when its button is selected and
 * shows the resulting amount in the owner's result label. The owner panel's data holder is the
 * shared state: the form fields are saved to its model, the model's data is replaced by the
 * calculated data, and then two keys of that data are read to pick the amount to show.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.tax.SuccessionTaxCalculator;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AmountDisplayListener extends SelectionAdapter
{
    private LiquidacionUSPanel owner;

    AmountDisplayListener( LiquidacionUSPanel owner )
    {
        super();
        this.owner = owner;
    }


    public void widgetSelected( SelectionEvent sEvent )
    {
        SuccessionTaxCalculator recalcular = new SuccessionTaxCalculator();
        // Saving first moves the current field values into the model, so the calculator works on
        // what is on screen and not on older data.
        this.owner.dataHolder.saveToModel();
        // The calculated table replaces the model's data, so later reads of keys 79 and 86 see the
        // new result.
        this.owner.dataHolder.getModel().setData( recalcular.calculate( this.owner.dataHolder.getModel().getData()));
        try
        {
            // Key 79 takes priority, and key 86 is used only when 79 is absent.
            if( null != this.owner.dataHolder.getModel().getData().get( new Integer( 79 )) ) // Ver si hay importe
            {
                // The value is read through toString, parsed as a double, cut to two decimals and
                // passed through formatPercent before the euro sign is added.
                String cantidad = Utilidades.formatPercent( Utilidades.formatTwoDecimals( Double.parseDouble( this.owner.dataHolder.getModel().getData().get( new Integer( 79 )).toString() )));
                this.owner.resultLabel.setText( cantidad + "\u20AC" );
            }
            else if ( null != this.owner.dataHolder.getModel().getData().get( new Integer( 86 )) )
            {
                String cantidad = Utilidades.formatPercent( Utilidades.formatTwoDecimals( Double.parseDouble( this.owner.dataHolder.getModel().getData().get( new Integer( 86 )).toString())));
                this.owner.resultLabel.setText( cantidad + "\u20AC" );
            }
            else
            {
                this.owner.resultLabel.setText( "--- \u20AC" );
            }
        }
        catch ( Exception ex )
        {
            // Any failure, such as a value that does not parse as a number, shows the same
            // placeholder as an empty result.
            this.owner.resultLabel.setText( "--- \u20AC" );
        }
        // Made visible on every path, so the label appears after the first calculation even when
        // it only shows the placeholder.
        this.owner.resultLabel.setVisible( true );
    }
}
