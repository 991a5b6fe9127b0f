package es.bralera.succesions.model660.forms;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
  * Acts as a container for the office/date, presenter and causante panels (placed in a ScrolledComposite).
  */

public final class DeductionForm extends Composite implements SelectionListener{
	/** Form */
	public OfficeDatePanel firstPanel = null;
	/** Form */
	public PresenterPanel secondPanel = null;
	/** Form */
	public CausanteForm thirdPanel = null;

	/**
	  * Constructor.
	  */
    public DeductionForm (ScrolledComposite parent ){
       	super(parent, 0);

       	// first panel
		firstPanel = new OfficeDatePanel(this, this);

        // second panel
		secondPanel = new PresenterPanel(this, this);

        // third panel
		thirdPanel = new CausanteForm(this);

		// Height is taken from the third panel, so it must stay the lowest of the three.
		int width = thirdPanel.getBounds().y + thirdPanel.getBounds().height + 10;
        // Fills the scrolled viewport when the content is shorter, leaving 8 pixels so no scroll
        // bar appears.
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
