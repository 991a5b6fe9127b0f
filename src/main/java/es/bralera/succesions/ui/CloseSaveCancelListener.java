package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseSaveCancelListener extends SelectionAdapter {

    private CloseSavePromptListener dialog;

    /**
     * @param dialog El CloseSavePromptListener con el detalle de lo que ha de hacerse.
     */
    CloseSaveCancelListener(CloseSavePromptListener dialog) {
		this.dialog=dialog;
    }

    /**
     * Accion al hacer click en el boton de cancelar
     *
     * @param event El event disparado
     */
    public final void widgetSelected(SelectionEvent event) {		
		// Cancel only closes the prompt; the declaration stays open with its unsaved changes.
		dialog.shell.close();
		dialog.shell.dispose();
    }
}
