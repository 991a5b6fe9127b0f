package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

import es.bralera.succesions.ui.FormPanel;

/**
 * Cambia el icono del cursor a la mano al entrar y a la flecha al salir.
 *
 */
final class HoverCursorListener extends MouseTrackAdapter {
	
	/**
	 * The panel whose cursor changes while the pointer is over its warning label.
	 */
	private DebtDeductionsPanel parent = null;

	/**
	 * Creates a new <code>HoverCursorListener</code> instance.
	 *
	 * @param parentPanelRef  a <code>DebtDeductionsPanel</code> value
	 */
	HoverCursorListener(final DebtDeductionsPanel parentPanelRef) {
		super();
		parent = parentPanelRef;
	}

	@Override
	public final void mouseEnter(final MouseEvent event) {
		// The cursor is set on the whole panel, so it must be reset on exit or it stays a hand.
		parent.setCursor(FormPanel.handCursor);
	}

	@Override
	public final void mouseExit(final MouseEvent event) {
		parent.setCursor(FormPanel.arrowCursor);
	}
}
