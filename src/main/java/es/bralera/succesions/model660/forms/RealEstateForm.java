/*
 * Builds and runs the entry form for a real estate asset: the constructor lays widgets out on a
 * grid driven by the inherited counters columnIndex, rowIndex, lastWidth, nextX and baseY, so each
 * counter change moves the widgets added after it. Two check buttons pick how the asset is
 * located, either by a 20 character cadastral reference or by province, municipality, polygon and
 * parcel, and widgetSelected keeps them mutually exclusive while enabling only the matching
 * fields. validate checks the input, loadFrom and toBean move data to and from a DadesBe of type
 * "B", and ProvinceListener reads the package-visible province and municipality combos to refill
 * municipalities.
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

/**
 * <p>Formulario que recoge los datos para la descripci&oacute;n de los bienes
 * inmuebles</p>
 */
public final class RealEstateForm extends AbstractDataForm {
	
	/** Naturaleza del bien */
	private Combo natureCombo = null;
	
	/** C&oacute;digo naturaleza */
	private Text natureText = null;

	/** REferencia catastral 1 */
	private Text cadastralRefText = null;

	/** Ayuda referencia catastral */
	private Label cadastralRefHelp = null;

	/** Situacion del bien */
	private Text situationText = null;
	
	/** Epigrafe del bien */
	private Text epigraphText = null;

	/** direcciones de las provincias */
	Combo provinceCombo = null;

	/** direcciones del municipio */
	Combo municipalityCombo = null;
	
	/** check utilizar referencia catastral */
	private Button cadastralRefCheck = null;

	/** check utilizar provincia/municipio */
	private Button provinceCheck = null;

	/** campo de pol&iacute;gono */
	private Text polygonText = null;

	/** campo de parcela */
	private Text parcelText = null;

	private int tabIndex = 0;
	
	
	
	/**
	 * Constructor 
	 * @param parent compo padre
	 * @param listener
	 */
	public RealEstateForm(Composite parent, SelectionListener listener) {

		super(parent, listener);

		// Fixed bounds in the parent's coordinates; the 282 pixel height leaves room for the extra
		// location rows.
		this.setBounds(new Rectangle(10, 300, 740, 282));
		// The language code is read once and reused for every label lookup below.
		String str = Utilidades.getLanguage();

		/** Naturaleza */
		addLabel(Utilidades.getMessage(str, "datosbien.naturaleza"), this.defaultStyle);
		// The nature code box sits before the combo; stepping columnIndex back and zeroing lastWidth
		// puts the combo on the same row, and the x shift of 13 pulls it against the code box.
		this.natureText = addText(2, true, false);
		this.lastWidth = 0;
		this.columnIndex--;
		this.natureCombo = addJurisdictionCombo(true, false);
		this.natureCombo.setLocation(this.natureCombo.getLocation().x - 13, this.natureCombo.getLocation().y);
		this.columnIndex++;
		// The code box is read-only; it is written only from the combo selection, here, in clear
		// and in widgetSelected, so code and combo stay in step.
		this.natureText.setEditable(false);
		this.natureCombo.addSelectionListener(this);
		// Index 0 is the starting choice, and toBean stores an empty nature whenever index 0 is
		// selected.
		this.natureCombo.select(0);
		this.natureText.setText(Utilidades.getComboCode(this.natureCombo, 0));
		
		/** Epigrafe */
		addLabel(Utilidades.getMessage(str, "datosbien.epigrafe"), this.defaultStyle);
		// Enter in this field upper-cases it through widgetDefaultSelected, which is why this form
		// listens to it.
		this.epigraphText = addText(7, false, true);
		this.epigraphText.addSelectionListener(this);

		/** Clave de titulo */
		addLabel(Utilidades.getMessage(str, "datosbien.clavetitulo"), this.defaultStyle);
		// Title key follows the same code-box-plus-combo pattern as nature: columnIndex-- keeps both
		// on one row and columnIndex++ restores the row count.
		this.clauTitolText = addText(2, true, false);
		this.clauTitolText.setEditable(false);
		this.lastWidth = 0;
		this.columnIndex--;
		// validate treats index 0 of this combo as no title key chosen and reports the
		// required-fields error.
		this.typeCombo = addNationalityCombo(false, true);
		this.typeCombo.setLocation(this.typeCombo.getLocation().x - 13, this.typeCombo.getLocation().y);
		this.columnIndex++;

		/** Porcentaje */
		addLabel(Utilidades.getMessage(str, "datosbien.porcentaje"), this.defaultStyle);
		// Integer part of the percentage; the decimal box after the "," label is kept on the same
		// row by columnIndex-- and pulled 5 pixels left.
		this.percentIntText = addText(3, true, 2, 0, 131072, false);
		this.columnIndex--;
		this.nextX -= 5;
		addLabel(",", this.defaultStyle);
		this.percentDecText = addText(2, true, 2, false);
		this.columnIndex++;

		/** Situation */
		addLabel(Utilidades.getMessage(str, "datosbien.situacion"), this.defaultStyle);
		// Situation is a required field; validate rejects the form while it is blank after
		// trimming.
		this.situationText = addText(35, false, 8, true);
		this.situationText.addSelectionListener(this);

		/** Uso de referencia catastral */
		this.cadastralRefCheck = addButton(Utilidades.getMessage(str, "blanco"), this.boldFont);
		this.cadastralRefCheck.addSelectionListener(this);
		this.clauTitolText.setEditable(false);
		// Stepping rowIndex back keeps the reference label and text on the same row as the check.
		this.rowIndex--;
		this.columnIndex++;
		
		/** Referencia catastral */
		addLabel(Utilidades.getMessage(str, "datosbien.refCatastral"), this.defaultStyle);
		// validate accepts only exactly 20 characters here, split into the parts the reference
		// check needs.
		this.cadastralRefText = addText(20, false, 3, false);
		this.cadastralRefText.addSelectionListener(this);
		// The reference stays disabled until its check is ticked; validate only checks it
		// while the check is selected.
		this.cadastralRefText.setEnabled(false);

		this.cadastralRefHelp = addLabel(Utilidades.getMessage(str, "datosbien.ayuda.refcat"), this.textFont);
		
		// The help label keeps its laid-out width and height 15 and only moves: x 370 at font
		// levels 1 and 4, x 325 otherwise, both at y 140.
		int lenHelpCadRef = cadastralRefHelp.getBounds().width;
	    if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 4) {
	    	
			// Reposicionamos
	    	this.cadastralRefHelp.setBounds(370, 140, lenHelpCadRef, 15);

	    } else {
	    	// Reposicionamos
			this.cadastralRefHelp.setBounds(325, 140, lenHelpCadRef, 15);
	    }
		
