/*
 * Opens an application-modal child of the parent's shell, fixed at 790 by 330 and centred. The
 * shell holds a bordered composite that hosts a RepartoAutomatico panel wired to the given
 * listener.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class RepartoShell{
	Shell shell = null;
	public RepartoAutomatico repartoPanel = null;

	public RepartoShell(Composite parentComposite, SelectionListener listener){
		shell = new Shell(parentComposite.getShell(), SWT.NONE | SWT.APPLICATION_MODAL);
		shell.setSize(790, 330);
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.iconPath)));
		shell.setText(Utilidades.getLabel("reparto.titulo"));
		FormPanel.centerShell(shell);
		Composite cc = new Composite(shell, SWT.BORDER);

		// The inner composite sits 5 pixels in from the left and top and leaves 5 on the right and
		// 10 at the bottom, e.g. 780 by 315 inside the 790 by 330 shell.
		cc.setBounds(5,5,shell.getBounds().width-10,shell.getBounds().height-15);
		repartoPanel = new RepartoAutomatico(cc, listener);
		repartoPanel.noOp();
		repartoPanel.setVisible(true);
		shell.open();
	}

}
