package es.bralera.succesions.ui;

import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.Model660;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener que imprime un localizador.
 */
final class PrintLocatorListener implements SelectionListener {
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
    PrintLocatorListener(Principal principal){
    	this.principal=principal;
    	acceptButton = null;
    	cancelButton = null;
    }
    /**
     * Accion al hacer click en el boton de imprimir (localizador). Si la declaración es válida y
     * la versión es correcta muestra un diálogo de confirmación y, si se acepta, vuelca los datos
     * al modelo, reinicia los localizadores e imprime la declaración.
     *
     * @param event El event lanzado
     */
    public final void widgetSelected(SelectionEvent event) {
    	Principal.LOG.info("imprimirOK");
        MessageDialog messageDialog;
    	boolean versionOk;

		// Checked on every event, including the confirm dialog's own buttons.
		versionOk = principal.checkForUpdates();
    	
        Vector<String> errors = new Vector<String>();
        // Validation also runs on every button event, so an accept click on a form that has since
        // become invalid is refused.
        errors = principal.controller.validate();
        if (errors.size() == 0){
        	
        	if(versionOk){
        		
                // The same instance handles the toolbar or menu click and then the dialog's accept
                // and cancel buttons, told apart by the event source.
                if (event.getSource() == principal.printLocatorToolItem || event.getSource() == principal.printLocatorItem) {
                	
                	shell = new Shell(this.principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
                	Button[] buttons = principal.createConfirmDialog(shell, "impresion.localizador.aviso",
                			"impresion.localizador.titulo", "impresion.localizador.texto", "",
                			"imprimir.copias_4_2");
                    
        			acceptButton = buttons[0];
       				cancelButton = buttons[1];
       				acceptButton.addSelectionListener(this);
       				cancelButton.addSelectionListener(this);
                	
                } else if (event.getSource() == acceptButton) {
                	
            		principal.controller.saveToModel();
            		
                    if ("653".equals(principal.controller.getModel().getType())){
                    	if (principal.currentModel.getData().get(Model653.casilla9991022).equals("V")
                    			&& principal.confirmIntegraQuota()){
                    		((Modelo653Panel)principal.controller).refreshLiquidacion();
                    	}
                    }
                    
                    if (principal.confirmAmounts()) {
                    	principal.controller.release();
                    }

                    try{
                        // Type "653" passes the model as is; any other type is cast to Model660,
                        // so a different model class would throw here.
                        if (principal.controller.getModel().getType().equals("653")){
                        	principal.resetLocators(principal.controller.getModel());
                        }else{
                        	principal.resetLocators((Model660)principal.controller.getModel());
            			}
                        principal.requestLocators();

        			} catch (Exception e){
                		Principal.LOG.error(e.getMessage());
                		// The catch resets the locators by model type, as the try block does.
                		if ("653".equals(principal.controller.getModel().getType())){
                			principal.resetLocators(principal.controller.getModel());
                		}else{
                			principal.resetLocators((Model660)principal.controller.getModel());
                		}
                		e.printStackTrace();

        				String message = Utilidades.getMessage(Utilidades.getLanguage(), "error.ws.conexionlocal");
        				// A connection timeout selects the remote message; any other failure, or a
        				// null message, keeps the local one.
        				if (e.getMessage() != null && e.getMessage().startsWith("Connection timed out")){
        					message = Utilidades.getMessage(Utilidades.getLanguage(), "error.ws.conexionremota");
        				}
        				
	        			messageDialog = new MessageDialog(principal.mainShell);
		        		messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), message, 1);
		        		// On failure the dialog is closed here, yet execution continues to the
		        		// printing below, which closes it only if it is still open.
		        		if (shell != null) {
	        				shell.close();
		          			shell.dispose();
		        		}
        			}
        				
        			//actualizamos los declarantes
        			if(principal.isOrdinaria) { 
    		            ((SuccessionTabs) principal.controller).declarantsPanel.setModel(((SuccessionTabs) principal.controller).model);
    		        } else if(principal.isSimplifiedIndividual) { 
    		        	((SimplifiedIndividualPanel) principal.controller).declarantsPanel.setModel(((SimplifiedIndividualPanel) principal.controller).model);
    		        }
        				
                    principal.hideProgress();
                    
                    // Printing goes ahead even when the locator reset failed above.
                    principal.printDeclaration(false, false);
                    
                    // The locators are reset again after printing.
                    principal.resetLocators(principal.controller.getModel());
            		// cerramos la ventana de seleccion de pago
        			if (!this.shell.isDisposed()) {
        				this.shell.close();
        				this.shell.dispose();
        			}
        				
                } else if (event.getSource() == cancelButton) { // se cierra la ventana
                	shell.close();
                	shell.dispose();
                }
        	}
        	else{
        		// Shown when the version check fails; any confirm dialog still open is closed so
        		// it cannot remain behind the message.
        		messageDialog = new MessageDialog(principal.mainShell);
        		messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(),"error.version"), 1);
        		if (shell != null && !shell.isDisposed()) {
        			shell.close();
  					shell.dispose();
        		}
        	}
        	
        } else{
        	messageDialog = new MessageDialog(principal.mainShell);
     		messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(),"validacionko"), 1);
        }
        
    }

    /*
     * Método no usado, para evitar errores de implementación de interfáz.
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

}
