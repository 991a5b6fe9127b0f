package es.bralera.succesions.model654.bienes;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// Listener del botón de reset en el panel de deducciones
final class ResetListener4 extends SelectionAdapter {
  private DeductionsPanel2 panel;
  ResetListener4(final DeductionsPanel2 owner) {
    super();
    panel = owner;
  }
  public final void widgetSelected(final SelectionEvent evt) {
    panel.clearAndRefresh();
  }
}
