package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseSaveYesListener extends SelectionAdapter {

    private CloseSavePromptListener dialog;

    /**
     * @param dialog El CloseSavePromptListener con el detalle de lo que ha de hacerse.
     */
    CloseSaveYesListener(CloseSavePromptListener dialog) {
		this.dialog=dialog;
    }

    /**
     * Accion al hacer click en el boton de aceptar: guarda la declaración si se eligió "Sí" o
     * la cierra en caso contrario.
     *
     * @param event El event disparado
     */
    public final void widgetSelected(SelectionEvent event) {
		// The radio buttons decide the action: "Yes" saves, anything else discards.
		if (dialog.yesButton.getSelection()){
			// These flags are set before saving, presumably so the save flow reopens the
			// declaration afterwards; their meaning lies in Principal.
			dialog.principal.reopenAfterSave = true;
			dialog.principal.colorFlag = true;
        	// Asks for a location only for a declaration that has never been saved.
        	dialog.principal.saveDeclaration(dialog.principal.newDeclarationPending, true);
		} else {
			dialog.principal.tabFolder.dispose();
			// On discard, the next view depends on whether a new declaration is still pending.
			if (Principal.hasXmlFiles()) {
				dialog.principal.showDeclarationList();
			} else {
				dialog.principal.showNewDeclaration();
			}
		}
		// The prompt is closed in both branches, after the chosen action.
		dialog.shell.close();
		dialog.shell.dispose();
    }
}
