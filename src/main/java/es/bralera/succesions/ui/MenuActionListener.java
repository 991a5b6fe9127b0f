/*
 * One listener serves the Close item of the file menu and the accept and cancel buttons of the
 * save prompt it may open. It tells them apart by comparing event.getSource() with
 * principal.closeItem and its own button fields. Close with unsaved changes builds the prompt and
 * registers this same listener on its buttons; without changes, the form is closed at once. Accept
 * either saves or discards and then replaces the form with the declaration list or a new
 * declaration. Every path that does not throw ends with resetMenuState.
 */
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
 * Listener used by the "Close" option of the file menu and by the buttons
 * of the save prompt it shows.
 */
final class MenuActionListener implements SelectionListener {
    /**
     * The prompt fields are reassigned each time the prompt is built; until then acceptButton and
     * cancelButton are null, so no event source can match them.
     */
    private Shell dialog;
    private Composite panel;
    private Label label1;
    private Label label2;
    private Font labelFont;
    private Button yesButton;
    private Button noButton;
    private Button acceptButton;
    private Button cancelButton;
    private Principal principal;

    /**
     * Listener constructor.
     */
    MenuActionListener(Principal principal) {
        this.principal = principal;
        panel = null;
        label1 = null;
        label2 = null;
        labelFont = Utilidades.getSmallFont(2);
        yesButton = null;
        noButton = null;
        acceptButton = null;
        cancelButton = null;
    }

