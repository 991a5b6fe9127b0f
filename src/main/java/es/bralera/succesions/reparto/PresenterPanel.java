/*
 * Builds the form for the presenter's identity, address and contact data, checks it, and converts
 * it to and from a Hashtable keyed by integer box numbers. The constructor adds each label and
 * input through the FormPanel helpers and wires three kinds of listener. Several text fields
 * report to this panel, which upper-cases them on Enter. The province combo reports to
 * ProvinceComboListener, which refills the locality combo. The reset button reports to
 * PresenterResetListener, which calls reset. Callers use checkInput to get error messages,
 * collectData to read the form and fillData to load it; fillData and reset keep province and
 * locality in step.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Panel con la información del presentador.
 */
public final class PresenterPanel extends FormPanel implements SelectionListener {

	/** Num. Identificación Fiscal. */
	private Text nifField = null;
	/** Apellidos. */
	private Text surnamesField = null;
	/** Siglas de la via. */
	private Combo acronymCombo = null;
	/** Nombre de la calle. */
	private Text streetNameField = null;
	/** Numero de la vivienda */
	private Text numberField = null;
	/** Letra de la vivienda. */
	private Text letterField = null;
	/** Escalera */
	private Text stairField = null;
	/** Piso de la vivienda. */
	private Text floorField = null;
	/** Puerta de la vivienda. */
	private Text doorField = null;
	/** Codigo postal. */
	private Text postalCodeField = null;
	/** Fax */
	private Text faxField = null;
	/** Localidades. */
	Combo localityCombo = null;
	/** Provincias. */
	Combo provinceCombo = null;
	/** Telefono */
	private Text phoneField = null;
	/** Contador no utilizado. */
	private int unusedCounter = 0;
	/** Boton de reset */
	private Button resetButton = null;
	/** Boton no utilizado.. */
	private Button spareButton = null;

