/*
 * Validates the open declaration on request, warns about any surcharge or interest due, and
 * confirms success. It then saves the model with the auto-save setting, whether validation passed
 * or not.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Clase controladora del evento de validacion.
 */

final class ValidateListener implements SelectionListener {

    /** Ventana principal. */
    private Principal principal;

    /**
     * Constructor.
     * @param app Ventana principal.
     */
    ValidateListener(final Principal app) {
        super();
        principal = app;
    }
    public final void widgetSelected(final SelectionEvent event) {
        // resetRequested is raised before validation and is not cleared here.
        principal.resetRequested = true;
        // validatedFlag is shared with the payment flow, which sets it again before paying.
        principal.validatedFlag = principal.validateDeclaration(true);

        if (principal.validatedFlag) {
            // Cases 1, 2 and 3 each show their own notice, keyed aviso.recargo, aviso.intereses
            // and aviso.recargoIntereses; 0 or any other value shows none.
            final int recargoIntereses = principal.getPaymentCase();            

            if (recargoIntereses == 1) {               
                final MessageDialog md = new MessageDialog(principal.mainShell);
                final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "aviso");
                final String text = Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargo");
                md.show(caption, text, 1);
            } else if (recargoIntereses == 2) {
                final MessageDialog md = new MessageDialog(principal.mainShell);
                final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "aviso");
                final String text = Utilidades.getMessage(Utilidades.getLanguage(), "aviso.intereses");
                md.show(caption, text, 1);
            } else if (recargoIntereses == 3) {
                final MessageDialog md = new MessageDialog(principal.mainShell);
                final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "aviso");
                final String text = Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargoIntereses");
                md.show(caption, text, 1);
            }

            // The success message follows any notice, so the user may see two dialogs in a row.
            final MessageDialog md = new MessageDialog(principal.mainShell);
            final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "titulo.validacion");
            final String text = Utilidades.getMessage(Utilidades.getLanguage(), "validacionok");
            md.show(caption, text, 0);
            
        }
        // guardamos el model 
        principal.saveModel(principal.controller.getModel(), principal.autoSaveEnabled);
    }

    /**
     * Default selection events are ignored, so validation runs only on plain selection.
     */
    public final void widgetDefaultSelected(final SelectionEvent event) {
        // do nothing
    }

}
