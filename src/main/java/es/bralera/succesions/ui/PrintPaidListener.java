package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener que imprime al pagado.
 */
final class PrintPaidListener implements SelectionListener {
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
    PrintPaidListener(Principal principal){
    	this.principal=principal;
    	acceptButton = null;
    	cancelButton = null;
    }
    /**
     * Accion al hacer click en el boton de imprimir (pagado). Si la declaración es válida muestra
     * un diálogo de confirmación y, si se acepta, imprime la declaración.
     *
     * @param event El event lanzado
     */
    public final void widgetSelected(SelectionEvent event) {
        Vector<String> errors = new Vector<String>();
        // Validation runs before the source is checked, so the accept button of the confirm dialog
        // is also refused if the form has become invalid.
        errors = principal.controller.validate();
        if (errors.size() == 0){
        	try {
        		
                // Toolbar and menu entries open the confirm dialog, and its buttons are routed
                // back to this same listener.
                if (event.getSource() == principal.printPaidToolItem || event.getSource() == principal.printPaidItem) {
                	
                	shell = new Shell(this.principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
                	Button[] buttons = principal.createConfirmDialog(this.shell, "impresion.pagado.aviso", 
                			"impresion.pagado.titulo", "impresion.pagado.texto", "impresion.pagado.texto1",
                			"imprimir.copias_3_2");
                    
        			// The buttons are taken by position from createConfirmDialog: index 0 accepts,
        			// index 1 cancels.
        			acceptButton = buttons[0];
       				cancelButton = buttons[1];
       				acceptButton.addSelectionListener(this);
       				cancelButton.addSelectionListener(this);
                	
                } else if (event.getSource() == acceptButton) {

                    this.principal.showProgress(Utilidades.getMessage(this.principal.languageCode, "barraprogreso.previsualizacion"));
                    
        			// The flags differ from the draft listener, which prints with (true, false).
        			this.principal.printDeclaration(false, true);
        			
        			// cerramos la ventana de seleccion de pago
        			this.shell.close();
        			this.shell.dispose();

                    // The progress bar is hidden only after the dialog closes; on an exception the
                    // catch hides it and closes the dialog.
                    this.principal.hideProgress();
        			
                } else if (event.getSource() == cancelButton) { // se cierra la ventana
                	shell.close();
                	shell.dispose();
                }
        	}
            catch(Exception e){
            	 Principal.LOG.error("Error al imprimir borrador", e);
            	 if (event.getSource() == acceptButton) {
            		 this.principal.hideProgress();
            		 if (shell != null && !shell.isDisposed()) {
            			 shell.close();
            			 shell.dispose();
            		 }
            	 }
            	 MessageDialog errorDialog = new MessageDialog(principal.mainShell);
            	 errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.titulo"),
            	                  Utilidades.getMessage(Utilidades.getLanguage(), "error.303"), 2);
            	 return;
            }
        	
        }
        else{
        	MessageDialog messageDialog = new MessageDialog(principal.mainShell);
     		messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(),"validacionko"), 1);
        }
    }

    /*
     * Método no usado, para evitar errores de implementación de interfáz.
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

}
