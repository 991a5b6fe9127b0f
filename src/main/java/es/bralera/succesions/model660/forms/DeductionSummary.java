package es.bralera.succesions.model660.forms;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
  * Acts as a container for a DeclarationTypePanel and a DocumentoForm object (placed in a ScrolledComposite).
  */

public final class DeductionSummary extends Composite implements SelectionListener{
	/** Form */
	public DeclarationTypePanel headerPanel = null;
	/** Form */
	public DocumentoForm footerPanel = null;

	/**
	  * Constructor.
	  */
    public DeductionSummary (ScrolledComposite parent){
       	// Parent style 0 means no extra style bits; the constructor must run before child panels
       	// attach.
       	super(parent, 0);

        // headerPanel
		headerPanel = new DeclarationTypePanel(this);

        // footerPanel
		footerPanel = new DocumentoForm(this);

		// Height follows the footer panel, which must lie below the header panel for content to
		// fit.
		int width = footerPanel.getBounds().y + footerPanel.getBounds().height + 10;
        // Shorter content is grown to the viewport height minus 8 pixels.
        if (width < parent.getBounds().height) {
            width = parent.getBounds().height - 8;
        }
		setBounds(0, 0, 774, width);
     }

	/**
	  * SelectionListener method
	  */
    public final void widgetDefaultSelected(SelectionEvent e){
	}

	/**
	  * SelectionListener method
	  */
    public final void widgetSelected (SelectionEvent e){
    }
}
