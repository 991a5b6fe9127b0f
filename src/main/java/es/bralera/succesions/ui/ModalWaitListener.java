package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

/**
 * Listener que abre un diálogo modal sobre la ventana principal y la mantiene bloqueada
 * hasta que dicho diálogo se cierra.
 */
final class ModalWaitListener implements SelectionListener {
    /**
     * Inicializamos listener para poder acceder desde el mismo a los atributos de la
     * clase principal.
     */
	private Principal principal;
	
    /**
     * @param principal la ventana principal
     */
    ModalWaitListener(Principal principal){
    	this.principal=principal;
    }
    /**
     * Abre el diálogo y procesa los eventos hasta que se cierra.
     *
     * @param event El event generado
     */
    public final void widgetSelected(SelectionEvent event) {
    	PdfReaderConfigDialog configDialog;
        try {
        	configDialog= new PdfReaderConfigDialog(principal.mainShell);
    		
    		//cerramos la alerta de versión en caso que esté visible
    		if (principal.validationShell!=null && !principal.validationShell.isDisposed()){
    			// Disposed before entering the loop so the version alert cannot sit over the modal
    			// dialog.
    			principal.validationShell.dispose();
    		} 
    		//mantenemos la ventana bloqueada mientras esté abierta
    		while (!configDialog.shell.isDisposed()) {
    			// readAndDispatch returns false when no event is queued; sleeping then keeps this
    			// nested loop from spinning the CPU while the dialog is open.
    			if (!Display.getCurrent().readAndDispatch()) {
    				Display.getCurrent().sleep();
    			}
    		}
    		
        } catch (Exception e) {
            // Any failure, including building the dialog, is logged and reported to the user
            // instead of reaching the event loop.
            Principal.LOG.error(e.getMessage());
            MessageDialog messageDialog = new MessageDialog(principal.mainShell);
            messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                               Utilidades.getMessage(Utilidades.getLanguage(), "error.266"), 2);
        }
    }

    /*
     * Método no usado, para evitar errores de implementación de interfáz.
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

}
