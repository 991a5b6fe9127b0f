/*
 * Opens an application-modal window over the parent's shell that hosts a DeductionPanel under the
 * same title key as the distribution dialog. The panel's save and cancel buttons are wired to the
 * caller's listener, so those clicks reach the caller. The dialog hands itself to the panel as a
 * SelectionListener and keeps the panel public in content.
 */
package es.bralera.succesions.model654.bienes;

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

public final class DistributionDialogAlt implements SelectionListener {

	Shell shell = null;
	public DeductionPanel content = null;
	public boolean declarantEnabled = false;
	
	public DistributionDialogAlt(Composite parent, SelectionListener listener, boolean enable) {
		
		// Stored before the panel is built, so the value is already in place when this dialog is
		// passed to the DeductionPanel constructor.
		declarantEnabled = enable;
		
		shell = new Shell(parent.getShell(), SWT.APPLICATION_MODAL);
		// The shell is 780 by 310 pixels. The bordered composite at (5,6), 765 by 295, ends at 770
		// by 301 and leaves a small margin inside the shell.
		shell.setSize(780, 260 + 50);
		shell.setImage(new Image(Display.getCurrent(),Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
		shell.setText(Utilidades.getLabel("reparto.titulo"));
		FormPanel.centerShell(shell);
				
		Composite comp = new Composite(shell, SWT.BORDER);
		comp.setBounds(new Rectangle(5,6,765,295));
		content = new DeductionPanel(comp,this);
		// Both buttons report to the caller's listener rather than to this dialog, which only
		// builds and opens the shell.
		content.saveButton.addSelectionListener(listener);
		content.cancelButton.addSelectionListener(listener);
		
		shell.open();
	}
		
	public void widgetSelected(SelectionEvent e) {}
	public void widgetDefaultSelected(SelectionEvent e) {}
}
