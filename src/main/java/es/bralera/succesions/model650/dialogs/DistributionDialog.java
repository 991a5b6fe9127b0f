/*
 * Shows a SharePanel in a modal, centred, 780 by 310 child shell of the parent's window, inside a
 * bordered composite inset a few pixels from the edge. The panel's save and cancel buttons report
 * to the caller's listener, so responding to them is left to the caller, and this class ignores
 * selection events itself.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class DistributionDialog implements SelectionListener {
	
	Shell shell = null;
	public SharePanel content = null;
	public boolean editable;
	
	public DistributionDialog (Composite parent, SelectionListener l, boolean editable) {
		this.editable = editable ;
		
		shell = new Shell (parent.getShell (), SWT.APPLICATION_MODAL);
		shell.setSize (780,310);
		
		shell.setImage(new Image(Display.getCurrent(), es.bralera.succesions.common.Utilidades.getResourcePath(LayoutConstants.ICON_PATH)));
		shell.setText(es.bralera.succesions.common.Utilidades.getLabel("reparto.titulo"));
		
		////////////////////////
	    //Centra el dialogo     /
	    //*********************/
		FormPanel.centerShell(shell);
	    
		
		Composite panelTemp=new Composite(shell,SWT.BORDER);
		panelTemp.setBounds(new Rectangle(5, 6, 765, 295));
		content = new SharePanel (panelTemp,this);		
		content.saveButton.addSelectionListener(l);		
		content.cancelButton.addSelectionListener(l);
		// open shows the shell and returns at once. The constructor runs no event loop, so the
		// caller continues while the modal shell stays up.
		shell.open ();
	}
	
	public void widgetSelected (SelectionEvent event) {}
	public void widgetDefaultSelected (SelectionEvent event){}
}
