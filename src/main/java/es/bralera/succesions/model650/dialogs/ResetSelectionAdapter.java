package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Handles the selection of the reset button, which re-initializes the form panel.
 * 
 */
final class ResetSelectionAdapter extends SelectionAdapter {

  /**
   * The panel to reset.
   */
  private DeclarationTypePanel panel;

  /**
   * Creates an adapter for the given panel.
   * 
   * @param p
   *            Form panel
   */
  ResetSelectionAdapter(DeclarationTypePanel p) {
    super();
    panel = p;
  }

  /**
   * Executes when the selection method is called.
   * 
   * @param event
   *            The action event
   */
  public final void widgetSelected(SelectionEvent event) {
    // Only the declaration-type panel is reset; the event is ignored.
    panel.resetForm();
  }

}
