package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

/**
 * Listener que controla el cursor del mouse quan passa per sobre del component
 * 
 */
final class CursorHoverListener extends MouseTrackAdapter {
	/**
	 * Only the panel's cursor is changed, not the cursor of the label being hovered.
	 */
	private DeductionsPanel panel;

	CursorHoverListener(DeductionsPanel panel) {
		super();
		this.panel = panel;
	}

	public final void mouseEnter(MouseEvent me) {
		panel.setCursor(FormPanel.handCursor);
	}

	public final void mouseExit(MouseEvent me) {
		panel.setCursor(FormPanel.arrowCursor);
	}

}
