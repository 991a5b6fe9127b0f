package es.bralera.succesions.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Listener used to re-enable the "Validate" button when we dispose
 * the validation window.
 */
final class ReenableOnDisposeListener implements DisposeListener {
    private Principal principal;
    
    /**
     * Listener constructor.
     */
    ReenableOnDisposeListener(Principal principal) {
        this.principal = principal;
    }

    /**
     * This runs however the validation window is disposed, including its close box. The validate
     * actions are re-enabled in every case.
     */
    public final void widgetDisposed(DisposeEvent e) {
        principal.validateToolItem.setEnabled(true);
        principal.validateItem.setEnabled(true);
    }
}
