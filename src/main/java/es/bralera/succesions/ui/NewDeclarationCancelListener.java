/*
 * Cancels the save prompt that NewDeclarationListener2 opens before a new declaration, closing its
 * dialog without saving or switching declarations.
 */
package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class NewDeclarationCancelListener extends SelectionAdapter {

    /**
     * Supplies the prompt's shell, which that listener creates before attaching this one to the
     * cancel button.
     */
    private NewDeclarationListener2 owner;

    NewDeclarationCancelListener(NewDeclarationListener2 owner) {		
		this.owner=owner;
    }

    public final void widgetSelected(SelectionEvent event) {		
		owner.shell.close();
		owner.shell.dispose();
    }
}
