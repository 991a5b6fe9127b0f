package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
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

/**
 * This class implements the description dialog for the "Clave Exención" lookup
 * field.
 * 
 */
public final class ExemptionDialog implements SelectionListener {

	/**
	 * The shell holding the content for this dialog.
	 */
	private Shell shell = null;

	/**
	 * The composite that invokes this Lookup field.
	 */
	private Composite parent = null;

	/**
	 * The current exemption dialog implementation.
	 */
	private ExemptionPanel content = null;

	/**
	 * Shows a Modal dialog for filling the Exemption ("Clave Exencion") field.
	 * 
	 * @param comp
	 *            The parent Composite
	 * @param hpcEx
	 *            The key
	 */
	public ExemptionDialog(Composite comp, String hpcEx) {
		parent = comp;
		// Application-modal, so the owning window takes no input until this shell is disposed.
		shell = new Shell(parent.getShell(), SWT.APPLICATION_MODAL);
		shell.setSize(720, 370);
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.appIcon)));
		shell.setText(Utilidades.getLabel("clavesexencion.titulo"));
		FormPanel.centerShell(shell);
		Composite sup = new Composite(shell, SWT.BORDER);
		sup.setBounds(new Rectangle(5, 5, 710, 360));
		// The panel reports its button selections back to this dialog's widgetSelected.
		content = new ExemptionPanel(sup, this, hpcEx);
		shell.open();
	}

	/**
	 * Handles the widget selected event on exemption dialog components.
	 * 
	 * @param event
	 *            The injected event
	 */
	public final void widgetSelected(SelectionEvent event) {

		try {

			// Both accept and cancel dispose the shell; accept first passes the chosen key to the
			// parent, which must be an ExemptionDialog3.
			if (event.getSource() == content.cancelButton) {
				shell.dispose();
				return;
			} else if (event.getSource() == content.acceptButton) {
				// With no option chosen the key is set to an empty string, clearing any previous
				// value.
				if (content.option1_1.getSelection()) {
					((ExemptionDialog3) parent).setClave("X1");
				} else if (content.option2_1.getSelection()) {
					((ExemptionDialog3) parent).setClave("X2");
				} else if (content.option3_1.getSelection()) {
					((ExemptionDialog3) parent).setClave("X3");
				} else {
					((ExemptionDialog3) parent).setClave("");
				}
				shell.dispose();
				return;
			} else if (event.getSource() == content.option1_1) {
				// The three options act as an exclusive group; unchecking one leaves all three
				// unchecked, which accept treats as no key.
				if (content.option1_1.getSelection()) {
					content.option2_1.setSelection(false);
					content.option3_1.setSelection(false);
				}
			} else if (event.getSource() == content.option2_1) {
				if (content.option2_1.getSelection()) {
					content.option1_1.setSelection(false);
					content.option3_1.setSelection(false);
				}
			} else if (event.getSource() == content.option3_1) {
				if (content.option3_1.getSelection()) {
					content.option1_1.setSelection(false);
					content.option2_1.setSelection(false);
				}
			}

		} catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(this.shell);
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(
					Utilidades.getLanguage(), "error.300"), 2);
		}

	}

	/**
	 * Unimplemented method of interface SelectionListener.
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {
	}

}
