package es.bralera.succesions.forms;

import es.bralera.succesions.ui.Modelo653Panel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Contenedor del panel de liquidación
 */
public final class FormContainer extends Composite {
	/** Panel para la introducción de los datos de Liquidacion */
    public LiquidacionUSPanel form = null;

    /**
     * Constructor del contenedor
     * @param parent
     */
	public FormContainer(ScrolledComposite parent, SelectionListener listener, Modelo653Panel modelPanel) {
        // The panel's layout relies on the 774 px width set below.
        super(parent, SWT.NONE);
        // The listener passed in is handed to the panel, which gets this container as its parent.
        form = new LiquidacionUSPanel(this, listener, modelPanel);
        // Height is the panel's bottom edge plus 10 px; if that is less than the viewport, the
        // container fills the viewport minus 8 px.
        int height = form.getBounds().y + form.getBounds().height + 10;
        if(height < parent.getBounds().height)
            this.setBounds(0, 0, 774, parent.getBounds().height - 8);
        else
            this.setBounds(0, 0, 774, height);
    }
}
