/*
 * Button listener that, on selection, calls calcularIntereses on the owning
 * LiquidacionDeduccionesPanel, which fills that panel's intereses fields from the model.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CalcularInteresesListener extends SelectionAdapter {
    private LiquidacionDeduccionesPanel panel;
    
    CalcularInteresesListener(LiquidacionDeduccionesPanel p) {
        panel = p;
    }
    
    public final void widgetSelected(SelectionEvent arg0) {
        panel.calcularIntereses();
    }
}
