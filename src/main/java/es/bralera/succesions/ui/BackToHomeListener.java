package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by the "Back home" button.
 */
final class BackToHomeListener extends SelectionAdapter {
    private Principal principal;

    /**
     * Listener constructor.
     */
    BackToHomeListener(Principal principal) {
        this.principal = principal;
    }
    
    /**
     * Disposing of the tab folder drops the open form. The declaration list is then rebuilt in its
     * place.
     */
    public final void widgetSelected(SelectionEvent event) {
        // Close the tab folder and return to the declaration list
        principal.tabFolder.dispose();
        principal.showDeclarationList();
    }
}
