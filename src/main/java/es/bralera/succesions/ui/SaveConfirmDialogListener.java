/*
 * Guards closing the application when the open declaration has unsaved changes. A close from the
 * exit menu item goes through widgetSelected and one from handleEvent goes through that method.
 * Either way, with changes it builds the same modal dialog with Yes and No radio buttons and
 * Accept and Cancel buttons; with no changes it closes the application at once. Accept with Yes
 * saves before closing, Accept with No closes without saving, and Cancel only dismisses the
 * dialog. In the menu path the dialog buttons report back to this listener, while in the
 * handleEvent path they go to ConfirmYesListener and ConfirmCancelListener, which read
 * dialogShell, yesButton and principal from this object.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.common.LayoutConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Escuchador de dialogo de aviso al grabar
 */
final class SaveConfirmDialogListener implements SelectionListener, Listener {

    /**
     * Package-visible, as are yesButton and principal, because the separate Accept and Cancel
     * listeners close this shell and read the choice through them.
     */
    Shell dialogShell;
    private Composite composite;
    private Label label1;
    private Label label2;
    /**
     * Built once in the constructor and reused by both labels each time the dialog is rebuilt.
     */
    private Font font;
    Button yesButton;
    private Button noButton;
    private Button acceptButton;
    private Button cancelButton;

    final Principal principal;

    /**
     * Constructor.
     * @param app Ventana principal.
     */
    SaveConfirmDialogListener(final Principal app) {
        super();
        principal = app;
        composite = null;
        label1 = null;
        label2 = null;
        // getSmallFont(2) is read once here, while the radio and push buttons call getSmallFont(0)
        // on every build.
        font = Utilidades.getSmallFont(2);
        yesButton = null;
        noButton = null;
        acceptButton = null;
        cancelButton = null;
    }

