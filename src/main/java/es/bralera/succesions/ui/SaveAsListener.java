package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener que guarda la declaración en una local. Permite siempre optar por un lugar diferente
 * donde guardar.
 */
final class SaveAsListener implements SelectionListener {
    /**
     * Inicializamos listener para poder acceder desde el mismo a los atributos de la
     * clase principal.
     */
	private Principal principal;
	
    /**
     * @param principal la ventana principal
     */
    SaveAsListener(Principal principal){
    	this.principal=principal;
    }
    /**
     * Accion al hacer click en el boton de guardar como: vuelca los datos al modelo y llama a
     * saveDeclaration de Principal con saveAs a true.
     *
     * @param event El event generado
     */
    public final void widgetSelected(SelectionEvent event) {

        try {
            // Form values are copied into the model first so that the save writes what is on
            // screen.
            principal.controller.saveToModel();
            Principal.LOG.info("Click boton Guardar como");
            // The first true forces a location prompt on every call, even for a declaration
            // already saved.
            principal.saveDeclaration(true, true);
        } catch (Exception e) {
            // The failure is logged and shown in a dialog; the handler returns without saving.
            Principal.LOG.error(e.getMessage());
            MessageDialog messageDialog = new MessageDialog(principal.mainShell);
            messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                               Utilidades.getMessage(Utilidades.getLanguage(), "error.261"), 2);
            return;
        }
    }

    /*
     * Método no usado, para evitar errores de implementación de interfáz.
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

}
