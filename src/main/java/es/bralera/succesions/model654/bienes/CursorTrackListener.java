/*
 * Switches the owning Bienes654Panel to FormPanel's shared hover cursor when the mouse enters a
 * tracked control, and back to the shared arrow cursor when it leaves.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

final class CursorTrackListener extends MouseTrackAdapter {
	
	private Bienes654Panel owner = null;
	
	CursorTrackListener(Bienes654Panel owner) {
		super();
		this.owner = owner;
	}
	
	public final void mouseEnter(MouseEvent me) {
		owner.setCursor(FormPanel.hoverCursor);
	}
	
	public final void mouseExit(MouseEvent me) {
		owner.setCursor(FormPanel.arrowCursor);
	}
}
