/*
 * Builds a composite that takes its scrolled parent's bounds and holds two panels: a
 * declaration-type panel bound to the 660 model and a document-class panel bound to the tabs
 * container.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.SuccessionTabs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Contenedor de páneles de reduccion.
 *
 * 
 */
public final class ReduccionesContainer extends Composite {

	/** Páneles contenidos.*/
	public DeclarationTypePanel reduccionesPanel = null;
	public DocumentClassPanel otrosPanel = null;


	public ReduccionesContainer(ScrolledComposite parent, Model660 model660, SelectionListener listener, SuccessionTabs container) {

		super(parent, SWT.NONE);
		// Copies the parent's bounds at creation so the composite fills the scrolled area.
		super.setBounds(parent.getBounds());
	
		reduccionesPanel = new DeclarationTypePanel(this, model660);
		otrosPanel = new DocumentClassPanel(this, container);
		
	}
}
