package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener que invoca al diálogo de nueva declaración. Si ya existía una declaración en el
 * formulario se pregunta por su guardado modificado.
 */
final class NewDeclarationListener2 implements SelectionListener { 
	// The shell to use
	Shell shell;

	//The panel whith de lavels and the accept and cancel buttons
	private Composite panel;
	//The labels
	private Label firstLabel;
	private Label secondLabel;
	
	/**
	 * The font is fetched once in the constructor and reused for both labels on each prompt.
	 */
	private Font labelFont;

	//The options
	Button yesButton;
	private Button noButton;

	//The buttons
	private Button acceptButton;
	private Button cancelButton;

    /**
     * Inicializamos listener para poder acceder desde el mismo a los atributos de la
     * clase principal.
     */
	final Principal principal;
	
    /**
     * @param principal la ventana principal
     */
    NewDeclarationListener2(Principal principal){
    	this.principal=principal;
    	//The panel
		panel = null;

		//The labels
		firstLabel = null;
		secondLabel = null;
		
		labelFont = Utilidades.getSmallFont(SWT.ITALIC);		

		yesButton = null;
		noButton = null;

		//The buttons
		acceptButton = null;
		cancelButton = null;
    }
    /**
     * Accion al hacer click en el boton de nueva declaración. Si hay cambios pendientes pregunta
     * si se desean guardar; en caso contrario muestra directamente la nueva declaración.
     *
     * @param event El event lanzado
     */
    public final void widgetSelected (SelectionEvent event) {    	
    	try {
    		
    		//cerramos la alerta de versión en caso que esté visible
    		if (principal.validationShell!=null && !principal.validationShell.isDisposed()){
    			principal.validationShell.dispose();				 
    		}
			
    		// Pending changes open a save prompt; when there are none, the new declaration is
    		// shown directly.
    		if (principal.hasModifiedDeclaration()){
    			
    			// The modal shell does not block; the rest of the flow continues in
    			// NewDeclarationSaveListener or NewDeclarationCancelListener.
    			shell = new Shell(this.principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    			shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
    			shell.setText(Utilidades.getMessage(principal.languageCode, "grabaForm"));
    			shell.setBounds(new Rectangle(200, 200,310, 250));
    			shell.setVisible(true);
    			
    			panel = new Composite(shell, SWT.BORDER);
    			panel.setBounds(new Rectangle(11, 8, 280, 190));
    			
    			
    			
    			firstLabel = new Label (panel, SWT.LEFT | SWT.WRAP);
    			firstLabel.setFont(labelFont);
    			firstLabel.setBounds(new Rectangle(10, 10, 270, 20));
    			firstLabel.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar1"));
    			
                secondLabel = new Label (panel, SWT.LEFT | SWT.WRAP);
                secondLabel.setFont(labelFont);
                secondLabel.setBounds(new Rectangle(10, 30, 270, 20));
                secondLabel.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar2"));
                
                yesButton = new Button(panel, SWT.RADIO);
                yesButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                yesButton.setBounds(50, 50, 50, 40);
                // "Yes" is preselected, so accepting straight away saves the modified declaration.
                yesButton.setSelection(true);
                yesButton.setText("S\u00ed");
                
                noButton  = new Button(panel, SWT.RADIO);
                noButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                noButton.setBounds(50, 90, 50, 40);
                noButton.setText("No");
                            
            	
            	acceptButton = new Button(panel, SWT.NONE);
            	acceptButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            	acceptButton.setBounds(50, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
            	acceptButton.setText(Utilidades.getLabel("aceptar"));
            	acceptButton.setFocus();
            	// The helper listeners read shell, yesButton and principal from this object, which
            	// is why those fields are package-private.
            	acceptButton.addSelectionListener(new NewDeclarationSaveListener(this));
            	
            	cancelButton = new Button(panel, SWT.NONE);
            	cancelButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            	cancelButton.setBounds(140, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
            	cancelButton.setText(Utilidades.getLabel("cancelar"));
            	
            	cancelButton.addSelectionListener(new NewDeclarationCancelListener(this));
    		} else {
    			principal.mainShell.setText(Utilidades.getMessage(principal.languageCode, "principal.titulo_ventana"));
    			// The title is reset and the current tabs are disposed before the new declaration
    			// is built.
    			principal.tabFolder.dispose();
    			Principal.LOG.info("Click boton nueva declaracion");
    			principal.showNewDeclaration();
    		}    		
    	} catch (Exception e) {
    		// Errors are logged, shown in a dialog, and their stack trace is printed.
    		Principal.LOG.error(e.getMessage());
    		MessageDialog messageDialog = new MessageDialog(principal.mainShell);
    		messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
    				Utilidades.getMessage(Utilidades.getLanguage(), "error.259"), 2);
    		e.printStackTrace();
    		return;
    	}
    }

	/*
	 * Método no usado, para evitar errores de implementación de interfáz.
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {
	}

}
