package es.bralera.succesions.ui;

import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener que imprime un borrador de la declaración
 */
final class PrintDraftListener implements SelectionListener {
    /**
     * Inicializamos listener para poder acceder desde el mismo a los atributos de la
     * clase principal.
     */
	private Principal principal;
	
	private Shell shell;
	
	private Button acceptButton;
	
	private Button cancelButton;
	
    /**
     * @param principal la ventana principal
     */
    PrintDraftListener(Principal principal){
    	this.principal=principal;
    	acceptButton = null;
    	cancelButton = null;
    }
    /**
     * Accion al hacer click en el boton de previsualización (borrador). Muestra un diálogo de
     * confirmación y, si se acepta, vuelca los datos al modelo e imprime el borrador.
     *
     * @param event El event lanzado
     */
    public final void widgetSelected(SelectionEvent event) {

        Principal.LOG.debug(event.getSource());
        Principal.LOG.debug(event.getSource() == null);
        try {
            // This single listener serves both the menu and toolbar entries and the dialog's own
            // buttons, which it registers on itself below; the event source tells which step is
            // running.
            if (event.getSource() == principal.printDraftToolItem || event.getSource() == principal.printDraftItem) {
            	shell = new Shell(this.principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
            	Button[] buttons = principal.createConfirmDialog(shell, "impresion.borrador.aviso", 
            			"impresion.borrador.titulo", "impresion.borrador.texto", "", "");
                // The buttons are read from the array by position: index 0 accepts and index 1
                // cancels.
                acceptButton = buttons[0];
   				cancelButton = buttons[1];
   				acceptButton.addSelectionListener(this);
   				cancelButton.addSelectionListener(this);
   				
            } else if (event.getSource() == acceptButton) { // se imprimen borradores
            	
                this.principal.showProgress(Utilidades.getMessage(this.principal.languageCode, "barraprogreso.previsualizacion"));
                
        		// The form is copied into the model before the type check and the printing read
        		// from it.
        		this.principal.controller.saveToModel();
        		
                if ("653".equals(principal.controller.getModel().getType())){
                	// Assumes the entry for this key is present; if it is null, equals throws and
                	// the catch below reports it.
                	if (this.principal.currentModel.getData().get(Model653.casilla9991022).equals("V")
                			&& principal.confirmIntegraQuota()){
                		((Modelo653Panel)principal.controller).refreshLiquidacion();
                	}
                }           

                // The release call runs only after the user confirms the amounts; the draft is
                // printed either way.
                if (this.principal.confirmAmounts()) {
                	principal.controller.release();
                }

                this.principal.printDeclaration(true, false);
                
                // The dialog is closed only after printing; if printing throws, the catch closes
                // it and reports the error.
                this.shell.close();
                this.shell.dispose();
                
                this.principal.hideProgress(); 
        		
            } else if (event.getSource() == cancelButton) { // se cierra la ventana
            	shell.close();
            	shell.dispose();
            }
        } catch (Exception e) {
            Principal.LOG.error("Error al imprimir borrador", e);
            if (event.getSource() == acceptButton) {
                this.principal.hideProgress();
            }
            if (shell != null && !shell.isDisposed()) {
                shell.dispose();
            }
            MessageDialog errorDialog = new MessageDialog(this.principal.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.titulo"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.303"), 2);
            return;
        }
    }

    /*
     * Método no usado, para evitar errores de implementación de interfáz.
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

}
