/*
 * Holds the widgets and behaviour shared by forms that edit one DadesBe record: a title-key combo
 * mirrored into a read-only code field, percentage and value each split into integer and decimal
 * parts, and save, cancel and reset buttons. A subclass constructor creates these widgets, sets
 * the panel bounds and then calls initButtons. Its toBean fills its own fields and finishes with
 * collectCommon, and its loadFrom, clear, enable and disable overrides end by calling the versions
 * here. Save and cancel clicks go only to the listener given to the constructor, while reset calls
 * clear.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractDataForm extends FormPanel implements
		SelectionListener {

	// listener
	private SelectionListener listener = null;

	// botones
	public Button resetButton = null;
	public Button saveButton = null;
	public Button cancelButton = null;

	Combo typeCombo = null;
	Text clauTitolText = null;

	private Text optionText = null;
	private Combo optionCombo = null;
	Button optionButton = null;
	private Text optionTextTwo = null;
	Button optionButtonTwo = null;
	private Text optionTextThree = null;

	/**
	 * Percentage and value are each entered in two fields, joined by Utilidades.buildAmount in
	 * collectCommon and split again at the '.' in loadFrom.
	 */
	Text percentIntText = null;
	Text percentDecText = null;

	Text valueIntText = null;
	Text valueDecText = null;

	public AbstractDataForm(Composite parent, SelectionListener listener) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),
				"datosbien.titulo"));
		new Vector();
		this.listener = listener;
	}

	/**
	 * Needs typeCombo created and the final bounds set first: the reset button sits 105 pixels
	 * left of the right edge and 30 above the bottom, so a 740 by 305 panel puts it at 635, 275.
	 */
	public final void initButtons() {
		// boton guardar
		this.saveButton = addWideButton(Utilidades.getLabel("guardar"),
				this.textFont, true);
		this.saveButton.setSize(LayoutConstants.buttonWidth,
				LayoutConstants.buttonHeight);

		// boton cancelar
		this.cancelButton = addWideButton(Utilidades.getLabel("cancelar"),
				this.textFont, true);
		this.cancelButton.setSize(LayoutConstants.buttonWidth,
				LayoutConstants.buttonHeight);

		this.saveButton.addSelectionListener(this.listener);
		this.cancelButton.addSelectionListener(this.listener);

		// boton reset
		this.resetButton = new Button(this, 0);
		this.resetButton.setFont(Utilidades.getSmallFont(0));
		this.resetButton.setText(Utilidades.getMessage(
				Utilidades.getLanguage(), "boton.reset"));
		this.resetButton.setBackground(this.mediumBlue);
		this.resetButton.setBounds(getBounds().width - 105, getBounds().height
				- 30, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		// Reset goes through clear(), so a subclass override resets its own widgets as well.
		this.resetButton.addSelectionListener(new AbstractDataResetListener(
				this));		
		this.typeCombo.addSelectionListener(this);
	}

	public abstract Vector validate();

	public abstract DadesBe toBean();

	/**
	 * A title-key selection copies the chosen item's code into the read-only clauTitolText.
	 */
	public void widgetSelected(SelectionEvent e) {
		try {
			if (e.getSource() == this.typeCombo) {
				this.clauTitolText.setText(Utilidades.getComboCode(this.typeCombo,
								this.typeCombo.getSelectionIndex()));
				return;
			}
			if (e.getSource() == null) {
				String clauTitol = Utilidades.getComboCode((Combo) null, ((Combo) null).getSelectionIndex());
				((Text) null).setText(clauTitol);
				if(!"P".equals(clauTitol)){
					((Button) null).setEnabled(true);
					((Button) null).setEnabled(true);
				}
				else {
					((Button) null).setEnabled(false);
					((Button) null).setSelection(false);
					((Text) null).setText("");
					((Text) null).setEnabled(false);
					
					((Button) null).setEnabled(false);
					((Button) null).setSelection(false);
					((Text) null).setText("");
					((Text) null).setEnabled(false);
				}
			} else if (e.getSource() == null) {

				if (((Button) null).getSelection()) {
					((Text) null).setEnabled(true);
					((Text) null).setBackground(this.lightBlue);
				} else {
					((Text) null).setText("");
					((Text) null).setBackground(null);
					((Text) null).setEnabled(false);
				}
			} else if (e.getSource() == null) {
				if (((Button) null).getSelection()) {
					((Text) null).setEnabled(true);
					((Text) null).setBackground(this.lightBlue);
				} else {
					((Text) null).setText("");
					((Text) null).setBackground(null);
					((Text) null).setEnabled(false);
				}
			}
		} catch (Exception e1) {
			// Any exception while handling a selection is shown as a dialog built from messages
			// error.250 and error.300 rather than escaping into the SWT event loop.
			MessageDialog msgDialog = new MessageDialog(getShell());
			msgDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.300"), 2);
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public final DadesBe collectCommon(DadesBe retValue) {
		retValue.setPercentatge(Utilidades.buildAmount(this.percentIntText,
				this.percentDecText));
		// A percentage that builds to exactly "0.00" is stored as empty, which loadFrom reads as
		// no percentage; the value has no such rule.
		if (retValue.getPercentatge().equals("0.00")) {
			retValue.setPercentatge("");
		}

		retValue.setClauTitol(this.clauTitolText.getText());

		retValue.setValor(Utilidades.buildAmount(this.valueIntText,
				this.valueDecText));

		return retValue;
	}

	/**
	 * A non-empty percentage or value must contain a '.' and is split at the first one, so "12.50"
	 * fills "12" and "50"; without a '.' the substring call throws.
	 */
	public void loadFrom(DadesBe dadesbe) {

		if (dadesbe.getPercentatge() != null
				&& !"".equals(dadesbe.getPercentatge())) {
			String percentInt = dadesbe.getPercentatge().substring(0,
					dadesbe.getPercentatge().indexOf("."));
			String percentDec = dadesbe.getPercentatge().substring(
					dadesbe.getPercentatge().indexOf(".") + 1,
					dadesbe.getPercentatge().length());
			this.percentIntText.setText(percentInt);
			this.percentDecText.setText(percentDec);
		}

		this.clauTitolText.setText(dadesbe.getClauTitol());
		// The code is written to both the text field and the combo because setting a combo by
		// program fires no event that would copy it across.
		Utilidades.selectCombo(this.typeCombo, dadesbe.getClauTitol());

		if (dadesbe.getValor() != null && !"".equals(dadesbe.getValor())) {
			String int_part = dadesbe.getValor().substring(0,
					dadesbe.getValor().indexOf("."));
			String dec_part = dadesbe.getValor().substring(
					dadesbe.getValor().indexOf(".") + 1,
					dadesbe.getValor().length());
			this.valueIntText.setText(int_part);
			this.valueDecText.setText(dec_part);
		}
	}

	public void enable() {
		this.percentIntText.setEnabled(true);
		this.percentDecText.setEnabled(true);
		this.typeCombo.setEnabled(true);
		this.valueIntText.setEnabled(true);
		this.valueDecText.setEnabled(true);
		this.saveButton.setEnabled(true);
		this.cancelButton.setEnabled(true);
		this.resetButton.setEnabled(true);
	}

	/**
	 * Locks the shared inputs and reset; save and cancel stay enabled.
	 */
	public void disable() {

		this.typeCombo.setEnabled(false);
		this.percentIntText.setEnabled(false);
		this.percentDecText.setEnabled(false);
		this.valueIntText.setEnabled(false);
		this.valueDecText.setEnabled(false);
		this.resetButton.setEnabled(false);
	}

	/**
	 * select(0) by program sends no selection event, so the first item's code is copied into
	 * clauTitolText here.
	 */
	public void clear() {
		{
			this.typeCombo.select(0);
			this.clauTitolText.setText(Utilidades.getComboCode(
					this.typeCombo, 0));
			this.valueIntText.setText("");
			this.valueDecText.setText("");
			this.percentIntText.setText("");
			this.percentDecText.setText("");
		}
	}
}
