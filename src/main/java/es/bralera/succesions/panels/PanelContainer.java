package es.bralera.succesions.panels;

import es.bralera.succesions.model660.forms.CausanteForm;
import es.bralera.succesions.model660.forms.PresenterPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Scrollable container with the office panel and the model 660 panels
 * shown below it.
 */
public final class PanelContainer extends Composite implements SelectionListener {

	// Windows to contain
	public OficinaPanel oficina = null;

	public PresenterPanel beneficiarios = null;

	public CausanteForm ajuar = null;

	/**
	 * Constructor of the container
	 * 
	 * @param parent
	 *            The parent container (the composite the scroller)
	 */
	public PanelContainer(ScrolledComposite parent) {
		super(parent, SWT.NULL);
		
		
		
		// Create the panels:
		oficina = new OficinaPanel(this, this);
		beneficiarios = new PresenterPanel(this, this);
		// The panels must be created before the height is worked out, because the height depends
		// on where the last panel ends.
		ajuar = new CausanteForm(this);
		// The container height fits the last panel, but is never smaller
		// than the scroller
		
		int alto = ajuar.getBounds().y + ajuar.getBounds().height + 10;
		// If the panels are shorter than the scroller, the container is stretched to the scroller
		// height less 8, so there is no empty gap and no scroll bar.
		if(alto < parent.getBounds().height)
			alto = parent.getBounds().height - 8;
		
		this.setBounds(0, 0, 774, alto);

	}

	/**
	 * Events from the office and presenter panels arrive here and are ignored.
	 */
	public final void widgetSelected(SelectionEvent e) {
	}

	public final void widgetDefaultSelected(SelectionEvent e) {
	}

}
