/*
 * Re-runs the owner's form validation when selected and writes the outcome into the owner's error
 * shell. The title shows the error count and the text area shows one message per line, or a
 * no-errors message is shown instead. Any exception is reported through a MessageDialog on the
 * owner's parent shell.
 */
package es.bralera.succesions.panels;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A {@link SelectionAdapter} that re-runs the form validation of
 * {@link RepartoPanel2} and updates the error-display shell with the results.
 */
final class ValidationErrorsAdapter extends SelectionAdapter {

    private RepartoPanel2 owner;

    ValidationErrorsAdapter(RepartoPanel2 owner) {
        this.owner = owner;
    }

    public final void widgetSelected(SelectionEvent e) {
        try {
            Vector errors = owner.form.validate();
            // Przegląda listę błędów i przygotowuje prezentację
            if (errors.size() > 0) {
                owner.errorShell.setText(Utilidades.getLabel("titulo.validacion") + ": " + errors.size() + " " + Utilidades.getLabel("errores"));
                String errorText = "";
                for (int i = 0; i < errors.size(); i++) {
                    // Example: errors "a" and "b" give the text "a\nb\n" and a title containing ":
                    // 2 " followed by the errors label.
                    errorText = errorText + (String) errors.get(i) + "\n";
                }
                owner.errorText.setText(errorText);
            } else {
                owner.errorShell.setText(Utilidades.getLabel("titulo.validacion"));
                owner.errorText.setText(Utilidades.getLabel("sinerrores"));
            }
        } catch (Exception e1) {
            // A failure in validation or display shows error messages 250 and 257 in the current
            // language, with type 2.
            MessageDialog m = new MessageDialog(owner.parentShell);
            m.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.257"),
                    2
            );
        }
    }
}