		// Offsets the increment made after the reference check, so the province check starts in
		// the same column.
		this.columnIndex--;

		/** Caso de carecer de referencia catastral y utilizar provincia */
		this.provinceCheck = addButton(Utilidades.getMessage(str, "blanco"), this.defaultStyle);
		// Starting unticked matches the province fields being disabled further down.
		this.provinceCheck.setSelection(false);
		this.provinceCheck.addSelectionListener(this);
		
		this.rowIndex--;
		this.columnIndex++;

		/** Provincia que corresponda */
		addLabel(Utilidades.getMessage(str, "causante.Provincia"), this.defaultStyle);
		// A province selection runs ProvinceListener, which reads the code from the item text and
		// refills the municipality combo.
		this.provinceCombo = addConceptCombo(true, false);
		this.provinceCombo.setSize(Utilidades.isMac() ? 110 : 100, LayoutConstants.COMBO_HEIGHT);
		this.provinceCombo.addSelectionListener(new ProvinceListener(this));
		// SWT does not send a selection event for select, so ProvinceListener does not run for
		// this default index 7.
		this.provinceCombo.select(7);

		// Province and municipality share a row; stepping columnIndex back 5, and one more at font
		// levels 1 and 4, lines the municipality up with the province.
		this.columnIndex -= 5;

		if (Utilidades.getFontLevel() == 1 
				|| 4 == Utilidades.getFontLevel()) {
			this.columnIndex--;
		}
		
		/** Municipio de la provincia anterior */
		addLabel(Utilidades.getMessage(str, "causante.Localidad"), this.defaultStyle);
		// Starts empty; its items come only from fillConceptCombo, called by ProvinceListener or
		// by loadFrom.
		this.municipalityCombo = addEmptyCombo(true, false);
		this.municipalityCombo.setSize(Utilidades.isMac() ? 130 : 100, LayoutConstants.COMBO_HEIGHT);
		this.municipalityCombo.addSelectionListener(this);
		
		// Net column shift of the province and municipality row: default -5 +1 = -4, level 1 -6 +1
		// +1 = -4, level 4 -6 +2 +1 = -3.
		if (Utilidades.getFontLevel() == 1) {
			this.columnIndex++;

		} else if (Utilidades.getFontLevel() == 4) {
			this.columnIndex += 2;
		}
		
