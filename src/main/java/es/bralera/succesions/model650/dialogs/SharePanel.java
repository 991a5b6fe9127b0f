/*
 * Builds the acquisition form: an acquisition-key combo mirrored into a read-only code field, a
 * lifetime/temporal checkbox pair with age and years fields, and a choice between a percentage
 * (integer plus decimals) and a fraction (numerator over denominator). The panel is its own
 * selection listener and keeps these controls consistent as the user clicks. Save and cancel go to
 * the caller's listener, and the reset button calls clear through ResetListener2. Callers run
 * validate, which returns error labels, before collectData, whose integer parsing depends on the
 * checks validate makes; setData fills the form from a DadesBe650 in the other direction.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.filter.DigitsFilter;
import es.bralera.succesions.model650.beans.DadesBe650;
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
 * Panel para la introducci&oacute;n de los datos relativos a la adquisici&oacute;n
 * en el Modelo 650.
 *
 */
public final class SharePanel extends FormPanel implements SelectionListener {

	/**
	 * Receives only the save and cancel events; every other control reports to this panel's
	 * widgetSelected.
	 */
	private SelectionListener listener = null;

	// Text fields
	private Text acquisitionCode = null;
	/**
	 * Index 0 is a placeholder entry: validate rejects it, and widgetSelected treats it like code
	 * P by disabling both duration checkboxes.
	 */
	private Combo acquisitionCombo = null;
	private Text percentNumerator = null;
	private Text percentDecimals = null;
	private Text fractionNumerator = null;
	private Text fractionDenominator = null;
	/**
	 * The temporal and lifetime checkboxes start disabled and are enabled only when a key other
	 * than P or the placeholder is chosen.
	 */
	private Button temporalCheck = null;
	private Text ageText = null;
	private Button lifetimeCheck = null;
	private Text yearsText = null;

	// checkboxes
	private Button percentRadio = null;
	private Button fractionRadio = null;

	// botones del pie
	private Button resetButton = null;
	
	/**
	 * Package-visible; their events go to the external listener passed to the constructor, not to
	 * this panel.
	 */
	Button saveButton = null;
	Button cancelButton = null;

