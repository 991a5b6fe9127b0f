/*
 * Switches the owning panel's cursor to the shared hand cursor while the pointer is over the
 * watched widget, and back to the arrow when it leaves.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

final class CursorHoverListener extends MouseTrackAdapter {
	
	private Bienes650Panel owner;
	
	CursorHoverListener (Bienes650Panel owner) {
		this.owner = owner;
	}
	
	public void mouseEnter(MouseEvent event) {
		owner.setCursor(FormPanel.handCursor);
	}
	
	public void mouseExit(MouseEvent event) {
		owner.setCursor(FormPanel.arrowCursor);
	}
}
