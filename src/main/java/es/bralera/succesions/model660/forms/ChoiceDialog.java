/*
 * Opens an application-modal window that holds an AdditionalKeysPanel and handles that panel's
 * button events itself. The four option buttons are made mutually exclusive by hand in
 * widgetSelected. Accept writes "A1" to "A4", or an empty string when no option is on, to the
 * parent, which is cast to PropertyPanel, and then closes the window. Cancel closes the window
 * without writing anything. Any exception during event handling shows an error dialog on the
 * parent's shell instead of propagating.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.dialogs.AdditionalKeysPanel;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class ChoiceDialog implements SelectionListener{
	/** Form */
	private Shell shell = null;
    /** Parent */
    private Composite parent = null;
    /** Form */
    private AdditionalKeysPanel form = null;


	/**
	  * Constructor.
	  */
    public ChoiceDialog (Composite parent, String val){
        super();
        this.parent = parent;
        // The shell is a child of the parent's shell, and APPLICATION_MODAL blocks input to the
        // application's other windows while this one is open.
        shell = new Shell(parent.getShell(),SWT.APPLICATION_MODAL);
    	shell.setSize(760, 560);
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.appIconPath)));
		shell.setText(Utilidades.getLabel("clavesadicion.titulo"));
		FormPanel.centerShell(shell);
		Composite cont = new Composite(shell,SWT.BORDER);
		cont.setBounds(new Rectangle(10, 10, 740, 540));
		// The panel is given this object as its listener, so its buttons report back to
		// widgetSelected here; val is passed through unchanged.
		form = new AdditionalKeysPanel(cont, this, val);
		// In SWT, open only shows the window and does not run an event loop. The constructor
		// returns at once, and the chosen value arrives later through widgetSelected.
		shell.open();
    }

	/**
	  * SelectionListener method
	  */
    public final void widgetDefaultSelected(SelectionEvent e){
	}

	/**
	  * SelectionListener method
	  */
    public final void widgetSelected (SelectionEvent e){
		try{
	    	// Each branch matches the event source by identity against the panel's public button
	    	// fields.
	    	if(e.getSource() == form.cancelButton) {
				shell.dispose();
			} else if(e.getSource() == form.acceptButton) {
				// The options are checked in order 1 to 4 and the first one that is on wins. For
				// example, with option 3 on, the parent receives "A3".
				if (form.option1Button.getSelection()) {
					((PropertyPanel)parent).setClauAdicio("A1");
				} else if (form.option2Button.getSelection()) {
					((PropertyPanel)parent).setClauAdicio("A2");
				} else if (form.option3Button.getSelection()) {
					((PropertyPanel)parent).setClauAdicio("A3");
				} else if (form.option4Button.getSelection()) {
					((PropertyPanel)parent).setClauAdicio("A4");
				} else {
					((PropertyPanel)parent).setClauAdicio("");
				}
				// The window closes after the value is written, whichever option was chosen.
				shell.dispose();
			} else if(e.getSource() == form.option1Button) {
				// Others are cleared only when this button has just been turned on. Turning it off
				// leaves every option off, which accept maps to "".
				if (form.option1Button.getSelection()) {
					form.option2Button.setSelection(false);
					form.option3Button.setSelection(false);
					form.option4Button.setSelection(false);
				}
			} else if(e.getSource() == form.option2Button) {
				if (form.option2Button.getSelection()) {
					form.option1Button.setSelection(false);
					form.option3Button.setSelection(false);
					form.option4Button.setSelection(false);
				}
			} else if(e.getSource() == form.option3Button) {
				if (form.option3Button.getSelection()) {
					form.option1Button.setSelection(false);
					form.option2Button.setSelection(false);
					form.option4Button.setSelection(false);
				}
			} else if(e.getSource() == form.option4Button) {
				if (form.option4Button.getSelection()) {
					form.option1Button.setSelection(false);
					form.option2Button.setSelection(false);
					form.option3Button.setSelection(false);
				}
			}
		}catch(Exception ex){
			  // The dialog is attached to the parent's shell, so errors are still shown if this
			  // window has already been disposed.
			  MessageDialog msg = new MessageDialog(parent.getShell());
			  msg.show(Utilidades.getMessage(Utilidades.getLanguage(),
					     "error.250"),
					  Utilidades.getMessage(Utilidades.getLanguage(),
					     "error.300"),
					     2);
		}
    }
}
