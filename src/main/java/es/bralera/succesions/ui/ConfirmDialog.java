/*
 * Builds a modal 450 by 200 window that shows a message in a read-only, wrapping, scrollable box
 * above two buttons. The caller constructs it, calls show, and reads isConfirmed once the window
 * is gone. The accept button's ExemptionPanel listener sets the package-private confirmed flag to
 * true and closes and disposes the shell; the cancel button is wired to ConfirmCancelListener.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class ConfirmDialog extends Dialog {
    /** Formulario Shell. */
    public Shell shell;
    /**
     * Ha sido confirmado.
     */
    boolean confirmed;

    /**
     * Constructor.
     * @param parent Shell padre
     */
    public ConfirmDialog(final Shell parent) {
        super(parent);
        shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        // Definicion del Shell
        shell.setSize(450, 200);
        shell.setImage(new Image(Display.getCurrent(),
                Utilidades.getResourcePath(LayoutConstants.iconPath)));
        FormPanel.centerShell(shell);
    }

    /**
     * Muestra el mensaje.
     * @param title Titulo
     * @param message Mensaje
     * @param icon sin uso
     */
    public void show(String title, String message, int icon) {
        // A Text widget is used instead of a label so that a long message wraps and can be
        // scrolled; it is made non-editable below.
        Text l = new Text(shell, SWT.BORDER | SWT.MULTI | SWT.WRAP
                | SWT.V_SCROLL);
        Button accept = new Button(shell, SWT.NONE);
        accept.setFont(Utilidades.getSmallFont(SWT.NONE));
        Button cancel = new Button(shell, SWT.NONE);
        cancel.setFont(Utilidades.getSmallFont(SWT.NONE));
        Font font = Utilidades.getSmallFont(SWT.BOLD);

        l.setBackground(new Color(Display.getDefault(), 242, 243, 134));
        // The shell is 450 wide, so the box is 420 pixels wide and runs from x 10 to x 430.
        l.setBounds(10, 10, shell.getBounds().width - 30, 100);
        l.setFont(font);
        l.setEditable(false);
        l.setText(message);

        // Centers accept on the first third of the shell: 450 / 3 = 150, minus half a wide button.
        // Cancel then starts 20 pixels past accept's right edge.
        int left = shell.getBounds().width / 3
                - LayoutConstants.wideButtonWidth / 2;
        accept.setBounds(left, 120, LayoutConstants.wideButtonWidth,
                LayoutConstants.buttonHeight);
        accept.setText(Utilidades.getLabel("continuar"));
        accept.addSelectionListener(new ExemptionPanel(this));
        cancel
                .setBounds(left + LayoutConstants.wideButtonWidth + 20, 120,
                        LayoutConstants.wideButtonWidth,
                        LayoutConstants.buttonHeight);
        cancel.setText(Utilidades.getLabel("cancelar"));
        cancel.addSelectionListener(new ConfirmCancelListener(this));
        shell.setText(title);
        // open does not block, so show returns at once; isConfirmed reflects the choice only after
        // the shell has been disposed.
        shell.open();
        accept.setFocus();
    }

    /**
     * Devuelve si se ha aceptado o no.
     * @return true o false
     */
    public boolean isConfirmed() {
        return confirmed;
    }
}
