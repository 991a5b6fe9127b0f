/*
 * Button listener that, on selection, calls limpiar on the owning LiquidacionDeduccionesPanel,
 * which empties its amount fields and unchecks its autonomica checkbox.
 */
package es.bralera.succesions.model655.declarant;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DeduccionesResetListener extends SelectionAdapter {
    private LiquidacionDeduccionesPanel panel;

    DeduccionesResetListener(LiquidacionDeduccionesPanel p) {
        panel = p;
    }

    public final void widgetSelected(SelectionEvent arg0) {
        panel.limpiar();
    }
}
