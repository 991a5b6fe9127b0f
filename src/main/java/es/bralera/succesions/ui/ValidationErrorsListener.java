/*
 * Runs the controller's validation and writes the result into the validation window. With errors,
 * the title shows their count and the text lists one message per line; with none, the window shows
 * the plain title and the no-errors label.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener that validates the declaration and shows the errors found.
 */
final class ValidationErrorsListener extends SelectionAdapter {
    private Principal principal;

   /**
    * Listener constructor.
    */
    ValidationErrorsListener(Principal principal) {
        this.principal = principal;
    }

    public final void widgetSelected(SelectionEvent event) {
        String temp;

        try {
            Vector errores = principal.controller.validate();

            // For example, the two messages A and B give a title of the titulo.validacion label,
            // then ": 2 ", then the errores label, and the text "A\nB\n" with a trailing newline.
            if (errores.size() > 0) {
                principal.validationShell.setText(Utilidades
                        .getLabel("titulo.validacion") + ": " + errores.size() + " "
                        + Utilidades.getLabel("errores"));
                temp = "";

                for (int i = 0; i < errores.size(); i++) {
                    // Each element is cast to String, so a non-string entry throws and ends in the
                    // generic error dialog.
                    temp = temp + (String) errores.get(i) + "\n";
                }

                principal.validationText.setText(temp);
            } else {
                principal.validationShell.setText(Utilidades
                        .getLabel("titulo.validacion"));
                principal.validationText.setText(Utilidades.getLabel("sinerrores"));
            }
        } catch (Exception e) {
            Principal.LOG.error(e.getMessage());
            MessageDialog dialog = new MessageDialog(principal.mainShell);
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.257"), 2);
        }
    }
}
