package es.bralera.succesions.panels;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Implementation of the panel that shows the current office
 */
public final class OficinaPanel extends FormPanel {

	/**
	 * The combo with the office
	 */
	private Combo oficinaCombo = null;

	/**
	 * The input field for the presentation day
	 */
	public Text dayText = new Text(this, SWT.BORDER);

	/**
	 * The input field for the presentation month
	 */
	public Text monthText = new Text(this, SWT.BORDER);

	/**
	 * The input field for the presentation year
	 */
	public Text yearText = new Text(this, SWT.BORDER);

	/**
	 * Button for reset the contents of the text fields
	 */
	private Button resetButton = null;
	
	/**
	 * Constructor of the office panel
	 * 
	 * @param parent
	 *            The parent container
	 * @param listener
	 *            The listener for the events are generated
	 */
	public OficinaPanel(Composite parent, SelectionListener listener) {
		super(parent, "");

		this.setBounds(new Rectangle(10, 10, 740, 40));

		String language = Utilidades.getLanguage();

		// Label and COMBO OF OFFICE
		if (Utilidades.getLanguage().equals("es")) { // If Spanish
			// In Spanish the office label starts 14 pixels further left, to make room for the
			// longer text.
			this.nextX = this.nextX - 14;
		}
		this.addLabel(Utilidades.getMessage(language, "Oficina.oficinas"),
				this.boldFont);
		this.oficinaCombo = this.addKinshipCombo(true, true);

		// Label and presentation date
		this.nextX = this.nextX - 3;
		this.addLabel(Utilidades.getMessage(language, "Oficina.fecha"),
				this.boldFont);
		// At font level 4 the date fields are moved 5 pixels left so they still fit on the row.
		if (Utilidades.getFontLevel() == 4)
			this.nextX = this.nextX - 5;
		
		Text[] textFields = this.addDateFields(true, true);

		// These fields replace the Text widgets created in the field initialisers, which stay as
		// unused children of the panel.
		this.dayText = textFields[0];
		this.monthText = textFields[1];
		this.yearText = textFields[2];

		// Help Icon
		addHelpIcon(this, "ayuda1.menu.1.1");
		
		// Button for reset the contents of the text fields
		resetButton = new Button(this, SWT.NULL);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);		
		// At font level 4 the reset button sits 30 pixels further left so the wider date fields do
		// not cover it.
		if(4 == Utilidades.getFontLevel())
			resetButton.setBounds(getBounds().width - 138, getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		else
			resetButton.setBounds(getBounds().width - 108, getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new OficinaResetListener(this));
	}

	/**
	 * Validation on the fields in the panel
	 * 
	 * @return A vector with the validation messages (empty vector if there is
	 *         no errors on the panel)
	 */
	public final Vector validate() {

		String fecha;
		Vector errors = new Vector();

		// Validation of the COMBO office
		if (oficinaCombo.getText().equals(
				Utilidades.getLabel("combo.seleccionar"))) {
			errors.add(Utilidades.getLabel("casilla68") + ": "
					+ Utilidades.getLabel("error.003"));
		}

		// Validation of the date
		fecha = this.dayText.getText() + "/" + this.monthText.getText() + "/"
				+ this.yearText.getText();

		// Three empty fields join to "//", which means no date was entered; that case gets its own
		// required-field error instead of a format error.
		if (fecha.equals("//")) {
			errors.add(Utilidades.getLabel("casilla2") + ": "
					+ Utilidades.getLabel("error.002"));
		} else {
			try {
				// The date validator's exception message becomes the text of the error shown to
				// the user.
				Utilidades.validateDate(fecha, 2);
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla2") + ": "
						+ e.getMessage());
			}
		}

		return errors;
	}

	/**
	 * Gets the data that are contained in the panel
	 * 
	 * @return A hashtable with the following content: [the key is the number of
	 *         the field and the value is the value of the field]
	 */
	public final Hashtable getValues() {

		Hashtable datos = new Hashtable();

		String fecha = this.dayText.getText() + "/"
				+ this.monthText.getText() + "/" + this.yearText.getText();
		// The date is stored as "day/month/year" under key 2 even when it is empty ("//");
		// setValues reads it back in the same form.
		datos.put(new Integer(2), fecha);

		if (!(oficinaCombo.getText()
				.equals(Utilidades.getLabel("combo.seleccionar")))) {
			// The office goes under key 9991112 only once a real entry is chosen; the "select"
			// placeholder is left out.
			datos.put(new Integer(9991112), this.oficinaCombo.getText());
		}

		return datos;
	}

	/**
	 * Sets the fields contents inside the panel with the values stored in the
	 * received hashable
	 * 
	 * @param valores
	 *            The hashtable with the values for the fields. The key values
	 *            are described in the method "getValues"
	 */
	public final void setValues(Hashtable valores) {
		String fecha, oficina;

		if (valores.get(new Integer(2)) != null) {
			fecha = (String) valores.get(new Integer(2));
			// The limit of 3 gives at most three parts; a value with fewer than two slashes throws
			// ArrayIndexOutOfBoundsException here.
			String[] fechaSplit = fecha.split("/", 3);
			this.dayText.setText(fechaSplit[0]);
			this.monthText.setText(fechaSplit[1]);
			this.yearText.setText(fechaSplit[2]);
			
			// A valid stored date locks the date fields
			boolean formatoValido = false;
			fecha = (String) valores.get(new Integer(2));
			// The date fields are locked only when the stored date is exactly 10 characters, as in
			// "05/03/2010", and also passes validation.
			if (fecha.length()==10) {
				try {
					Utilidades.validateDate(fecha, 2);
					formatoValido = true;
				} catch (Exception ex) {
					// Invalid date
				}
			}
			if (formatoValido) {
				this.dayText.setEnabled(false);
				this.monthText.setEnabled(false);
				this.yearText.setEnabled(false);
			}
		}

		if (valores.get(new Integer(9991112)) != null
				&& !"".equals(valores.get(new Integer(9991112)))) {
			oficina = (String) valores.get(new Integer(9991112));
			// Takes the three characters just before the last one, so "Name (123)" gives "123".
			// Values shorter than 4 characters throw an exception.
			oficina = oficina.substring(oficina.length() - 4,
					oficina.length() - 1);
			oficina = Utilidades.normalizeCode(oficina);
			Utilidades.selectCombo(oficinaCombo, oficina);
		}
	}

	/**
	 * Clear the contents of all data screen
	 *
	 */
	public final void reset() {
		this.oficinaCombo.select(0);
		
		// Locked date fields came from a valid stored date, so reset keeps them and only clears
		// fields that can still be edited.
		if (this.dayText.isEnabled()) {
			this.dayText.setText("");
			this.monthText.setText("");
			this.yearText.setText("");
		}
	}

	/**
	 * Returns the selected office using the combo selector
	 * 
	 * @return The selected office in the combo
	 */
	public final String getOficina() {
		String oficina = "";

		// Index 0 is the placeholder entry, so it gives an empty string, just like having no
		// selection at all.
		if (this.oficinaCombo.getSelectionIndex() > 0) {
			oficina = this.oficinaCombo.getText();
		}

		return oficina;
	}

}
