/*
 * Builds an SWT form for the declarant section of model 650 and moves its values to and from a
 * Hashtable keyed by Integer casilla numbers from Model6502. The constructor lays the widgets out
 * through the cursor inherited from FormPanel. It also reads the succession tabs' Model660, the
 * general-tab NIF and the 650 editor's model to decide how the parentesco combo is created.
 * getErrors validates the current widget contents, getData serialises the non-empty ones and
 * setData loads a table back. The selection handlers keep the two disability checks mutually
 * exclusive, uppercase text fields on default selection, and highlight the birth date for the
 * parentesco indices that getErrors requires it for.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SuccessionTabs;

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
 * Panel con los datos del declarante del modelo 650.
 */
public final class DeclarantePanel extends FormPanel implements SelectionListener {
    
    /**
     * External listener handed in by the constructor; it is attached only to parentesco, and
     * before this panel's own listener.
     */
    private SelectionListener selectionListener = null;
	/**
	 * Campo de texto para el NIF
	 */
	public Text nif = null;

	/**
	 * Campo de texto para los apellidos
	 */
	private Text apellidos = null;

	/**
	 * Combo con los tipos de viario
	 */
	private Combo siglas = null;

	/**
	 * Campo de texto con el nombre del viario
	 */
	private Text nombreVia = null;

	/**
	 * Campo de texto con el número
	 */
	private Text numero = null;

	/**
	 * Campo de texto con el calificador
	 */
	private Text letra = null;

	/**
	 * Campo de texto con el número de escalera
	 */
	private Text escalera = null;

	/**
	 * Campo de texto con el nùmero de piso
	 */
	private Text piso = null;

	/**
	 * Campo de texto con la  letra o número de la puerta
	 */
	private Text puerta = null;

	/**
	 * Campo de texto con el teléfono
	 */
	private Text telefono = null;

	/**
	 * Campo de texto con el número de fax
	 */
	private Text fax = null;

	/**
	 * Combo con los términos municipales
	 */
	Combo localidad = null;

	/**
	 * Combo con las provincias
	 */
	Combo provincia = null;

	/**
	 * Campo de texto con el código postal
	 */
	private Text codigoPostal = null;

	/**
	 * Campo de texto con el día de la fecha de nacimiento
	 */
	public Text dia = new Text(this,SWT.BORDER);

	/**
	 * Campo de texto con el mes de la fecha de nacimiento
	 */
	public Text mes = new Text(this,SWT.BORDER);

	/**
	 * Campo de texto con el año de la fecha de nacimiento
	 */
	public Text anio = new Text(this,SWT.BORDER);

	/**
	 * Combo con los tipos de parentesco
	 */
	public Combo parentesco = null;

	/**
	 * Botón check con la opción de primera minusvalía
	 */
	private Button minusvalia1Check = null;

	/**
	 * Botón check con la opción de segunda minusvalía
	 */
	private Button minusvalia2Check = null;

	/**
	 * Etiqueta para la primera minusvalía
	 */
	private Label minusvalia1Label = null;

	/**
	 * Etiqueta para la segunda minusvalía
	 */
	private Label minusvalia2Label = null;

	/**
	 * Campo de texto con el patrimonio preexistente (unidades)
	 */
	public Text patrimonioEntero = null;

	/**
	 * Campo de texto con el patrimonio preexistente (decimales)
	 */
	public Text patrimonioDecimal = null;

	/**
	 * Botón check para la casilla 336
	 */
	private Button declaracionCheck = null;

	/**
	 * Botón Borrar datos de esta pestaña
	 */
	private Button resetButton = null;

	private int counter = 0;
	
	/**
	 * Modelo 660 de las pestañas de la sucesión
	 */
	private Model660 model660 = null;
	
	/**
	 * Panel con las pestañas del tipo de sucesión
	 */
	private SuccessionTabs mainPanel = null;

	/**
	 * Panel con las pestañas principales del modelo 650
	 */
	private EditorDeclaracion650Tabs form650Panel = null;

