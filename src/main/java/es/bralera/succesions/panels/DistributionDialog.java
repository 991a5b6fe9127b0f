/*
 * Opens an application-modal dialog with the distribution form. It builds a sized shell with the
 * application icon and title, centres it, puts a RepartoPanel that receives the given listener
 * into a bordered composite, calls RepartoPanel.preload, and opens the shell.
 */
package es.bralera.succesions.panels;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog z odpowiedzialnością za wyświetlenie formularza rozpraszania.
 */
public final class DistributionDialog {

    Shell shell = null;
    public RepartoPanel panel = null;

    public DistributionDialog(Composite parent, SelectionListener gl) {
        // APPLICATION_MODAL blocks input to the application's other windows while the dialog stays
        // open.
        shell = new Shell(parent.getShell(), SWT.APPLICATION_MODAL);
        // Ustawianie rozmiarów
        shell.setSize(790, 330);
        // Ustawianie ikony
        shell.setImage(
                new Image(Display.getCurrent(),
                Utilidades.loadResource(LayoutConstants.ICON_PATH))
        );
        shell.setText(Utilidades.getLabel("reparto.titulo"));
        FormPanel.centerShell(shell);
        Composite composite = new Composite(shell, SWT.BORDER);
        // The composite leaves a 5-pixel margin inside the 790 by 330 shell.
        composite.setBounds(new Rectangle(5, 5, 780, 315));
        panel = new RepartoPanel(composite, gl);
        RepartoPanel.preload();
        panel.setVisible(true);
        shell.open();
    }
}
