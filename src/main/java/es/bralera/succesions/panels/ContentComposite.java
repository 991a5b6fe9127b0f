/*
 * Holds a ResumenPanel in a composite placed inside a scrolled parent. The bounds from Principal
 * are set first and then replaced by a 774-wide box that is 8 pixels shorter than the parent.
 */
package es.bralera.succesions.panels;

import es.bralera.succesions.ui.Principal;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

public final class ContentComposite extends Composite {

    public ResumenPanel panel = null;

    public ContentComposite(ScrolledComposite parent) {
        super(parent, 0);
        
		super.setBounds(Principal.currentBounds);

        setBounds(0, 0, 774, parent.getBounds().height - 8);
        panel = new ResumenPanel(this);        
    }
}
