package es.bralera.succesions.model650.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards a button selection to its panel.
 * 
 */
final class ControllerSelectionAdapter extends SelectionAdapter {

  /**
   * The panel that handles the selection.
   */
  private DeductionsPanel controller;

  /**
   * Creates an adapter for the given panel.
   * 
   * @param panel
   *            The form panel
   */
  ControllerSelectionAdapter(DeductionsPanel panel) {
    super();
    controller = panel;
  }

  /**
   * Executes when the selection method is called.
   * 
   * @param event
   *            The action event
   */
  public final void widgetSelected(SelectionEvent event) {
    // Any selection on the adapted button opens the late-interest view; the event itself is
    // ignored, so one adapter instance can serve several buttons.
    controller.showLateInterest();
  }
}
