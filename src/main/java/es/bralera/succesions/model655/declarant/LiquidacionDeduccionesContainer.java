package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.ui.JointSimplifiedTabs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel para la introduccion de las deducciones de la pestanya "Liquidacion" del declarante
 */
public final class LiquidacionDeduccionesContainer extends Composite {

    // Panel para las casillas de deducciones.
    public LiquidacionDeduccionesPanel deduccionesPanel = null;

    /**
     * Contenedor desplazable con el panel de deducciones de la liquidacion.
     *
     * @param parent Componente padre
     * @param ctx Contexto general de la aplicacion
     */
    public LiquidacionDeduccionesContainer(ScrolledComposite parent, JointSimplifiedTabs ctx) {
        super(parent, SWT.NONE);
        deduccionesPanel = new LiquidacionDeduccionesPanel(this, ctx);

        int height = deduccionesPanel.getBounds().y + deduccionesPanel.getBounds().height + 10;

        //Dejar tamanyo minimo de pantalla
        if (height < parent.getBounds().height) {
            height = parent.getBounds().height-8;
        }
        setBounds(0, 0, 774, height);
    }
}
