/*
 * Builds an SWT form for one acquisition deduction: an acquisition key picked from a combo, a
 * lifetime or temporal term with an age or a number of years, and a share given as a percentage or
 * as a fraction. widgetSelected keeps the radio-like buttons and their input fields consistent,
 * enabling, colouring and clearing them as choices change. Callers are expected to run validate,
 * which returns localized error messages, before buildDeduccio, which parses the term fields and
 * adds the reduction rate from Utilidades; populate loads a saved deduction back into the widgets
 * and clear resets them. Save and cancel clicks go to the caller's listener, while the reset
 * button calls clear through ResetButtonListener2.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.filter.DigitsFilter;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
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

public final class AcquisitionDeductionPanel extends FormPanel implements SelectionListener{
	/**
	 * Receives only the save and cancel clicks; this panel listens to every other interactive
	 * widget itself.
	 */
	private SelectionListener buttonListener = null;
	private Text acquisitionKey = null;
	private Combo acquisitionCombo = null;
	private Text percentNumerator = null;
	private Text percentDecimals = null;
	private Text fractionNumerator = null;
	private Text fractionDenominator = null;
	private Button temporalButton = null;
	private Text ageText = null;
	private Button lifetimeButton = null;
	private Text yearsText = null;
	private Button percentageButton = null;
	private Button fractionButton = null;
	private Button resetButton = null;
	Button saveButton = null;
	Button cancelButton = null;
	
	public AcquisitionDeductionPanel(Composite parent,SelectionListener buttonListener){

		super(parent,Utilidades.getMessage(Utilidades.getLanguage(), "reparto.deducciones.titulo"),2,2);
		this.buttonListener=buttonListener;
		this.setBounds(new Rectangle(5,8,750,275));
		String language = Utilidades.getLanguage();

		addLabel(Utilidades.getMessage(language, "datosbien.claveadquisicion"),boldFont);
		acquisitionKey=addTextField(2,true,false);
		// the combo is placed on the same row as the key field
		lastWidth=0;
		// The column index is stepped back for the combo and restored after it, so the combo does
		// not use up a column of the grid.
		columnIndex--;
		acquisitionCombo=addAssetGroupCombo(false,true);
		// Moves the combo 13 pixels left to close the gap after the key field.
		acquisitionCombo.setLocation((acquisitionCombo.getLocation().x-13),acquisitionCombo.getLocation().y);
		// Index 0 acts as "nothing chosen": validate reports error.168 for it and widgetSelected
		// disables the term buttons for it.
		acquisitionCombo.select(0);
		columnIndex++;
		 // The key field is read-only and shows "---" until a combo choice writes the selected
		 // code into it; clear puts "---" back.
		 acquisitionKey.setText("---");
		 acquisitionKey.setEditable(false);
		acquisitionCombo.addSelectionListener(this);
		// The term buttons start at the key field's x, moved 80 pixels left when the font level is
		// 1, 2 or 4.
		nextX = acquisitionKey.getBounds().x;
		if ((Utilidades.getFontLevel() == 1) ||  (Utilidades.getFontLevel() == 2) || (4 == Utilidades.getFontLevel()) ){
			nextX -= 80;
		} 
		lifetimeButton = addButtonInline(Utilidades.getMessage(language, "datosbien.vitalicio"),sectionFont,true);
		// The lifetime and temporal buttons stay disabled until the combo selects a key other than
		// "P" and other than index 0.
		lifetimeButton.setEnabled(false);
		Label edad= addLabel(Utilidades.getMessage(language, "datosbien.edad"),sectionFont);
		ageText = addFilteredTextField(3,true,2,false);
		ageText.setEnabled(false);
		ageText.addListener(SWT.Verify, new DigitsFilter());
		lifetimeButton.addSelectionListener(this);
		ageText.addSelectionListener(this);
		
		addLabel(Utilidades.getMessage(language, "datosbien.edad.info"),textFont);
		rowIndex++;
		
		nextX = acquisitionKey.getBounds().x;
		if ((Utilidades.getFontLevel() == 1) ||  (Utilidades.getFontLevel() == 2) || (4 == Utilidades.getFontLevel()) ){
			nextX -= 80;
		} 
		temporalButton = addButtonInline(Utilidades.getMessage(language, "datosbien.temporal"),sectionFont,true);
		temporalButton.setEnabled(false);
		// align the years field under the age field
		nextX = edad.getBounds().x;
		// Lowered for the years label and field and raised again afterwards, so the temporal row
		// keeps the same column count as the lifetime row.
		columnIndex--;
		addLabel(Utilidades.getMessage(language, "datosbien.años"),sectionFont);
		yearsText = addFilteredTextField(3,false,2,false);
		yearsText.setEnabled(false);
		yearsText.addListener(SWT.Verify, new DigitsFilter());
		columnIndex++;
		
		temporalButton.addSelectionListener(this);
		yearsText.addSelectionListener(this);
		
		rowIndex++;

		percentageButton = addButtonInline(Utilidades.getMessage(language, "reparto.porcentaje"),boldFont,true);
		percentageButton.addSelectionListener(this);
		this.nextX = percentageButton.getBounds().height;
		percentNumerator = addTextFieldFull(3, true, 2, 0, SWT.RIGHT, false);
		if (4 == Utilidades.getFontLevel()){
			nextX -= 7;
		} 
		// Pulls the "," label 8 pixels left (15 at font level 4) so that it sits against the
		// integer part of the percentage.
		nextX -= 8;
		addLabel(",",boldFont);
		percentDecimals = addFilteredTextField(2,true,2,false);
		columnIndex++;

		fractionButton = addButtonInline(Utilidades.getMessage(language, "reparto.fraccion"),boldFont,true);
		fractionButton.addSelectionListener(this);
		// The net effect of minus five and plus four is one column back, which keeps the fraction
		// fields on the same row as the percentage fields.
		columnIndex-=5;
		fractionNumerator = addTextFieldFull(3, true, 2, 0, SWT.RIGHT, false);
		columnIndex+=4;
		if ((Utilidades.getFontLevel() == 1) ||  (Utilidades.getFontLevel() == 2)){
			nextX += 10;
		} else if (4 == Utilidades.getFontLevel()){
			nextX -= 15;
		} 
		addLabel("/",boldFont);
		fractionDenominator = addFilteredTextField(3,false,2,false);
		
		// All four share fields start disabled; only selecting the percentage or fraction button
		// enables its own pair.
		percentNumerator.setEnabled(false);
		percentDecimals.setEnabled(false);
		fractionNumerator.setEnabled(false);
		fractionDenominator.setEnabled(false);

		rowIndex++;
		saveButton = addWideButton( Utilidades.getLabel("guardar"),textFont,true);
		saveButton.setSize(LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
		cancelButton = addWideButton( Utilidades.getLabel("cancelar"),textFont,true);
		cancelButton.setSize(LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
		saveButton.addSelectionListener(buttonListener);
		cancelButton.addSelectionListener(buttonListener);

		cancelButton.setBackground(this.getBackground());
		saveButton.setBackground(this.getBackground());
		
		addHelpIcon(this, "ayuda1.menu.5.5.2");
		// With the 750 by 275 bounds set above, the reset button lands at x 645 and y 245, in the
		// bottom-right corner.
		resetButton = new Button(this,SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(this.getBackground());
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30,LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new ResetButtonListener2(this));		

	}
	/**
	 * Each check adds at most one message, so an empty Vector means the form is complete; nothing
	 * is parsed unless its field is non-empty.
	 */
	public final Vector validate(){
		Vector messages = new Vector();
		if (acquisitionCombo.getSelectionIndex()==0){
			messages.add(Utilidades.getLabel("error.168"));
		}
		// Only keys N, U and H need a term, and the else-if chain reports the first problem only:
		// no term chosen, then missing years, then missing age.
		if (acquisitionKey.getText().equals("N") || acquisitionKey.getText().equals("U") ||acquisitionKey.getText().equals("H")){
			if (!temporalButton.getSelection() && !lifetimeButton.getSelection()) {
				messages.add(Utilidades.getLabel("error.039"));
			} else if (temporalButton.getSelection() && yearsText.getText().equals("")){
				messages.add(Utilidades.getLabel("error.043"));					
			} else if (lifetimeButton.getSelection() && ageText.getText().equals("")) {
				messages.add(Utilidades.getLabel("error.044"));
			}
		}
		if (!percentageButton.getSelection() && !fractionButton.getSelection()){
			messages.add(Utilidades.getLabel("error.164"));					
		} else if (percentageButton.getSelection()){
			if (percentNumerator.getText().equals("") && percentDecimals.getText().equals("")){
				messages.add(Utilidades.getLabel("error.165"));
			} else {
				// The amount built from the integer and decimal fields must be above 0 and at most
				// 100, so 0,00 fails and 100,00 passes.
				if ((Double.parseDouble(Utilidades.buildAmount(percentNumerator, percentDecimals)) <= 0) ||
					(Double.parseDouble(Utilidades.buildAmount(percentNumerator, percentDecimals)) > 100) ){
					messages.add(Utilidades.getLabel("error.049"));				
				}
			}
		} else if (fractionButton.getSelection()){
			if (fractionNumerator.getText().equals("") || fractionDenominator.getText().equals("")){
				messages.add(Utilidades.getLabel("error.166"));				
			} else {
				// the fraction must not be zero, undefined or greater than 1
				double fraction = Double.parseDouble(fractionNumerator.getText()) / Double.parseDouble(fractionDenominator.getText());
				String f = Double.toString(fraction);
				if ( (Double.parseDouble(f) > 1) || (f.equals("0.0")) || f.equals("NaN")) {
					messages.add(Utilidades.getLabel("error.167"));				
				}
			}
		}
		return messages;
	}
	/**
	 * Integer.parseInt throws on empty text, so a selected term with an empty age or years field
	 * fails here; validate catches that case first.
	 */
	public final DadesDeduccio650 buildDeduccio(){
		DadesDeduccio650 deduccio = new DadesDeduccio650();
		deduccio.setClauAdquisicio(acquisitionKey.getText());
		deduccio.setVitalici(lifetimeButton.getSelection());
		if (lifetimeButton.getSelection()){
			deduccio.setEdad(Integer.parseInt(ageText.getText()));
		} else {
			// Unselected terms store 0, so age and years are always set, whichever term is chosen.
			deduccio.setEdad(0);
		}
		deduccio.setTemporal(temporalButton.getSelection());
		if (temporalButton.getSelection()){
			deduccio.setAnys(Integer.parseInt(yearsText.getText()));
		} else {
			deduccio.setAnys(0);
		}
		// Only the chosen share mode is written, and the other one is left at whatever the new
		// bean holds.
		if (percentageButton.getSelection()){
			deduccio.setPercentatge(Utilidades.buildAmount(percentNumerator, percentDecimals));
		} 
		if (fractionButton.getSelection()){
			deduccio.setFraccionNumerador(fractionNumerator.getText());
			deduccio.setFraccionDenominador(fractionDenominator.getText());
		} 
		// Must come after setEdad and setAnys, because the rate is computed from the values read
		// back through their getters.
		deduccio.setPercentatgeAdquisicio(Utilidades.getReductionRate(deduccio.getClauAdquisicio(), lifetimeButton.getSelection(), deduccio.getEdad(), deduccio.getAnys()));
		return deduccio;
	}
	/**
	 * A null deduction leaves the form untouched; otherwise the widgets are set as if the user had
	 * made the same choices.
	 */
	public final void populate(DadesDeduccio650 deduccio){
		if (deduccio!=null){
			acquisitionKey.setText(deduccio.getClauAdquisicio());
			Utilidades.selectCombo(acquisitionCombo, deduccio.getClauAdquisicio());
			// Both term buttons are enabled together as soon as either flag is set, as
			// widgetSelected does for a qualifying key.
			if (deduccio.isVitalici() ||deduccio.isTemporal()){
				lifetimeButton.setEnabled(true);
				temporalButton.setEnabled(true);
			}
			if (deduccio.isVitalici() ){
				lifetimeButton.setSelection(deduccio.isVitalici());
				ageText.setEnabled(true);
				ageText.setBackground(lightBlue);
				ageText.setText(Integer.toString(deduccio.getEdad()));
			}
			if (deduccio.isTemporal()){
				temporalButton.setSelection(deduccio.isTemporal());
				yearsText.setEnabled(true);
				yearsText.setBackground(lightBlue);
				yearsText.setText(Integer.toString(deduccio.getAnys()));
			}
			// Any non-empty percentage selects percent mode and is split at its first ".", so
			// "12.50" fills 12 and 50; otherwise fraction mode is assumed.
			if (!"".equals(deduccio.getPercentatge())){
				percentageButton.setSelection(true);
				String integer = deduccio.getPercentatge().substring(0, deduccio.getPercentatge().indexOf("."));
				String decimals = deduccio.getPercentatge().substring(deduccio.getPercentatge().indexOf(".")+1,deduccio.getPercentatge().length());
				
				percentNumerator.setEnabled(true);
				percentNumerator.setBackground(lightBlue);				
				percentNumerator.setText(integer);
				percentDecimals.setEnabled(true);
				percentDecimals.setBackground(lightBlue);				
				percentDecimals.setText(decimals);
			} else {
				fractionButton.setSelection(true);
				fractionNumerator.setEnabled(true);
				fractionNumerator.setBackground(lightBlue);				
				fractionNumerator.setText(deduccio.getFraccionNumerador());
				fractionDenominator.setEnabled(true);
				fractionDenominator.setBackground(lightBlue);				
				fractionDenominator.setText(deduccio.getFraccionDenominador());
			}
		}		
	}
	/**
	 * Returns the widgets to the state the constructor leaves them in: combo at index 0, key
	 * "---", nothing selected, and the input fields emptied, disabled and uncoloured.
	 */
	public final void clear(){
		yearsText.setText("");
		ageText.setText("");
		percentNumerator.setText("");
		percentDecimals.setText("");
		fractionNumerator.setText("");
		fractionDenominator.setText("");
		fractionButton.setSelection(false);
		percentageButton.setSelection(false);
		temporalButton.setSelection(false);
		lifetimeButton.setSelection(false);
		acquisitionCombo.select(0);
		acquisitionKey.setText("---");
		
		yearsText.setEnabled(false);
		ageText.setEnabled(false);
		fractionNumerator.setEnabled(false);
		fractionDenominator.setEnabled(false);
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
	 * Any exception raised while handling a click is caught below and shown as an error dialog, so
	 * it does not reach the SWT event loop.
	 */
	public final void widgetSelected(SelectionEvent evt){
		String key;
		try {
			if (evt.getSource() == acquisitionCombo){
				key=Utilidades.getComboCode(acquisitionCombo,acquisitionCombo.getSelectionIndex());
				acquisitionKey.setText(key);
				// Key "P" or the index-0 placeholder clears and disables both terms, so validate
				// never finds a stale age or years value for them.
				if ( "P".equals(key) || acquisitionCombo.getSelectionIndex()==0){
					temporalButton.setEnabled(false);
					temporalButton.setSelection(false);
					yearsText.setText("");
					yearsText.setBackground(null);
					yearsText.setEnabled(false);
					lifetimeButton.setEnabled(false);
					lifetimeButton.setSelection(false);
					ageText.setText("");
					ageText.setBackground(null);
					ageText.setEnabled(false);
				} else {
					temporalButton.setEnabled(true);
					lifetimeButton.setEnabled(true);
				}
			} else if (evt.getSource() == temporalButton){
				// Temporal and lifetime act as a pair: checking one unchecks and clears the other,
				// and unchecking one checks the other, so once a term is chosen one of them stays
				// selected.
				if (temporalButton.getSelection()){
					yearsText.setEnabled(true);
					yearsText.setBackground(lightBlue);
					lifetimeButton.setSelection(false);
					ageText.setText("");
					ageText.setBackground(null);
					ageText.setEnabled(false);
				} else {
					yearsText.setText("");
					yearsText.setBackground(null);
					yearsText.setEnabled(false);
					lifetimeButton.setSelection(true);
					ageText.setBackground(lightBlue);
					ageText.setEnabled(true);
				}				
			} else if (evt.getSource() == lifetimeButton){
				if (lifetimeButton.getSelection()){
					ageText.setBackground(lightBlue);
					ageText.setEnabled(true);
					temporalButton.setSelection(false);
					yearsText.setText("");
					yearsText.setBackground(null);
					yearsText.setEnabled(false);
				} else {
					ageText.setText("");
					ageText.setBackground(null);
					ageText.setEnabled(false);
					temporalButton.setSelection(true);
					yearsText.setEnabled(true);
					yearsText.setBackground(lightBlue);
				}								
			} else if (evt.getSource() == percentageButton){
				// Percentage and fraction are exclusive: selecting one empties and disables the
				// other's fields, while unselecting one only clears its own fields.
				if (percentageButton.getSelection()){
					percentNumerator.setEnabled(true);
					percentNumerator.setBackground(lightBlue);
					percentDecimals.setEnabled(true);
					percentDecimals.setBackground(lightBlue);
					fractionButton.setSelection(false);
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
			} else if (evt.getSource() == fractionButton){
				if (fractionButton.getSelection()){
					fractionNumerator.setEnabled(true);
					fractionNumerator.setBackground(lightBlue);
					fractionDenominator.setEnabled(true);
					fractionDenominator.setBackground(lightBlue);
					percentageButton.setSelection(false);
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
		} catch (Exception e){
			MessageDialog dlg = new MessageDialog(this.getShell());
			dlg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);

		}
	}
	/**
	 * Default selection, such as pressing Enter in the age or years field, is ignored.
	 */
	public final void widgetDefaultSelected(SelectionEvent e){
		
	}
}