		this.columnIndex++;

		/** Poligono */
		addLabel(Utilidades.getMessage(str, "datosbien.poligono"), this.defaultStyle);
		this.polygonText = addText(3, true, 3, false);
		this.polygonText.addSelectionListener(this);

		// Moves two columns right so the parcel field sits on the polygon row.
		this.columnIndex += 2;

		/** Parcela */
		addLabel(Utilidades.getMessage(str, "datosbien.parcela"), this.defaultStyle);
		this.parcelText = addText(4, false, 3, false);
		this.parcelText.addSelectionListener(this);
		
		// The location fields start disabled to match the unticked province check; widgetSelected
		// and enable turn them on.
		this.provinceCombo.setEnabled(false);
		this.municipalityCombo.setEnabled(false);
		this.polygonText.setEnabled(false);
		this.parcelText.setEnabled(false);

		this.rowIndex++;

		this.columnIndex++;

		/** Valor del bien */
		addLabel(Utilidades.getMessage(str, "datosbien.valorBien"), this.defaultStyle);
		this.valueIntText = addText(9, true, 2, 0, 131072, true);
		this.columnIndex--;
		
		// At font level 4 the decimal part needs one more column step back to stay on the value
		// row.
		if (Utilidades.getFontLevel() == 4) {
			this.columnIndex--;
		}
		
		addLabel(",", this.defaultStyle);
		// Placed at fixed coordinates rather than through the grid counters.
		FormPanel.addHelpIconAt(this, 560, 138, 16, 16, "ayuda9.menu.2");
		this.valueDecText = addText(2, false, 2, true);
		this.columnIndex++;
		// Extra vertical space before the buttons laid out by initButtons.
		this.baseY += 15;
		super.initButtons();

