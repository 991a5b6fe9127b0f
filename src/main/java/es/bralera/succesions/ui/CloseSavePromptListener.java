package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener que despliega mensaje de guardado y cierre si se intenta cerrar la declaración con
 * cambios no guardados
 */
final class CloseSavePromptListener implements SelectionListener {
    /**
     * Package-private so that CloseSaveYesListener can reach the main window through this prompt.
     */
    final Principal principal;
	// The shell to use
	Shell shell;
	
	private Composite panel;    	
	private Label firstLabel;	
	private Label secondLabel;
	
	/**
	 * Package-private because CloseSaveYesListener reads this radio button's selection.
	 */
	Button yesButton;	
	private Button noButton;
	
	private Button acceptButton;	
	private Button cancelButton;    	
	
    /**
	 * @param principal la ventana principal
	 */
	CloseSavePromptListener(Principal principal){
		this.principal=principal;	
		panel = null;	
    	firstLabel = null;	
    	secondLabel = null;	
    	
    	yesButton = null;	
    	noButton = null;	
    	
    	acceptButton = null;	
    	cancelButton = null;    
	}

	/**
	 * Lanza el cuadro de diálogo de guardado si hay cambios pendientes, o vuelve a la lista de 
	 * declaraciones en caso contrario
	 *
	 * @param event El event lanzado
	 */	
	public final void widgetSelected(SelectionEvent event) {
		//cerramos la alerta de versión en caso que esté visible
		if (principal.validationShell!=null && !principal.validationShell.isDisposed()){
			// The version alert is disposed first so it does not overlap the save prompt or the
			// declaration list.
			principal.validationShell.dispose();				 
		}
		if (principal.hasModifiedDeclaration()){
			// The dialog is application-modal, but this method returns straight away; the outcome
			// is handled by the accept and cancel listeners.
			shell = new Shell(this.principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			// A new Image is created every time the prompt opens.
			shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
			shell.setText(Utilidades.getMessage(principal.languageCode, "grabaForm"));
			shell.setBounds(new Rectangle(200, 200,310, 250));
			shell.setVisible(true);
			
			panel = new Composite(shell, SWT.BORDER);
			panel.setBounds(new Rectangle(11, 8, 280, 190));    						
			
			firstLabel = new Label (panel, SWT.LEFT | SWT.WRAP);
			firstLabel.setFont(Utilidades.getSmallFont(SWT.BOLD));    					
			firstLabel.setBounds(new Rectangle(10, 10, 270, 20));
			firstLabel.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar1"));
			
            secondLabel = new Label (panel, SWT.LEFT | SWT.WRAP);
            secondLabel.setFont(Utilidades.getSmallFont(SWT.BOLD));
            secondLabel.setBounds(new Rectangle(10, 30, 270, 20));
            secondLabel.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar2"));
            
            yesButton = new Button(panel, SWT.RADIO);
            yesButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            yesButton.setBounds(50, 50, 50, 40);
            // "Yes" is preselected, so accepting without a change saves the declaration.
            yesButton.setSelection(true);
            yesButton.setText("Sí");
            
            noButton  = new Button(panel, SWT.RADIO);
            noButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            noButton.setBounds(50, 90, 50, 40);
            noButton.setText("No");
                        
        	
        	acceptButton = new Button(panel, SWT.NONE);
        	acceptButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        	acceptButton.setBounds(50, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        	acceptButton.setText(Utilidades.getLabel("aceptar"));
        	acceptButton.setFocus();
        	// The accept action goes to a separate listener that reads yesButton and shell from
        	// this object.
        	acceptButton.addSelectionListener(new CloseSaveYesListener(this));
        	
        	cancelButton = new Button(panel, SWT.NONE);
        	cancelButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        	cancelButton.setBounds(140, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        	cancelButton.setText(Utilidades.getLabel("cancelar"));
        	
        	cancelButton.addSelectionListener(new CloseSaveCancelListener(this));
        	
		} else {
			// With no pending changes the tabs are disposed and the list is shown without asking.
			principal.tabFolder.dispose();
			principal.showDeclarationList();
		}
	}

	/**
	 * Método no usado, al ser un listener de SWT no se puede eliminar pero ha de ser implementado
	 *
	 * @param event El event lanzado
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {
	}
}
