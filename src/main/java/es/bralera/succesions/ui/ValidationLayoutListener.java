/*
 * Lays out the validation window from its current size on each event it receives: the text area
 * fills the window above a row of two buttons, and the accept and update buttons sit side by side
 * around the centre.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener used to resize the components in the validation window.
 */
final class ValidationLayoutListener implements Listener {
    private Principal principal;

    /**
     * Listener constructor.
     */
    ValidationLayoutListener(Principal principal) {
        this.principal = principal;
    }
    
    public final void handleEvent(Event event) {
        try {
            // For example, a 400 by 300 window gives a text area of 373 by 200 at 10,10, and 80 by
            // 25 buttons at x 115 and x 205, both at y 220.
            principal.validationText.setBounds(10, 10,
                    principal.validationShell.getBounds().width - 27,
                    principal.validationShell.getBounds().height - 100);
            principal.validationAcceptButton.setBounds(
                    (principal.validationShell.getBounds().width / 2) - 85,
                    principal.validationShell.getBounds().height - 80, 80, 25);
            principal.validationUpdateButton.setBounds(
                    (principal.validationShell.getBounds().width / 2) + 5,
                    principal.validationShell.getBounds().height - 80, 80, 25);
        } catch (Exception e) {
            Principal.LOG.error(e.getMessage());
            MessageDialog dialog = new MessageDialog(principal.mainShell);
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.267"), 2);
        }
    }
}
