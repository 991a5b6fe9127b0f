/*
 * Forwards a button selection to the owning deductions panel's calculateLateFee, which computes
 * the late-filing surcharge and fills its amount fields.
 */
package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CalculateLateFeeListener extends SelectionAdapter {
  private DeductionsPanel2 panel;
  CalculateLateFeeListener(final DeductionsPanel2 owner) {
    super();
    panel = owner;
  }
  public final void widgetSelected(final SelectionEvent evt) {
    panel.calculateLateFee();
  }
}
