/*
 * Switches the AjuarPanel to estimated mode when its radio is chosen: the estimated fields become
 * editable with the panel's colorFondo background, while the calculated and catastral fields are
 * emptied and disabled. Unlike CalculadoListener it does not call calcular, so the model's ajuar
 * keeps its previous values until a later recalculation.
 */
package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EstimadoListener extends SelectionAdapter {

    private AjuarPanel panel = null;

    EstimadoListener(AjuarPanel m) {
                super();
                panel = m;
            }

    public final void widgetSelected(SelectionEvent event) {
        /*Se desactiva la opcion de importe catastral*/
                panel.estimadoRadio.setSelection(true);
                // Both radios are set explicitly, leaving exactly one of them selected.
                panel.calculadoRadio.setSelection(false);
                /*Campos del valor estimado*/
                panel.valorEstimadoEntero.setEnabled(true);
                panel.valorEstimadoDecimal.setEnabled(true);
                panel.valorEstimadoEntero.setBackground(panel.colorFondo);
                panel.valorEstimadoDecimal.setBackground(panel.
                        colorFondo);
                /*Campos del valor calculado*/
                panel.valorCalculadoEntero.setEnabled(false);
                panel.valorCalculadoDecimal.setEnabled(false);
                panel.valorCalculadoEntero.setText("");
                panel.valorCalculadoDecimal.setText("");

                /*Campos del valor catastral*/
                panel.valorCatastralEntero.setEnabled(false);
                panel.valorCatastralDecimal.setEnabled(false);
                panel.valorCatastralEntero.setText("");
                panel.valorCatastralDecimal.setText("");
            }


}
