/*
 * Builds the same modal 450 by 200 message window as the plain confirmation dialog, but here the
 * two buttons choose whether a surcharge applies. SurchargeListener sets the package-private
 * surcharge flag to true and NoSurchargeListener sets it to false; both then close and dispose the
 * shell. Nothing else in this class sets the flag, so closing the window from its title bar leaves
 * it at its default false. The caller calls show and then reads isSurcharge once the shell is
 * gone.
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

/**
 * Muestra un dialogo de confirmacion.
 *
 */

// Dialogo de confirmacion 2

public final class ConfirmDialog2 extends Dialog {
    /** Formulario Shell. */
    public Shell shell;
    /**
     * Ha sido confirmado.
     */
    boolean surcharge;

    /**
     * Constructor.
     * @param parent Shell padre
     */
    public ConfirmDialog2(final Shell parent) {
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
        Text l = new Text(shell, SWT.BORDER | SWT.MULTI | SWT.WRAP
                | SWT.V_SCROLL);
        Button accept = new Button(shell, SWT.NONE);
        accept.setFont(Utilidades.getSmallFont(SWT.NONE));
        Button cancel = new Button(shell, SWT.NONE);
        cancel.setFont(Utilidades.getSmallFont(SWT.NONE));
        Font f = Utilidades.getSmallFont(SWT.BOLD);

        l.setBackground(new Color(Display.getDefault(), 242, 243, 134));
        l.setBounds(10, 10, shell.getBounds().width - 30, 100);
        l.setFont(f);
        l.setEditable(false);
        l.setText(message);

        // The buttons are placed from the wide-button width even though they are sized with
        // buttonWidth below.
        int left = shell.getBounds().width / 3
                - LayoutConstants.wideButtonWidth / 2;
        // Accept is moved 20 pixels left, so the gap between the two buttons is wideButtonWidth +
        // 40 - buttonWidth.
        accept.setBounds(left-20, 120, LayoutConstants.buttonWidth,
                LayoutConstants.buttonHeight);
        accept.setText(Utilidades.getLabel("recargo"));
        accept.addSelectionListener(new SurchargeListener(this));
        cancel.setBounds(
                left + LayoutConstants.wideButtonWidth + 20, 120,
                LayoutConstants.buttonWidth,
                LayoutConstants.buttonHeight);

        cancel.setText(Utilidades.getLabel("sinrecargo"));
        cancel.addSelectionListener(new NoSurchargeListener(this));
        shell.setText(title);
        // open returns immediately; isSurcharge only reflects a choice after one of the two
        // listeners has disposed the shell.
        shell.open();
        // Keyboard focus starts on the surcharge button.
        accept.setFocus();
    }

    /**
     * Devuelve si se ha aceptado o no.
     * @return true o false
     */
    public boolean isSurcharge() {
        return surcharge;
    }
}
