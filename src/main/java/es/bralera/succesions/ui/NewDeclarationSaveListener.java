package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class NewDeclarationSaveListener extends SelectionAdapter {

    private NewDeclarationListener2 owner;

    /**
     * @param owner El NewDeclarationListener2 con el detalle de lo que ha de hacerse.
     */
    NewDeclarationSaveListener(NewDeclarationListener2 owner) {
		this.owner=owner;
	}

    /**
     * Accion al hacer click en el boton de aceptar del diálogo de nueva declaración
     *
     * @param event El event disparado
     */
    public final void widgetSelected(SelectionEvent event) {
    	// The flags are cleared before saving so that the save neither reopens the old declaration
    	// nor treats it as new.
    	owner.principal.reopenAfterSave = false;
		owner.principal.newDeclarationPending = false;
		
		if (owner.yesButton.getSelection()){
			// The save passes false for the location prompt, so it is written without asking
			// where.
			owner.principal.saveDeclaration(false, true);
		} 
		
		owner.principal.nextCycle = false;
		
		// The new declaration is built only after the old tabs and the prompt have been disposed.
		owner.principal.tabFolder.dispose();
		owner.principal.loadDeclarationPending = false;
		
		owner.shell.close();
		owner.shell.dispose();
		owner.principal.mainShell.setText(Utilidades.getMessage(owner.principal.languageCode, "principal.titulo_ventana"));
		Principal.LOG.info("Click boton nueva declaracion tras guardar declaracion modificada");
		
		owner.principal.showNewDeclaration();
    }
}