		// Ayuda
		FormPanel.addHelpIcon(this, "ayuda5.menu.3.3");
	}
	
	/**
	 * Comprueba los datos introducidos
	 * @return vector con mensaje de error en caso de que no sea correcto
	 */
	@Override
	public final Vector validate() {
		Vector vector = new Vector();
		// Any missing required field yields the single error.118 and skips all other checks; the
		// value counts as given when either its integer or decimal part is non-blank.
		if (this.situationText.getText().trim().equals("") || 
				this.epigraphText.getText().trim().equals("") || 
				this.typeCombo.getSelectionIndex() == 0 || 
				(this.valueIntText.getText().trim().equals("")
				&& this.valueDecText.getText().trim().equals("") )) {
			vector.add(Utilidades.getLabel("error.118"));
			
		} else {
			
			/** Comprobaci&oacute;n de naturaleza */
			if (this.natureCombo.getSelectionIndex() != 0
					&& !this.cadastralRefCheck.getSelection() && !this.provinceCheck.getSelection()) {
				// Choosing a nature other than index 0 requires one of the two location modes.
				vector.add(Utilidades.getLabel("error.192"));
			}

			/** Comprobaci&oacute;n de referencia catastral */
			if (this.cadastralRefCheck.getSelection()) {
				// The test is not trimmed, so a reference of only spaces passes here and fails on
				// length or the format check below.
				if ("".equals(this.cadastralRefText.getText())) {
					vector.add(Utilidades.getLabel("error.036"));
					
				} else {
										
					TypeMapper fConvert = new TypeMapper();
					
					// A 20 character reference is upper-cased and split as characters 0-6, 7-13,
					// 14-17, then single characters 18 and 19; TypeMapper.validate must return 1
					// for it to be accepted.
					if(this.cadastralRefText.getText().length() == 20) {
						String part1 = this.cadastralRefText.getText().toUpperCase().substring(0, 7);
						String part2 = this.cadastralRefText.getText().toUpperCase().substring(7, 14);
						String part3 = this.cadastralRefText.getText().toUpperCase().substring(14, 18);
						char part4 = this.cadastralRefText.getText().toUpperCase().substring(18, 19).toCharArray()[0];
						char part5 = this.cadastralRefText.getText().toUpperCase().substring(19, 20).toCharArray()[0];
	
						int res = fConvert.validate(part1, part2, part3, part4, part5);
						
						if (res != 1) {
							vector.add(Utilidades.getLabel("error.191"));
						}
						
					} else {
						// Any other length gives the same error as a failed format check.
						vector.add(Utilidades.getLabel("error.191"));

					}
				}
			}

			/** Comprobaciones de provincia/municipio */
			if (this.provinceCheck.getSelection()) {
				/** Municipio */
				if (this.municipalityCombo.getSelectionIndex() == 0) {
					// Index 0 of the municipality combo counts as no municipality chosen.
					vector.add(Utilidades.getLabel("error.112"));
				}
				/** Poligono */
				if (this.polygonText.getText().length() <= 0) {
					// Polygon and parcel are checked untrimmed, so only a truly empty field is
					// rejected.
					vector.add(Utilidades.getLabel("error.113"));
				}
				/** Parcela */
				if (this.parcelText.getText().length() <= 0) {
					vector.add(Utilidades.getLabel("error.114"));
				}
			}
			
			
			/** Comprobaci&oacute;n del valor real del bien */
			if (!this.valueIntText.getText().trim().equals("") || !this.valueDecText.getText().trim().equals("") ) {
				try {
					// The two parts are joined with a dot: "1500" and "5" give 1500.5, "" and "50"
					// give ".50" = 0.5, and "0" with "" gives "0." = 0.0, which is rejected as a
					// zero value.
					double d = Double.parseDouble(this.valueIntText.getText().trim() + "." + this.valueDecText.getText().trim());
					if (d == 0.0) {
						vector.add(Utilidades.getLabel("error.046"));
					}
				} catch (NumberFormatException numberFormatException) {
					// Text that is not a number after joining, such as a letter in either part,
					// lands here.
					vector.add(Utilidades.getLabel("error.047"));
				}
			}

			/** Comprobaci&oacute;n del porcentaje */
			if (!this.percentIntText.getText().trim().equals("") || !this.percentDecText.getText().trim().equals("")) {
				try {
					// "100" and "01" give 100.01, above 100 and rejected; "100" with "" gives
					// 100.0 and passes.
					double d = Double.parseDouble(this.percentIntText.getText().trim() + "." + this.percentDecText.getText().trim());
					if (d > 100.0) {
						vector.add(Utilidades.getLabel("error.115"));
					}
				} catch (NumberFormatException numberFormatException) {
					vector.add(Utilidades.getLabel("error.050"));
				}
			}
		}
		
		// An empty vector means the form is valid.
		return vector;
	}
	
	
	/**
	 * Limpia los campos del formulario
	 */
	@Override
	public final void clear() {
		// Resets the nature combo and its read-only code box together so they stay in step.
		this.natureCombo.select(0);
		this.natureText.setText(Utilidades.getComboCode(this.natureCombo, 0));
		
		this.situationText.setText("");
		this.cadastralRefText.setText("");

		this.provinceCheck.setSelection(false);
		
		this.parcelText.setText("");
		this.polygonText.setText("");

		this.provinceCombo.select(0);
		this.municipalityCombo.select(0);

		// Disabling the location fields and clearing their backgrounds matches the province check
		// just unticked.
		this.parcelText.setEnabled(false);
		this.parcelText.setBackground(null);
		
		this.polygonText.setEnabled(false);
		this.polygonText.setBackground(null);

		this.provinceCombo.setEnabled(false);
		this.provinceCombo.setBackground(null);

		this.municipalityCombo.setEnabled(false);
		this.municipalityCombo.setBackground(null);

		this.epigraphText.setText("");
		
		// The inherited fields such as title key, percentage and value are reset by the
		// superclass.
		super.clear();
	}

	/**
	 * Carga los datos del bean en el formulario
	 * @param bean Objeto con los datos necesario
	 */
	@Override
	public final void loadFrom(DadesBe bean) {

		this.natureText.setText(bean.getNaturaleza());
		// The code box is filled directly and the combo is selected by matching that code.
		Utilidades.selectCombo(this.natureCombo, bean.getNaturaleza());
		this.situationText.setText(bean.getSituacion());
		this.epigraphText.setText(bean.getEpigrafe());
		if (bean.isChkRefCatastral()) {
			// The reference is read only when its flag is set, matching toBean, which stores it
			// only in that case.
			this.cadastralRefText.setText(bean.getReferenciaCatastral());
		}
		if (bean.getProvincia() != null) {
			// Municipalities must be refilled from the province code before selecting the saved
			// municipality; indexOf on the old list would give -1 if the name is missing.
			this.provinceCombo.setText(bean.getProvincia());
			String str = this.provinceCombo.getText();
			fillConceptCombo(this.municipalityCombo, Integer.parseInt(str.substring(str.length() - 3, str.length() - 1)));
			int i = this.municipalityCombo.indexOf(bean.getMunicipio());
			this.municipalityCombo.select(i);
		}
		if (bean.getPoligono() != null) {
			this.polygonText.setText(bean.getPoligono().toUpperCase());
		}
		if (bean.getParcela() != null) {
			this.parcelText.setText(bean.getParcela().toUpperCase());
		}

		// Only the check states are restored here; enable reads them to decide which location
		// fields become editable.
		this.cadastralRefCheck.setSelection(bean.isChkRefCatastral());
		this.provinceCheck.setSelection(bean.isChkProvincia());

		super.loadFrom(bean);
	}

	/**
	 * Obtiene un bean con los datos introducidos
	 * @return bean con los datos
	 */
	@Override
	public final DadesBe toBean() {
		DadesBe bean;
		(bean = new DadesBe()).setTipus("B");
		// Index 0 of the nature combo is stored as an empty nature, not as its code.
		if (this.natureCombo.getSelectionIndex() != 0) {
			bean.setNaturaleza(this.natureText.getText());
			
		} else {
			bean.setNaturaleza("");
		}
		
		bean.setSituacion(this.situationText.getText().toUpperCase());
		bean.setEpigrafe(this.epigraphText.getText().toUpperCase());
		// Province and municipality are always stored, even when provinceCheck is off, so loadFrom
		// can restore them.
		bean.setProvincia(this.provinceCombo.getItem(this.provinceCombo.getSelectionIndex()));
		// Both combos must have a selection here, since SWT's getItem rejects the index -1 that
		// getSelectionIndex returns when nothing is selected.
		bean.setMunicipio(this.municipalityCombo.getItem(this.municipalityCombo.getSelectionIndex()));
		bean.setPoligono(this.polygonText.getText().toUpperCase());
		bean.setParcela(this.parcelText.getText().toUpperCase());

		if (this.cadastralRefCheck.getSelection()) {
			// The reference is stored only when its check is on, matching loadFrom, which reads it
			// back only in that case.
			bean.setReferenciaCatastral(this.cadastralRefText.getText().toUpperCase());
			bean.setChkRefCatastral(true);
		} else {
			bean.setChkRefCatastral(false);
		}
		
		if (this.provinceCheck.getSelection()) {
			bean.setChkProvincia(true);
			
			/**
			 * sintaxis: CODIGOPROVINCIA CODIGOMUNICIPIO POLIGONO PARCELA 
			 */
			
			String mun = bean.getMunicipio();
			StringBuffer sb = new StringBuffer();
			Municipality muni = new Municipality();
			// The municipality name is looked up under the province code parsed to an int, giving
			// the municipality code for the combined reference.
			String codMun = muni.findCodeByName(mun, Integer.parseInt(Utilidades.getComboCode(this.provinceCombo, this.provinceCombo.getSelectionIndex())));
			
			// The combined reference is four space-separated parts: province code, municipality
			// code, polygon, parcel, for example "P M 12 345" with P and M the two codes.
			sb.append(Utilidades.getComboCode(this.provinceCombo, this.provinceCombo.getSelectionIndex()));
			sb.append(" ");
			sb.append(codMun);
			sb.append(" ");
			sb.append(bean.getPoligono());
			sb.append(" ");
			sb.append(bean.getParcela());
			
			bean.setReferenciaCatastral2(sb.toString());
			
		} else {
			bean.setChkProvincia(false);
		}

		// collectCommon adds the inherited fields to the bean and returns it.
		return super.collectCommon(bean);
	}

	/**
	 * Deshabilita la edici&oacute;n de los campos
	 */
	@Override
	public final void disable() {

		// Everything is disabled regardless of the checks; enable uses the check states to turn
		// the right fields back on.
		this.natureCombo.setEnabled(false);
		this.epigraphText.setEnabled(false);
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
	 * Habilita la edici&oacute;n de los campos
	 */
	@Override
	public final void enable() {

		// Both checks become usable again, but each set of location fields is enabled only when
		// its check is ticked.
		this.natureCombo.setEnabled(true);
		this.epigraphText.setEnabled(true);
		this.situationText.setEnabled(true);
		this.cadastralRefCheck.setEnabled(true);
		this.provinceCheck.setEnabled(true);

		if (this.cadastralRefCheck.getSelection()) {
			this.cadastralRefCheck.setEnabled(true);
			this.cadastralRefText.setBackground(this.activeColor);
			this.cadastralRefText.setEnabled(true);

		}
		if (this.provinceCheck.getSelection()) {
			this.parcelText.setEnabled(true);
			this.parcelText.setBackground(this.activeColor);

			this.polygonText.setEnabled(true);
			this.polygonText.setBackground(this.activeColor);

			this.provinceCombo.setEnabled(true);
			this.provinceCombo.setBackground(this.activeColor);

			this.municipalityCombo.setEnabled(true);
			this.municipalityCombo.setBackground(this.activeColor);
		}

		super.enable();
	}

	/**
	 * Acciones al pulsar el RadioButtons dependiendo del bot&oacute;n pulsado
	 * @param selectionEvent Evento producido
	 */
	@Override
	public final void widgetSelected(SelectionEvent selectionEvent) {
		try {
			// Copies the code of the newly selected nature into the read-only code box.
			if (selectionEvent.getSource() == this.natureCombo) {
				this.natureText.setText(Utilidades.getComboCode(this.natureCombo, this.natureCombo
						.getSelectionIndex()));
			} else if (selectionEvent.getSource() == this.typeCombo) {
				// Title key changes are handled by the superclass.
				super.widgetSelected(selectionEvent);
			} else if (selectionEvent.getSource() == null) {
				super.widgetSelected(selectionEvent);
			} else if (selectionEvent.getSource() == null) {
				super.widgetSelected(selectionEvent);
			} else if (selectionEvent.getSource() == this.cadastralRefCheck) {
				// SWT check buttons do not exclude each other, so ticking the reference unticks
				// the province check and resets its fields: province index 7, municipality index
				// 0, empty polygon and parcel.
				if (this.cadastralRefCheck.getSelection()) {
					this.provinceCheck.setSelection(false);
					this.cadastralRefText.setBackground(this.activeColor);
					this.cadastralRefText.setEnabled(true);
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
				} else {
					// Unticking clears and disables the reference, leaving neither location mode
					// active.
					this.cadastralRefText.setBackground(null);
					this.cadastralRefText.setEnabled(false);
					this.cadastralRefText.setText("");
				}
			} else if (selectionEvent.getSource() == this.provinceCheck) {
				// Mirror of the reference branch: the reference is cleared and disabled, and the
				// province fields are enabled with province index 7.
				if (this.provinceCheck.getSelection()) {
					this.cadastralRefCheck.setSelection(false);
					this.provinceCombo.setBackground(this.activeColor);
					this.provinceCombo.select(7);
					this.municipalityCombo.setBackground(this.activeColor);
					this.polygonText.setBackground(this.activeColor);
					this.parcelText.setBackground(this.activeColor);
					this.cadastralRefText.setBackground(null);
					this.cadastralRefText.setEnabled(false);
					this.cadastralRefText.setText("");
					this.provinceCombo.setEnabled(true);
					this.municipalityCombo.setEnabled(true);
					this.polygonText.setEnabled(true);
					this.parcelText.setEnabled(true);
				} else {
					// Unticking resets the province fields to the same defaults used when the
					// reference check is ticked.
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
				}
			} 
		} catch (Exception exception) {
			// Any exception in the handler is shown as a generic error dialog instead of
			// propagating out of the event loop.
			MessageDialog messagedialog = new MessageDialog(getShell());
			messagedialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
					.getMessage(Utilidades.getLanguage(), "error.300"),
					2);
		}
	}

	/**
	 * Acciones al pulsar Enter sobre el campo de texto dependiendo del
	 * campo de texto
	 * @param selectionEvent Evento producido
	 */
	@Override
	public final void widgetDefaultSelected(SelectionEvent selectionEvent) {
		try {
			 // Enter upper-cases the field in place; toBean upper-cases again, so values are
			 // stored in upper case either way.
			 if (selectionEvent.getSource() == this.situationText) {
				this.situationText.setText(this.situationText.getText().toUpperCase());
			} else if (selectionEvent.getSource() == this.cadastralRefText) {
				this.cadastralRefText.setText(this.cadastralRefText.getText().toUpperCase());
			} else if (selectionEvent.getSource() == this.polygonText) {
				this.polygonText.setText(this.polygonText.getText().toUpperCase());
			} else if (selectionEvent.getSource() == this.parcelText) {
				this.parcelText.setText(this.parcelText.getText().toUpperCase());
			} else if (selectionEvent.getSource() == this.epigraphText) {
				this.epigraphText.setText(this.epigraphText.getText().toUpperCase());
			} 
		} catch (Exception exception) {
			// Same generic error dialog as in widgetSelected.
			MessageDialog messagedialog = new MessageDialog(getShell());
			messagedialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
					.getMessage(Utilidades.getLanguage(), "error.300"),
					2);
		}
	}
}
