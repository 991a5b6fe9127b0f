/*
 * Holds one required office date, entered as separate day, month and year fields, in a panel with
 * an empty title. The three text fields are public because OfficeDateResetListener, attached to
 * the reset button, empties them when the day field is enabled. validate joins the fields and
 * returns localized error strings. The panel listens for selection events only to open its help
 * topic.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public final class OfficeDatePanel extends FormPanel implements
		SelectionListener {
	public Text dayText;

	public Text monthText;

	public Text yearText;

	private Button resetButton;

	private Button extraButton;

	public OfficeDatePanel(Composite parent, SelectionListener expander) {
		super(parent, "");

		this.dayText = new Text(this, SWT.BORDER);
		this.monthText = new Text(this, SWT.BORDER);
		this.yearText = new Text(this, SWT.BORDER);

		this.resetButton = null;
		this.extraButton = null;

		// Posición y tamaño del panel.
		this.setBounds(new Rectangle(10, 10, 740, 40));

		// The label and the date fields are added after the bounds are set, and the reset button
		// below is positioned from those bounds.
		String lang = Utilidades.getLanguage();
		this.addLabel(Utilidades.getMessage(lang, "Oficina.fecha"), boldFont);
		Text[] texts = this.addDateFields(true, true);
		this.dayText = texts[0];
		this.monthText = texts[1];
		this.yearText = texts[2];

		// Iconos de Ayuda
		FormPanel.addHelpIcon(this, "ayuda5.menu.1.1");

		// Botón de resetear
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
				"boton.reset"));
		resetButton.setBackground(this.mediumBlue);
		// The reset button sits 30 px above the bottom edge and further left at font level 4. With
		// the 740x40 bounds it lands at x 602, y 10 at that level, and at x 632, y 10 otherwise.
		if (4 == Utilidades.getFontLevel()) {
			resetButton.setBounds(this.getBounds().width - 138,
					this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
					LayoutConstants.BUTTON_HEIGHT);
		} else {
			resetButton.setBounds(this.getBounds().width - 108,
					this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
					LayoutConstants.BUTTON_HEIGHT);
		}
		resetButton.addSelectionListener(new OfficeDateResetListener(this));
	}

	/**
	 * Valida la información contenida en el panel.
	 */
	public final Vector validate() {
		Vector errors = new Vector();

		String dateStr = dayText.getText() + "/" + monthText.getText() + "/"
				+ yearText.getText();

		// Three empty fields join to exactly "//", which is reported as a missing required value
		// under the casilla2 label. Any other combination, including a partly filled date, goes to
		// Utilidades.validateDate with argument 2, and its exception message becomes the error
		// text.
		if (dateStr.equals("//")) {
			errors.add(Utilidades.getLabel("casilla2") + ": "
					+ Utilidades.getLabel("error.002"));
		} else {
			try {
				Utilidades.validateDate(dateStr, 2);
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla2") + ": "
						+ e.getMessage());
			}
		}

		return errors;
	}

	// Efectos de botones.
	public final void widgetSelected(SelectionEvent se) {
		try {
			// Un evento sin origen muestra la ayuda.
			if (se.getSource() == null) {
				// Opens the same help topic as the panel's help icon.
				AyudaDialog.showHelp("ayuda5.menu.1.1");
			}
		} catch (Exception e) {
			// A failure while opening help is reported in a dialog with error.250 and error.270.
			MessageDialog mDialog = new MessageDialog(this.getShell());
			mDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.270"), 2);
		}
	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {
	}
}
