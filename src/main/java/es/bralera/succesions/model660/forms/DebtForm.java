/*
 * Edits a single debt: a type combo with a read-only code beside it, a description, and an amount
 * split into integer and decimal fields. showDebt fills the widgets from a DadesDeduccio, and
 * readDebt builds a new one from them. validateFields returns a Vector of error labels. Save and
 * cancel send their events to the listener given to the constructor. The reset button clears the
 * form through ResetListener2, and this panel handles the combo and description events itself.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesDeduccio;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

public final class DebtForm extends FormPanel implements SelectionListener {
	/**
	 * Receives only the save and cancel button events; the combo and description report to this
	 * panel itself.
	 */
	private SelectionListener listener = null;
	private Text codeText = null;
	private Combo typeCombo = null;
	private Text descriptionText = null;
	private Text amountIntText = null;
	private Text amountDecText = null;
	private Button resetButton = null;
	public Button saveButton = null;
	public Button cancelButton = null;


	public DebtForm(Composite parent, SelectionListener l) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "datosdeuda.titulo"));
		listener = l;
		setBounds(new Rectangle(10, 250, 740, 170));

		String lang = Utilidades.getLanguage();

		rowIndex--;
		// Linea 1
		this.addLabel(Utilidades.getMessage(lang, "datosdeuda.tipo"), boldFont);
		codeText = addTextField(2, true, false);
		lastWidth = 0;
		columnIndex--;
		// The combo is placed beside the code field in the same column, moved 13 pixels left, and
		// the column index is restored.
		typeCombo = addCountryCombo(false, true);
		this.typeCombo.setLocation(typeCombo.getLocation().x - 13, typeCombo.getLocation().y);
		columnIndex++;

		// The code field cannot be typed into; widgetSelected keeps it in step with the combo.
		codeText.setEditable(false);
		typeCombo.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(lang, "datosdeuda.descripcion"), boldFont);
		descriptionText = this.addFilteredTextField(70, false, 8, true);
		descriptionText.addSelectionListener(this);
	
		this.addLabel(Utilidades.getMessage(lang, "datosdeuda.valor"), boldFont);
		amountIntText = addTextFieldFull(9, true, 2, 0, 131072, true);
		columnIndex--;		
		nextX -= 5;
		addLabel(",", boldFont);
		amountDecText = this.addFilteredTextField(2, false, 2, true);
		columnIndex++;
		rowIndex++;
		
		saveButton = addWideButton(Utilidades.getLabel("guardar"), textFont, true);
	    saveButton.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
	    cancelButton = addWideButton(Utilidades.getLabel("cancelar"), textFont, true);
	    cancelButton.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
	    
		saveButton.addSelectionListener(listener);
		cancelButton.addSelectionListener(listener);
		
		addHelpIcon(this, "ayuda5.menu.5.2");
		
		// The bounds use the panel size, so they depend on the setBounds call above: 740 - 105 =
		// 635 and 170 - 30 = 140.
		resetButton = new Button(this, SWT.NONE);
	    resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
	    resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
	    resetButton.setBackground(mediumBlue);
	    resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, 
	    		LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
	    resetButton.addSelectionListener(new ResetListener2(this));
	}


	public final void showDebt(DadesDeduccio dD) {
		codeText.setText(dD.getCodigo());
		Utilidades.selectCombo(typeCombo, this.codeText.getText());
		descriptionText.setText(dD.getDescripcio());
		
		// The value is split at its first ".", so "1234.56" gives "1234" and "56". A value without
		// "." makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		String intPart = dD.getValor().substring(0, dD.getValor().indexOf("."));
		String decPart = dD.getValor().substring(dD.getValor().indexOf(".") + 1, dD.getValor().length());

		amountIntText.setText(intPart);
		amountDecText.setText(decPart);		
		
	}


	public final DadesDeduccio readDebt() {
		DadesDeduccio dD = new DadesDeduccio();
		dD.setCodigo(codeText.getText());
		// Code "1" and code "2" get their own type labels, and any other code, including empty,
		// gets the third one. The amount is joined as "int.dec" before formatAmount.
		if(dD.getCodigo().equals("1")) {
			dD.setTipo(Utilidades.getLabel("deudas.tipo1"));
		} else if(dD.getCodigo().equals("2")) {
			dD.setTipo(Utilidades.getLabel("deudas.tipo2"));
		} else {
			dD.setTipo(Utilidades.getLabel("deudas.tipo3"));
		}
		dD.setDescripcio(descriptionText.getText().toUpperCase());
		dD.setValor(Utilidades.formatAmount(amountIntText.getText() + "." + amountDecText.getText()));

		return dD;
	}
	
	
	/**
	 * Checks run independently, but if more than one fails, the list is replaced by the single
	 * error.118. For example, an empty description plus an empty amount gives only error.118. With
	 * an empty decimal part only the integer text is parsed; "12" and "5" give 12.5, and a zero
	 * result adds error.159.
	 */
	public final Vector validateFields() {
		Vector errors = new Vector();
		
		if (descriptionText.getText().equals("")) {
			errors.add(Utilidades.getLabel("error.110"));
		}
		
		if (typeCombo.getText().equals(Utilidades.getLabel("combo.seleccionar"))) {
		    errors.add(Utilidades.getLabel("error.176"));
		} 
		if (amountIntText.getText().trim().equals("") && amountDecText.getText().trim().equals("")) {
		    errors.add(Utilidades.getLabel("error.131"));
		} else {
		    try {
		    	double val = 0.0;
		    	if(amountDecText.getText().equals("")) {
		    		val = Double.parseDouble(amountIntText.getText());
		    	} else {
		    		val = Double.parseDouble(amountIntText.getText() + "." + amountDecText.getText());
		    	}
		    	if (val == 0) {
		    		errors.add(Utilidades.getLabel("error.159"));
		    	}
		    } catch (NumberFormatException e) {
		    	errors.add(Utilidades.getLabel("error.132"));
		    }
		}
		
		if(errors.size() > 1) {
			errors = new Vector();
		    errors.add(Utilidades.getLabel("error.118"));
		}
		return errors;
	}


	public final void clearFields() {
		// The code is set to the first combo entry's code and the combo is moved to that entry, so
		// both stay in step.
		codeText.setText(Utilidades.getComboCode(typeCombo, 0));
		this.typeCombo.select(0);
		descriptionText.setText("");
		amountIntText.setText("");
		amountDecText.setText("");
	}


	public final void disableFields() {
		// The cancel button is left enabled here and in enableFields, so the edit can still be
		// abandoned.
		codeText.setEnabled(false);
		typeCombo.setEnabled(false);
		descriptionText.setEnabled(false);
		amountIntText.setEnabled(false);
		amountDecText.setEnabled(false);
		resetButton.setEnabled(false);
		saveButton.setEnabled(false);
	}

	
	public final void enableFields() {
		codeText.setEnabled(true);
		typeCombo.setEnabled(true);
		descriptionText.setEnabled(true);
		amountIntText.setEnabled(true);
		amountDecText.setEnabled(true);
		resetButton.setEnabled(true);
		saveButton.setEnabled(true);
	}

	
	public final void widgetSelected(SelectionEvent event) {
		try {
			if (event.getSource() == this.typeCombo) {
				// Copies the code of the newly selected combo entry into the read-only code field.
				String code = Utilidades.getComboCode(typeCombo, typeCombo.getSelectionIndex());
				codeText.setText(code);
			}
		} catch (Exception e) {
			new MessageDialog(getShell()).show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}
	
	
	public final void widgetDefaultSelected(SelectionEvent event) {		
		try {
			if (event.getSource() == descriptionText) {
				descriptionText.setText(descriptionText.getText().toUpperCase());
			}
		} catch (Exception e) {
			new MessageDialog(getShell()).show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

}
