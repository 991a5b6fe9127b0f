/*
 * Shows a modal, centred message window with a read-only text area and a single accept button. The
 * constructor only prepares the empty shell. Show then adds the widgets, colours the text by
 * level, sets the title and opens the window, and the OK listener closes and disposes the shell.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

///
/// Clase que notifica un mensaje que el usuario deberá confirmar.
///
public final class MessageDialog extends Dialog {
	public Shell shell;

	///
	/// Constructor que sólo construye la ventana de mensaje.
	///
	public MessageDialog(final Shell parentShell) {
		super(parentShell);
		shell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);

		shell.setSize(450, 200);
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.icono)));

		FormPanel.centerShell(shell);
	}

	///
	/// Método que muestra un mensaje con un título dado y el
	/// nivel de importancia correspondiente.
	///
	public final void show(final String title, final String message, final int level) {

		final Text text = new Text(shell, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		final Button okButton = new Button(shell, SWT.NORMAL);
		final Font currentFont = Utilidades.getSmallFont(SWT.BOLD);

		// Levels 0, 1 and 2 each pick a different background colour; any other level keeps the
		// text area's default background.
		switch (level) {
		case 0:
			text.setBackground(new Color(Display.getDefault(), 172, 232, 148));
			break;

		case 1:
			text.setBackground(new Color(Display.getDefault(), 242, 243, 134));
			break;

		case 2:
			text.setBackground(new Color(Display.getDefault(), 248, 121, 121));
			break;
		}
		// Width is the shell width less 30; with the 450 set in the constructor this gives 420.
		text.setBounds(10, 10, shell.getBounds().width - 30, 100);
		text.setFont(currentFont);
		text.setEditable(false);
		text.setText(message);

		// Centres the button as half the shell width minus half the button width; for example, a
		// width of 80 gives 225 - 40 = 185.
		final int buttonX = shell.getBounds().width / 2 - LayoutConstants.botonAnchura / 2;

		okButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		okButton.setBounds(buttonX, 120, LayoutConstants.botonAnchura, LayoutConstants.botonAltura);
		okButton.setText(Utilidades.getLabel("aceptar"));

		okButton.addSelectionListener(new MessageDialogOkListener(this));
		shell.setText(title);
		shell.open();
		okButton.setFocus();
	}
}
