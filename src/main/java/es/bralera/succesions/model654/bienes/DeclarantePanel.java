/*
 * Builds the SWT form for the declarant: identification, address, contact numbers, preexisting
 * patrimony, relationship, birth date and two disability checkboxes. The constructor lays out the
 * widgets with the inherited FormPanel helpers. It wires this panel and four small listener
 * classes to them. Data moves in and out as Hashtables keyed by Integer box numbers: setFormData
 * fills the widgets, getFormData reads them back, and validate returns a Vector of localized error
 * strings. The shared Model660 supplies a reference date under key 2 for the age rules, and
 * getFormData also writes a year difference back into it. Province must be set before
 * municipality, because the municipality list is rebuilt from the selected province's code.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.Model660;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Formulario de recogida de datos del Declarante de un modelo
 * 
 */
public final class DeclarantePanel extends FormPanel implements SelectionListener{
	
	public Text nif;
	private Text surnames;
	private Combo streetType;			// Tipo de vía
	private Text streetName;			// Nombre de la vía
	private Text number;
	private Text letter;
	private Text staircase;				// Escalera
	private Text floor;
	private Text door;					// Puerta
	private Text phone;
	private Text fax;
	/**
	 * Package-private so ProvinceSelectionListener can read the province text and refill this
	 * combo from it.
	 */
	Combo municipality;
	Combo province;
	private Text postalCode;
	/**
	 * Package-private so FirstCheckListener and SecondCheckListener can reach both boxes; each
	 * listener unticks the other box when its own becomes ticked.
	 */
	Button minusvalia1Check;
	Button minusvalia2Check;
	private Label minusvalia1Label;
	private Label minusvalia2Label;
	/**
	 * Integer part of the preexisting patrimony, with the decimal part in the next field.
	 * Utilidades.buildAmount joins both for key 9991026, and setFormData splits that value back at
	 * the first dot.
	 */
	private Text preexistingPatrimony;    // Ent
	private Text preexistingPatrimonySuffix; // Dec
	/**
	 * Selection index 0 means no choice made. Indices 1, 2 and 5 make the birth date required and
	 * highlighted, and indices 1 to 4 trigger the age rule in validate.
	 */
	public Combo relationship;			// 20
	//Fecha de Nacimiento
	public Text birthDay;
	public Text birthMonth;
	public Text birthYear;
	private Button resetButton;
	
	/**
	 * Shared model data: validate and getFormData read its reference date under key 2, where "//"
	 * means none, and getFormData stores a year difference in it under key 9991039.
	 */
	private Model660 model;	
	
	private int flags;
	
