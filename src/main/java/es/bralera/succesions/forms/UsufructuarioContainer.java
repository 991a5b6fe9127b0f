/*
 * Creates the usufruct, usufructuary and transmission panels as children of one composite placed
 * in a scrolled area, then sizes that composite from the transmission panel's bottom edge.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.ui.Modelo653Panel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

/**
 * Contenedor de los paneles de usufructo, usufructuario y transmisión
 */
public final class UsufructuarioContainer extends Composite {

    public UsufructPanel ownerForm = null;
    public UsufructuarioPanel usufructuario = null;
    public TransmisionPanel baseForm = null;

    /**
     * Constructor del contenedor
     * @param parent
     */
    public UsufructuarioContainer(ScrolledComposite parent, Modelo653Panel modelPanel) {
        super(parent, SWT.NONE);
        ownerForm = new UsufructPanel(this);
        usufructuario = new UsufructuarioPanel(this);
        baseForm = new TransmisionPanel(this, modelPanel);
        // The height assumes the transmission panel is the lowest child: y 520 plus height 200
        // plus 10 gives 730, which is used when the parent is 730 or shorter; a parent of 800
        // instead gives 792.
        int height = baseForm.getBounds().y + baseForm.getBounds().height + 10;
        if(height < parent.getBounds().height)
            this.setBounds(0, 0, 774, parent.getBounds().height - 8);
        else
            this.setBounds(0, 0, 774, height);
    }
}