	// Constructor
	public SharePanel(Composite parent, SelectionListener listener) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),
				"reparto.titulo"), 2, 2);

		this.listener = listener;

		// The width and height set here also decide where the reset button is placed at the bottom
		// right.
		this.setBounds(new Rectangle(5, 8, 750, 275));

		String currentLanguage = Utilidades.getLanguage();
		
		// (fila 1)
		addLabel (Utilidades.getMessage(currentLanguage, "datosbien.claveadquisicion"), boldFont);
		this.acquisitionCode = addTextField(2, true, false);
		// lastWidth is cleared and the column stepped back so the combo shares the code field's
		// column; it is then pulled 13 px further left, and the column is restored afterwards.
		lastWidth=0;
		columnIndex--;		
		this.acquisitionCombo = addAssetGroupCombo (false, true);

		acquisitionCombo.setLocation(acquisitionCombo.getLocation().x - 13, acquisitionCombo.getLocation().y);
		
		// Starts on the placeholder, matching the --- text and the disabled checkboxes.
		acquisitionCombo.select(0);
		columnIndex++;
		
		// --- never equals N, U or H, so validate skips the duration checks until a real key is
		// picked.
		acquisitionCode.setText("---");
		acquisitionCode.setEditable (false);

		acquisitionCombo.addSelectionListener(this);
				
		// Aligns the checkbox with the code field's x; at font levels 1, 2 and 4 it moves 80 px
		// further left.
		this.nextX = this.acquisitionCode.getBounds().x;
		if (Utilidades.getFontLevel() == 1 ||
				Utilidades.getFontLevel() == 2 ||
				Utilidades.getFontLevel() == 4)
		{
			nextX -= 80;
		}
		// check boxes fila1
		lifetimeCheck = addButtonInline (Utilidades.getMessage(currentLanguage, "datosbien.vitalicio"), sectionFont, true);
		lifetimeCheck.setEnabled (false);
		Label ageLabel = addLabel (Utilidades.getMessage(currentLanguage, "datosbien.edad"), sectionFont);
		this.ageText = addFilteredTextField (3, true, 2, false);
		ageText.setEnabled (false);
		// DigitsFilter is attached as an SWT.Verify listener, so it sees each edit before the text
		// changes.
		ageText.addListener(SWT.Verify, new DigitsFilter());
		lifetimeCheck.addSelectionListener(this);
		ageText.addSelectionListener(this);
		addLabel (Utilidades.getMessage(currentLanguage, "datosbien.edad.info"), textFont);

		rowIndex++;		
		this.nextX = this.acquisitionCode.getBounds().x;
		if (Utilidades.getFontLevel() == 1 ||
				Utilidades.getFontLevel() == 2 ||
				Utilidades.getFontLevel() == 4)
		{
			nextX -= 80;
		}
		temporalCheck = addButtonInline (Utilidades.getMessage(currentLanguage, "datosbien.temporal"), sectionFont, true);
		temporalCheck.setEnabled (false);
		
		// Copying the age label's x places the years label under it on the next row; the
		// columnIndex decrement and later increment keep the grid counter in step.
		nextX = ageLabel.getBounds().x;
		columnIndex--;
		addLabel (Utilidades.getMessage(currentLanguage, "datosbien.años"), sectionFont);
		yearsText = addFilteredTextField (3, false, 2, false);
		yearsText.setEnabled (false);
		yearsText.addListener(SWT.Verify, new DigitsFilter());
		columnIndex++;
		temporalCheck.addSelectionListener(this);
		yearsText.addSelectionListener(this);
		
		rowIndex++;
		percentRadio = addButton (Utilidades.getMessage(currentLanguage,
			"reparto.porcentaje"), boldFont);
		// Stepping rowIndex back puts the percentage field on the same row as its radio button.
		rowIndex--;
		percentNumerator = addTextFieldFull (3, true, 2,
				SWT.NONE, SWT.RIGHT, false);
		percentRadio.addSelectionListener(this);
		// The temporary +4 columns and the nextX nudges below position the comma and the decimal
		// field after the integer field: Spanish adds 6 px and other languages 15, with further
		// changes by font level.
		columnIndex+=4;
		
		// ajuste según idioma y nivel de fuente
		if (Utilidades.getLanguage().equals("es")) {
			nextX+=6;
		} else {
			nextX+=15;
		}
		if (Utilidades.getFontLevel() == 1 ||
				Utilidades.getFontLevel() == 2)
		{
			nextX += 14;
		}
		else if (Utilidades.getFontLevel() == 4)
		{
			nextX -= 5;
		}

		addLabel (",", boldFont);
		percentDecimals = addFilteredTextField (2, true, 2, false);

		// Together these leave the column 3 past where it stood before the +4; at font level 2 it
		// steps back one more before the fraction radio.
		columnIndex-= 4;
		columnIndex += 3;	
		
		if (Utilidades.getFontLevel() == 2)
		{
			columnIndex--;			
		}
		
		fractionRadio = addButton (Utilidades.getMessage(currentLanguage,
				"reparto.fraccion"), boldFont);
			fractionRadio.addSelectionListener(this);
		
			rowIndex--;
			
		// The +10 and +3 offsets used to place the numerator, slash and denominator are undone by
		// the -3 and -10 after the denominator.
		columnIndex += 10;
			fractionNumerator = addTextFieldFull (3,  true,2, 
				SWT.NONE, SWT.RIGHT, false);
			
			// ajuste según nivel de fuente
			if (Utilidades.getFontLevel() == 1 ||
					Utilidades.getFontLevel() == 2)
			{
				nextX += 14;
			}
			else if (Utilidades.getFontLevel() == 4)
			{
				nextX -= 5;
			}
			
			columnIndex += 3;		
			// Adds 13 px of room before the slash label.
			nextX += 13;
			
			addLabel ("/", boldFont);
			fractionDenominator = addFilteredTextField (3, false, 2, false);
	
		columnIndex -= 3;
		columnIndex -= 10;
		rowIndex++;
		// Undoes the +3 applied after the decimal field on the percentage row.
		columnIndex -= 3;
		// botones de accion del panel       
		percentNumerator.setEnabled (false);
		percentDecimals.setEnabled (false);
		fractionNumerator.setEnabled (false);
		fractionDenominator.setEnabled (false);
		rowIndex++;
		
		saveButton = addWideButton (
				Utilidades.getLabel ( "guardar"), textFont, true);
		saveButton.setSize (LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		cancelButton = addWideButton (
				Utilidades.getLabel ("cancelar"), textFont, true);
		cancelButton.setSize (LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

		// añadimos los listeners
		saveButton.addSelectionListener(listener);
		cancelButton.addSelectionListener(listener);
		
		this.cancelButton.setBackground(getBackground());
		this.saveButton.setBackground(getBackground());

		addHelpIcon(this, "ayuda1.menu.5.4.2");
		
		// añadimos el botón de reseteo
		resetButton = new Button (this, SWT.NONE);
		resetButton.setFont( Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText (Utilidades.getMessage(Utilidades.getLanguage(),
		"boton.reset"));
		resetButton.setBackground (this.getBackground());
		// Bounds are measured from the panel's own size: with the 750 x 275 set above, the button
		// sits at x 645, y 245.
		resetButton.setBounds (this.getBounds().width-105, this.getBounds().height-30,
								LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

		// añadimos el listener, que, en este caso, esta en local (el panel es el que
		// tiene que resetearse internamente)
		resetButton.addSelectionListener(new ResetListener2(this));
	}

	/**
	 * Valida los datos introducidos.
	 */
	public Vector validate() {

		// Errors are collected in check order; an empty vector means the form passed every check.
		Vector errors = new Vector();

		// clave de adquisicion
		if (this.acquisitionCombo.getSelectionIndex() == 0)
		{
			errors.add(Utilidades.getLabel ("error.168"));
		}

		// vitalicio / temporal
		if (acquisitionCode.getText().equals("N") || acquisitionCode.getText().equals("U") || acquisitionCode.getText().equals("H"))
		{

			// Only keys N, U and H need a duration; the else-if chain reports at most one of
			// missing choice, empty years or empty age.
			if ((!temporalCheck.getSelection()) &&
					(!lifetimeCheck.getSelection()))
			{
				errors.add(Utilidades.getLabel ("error.039"));
			}
			// control de años si está seleccionado
			else if (temporalCheck.getSelection() && yearsText.getText().equals(""))
			{
				errors.add(Utilidades.getLabel ("error.043"));
			}
			// control de edad si está seleccionado
			else if (lifetimeCheck.getSelection() && ageText.getText().equals(""))
			{
				errors.add(Utilidades.getLabel ("error.044"));
			}
		}
		// control de forma de introducción del porcentaje
		if (!percentRadio.getSelection() &&
			!fractionRadio.getSelection())
		{
			errors.add(Utilidades.getLabel ("error.164"));
		} else if (percentRadio.getSelection()) {
			// The range check runs only when at least one of the two parts has text.
			if (percentNumerator.getText().equals("") && percentDecimals.getText().equals(""))
			{
				errors.add(Utilidades.getLabel ("error.165"));
			}
			else
			{
				// The value built from the integer and decimal parts must be above 0 and at most
				// 100, so 0 or anything over 100 adds error.049.
				if((Double.parseDouble(Utilidades.buildAmount (percentNumerator,percentDecimals))<=0)  || (Double.parseDouble(Utilidades.buildAmount (percentNumerator,percentDecimals))>100))
				{
					errors.add(Utilidades.getLabel ("error.049"));
				}
			}
		} else if (fractionRadio.getSelection()) {
			if ((fractionNumerator.getText().equals("")) || (fractionDenominator.getText().equals("")))
			{
				errors.add(Utilidades.getLabel ("error.166"));
			}
			else
			{
				// The ratio is turned back into a string so zero and NaN can be caught as text:
				// 1/4 gives 0.25 and passes, 5/4 gives 1.25 and fails, 0/3 gives 0.0 and 0/0 gives
				// NaN, both rejected, and 3/0 gives Infinity, which is above 1.
				String resultado = Double.toString(Double.parseDouble(fractionNumerator.getText())/Double.parseDouble(fractionDenominator.getText()));
				if ((Double.parseDouble(resultado) > 1) || (resultado.equals("0.0")) ||
					resultado.equals("NaN"))
				{
					errors.add(Utilidades.getLabel ("error.167"));
				}
			}
		}

		return errors;
	}

	/**
	 * Coge los datos del panel y los inserta en un objeto DadesBe650.
	 */
	public DadesBe650 collectData() {

		// Builds a new bean on each call; the fields of the unselected amount mode are left at the
		// bean's own defaults.
		DadesBe650 dadesBe650 = new DadesBe650();

		// clave de adquisicion
		dadesBe650.setClauAdquisicio(acquisitionCode.getText());

		// vitalicio
		dadesBe650.setVitalici(lifetimeCheck.getSelection());
		// Age and years are parsed only for the checked option and stored as 0 otherwise; an empty
		// field here makes Integer.parseInt throw, so validate must pass first.
		if (lifetimeCheck.getSelection())
		{
			// Edad
			dadesBe650.setEdad(Integer.parseInt(ageText.getText()));
		} else {
			dadesBe650.setEdad(0);
		}
		// Temporal
		dadesBe650.setTemporal(temporalCheck.getSelection());
		if (temporalCheck.getSelection())
		{
			dadesBe650.setAnys(Integer.parseInt(yearsText.getText()));
		} else {
			dadesBe650.setAnys(0);
		}

		// porcentaje
		if (percentRadio.getSelection())
		{
			dadesBe650.setPercentatge(Utilidades.buildAmount(percentNumerator, percentDecimals));
		}

		// fracción
		if (fractionRadio.getSelection())
		{
			dadesBe650.setFraccionNumerador(fractionNumerator.getText());
			dadesBe650.setFraccionDenominador(fractionDenominator.getText());
		}

		// This runs after the key, age and years are set on the bean, because the reduction rate
		// is derived from them together with the lifetime flag.
		dadesBe650.setPercentatgeAdquisicio(
			// Llamada a la función de cálculo del porcentaje de reducción.
			Utilidades.getReductionRate(
				dadesBe650.getClauAdquisicio(),
				lifetimeCheck.getSelection(),
				dadesBe650.getEdad(),
				dadesBe650.getAnys()));

		return dadesBe650;
	}

	/**
	 * Recibe un objeto de tipo DadesBe650 y rellena el formulario con los datos
	 * del mismo.
	 *
	 * @param dadesBe650 El objeto con los datos del formulario.
	 */
	public void setData(DadesBe650 dadesBe650) {

		// A null bean leaves the form as it is.
		if (dadesBe650 != null)
		{
			// clave de adquisicion
			acquisitionCode.setText (dadesBe650.getClauAdquisicio());
			Utilidades.selectCombo(acquisitionCombo, dadesBe650.getClauAdquisicio());
			// Matches widgetSelected: any key other than P enables both duration checkboxes.
			if (!dadesBe650.getClauAdquisicio().equals("P")) {
				lifetimeCheck.setEnabled (true);
				temporalCheck.setEnabled (true);
			}

			// Vitalicio
			if (!dadesBe650.getClauAdquisicio().equals("P") && dadesBe650.isVitalici())
			{
				lifetimeCheck.setSelection(dadesBe650.isVitalici());
				ageText.setEnabled(true);
				ageText.setBackground(lightBlue);
				ageText.setText (Integer.toString(dadesBe650.getEdad()));
			}

			// Temporal
			if (!dadesBe650.getClauAdquisicio().equals("P") && dadesBe650.isTemporal())
			{
				temporalCheck.setSelection(dadesBe650.isTemporal());
				yearsText.setEnabled(true);
				yearsText.setBackground(lightBlue);		
				yearsText.setText(Integer.toString(dadesBe650.getAnys()));
			}

			// porcentaje
			if (!"".equals(dadesBe650.getPercentatge()))
			{
				percentRadio.setSelection(true);
				String percentatge= dadesBe650.getPercentatge();
				// The stored percentage is split at its dot, e.g. 12.50 gives 12 and 50; a value
				// with no dot makes substring(0, -1) throw.
				int posComa = percentatge.indexOf(".");
				String parteEntera = percentatge.substring(0, posComa);
				String parteDecimal = percentatge.substring(posComa+1, percentatge.length());
				percentNumerator.setEnabled(true);
				percentNumerator.setBackground(lightBlue);
				percentNumerator.setText(parteEntera);
				percentDecimals.setEnabled(true);
				percentDecimals.setBackground(lightBlue);
				percentDecimals.setText(parteDecimal);
			} else {
				// fracción
				fractionRadio.setSelection(true);
				fractionNumerator.setEnabled(true);
				fractionNumerator.setBackground(lightBlue);
				fractionNumerator.setText(dadesBe650.getFraccionNumerador());
				fractionDenominator.setEnabled(true);
				fractionDenominator.setBackground(lightBlue);
				fractionDenominator.setText(dadesBe650.getFraccionDenominador());
			}
		}

		return;
	}

	/**
	 * Limpia el panel.
	 */
	public void clear() {

		// campos de texto
		yearsText.setText("");
		ageText.setText("");
		percentNumerator.setText("");
		percentDecimals.setText("");
		fractionNumerator.setText("");
		fractionDenominator.setText("");

		// botones de opcion
		fractionRadio.setSelection(false);
		percentRadio.setSelection(false);
		temporalCheck.setSelection(false);
		lifetimeCheck.setSelection(false);

		// combo
		acquisitionCombo.select(0);
		// Together with select(0), this returns the key to the placeholder state set up by the
		// constructor, so validate reports error.168 until a key is chosen.
		acquisitionCode.setText("---");

		// estados
		yearsText.setEnabled(false);
		ageText.setEnabled(false);
		fractionNumerator.setEnabled(false);
		fractionDenominator.setEnabled(false);

		// background
		yearsText.setBackground(null);
		ageText.setBackground(null);
		fractionNumerator.setBackground(null);
		fractionDenominator.setBackground(null);
		percentNumerator.setEnabled(false);
		
		percentDecimals.setEnabled(false);
		percentNumerator.setBackground(null);
		percentDecimals.setBackground(null);
		
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected (SelectionEvent event) {
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected (SelectionEvent event) {

		try
		{

			// Dispatches on the source widget; events from the age and years text fields match no
			// branch and change nothing.
			if (event.getSource() == acquisitionCombo)
			{
				// The code shown in the read-only field is taken from the combo entry at the
				// selected index.
				String selectedCode = Utilidades.getComboCode (acquisitionCombo, acquisitionCombo.getSelectionIndex());
				acquisitionCode.setText(selectedCode);
				// Code P or the placeholder switches off both duration options and empties their
				// fields, so validate and collectData see neither selected.
				if (("P".equals(selectedCode)) || (acquisitionCombo.getSelectionIndex()==0))
				{
					temporalCheck.setEnabled (false);
					temporalCheck.setSelection(false);
					yearsText.setText("");
					yearsText.setBackground(null);
					yearsText.setEnabled(false);
					
					// desactivamos el vitalicio
					lifetimeCheck.setEnabled (false);
					lifetimeCheck.setSelection(false);
					ageText.setText("");
					ageText.setBackground(null);
					ageText.setEnabled(false);					
				}
				else
				{
					temporalCheck.setEnabled(true);
					lifetimeCheck.setEnabled(true);
				}
			}
			else if (event.getSource() == temporalCheck)
			{
				// Temporal and lifetime act as an exclusive pair: checking one clears the other,
				// and unchecking one checks the other, so once either is picked one stays selected
				// until the key changes to P or the placeholder or the panel is cleared.
				if (temporalCheck.getSelection())
				{
					yearsText.setEnabled(true);
					yearsText.setBackground(lightBlue);

					// deseleccionamos el vitalicio
					lifetimeCheck.setSelection(false);
					ageText.setText("");
					ageText.setBackground(null);
					ageText.setEnabled(false);
				} else {
					yearsText.setText("");
					yearsText.setBackground(null);
					yearsText.setEnabled(false);
					// seleccionamos el vitalicio
					lifetimeCheck.setSelection(true);
					ageText.setBackground(lightBlue);
					ageText.setEnabled(true);
				}
			}
			else if (event.getSource() == lifetimeCheck)
			{
				if (lifetimeCheck.getSelection())
				{
					ageText.setBackground(lightBlue);
					ageText.setEnabled(true);
					// deseleccionamos el temporal
					temporalCheck.setSelection(false);
					yearsText.setText("");
					yearsText.setBackground(null);
					yearsText.setEnabled(false);
				} else {
					ageText.setText("");
					ageText.setBackground(null);
					ageText.setEnabled(false);
					// seleccionamos el temporal
					temporalCheck.setSelection(true);
					yearsText.setEnabled(true);
					yearsText.setBackground(lightBlue);				
				}
			}
			else if (event.getSource() == percentRadio)
			{
				// Checking a radio clears and disables the other mode's fields; unchecking it
				// clears only its own fields, leaving neither mode selected.
				if (percentRadio.getSelection())
				{
					percentNumerator.setEnabled(true);
					percentNumerator.setBackground(lightBlue);
					percentDecimals.setEnabled(true);
					percentDecimals.setBackground(lightBlue);
					// deseleccionamos la fracción
					fractionRadio.setSelection(false);
					fractionNumerator.setText("");
					fractionNumerator.setBackground(null);
					fractionNumerator.setEnabled(false);
					fractionDenominator.setText("");
					fractionDenominator.setBackground(null);
					fractionDenominator.setEnabled(false);
				} else {
					percentNumerator.setText("");
					percentNumerator.setBackground(null);
					percentNumerator.setEnabled(false);
					percentDecimals.setText("");
					percentDecimals.setBackground(null);
					percentDecimals.setEnabled(false);
				}
			}
			else if (event.getSource() == fractionRadio)
			{
				if (fractionRadio.getSelection())
				{
					fractionNumerator.setEnabled(true);
					fractionNumerator.setBackground(lightBlue);
					fractionDenominator.setEnabled(true);
					fractionDenominator.setBackground(lightBlue);
					// deseleccionamos el porcentaje
					percentRadio.setSelection(false);
					percentNumerator.setText("");
					percentNumerator.setBackground(null);
					percentNumerator.setEnabled(false);
					percentDecimals.setText("");
					percentDecimals.setBackground(null);
					percentDecimals.setEnabled(false);
				} else {
					fractionNumerator.setText("");
					fractionNumerator.setBackground(null);
					fractionNumerator.setEnabled(false);
					fractionDenominator.setText("");
					fractionDenominator.setBackground(null);
					fractionDenominator.setEnabled(false);
				}
			}

		} catch (Exception ex) {
			// Any exception thrown in the branches above is shown in a message dialog instead of
			// propagating out of the listener.
			MessageDialog dialog = new MessageDialog(getShell());
			dialog.show(
				Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
				Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
				2);
		}

			return;
	}
}
