/*
 * Builds a titled form that offers four automatic distribution options, two explanatory notes, and
 * Accept and Cancel buttons. Each option button reports its selections both to the outside
 * listener given to the constructor and to this panel. The panel's own handler clears the
 * selection of the other three options, so choosing one option drops any earlier choice. Accept
 * and Cancel are reported only to the outside listener, which decides what happens when the dialog
 * is confirmed or dismissed.
 */
package es.bralera.succesions.panels;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel which allows to choose the type of automatic distribution.
 * Only one of the distribution options can be selected at a time.
 */
public final class RepartoPanel extends FormPanel implements SelectionListener {

	/**
	 * Listener for all panel events
	 */
	private SelectionListener listener = null;

	/**
	 * Distribution option 1
	 */
	public Button reparto1Button = null;

	/**
	 * Distribution option 2
	 */
	public Button reparto2Button = null;

	/**
	 * Distribution option 3
	 */
	public Button reparto3Button = null;

	/**
	 * Distribution option 4
	 */
	public Button reparto4Button = null;

	/**
	 * Button Accept
	 */
	Button acceptButton = null;

	/**
	 * Button Cancel
	 */
	Button cancelButton = null;

	/**
	 * Panel constructor
	 * @param parent
	 *            Parent Container
	 * @param listener
	 *            Listener for all panel events
	 */
	public RepartoPanel(Composite parent, SelectionListener listener) {

		super(parent, Utilidades.getMessage(
				Utilidades.getLanguage(), "repartoAutomatico.titulo"), 2, 2);
		// Stored before any button is created, because each button below registers this listener.
		this.listener = listener;

		this.setBounds(new Rectangle(5, 5, 770, 300));
		Utilidades.getLanguage();

		this.reparto1Button = this.addButton(Utilidades
				.getLabel("declarantes.reparto1"), this.boldFont);
		// The option is registered with the outside listener and with this panel; only this
		// panel's handler clears the other options.
		this.reparto1Button.addSelectionListener(this.listener);
		this.reparto1Button.addSelectionListener(this);

		this.reparto2Button = this.addButton(Utilidades
				.getLabel("declarantes.reparto2"), this.boldFont);
		this.reparto2Button.addSelectionListener(this.listener);
		this.reparto2Button.addSelectionListener(this);

		this.reparto3Button = this.addButton(Utilidades
				.getLabel("declarantes.reparto3"), this.boldFont);
		this.reparto3Button.addSelectionListener(this.listener);
		this.reparto3Button.addSelectionListener(this);

		this.reparto4Button = this.addButton(Utilidades
				.getLabel("declarantes.reparto4"), this.boldFont);
		this.reparto4Button.addSelectionListener(this.listener);
		this.reparto4Button.addSelectionListener(this);

		// Notes
		this.rowIndex++;
		this.addLabel(Utilidades.getLabel("declarantes.reparto5.1"), Utilidades
				.getSmallFont(SWT.NORMAL));
		this.rowIndex++;
		this.addLabel(Utilidades.getLabel("declarantes.reparto5.2"), Utilidades
				.getSmallFont(SWT.NORMAL));

		// Buttons
		acceptButton = addWideButton(Utilidades
				.getLabel("declarantes.boton.reparto"), this.textFont, true);
		cancelButton = addWideButton(Utilidades.getLabel("cancelar"),
				this.textFont, true);
		// Fixed bounds override the placement from addWideButton. Both buttons sit at y 270:
		// Accept starts at x 30 and is 120 wide, ending at 150, and Cancel starts at x 160, which
		// leaves a 10-pixel gap.
		acceptButton.setBounds(30, 270, 120, LayoutConstants.BUTTON_HEIGHT);
		cancelButton.setBounds(160, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		// Neither button is registered with this panel, so widgetSelected never sees them and they
		// reach only the outside listener.
		acceptButton.addSelectionListener(this.listener);
		cancelButton.addSelectionListener(this.listener);

		// Help Icon
		addHelpIcon(this, "ayuda1.menu.5.8.2");
	}

	public static void preload() {
	}

	/**
	 * Events management
	 */
	public final void widgetSelected(SelectionEvent e) {

		// Any exception raised while clearing the options is printed and reported in a message
		// dialog instead of being passed back to the caller.
		try {

			// The event source is compared by identity. Each branch clears the three other options
			// and returns at once, and an event from any other source matches no branch and has no
			// effect.
			if (e.getSource() == this.reparto1Button) {
				this.reparto2Button.setSelection(false);
				this.reparto3Button.setSelection(false);
				this.reparto4Button.setSelection(false);
				return;
			} else if (e.getSource() == this.reparto2Button) {
				this.reparto1Button.setSelection(false);
				this.reparto3Button.setSelection(false);
				this.reparto4Button.setSelection(false);
				return;
			} else if (e.getSource() == this.reparto3Button) {
				this.reparto1Button.setSelection(false);
				this.reparto2Button.setSelection(false);
				this.reparto4Button.setSelection(false);
				return;
			} else if (e.getSource() == this.reparto4Button) {
				this.reparto1Button.setSelection(false);
				this.reparto2Button.setSelection(false);
				this.reparto3Button.setSelection(false);
				return;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			MessageDialog dialogo = new MessageDialog(this.getShell());
			dialogo.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades.getLanguage(),
					"error.300"), 2);
		}

	}

	/**
	 * Default events
	 */
	public final void widgetDefaultSelected(SelectionEvent e) {
	}

}
