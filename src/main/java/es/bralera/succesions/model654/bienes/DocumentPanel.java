/*
 * Wraps a NotaryDocumentPanel in a plain composite that copies the scrolled parent's bounds. The
 * inner panel is exposed through the public field and fills itself in from the given individual
 * panel when it is built.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public final class DocumentPanel extends Composite {

	public NotaryDocumentPanel panel = null;
	
	public DocumentPanel(ScrolledComposite parent, SelectionListener listener, SimplifiedIndividualPanel individualPanel) {
		
		super(parent, SWT.NONE);
		super.setBounds(parent.getBounds());
				
		panel = new NotaryDocumentPanel(this, individualPanel);
		
	}
}