    public final void widgetSelected(SelectionEvent event) {
        try {
            // Cerrar ventana de validacion si estaba abierta
            if ((principal.validationShell != null)
                    && (!principal.validationShell.isDisposed())) {
                principal.validationShell.dispose();
            }

            // Caso 1: Opcion Cerrar del menu archivo
            if (event.getSource() == principal.closeItem) {
                // Revisar si hubo cambios en el formulario
                if (principal.hasModifiedDeclaration()) {
                    
                    // The prompt is application modal and owned by mainShell, so the main window
                    // takes no input until the prompt is closed.
                    dialog = new Shell(principal.mainShell, SWT.APPLICATION_MODAL
                            | SWT.BORDER | SWT.TITLE | SWT.CLOSE);
                    dialog.
                        setImage(
                                new Image(
                                        Display.getCurrent(),
                                        Utilidades.getResourcePath(LayoutConstants.ICON_PATH)
                                )
                        );
                    dialog.
                        setText(
                            Utilidades.getMessage(
                                    principal.languageCode,
                                    "grabaForm"
                            )
                        );
                    dialog.setBounds(new Rectangle(200, 200, 310, 250));
                    dialog.setVisible(true);

                    // Cuadro de dialogo
                    panel = new Composite(dialog, SWT.BORDER);
                    panel.setBounds(new Rectangle(11, 8, 280, 190));

                    // Etiquetas
                    label1 = new Label(panel, SWT.LEFT | SWT.WRAP);
                    label1.setFont(labelFont);
                    label1.setBounds(new Rectangle(10, 10, 270, 20));
                    label1.setText(
                        Utilidades.getMessage(
                                principal.languageCode,
                                "avisoCierreGrabar1"
                        )
                    );

                    label2 = new Label(panel, SWT.LEFT | SWT.WRAP);
                    label2.setFont(labelFont);
                    label2.setBounds(new Rectangle(10, 30, 270, 20));
                    label2.setText(
                        Utilidades.getMessage(
                                principal.languageCode,
                                "avisoCierreGrabar2"
                        )
                    );

                    // Botones de radio Sí/No
                    yesButton = new Button(panel, SWT.RADIO);
                    yesButton.setFont(Utilidades.getSmallFont(0));
                    yesButton.setBounds(50, 50, 50, 40);
                    // Yes is preselected, so accepting without changing the radio buttons saves;
                    // the two radio buttons share the panel and exclude each other.
                    yesButton.setSelection(true);
                    yesButton.setText("Sí");

                    noButton = new Button(panel, SWT.RADIO);
                    noButton.setFont(Utilidades.getSmallFont(0));
                    noButton.setBounds(50, 90, 50, 40);
                    noButton.setText("No");

                    // Botones aceptar/cancelar
                    acceptButton = new Button(panel, SWT.NONE);
                    acceptButton.setFont(Utilidades.getSmallFont(0));
                    acceptButton.setBounds(50, 140, LayoutConstants.BUTTON_WIDTH,
                            LayoutConstants.BUTTON_HEIGHT);
                    acceptButton.setText(Utilidades.getLabel("aceptar"));
                    acceptButton.setFocus();
                    // Registering this listener on both prompt buttons brings their clicks back
                    // into widgetSelected, where the accept and cancel branches handle them.
                    acceptButton.addSelectionListener(this);

                    cancelButton = new Button(panel, SWT.NONE);
                    cancelButton.setFont(Utilidades.getSmallFont(0));
                    cancelButton.setBounds(140, 140, LayoutConstants.BUTTON_WIDTH,
                            LayoutConstants.BUTTON_HEIGHT);
                    cancelButton.setText(Utilidades.getLabel("cancelar"));
                    cancelButton.addSelectionListener(this);
                    
                } else {
                    // Sin modificaciones en los datos: cerrar el formulario
                    // sin preguntar
                    principal.tabFolder.dispose();
                    // hasXmlFiles chooses the next screen: the list when saved declarations exist,
                    // otherwise a blank new declaration.
                    if (Principal.hasXmlFiles()) {
                        principal.showDeclarationList();
                    } else {
                        principal.showNewDeclaration();
                        
                        //desactivar los botones
                        principal.newToolItem.setEnabled(false);
                        principal.loadToolItem.setEnabled(false);
                        principal.saveToolItem.setEnabled(false);
                        principal.saveAsToolItem.setEnabled(false);
                        principal.validateToolItem.setEnabled(false);
                        principal.printDraftToolItem.setEnabled(false);
                        principal.printLocatorToolItem.setEnabled(false);
                        principal.printPaidToolItem.setEnabled(false);
                        principal.payToolItem.setEnabled(false);
                        principal.refreshToolItem.setEnabled(false); 
                        
                        //Archivo item
                        principal.newItem.setEnabled(false);
                        principal.loadItem.setEnabled(false);
                        principal.saveItem.setEnabled(false);
                        principal.saveAsItem.setEnabled(false);
                        principal.closeItem.setEnabled(false);
                        principal.validateItem.setEnabled(false);
                        principal.printDraftItem.setEnabled(false);					                     
                        principal.printLocatorItem.setEnabled(false);		 
                        principal.printPaidItem.setEnabled(false);				                
                        principal.payItem.setEnabled(false);					                    
                        principal.refreshItem.setEnabled(false); 
                    }
                }

                // Caso 3: Boton "Aceptar"
            } else if (event.getSource() == acceptButton) {
                
                // Si el botón de radio Sí [aceptar cambios] está
                // seleccionado
                if (yesButton.getSelection()) {
                    
                    // Guardar la declaracion
                    principal.reopenAfterSave = true;
                    // reopenAfterSave is raised before saving; SaveDeclarationListener reads it
                    // after a successful write to dispose the form and open the next screen, and
                    // then clears it.
                    principal.saveDeclaration(principal.newDeclarationPending,
                            true);

                    // Continuar solo si la declaracion tiene nombre
                    if (!Principal.currentLocator.equals("")) {
                        principal.tabFolder.dispose();
                        if (Principal.hasXmlFiles()) {
                            principal.showDeclarationList();
                        } else {
                            principal.showNewDeclaration();
                        }
                    }
                    
                } else {
                    // Choosing No discards the changes; the form is closed without saving, and the
                    // next screen is chosen the same way.
                    principal.tabFolder.dispose();
                    if (Principal.hasXmlFiles()) {
                        principal.showDeclarationList();
                    } else {
                        principal.showNewDeclaration();
                    }						                        
                }

                // After accept, the prompt is closed and the title and state labels are emptied,
                // whichever radio button was chosen.
                dialog.close();
                dialog.dispose();
                principal.titleLabel.setText("");
                principal.stateLabel.setText("");

                // Caso 4: Boton cancelar
            } else if (event.getSource() == cancelButton) {
                // Cancel leaves the form and its unsaved changes untouched.
                dialog.close();
                dialog.dispose();
            }

            // This runs after every handled event, including the Close click that only opened the
            // prompt.
            principal.resetMenuState();
        } catch (Exception e) {
            // Failures are logged and reported with error.250 and error.263, and resetMenuState is
            // skipped on this path.
            Principal.LOG.error(e.getMessage());
            MessageDialog dialog = new MessageDialog(principal.mainShell);
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.263"), 2);
        }
    }

    /**
     * Default selection is ignored.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