	/**
	 * Widgets are placed in call order following the inherited rowIndex and columnIndex cursors,
	 * which this constructor also adjusts by hand, so reordering these calls moves fields on
	 * screen.
	 */
	public DeclarantePanel(Composite parent, SelectionListener listener, Model660 model) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),"declarante.titulo"), 2, 2);
		this.birthDay = new Text(this,SWT.BORDER );
		this.birthMonth = new Text(this,SWT.BORDER );
		this.birthYear = new Text(this,SWT.BORDER );
		this.nif = null;
		this.surnames = null;
		this.streetType = null;
		this.streetName = null;
		this.number = null;
		this.letter = null;
		this.staircase = null;
		this.floor = null;
		this.door = null;
		this.phone = null;
		this.fax = null;
		this.municipality = null;
		this.province = null;
		this.postalCode = null;
		this.minusvalia1Check = null;
		this.minusvalia2Check = null;
		this.minusvalia1Label = null;
		this.minusvalia2Label = null;
		this.preexistingPatrimony = null;
		this.preexistingPatrimonySuffix = null;
		this.relationship = null;
		this.resetButton = null;
		this.model = null;
		this.flags = 0;
		// Must come before the reset button is placed, since that button's position is computed
		// from these bounds: 709-105 = 604 across and 323-30 = 293 down.
		this.setBounds(new Rectangle(4, 10, 709, 323));
		// Recuperamos el modelo: el objeto que contiene
		// los datos del formulario.
		this.model = model;
		
		//Idioma
		String m_lang = Utilidades.getLanguage();
		
		// Panel de datos del Declarante.
		
		// Línea 1: NIF del Declarante
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.nif"), Utilidades.getSmallFont(SWT.BOLD));
		this.nif = this.addFilteredTextField(9, true, 3, true);
		// A selection listener on a Text receives default-selection events, typically when Enter
		// is pressed, and widgetDefaultSelected then uppercases the field. Postal code, phone and
		// fax get no such listener.
		this.nif.addSelectionListener(this);
		// Línea 2: Apellidos y nombre del Declarante
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.apellidos"), Utilidades.getSmallFont(SWT.BOLD));
		// Only the first argument changes at font level 4 (47 instead of 50); the street name
		// field below follows the same pattern with 46 and 49.
		if(4==Utilidades.getFontLevel())
		    this.surnames = this.addFilteredTextField(47, false, 8, true);
		else
		    this.surnames = this.addFilteredTextField(50, false, 8, true);
		this.surnames.addSelectionListener(this);
		
		// Línea 3: Domicilio del Declarante
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.siglas"), Utilidades.getSmallFont(SWT.BOLD));

		// Combos de Siglas
		this.streetType = this.addSubjectCombo(true, true);
		this.streetType.addSelectionListener(this);		
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.nombrevia"), Utilidades.getSmallFont(SWT.BOLD));
		
		if(4==Utilidades.getFontLevel())
		    this.streetName = this.addFilteredTextField(46, false, 8, true);
		else
		    this.streetName = this.addFilteredTextField(49, false, 8, true);
		this.streetName.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.numero"), Utilidades.getSmallFont(SWT.BOLD));
		this.number = this.addFilteredTextField(3, true, 2, false);
		this.number.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.letra"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.letter = this.addFilteredTextField(1, true, 1, false);
		this.letter.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.escalera"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.staircase = this.addFilteredTextField(2, true, 3, false);
		this.staircase.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.piso"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.floor = this.addFilteredTextField(3, true, 2, false);
		this.floor.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.puerta"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.door = this.addFilteredTextField(3, false, 3, false);
		this.door.addSelectionListener(this);
		
		// Línea 4: Municipio, provincia y Código Postal del Domicilio
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.provincia"), Utilidades.getSmallFont(SWT.BOLD));
		
		// Combo de Provincias
		this.province = this.addConceptCombo(true, true);
		// Registered before the panel itself, so the municipality list is rebuilt from the new
		// province first; the panel's own widgetSelected ignores province events.
		this.province.addSelectionListener(new ProvinceSelectionListener(this));
		this.province.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.localidad"), Utilidades.getSmallFont(SWT.BOLD));
		
		// Combo para municipio
		this.municipality = this.addEmptyCombo(true, true);
		// Starts empty and is filled only from a province code, by ProvinceSelectionListener,
		// setFormData or clear.
		this.municipality.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.cp"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.postalCode = this.addFilteredTextField(5, false, 2, true);
		
		// Línea 5: Teléfono y Fax
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.telefono"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.phone = this.addFilteredTextField(9, true, 2, true);
		
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.fax"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.fax = this.addFilteredTextField(9, true, 2, false);
		
		// Línea 6: Patrimonio preexistente
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.patrimoniopreexistente"), Utilidades.getSmallFont(SWT.BOLD));
		
		this.preexistingPatrimony = this.addTextFieldFull(10, true, 2, 0,SWT.RIGHT, true);

		// Moves the comma label and decimal field back one column; the increment after them
		// restores the cursor so the relationship label keeps its usual column.
		this.columnIndex--;
		this.addLabel(",", Utilidades.getSmallFont(SWT.BOLD));
		
		this.preexistingPatrimonySuffix = this.addFilteredTextField(2, false, 2, true);
		this.columnIndex++;
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.parentesco"), Utilidades.getSmallFont(SWT.BOLD));
		// Combo de Parentesco
		this.relationship = this.addEventCombo(true, true);
		this.relationship.addSelectionListener(this);
		// Fecha de nacimiento
		this.addLabel(Utilidades.getMessage(m_lang,"declarante.fechanacimiento"), Utilidades.getSmallFont(SWT.BOLD));
		// addDateFields returns day, month and year in that order; these replace the Text widgets
		// created at the top of the constructor.
		Text[] dateFields = this.addDateFields(false,false);
		this.birthDay   = dateFields[0];
		this.birthMonth = dateFields[1];
		this.birthYear =  dateFields[2];
		// Observaciones (minusvalías)
		this.rowIndex += 1;
		// Both checkboxes carry no text; their captions are separate Labels placed with absolute
		// bounds 25 pixels apart.
		this.minusvalia1Check = this.addButton("", Utilidades.getSmallFont(SWT.BOLD));
		this.minusvalia1Check.addSelectionListener(new FirstCheckListener(this));
		this.minusvalia2Check = this.addButton("", Utilidades.getSmallFont(SWT.BOLD));
		this.minusvalia2Check.addSelectionListener(new SecondCheckListener(this));
		this.minusvalia1Label = new Label(this, SWT.NONE);
		this.minusvalia1Label.setBounds(50,237,450,20);
	    this.minusvalia1Label.setFont(Utilidades.getSmallFont(SWT.BOLD));
	    this.minusvalia1Label.setBackground(this.paleBlue);
	    this.minusvalia1Label.setText(Utilidades.getMessage(m_lang,"declarante.minusvalia1"));
	    this.minusvalia2Label = new Label(this, SWT.NONE);
	    this.minusvalia2Label.setBounds(50,262,560,20);
	    this.minusvalia2Label.setFont(Utilidades.getSmallFont(SWT.BOLD));
	    this.minusvalia2Label.setBackground(this.paleBlue);
	    this.minusvalia2Label.setText(Utilidades.getMessage(m_lang,"declarante.minusvalia2"));
	    
		// Botón de ayuda.
		FormPanel.addHelpIcon(this, "ayuda1.menu.5.2");
	    
		this.resetButton = new Button(this, SWT.NULL);
		this.resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		this.resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.reset"));
		this.resetButton.setBounds(this.getBounds().width-105, this.getBounds().height-30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		this.resetButton.setBackground(this.paleBlue);
		// Pressing it calls clear() through ResetButtonListener.
		this.resetButton.addSelectionListener(new ResetButtonListener(this));
	}
	
	// Valida los datos del formulario y devuelve los mensajes de error.
	public final Vector validate(){
		
		// Every failing rule adds its own message instead of stopping at the first, so the caller
		// gets all problems at once; an empty Vector means the form passed.
		Vector m_Messages = new Vector();
		
		String m_Error = "";
		
		// NIF y Nombre son obligatorios.
		if(this.nif.getText().equals("")) m_Messages.add(Utilidades.getLabel("casilla5")+" : "+Utilidades.getLabel("error.002"));
		else{
			// A NIF can be rejected in two ways: validateNif throws, and its message is shown
			// after the casilla5 label, or it returns false, which adds error.209.
			try {
				Utilidades.validateNif(this.nif.getText());
				if(!Utilidades.validateNif(this.nif.getText())) m_Messages.add(Utilidades.getLabel("error.209"));
			} catch (Exception e) {
				m_Error = Utilidades.getLabel("casilla5");
				m_Error += " : "+e.getMessage();
				m_Messages.add(m_Error);
			}
		}
		if(this.surnames.getText().equals("")) m_Messages.add(Utilidades.getLabel("casilla6")+" : "+Utilidades.getLabel("error.002"));
		
		// Domicilio del declarante
		if(this.streetType.getText().equals(Utilidades.getLabel("combo.seleccionar"))) m_Messages.add(Utilidades.getLabel("casilla7")+": "+Utilidades.getLabel("error.002"));
		// Street type, municipality and province count as missing while their text equals the
		// localized combo.seleccionar placeholder, not by checking a selection index.
		if(this.streetName.getText().equals("")) m_Messages.add(Utilidades.getLabel("casilla8")+" : "+Utilidades.getLabel("error.002"));
		if(this.municipality.getText().equals(Utilidades.getLabel("combo.seleccionar"))) m_Messages.add(Utilidades.getLabel("casilla16")+" : "+Utilidades.getLabel("error.002"));
		if(this.province.getText().equals(Utilidades.getLabel("combo.seleccionar"))) m_Messages.add(Utilidades.getLabel("casilla17")+" : "+Utilidades.getLabel("error.002"));
		// An empty postal code gives error.002 and fewer than 5 characters gives error.021.
		// Otherwise, if a province is chosen, the first two characters must equal the two
		// characters before the last one of the province text. For example, an item ending in
		// "28)" accepts "28001" and reports error.022 for "08001".
		if(this.postalCode.getText().equals("")) m_Messages.add(Utilidades.getLabel("casilla18")+" : "+Utilidades.getLabel("error.002"));
		else if(this.postalCode.getText().length()<5) m_Messages.add(Utilidades.getLabel("casilla18")+" : "+Utilidades.getLabel("error.021"));
		else if(!this.province.getText().equals(Utilidades.getLabel("combo.seleccionar")))
			// Si no se ha seleccionado provincia no se puede comprobar el Codigo Postal.
			if(!this.postalCode.getText().substring(0,2).equals(this.province.getText().substring(this.province.getText().length()-3, this.province.getText().length()-1)))
				m_Messages.add(Utilidades.getLabel("casilla18")+": "+Utilidades.getLabel("error.022"));
		// Teléfono (obligatorio)
		if(this.phone.getText().equals("")) m_Messages.add(Utilidades.getLabel("casilla14")+" : "+Utilidades.getLabel("error.002"));
		else{
			// hasNineChars is called only for its exception, whose message follows the casilla14
			// label; the fax below gets the same check, but only when it is filled in.
			try {
				Utilidades.hasNineChars(this.phone.getText());
			} catch (Exception e) {
				m_Error = Utilidades.getLabel("casilla14");
				m_Error += " : "+e.getMessage();
				m_Messages.add(m_Error);
			}
		}
		// Fax
		if(!this.fax.getText().equals("")){
			try {
				Utilidades.hasNineChars(this.fax.getText());
			} catch (Exception e) {
				m_Error = Utilidades.getLabel("casilla15");
				m_Error += " : "+e.getMessage();
				m_Messages.add(m_Error);
			}
		}
		// Patrimonio Preexistente
		if(this.preexistingPatrimony.getText().equals("")) m_Messages.add(Utilidades.getLabel("casilla23")+" : "+Utilidades.getLabel("error.035"));
		// Fecha de Nacimiento
		// Recuperamos la fecha
		String birthdate = this.birthDay.getText()+"/"+this.birthMonth.getText()+"/"+this.birthYear.getText();
		// Validamos la fecha
		if(!birthdate.equals("//")) {
			// The joined date equals "//" only when all three parts are empty, so a date is
			// validated as soon as any part is typed.
			try {
				Utilidades.validateDate(birthdate, 0);
				// For relationship indices 1 to 4, the years between the birth date and the
				// model's reference date decide. Indices 1 and 2 need fewer than 21 and indices 3
				// and 4 need 21 or more; otherwise error.330 is added. If dateDiffYears returns
				// 21, index 1 is rejected and index 3 accepted. The rule is skipped when the
				// reference date is "//".
				int selected = this.relationship.getSelectionIndex();
				if(selected == 1 || selected == 2 || selected == 3 || selected == 4) {
					String endVal = this.model.getData().get(new Integer(2)).toString(); 
					if(!"//".equals(endVal)) {
						int datediff = Utilidades.dateDiffYears(birthdate, endVal);
						if((selected == 1 || selected == 2) && datediff >= 21) {
							m_Messages.add(Utilidades.getLabel("casilla19") + ": " + Utilidades.getLabel("error.330"));
						}
						if ((selected == 3 || selected == 4) && datediff < 21) {
							m_Messages.add(Utilidades.getLabel("casilla19") + ": " + Utilidades.getLabel("error.330"));
						}
					}
				}
			} catch (Exception e) {
				// Any exception from validateDate, the model lookup or dateDiffYears is reported
				// here under casilla19 with its message.
				m_Error = Utilidades.getLabel("casilla19");
				m_Error += ": "+e.getMessage();
				m_Messages.add(m_Error);
			}
		} 
		// With no date at all, relationship indices 1, 2 and 5 still require one (error.193);
		// these are the same indices whose date fields get highlighted.
		if(birthdate.equals("//") && (this.relationship.getSelectionIndex()==1 || this.relationship.getSelectionIndex()==2 
			|| this.relationship.getSelectionIndex()==5)){
			m_Messages.add(Utilidades.getLabel("casilla19")+": "+Utilidades.getLabel("error.193"));
		}
		// El campo Parentesco debe estar seleccionado.
		if(this.relationship.getSelectionIndex()==0) 
			m_Messages.add(Utilidades.getLabel("casilla20")+" : "+Utilidades.getLabel("error.002"));
		
		return m_Messages;
	}

	// Devuelve los datos del formulario indexados por número de casilla.
	public final Hashtable getFormData(){
		
		// Empty text fields are left out of the table rather than stored as empty strings, and
		// each stored text is uppercased.
		Hashtable m_Data = new Hashtable();
		
		// -------------------
		// Datos del declarante 
		// -------------------
		if(!"".equals(this.nif.getText())) m_Data.put(new Integer(5), this.nif.getText().toUpperCase());
		if(!"".equals(this.surnames.getText())) m_Data.put(new Integer(6), this.surnames.getText().toUpperCase());

		// Tipo de Vía
		if(!"".equals(this.streetType.getText())) m_Data.put(new Integer(7), this.streetType.getText().toUpperCase());
		
		if(!"".equals(this.streetName.getText())) m_Data.put(new Integer(8), this.streetName.getText().toUpperCase());
		if(!"".equals(this.number.getText())) m_Data.put(new Integer(9), this.number.getText().toUpperCase());
		if(!"".equals(this.letter.getText())) m_Data.put(new Integer(10), this.letter.getText().toUpperCase());
		if(!"".equals(this.staircase.getText())) m_Data.put(new Integer(11), this.staircase.getText().toUpperCase());
		if(!"".equals(this.floor.getText())) m_Data.put(new Integer(12), this.floor.getText().toUpperCase());
		if(!"".equals(this.door.getText())) m_Data.put(new Integer(13), this.door.getText().toUpperCase());
		if(!"".equals(this.phone.getText())) m_Data.put(new Integer(14), this.phone.getText().toUpperCase());
		if(!"".equals(this.fax.getText())) m_Data.put(new Integer(15), this.fax.getText().toUpperCase());
		// Provincia
		if(!"".equals(this.province.getText())) m_Data.put(new Integer(17), this.province.getText().toUpperCase());
		// Municipio
        if(!"".equals(this.municipality.getText())) m_Data.put(new Integer(16), this.municipality.getText().toUpperCase());
        if(!"".equals(this.postalCode.getText())) m_Data.put(new Integer(18), this.postalCode.getText().toUpperCase());
        // Both flags are always written, "V" when ticked and "F" otherwise; setFormData reads key
        // 37 without a null check and depends on this.
        if(this.minusvalia1Check.getSelection()) m_Data.put(new Integer(37), "V");
        else m_Data.put(new Integer(37), "F");
        if(this.minusvalia2Check.getSelection()) m_Data.put(new Integer(38), "V");
        else m_Data.put(new Integer(38), "F");
        // Patrimonio
        if(!"".equals(this.preexistingPatrimony.getText())) m_Data.put(new Integer(9991026), Utilidades.buildAmount(this.preexistingPatrimony, this.preexistingPatrimonySuffix));
		
        // Parentesco
		if(this.relationship.getSelectionIndex()>0) m_Data.put(new Integer(20), Utilidades.getComboCode(this.relationship, this.relationship.getSelectionIndex()));		
		// Fecha de Nacimiento
		if(!"".equals(this.birthDay.getText()) && !"".equals(this.birthMonth.getText()) && !"".equals(this.birthYear.getText())){
			// Recuperamos la fecha
			String birthdate = this.birthDay.getText()+"/"+this.birthMonth.getText()+"/"+this.birthYear.getText();
			// La guardamos
			m_Data.put(new Integer(19), birthdate);
			// Unlike validate, which tests combo positions, this tests the code returned by
			// Utilidades.getComboCode; the two agree only where the combo order matches the codes.
			// Birth date key 19 is stored only when day, month and year are all filled.
			int selected = Integer.parseInt(Utilidades.getComboCode(this.relationship, this.relationship.getSelectionIndex()));
			// Si el código de parentesco es 5
			if(selected == 5) {
    			// For code 5 the year difference goes into the shared model under key 9991039, not
    			// into the returned table, so calling getFormData changes the model. Nothing is
    			// written when the reference date is "//".
    			String endVal = this.model.getData().get(new Integer(2)).toString();
    			// Si no hay fecha de referencia, no guardamos la diferencia
    			if(!"//".equals(endVal)) {
	    			// Calculamos la diferencia
	    			int datediff = Utilidades.dateDiffYears(birthdate, endVal);
	    			// La guardamos pasando primero a String
	    			this.model.getData().put(new Integer(9991039), Integer.toString(datediff));
    			}
			}
		}

		return m_Data;
	}
	
	// Carga en el formulario los datos indexados por número de casilla.
	public final void setFormData(Hashtable p_FormData){
		
		// -----------------------
		// Datos del Declarante.
		// -----------------------
		
		this.nif.setText(p_FormData.get(new Integer(5))!=null ? (String)p_FormData.get(new Integer(5)) : "");
		// Missing keys set text fields to "", while missing combo keys leave the current selection
		// as it is.
		this.surnames.setText(p_FormData.get(new Integer(6))!=null ? (String)p_FormData.get(new Integer(6)) : "");
		// Tipo de Vía
		if(p_FormData.get(new Integer(7))!=null){
			// The two characters before the last one are taken from both each item and the stored
			// text, and the first item where they match is selected. With no match the selection
			// stays unchanged; the province block below works the same way.
			boolean selected = false;
			String temp = (String)p_FormData.get(new Integer(7));
			for(int i=0; i<this.streetType.getItemCount() && selected==false; i++){
				String item = this.streetType.getItem(i);
				if(item.substring(item.length()-3, item.length()-1).equals(temp.substring(temp.length()-3, temp.length()-1))){
					this.streetType.select(i);
					selected = true;
				}
			}
		}	
		
		this.streetName.setText(p_FormData.get(new Integer(8))!=null ? (String)p_FormData.get(new Integer(8)) : "");
		this.number.setText(p_FormData.get(new Integer(9))!=null ? (String)p_FormData.get(new Integer(9)) : "");
		this.letter.setText(p_FormData.get(new Integer(10))!=null ? (String)p_FormData.get(new Integer(10)) : "");
		this.staircase.setText(p_FormData.get(new Integer(11))!=null ? (String)p_FormData.get(new Integer(11)) : "");
		this.floor.setText(p_FormData.get(new Integer(12))!=null ? (String)p_FormData.get(new Integer(12)) : "");
		this.door.setText(p_FormData.get(new Integer(13))!=null ? (String)p_FormData.get(new Integer(13)) : "");
		this.phone.setText(p_FormData.get(new Integer(14))!=null ? (String)p_FormData.get(new Integer(14)) : "");
		this.fax.setText(p_FormData.get(new Integer(15))!=null ? (String)p_FormData.get(new Integer(15)) : "");
	
		// Provincia.
		if(p_FormData.get(new Integer(17))!=null){
			String temp = (String)p_FormData.get(new Integer(17));
			boolean selected = false;
			for(int i=0; i<this.province.getItemCount() && selected==false; i++){
				String item = this.province.getItem(i);
				if(item.substring(item.length()-3, item.length()-1).equals(temp.substring(temp.length()-3, temp.length()-1))){
					this.province.select(i);
					selected = true;
				}
			}
		}
		// Municipio.
		if(p_FormData.get(new Integer(16))!=null){
			// Cargar los municipios asociados a la provincia seleccionada
			String provinceLabel = this.province.getText();
			// Must run after the province block: the municipality list is rebuilt from the
			// province now shown, then the stored name is selected by exact text. If indexOf finds
			// nothing it returns -1, which SWT's select ignores.
			String provinceCode = provinceLabel.substring(provinceLabel.length()-3, provinceLabel.length()-1);
			this.fillConceptCombo(this.municipality, Integer.parseInt(provinceCode));
			this.municipality.select(this.municipality.indexOf((String)p_FormData.get(new Integer(16))));
		}
		this.postalCode.setText(p_FormData.get(new Integer(18))!=null ? (String)p_FormData.get(new Integer(18)) : "");
		// Key 37 must be present because it is read without a null check; key 38 may be absent and
		// then counts as unticked.
		if(p_FormData.get(new Integer(37)).equals("V")) this.minusvalia1Check.setSelection(true);
		else this.minusvalia1Check.setSelection(false);
		if(p_FormData.get(new Integer(38))!=null && p_FormData.get(new Integer(38)).equals("V")) this.minusvalia2Check.setSelection(true);
		else this.minusvalia2Check.setSelection(false);
		// Parentesco
		if(p_FormData.get(new Integer(20))!=null){
			// An empty relationship code is skipped, leaving the combo as it was.
			if(!p_FormData.get(new Integer(20)).equals(""))
				Utilidades.selectCombo(this.relationship, (String)p_FormData.get(new Integer(20)));
		}
		// Fecha de Nacimiento
		String dateparts[];
		// Values without two slashes are ignored. The limit of 3 keeps anything after the second
		// slash in the year part; for example, "05/03/1970" gives 05, 03 and 1970.
		if(p_FormData.get(new Integer(19))!=null && (dateparts = ((String)p_FormData.get(new Integer(19))).split("/", 3)).length==3) {
			this.birthDay.setText(dateparts[0]);
			this.birthMonth.setText(dateparts[1]);
			this.birthYear.setText(dateparts[2]);
		}
		// Patrimonio preexistente
		if(p_FormData.get(new Integer(9991026))!=null){
			String ent = "";
			String dec = "";
			String patrimony = (String)p_FormData.get(new Integer(9991026));
			// The amount is split at its first dot, so "1500.25" gives 1500 and 25. Without a dot
			// both parts are set to empty, so such a stored amount displays as blank.
			int index = patrimony.indexOf(".");
			if(index != -1) {
				ent = patrimony.substring(0,patrimony.indexOf("."));
				dec = patrimony.substring(patrimony.indexOf(".")+1,patrimony.length());
			}
			this.preexistingPatrimony.setText(ent);
			this.preexistingPatrimonySuffix.setText(dec);

		}
	}

	// Vacía todos los campos del panel.
	public final void clear(){
		// Resets text fields to empty and combos to their first item, except province, which is
		// set to index 7 with the municipality list refilled for code 7.
		this.nif.setText("");	
		this.letter.setText("");
		this.fax.setText("");
		this.surnames.setText("");
		this.staircase.setText("");
		// This select(0) runs before the municipality refill below, so what the combo shows
		// afterwards is whatever fillConceptCombo leaves.
		this.municipality.select(0);
		this.streetType.select(0);
		this.floor.setText("");
		this.province.select(7);
		this.fillConceptCombo(this.municipality, 7);
		this.streetName.setText("");
		this.door.setText("");
		this.postalCode.setText("");
		this.number.setText("");
		this.phone.setText("");
		this.preexistingPatrimony.setText("");
		this.preexistingPatrimonySuffix.setText("");
		this.minusvalia1Check.setSelection(false);
		this.minusvalia2Check.setSelection(false);	
		this.relationship.select(0);
		this.birthDay.setText("");
		this.birthMonth.setText("");
		this.birthYear.setText("");
	}
	
	// Desactiva todos los campos del panel.
	public final void disableFields(){
		// Turns off every input and the reset button; enableFields reverses this.
		this.nif.setEnabled(false);
		this.surnames.setEnabled(false);
		this.streetType.setEnabled(false);
		this.streetName.setEnabled(false);
		this.number.setEnabled(false);
		this.letter.setEnabled(false);
		this.staircase.setEnabled(false);
		this.floor.setEnabled(false);
		this.door.setEnabled(false);
		this.phone.setEnabled(false);
		this.fax.setEnabled(false);
		this.municipality.setEnabled(false);
		this.province.setEnabled(false);
		this.postalCode.setEnabled(false);
		this.minusvalia1Check.setEnabled(false);
		this.minusvalia2Check.setEnabled(false);	
		this.relationship.setEnabled(false);
		this.birthDay.setEnabled(false);
		this.birthMonth.setEnabled(false);
		this.birthYear.setEnabled(false);
		this.preexistingPatrimony.setEnabled(false);
		this.preexistingPatrimonySuffix.setEnabled(false);
		this.resetButton.setEnabled(false);
	}
	
	// Activa todos los campos del panel.
	public final void enableFields(){
		this.nif.setEnabled(true);
		this.surnames.setEnabled(true);
		this.streetType.setEnabled(true);
		this.streetName.setEnabled(true);
		this.number.setEnabled(true);
		this.letter.setEnabled(true);
		this.staircase.setEnabled(true);
		this.floor.setEnabled(true);
		this.door.setEnabled(true);
		this.phone.setEnabled(true);
		this.fax.setEnabled(true);
		this.municipality.setEnabled(true);
		this.province.setEnabled(true);
		this.postalCode.setEnabled(true);
		this.minusvalia1Check.setEnabled(true);
		this.minusvalia2Check.setEnabled(true);	
		this.relationship.setEnabled(true);
		this.birthDay.setEnabled(true);
		this.birthMonth.setEnabled(true);
		this.birthYear.setEnabled(true);
		this.preexistingPatrimony.setEnabled(true);
		this.preexistingPatrimonySuffix.setEnabled(true);
		this.resetButton.setEnabled(true);
		// Según el parentesco, resaltamos la fecha de nacimiento
		if(this.relationship.getSelectionIndex() == 1 || this.relationship.getSelectionIndex() == 2 || this.relationship.getSelectionIndex() == 5) {
			// Reapplies the highlight for relationship indices 1, 2 and 5, as widgetSelected does,
			// but never removes it for other indices.
			this.birthDay.setBackground(this.greyBlue);
			this.birthMonth.setBackground(this.greyBlue);
			this.birthYear.setBackground(this.greyBlue);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public final void widgetSelected(SelectionEvent p_Event) {
		// Cambia el fondo de la fecha de nacimiento según el parentesco
		if(p_Event.getSource() == this.relationship && (this.relationship.getSelectionIndex() == 1 || this.relationship.getSelectionIndex() == 2 || this.relationship.getSelectionIndex() == 5)) {
			// Only relationship events matter here; events from the other fields that register
			// this panel fall through both branches.
			this.birthDay.setBackground(this.greyBlue);
			this.birthMonth.setBackground(this.greyBlue);
			this.birthYear.setBackground(this.greyBlue);
		}
		else if (p_Event.getSource() == this.relationship && this.relationship.getSelectionIndex() != 1 && 
				this.relationship.getSelectionIndex() != 2 && this.relationship.getSelectionIndex() != 5) {
				// A null background restores the default colour, undoing the highlight when the
				// relationship no longer requires a birth date.
				this.birthDay.setBackground(null);
				this.birthMonth.setBackground(null);
				this.birthYear.setBackground(null);
		}
	}


	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public final void widgetDefaultSelected(SelectionEvent p_Event){
		MessageDialog messagebox = null;
		try{
			// Uppercases whichever registered field fired the event, typically on Enter; only the
			// first matching source in the chain is handled.
			if(p_Event.getSource()==this.nif) this.nif.setText(this.nif.getText().toUpperCase());
			else if(p_Event.getSource()==this.surnames) this.surnames.setText(this.surnames.getText().toUpperCase());
			else if(p_Event.getSource()==this.streetType) this.streetType.setText(this.streetType.getText().toUpperCase());
			else if(p_Event.getSource()==this.streetName) this.streetName.setText(this.streetName.getText().toUpperCase());
			else if(p_Event.getSource()==this.letter) this.letter.setText(this.letter.getText().toUpperCase());
			else if(p_Event.getSource()==this.staircase) this.staircase.setText(this.staircase.getText().toUpperCase());
			else if(p_Event.getSource()==this.door) this.door.setText(this.door.getText().toUpperCase());
			else if(p_Event.getSource()==this.municipality) this.municipality.setText(this.municipality.getText().toUpperCase());
			else if(p_Event.getSource()==this.province) this.province.setText(this.province.getText().toUpperCase());
			else if(p_Event.getSource()==this.relationship) this.relationship.setText(this.relationship.getText().toUpperCase());
		}catch(Exception e){
			// Any exception is shown in a MessageDialog built from the error.250 and error.300
			// messages instead of propagating.
			messagebox = new MessageDialog(this.getShell());
			messagebox.show(Utilidades.getMessage(Utilidades.getLanguage(),"error.250"), Utilidades.getMessage(Utilidades.getLanguage(),"error.300"), 2);
		}
	}
}
