package es.bralera.succesions.model660.forms;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CalculadoListener extends SelectionAdapter {

    private AjuarPanel panel = null;

    CalculadoListener(AjuarPanel m) {
            super();
            panel = m;
        }

    /**
     * Switching to calculated clears the estimated amount and recomputes from the model, but only
     * after calcular has run once and stored the container.
     */
    public final void widgetSelected(SelectionEvent event) {

        /*Se desactiva la opcion de estimativo*/
                panel.calculadoRadio.setSelection(true);
                panel.estimadoRadio.setSelection(false);
                /*Campos del valor estimado*/
                panel.valorEstimadoEntero.setEnabled(false);
                panel.valorEstimadoDecimal.setEnabled(false);
                panel.valorEstimadoEntero.setText("");
                panel.valorEstimadoDecimal.setText("");
                panel.valorEstimadoEntero.setBackground(null);
                panel.valorEstimadoDecimal.setBackground(null);
                /*Campos del valor catastral*/
                panel.valorCatastralEntero.setEnabled(true);
                panel.valorCatastralDecimal.setEnabled(true);
                /*actualizamos el importe calculado*/
                /*Llamo al calculo del ajuar para calcular el importe*/
                if (panel.contenedor != null) {
                    panel.calcular(panel.contenedor);
                }

            }
        }
