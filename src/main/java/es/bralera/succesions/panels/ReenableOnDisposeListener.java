package es.bralera.succesions.panels;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * A {@link DisposeListener} that re-enables the validate item of the owner
 * panel when the dialog is disposed.
 */
final class ReenableOnDisposeListener implements DisposeListener {

    private RepartoPanel2 owner;

    ReenableOnDisposeListener(RepartoPanel2 owner) {
        this.owner = owner;
    }

    /**
     * Runs when the error dialog goes away by any route, including the window's own close box, so
     * the validate item never stays disabled.
     */
    public final void widgetDisposed(DisposeEvent e) {
        owner.validateItem.setEnabled(true);
    }
}
