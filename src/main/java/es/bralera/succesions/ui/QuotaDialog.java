package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo modal con resultado booleano.
 *
 */
public final class QuotaDialog extends Dialog {
    /** Formulario Shell. */
    public Shell shell;
    /**
     * Ha sido confirmado.
     */
    boolean calculate;

    /**
     * Constructor.
     * @param parent Shell padre
     */
    public QuotaDialog(final Shell parent) {
        // The shell holds no buttons; callers must add widgets and attach the calculate listeners.
        super(parent);
        shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        // Definicion del Shell
        shell.setSize(450, 200);
        shell.setImage(new Image(Display.getCurrent(),
                Utilidades.getResourcePath(LayoutConstants.iconPath)));
        FormPanel.centerShell(shell);
    }

    /**
     * Devuelve si se ha aceptado o no.
     * @return true o false
     */
    public boolean isCalculate() {
        // Stays false if the shell is closed through the window trim.
        return calculate;
    }
}
