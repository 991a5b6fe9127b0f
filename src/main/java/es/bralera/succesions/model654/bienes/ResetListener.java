/*
 * Selection listener for the reset button built by NotaryDocumentPanel; each click calls the
 * owner's reset, which clears the document choice and the notary fields.
 */
package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetListener extends SelectionAdapter {
	
	private NotaryDocumentPanel owner = null;
	
	ResetListener(NotaryDocumentPanel owner) {
		super();
		this.owner = owner;
	}
	
	public final void widgetSelected(SelectionEvent e) {
		owner.reset();
	}
}
