/*
 * Builds an SWT form for one deduction: an acquisition key picked from a combo, a life or
 * temporary choice with its age or years, and a share given either as a percentage (integer and
 * decimal parts) or as a fraction. The constructor lays out the widgets and registers this panel
 * as listener for its own combo, option buttons and fields. widgetSelected keeps each pair of
 * options exclusive and enables only the fields of the active one. The owner calls validate for
 * error messages, then getDades to read the form, while setDades loads a bean and clear empties
 * everything.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.filter.DigitsFilter;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Save and cancel clicks are not handled here but go to the listener passed to the constructor.
 */
public final class DeductionPanel extends FormPanel implements SelectionListener {

	/**
	 * External listener received in the constructor, the one that save and cancel report to.
	 */
	private SelectionListener selectionListener = null;
	/**
	 * Read-only text holding the code of the selected combo entry, or "---" while nothing is
	 * chosen; validate checks it for N, U and H.
	 */
	private Text clauField = null;
	private Combo tipusCombo = null;
	private Text percentatgeIntegerText = null;
	private Text percentatgeDecimalText = null;
	private Text fraccioNumeratorText = null;
	private Text fraccioDenominadorText = null;
	private Button temporalButton = null;
	private Text edatText = null;
	private Button vitaliciButton = null;
	private Text anysText = null;
	private Button percentatgeButton = null;
	private Button fraccioButton = null;
	private Button resetButton = null;
	/**
	 * Package-private, so other classes in this package can reach these buttons directly.
	 */
	Button saveButton = null;
	Button cancelButton = null;

	public DeductionPanel(final Composite composite,
			final SelectionListener selectionListener) {

		super(composite, Utilidades.getMessage(Utilidades.getLanguage(),
				"reparto.deducciones.titulo"), 2, 2);
		final String idioma = Utilidades.getLanguage();
		this.selectionListener = selectionListener;
		// The reset button is placed relative to these bounds, so changing them moves it too.
		this.setBounds(new Rectangle(5, 8, 750, 275));

		Label tmpLabel = this.addLabel(Utilidades.getMessage(idioma,
				"datosbien.claveadquisicion"), this.boldFont);

		clauField = this.addTextField(2, true, false);
		this.lastWidth = 0;
		// columnIndex is stepped back before the combo is added and restored once the combo is
		// placed.
		this.columnIndex--;

		tipusCombo = this.addAssetGroupCombo(false, true);
		tipusCombo.setLocation(tipusCombo.getLocation().x - 13, tipusCombo
				.getLocation().y);
		// Index 0 acts as the "no choice" entry: validate reports error.168 for it and
		// widgetSelected disables both options while it is selected.
		tipusCombo.select(0);

		this.columnIndex++;

		// The key is derived from the combo, so the user cannot type it.
		clauField.setText("---");
		clauField.setEditable(false);
		tipusCombo.addSelectionListener(this);

		// Font levels 1, 2 and 4 move the option column 80 px left of the key field; any other
		// level aligns it with the field.
		if (Utilidades.getFontLevel() == 1
				|| Utilidades.getFontLevel() == 2
				|| 4 == Utilidades.getFontLevel()) {
			nextX = clauField.getBounds().x - 80;
		} else {
			nextX = clauField.getBounds().x;
		}
		vitaliciButton = this.addButtonInline(Utilidades.getMessage(idioma,
				"datosbien.vitalicio"), this.sectionFont, true);
		// Both options stay disabled until the combo selects a key other than P or the
		// placeholder.
		vitaliciButton.setEnabled(false);

		tmpLabel = this.addLabel(
				Utilidades.getMessage(idioma, "datosbien.edad"),
				this.sectionFont);

		edatText = this.addFilteredTextField(3, true, 2,
				false);

		edatText.setEnabled(false);
		// DigitsFilter checks every edit through the SWT Verify event; getDades later reads this
		// text with Integer.parseInt.
		edatText.addListener(SWT.Verify, new DigitsFilter());
		vitaliciButton.addSelectionListener(this);
		edatText.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(idioma,
				"datosbien.edad.info"), this.textFont);

