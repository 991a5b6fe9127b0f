/*
 * Builds and drives the entry form for one property record of type "A": residence flag, nature and
 * title-key combos each mirrored into a read-only code field, situation text, percentage, value,
 * and a location given either as a cadastral reference or as province, municipality, polygon and
 * parcel. The two location checks act as an exclusive pair, and widgetSelected switches which
 * group of fields is enabled and clears the other. validate collects error messages, toBean turns
 * the widgets into a DadesBe and loadFrom fills them back, each finishing with the shared handling
 * in AbstractDataForm. ProvinceComboListener refills the municipality combo whenever the user
 * picks a province.
 */
package es.bralera.succesions.model660.forms;

import es.melsano.utilidades.TypeMapper;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.xml.Municipality;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class BienAForm extends AbstractDataForm implements
		SelectionListener {
	// atributos
	private Combo natureCombo = null;
	private Text natureText = null;
	private Text cadastralRefText = null;
	private Text situationText = null;
	/**
	 * After any click on either check, widgetSelected leaves exactly one of cadastralRefCheck and
	 * provinceCheck selected; which one decides the location fields that validate checks.
	 */
	private Button cadastralRefCheck = null;
	private Button provinceCheck = null;
	public Button residenceCheck = null;
	private Label cadastralRefHelp = null;

	/**
	 * Package-private so ProvinceComboListener can read the chosen province and refill
	 * municipalityCombo.
	 */
	Combo provinceCombo = null;
	Combo municipalityCombo = null;
	private Text polygonText = null;
	private Text parcelText = null;

	private int counter = 0;

	public BienAForm(Composite parent, SelectionListener listener) {
		super(parent, listener);
		this.setBounds(new Rectangle(10, 300, 740, 305));
		String language = Utilidades.getLanguage();
		this.residenceCheck = this.addButton("", this.boldFont);
		--this.rowIndex;
		++this.columnIndex;
		this.addLabel(Utilidades.getLabel("datosbien.residencia"), this.boldFont);
		FormPanel.addHelpIconAt(this, 270, 60, 16, 16, "ayuda6.menu.1");
		this.columnIndex += 16;
		this.nextX -= 7;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.naturaleza"),
				this.boldFont);
		this.natureText = this.addTextField(2, true, false);
		this.columnIndex -= 16;
		this.lastWidth = 0;
		this.columnIndex -= 2;
		this.natureCombo = this.addJurisdictionCombo(false, true);
		this.natureCombo.setLocation(this.natureCombo.getLocation().x - 13,
				this.natureCombo.getLocation().y);
		++this.columnIndex;
		this.natureText.setEditable(false);
		this.natureCombo.addSelectionListener(this);
		// Selecting by program fires no event, so the first nature's code is copied into
		// natureText by hand.
		this.natureCombo.select(0);
		this.natureText.setText(Utilidades.getComboCode(
				this.natureCombo, 0));
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.situacion"),
				this.boldFont);
		this.situationText = this.addFilteredTextField(35, true, 8, true);
		// Text fields register this form for default selection: pressing Enter in them upper-cases
		// their content in widgetDefaultSelected.
		this.situationText.addSelectionListener(this);
		++this.columnIndex;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.porcentaje"),
				this.boldFont);
		this.percentIntText = this.addTextFieldFull(3, true, 2, 0, 131072,
				false);
		this.columnIndex -= 2;
		this.addLabel(",", this.boldFont);
		this.percentDecText = this.addFilteredTextField(2, false, 2, false);
		++this.columnIndex;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.clavetitulo"),
				this.boldFont);
		this.clauTitolText = this.addTextField(2, true, false);
		this.lastWidth = 0;
		--this.columnIndex;
		this.typeCombo = this.addNationalityCombo(false, true);
		this.typeCombo.setLocation(this.typeCombo.getLocation().x - 13,
				this.typeCombo.getLocation().y);
		this.clauTitolText.setEditable(false);
		++this.columnIndex;
		++this.rowIndex;
		this.cadastralRefCheck = this.addButton(
				Utilidades.getMessage(language, "blanco"), this.boldFont);
		// The form starts in cadastral-reference mode: this check on, the province check off, and
		// the province group disabled further down.
		this.cadastralRefCheck.setSelection(true);
		this.cadastralRefCheck.addSelectionListener(this);
		--this.rowIndex;
		++this.columnIndex;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.refCatastral"),
				this.boldFont);
		this.cadastralRefText = this.addFilteredTextField(20, false, 3, false);
		this.cadastralRefText.setBackground(this.lightBlue);
		this.cadastralRefText.addSelectionListener(this);
		this.cadastralRefHelp = this.addLabel(Utilidades.getMessage(language,
				"datosbien.ayuda.refcat"), this.textFont);
		int help_width = this.cadastralRefHelp.getBounds().width;
		if (Utilidades.getFontLevel() == 1
				|| Utilidades.getFontLevel() == 2
				|| Utilidades.getFontLevel() == 4) {
			this.cadastralRefHelp.setBounds(370, 160, help_width, 15);
		} else {
			this.cadastralRefHelp.setBounds(325, 160, help_width, 15);
		}
		FormPanel.addHelpIconAt(this, 560, 159, 16, 16, "ayuda9.menu.2");
		--this.columnIndex;
		this.provinceCheck = this.addButton(Utilidades.getMessage(language,
				"blanco"), this.boldFont);
		this.provinceCheck.setSelection(false);
		this.provinceCheck.addSelectionListener(this);
		--this.rowIndex;
		++this.columnIndex;
		this.addLabel(
				Utilidades.getMessage(language, "causante.Provincia"),
				this.boldFont);
		this.provinceCombo = this.addConceptCombo(true, false);
		// Index 7 is also what widgetSelected selects whenever it switches location mode; clear
		// uses index 0 instead.
		this.provinceCombo.select(7);
		this.provinceCombo
				.setSize(Utilidades.isMac() ? 110 : 100, LayoutConstants.comboHeight);
		// A province picked by the user refills municipalityCombo through ProvinceComboListener.
		this.provinceCombo.addSelectionListener(new ProvinceComboListener(this));
		this.columnIndex -= 5;
		if (Utilidades.getFontLevel() == 1 || 4 == Utilidades.getFontLevel()) {
			--this.columnIndex;
		}
		this.addLabel(
				Utilidades.getMessage(language, "causante.Localidad"),
				this.boldFont);
		this.municipalityCombo = this.addEmptyCombo(true, false);
		this.municipalityCombo
				.setSize(Utilidades.isMac() ? 130 : 100, LayoutConstants.comboHeight);
		this.municipalityCombo.addSelectionListener(this);
		if (Utilidades.getFontLevel() == 1) {
			++this.columnIndex;
		} else if (Utilidades.getFontLevel() == 4) {
			this.columnIndex += 2;
		}
		++this.columnIndex;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.poligono"),
				this.boldFont);
		this.polygonText = this.addFilteredTextField(3, true, 3, false);
		this.polygonText.addSelectionListener(this);
		this.columnIndex += 2;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.parcela"),
				this.boldFont);
		this.parcelText = this.addFilteredTextField(4, false, 3, false);
		this.parcelText.addSelectionListener(this);
		this.provinceCombo.setEnabled(false);
		this.municipalityCombo.setEnabled(false);
		this.polygonText.setEnabled(false);
		this.parcelText.setEnabled(false);
		++this.rowIndex;
		++this.columnIndex;
		this.addLabel(
				Utilidades.getMessage(language, "datosbien.valorBien"),
				this.boldFont);
		this.valueIntText = this.addTextFieldFull(9, true, 2, 0, 131072, true);
		--this.columnIndex;
		if (Utilidades.getFontLevel() == 4) {
			--this.columnIndex;
		}
		this.addLabel(",", this.boldFont);
		this.valueDecText = this.addFilteredTextField(2, false, 2, true);
		++this.columnIndex;
		this.baseY += 15;
		// Called last because it places the reset button from the bounds set above and hooks the
		// typeCombo created above.
		super.initButtons();
		FormPanel.addHelpIcon(this, "ayuda5.menu.3.2");
	}

	/**
	 * Returns error messages, empty when every check passed. Missing required data returns at once
	 * with only error.118; after that, every check runs, so several messages can come back
	 * together.
	 */
	@Override
	public final Vector validate() {
		Vector result;
		result = new Vector();
		// Because && binds tighter than ||, the value counts as missing only when both its parts
		// are blank; selection index 0 of either combo is treated as missing.
		if (this.natureCombo.getSelectionIndex() == 0
				|| this.situationText.getText().trim().equals("")
				|| this.typeCombo.getSelectionIndex() == 0
				|| this.valueIntText.getText().trim().equals("")
				&& this.valueDecText.getText().trim().equals("")) {
			result.add(Utilidades.getLabel("error.118"));
			return result;
		}
		// Neither check selected cannot come from clicking the checks, but loadFrom can produce it
		// from a bean with both flags false.
		if (!this.cadastralRefCheck.getSelection()
				&& !this.provinceCheck.getSelection()) {
			result.add(Utilidades.getLabel("error.206"));
		}
		if (this.cadastralRefCheck.getSelection()) {
			if ("".equals(this.cadastralRefText.getText())) {
				result.add(Utilidades.getLabel("error.036"));
			} else {
				TypeMapper mapper = new TypeMapper();
				// The reference must be exactly 20 characters; upper-cased, it is cut into
				// characters 0 to 6, 7 to 13, 14 to 17, 18 and 19, and TypeMapper.validate must
				// return 1. Any other length gives error.191 without that call.
				if (this.cadastralRefText.getText().length() == 20) {
					String province = this.cadastralRefText.getText()
							.toUpperCase().substring(0, 7);
					String municipality = this.cadastralRefText.getText()
							.toUpperCase().substring(7, 14);
					String polygon = this.cadastralRefText.getText()
							.toUpperCase().substring(14, 18);
					String parcel = this.cadastralRefText.getText()
							.toUpperCase().substring(18, 19);
					String dig = this.cadastralRefText.getText().toUpperCase()
							.substring(19, 20);
					int validation;
					if ((validation = mapper.validate(province, municipality,
							polygon, parcel.toCharArray()[0], dig
									.toCharArray()[0])) != 1) {
						result.add(Utilidades.getLabel("error.191"));
					}
				} else {
					result.add(Utilidades.getLabel("error.191"));
				}
			}
		}
		// In province mode municipality, polygon and parcel are checked separately, so up to three
		// messages can be added; the province combo itself is not checked.
		if (this.provinceCheck.getSelection()) {
			if (this.municipalityCombo.getSelectionIndex() == 0) {
				result.add(Utilidades.getLabel("error.112"));
			}
			if (this.polygonText.getText().length() <= 0) {
				result.add(Utilidades.getLabel("error.113"));
			}
			if (this.parcelText.getText().length() <= 0) {
				result.add(Utilidades.getLabel("error.114"));
			}
		}
		// The parts are joined with a '.' and parsed: "0" and "" give "0.", which parses to 0 and
		// adds error.046, while a part such as "1a" makes parseDouble throw and adds error.047.
		if (!this.valueIntText.getText().trim().equals("")
				|| !this.valueDecText.getText().trim().equals("")) {
			try {
				double valor = 0;
				if ((valor = Double.parseDouble(this.valueIntText.getText()
						.trim()
						+ "." + this.valueDecText.getText().trim())) == 0) {
					result.add(Utilidades.getLabel("error.046"));
				}
			} catch (NumberFormatException num_ex) {
				result.add(Utilidades.getLabel("error.047"));
			}
		}
		// The percentage is joined the same way and may not exceed 100: "100" and "50" give 100.5
		// and error.115, while exactly 100 passes.
		if (!this.percentIntText.getText().trim().equals("")
				|| !this.percentDecText.getText().trim().equals("")) {
			try {
				double valor = 0;
				if ((valor = Double
						.parseDouble(this.percentIntText.getText().trim()
								+ "." + this.percentDecText.getText().trim())) > 100) {
					result.add(Utilidades.getLabel("error.115"));
				}
			} catch (NumberFormatException num_ex) {
				result.add(Utilidades.getLabel("error.050"));
			}
		}
		return result;
	}

	/**
	 * Returns the location widgets to cadastral-reference mode with blank text, with the province
	 * combo at index 0, then lets the base class reset type, percentage and value.
	 */
	@Override
	public final void clear() {
		{
			this.residenceCheck.setSelection(false);
			this.natureCombo.select(0);
			this.natureText.setText(Utilidades.getComboCode(
					this.natureCombo, 0));
			this.cadastralRefText.setText("");
			this.cadastralRefText.setBackground(this.lightBlue);
			this.situationText.setText("");
			this.cadastralRefCheck.setSelection(true);
			this.provinceCheck.setSelection(false);
			this.parcelText.setEnabled(false);
			this.parcelText.setBackground(null);
			this.polygonText.setEnabled(false);
			this.polygonText.setBackground(null);
			this.provinceCombo.setEnabled(false);
			this.provinceCombo.setBackground(null);
			this.municipalityCombo.setEnabled(false);
			this.municipalityCombo.setBackground(null);
			this.parcelText.setText("");
			this.polygonText.setText("");
			this.provinceCombo.select(0);
			this.municipalityCombo.select(0);
			super.clear();
		}
	}

	/**
	 * Fills the property widgets from a stored bean, then hands percentage, title key and value to
	 * the base class.
	 */
	@Override
	public final void loadFrom(DadesBe dadesbe) {
		if (dadesbe.isResidencia()) {
			this.residenceCheck.setSelection(true);
		} else {
			this.residenceCheck.setSelection(false);
		}
		this.natureText.setText(dadesbe.getNaturaleza());
		Utilidades.selectCombo(
				this.natureCombo, dadesbe.getNaturaleza());
		this.situationText.setText(dadesbe.getSituacion());
		if (dadesbe.isChkRefCatastral()) {
			this.cadastralRefCheck.setSelection(true);
			this.cadastralRefText.setText(dadesbe.getReferenciaCatastral());
		}
		// The municipality list must be refilled for the stored province before the stored
		// municipality can be found; an unknown name gives index -1, which Combo.select ignores.
		if (dadesbe.getProvincia() != null) {
			this.provinceCombo.setText(dadesbe.getProvincia());
			String comboText = this.provinceCombo.getText();
			// the province code sits just before the last character of the combo text
			String province = comboText.substring(comboText.length() - 3,
					comboText.length() - 1);
			// For a text ending in "07)" the slice is "07" and the list is loaded for 7;
			// non-digits there make parseInt throw.
			this.fillConceptCombo(this.municipalityCombo, Integer.parseInt(province));
			this.municipalityCombo.select(this.municipalityCombo
					.indexOf(dadesbe.getMunicipio()));
		}
		if (dadesbe.getPoligono() != null) {
			this.polygonText.setText(dadesbe.getPoligono().toUpperCase());
		}
		if (dadesbe.getParcela() != null) {
			this.parcelText.setText(dadesbe.getParcela().toUpperCase());
		}
		// Setting the checks by program fires no event, so the location fields are not enabled or
		// disabled here; enable() does that from these selections when it runs.
		this.cadastralRefCheck.setSelection(dadesbe.isChkRefCatastral());
		this.provinceCheck.setSelection(dadesbe.isChkProvincia());
		super.loadFrom(dadesbe);
	}

	/**
	 * Builds a fresh bean with upper-cased text, then adds the shared fields through
	 * collectCommon. Both combos need a selection, since getItem with index -1 throws.
	 */
	@Override
	public final DadesBe toBean() {
		DadesBe retValue;
		retValue = new DadesBe();
		retValue.setResidencia(this.residenceCheck.getSelection());
		retValue.setTipus("A");
		retValue.setNaturaleza(this.natureText.getText().toUpperCase());
		retValue.setSituacion(this.situationText.getText().toUpperCase());
		retValue.setProvincia(this.provinceCombo.getItem(this.provinceCombo
				.getSelectionIndex()));
		retValue.setMunicipio(this.municipalityCombo
				.getItem(this.municipalityCombo.getSelectionIndex()));
		retValue.setPoligono(this.polygonText.getText().toUpperCase());
		retValue.setParcela(this.parcelText.getText().toUpperCase());
		// The cadastral reference is written only in cadastral mode; province, municipality,
		// polygon and parcel are written in either mode.
		if (this.cadastralRefCheck.getSelection()) {
			retValue.setReferenciaCatastral(this.cadastralRefText.getText()
					.toUpperCase());
			retValue.setChkRefCatastral(true);
		} else {
			retValue.setChkRefCatastral(false);
		}
		if (this.provinceCheck.getSelection()) {
			retValue.setChkProvincia(true);
			String city = retValue.getMunicipio();
			new Municipality();
			// Province mode composes a second reference from the province code, the municipality
			// code found by name within that province, polygon and parcel, joined by spaces: "07",
			// "123", "5" and "40" give "07 123 5 40".
			String cod = Municipality.findCodeByName(city, Integer.parseInt(Utilidades.getComboCode(this.provinceCombo, this.provinceCombo.getSelectionIndex())));
			retValue.setReferenciaCatastral2(Utilidades.getComboCode(
					this.provinceCombo, this.provinceCombo
							.getSelectionIndex())
					+ " "
					+ cod
					+ " " + retValue.getPoligono() + " " + retValue.getParcela());
		} else {
			retValue.setChkProvincia(false);
		}
		retValue = super.collectCommon(retValue);
		return retValue;
	}

	/**
	 * Locks every property widget, then the shared ones; save and cancel stay enabled through the
	 * base disable.
	 */
	@Override
	public final void disable() {
		this.residenceCheck.setEnabled(false);
		this.natureCombo.setEnabled(false);
		this.cadastralRefText.setEnabled(false);
		this.situationText.setEnabled(false);
		this.cadastralRefCheck.setEnabled(false);
		this.provinceCheck.setEnabled(false);
		this.parcelText.setEnabled(false);
		this.polygonText.setEnabled(false);
		this.provinceCombo.setEnabled(false);
		this.municipalityCombo.setEnabled(false);
		super.disable();
	}

	/**
	 * Re-enables the location fields only for the group whose check is selected, restoring its
	 * highlight, so the form matches the state widgetSelected would have left.
	 */
	@Override
	public final void enable() {
		this.residenceCheck.setEnabled(true);
		this.natureCombo.setEnabled(true);
		this.situationText.setEnabled(true);
		this.provinceCheck.setEnabled(true);
		this.cadastralRefCheck.setEnabled(true);
		if (this.cadastralRefCheck.getSelection()) {
			this.cadastralRefCheck.setEnabled(true);
			this.cadastralRefText.setBackground(this.lightBlue);
			this.cadastralRefText.setEnabled(true);
		}
		if (this.provinceCheck.getSelection()) {
			this.parcelText.setEnabled(true);
			this.parcelText.setBackground(super.lightBlue);
			this.polygonText.setEnabled(true);
			this.polygonText.setBackground(super.lightBlue);
			this.provinceCombo.setEnabled(true);
			this.provinceCombo.setBackground(super.lightBlue);
			this.municipalityCombo.setEnabled(true);
			this.municipalityCombo.setBackground(super.lightBlue);
		}
		super.enable();
	}

	/**
	 * Routes by event source: the nature combo updates its code field, the title-key combo goes to
	 * the base handler, and the two checks switch location mode. A click toggles a check, so the
	 * clicked one is forced back to selected and clicking a selected check keeps it on.
	 */
	@Override
	public final void widgetSelected(SelectionEvent e) {
		try {
			if (e.getSource() == this.natureCombo) {
				this.natureText.setText(Utilidades.getComboCode(
						this.natureCombo, this.natureCombo.getSelectionIndex()));
			} else if (e.getSource() == super.typeCombo) {
				super.widgetSelected(e);
			} else if (e.getSource() == this.cadastralRefCheck) {
				this.cadastralRefCheck.setSelection(true);
				this.provinceCheck.setSelection(false);
				this.cadastralRefText.setBackground(this.lightBlue);
				this.cadastralRefText.setEnabled(true);
				// Leaving province mode greys and unhighlights the province group and resets it to
				// index 7, the first municipality and blank polygon and parcel, because toBean
				// writes these in either mode.
				this.provinceCombo.setBackground(null);
				this.municipalityCombo.setBackground(null);
				this.polygonText.setBackground(null);
				this.parcelText.setBackground(null);
				this.provinceCombo.setEnabled(false);
				this.municipalityCombo.setEnabled(false);
				this.polygonText.setEnabled(false);
				this.parcelText.setEnabled(false);
				this.provinceCombo.select(7);
				this.municipalityCombo.select(0);
				this.polygonText.setText("");
				this.parcelText.setText("");
			} else if (e.getSource() == this.provinceCheck) {
				// Entering province mode clears and disables the cadastral reference, which toBean
				// then no longer writes, and enables and highlights the province group.
				this.cadastralRefCheck.setSelection(false);
				this.provinceCheck.setSelection(true);
				this.provinceCombo.setBackground(this.lightBlue);
				this.municipalityCombo.setBackground(this.lightBlue);
				this.polygonText.setBackground(this.lightBlue);
				this.parcelText.setBackground(this.lightBlue);
				this.cadastralRefText.setBackground(null);
				this.cadastralRefText.setEnabled(false);
				this.cadastralRefText.setText("");
				this.provinceCombo.setEnabled(true);
				this.provinceCombo.select(7);
				this.municipalityCombo.setEnabled(true);
				this.polygonText.setEnabled(true);
				this.parcelText.setEnabled(true);
			}
		} catch (Exception e1) {
			MessageDialog msgDialog = new MessageDialog(getShell());
			msgDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Reached when Enter is pressed in one of the four text fields registered on this form; it
	 * upper-cases that field's text in place, reporting errors with the same dialog as
	 * widgetSelected.
	 */
	@Override
	public final void widgetDefaultSelected(SelectionEvent e) {
		try {
			if (e.getSource() == this.situationText) {
				this.situationText.setText(this.situationText.getText()
						.toUpperCase());
			} else if (e.getSource() == this.cadastralRefText) {
				this.cadastralRefText.setText(this.cadastralRefText.getText()
						.toUpperCase());
			} else if (e.getSource() == this.polygonText) {
				this.polygonText.setText(this.polygonText.getText()
						.toUpperCase());
			} else if (e.getSource() == this.parcelText) {
				this.parcelText.setText(this.parcelText.getText().toUpperCase());
			}
		} catch (Exception e1) {
			MessageDialog msgDialog = new MessageDialog(getShell());
			msgDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.300"), 2);
		}
	}
}
