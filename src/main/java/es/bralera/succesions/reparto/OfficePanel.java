package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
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
 * Panel con la oficina de presentación y la fecha.
 */
public final class OfficePanel extends FormPanel {

	/** Control de seleccion de oficina. */
	private Combo officeCombo = null;
	/** Control de entrada del dia. */
	public Text dayField = new Text(this, SWT.BORDER);
	/** Control de entrada del mes. */
	public Text monthField = new Text(this, SWT.BORDER);
	/** Control de entrada del año. */
	public Text yearField = new Text(this, SWT.BORDER);
	/** Boton de reinicializacion. */
	private Button resetButton = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Elemento owner
	 * @param listener
	 *            Listener para capturar eventos en los controles
	 */
	public OfficePanel(Composite parent, SelectionListener listener) {

		// Parent - Titulo
		super(parent, "");
		// The reset button is positioned from these bounds, so they must be set before it is
		// placed.
		setBounds(new Rectangle(10, 10, 740, 40));

		String language = Utilidades.getLanguage();

		// Oficina de presentacion.
		// Texto etiqueta descriptiva
		if (Utilidades.getFontLevel() == 4)
			nextX -= 16;
		// The label is pulled further left for the largest font level and for Spanish, so the row
		// fits.
		if (Utilidades.getLanguage().equals("es"))
			nextX -= 14;

		addLabel(Utilidades.getMessage(language, "Oficina.oficinas"), boldFont);

		// Combo seleccion oficina
		officeCombo = addKinshipCombo(true, true);

		// Fecha.
		// Texto etiqueta descriptiva
		nextX -= 3;
		if (Utilidades.getFontLevel() == 4)
			nextX -= 5;
		addLabel(Utilidades.getMessage(language, "Oficina.fecha"), boldFont);

		// Campo fecha (Input)
		Text[] dateFields = addDateFields(true, true);
		// The date fields created at declaration are replaced by the ones the layout helper
		// returns.
		dayField = dateFields[0];
		monthField = dateFields[1];
		yearField = dateFields[2];

		FormPanel.addHelpIcon(this, "ayuda1.menu.1.1");
		// Boton Reset
		resetButton = new Button(this, SWT.NONE);

		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);
		// On Mac the button sits 20 pixels further from the right edge: 740 - 128 = 612, otherwise
		// 632.
		int xPos = (this.getBounds().width - (Utilidades.isMac() ? 128 : 108));
		resetButton.setBounds(xPos, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new OfficeResetListener(this));
	}

	/**
	 * Valida los campos antes de guardar el contenido
	 * 
	 * @return Vector
	 */
	public final Vector checkInput() {

		Vector errors = new Vector();
		// The placeholder entry counts as no office chosen.
		if (officeCombo.getText().equals(Utilidades.getLabel("combo.seleccionar")))
			errors.add(Utilidades.getLabel("casilla68") + ": " + Utilidades.getLabel("error.003"));

		// The date is built as day/month/year with no zero padding.
		String date = dayField.getText() + "/" + monthField.getText() + "/" + yearField.getText();

		// All three fields empty give "//", which is reported as a missing value instead of as a
		// bad date.
		if (date.equals("//")) {
			errors.add(Utilidades.getLabel("casilla2") + ": " + Utilidades.getLabel("error.002"));
		} else {
			try {
				Utilidades.validateDate(date, 2);
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla2") + ": " + e.getMessage());
			}
		}

		return errors;
	}

	/**
	 * Devuelve un hashtable con la información del panel.
	 * 
	 * @return Hashtable
	 */
	public final Hashtable collectData() {

		Hashtable data = new Hashtable();
		String date = dayField.getText() + "/" + monthField.getText() + "/" + yearField.getText();
		data.put(new Integer(Model6502.casilla2.intValue()), date);
		if (!officeCombo.getText().equals(Utilidades.getLabel("combo.seleccionar"))) {
			// The office is stored under key 9991112, only when a real entry is selected.
			data.put(new Integer(9991112), officeCombo.getText());
		}
		return data;
	}

	/**
	 * Rellena los campos con los datos.
	 * 
	 * @param data
	 *            Datos
	 */
	public final void fillData(Hashtable data) {

		if (data.get(new Integer(Model6502.casilla2.intValue())) != null) {

			String date = (String) data.get(new Integer(Model6502.casilla2.intValue()));
			// The limit of 3 keeps any extra slashes inside the year; a date with fewer than two
			// slashes throws here.
			String[] dateElements = date.split("/", 3);

			dayField.setText(dateElements[0]);
			monthField.setText(dateElements[1]);
			yearField.setText(dateElements[2]);

			boolean isValid = false;
			String fecha = (String) data.get(new Integer(Model6502.casilla2.intValue()));
			// Only a full 10-character date (dd/mm/yyyy) can lock the fields.
			if (fecha.length() == 10) {
				try {
					Utilidades.validateDate(fecha, 2);
					isValid = true;

				} catch (Exception e) {

				}
			}

			// Una fecha valida ya no se puede editar
			if (isValid) {
				dayField.setEnabled(false);
				monthField.setEnabled(false);
				yearField.setEnabled(false);
			}
		}

		if (data.get(new Integer(9991112)) != null) {
			String tmp = (String) data.get(new Integer(9991112));
			// Takes the three characters before the last one, e.g. "X (123)" gives "123".
			String local = tmp.substring(tmp.length() - 4, tmp.length() - 1);
			local = Utilidades.normalizeCode(local);
			Utilidades.selectCombo(officeCombo, local);
		}
	}

	/**
	 * Resetea el panel.
	 */
	public final void reset() {

		officeCombo.select(0);
		// Locked date fields keep their value on reset; only the office combo is cleared.
		if (dayField.isEnabled()) {
			dayField.setText("");
			monthField.setText("");
			yearField.setText("");
		}
	}

	/**
	 * Devuelve la oficina seleccionada.
	 * 
	 * @return String
	 */
	public final String getSelectedOffice() {

		String result = "";
		// Index 0 is the placeholder, so an empty string means no office selected.
		if (officeCombo.getSelectionIndex() > 0) {
			result = officeCombo.getText();
		}

		return result;
	}
}
