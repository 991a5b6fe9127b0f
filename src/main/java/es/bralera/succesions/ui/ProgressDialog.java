/*
 * Shows a small non-modal window with a message and an optional image while work runs. The
 * constructor builds the window and opens it at once, and closeProgress closes it later.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.common.LayoutConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Componente grafico de ventana de progreso
 */
public final class ProgressDialog extends Dialog {

    private Shell progressShell = null;
    private Label messageLabel = null;

    /**
     * Constructor.
     * @param shell Componente padre
     * @param message Mensaje de progreso
     */
    public ProgressDialog(final Shell shell, final String message) {
        super(shell);
        progressShell = new Shell(shell, SWT.DIALOG_TRIM);
        progressShell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
        progressShell.setSize(330, 100);

        progressShell.setText(Utilidades.getLabel("ventanaprogreso.titulo"));
        progressShell.setFont(Utilidades.getSmallFont(1));

        // Centering comes after setSize, so it uses the fixed 330 by 100 size.
        FormPanel.centerShell(progressShell);

        messageLabel = new Label(progressShell, SWT.NONE);
        messageLabel.setBounds(80, 25, 220, 20);
        messageLabel.setText(message);
        messageLabel.setFont(Utilidades.getSmallFont(1));

        try {
            final String nlogo = Utilidades.getResourcePath(LayoutConstants.PROGRESS_IMAGE);
            final Image logo = new Image(Display.getCurrent(), nlogo);
            final Canvas fondo = new Canvas(progressShell, SWT.NONE);
            fondo.setBounds(30, 20, 32, 29);
            // The image takes the canvas background colour, so its transparent parts blend with
            // the window.
            logo.setBackground(fondo.getBackground());
            fondo.setBackgroundImage(logo);
            fondo.setVisible(true);
        } catch (Exception e) {
            // si no se puede cargar la imagen se muestra la ventana sin ella
        }

        // Opening inside the constructor means the window appears as soon as the object is
        // created; there is no separate open call.
        progressShell.open();
    }

    /** Cerrar la ventana de progreso. */
    public final void closeProgress() {
        // The check makes repeated calls, or a call after the user has closed the window, do
        // nothing.
        if (progressShell != null && !progressShell.isDisposed()) {
            progressShell.close();
        }
    }
}
