/*
 * Listener for the verCuotas button: saves the form into the model through the panel's contexto,
 * runs calculate, then shows key 252, formatted and followed by €, in importeLabel.
 */
package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.Model655;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class VerCuotasListener extends SelectionAdapter {
    private LiquidacionDeduccionesPanel panel;

    VerCuotasListener(LiquidacionDeduccionesPanel p) {
        panel = p;
    }


    public final void widgetSelected(SelectionEvent arg0) {
        // guardar.
        panel.contexto.saveToModel();

        // calcular.
        panel.contexto.calculate();

        // cargar el importe calculado.
        Model655 model = panel.contexto.model655;
        // Key 252 must be present after calculate, or toString throws.
        panel.importeLabel.setText(Utilidades.formatPercent(model.getData().get(new Integer(252)).toString()) + "€");
    }
}
