package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

/**
 * Contenidor de l'editor de deduccions del model 654
 */
public final class DeductionsTab extends Composite {
    public DeductionsPanel2 panel = null;

	/**
	 * Constructor del contenidor 
	 * @param host El composite pare
	 */
	public DeductionsTab(ScrolledComposite host, Modelo654Panel panel654, boolean layout, SimplifiedIndividualPanel panelDifunts) {
		super(host, SWT.NONE);
		// Uses the application's current bounds instead of the host's, unlike DeductionsComposite.
		super.setBounds(Principal.currentBounds);
		this.panel = new DeductionsPanel2(this, panel654, layout,panelDifunts);
	}
}