		rowIndex++;
		if (Utilidades.getFontLevel() == 1
				|| Utilidades.getFontLevel() == 2
				|| 4 == Utilidades.getFontLevel()) {
			nextX = clauField.getBounds().x - 80;
		} else {
			nextX = clauField.getBounds().x;
		}
		temporalButton = this.addButtonInline(Utilidades.getMessage(idioma,
				"datosbien.temporal"), this.sectionFont, true);
		temporalButton.setEnabled(false);

		// Alinea con la etiqueta de la edad
		nextX = tmpLabel.getBounds().x;
		// Stepped back so the years label takes the age label's column; the step is undone once
		// the years field is added.
		columnIndex--;

		tmpLabel = this.addLabel(
				Utilidades.getMessage(idioma, "datosbien.a\u00f1os"),
				this.sectionFont);

		anysText = this.addFilteredTextField(3, false, 2,
				false);
		anysText.setEnabled(false);
		anysText.addListener(SWT.Verify, new DigitsFilter());
		this.columnIndex++;

		temporalButton.addSelectionListener(this);
		anysText.addSelectionListener(this);

		rowIndex++;

		percentatgeButton = this.addButtonInline(Utilidades.getMessage(idioma,
				"reparto.porcentaje"), this.boldFont, true);
		percentatgeButton.addSelectionListener(this);
		nextX = percentatgeButton.getBounds().height;

		// Entero
		percentatgeIntegerText = this.addTextFieldFull(3, true, 2, 0,
				SWT.RIGHT, false);
		if (4 == Utilidades.getFontLevel())
			nextX -= 7;
		// Pulls the comma label closer to the integer part, by 7 px more at font level 4.
		nextX -= 8;
		// Decimal
		tmpLabel = this.addLabel(",", this.boldFont);
		percentatgeDecimalText = this.addFilteredTextField(2,
				true, 2, false);
		this.columnIndex++;
		fraccioButton = this.addButtonInline(Utilidades.getMessage(idioma,
				"reparto.fraccion"), this.boldFont, true);
		fraccioButton.addSelectionListener(this);
		// Column juggling that puts the numerator under the fraction option; the later += 4
		// restores the column count for the "/" label and denominator.
		this.columnIndex -= 5;
		fraccioNumeratorText = this.addTextFieldFull(3, true, 2, 0,
				SWT.RIGHT, false);
		if (Utilidades.getFontLevel() == 1
				|| Utilidades.getFontLevel() == 2) {
			nextX += 10;
		} else if (4 == Utilidades.getFontLevel()) {
			nextX -= 15;
		}
		this.columnIndex += 4;
		tmpLabel = this.addLabel("/", this.boldFont);
		fraccioDenominadorText = this.addFilteredTextField(
				3, false, 2, false);

		// The amount fields stay disabled until the percentage or fraction option is chosen.
		percentatgeIntegerText.setEnabled(false);
		percentatgeDecimalText.setEnabled(false);
		fraccioNumeratorText.setEnabled(false);
		fraccioDenominadorText.setEnabled(false);

		rowIndex++;
		saveButton = this.addWideButton(Utilidades.getLabel("guardar"),
				this.textFont, true);
		saveButton.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		cancelButton = this.addWideButton(Utilidades.getLabel("cancelar"),
				this.textFont, true);
		cancelButton.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		saveButton.addSelectionListener(selectionListener);
		cancelButton.addSelectionListener(selectionListener);
		cancelButton.setBackground(this.getBackground());
		saveButton.setBackground(this.getBackground());
		// Icono ayuda
		addHelpIcon(this, "ayuda1.menu.5.5.2");