	/**
	 * Constructor
	 * 
	 * @param parent - Compuesto padre
	 * @param selListener - Listener de los eventos de cambio de combo
	 * @param successionTabs - Panel de las pestañas de las sucesiones
	 * @param declaracion650 - Panel de las pestañas del modelo 650
	 */
	public DeclarantePanel(Composite parent,SelectionListener selListener,SuccessionTabs successionTabs, EditorDeclaracion650Tabs declaracion650) {
		// The title comes from the message bundle in the current language; the absolute bounds set
		// just below also fix where the reset button lands at the end of the constructor.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),"declarante.titulo"), 2, 2);
        selectionListener = selListener;
        // casilla2 of this Model660 is read both to build the parentesco combo and, in getErrors,
        // as the second date of the age check; the constructor calls toString on it, so it must be
        // present when the panel is built.
        model660 = (Model660) successionTabs.getModel();
        mainPanel = successionTabs;
        form650Panel = declaracion650;
        
		// On Mac the panel starts 9 pixels higher; the size is the same on every platform.
		if (Utilidades.isMac())
			setBounds(new Rectangle(4, 1, 709, 323));
		else
			setBounds(new Rectangle(4, 10, 709, 323));

		//NIF
		String language = Utilidades.getLanguage();
		// Identificación del declarante:

		nextX -= 5;
		// Each addLabel or add... call places its widget at the inherited cursor (nextX, rowIndex,
		// columnIndex), so the order of these calls fixes the layout; the nextX -= 5 before a
		// row's first label pulls that label 5 pixels left.
		addLabel(Utilidades.getMessage(language, "declarante.nif"), Utilidades.getSmallFont(SWT.BOLD));
		nif = addFilteredTextField(9, true, 3, true);
		// Widens the NIF box by 5 pixels while keeping its position and height.
		nif.setBounds(nif.getBounds().x,nif.getBounds().y,nif.getBounds().width+5,nif.getBounds().height); 
        // On a Text the selection listener receives widgetDefaultSelected when Enter is pressed,
        // which uppercases the field; apellidos, nombreVia, letra, escalera and puerta are wired
        // the same way.
        nif.addSelectionListener(this);

		// Apellidos i nombre
		addLabel(Utilidades.getMessage(language, "declarante.apellidos"), Utilidades.getSmallFont(SWT.BOLD));
		// At font level 4 the surname field gets 47 instead of 50 as first argument; nombreVia
		// below follows the same rule with 46 and 49.
		if (4 == Utilidades.getFontLevel())
			apellidos = addFilteredTextField(47, false, 8, true);
		else 
			apellidos = addFilteredTextField(50, false, 8, true);
        apellidos.addSelectionListener(this);

		// Unlabelled check whose state getData stores as casilla336, V when selected and F
		// otherwise.
		declaracionCheck = addButton("", Utilidades.getSmallFont(SWT.BOLD));

		// Domicilio fiscal
		rowIndex--;columnIndex++;
		// rowIndex is stepped back and columnIndex forward so this heading goes into the next
		// column of the previous row; both are then restored for the address rows.
		addLabel(Utilidades.getMessage(language, "domicilio.fiscal"), Utilidades.getSmallFont(SWT.BOLD));
		rowIndex++;columnIndex--;
		
		// Siglas
		nextX -= 5;
		addLabel(Utilidades.getMessage(language, "declarante.siglas"), Utilidades.getSmallFont(SWT.BOLD));
		// siglas is stored by its full visible text; setData recovers the code from the two
		// characters before the last one.
		siglas = addSubjectCombo(true, true);

		// Nombre de la via
		addLabel(Utilidades.getMessage(language, "declarante.nombrevia"), Utilidades.getSmallFont(SWT.BOLD));
		if (4 == Utilidades.getFontLevel())
			nombreVia = addFilteredTextField(46, false, 8, true);
		else
			nombreVia = addFilteredTextField(49, false, 8, true);
        nombreVia.addSelectionListener(this);

		// Numero 
		nextX -= 5;
		addLabel(Utilidades.getMessage(language, "declarante.numero"), Utilidades.getSmallFont(SWT.BOLD));
		numero = addFilteredTextField(3, true, 2, false);

		// Letra
		addLabel(Utilidades.getMessage(language, "declarante.letra"), Utilidades.getSmallFont(SWT.BOLD));
		letra = addFilteredTextField(1, true, 1, false);
        letra.addSelectionListener(this);

		// Escalera
		addLabel(Utilidades.getMessage(language, "declarante.escalera"), Utilidades.getSmallFont(SWT.BOLD));
		escalera = addFilteredTextField(2, true, 3, false);
        escalera.addSelectionListener(this);

		// Piso
		addLabel(Utilidades.getMessage(language, "declarante.piso"), Utilidades.getSmallFont(SWT.BOLD));
		piso = addFilteredTextField(3, true, 2, false);

		// Puerta
		addLabel(Utilidades.getMessage(language, "declarante.puerta"), Utilidades.getSmallFont(SWT.BOLD));
		puerta = addFilteredTextField(3, false, 3, false);
        puerta.addSelectionListener(this);

		
		// Teléfono y fax
		nextX -= 5;
		addLabel(Utilidades.getMessage(language, "declarante.telefono"), Utilidades.getSmallFont(SWT.BOLD));
		telefono = addFilteredTextField(9, true, 2, true);

		addLabel(Utilidades.getMessage(language, "declarante.fax"), Utilidades.getSmallFont(SWT.BOLD));
		fax = addFilteredTextField(9, true, 2, false);
		
		//patrimonio preexistente
		addLabel(Utilidades.getMessage(language, "declarante.patrimoniopreexistente"), Utilidades.getSmallFont(SWT.BOLD));
		// The integer and decimal parts are joined by Utilidades.buildAmount into one value under
		// key 9991026, and setData splits that value again at its first dot.
		patrimonioEntero = addTextFieldFull(10,true,2,0,SWT.TRAIL,true);
		
		// columnIndex is lowered for the comma label and the decimal field and raised again
		// afterwards, adjusting the inherited column cursor around these two widgets.
		columnIndex--;
		addLabel(",",Utilidades.getSmallFont(SWT.BOLD));
		patrimonioDecimal = addFilteredTextField(2,false,2,true);
		columnIndex++;

		// Provincia
		nextX -= 5;
		addLabel(Utilidades.getMessage(language, "declarante.provincia"), Utilidades.getSmallFont(SWT.BOLD));
		// provincia gets a SelectedIndexListener holding this panel; localidad starts empty and is
		// filled by fillConceptCombo from a province code.
		provincia = addConceptCombo(true, true);
		provincia.addSelectionListener(new SelectedIndexListener(this));

		// Localidad
		addLabel(Utilidades.getMessage(language, "declarante.localidad"), Utilidades.getSmallFont(SWT.BOLD));
		localidad = addEmptyCombo(true, true);

		// Código postal
		addLabel(Utilidades.getMessage(language, "declarante.cp"), Utilidades.getSmallFont(SWT.BOLD));
		codigoPostal = addFilteredTextField(5, false, 2, true);

		// Parentesco
		nextX -= 5;
		addLabel(Utilidades.getMessage(language, "declarante.parentesco"), Utilidades.getSmallFont(SWT.BOLD));
        // Compares the uppercased general-tab NIF with the declarant NIF stored as casilla5 in the
        // 650 model, which stays an empty string when that key is absent.
        String nifTabGeneral = mainPanel.generalPanel.declaracionPanel.nif.getText().toUpperCase();
        Model650 model650 = (Model650)form650Panel.getModel();
        String nifModel650Declarante = "";
        if (model650.getData().get (new Integer (Model6502.casilla5)) != null)
        {
        	nifModel650Declarante =  model650.getData().get (new Integer (Model6502.casilla5)).toString();
        }
		// The condition is true only when donacionButton is selected and both NIFs are equal and
		// non-empty; addDevengoCombo then gets false as its second flag, otherwise true. getErrors
		// and refreshBackground apply a matching rule when deciding whether index 0 is acceptable.
		if (mainPanel.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection() && (!mainPanel.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection() || (nifTabGeneral.equals(nifModel650Declarante) && !"".equals(nifTabGeneral))))
		{
	    		parentesco = addDevengoCombo(true, false,(model660.getData().get (new Integer (Model6502.casilla2))).toString());			    		
		}
		else
		{
			parentesco = addDevengoCombo(true, true,(model660.getData().get (new Integer (Model6502.casilla2))).toString());
		}
        // The external listener is registered first, so SWT notifies it before this panel's
        // widgetSelected.
        parentesco.addSelectionListener(selectionListener);
        parentesco.addSelectionListener(this);

		rowIndex++;

		// Resets the horizontal cursor to the left margin for the birth-date row.
		nextX = 5;
		// Fecha de nacimiento
		addLabel(Utilidades.getMessage(language, "declarante.fechanacimiento"), Utilidades.getSmallFont(SWT.BOLD));
		// addDateFields returns the day, month and year fields in that order; they replace the
		// Text instances created by the field initializers.
		Text[] dates = addDateFields(false, false);
		dia = dates[0];
		mes = dates[1];
		anio = dates[2];

		nextX -= 5;
		// The two disability checks have empty texts; their descriptions are the separate labels
		// placed below at fixed coordinates.
		minusvalia1Check = addButton("", Utilidades.getSmallFont(SWT.BOLD));
		nextX -= 5;
		minusvalia2Check = addButton("", Utilidades.getSmallFont(SWT.BOLD));

		minusvalia1Label = new Label(this, SWT.NONE);

		// Absolute bounds place the labels beside the checks, independent of the layout cursor;
		// the second label is wider, 560 against 450 pixels.
		minusvalia1Label.setBounds(45, 262, 450, 20);
		minusvalia1Label.setFont(Utilidades.getSmallFont(SWT.BOLD));
		minusvalia1Label.setBackground(paleBlue);
		minusvalia1Label.setText(Utilidades.getMessage(language, "declarante.minusvalia1"));

		minusvalia2Label = new Label(this, SWT.NONE);

		minusvalia2Label.setBounds(45, 287, 560, 20);
		minusvalia2Label.setFont(Utilidades.getSmallFont(SWT.BOLD));
		minusvalia2Label.setBackground(paleBlue);
		minusvalia2Label.setText(Utilidades.getMessage(language, "declarante.minusvalia2"));

        // Registering this panel lets widgetSelected keep the two checks mutually exclusive.
        minusvalia1Check.addSelectionListener(this);
        minusvalia2Check.addSelectionListener(this);

		addHelpIcon(this, "ayuda1.menu.5.2");

		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		// Positioned from the panel bounds set at the top: with width 709 and height 323, the
		// button sits at x 604 and y 293.
		resetButton.setBounds(getBounds().width - 105, getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		resetButton.setBackground(getBackground());
		
		// Resetting is delegated to SecondaryResetListener, which receives this panel.
		resetButton.addSelectionListener (new SecondaryResetListener(this));

	}

	/**
	 * Devuelve los errores en el panel
	 * 
	 * @return <code>Vector</code> - Vector con las descripciones de error
	 */
	public final Vector getErrors() {
		// Collects one localized message per failed check, in field order; an empty vector means
		// every check passed.
		Vector errors = new Vector();

		// An empty NIF is reported as a missing required field. Otherwise validateNif may return
		// false, giving error.209, or throw, in which case the exception message is reported
		// against casilla5.
		if (nif.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla5")+" : "+Utilidades.getLabel("error.002"));
		} else {
			try {
				if (Utilidades.validateNif(nif.getText()) == false)
					errors.add(Utilidades.getLabel("error.209"));
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla5") + " : " + e.getMessage());
			}
		}
		if (apellidos.getText().equals(""))
			errors.add(Utilidades.getLabel("casilla6")+" : "+Utilidades.getLabel("error.002"));
        
        // Combos are compared with the localized combo.seleccionar text, which counts as no choice
        // made.
        if (siglas.getText().equals(Utilidades.getLabel("combo.seleccionar")))
            errors.add(Utilidades.getLabel("casilla7")+": "+Utilidades.getLabel("error.002"));
            
		if (nombreVia.getText().equals(""))
			errors.add(Utilidades.getLabel("casilla8")+" : "+Utilidades.getLabel("error.002"));

		// Telephone is required; hasNineChars signals failure only by throwing, and its message is
		// appended.
		if (telefono.getText().equals(""))
			errors.add(Utilidades.getLabel("casilla14") + " : " + Utilidades.getLabel("error.002"));
		else {
			try {
				Utilidades.hasNineChars(telefono.getText());
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla14") + " : " + e.getMessage());
			}
		}
		
		// Fax is optional and is length-checked only when it is filled in.
		if (!fax.getText().equals(""))
		{
			try {
				Utilidades.hasNineChars(fax.getText());
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla15") + " : " + e.getMessage());
			}
		}
		// Both patrimonio parts are required, each with its own message, so leaving both empty
		// yields two errors.
		if (patrimonioEntero.getText().equals(""))
		{
			errors.add(Utilidades.getLabel("casilla23") + " : " + Utilidades.getLabel("error.035"));
		}
		if (patrimonioDecimal.getText().equals(""))
		{
			errors.add(Utilidades.getLabel("casilla23b") + " : " + Utilidades.getLabel("error.035b"));
		}

		if (localidad.getText().equals(Utilidades.getLabel("combo.seleccionar")))
			errors.add(Utilidades.getLabel("casilla16")+" : "+Utilidades.getLabel("error.002"));
		
		if (provincia.getText().equals(Utilidades.getLabel("combo.seleccionar")))
			errors.add(Utilidades.getLabel("casilla17")+" : "+Utilidades.getLabel("error.002"));

		// The postal-code checks stop at the first failure: empty, then shorter than 5 characters,
		// then a mismatch with the province.
		if (codigoPostal.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla18") + " : " + Utilidades.getLabel("error.002"));
		} else {
			if (codigoPostal.getText().length() < 5)
				errors.add(Utilidades.getLabel("casilla18") + " : " + Utilidades.getLabel("error.021"));
			else {
				if (provincia.getText().equals(Utilidades.getLabel("combo.seleccionar")) == false) {
					// The first two postal-code characters must equal the two characters before
					// the last one of the province text. For example, 46001 passes against a
					// province text ending in (46), while 08001 does not.
					if (codigoPostal.getText().substring(0, 2).equals(provincia.getText().substring(provincia.getText().length() - 3, provincia.getText().length() - 1)) == false)
						errors.add(Utilidades.getLabel("casilla18")+": "+Utilidades.getLabel("error.022"));
				}
			}
		}

		// The three date parts are joined with slashes, so three empty fields give exactly //,
		// which skips all date validation.
		String encodedDate = dia.getText()+"/"+mes.getText()+"/"+anio.getText();
		if (encodedDate.equals("//") == false)
		{
			try
			{
				// validateDate throws on an invalid date; any exception in this block, including
				// one from dateDiffYears, is reported against casilla19 with its message.
				Utilidades.validateDate(encodedDate, 0);
				
				int grado = parentesco.getSelectionIndex();
				
				// For parentesco indices 1 to 4, the year difference up to the casilla2 date is
				// compared with 21. Indices 1 and 2 need fewer than 21 years and indices 3 and 4
				// at least 21. A difference of 25 flags indices 1 and 2; a difference of 20 flags
				// indices 3 and 4.
				if (grado == 1 || grado == 2 || grado == 3 || grado == 4)
				{
					String devDate = (model660.getData().get(new Integer(Model6502.casilla2))).toString();
					
					// A casilla2 value of // means no date is available, so the age check is
					// skipped.
					if (devDate.equals("//") == false)
					{
						int difference = Utilidades.dateDiffYears(encodedDate,devDate);
						if ((grado == 1 || grado == 2) && difference >= 21)
							errors.add(Utilidades.getLabel("casilla19")+": "+Utilidades.getLabel("error.330"));
						if ((grado == 3 || grado == 4) && difference < 21)
							errors.add(Utilidades.getLabel("casilla19")+": "+Utilidades.getLabel("error.330"));
					}
				}
			}
			catch (Exception e)
			{
				errors.add(Utilidades.getLabel("casilla19")+": "+e.getMessage());
			}
		}
		// Without a birth date, indices 1, 2 and 5 still report one as missing; index 5 takes no
		// part in the age check above.
		if (encodedDate.equals("//") && (parentesco.getSelectionIndex()==1 || parentesco.getSelectionIndex()==2 || parentesco.getSelectionIndex()==5))
			errors.add(Utilidades.getLabel("casilla19")+": "+Utilidades.getLabel("error.193"));
        
        String nifDeclarante = nif.getText().toUpperCase();
        String nifTabGeneral = mainPanel.generalPanel.declaracionPanel.nif.getText().toUpperCase();
        
        // Index 0 is accepted only when donacionButton is selected and the declarant NIF equals a
        // non-empty general-tab NIF; the constructor checks against the stored casilla5 instead of
        // this field.
        boolean valid = true;
        if (parentesco.getSelectionIndex() == 0 && !(mainPanel.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()))
			valid = false;
        
		if ((parentesco.getSelectionIndex() == 0) && (mainPanel.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) && (!nifDeclarante.equals(nifTabGeneral) || "".equals(nifTabGeneral)))
			valid = false;
		
		if (!valid)
			errors.add(Utilidades.getLabel("casilla20")+" : "+Utilidades.getLabel("error.002"));
        
		return errors;
	}

	/**
	 * Devuelve un objeto <code>Hashtable</code> con la información mostrada en esta página
	 * 
	 * @return <code>Hashtable</code>
	 */
	public final Hashtable getData() 
	{
		// Builds a new table keyed by Integer casilla numbers. Empty text fields are left out
		// rather than stored as empty strings.
		Hashtable data = new Hashtable();

		if (!("".equals(nif.getText())))
		{
			// NIF, names and letter-like fields are stored uppercased; numbers, phones and combo
			// texts are stored as typed.
			data.put(new Integer(Model6502.casilla5), nif.getText().toUpperCase());
		}
		
		if (!("".equals(apellidos.getText())))
		{
			data.put(new Integer(Model6502.casilla6), apellidos.getText().toUpperCase());
		}
        
        if (!("".equals(siglas.getText())))
        {
            data.put(new Integer(Model6502.casilla7), siglas.getText());
        }

		if (!("".equals(nombreVia.getText())))
		{
			data.put(new Integer(Model6502.casilla8), nombreVia.getText().toUpperCase());
		}

		if (!("".equals(numero.getText())))
		{
			data.put(new Integer(Model6502.casilla9), numero.getText());
		}
		if (!("".equals(letra.getText())))
		{
			data.put(new Integer(Model6502.casilla10), letra.getText().toUpperCase());
		}
		if (!("".equals(escalera.getText())))
		{
			data.put(new Integer(Model6502.casilla11), escalera.getText().toUpperCase());
		}
		if (!("".equals(piso.getText())))
		{
			data.put(new Integer(Model6502.casilla12), piso.getText());
		}
		if (!("".equals(puerta.getText())))
		{
			data.put(new Integer(Model6502.casilla13), puerta.getText().toUpperCase());
		}
		if (!("".equals(telefono.getText())))
		{
			data.put(new Integer(Model6502.casilla14), telefono.getText());
		}
		if (!("".equals(fax.getText())))
		{
			data.put(new Integer(Model6502.casilla15), fax.getText());
		}
		// Combo entries are stored as their full visible text, from which setData later extracts
		// the code.
		if (!("".equals(provincia.getText())))
		{
			data.put(new Integer(Model6502.casilla17), provincia.getText());
		}
		if (!("".equals(localidad.getText())))
		{
			data.put(new Integer(Model6502.casilla16), localidad.getText());
		}	
		if (!("".equals(codigoPostal.getText())))
		{
			data.put(new Integer(Model6502.casilla18), codigoPostal.getText());
		}		
		// The birth date is stored as day/month/year only when all three parts are filled, so a
		// partial date is dropped.
		if (!("".equals(dia.getText())) && !("".equals(mes.getText())) && !("".equals(anio.getText())))
		{
			String day = dia.getText();
			String month = mes.getText();
			String year = anio.getText();
			
			String date = day + "/" + month + "/" + year;
			data.put (new Integer(Model6502.casilla19), date);		
			
			if (parentesco.getSelectionIndex() != 0)
			{
				Utilidades.getComboCode(parentesco, parentesco.getSelectionIndex());
			}
		}
		// casilla20 holds the combo code of the selection, not its text. It is omitted for index 0
		// or for no selection (-1).
		if (parentesco.getSelectionIndex() > 0)
		{
			data.put(new Integer(Model6502.casilla20), Utilidades.getComboCode(parentesco, parentesco.getSelectionIndex()));
		}
		// The checks are always stored, V when selected and F otherwise.
		if (minusvalia1Check.getSelection()) {
			data.put(new Integer(Model6502.casilla37), "V");
		} else {
			data.put(new Integer(Model6502.casilla37), "F");
		}
		if (minusvalia2Check.getSelection()) {
			data.put(new Integer(Model6502.casilla38), "V");
		} else {
			data.put(new Integer(Model6502.casilla38), "F");
		}
		
		// The patrimonio amount is always stored, even when both parts are empty.
		data.put(new Integer(9991026),Utilidades.buildAmount(patrimonioEntero,patrimonioDecimal));
		
		if (declaracionCheck.getSelection()) {
			data.put(new Integer(Model6502.casilla336), "V");
		} else {
			data.put(new Integer(Model6502.casilla336), "F");
		}
		
		return data;
	}

	/**
	 * Establece los datos en esta página
	 * @param data - <code>Hashtable</code> con los datos a establecer
	 */
	public final void setData(Hashtable data) {
		// Text fields from casilla5 to casilla18 are emptied when their key is missing. siglas,
		// localidad, the date fields, parentesco, the disability checks and patrimonio keep their
		// current contents when their key is absent. declaracionCheck is always set.
		String enteros="";
		String decimal="";

		nif.setText(data.get(new Integer(Model6502.casilla5)) != null
			? (String) data.get(new Integer(Model6502.casilla5))
			: "");
		apellidos.setText(data.get(new Integer(Model6502.casilla6)) != null
				? (String) data.get(new Integer(Model6502.casilla6))
				: "");

		if (data.get(new Integer(Model6502.casilla7)) != null) {
			String typedOut = (String) data.get(new Integer(Model6502.casilla7));
			// Takes the two characters before the last one as the code; a text ending in (XY)
			// gives XY, so the stored text needs at least three characters.
			String code = typedOut.substring(typedOut.length() - 3, typedOut.length() - 1);
			Utilidades.selectCombo(siglas, code);
		}

		nombreVia.setText(data.get(new Integer(Model6502.casilla8)) != null
				? (String) data.get(new Integer(Model6502.casilla8))
				: "");
		numero.setText(data.get(new Integer(Model6502.casilla9)) != null
				? (String) data.get(new Integer(Model6502.casilla9))
				: "");
		letra.setText(data.get(new Integer(Model6502.casilla10)) != null
				? (String) data.get(new Integer(Model6502.casilla10))
				: "");
		escalera.setText(data.get(new Integer(Model6502.casilla11)) != null
				? (String) data.get(new Integer(Model6502.casilla11))
				: "");
		piso.setText(data.get(new Integer(Model6502.casilla12)) != null
				? (String) data.get(new Integer(Model6502.casilla12))
				: "");
		puerta.setText(data.get(new Integer(Model6502.casilla13)) != null
				? (String) data.get(new Integer(Model6502.casilla13))
				: "");
		telefono.setText(data.get(new Integer(Model6502.casilla14)) != null
				? (String) data.get(new Integer(Model6502.casilla14))
				: "");
		fax.setText(data.get(new Integer(Model6502.casilla15)) != null
				? (String) data.get(new Integer(Model6502.casilla15))
				: "");
		// provincia must be set before localidad, because the locality list is rebuilt from the
		// province code.
		provincia.setText(data.get(new Integer(Model6502.casilla17)) != null
				? (String) data.get(new Integer(Model6502.casilla17))
				: "");
		
		if (data.get(new Integer(Model6502.casilla16)) != null)
		{
			String provinceid = provincia.getText();
			// Parses the two characters before the last one of the province text as an int, so a
			// text ending in (08) gives 8. When casilla16 is present, casilla17 must end this way
			// or the parse throws.
			int code = Integer.parseInt(provinceid.substring(provinceid.length() - 3, provinceid.length() - 1));
			fillConceptCombo(localidad, code);

			// If the stored locality is not in the rebuilt list, indexOf returns -1 and select
			// ignores it.
			localidad.select(localidad.indexOf((String) data.get(new Integer(Model6502.casilla16))));
		}

		codigoPostal.setText(data.get(new Integer(Model6502.casilla18)) != null
				? (String) data.get(new Integer(Model6502.casilla18))
				: "");

		if (data.get(new Integer(Model6502.casilla19)) != null) {
			String dateValue = (String) data.get(new Integer(Model6502.casilla19));
			// The stored date must contain at least two slashes; splitting with limit 3 leaves any
			// further slashes in the year part.
			String[] date = dateValue.split("/", 3);
			dia.setText(date[0]);
			mes.setText(date[1]);
			anio.setText(date[2]);
		}

		if (data.get(new Integer(Model6502.casilla20)) != null && !data.get(new Integer(Model6502.casilla20)).equals(""))
		{
			String precision = (String)data.get(new Integer(Model6502.casilla20));
			// parentesco is selected by its stored code, matching what getData writes through
			// getComboCode.
			Utilidades.selectCombo(parentesco, precision);
		}

		if (data.get(new Integer(Model6502.casilla37)) != null) {
			if (data.get(new Integer(Model6502.casilla37)).equals("V"))
				minusvalia1Check.setSelection(true);
			else
				minusvalia1Check.setSelection(false);
		}

		if (data.get(new Integer(Model6502.casilla38)) != null) {
			if (data.get(new Integer(Model6502.casilla38)).equals("V"))
				minusvalia2Check.setSelection(true);
			else
				minusvalia2Check.setSelection(false);
		}

		// The amount is split at its first dot, so 1500.25 gives 1500 and 25; with no dot, both
		// fields are emptied.
		if (data.get(new Integer(9991026)) != null)
		{
			String explicacion = (String) data.get(new Integer(9991026));
			if(explicacion.indexOf(".")!=-1)
			{
				enteros = explicacion.substring(0,explicacion.indexOf("."));
				decimal = explicacion.substring(explicacion.indexOf(".")+1,explicacion.length());
			}
			patrimonioEntero.setText(enteros);
			patrimonioDecimal.setText(decimal);
		}

		if (data.get(new Integer(22)) != null)
		{
			data.get(new Integer(22));
		}
		
		// declaracionCheck is selected only for V; a missing key or any other value clears it.
		if (data.get(new Integer(Model6502.casilla336)) != null && data.get(new Integer(Model6502.casilla336)).equals("V")) {
			declaracionCheck.setSelection(true);
		} else {
			declaracionCheck.setSelection(false);
		}
	}

	/**
	 * Elimina los datos introducidos en esta página
	 */
	public final void clear() {
		// Restores the empty state: texts are emptied, siglas and parentesco go to index 0, and
		// provincia goes to index 7 while localidad is refilled with code 7.
		nif.setText("");
		numero.setText("");
		fax.setText("");
		apellidos.setText("");
		escalera.setText("");
		localidad.select(0);
		siglas.select(0);
		piso.setText("");
		provincia.select(7);
		fillConceptCombo(localidad, 7);
		nombreVia.setText("");
		puerta.setText("");
		codigoPostal.setText("");
		letra.setText("");
		telefono.setText("");
		dia.setText("");
		parentesco.select(0);
		mes.setText("");
		anio.setText("");
		minusvalia1Check.setSelection(false);
		minusvalia2Check.setSelection(false);
		patrimonioEntero.setText("");
		patrimonioDecimal.setText("");
		declaracionCheck.setSelection(false);
	}

	/**
	 * Deshabilita los campos de la página
	 */
	public final void disableFields() {
		// Disables every input and the reset button; enableFields re-enables the same set.
		nif.setEnabled(false);
		apellidos.setEnabled(false);
        siglas.setEnabled(false);
		nombreVia.setEnabled(false);
		numero.setEnabled(false);
		letra.setEnabled(false);
		escalera.setEnabled(false);
		piso.setEnabled(false);
		puerta.setEnabled(false);
		telefono.setEnabled(false);
		fax.setEnabled(false);
		localidad.setEnabled(false);
		provincia.setEnabled(false);
		codigoPostal.setEnabled(false);
		dia.setEnabled(false);
		mes.setEnabled(false);
		anio.setEnabled(false);
		parentesco.setEnabled(false);
		minusvalia1Check.setEnabled(false);
		minusvalia2Check.setEnabled(false);
		patrimonioEntero.setEnabled(false);
		patrimonioDecimal.setEnabled(false);
		resetButton.setEnabled(false);
		declaracionCheck.setEnabled(false);
	}

	/**
	 * Habilita los campos de la página
	 */
	public final void enableFields() {
		nif.setEnabled(true);
		apellidos.setEnabled(true);
        siglas.setEnabled(true);
		nombreVia.setEnabled(true);
		numero.setEnabled(true);
		letra.setEnabled(true);
		escalera.setEnabled(true);
		piso.setEnabled(true);
		puerta.setEnabled(true);
		telefono.setEnabled(true);
		fax.setEnabled(true);
		localidad.setEnabled(true);
		provincia.setEnabled(true);
		codigoPostal.setEnabled(true);
		dia.setEnabled(true);
		mes.setEnabled(true);
		anio.setEnabled(true);
		parentesco.setEnabled(true);
		minusvalia1Check.setEnabled(true);
		minusvalia2Check.setEnabled(true);
		patrimonioEntero.setEnabled(true);
		patrimonioDecimal.setEnabled(true);
		resetButton.setEnabled(true);
		declaracionCheck.setEnabled(true);

		// Reapplies the birth-date highlight for indices 1, 2 and 5, because enabling does not
		// pass through widgetSelected; other indices keep whatever background the date fields
		// already have.
		if (parentesco.getSelectionIndex() == 1 || parentesco.getSelectionIndex() == 2 || parentesco.getSelectionIndex() == 5) {
			dia.setBackground(lightBlue);
			mes.setBackground(lightBlue);
			anio.setBackground(lightBlue);
		}
	}

	/**
	 * Dispara el evento de selección.
	 * 
	 * @param event - <code>SelectionEvent</code>
	 */
	public final void widgetSelected(SelectionEvent event) {
		// Each handled case returns early. Selecting one disability check clears the other, while
		// unchecking leaves the other as it is.
		try {
			if (event.getSource() == minusvalia1Check && minusvalia1Check.getSelection()) {
				minusvalia2Check.setSelection(false);
				return;
			}
			if (event.getSource() == minusvalia2Check && minusvalia2Check.getSelection()) {
				minusvalia1Check.setSelection(false);
				return;
			}
			// Indices 1, 2 and 5 are those for which getErrors requires a birth date, so the date
			// fields turn lightBlue; any other index resets them to the default background (null).
			if (event.getSource() == parentesco && (parentesco.getSelectionIndex() == 1 || parentesco.getSelectionIndex() == 2 || parentesco.getSelectionIndex() == 5)) {
				dia.setBackground(lightBlue);
				mes.setBackground(lightBlue);
				anio.setBackground(lightBlue);
				return;
			}
			if (event.getSource() == parentesco && parentesco.getSelectionIndex() != 1 && parentesco.getSelectionIndex() != 2 && parentesco.getSelectionIndex() != 5) {
				dia.setBackground(null);
				mes.setBackground(null);
				anio.setBackground(null);
			}
		} catch (Exception ex) {
			// Any exception while updating the widgets is shown in a localized error dialog
			// instead of reaching SWT.
			MessageDialog message = new MessageDialog(getShell());
			message.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),2);
		}

	}

	/**
	 * Dispara el evento de selección.
	 * 
	 * @param event - <code>SelectionEvent</code>
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {
		// Uppercases the field where Enter was pressed; getData uppercases these same fields again
		// when building its table.
		try {
			if (event.getSource() == nif) {
				nif.setText(nif.getText().toUpperCase());
			} else if (event.getSource() == apellidos) {
				apellidos.setText(apellidos.getText().toUpperCase());
			} else if (event.getSource() == nombreVia) {
				nombreVia.setText(nombreVia.getText().toUpperCase());
			} else if (event.getSource() == letra) {
				letra.setText(letra.getText().toUpperCase());
			} else if (event.getSource() == escalera) {
				escalera.setText(escalera.getText().toUpperCase());
			} else if (event.getSource() == puerta) {
				puerta.setText(puerta.getText().toUpperCase());
			}
		} catch (Exception ex) {
			MessageDialog message = new MessageDialog(getShell());
			message.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),2);
		}
	}
	
	/**
	 * Gives parentesco a lightBlue background when index 0 would fail the getErrors rule, that is
	 * when donacionButton is not selected or the two NIFs differ or are empty, and clears it
	 * otherwise. It acts on the panel reached through declaracion650.declaranteTab, not
	 * necessarily this instance, and compares that panel's own NIF.
	 */
	public final void refreshBackground (SuccessionTabs successionTabs, EditorDeclaracion650Tabs declaracion650)
	{
		if (!successionTabs.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection())
		{
			declaracion650.declaranteTab.declarantPanel.parentesco.setBackground(lightBlue);
		}
		else
		{
			String generalNIF = successionTabs.generalPanel.declaracionPanel.nif.getText().toUpperCase();
			String declarante650NIF = declaracion650.declaranteTab.declarantPanel.nif.getText().toUpperCase();

			if (generalNIF.equals(declarante650NIF) && !"".equals(generalNIF))
			{
				declaracion650.declaranteTab.declarantPanel.parentesco.setBackground(null);
			}
			else
			{
				declaracion650.declaranteTab.declarantPanel.parentesco.setBackground(lightBlue);
			}
		}
	}
	
}
