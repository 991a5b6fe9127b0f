/*
 * Button listener that, on selection, calls calcularExtemporaneidad on the owning
 * LiquidacionDeduccionesPanel, which fills that panel's extemporaneidad fields from the model.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CalcularExtemporaneidadListener extends SelectionAdapter {
    private LiquidacionDeduccionesPanel panel;

    CalcularExtemporaneidadListener(LiquidacionDeduccionesPanel p) {
        panel = p;
    }
    
    public final void widgetSelected(SelectionEvent arg0) {
        panel.calcularExtemporaneidad();
    }
}
