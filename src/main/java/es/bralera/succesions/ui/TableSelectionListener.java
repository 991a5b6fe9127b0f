package es.bralera.succesions.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

/**
 * Clase controladora del evento de seleccion de una tabla.
 */
final class TableSelectionListener implements SelectionListener {

    /** Ventana principal. */
    private Principal principal;

    /**
     * Constructor.
     * @param app Ventana principal.
     */
    TableSelectionListener(final Principal app) {
        super();
        principal = app;
    }

    /**
     * Any selection enables modify and delete. Refresh is enabled only for rows whose state column
     * reads "Enviada".
     */
    public final void widgetSelected(final SelectionEvent event) {
        int selectedIndex;
        TableItem wkItem;
         // activar o desactivar botones
        principal.modifyButton.setEnabled(true);
        principal.deleteButton.setEnabled(true);
        // Refresh is disabled first, so it stays off unless the check below turns it back on.
        principal.refreshButton.setEnabled(false);

        // solo se puede refrescar una declaracion enviada
        selectedIndex = principal.declarationTable.getSelectionIndex();
        if (selectedIndex != -1) {
            wkItem = principal.declarationTable.getItem(selectedIndex);
            // The text is compared to the literal "Enviada", so a localized state label would not
            // match.
            if ("Enviada".equals(wkItem.getText(2))) {
                principal.refreshButton.setEnabled(true);
            }
        }
    }
    public final void widgetDefaultSelected(final SelectionEvent event) {
        // do nothing
    }

}
