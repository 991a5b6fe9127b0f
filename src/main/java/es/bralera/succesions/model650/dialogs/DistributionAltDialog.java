/*
 * Opens a modal child shell of the parent's window, sized 780 by 310 and centred, and places an
 * AcquisitionDeductionPanel inside a bordered composite. The caller's listener is attached to the
 * panel's save and cancel buttons, so saving and cancelling are handled by the caller. This
 * object's own selection handlers do nothing.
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

public final class DistributionAltDialog implements SelectionListener {
	
	Shell shell = null;
	public AcquisitionDeductionPanel content = null;
	public boolean editable;
	
	public DistributionAltDialog (Composite parent, SelectionListener l, boolean editable) {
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
		// The panel receives this dialog as its listener. Both handlers below are empty, so only
		// the caller's listener reacts to save and cancel.
		content = new AcquisitionDeductionPanel (panelTemp,this);		
		content.saveButton.addSelectionListener(l);		
		content.cancelButton.addSelectionListener(l);
		shell.open ();
	}
	
	public void widgetSelected (SelectionEvent event) {}
	public void widgetDefaultSelected (SelectionEvent event){}
}
