/*
 * SWT Composite whose single child is an AjuarPanel. The panel is exposed as both ajuar and
 * content, and the composite sizes itself around that panel.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.model660.beans.Model660;

import java.util.Hashtable;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

/**
  * Acts as a container for a AjuarPanel object (placed in a ScrolledComposite).
  */

public final class DeductionPanel extends Composite{
	/** Form */
	public AjuarPanel ajuar = null;
	public AjuarPanel content = null;

	/**
	  * Constructor.
	  */
    public DeductionPanel (ScrolledComposite parent, Hashtable lookup, Model660 model){
       	// Style 0 sets no SWT style bits.
       	super(parent, 0);

        // ajuar
		ajuar = new AjuarPanel(this, model);
		content = ajuar;
		// The height is the panel's bottom edge plus 10. For example, a panel at y 20 with height
		// 300 gives 330. If the parent is 500 tall, 492 is used instead.
		int width = ajuar.getBounds().y + ajuar.getBounds().height + 10;
        if (width < parent.getBounds().height) {
            width = parent.getBounds().height - 8;
        }
		setBounds(0, 0, 774, width);
     }
}