		// Placed by absolute bounds rather than the form grid: with the 750 x 275 bounds it lands
		// at x = 645, y = 245.
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
				"boton.reset"));
		resetButton.setBackground(this.getBackground());
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
				LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new ResetListener3(this));

	}

	/**
	 * Collects localized error messages; an empty Vector means the form can be read with getDades.
	 */
	public Vector validate() {

		final Vector vect = new Vector();

		if (tipusCombo.getSelectionIndex() == 0) {
			vect.add(Utilidades.getLabel("error.168"));
		}

		// Only the keys N, U and H require a life or temporary choice, and then the matching age
		// or years.
		if (clauField.getText().equals("N") || clauField.getText().equals("U")
				|| clauField.getText().equals("H")) {
			if (!temporalButton.getSelection() && !vitaliciButton.getSelection()) {
				vect.add(Utilidades.getLabel("error.039"));
			} else {
				// The two options are kept exclusive by widgetSelected, so at most one of these
				// branches applies.
				if (temporalButton.getSelection() && anysText.getText().equals("")) {
					vect.add(Utilidades.getLabel("error.043"));
				} else if (vitaliciButton.getSelection()
						&& edatText.getText().equals("")) {
					vect.add(Utilidades.getLabel("error.044"));
				}
			}

		}

		if (!percentatgeButton.getSelection() && !fraccioButton.getSelection()) {
			vect.add(Utilidades.getLabel("error.164"));
		} else {

			if (percentatgeButton.getSelection()){
				// The percentage must lie in (0, 100]: for example 0,00 or 100,5 give error.049,
				// while 100,0 passes.
				if(percentatgeIntegerText.getText().equals("") && percentatgeDecimalText.getText().equals("")) {
					vect.add(Utilidades.getLabel("error.165"));
				} else if(Double.parseDouble(Utilidades.buildAmount(percentatgeIntegerText, percentatgeDecimalText)) <= 0
						|| Double.parseDouble(Utilidades.buildAmount(percentatgeIntegerText, percentatgeDecimalText)) > 100){
					vect.add(Utilidades.getLabel("error.049"));
				}
			}else {
				if (fraccioNumeratorText.getText().equals("")
						|| fraccioDenominadorText.getText().equals("")) {
					vect.add(Utilidades.getLabel("error.166"));
				} else {

					// The fraction is checked through its double ratio: 3/2 gives 1.5 > 1, 0/5
					// gives "0.0" and 0/0 gives "NaN", all reported as error.167.
					final String value = Double.toString(Double.parseDouble(fraccioNumeratorText.getText())
							/ Double.parseDouble(fraccioDenominadorText.getText()));

					if (Double.parseDouble(value) > Double.parseDouble("1")
							|| value.equals("0.0") || value.equals("NaN")) {
						vect.add(Utilidades.getLabel("error.167"));
					}
				}

			}

		}

		return vect;
	}

	/**
	 * Recoge los datos de formulario en una clase
	 *
	 * @return                   Los datos introducidos en el formulario
	 *
	 */
	public DadesDeduccio654 getDades() {

		// Integer.parseInt throws NumberFormatException on empty age or years text, so the
		// selected option's field must hold digits before this is called.
		final DadesDeduccio654 modelo = new DadesDeduccio654();
		modelo.setClauAdquisicio(clauField.getText());
		modelo.setVitalici(vitaliciButton.getSelection());

		if (vitaliciButton.getSelection()) {
			modelo.setEdad(Integer.parseInt(edatText.getText()));
		}
		else {
			modelo.setEdad(0);
		}

		modelo.setTemporal(temporalButton.getSelection());

		if (temporalButton.getSelection()) {
			modelo.setAnys(Integer.parseInt(anysText.getText()));
		}
		else {
			modelo.setAnys(0);
		}

		// Only the selected share form is copied; the other one stays at whatever default the bean
		// has.
		if(percentatgeButton.getSelection()){
			modelo.setPercentatge(Utilidades.buildAmount(percentatgeIntegerText, percentatgeDecimalText));
		}

		if (fraccioButton.getSelection()) {
			modelo.setFraccionNumerador(fraccioNumeratorText.getText());
			modelo.setFraccionDenominador(fraccioDenominadorText.getText());
		}

		// The rate comes from the key, the life flag and the age or years, which are 0 here when
		// their option is off.
		modelo.setPercentatgeAdquisicio(Utilidades.getReductionRate(modelo.getClauAdquisicio(),
				vitaliciButton.getSelection(), modelo.getEdad(), modelo.getAnys()));

		return modelo;
	}

	public void setDades(final DadesDeduccio654 modelo) {

		// A null bean leaves the form unchanged.
		if (modelo != null) {

			clauField.setText(modelo.getClauAdquisicio());
			Utilidades.selectCombo(tipusCombo, modelo.getClauAdquisicio());

			// The option buttons are enabled only when the bean has one of the two flags set.
			if (modelo.isVitalici() || modelo.isTemporal()) {
				vitaliciButton.setEnabled(true);
				temporalButton.setEnabled(true);
			}

			if (modelo.isVitalici()) {
				vitaliciButton.setSelection(modelo.isVitalici());
				edatText.setEnabled(true);
				edatText.setBackground(lightBlue);
				edatText.setText(Integer.toString(modelo.getEdad()));
			}
			if (modelo.isTemporal()) {
				temporalButton.setSelection(modelo.isTemporal());
				anysText.setEnabled(true);
				anysText.setBackground(lightBlue);
				anysText.setText(Integer.toString(modelo.getAnys()));
			}

			// A non-empty percentage is split at its first '.', so "25.50" gives "25" and "50";
			// without a dot, substring(0, -1) throws.
			if (!"".equals(modelo.getPercentatge())){
				percentatgeButton.setSelection(true);
				String integer = modelo.getPercentatge().substring(0, modelo.getPercentatge().indexOf("."));
				String decimal = modelo.getPercentatge().substring(modelo.getPercentatge().indexOf(".") +1, modelo.getPercentatge().length());

				percentatgeIntegerText.setEnabled(true);
				percentatgeIntegerText.setBackground(lightBlue);
				percentatgeIntegerText.setText(integer);

				percentatgeDecimalText.setEnabled(true);
				percentatgeDecimalText.setBackground(lightBlue);
				percentatgeDecimalText.setText(decimal);

			} else {
				// An empty percentage is taken to mean the share was given as a fraction.
				fraccioButton.setSelection(true);
				fraccioNumeratorText.setEnabled(true);
				fraccioNumeratorText.setBackground(lightBlue);
				fraccioNumeratorText.setText(modelo.getFraccionNumerador());

				fraccioDenominadorText.setEnabled(true);
				fraccioDenominadorText.setBackground(lightBlue);
				fraccioDenominadorText.setText(modelo.getFraccionDenominador());
			}

		}

	}

	/**
	 * Limpia los campos del formulario
	 *
	 */
	public void clear() {

		// Returns the form to its state after construction: placeholder selected, "---" as key,
		// all fields empty, disabled and without highlight; the life and temporary buttons keep
		// their enabled state.
		anysText.setText("");
		edatText.setText("");

		percentatgeIntegerText.setText("");
		percentatgeDecimalText.setText("");

		fraccioNumeratorText.setText("");
		fraccioDenominadorText.setText("");

		fraccioButton.setSelection(false);
		percentatgeButton.setSelection(false);

		temporalButton.setSelection(false);
		vitaliciButton.setSelection(false);
		tipusCombo.select(0);
		clauField.setText("---");

		anysText.setEnabled(false);
		edatText.setEnabled(false);
		fraccioNumeratorText.setEnabled(false);
		fraccioDenominadorText.setEnabled(false);

		anysText.setBackground(null);
		edatText.setBackground(null);
		fraccioNumeratorText.setBackground(null);
		fraccioDenominadorText.setBackground(null);

		percentatgeIntegerText.setEnabled(false);
		percentatgeDecimalText.setEnabled(false);
		percentatgeIntegerText.setBackground(null);
		percentatgeDecimalText.setBackground(null);

	}

	/**
	 * Default selection events, such as Enter in a text field, are ignored.
	 */
	public void widgetDefaultSelected(final SelectionEvent e) {
	}

	/**
	 * Dispatches on the event source and keeps life/temporary and percentage/fraction mutually
	 * exclusive, highlighting active fields in lightBlue and clearing inactive ones.
	 */
	public void widgetSelected(final SelectionEvent e) {

		try {

			if (e.getSource() == tipusCombo) {
				final String clave = Utilidades.getComboCode(tipusCombo,
						tipusCombo.getSelectionIndex());
				clauField.setText(clave);
				// Key P and the placeholder allow neither option, so both are cleared and
				// disabled.
				if ("P".equals(clave) || (tipusCombo.getSelectionIndex() == 0)) {
					temporalButton.setEnabled(false);
					temporalButton.setSelection(false);
					anysText.setText("");
					anysText.setBackground(null);
					anysText.setEnabled(false);
					vitaliciButton.setEnabled(false);
					vitaliciButton.setSelection(false);
					edatText.setText("");
					edatText.setBackground(null);
					edatText.setEnabled(false);
				} else {
					temporalButton.setEnabled(true);
					vitaliciButton.setEnabled(true);
				}
			}

			else if (e.getSource() == temporalButton) {
				if (temporalButton.getSelection()) {
					anysText.setEnabled(true);
					anysText.setBackground(this.lightBlue);
					vitaliciButton.setSelection(false);
					edatText.setText("");
					edatText.setBackground(null);
					edatText.setEnabled(false);
				} else {
					// Unchecking temporary switches to life, so once one of the pair is chosen one
					// of them stays selected; the life branch below mirrors this.
					anysText.setText("");
					anysText.setBackground(null);
					anysText.setEnabled(false);
					vitaliciButton.setSelection(true);
					edatText.setBackground(this.lightBlue);
					edatText.setEnabled(true);
				}
			}

			else if (e.getSource() == vitaliciButton) {
				if (vitaliciButton.getSelection()) {
					edatText.setBackground(this.lightBlue);
					edatText.setEnabled(true);
					temporalButton.setSelection(false);
					anysText.setText("");
					anysText.setBackground(null);
					anysText.setEnabled(false);
				} else {
					edatText.setText("");
					edatText.setBackground(null);
					edatText.setEnabled(false);
					temporalButton.setSelection(true);
					anysText.setEnabled(true);
					anysText.setBackground(this.lightBlue);

				}
			}

			else if (e.getSource() == percentatgeButton) {
				if (percentatgeButton.getSelection()) {
					percentatgeIntegerText.setEnabled(true);
					percentatgeIntegerText.setBackground(this.lightBlue);

					percentatgeDecimalText.setEnabled(true);
					percentatgeDecimalText.setBackground(this.lightBlue);

					fraccioButton.setSelection(false);
					fraccioNumeratorText.setText("");
					fraccioNumeratorText.setBackground(null);
					fraccioNumeratorText.setEnabled(false);
					fraccioDenominadorText.setText("");
					fraccioDenominadorText.setBackground(null);
					fraccioDenominadorText.setEnabled(false);
				} else {
					// Unlike the life/temporary pair, unchecking the percentage leaves neither
					// share form selected.
					percentatgeIntegerText.setText("");
					percentatgeIntegerText.setBackground(null);
					percentatgeIntegerText.setEnabled(false);

					percentatgeDecimalText.setText("");
					percentatgeDecimalText.setBackground(null);
					percentatgeDecimalText.setEnabled(false);
				}

			} else if (e.getSource() == fraccioButton) {
				if (fraccioButton.getSelection()) {
					fraccioNumeratorText.setEnabled(true);
					fraccioNumeratorText.setBackground(this.lightBlue);
					fraccioDenominadorText.setEnabled(true);
					fraccioDenominadorText.setBackground(this.lightBlue);

					percentatgeButton.setSelection(false);
					percentatgeIntegerText.setText("");
					percentatgeIntegerText.setBackground(null);
					percentatgeIntegerText.setEnabled(false);

					percentatgeDecimalText.setText("");
					percentatgeDecimalText.setBackground(null);
					percentatgeDecimalText.setEnabled(false);
				} else {
					fraccioNumeratorText.setText("");
					fraccioNumeratorText.setBackground(null);
					fraccioNumeratorText.setEnabled(false);
					fraccioDenominadorText.setText("");
					fraccioDenominadorText.setBackground(null);
					fraccioDenominadorText.setEnabled(false);
				}
			}
		} catch (final Exception ex) {
			// Any exception while reacting to a selection is reported in a message dialog instead
			// of reaching SWT.
			final MessageDialog md = new MessageDialog(this.getShell());

			md.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
					2);
		}

	}

}
