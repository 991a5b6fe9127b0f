package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clase controladora del boton "Aceptar" del dialogo SaveConfirmDialogListener
 */
final class ConfirmYesListener extends SelectionAdapter {

    private SaveConfirmDialogListener owner;

    /**
     * Constructor.
     * @param owner dialogo propietario
     */
    ConfirmYesListener(final SaveConfirmDialogListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Evento del boton "Aceptar": graba si se ha elegido "Si" y cierra la aplicacion.
     * @param event SelectionEvent
     */
    public final void widgetSelected(final SelectionEvent event) {
        // Reads the owner's radio button. The owner must have built the dialog first, or yesButton
        // is null.
        if (owner.yesButton.getSelection()) {
            owner.principal.reopenAfterSave = true;
            owner.principal.closeAppAfterSave = true;
            owner.principal.saveDeclaration(false, true);
        }
        owner.dialogShell.close();
        owner.dialogShell.dispose();
        // The application closes whether or not the user chose to save.
        owner.principal.closeApplication();
    }
}
