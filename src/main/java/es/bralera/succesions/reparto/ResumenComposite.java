/*
 * Creates a page 774 pixels wide and 8 pixels shorter than its scrolled parent, then places a
 * ResumenReparto inside it.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.ui.Principal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

public final class ResumenComposite extends Composite{
	public ResumenReparto contenido = null;

	public ResumenComposite(ScrolledComposite parent){
		super(parent, SWT.NONE);
		this.setBounds(Principal.currentBounds);
	    // This call sets the final bounds, replacing the shared bounds applied just above.
	    this.setBounds(0,0,774, parent.getBounds().height-8);
	    contenido = new ResumenReparto(this);
	  }

}
