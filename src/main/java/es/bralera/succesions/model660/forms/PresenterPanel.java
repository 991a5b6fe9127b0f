/*
 * Collects the presenter's identifier, name, address and contact details, and converts them to and
 * from a table with integer keys 5 to 18. Most inputs are text fields; road type, province and
 * town are combos. Choosing a province triggers TownUpdateListener, which refills the town combo
 * from a two-character code sliced from the province text. validate checks the required and format
 * rules and returns localized messages. getData builds the table with uppercased values, and
 * setData reloads it, deriving combo selections from the same code slice. The title decides which
 * help topic is used, and the reset button calls clearFields through PresenterResetListener.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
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

public final class PresenterPanel extends FormPanel implements
		SelectionListener {
	private Text nifText = null;

	private Text surnamesText = null;

	private Combo acronymCombo = null;

	private Text roadNameText = null;

	private Text numberText = null;

	private Text letterText = null;

	private Text stairwellText = null;

	private Text floorText = null;

	private Text doorText = null;

	private Text phoneText = null;

	private Text faxText = null;

	/**
	 * Package-visible so TownUpdateListener can read the province text and refill the town combo.
	 */
	Combo townCombo = null;
	Combo provinceCombo = null;

	private Text postalCodeText = null;

	private int spareIndex = 0;

	private Button resetButton = null;
	private Button extraButton = null;

	/**
	 * The title passed to FormPanel, kept so the constructor and widgetSelected can pick the
	 * matching help topic.
	 */
	private String title;
	
	/**
	 * Always passes the presenter title, which later selects the presenter help topic.
	 */
	public PresenterPanel(Composite parent, SelectionListener expander) {
		this(parent, expander, Utilidades.getMessage(Utilidades.getLanguage(),
				"presentador.titulo"));
	}

	private PresenterPanel(Composite parent, SelectionListener expander,
			String title) {
		super(parent, title);
		this.title = title;
		// Bounds are fixed before any field is added, and the reset button at the end is
		// positioned from them.
		this.setBounds(new Rectangle(10, 65, 740, 220));
		String lang = Utilidades.getLanguage();
		this.addLabel(Utilidades.getMessage(lang, "presentador.NIF"),
				this.boldFont);
		this.nifText = this.addFilteredTextField(9, true, 3, true);
		// Widens the NIF field by 5 px after FormPanel has placed it, keeping its position and
		// height.
		nifText.setBounds(nifText.getBounds().x, nifText.getBounds().y, nifText
				.getBounds().width + 5, nifText.getBounds().height);
		// Each text field registers the panel so that widgetDefaultSelected can uppercase its
		// content.
		nifText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Apellidos"),
				this.boldFont);
		this.surnamesText = this.addFilteredTextField(50, false, 8, true);
		surnamesText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Siglas"),
				this.boldFont);
		// Road type combo; getData treats index 0 as no choice.
		this.acronymCombo = this.addSubjectCombo(true, false);
		this.acronymCombo.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Nombrevia"),
				this.boldFont);
		this.roadNameText = this.addFilteredTextField(40, false, 8, false);
		roadNameText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Numero"),
				this.boldFont);
		this.numberText = this.addFilteredTextField(3, true, 2, false);
		this.numberText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Letra"),
				this.boldFont);
		this.letterText = this.addFilteredTextField(1, true, 1, false);
		letterText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Escalera"),
				this.boldFont);
		this.stairwellText = this.addFilteredTextField(2, true, 3, false);
		stairwellText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Piso"),
				this.boldFont);
		this.floorText = this.addFilteredTextField(3, true, 2, false);
		floorText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Puerta"),
				this.boldFont);
		this.doorText = this.addFilteredTextField(2, false, 3, false);
		doorText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Telefono"),
				this.boldFont);
		this.phoneText = this.addFilteredTextField(9, true, 2, true);
		phoneText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Fax"),
				this.boldFont);
		this.faxText = this.addFilteredTextField(9, false, 2, false);
		faxText.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.Provincia"),
				this.boldFont);
		this.provinceCombo = this.addConceptCombo(true, false);
		// TownUpdateListener is added while townCombo is still null. It reads that field only when
		// a province is chosen later, by which time the combo created below exists.
		provinceCombo.addSelectionListener(new TownUpdateListener(this));
		this.addLabel(Utilidades.getMessage(lang, "presentador.Localidad"),
				this.boldFont);
		// The town combo starts empty. It is filled on province selection, in setData and in
		// clearFields.
		this.townCombo = this.addEmptyCombo(true, false);
		townCombo.addSelectionListener(this);
		// The panel also listens to both combos, but its widgetSelected acts only on events with a
		// null source.
		provinceCombo.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(lang, "presentador.CP"),
				this.boldFont);
		this.postalCodeText = this.addFilteredTextField(5, true, 2, false);
		postalCodeText.addSelectionListener(this);

		// Iconos de Ayuda
		if (this.title.equals(Utilidades.getMessage(Utilidades.getLanguage(),
				"presentador.titulo"))) {
			FormPanel.addHelpIcon(this, "ayuda5.menu.1.2");
		} else if (this.title.equals(Utilidades.getMessage(Utilidades
				.getLanguage(), "declarante.titulo"))) {
			FormPanel.addHelpIcon(this, "ayuda3.menu.1.2");
		}

		// Botón de resetear
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
				"boton.reset"));
		resetButton.setBackground(this.mediumBlue);
		// With the 740x220 bounds the reset button lands at x 635, y 190.
		resetButton.setBounds(this.getBounds().width - 105,
				this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
				LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new PresenterResetListener(this));
	}

	/**
	 * Valida la información contenida en el panel.
	 */
	public final Vector validate() {
		Vector errors = new Vector();

		// El NIF es obligatorio y válido.
		if (nifText.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla40") + " : "
					+ Utilidades.getLabel("error.002"));
		} else {
			try {
				// An identifier that the check rejects gives error.208 alone, without a field
				// label. An exception thrown by the check is reported under the casilla40 label
				// with its message.
				if (!Utilidades.isValidIdentifier(nifText.getText(), true)) {
					errors.add(Utilidades.getLabel("error.208"));
				}
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla40") + " : "
						+ e.getMessage());
			}
		}

		// Los apellidos son obligatorios.
		if (surnamesText.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla41") + " : "
					+ Utilidades.getLabel("error.002"));
		}

		// El teléfono es obligatorio
		if (phoneText.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla49") + " : "
					+ Utilidades.getLabel("error.002"));
		} else {
			try {
				// hasNineChars reports a bad value by throwing, and its message becomes the error
				// text under the casilla49 label.
				Utilidades.hasNineChars(phoneText.getText());
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla49") + " : "
						+ e.getMessage());
			}
		}

		// El fax no es obligatorio, pero sólo admite 9 dígitos.
		if (!faxText.getText().equals("")) {
			try {
				// Same nine-character check as the phone, run only when a fax was entered and
				// reported under the casilla15 label.
				Utilidades.hasNineChars(faxText.getText());
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla15") + " : "
						+ e.getMessage());
			}
		}

		// El código postal no es obligatorio, pero si se introduce debe
		// coresponderse con la provincia.
		if (!postalCodeText.getText().equals("")) {
			// A code shorter than 5 characters is rejected before any slicing, so substring(0, 2)
			// below always has enough characters.
			if (postalCodeText.getText().length() < 5) {
				errors.add(Utilidades.getLabel("casilla52") + " : "
						+ Utilidades.getLabel("error.021"));
			} else if (!provinceCombo.getText().equals(
					Utilidades.getLabel("combo.seleccionar"))) {
				// When a province is chosen, the first two postal code characters must equal the
				// two characters just before the last one of the province text. For a text ending
				// in "(28)" the slice is "28", so "28001" passes and "08001" fails. A mismatch is
				// reported under the casilla18 label.
				if (!postalCodeText.getText().substring(0, 2).equals(
						provinceCombo.getText().substring(
								provinceCombo.getText().length() - 3,
								provinceCombo.getText().length() - 1))) {
					errors.add(Utilidades.getLabel("casilla18") + ": "
							+ Utilidades.getLabel("error.022"));
				}
			}
		}

		return errors;
	}

	/**
	 * Empty text fields are left out of the table, but keys 7 and 16 are always present: they hold
	 * "" when the combo index is 0 or below. Key 17 is written whenever the province text is
	 * non-empty, including the text of the combo.seleccionar label. Every stored value is
	 * uppercased.
	 */
	public final Hashtable getData() {
		Hashtable subpartTable = new Hashtable();

		if (!"".equals(this.nifText.getText())) {
			subpartTable.put(new Integer(5), this.nifText.getText()
					.toUpperCase());
		}

		if (!"".equals(this.surnamesText.getText())) {
			subpartTable.put(new Integer(6), this.surnamesText.getText()
					.toUpperCase());
		}

		if (this.acronymCombo.getSelectionIndex() > 0) {
			subpartTable.put(new Integer(7), this.acronymCombo.getText()
					.toUpperCase());
		} else {
			subpartTable.put(new Integer(7), "");
		}

		if (!"".equals(this.roadNameText.getText())) {
			subpartTable.put(new Integer(8), this.roadNameText.getText()
					.toUpperCase());
		}

		if (!"".equals(this.numberText.getText())) {
			subpartTable.put(new Integer(9), this.numberText.getText()
					.toUpperCase());
		}

		if (!"".equals(this.letterText.getText())) {
			subpartTable.put(new Integer(10), this.letterText.getText()
					.toUpperCase());
		}

		if (!"".equals(this.stairwellText.getText())) {
			subpartTable.put(new Integer(11), this.stairwellText.getText()
					.toUpperCase());
		}

		if (!"".equals(this.floorText.getText())) {
			subpartTable
					.put(new Integer(12), this.floorText.getText().toUpperCase());
		}

		if (!"".equals(this.doorText.getText())) {
			subpartTable
					.put(new Integer(13), this.doorText.getText().toUpperCase());
		}

		if (!"".equals(this.phoneText.getText())) {
			subpartTable.put(new Integer(14), this.phoneText.getText()
					.toUpperCase());
		}

		if (!"".equals(this.faxText.getText())) {
			subpartTable
					.put(new Integer(15), this.faxText.getText().toUpperCase());
		}

		if (this.townCombo.getSelectionIndex() > 0) {
			subpartTable
					.put(new Integer(16), this.townCombo.getText().toUpperCase());
		} else {
			subpartTable.put(new Integer(16), "");
		}

		if (!"".equals(this.provinceCombo.getText())) {
			subpartTable.put(new Integer(17), this.provinceCombo.getText()
					.toUpperCase());
		}

		if (!"".equals(this.postalCodeText.getText())) {
			subpartTable.put(new Integer(18), this.postalCodeText.getText()
					.toUpperCase());
		}

		return subpartTable;
	}

	/**
	 * Asigna valores a los distintos componentes del panel a partir del
	 * Hashtable recibido como parámetro.
	 */
	public final void setData(Hashtable subpartTable) {
		// Text fields are always overwritten and become empty when their key is missing, so
		// loading a table clears leftovers.
		this.nifText.setText(subpartTable.get(new Integer(5)) != null ? (String) subpartTable
				.get(new Integer(5))
				: "");
		this.surnamesText
				.setText(subpartTable.get(new Integer(6)) != null ? (String) subpartTable
						.get(new Integer(6))
						: "");
		// Preparación del combo de siglas.
		if (!"".equals(subpartTable.get(new Integer(7)))
				&& subpartTable.get(new Integer(7)) != null) {
			// A non-empty key 7 must end in a two-character code followed by one more character,
			// the same slice used for provinces, and Utilidades.selectCombo picks the entry for
			// that code. A missing or empty key leaves the combo unchanged.
			String conceptCode = (String) subpartTable.get(new Integer(7));
			conceptCode = conceptCode.substring(conceptCode.length() - 3,
					conceptCode.length() - 1);
			Utilidades.selectCombo(this.acronymCombo, conceptCode);
		}

		this.roadNameText
				.setText(subpartTable.get(new Integer(8)) != null ? (String) subpartTable
						.get(new Integer(8))
						: "");
		this.numberText
				.setText(subpartTable.get(new Integer(9)) != null ? (String) subpartTable
						.get(new Integer(9))
						: "");
		this.letterText
				.setText(subpartTable.get(new Integer(10)) != null ? (String) subpartTable
						.get(new Integer(10))
						: "");
		this.stairwellText
				.setText(subpartTable.get(new Integer(11)) != null ? (String) subpartTable
						.get(new Integer(11))
						: "");
		this.floorText
				.setText(subpartTable.get(new Integer(12)) != null ? (String) subpartTable
						.get(new Integer(12))
						: "");
		this.doorText
				.setText(subpartTable.get(new Integer(13)) != null ? (String) subpartTable
						.get(new Integer(13))
						: "");
		this.phoneText
				.setText(subpartTable.get(new Integer(14)) != null ? (String) subpartTable
						.get(new Integer(14))
						: "");
		this.faxText
				.setText(subpartTable.get(new Integer(15)) != null ? (String) subpartTable
						.get(new Integer(15))
						: "");

		// Combo de provincia.
		if (subpartTable.get(new Integer(17)) != null) {
			// A missing key 17 leaves the province selection unchanged; otherwise its code slice
			// drives Utilidades.selectCombo.
			String provinceCode = (String) subpartTable.get(new Integer(17));
			provinceCode = provinceCode.substring(provinceCode.length() - 3,
					provinceCode.length() - 1);
			Utilidades.selectCombo(this.provinceCombo, provinceCode);
		}

		// Combo de localidad.
		if (subpartTable.get(new Integer(16)) != null) {
			// The town is restored after the province because its list is rebuilt from the current
			// province text. That text must end in two digits and one more character, or parseInt
			// throws. The town is then looked up by exact text among the refilled entries.
			String provinceCode = this.provinceCombo.getText();
			provinceCode = provinceCode.substring(provinceCode.length() - 3,
					provinceCode.length() - 1);
			this.fillConceptCombo(this.townCombo, Integer
					.parseInt(provinceCode));
			this.townCombo.select(this.townCombo
					.indexOf((String) subpartTable.get(new Integer(16))));
		}

		this.postalCodeText
				.setText(subpartTable.get(new Integer(18)) != null ? (String) subpartTable
						.get(new Integer(18))
						: "");
	}

	/**
	 * Empties every text field and resets the combos. The road type goes to index 0, and the town
	 * combo to index 0 before its list is refilled for code 7. The province is set to index 7
	 * directly; a programmatic select fires no selection event, so TownUpdateListener does not run
	 * here.
	 */
	public final void clearFields() {
		// Borramos el contenido de los campos.
		this.nifText.setText("");
		this.letterText.setText("");
		this.townCombo.select(0);
		this.surnamesText.setText("");
		this.stairwellText.setText("");
		this.provinceCombo.select(7);
		this.fillConceptCombo(this.townCombo, 7);
		this.acronymCombo.select(0);
		this.floorText.setText("");
		this.postalCodeText.setText("");
		this.roadNameText.setText("");
		this.doorText.setText("");
		this.numberText.setText("");
		this.phoneText.setText("");
		this.faxText.setText("");
	}

	/**
	 * Devuelve el contenido del campo NIF.
	 */
	public final String getNif() {
		// Uppercased in the same way as key 5 in getData, so callers see the stored form.
		return this.nifText.getText().toUpperCase();
	}

	// Efectos de botones.
	public final void widgetSelected(SelectionEvent se) {
		try {
			// Un evento sin origen muestra la ayuda.
			if (se.getSource() == null) {
				// Chooses the help topic by title, using the same rule as the help icon in the
				// constructor.
				if (this.title.equals(Utilidades.getMessage(Utilidades
						.getLanguage(), "presentador.titulo"))) {
					AyudaDialog.showHelp("ayuda5.menu.1.2");
				} else if (this.title.equals(Utilidades.getMessage(Utilidades
						.getLanguage(), "declarante.titulo"))) {
					AyudaDialog.showHelp("ayuda3.menu.1.2");
				}
			}
		} catch (Exception e) {
			// A failure while opening help is shown in a dialog with error.250 and error.270.
			MessageDialog mDialog = new MessageDialog(this.getShell());
			mDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.270"), 2);
		}
	}

	/* Evento que convierte las cadenas a mayúsculas. */
	public final void widgetDefaultSelected(SelectionEvent arg0) {
		try {
			// A default selection, such as Enter in a single-line field, rewrites the source
			// widget's text in upper case. A source not listed here is ignored.
			if (arg0.getSource() == this.nifText) {
				this.nifText.setText(this.nifText.getText().toUpperCase());
			} else if (arg0.getSource() == this.surnamesText) {
				this.surnamesText.setText(this.surnamesText.getText()
						.toUpperCase());
			} else if (arg0.getSource() == this.acronymCombo) {
				this.acronymCombo.setText(this.acronymCombo.getText()
						.toUpperCase());
			} else if (arg0.getSource() == this.roadNameText) {
				this.roadNameText.setText(this.roadNameText.getText()
						.toUpperCase());
			} else if (arg0.getSource() == this.numberText) {
				this
						.numberText
						.setText(this.numberText.getText().toUpperCase());
			} else if (arg0.getSource() == this.letterText) {
				this.letterText
						.setText(this.letterText.getText().toUpperCase());
			} else if (arg0.getSource() == this.stairwellText) {
				this.stairwellText.setText(this.stairwellText.getText()
						.toUpperCase());
			} else if (arg0.getSource() == this.floorText) {
				this.floorText.setText(this.floorText.getText().toUpperCase());
			} else if (arg0.getSource() == this.doorText) {
				this.doorText.setText(this.doorText.getText().toUpperCase());
			} else if (arg0.getSource() == this.phoneText) {
				this.phoneText.setText(this.phoneText.getText().toUpperCase());
			} else if (arg0.getSource() == this.faxText) {
				this.faxText.setText(this.faxText.getText().toUpperCase());
			} else if (arg0.getSource() == this.townCombo) {
				this
						.townCombo
						.setText(this.townCombo.getText().toUpperCase());
			} else if (arg0.getSource() == this.provinceCombo) {
				this.provinceCombo.setText(this.provinceCombo.getText()
						.toUpperCase());
			} else if (arg0.getSource() == this.postalCodeText) {
				this.postalCodeText.setText(this.postalCodeText.getText()
						.toUpperCase());
			}

		} catch (Exception e) {
			// Any exception while rewriting is reported in a dialog with error.250 and error.300
			// instead of leaving the handler.
			MessageDialog mDialog = new MessageDialog(this.getShell());
			mDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.300"), 2);
		}
	}
}
