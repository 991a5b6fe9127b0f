package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by the cancel button of the save prompt shown before
 * loading a declaration.
 */
final class CancelCloseListener extends SelectionAdapter {
    private CloseWithSavePromptListener owner;

    /**
     * Listener constructor.
     */
    CancelCloseListener(CloseWithSavePromptListener listener) {
        owner = listener;
    }

    /**
     * Cancel discards the prompt and leaves the current declaration open and unchanged.
     */
    public final void widgetSelected(SelectionEvent event) {
        owner.dialog.close();
        owner.dialog.dispose();
    }
}
