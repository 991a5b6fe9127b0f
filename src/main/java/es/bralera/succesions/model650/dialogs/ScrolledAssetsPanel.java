/*
 * Fills a scrolled area with a composite of the same size and places a DeclarantePanel in it. The
 * panel receives the selection listener and both tab containers, and is reachable through the
 * public field.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.SuccessionTabs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel de declarante
 */
public final class ScrolledAssetsPanel extends Composite {
	/****************************************************************
	 * Atributos                                                    *
	 ****************************************************************/
	public DeclarantePanel declarantPanel = null;
		
	/**
	 * Panel con los datos del declarante
	 * @param parent Composite padre
	 */
	public ScrolledAssetsPanel(ScrolledComposite parent, SelectionListener view, SuccessionTabs panel, EditorDeclaracion650Tabs view2)
	{
		super(parent, SWT.NONE);
		// Bounds are taken from the parent once, at construction.
		super.setBounds(parent.getBounds());
		
		this.declarantPanel = new DeclarantePanel(this, view, panel, view2);
	}
}
