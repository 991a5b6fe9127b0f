package es.bralera.succesions.documentclass;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Simple listener for reset button in document class panel.
 *
 */
final class DocumentClassPanelResetListener extends SelectionAdapter {
	
	/* Panel over which the listener is working. */
	private DocumentClassPanel panel;
	
	/**
	 * Simple constructor.
	 * @param newPanel panel over which the listener is working
	 */
	DocumentClassPanelResetListener(final DocumentClassPanel newPanel) {
		super();
		// The listener keeps the panel so it can reach its public widgets directly.
		this.panel = newPanel;
	}
	
	/**
	 * Listener task to perform on widget selected.
	 * @param e selection event
	 */
	public final void widgetSelected(final SelectionEvent e) {	
		// Reset restores the constructor's default: private selected and the notarial fields empty
		// and disabled.
		panel.privateButton.setSelection(true);
		panel.notarialButton.setSelection(false);
		panel.yearText.setText("");
		panel.yearText.setEnabled(false);
		panel.yearText.setBackground(null);
		panel.protocolNumberText.setText("");
		panel.protocolNumberText.setEnabled(false);
		panel.protocolNumberText.setBackground(null);
		panel.notaryNameText.setText("");
		panel.notaryNameText.setEnabled(false);
		panel.notaryNameText.setBackground(null);
		panel.judicialButton.setSelection(false);
		panel.notaryNifText.setText("");
		panel.notaryNifText.setEnabled(false);
		panel.notaryNifText.setBackground(null);
	}

}
