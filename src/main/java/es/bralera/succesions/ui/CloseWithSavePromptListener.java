/*
 * Handles a request to load a declaration. When principal reports unsaved changes, it builds a
 * modal prompt asking whether to save first; otherwise it loads at once. The prompt's accept
 * button is served by ConfirmSaveListener and its cancel button by CancelCloseListener. Both reach
 * back into this object through the package-visible dialog, yesButton and principal fields, so
 * those fields must stay non-private and be set before either button can fire. Any exception is
 * logged and reported with a generic error dialog.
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
 * Listener used to load a declaration, offering first to save the
 * current one when it has unsaved changes.
 */
final class CloseWithSavePromptListener implements SelectionListener {
    /**
     * A new shell is created for each prompt; the helper listeners close and dispose it, so after
     * a prompt ends this refers to a disposed shell.
     */
    Shell dialog;
    private Composite panel;
    private Label messageLabel1;
    private Label messageLabel2;
    private Font labelFont;
    /**
     * ConfirmSaveListener reads this to decide whether to save; it starts selected, so accepting
     * without touching the radio buttons saves.
     */
    Button yesButton;
    private Button noButton;
    private Button acceptButton;
    private Button cancelButton;
    final Principal principal;

    /**
     * Listener constructor.
     */
    CloseWithSavePromptListener(Principal principal) {
        this.principal = principal;
        panel = null;
        messageLabel1 = null;
        messageLabel2 = null;
        // Fetched once and reused by both message labels of every prompt this listener opens; the
        // radio and push buttons use getSmallFont(0) instead.
        labelFont = Utilidades.getSmallFont(2);
        yesButton = null;
        noButton = null;
        acceptButton = null;
        cancelButton = null;
    }

    public final void widgetSelected(SelectionEvent event) {
        try {
            // Only unsaved changes lead to the prompt; with none, loadDeclaration runs straight
            // away and no dialog is built.
            if (principal.hasModifiedDeclaration()) { 
                // Mostrar cuadro de dialogo modal para confirmar si se quiere
                // guardar la declaracion
                dialog = new Shell(principal.mainShell, SWT.APPLICATION_MODAL
                        | SWT.BORDER | SWT.TITLE | SWT.CLOSE);
                dialog.
                    setImage(
                        new Image(
                            Display.getCurrent(),
                            Utilidades.getResourcePath(LayoutConstants.ICON_PATH)
                        )
                );
                dialog.setText(Utilidades.getMessage(principal.languageCode,
                        "grabaForm"));
                // The dialog is fixed at 310 by 250 pixels at 200,200 and the panel at 280 by 190
                // inside it; the child bounds below are laid out to fit that panel.
                dialog.setBounds(new Rectangle(200, 200, 310, 250));
                dialog.setVisible(true);

                // Panel del mensaje
                panel = new Composite(dialog, SWT.BORDER);
                panel.setBounds(new Rectangle(11, 8, 280, 190));

                // Etiquetas de mensaje
                messageLabel1 = new Label(panel, SWT.LEFT | SWT.WRAP);
                messageLabel1.setFont(labelFont);
                messageLabel1.setBounds(new Rectangle(10, 10, 270, 20));
                messageLabel1.setText(Utilidades.getMessage(
                        principal.languageCode, "avisoCierreGrabar1"));

                // usar una etiqueta nueva para la segunda linea
                messageLabel2 = new Label(panel, SWT.LEFT | SWT.WRAP);
                messageLabel2.setFont(labelFont);
                messageLabel2.setBounds(new Rectangle(10, 30, 270, 20));
                messageLabel2.setText(Utilidades.getMessage(
                        principal.languageCode, "avisoCierreGrabar2"));

                // Botones radio "Si" y "No"
                yesButton = new Button(panel, SWT.RADIO);
                yesButton.setFont(Utilidades.getSmallFont(0));
                yesButton.setBounds(50, 50, 50, 40);
                // Yes and No are radio buttons in the same panel, so SWT keeps just one of them
                // selected.
                yesButton.setSelection(true);
                yesButton.setText("Sí");

                noButton = new Button(panel, SWT.RADIO);
                noButton.setFont(Utilidades.getSmallFont(0));
                noButton.setBounds(50, 90, 50, 40);
                noButton.setText("No");

                // Botones aceptar y cancelar
                acceptButton = new Button(panel, SWT.NONE);
                acceptButton.setFont(Utilidades.getSmallFont(0));
                acceptButton.setBounds(50, 140, LayoutConstants.BUTTON_WIDTH,
                        LayoutConstants.BUTTON_HEIGHT);
                acceptButton.setText(Utilidades.getLabel("aceptar"));
                acceptButton.setFocus();
                // The accept listener receives this object and reads yesButton and dialog from it
                // when clicked.
                acceptButton.addSelectionListener(new ConfirmSaveListener(this));
                
                cancelButton = new Button(panel, SWT.NONE);
                cancelButton.setFont(Utilidades.getSmallFont(0));
                cancelButton.setBounds(140, 140, LayoutConstants.BUTTON_WIDTH,
                        LayoutConstants.BUTTON_HEIGHT);
                cancelButton.setText(Utilidades.getLabel("cancelar"));
                cancelButton.addSelectionListener(new CancelCloseListener(this));
            } else {
                // no hay datos pendientes de grabar
                principal.loadDeclaration();
            }
        } catch (Exception e) {
            // The user sees only the generic messages error.250 and error.259 with dialog type 2;
            // the details go to the log and the stack trace.
            Principal.LOG.error(e.getMessage());
            MessageDialog dialog = new MessageDialog(principal.mainShell);
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.259"), 2);
            e.printStackTrace();
        }
    }

    /**
     * Default selection is ignored; only a normal selection opens the prompt.
     */
    public void widgetDefaultSelected(SelectionEvent event) {

    }
}
