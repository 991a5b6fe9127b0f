/*
 * Opens a modal window holding a DadesDonacioPanel inside a bordered area, centred, with the
 * application icon and the exemptions title. The panel's save and cancel buttons report to the
 * listener passed in, not to this dialog, whose own handlers do nothing. The shell is opened as
 * the constructor's last step, after the panel and listeners are in place.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class AssetsDialog implements SelectionListener
{
	Shell shell = null;
	/**
	 * Public, so the listener can compare event sources with the panel's buttons.
	 */
	public DadesDonacioPanel panel = null;
	
	public AssetsDialog(Composite parent, SelectionListener listener)
	{
		shell = new Shell(parent.getShell(), SWT.APPLICATION_MODAL);
		shell.setSize(773, 337);
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.ICON_PATH)));
		shell.setText(Utilidades.getLabel("exenciones.titulo"));
	    FormPanel.centerShell(shell);
	    Composite pnt = new Composite(shell, SWT.BORDER);
		pnt.setBounds(new Rectangle(5, 5, 760, 318));
		
		panel = new DadesDonacioPanel(pnt, this);
		
		panel.guardarButton.addSelectionListener(listener);
		panel.cancelarButton.addSelectionListener(listener);
		
		shell.open();
	}
	
	public final void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public final void widgetSelected(SelectionEvent e) {
    }


}