    public final void widgetSelected(final SelectionEvent event) {
        try {
            // The exit item builds the dialog; the later branches handle clicks on its Accept and
            // Cancel buttons, which have this listener registered.
            if (event.getSource() == principal.exitItem) {
                if (principal.hasModifiedDeclaration()) {
                    dialogShell = new Shell(principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
                    dialogShell.setImage(new Image(Display.getCurrent(), Utilidades
                            .getResourcePath(LayoutConstants.APP_ICON)));
                    dialogShell.setText(Utilidades.getMessage(principal.languageCode, "grabaForm"));
                    dialogShell.setBounds(new Rectangle(200, 200, 310, 250));
                    // The shell is made visible before its children exist; every child is placed
                    // with fixed bounds rather than a layout.
                    dialogShell.setVisible(true);

                    composite = new Composite(dialogShell, SWT.BORDER);
                    composite.setBounds(new Rectangle(11, 8, 280, 190));

                    label1 = new Label(composite, SWT.LEFT | SWT.WRAP);
                    label1.setFont(font);
                    label1.setBounds(new Rectangle(10, 10, 270, 20));
                    label1.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar1"));

                    label2 = new Label(composite, SWT.LEFT | SWT.WRAP);
                    label2.setFont(font);
                    label2.setBounds(new Rectangle(10, 30, 270, 20));
                    label2.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar2"));

                    // Yes starts selected, so pressing Accept without touching the radios saves
                    // before closing.
                    yesButton = new Button(composite, SWT.RADIO);
                    yesButton.setFont(Utilidades.getSmallFont(0));
                    yesButton.setBounds(50, 50, 50, 40);
                    yesButton.setSelection(true);
                    yesButton.setText("S\u00ed");

                    noButton = new Button(composite, SWT.RADIO);
                    noButton.setFont(Utilidades.getSmallFont(0));
                    noButton.setBounds(50, 90, 50, 40);
                    noButton.setText("No");

                    acceptButton = new Button(composite, SWT.NONE);
                    acceptButton.setFont(Utilidades.getSmallFont(0));
                    acceptButton.setBounds(50, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
                    acceptButton.setText(Utilidades.getLabel("aceptar"));
                    acceptButton.setFocus();
                    acceptButton.addSelectionListener(this);

                    cancelButton = new Button(composite, SWT.NONE);
                    cancelButton.setFont(Utilidades.getSmallFont(0));
                    cancelButton.setBounds(140, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
                    cancelButton.setText(Utilidades.getLabel("cancelar"));
                    cancelButton.addSelectionListener(this);
                } else {
                    principal.closeApplication();
                }
            } else if (event.getSource() == acceptButton) {
                // Both flags are raised before saveDeclaration is called, and closeApplication
                // still follows, so choosing No simply skips the save.
                if (yesButton.getSelection()) {
                    principal.reopenAfterSave = true;
                    principal.closeAppAfterSave = true;
                    principal.saveDeclaration(false, true);
                }
                // The dialog is disposed before the application closes; the next opening builds
                // fresh widgets and overwrites these fields.
                dialogShell.close();
                dialogShell.dispose();
                principal.closeApplication();
            } else if (event.getSource() == cancelButton) {
                dialogShell.close();
                dialogShell.dispose();
            }
        } catch (Exception e) {
            // A failure while building the dialog or handling its buttons is logged and reported
            // with error.264.
            Principal.LOG.error(e.getMessage());
            final MessageDialog md = new MessageDialog(principal.mainShell);
            final String alertTitle = Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250");
            final String alertText = Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.264");
            md.show(alertTitle, alertText, 2);
        }
    }

    public final void widgetDefaultSelected(final SelectionEvent event) {

        // Default selection closes the main shell and disposes the whole Display directly, with no
        // unsaved-changes check.
        try {
            principal.mainShell.close();
            Display.getCurrent().dispose();
        } catch (Exception e) {
            Principal.LOG.error(e.getMessage());
            final MessageDialog md = new MessageDialog(principal.mainShell);
            final String alertTitle = Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250");
            final String alertText = Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.264");
            md.show(alertTitle, alertText, 2);
        }
    }

    public final void handleEvent(final Event event) {

        // Same dialog as the exit-item path, but wired to the separate listener classes instead of
        // this one.
        if (principal.hasModifiedDeclaration()) {
            dialogShell = new Shell(principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
            dialogShell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
            dialogShell.setText(Utilidades.getMessage(principal.languageCode, "grabaForm"));
            dialogShell.setBounds(new Rectangle(200, 200, 310, 250));
            dialogShell.setVisible(true);

            composite = new Composite(dialogShell, SWT.BORDER);
            composite.setBounds(new Rectangle(11, 8, 280, 190));

            label1 = new Label(composite, SWT.LEFT | SWT.WRAP);
            label1.setFont(font);
            label1.setBounds(new Rectangle(10, 10, 270, 20));
            label1.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar1"));

            label2 = new Label(composite, SWT.LEFT | SWT.WRAP);
            label2.setFont(font);
            label2.setBounds(new Rectangle(10, 30, 270, 20));
            label2.setText(Utilidades.getMessage(principal.languageCode, "avisoCierreGrabar2"));

            yesButton = new Button(composite, SWT.RADIO);
            yesButton.setFont(Utilidades.getSmallFont(0));
            yesButton.setBounds(50, 50, 50, 40);
            yesButton.setSelection(true);
            yesButton.setText("S\u00ed");

            noButton = new Button(composite, SWT.RADIO);
            noButton.setFont(Utilidades.getSmallFont(0));
            noButton.setBounds(50, 90, 50, 40);
            noButton.setText("No");

            acceptButton = new Button(composite, SWT.NONE);
            acceptButton.setFont(Utilidades.getSmallFont(0));
            acceptButton.setBounds(50, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
            acceptButton.setText(Utilidades.getLabel("aceptar"));
            acceptButton.setFocus();
            // ConfirmYesListener repeats the Accept logic of widgetSelected: it saves when Yes is
            // chosen, then closes the dialog and the application.
            acceptButton.addSelectionListener(new ConfirmYesListener(this));

            cancelButton = new Button(composite, SWT.NONE);
            cancelButton.setFont(Utilidades.getSmallFont(0));
            cancelButton.setBounds(140, 140, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
            cancelButton.setText(Utilidades.getLabel("cancelar"));
            cancelButton.addSelectionListener(new ConfirmCancelListener(this));
        } else {
            principal.closeApplication();
        }
        // Setting doit to false cancels the event's default action in both branches; for a shell
        // Close event the shell stays open, and shutdown is left to closeApplication or the
        // dialog.
        event.doit = false;
    }
}
