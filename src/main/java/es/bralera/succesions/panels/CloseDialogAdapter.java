package es.bralera.succesions.panels;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A {@link SelectionAdapter} that closes the error dialog, disposes it,
 * and re-enables the validate item of the owner panel ({@link RepartoPanel2}).
 */
final class CloseDialogAdapter extends SelectionAdapter {

    private RepartoPanel2 owner;

    CloseDialogAdapter(RepartoPanel2 owner) {
        this.owner = owner;
    }

    /**
     * Close then dispose the dialog; the validate item is enabled only afterwards, so a second
     * dialog cannot be opened while this one is live.
     */
    public final void widgetSelected(SelectionEvent e) {
        owner.errorShell.close();
        owner.errorShell.dispose();
        owner.validateItem.setEnabled(true);
    }
}
