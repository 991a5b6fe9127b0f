package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by the accept button of the save prompt shown before
 * loading a declaration.
 */
final class ConfirmSaveListener extends SelectionAdapter {
    private CloseWithSavePromptListener owner;
    
    /**
     * Listener constructor.
     */
    ConfirmSaveListener(CloseWithSavePromptListener listener) {
        owner = listener;
    }

    public final void widgetSelected(SelectionEvent event) {
        
        // A save with Sí sets reopenAfterSave and loadDeclarationPending, so the save handler
        // loads the declaration afterwards. With No the dialog just closes and nothing is loaded.
        if (owner.yesButton.getSelection()) {
            owner.principal.reopenAfterSave = true;
            owner.principal.loadDeclarationPending = true;
            owner.principal.saveDeclaration(false, true);
        }

        owner.dialog.close();
        owner.dialog.dispose();
    }
}