	/**
	 * Constructor
	 *
	 * @param parent
	 *            Elemento padre.
	 * @param listener
	 *            Listener de seleccion.
	 */
	public PresenterPanel(Composite parent, SelectionListener listener) {

		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "presentador.titulo"));
		setBounds(new Rectangle(10, 65, 740, 220));

		String language = Utilidades.getLanguage();

		// NIF
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.NIF"), boldFont);

		// Campo NIF (Input)
		nifField = addFilteredTextField(9, true, 3, true);
		// Keeps the NIF field's position and height and widens it by 5 pixels.
		nifField.setBounds(nifField.getBounds().x, nifField.getBounds().y, nifField.getBounds().width + 5,
				nifField.getBounds().height);
		// Registering this panel routes the field's default-selection event to
		// widgetDefaultSelected, which upper-cases its text.
		nifField.addSelectionListener(this);

		// Apellidos:
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Apellidos"), boldFont);

		// Campo de texto
		surnamesField = addFilteredTextField(50, false, 8, true);
		surnamesField.addSelectionListener(this);

		// Siglas de la vía pública
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Siglas"), boldFont);

		// Combo selección de siglas
		acronymCombo = addSubjectCombo(true, false);

		// Nombre de la calle
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Nombrevia"), boldFont);

		// Nombrevia
		streetNameField = addFilteredTextField(40, false, 8, false);
		streetNameField.addSelectionListener(this);

		// Numero
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Numero"), boldFont);

		// Numero
		numberField = addFilteredTextField(3, true, 2, false);

		// Letra
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Letra"), boldFont);

		// Letra
		letterField = addFilteredTextField(1, true, 1, false);
		letterField.addSelectionListener(this);

		// Escalera
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Escalera"), boldFont);

		// Escalera
		stairField = addFilteredTextField(2, true, 3, false);
		stairField.addSelectionListener(this);

		// Piso
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Piso"), boldFont);

		// Piso
		floorField = addFilteredTextField(3, true, 2, false);

		// Puerta
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Puerta"), boldFont);

		// Puerta
		doorField = addFilteredTextField(2, false, 3, false);
		doorField.addSelectionListener(this);
		// Telefono
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Telefono"), boldFont);

		// Telefono
		phoneField = addFilteredTextField(9, true, 2, true);

		// fax
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Fax"), boldFont);

		// Fax
		faxField = addFilteredTextField(9, false, 2, false);

		// Provincia
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Provincia"), boldFont);

		// Selección de provincia
		provinceCombo = addConceptCombo(true, false);
		// Changing the province makes ProvinceComboListener parse the code from the combo text and
		// refill localityCombo for that code.
		provinceCombo.addSelectionListener(new ProvinceComboListener(this));

		// Localidad
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.Localidad"), boldFont);

		// Created empty; its items come from fillConceptCombo, called by the province listener,
		// fillData and reset.
		localityCombo = addEmptyCombo(true, false);

		// Código postal
		// Texto etiqueta descriptiva
		addLabel(Utilidades.getMessage(language, "presentador.CP"), boldFont);

		postalCodeField = addFilteredTextField(5, true, 2, false);

		FormPanel.addHelpIcon(this, "ayuda5.menu.1.2");
		// Boton de reset
		resetButton = new Button(this, SWT.NONE);

		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);
		// With the bounds set above (740 by 220), the button sits at x = 740 - 105 = 635 and y =
		// 220 - 30 = 190.
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
				LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new PresenterResetListener(this));
	}

	/**
	 * Valida los datos antes de salvar el fichero.
	 *
	 * @return Vector
	 */
	public final Vector checkInput() {

		// Each failed check appends one readable message, so an empty vector means every check
		// passed.
		Vector errors = new Vector();

		// NIF
		if (nifField.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla40") + " : " + Utilidades.getLabel("error.002"));
		} else {
			try {
				// A false result adds a generic message, while an exception adds the field label
				// plus the exception's own message.
				if (!Utilidades.isValidIdentifier(nifField.getText(), true)) {
					errors.add(Utilidades.getLabel("error.208"));
				}
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla40") + " : " + e.getMessage());
			}
		}

		// Apellidos
		if (surnamesField.getText().equals(""))
			errors.add(Utilidades.getLabel("casilla41") + " : " + Utilidades.getLabel("error.002"));

		// Telefono
		if (phoneField.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla49") + " : " + Utilidades.getLabel("error.002"));

		} else {
			try {
				// hasNineChars reports failure only by throwing, so its return value is not used
				// and the catch block records the error.
				Utilidades.hasNineChars(phoneField.getText());

			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla49") + " : " + e.getMessage());
			}
		}

		// FAX
		if (!faxField.getText().equals("")) {
			// The fax is optional and is checked only when something has been typed.
			try {
				Utilidades.hasNineChars(faxField.getText());

			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla53") + " : " + e.getMessage());
			}
		}

		// CP
		if (!postalCodeField.getText().equals("")) {

			// A postal code shorter than five characters fails here and skips the province
			// comparison; a longer one is compared only when a province has been chosen.
			if (postalCodeField.getText().length() < 5) {
				errors.add(Utilidades.getLabel("casilla52") + " : " + Utilidades.getLabel("error.021"));
			} else if (!provinceCombo.getText().equals(Utilidades.getLabel("combo.seleccionar"))) {
				String provinceCods = postalCodeField.getText().substring(0, 2);
				// Takes the two characters just before the last one of the province text; for
				// example, a text ending in "28)" gives "28", which must equal the first two
				// digits of the postal code.
				String provinceLabel = provinceCombo.getText().substring(provinceCombo.getText().length() - 3,
						provinceCombo.getText().length() - 1);
				if (!provinceCods.equals(provinceLabel)) {
					errors.add(Utilidades.getLabel("casilla18") + ": " + Utilidades.getLabel("error.022"));
				}
			}
		}
		return errors;
	}

	/**
	 * devuelve la información del registro presentador.
	 *
	 * @return Hashtable
	 */
	public final Hashtable collectData() {

		// Only fields with content are stored, so a missing key means the field was empty, and
		// fillData treats it the same way.
		Hashtable data = new Hashtable();

		// NIF
		if (!("".equals(nifField.getText()))) {
			data.put(new Integer(Model6502.casilla5.intValue()), nifField.getText().toUpperCase());
		}

		// Apelllidos
		if (!("".equals(surnamesField.getText()))) {
			data.put(new Integer(Model6502.casilla6.intValue()), surnamesField.getText().toUpperCase());
		}

		// Siglas de la vía pública
		if (acronymCombo.getSelectionIndex() > 0) {
			// Index 0 of the acronym combo is never stored, so only a real selection produces this
			// entry.
			data.put(new Integer(7), acronymCombo.getText().toUpperCase());
		}

		// Nombre de la vía pública
		if (!("".equals(streetNameField.getText()))) {
			data.put(new Integer(Model6502.casilla8.intValue()), streetNameField.getText().toUpperCase());
		}

		// Número
		if (!("".equals(numberField.getText()))) {
			data.put(new Integer(Model6502.casilla9.intValue()), numberField.getText());
		}

		// Letra
		if (!("".equals(letterField.getText()))) {
			data.put(new Integer(Model6502.casilla10.intValue()), letterField.getText().toUpperCase());
		}

		// Escalera
		if (!("".equals(stairField.getText()))) {
			data.put(new Integer(Model6502.casilla11.intValue()), stairField.getText().toUpperCase());
		}

		// Piso
		if (!("".equals(floorField.getText()))) {
			data.put(new Integer(Model6502.casilla12.intValue()), floorField.getText());
		}

		// Puerta
		if (!("".equals(doorField.getText()))) {
			data.put(new Integer(Model6502.casilla13.intValue()), doorField.getText().toUpperCase());
		}

		// Telefono
		if (!("".equals(phoneField.getText()))) {
			data.put(new Integer(Model6502.casilla14.intValue()), phoneField.getText());
		}

		// FAX
		if (!("".equals(faxField.getText()))) {
			data.put(new Integer(Model6502.casilla15.intValue()), faxField.getText());
		}

		// Localidad
		if (!("".equals(localityCombo.getText()))) {
			data.put(new Integer(Model6502.casilla16.intValue()), localityCombo.getText());
		}

		// Provincia
		if (!("".equals(provinceCombo.getText()))) {
			// The province combo's full displayed text is stored, which is the form that fillData
			// and checkInput later slice to get the code.
			data.put(new Integer(Model6502.casilla17.intValue()), provinceCombo.getText());
		}

		// CP
		if (!("".equals(postalCodeField.getText()))) {
			data.put(new Integer(Model6502.casilla18.intValue()), postalCodeField.getText());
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

		// A missing key clears the field to "", so loading one record overwrites all of the
		// previous record's values.
		nifField.setText((data.get(new Integer(Model6502.casilla5.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla5.intValue())) : "");
		surnamesField.setText((data.get(new Integer(Model6502.casilla6.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla6.intValue())) : "");

		if (data.get(new Integer(Model6502.casilla7.intValue())) != null) {
			String tmp = (String) data.get(new Integer(Model6502.casilla7.intValue()));
			// Selects the acronym by the two characters just before the last one of the stored
			// text, so the stored value must be at least three characters long.
			String local = tmp.substring(tmp.length() - 3, tmp.length() - 1);
			Utilidades.selectCombo(acronymCombo, local);
		}

		streetNameField.setText((data.get(new Integer(Model6502.casilla8.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla8.intValue())) : "");
		numberField.setText((data.get(new Integer(Model6502.casilla9.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla9.intValue())) : "");
		letterField.setText((data.get(new Integer(Model6502.casilla10.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla10.intValue())) : "");
		stairField.setText((data.get(new Integer(Model6502.casilla11.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla11.intValue())) : "");
		floorField.setText((data.get(new Integer(Model6502.casilla12.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla12.intValue())) : "");
		doorField.setText((data.get(new Integer(Model6502.casilla13.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla13.intValue())) : "");
		phoneField.setText((data.get(new Integer(Model6502.casilla14.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla14.intValue())) : "");
		faxField.setText((data.get(new Integer(Model6502.casilla15.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla15.intValue())) : "");
		provinceCombo.setText((data.get(new Integer(Model6502.casilla17.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla17.intValue())) : "");

		if (data.get(new Integer(Model6502.casilla16.intValue())) != null) {

			String tmp = provinceCombo.getText();
			String local = tmp.substring(tmp.length() - 3, tmp.length() - 1);
			// Refills the localities for the parsed province code; the code must be numeric, or
			// Integer.parseInt throws NumberFormatException.
			fillConceptCombo(localityCombo, Integer.parseInt(local));
			// If the stored locality is not among the refilled items, indexOf returns -1, which
			// SWT's select ignores, and the combo shows no selection.
			localityCombo.select(localityCombo.indexOf((String) data.get(new Integer(Model6502.casilla16.intValue()))));
		}

		postalCodeField.setText((data.get(new Integer(Model6502.casilla18.intValue())) != null) ? (String) data.get(new Integer(Model6502.casilla18.intValue())) : "");
	}

	/**
	 * Resetea los campos.
	 */
	public final void reset() {

		nifField.setText("");
		letterField.setText("");
		localityCombo.select(0);
		surnamesField.setText("");
		stairField.setText("");
		// The province index 7 and the locality fill code 7 on the next line go together; change
		// both if the default province changes.
		provinceCombo.select(7);
		fillConceptCombo(localityCombo, 7);
		acronymCombo.select(0);
		floorField.setText("");
		postalCodeField.setText("");
		streetNameField.setText("");
		doorField.setText("");
		faxField.setText("");
		numberField.setText("");
		phoneField.setText("");
	}

	/**
	 * Devuelve el nif del registro.
	 *
	 * @return String
	 */
	public final String getNif() {

		// Upper-cased here just as collectData upper-cases it, so a comparison gives the same
		// result whatever case was typed.
		return nifField.getText().toUpperCase();
	}

	/**
	 * Invocada cuando se pulsa el icono de ayuda.
	 *
	 * @param arg0
	 *            evento
	 */
	public final void widgetSelected(SelectionEvent arg0) {

		// Only events with no source open the help; selection events from the registered text
		// fields have a source and are ignored.
		if (arg0.getSource() == null) {
			try {
				AyudaDialog.showHelp("ayuda5.menu.1.2");
			} catch (Exception e) {
				// If the help cannot be shown, a message dialog reports it using the error.250 and
				// error.270 message texts.
				MessageDialog della =new MessageDialog(getShell());
				String msg = Utilidades.getMessage(Utilidades.getLanguage(), "error.270");
				della.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), msg, 2);
			}
		}
	}

	/**
	 * Es invocada en el caso de que se realice una accion por defecto sobre los
	 * campos de entrada. Por defecto, la accion se realiza sobre el ENTER.
	 *
	 * @param arg0
	 *            evento
	 */
	public final void widgetDefaultSelected(SelectionEvent arg0) {

		try {
			// Each branch upper-cases only the field that raised the event and returns; the
			// number, floor, phone, fax and postal code fields were never registered, so they
			// never reach this method.
			if (arg0.getSource() == nifField) {
				nifField.setText(nifField.getText().toUpperCase());
				return;
			}
			if (arg0.getSource() == surnamesField) {
				surnamesField.setText(surnamesField.getText().toUpperCase());
				return;
			}
			if (arg0.getSource() == streetNameField) {
				streetNameField.setText(streetNameField.getText().toUpperCase());
				return;
			}
			if (arg0.getSource() == letterField) {
				letterField.setText(letterField.getText().toUpperCase());
				return;
			}

			if (arg0.getSource() == stairField) {
				stairField.setText(stairField.getText().toUpperCase());
				return;
			}
			if (arg0.getSource() == doorField) {
				doorField.setText(doorField.getText().toUpperCase());
				return;
			}

		} catch (Exception e) {
			// Any failure while rewriting a field's text is shown to the user in a dialog with the
			// error.300 message instead of being thrown further.
			MessageDialog della =new MessageDialog(getShell());
			String msg = Utilidades.getMessage(Utilidades.getLanguage(), "error.300");
			della.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), msg, 2);

		}
	}

}
