package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener que guarda la declaración en un archivo local
 */
final class SaveListener implements SelectionListener {
    /**
     * Inicializamos listener para poder acceder desde el mismo a los atributos de la
     * clase principal.
     */
	private Principal principal;
	
    /**
     * @param principal la ventana principal
     */
    SaveListener(Principal principal){
    	this.principal=principal;
    }
    /**
     * Accion al hacer click en el boton de guardado rápido. Vuelca los datos al modelo y llama a
     * saveDeclaration de Principal con saveAs a true solo si la declaración está pendiente de
     * guardarse por primera vez.
     *
     * @param event El event generado
     */
    public final void widgetSelected(SelectionEvent event) {
    	
        try {
            // The model must be filled from the form before saving, or the last edits would be
            // lost.
            principal.controller.saveToModel();
            Principal.LOG.info("Click boton Guardar");
            // A location is asked for only when the declaration has never been saved; otherwise
            // the existing file is overwritten.
            principal.saveDeclaration(principal.newDeclarationPending, true);
        } catch (Exception e) {
            // Errors are logged and shown in a dialog, and the stack trace is also printed.
            Principal.LOG.error(e.getMessage());
            MessageDialog messageDialog = new MessageDialog(principal.mainShell);
            messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                               Utilidades.getMessage(Utilidades.getLanguage(), "error.261"), 2);
            e.printStackTrace();
            return;
        }
    }

    /*
     * Método no usado, para evitar errores de implementación de interfáz.
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

}
