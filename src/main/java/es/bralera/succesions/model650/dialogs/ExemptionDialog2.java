/*
 * Opens a modal window holding an ExemptionDialog3 panel inside a bordered area, centred, with the
 * application icon and the exemptions title. The panel's save and cancel buttons report to the
 * listener passed in, while this dialog's own handlers do nothing. The shell opens only after the
 * panel is built and wired.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class ExemptionDialog2 implements SelectionListener
{
	Shell shell = null;
	public ExemptionDialog3 panel = null;
	
	public ExemptionDialog2(Composite parent, SelectionListener listener, int parentesco, Model650 model)
	{
		shell = new Shell(parent.getShell(), SWT.APPLICATION_MODAL);
		shell.setSize(740, 230);
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.ICON_PATH)));
		shell.setText(Utilidades.getLabel("exenciones.titulo"));
	    FormPanel.centerShell(shell);
	    Composite pnt = new Composite(shell, SWT.BORDER);
		pnt.setBounds(new Rectangle(5, 5, 725, 215));
		
		// The kinship value and the 650 model are handed straight to the panel.
		panel = new ExemptionDialog3(pnt, this, parentesco, model);
		
		panel.guardarButton.addSelectionListener(listener);
		panel.cancelarButton.addSelectionListener(listener);
		
		shell.open();
	}
	
	public final void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public final void widgetSelected(SelectionEvent e) {
    }


}
