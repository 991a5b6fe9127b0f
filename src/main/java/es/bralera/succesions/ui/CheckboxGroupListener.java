/*
 * Makes two sets of check buttons in the main window behave as radio groups: assets,
 * self-assessment and usufruct are mutually exclusive, and so are ordinary, simplified individual
 * and simplified joint. Each click is matched by identity against the buttons held by Principal.
 * Checking a button clears its siblings, and unchecking a checked button sets it back, so a group
 * that has one selection keeps exactly one. Choosing self-assessment enables the second group, and
 * choosing assets or usufruct disables it.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Clase controladora del evento de deseleccionar los otros botones del grupo.
 */

final class CheckboxGroupListener implements SelectionListener {

    /** Ventana principal. */
    private Principal principal;

    /**
     * Constructor.
     * @param app Ventana principal.
     */
    CheckboxGroupListener(final Principal app) {
        super();
        principal = app;
    }

    /**
     * Al seleccionar un elemento del grupo, reseteamos los demas.
     * @param event SelectionEvent
     */
    public final void widgetSelected(final SelectionEvent event) {
        try {
            // Only events from these six buttons do anything; any other source falls through every
            // branch and the call returns without changes.
            if (event.getSource() == principal.assetsButton) {
                if (principal.assetsButton.getSelection()) {
                    principal.selfAssessmentButton.setSelection(false);
                    principal.usufructButton.setSelection(false);

                    // Disabling only greys out the three form buttons; their selection state is
                    // left as it was.
                    principal.ordinaryButton.setEnabled(false);
                    principal.simplifiedIndividualButton.setEnabled(false);
                    principal.simplifiedJointButton.setEnabled(false);
                } else {
                    // Clicking the button that is already checked toggles it off in SWT; selecting
                    // it again here keeps the group from ending up with nothing chosen.
                    principal.assetsButton.setSelection(true);
                }

            } else if (event.getSource() == principal.selfAssessmentButton) {
                if (principal.selfAssessmentButton.getSelection()) {
                    principal.assetsButton.setSelection(false);
                    principal.usufructButton.setSelection(false);

                    // Self-assessment is the only choice in the first group that enables the form
                    // buttons again.
                    principal.ordinaryButton.setEnabled(true);
                    principal.simplifiedIndividualButton.setEnabled(true);
                    principal.simplifiedJointButton.setEnabled(true);
                } else {
                    principal.selfAssessmentButton.setSelection(true);
                }

            } else if (event.getSource() == principal.usufructButton) {
                if (principal.usufructButton.getSelection()) {
                    principal.assetsButton.setSelection(false);
                    principal.selfAssessmentButton.setSelection(false);

                    principal.ordinaryButton.setEnabled(false);
                    principal.simplifiedIndividualButton.setEnabled(false);
                    principal.simplifiedJointButton.setEnabled(false);
                } else {
                    principal.usufructButton.setSelection(true);
                }

            } else if (event.getSource() == principal.ordinaryButton) {
                if (principal.ordinaryButton.getSelection()) {
                    principal.simplifiedIndividualButton.setSelection(false);
                    principal.simplifiedJointButton.setSelection(false);
                } else {
                    principal.ordinaryButton.setSelection(true);
                }

            } else if (event.getSource() == principal.simplifiedIndividualButton) {
                if (principal.simplifiedIndividualButton.getSelection()) {
                    principal.ordinaryButton.setSelection(false);
                    principal.simplifiedJointButton.setSelection(false);
                } else {
                    principal.simplifiedIndividualButton.setSelection(true);
                }

            } else if (event.getSource() == principal.simplifiedJointButton) {
                if (principal.simplifiedJointButton.getSelection()) {
                    principal.ordinaryButton.setSelection(false);
                    principal.simplifiedIndividualButton.setSelection(false);
                } else {
                    principal.simplifiedJointButton.setSelection(true);
                }
            }
        }
        catch (Exception e) {
            // Any runtime error while toggling is logged and reported with a type 2 message dialog
            // built from the error.250 and error.300 texts.
            Principal.LOG.error(e.getMessage());
            final MessageDialog md = new MessageDialog(principal.mainShell);
            final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "error.250");
            final String text = Utilidades.getMessage(Utilidades.getLanguage(), "error.300");
            md.show(caption, text, 2);
        }

    }

    /**
     * Default selection events are ignored; only plain selection drives the groups.
     */
    public final void widgetDefaultSelected(final SelectionEvent event) {
        // do nothing
    }

}
