package es.bralera.succesions.documentclass;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Limpia el panel de oficina al pulsar el botón reset
 */
final class OficinaResetListener extends SelectionAdapter {
   /**
    * The panel cleared when the reset button is pressed.
    */
   private OficinaPanel panel;

   OficinaResetListener(OficinaPanel panel2) {
       super();
       this.panel = panel2;
   }

   /**
    * Resets the office combo; the date is cleared only if it is still editable.
    */
   public final void widgetSelected(SelectionEvent se) {
       this.panel.clear();
   }
}
