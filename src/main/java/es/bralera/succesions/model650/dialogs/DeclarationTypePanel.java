package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.Model660;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class implements the Form panel that shows the type of declaration (as
 * well as other data). It uses the model 650.
 * 
 */
public final class DeclarationTypePanel extends FormPanel implements SelectionListener {

	/**
	 * Button that identifies the total type of declaration.
	 */
	private Button totalButton;
	/**
	 * Button that identifies the partial type of declaration.
	 */
	public Button partialButton;
	/**
	 * Button that identifies the complementary type of declaration.
	 */
	private Button complementaryButton;
	/**
	 * Field used to capture the justify number.
	 */
	private Text numJustificanteText;
	/**
	 * Button that identifies a declaration of Heritage origin (Herencia).
	 */
	private Button heritageButton;
	/**
	 * Button that identifies a declaration of Legacy origin (Legado).
	 */
	public Button legacyButton;
	/**
	 * Button that identifies a declaration of other origin (Otros).
	 */
	private Button othersButton;
	/**
	 * Field used to capture the other origin description.
	 */
	private Text otherDescText;
	/**
	 * Label for "Heritage" origin (Herencia).
	 */
	private Label heritageLabel = null;
	/**
	 * Label for "Legacy" origin.
	 */
	private Label legacyLabel = null;
	/**
	 * Label for "Others" origin.
	 */
	private Label othersLabel = null;
	/**
	 * Declaration data model.
	 */
	private Model660 model = null;
	/**
	 * Reset button.
	 */
	private Button resetButton = null;
	/**
	 * Whether the controls of this form are enabled.
	 */
	private boolean ready = false;

	/**
	 * Creates a Form panel that shows the declaration type (as well as the
	 * origin).
	 * 
	 * @param parent
	 *            The composite in which this panel will appear
	 * @param m
	 *            The data model holding the data to be shown
	 */
	public DeclarationTypePanel(Composite parent, Model660 m) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "tipodeclaracion.titulo"), 2, 2);
		model = m;
		if (Utilidades.isMac()) {
			setBounds(new Rectangle(4, 1, 709, 175));
		} else {
			setBounds(new Rectangle(4, 10, 709, 175));
		}

		String language = Utilidades.getLanguage();

		totalButton = addButtonInline("", boldFont, true);
		addLabel(Utilidades.getMessage(language, "tipodeclaracion.total"), boldFont);
		totalButton.setEnabled(false);
		// Total is preselected and all three declaration-type buttons stay disabled; their
		// selection is copied from the succession tabs in loadFromContainer.
		totalButton.setSelection(true);
		// The column cursor is shifted right for each button and back before its label, so each
		// button sits further right than its label's column.
		columnIndex += 5;
		partialButton = addButtonInline("", boldFont, true);
		columnIndex -= 5;
		addLabel(Utilidades.getMessage(language, "tipodeclaracion.parcial"), boldFont);
		partialButton.setEnabled(false);
		columnIndex += 5;
		complementaryButton = addButtonInline("", boldFont, true);
		columnIndex -= 5;
		addLabel(Utilidades.getMessage(language, "tipodeclaracion.complementaria"), boldFont);
		complementaryButton.setEnabled(false);
		columnIndex += 7;
		addLabel(Utilidades.getMessage(language, "tipodeclaracion.numjustificante"), boldFont);
		// The receipt number field stays disabled until a complementary declaration is selected;
		// validate requires 13 characters in that case.
		numJustificanteText = addFilteredTextField(13, false, 2, true);
		numJustificanteText.setEnabled(false);
		numJustificanteText.setBackground(null);
		columnIndex -= 7;
		rowIndex++;
		addLabel(Utilidades.getMessage(language, "tipodeclaracion.titulosucesorio"), boldFont);
		rowIndex++;
		heritageButton = addButtonInline("", boldFont, true);
		heritageButton.addSelectionListener(this);
		heritageButton.setSelection(true);
		heritageButton.setBounds(30, 135, rowHeight, rowHeight);
		legacyButton = addButtonInline("", boldFont, true);
		legacyButton.addSelectionListener(this);
		legacyButton.setBounds(128, 135, rowHeight, rowHeight);
		othersButton = addButtonInline("", boldFont, true);
		othersButton.addSelectionListener(this);
		othersButton.setBounds(217, 135, rowHeight, rowHeight);
		// Font level 4 needs a smaller shift to fit the other-origin text field on the row.
		if (4 == Utilidades.getFontLevel()) {
			columnIndex += 6;
		} else {
			columnIndex += 8;
		}
		otherDescText = addFilteredTextField(41, false, 3, true);
		otherDescText.setEnabled(false);
		otherDescText.setBackground(null);
		otherDescText.addSelectionListener(this);
		heritageLabel = new Label(this, SWT.NONE);
		heritageLabel.setBounds(50, 135, LayoutConstants.labelWidth, LayoutConstants.controlHeight);
		heritageLabel.setBackground(paleBlue);
		heritageLabel.setFont(boldFont);
		heritageLabel.setText(Utilidades.getMessage(language, "tipodeclaracion.herencia"));
		legacyLabel = new Label(this, SWT.NONE);
		legacyLabel.setBounds(148, 135, 70, 20);
		legacyLabel.setBackground(paleBlue);
		legacyLabel.setFont(boldFont);
		legacyLabel.setText(Utilidades.getMessage(language, "tipodeclaracion.legado"));
		othersLabel = new Label(this, SWT.NONE);
		othersLabel.setBounds(237, 135, 40, 20);
		othersLabel.setBackground(paleBlue);
		othersLabel.setFont(boldFont);
		othersLabel.setText(Utilidades.getMessage(language, "tipodeclaracion.otros"));
		FormPanel.addHelpIcon(this, "ayuda1.menu.5.3.1");

		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(this.getBackground());
		resetButton.setBounds((getBounds().width - 105), (getBounds().height - 30), LayoutConstants.labelWidth,
				LayoutConstants.controlHeight);
		resetButton.addSelectionListener(new ResetSelectionAdapter(this));

		// ready tells loadFromContainer whether it may enable the receipt field; clear sets it
		// false and refreshState sets it true again.
		ready = true;
	}

	/**
	 * Validates the user input on the declaration data panel. Checks that every
	 * mandatory field is filled out and every date or amount is within its
	 * domain.
	 * 
	 * @return The messages describing every error or warning found
	 */
	public final Vector validate() {

		Vector messages = new Vector();

		// Declaration Type
		if (!totalButton.getSelection() && !partialButton.getSelection() && !complementaryButton.getSelection()) {
			messages.add(Utilidades.getLabel("error.023"));
		}

		// Succession Title (Origin)
		if (!heritageButton.getSelection() && !legacyButton.getSelection() && !othersButton.getSelection()) {
			messages.add(Utilidades.getLabel("error.025"));
		}

		// For complementary declarations an empty receipt gives error 023's neighbour 026, and any
		// other length than 13 gives 204.
		if (complementaryButton.getSelection() && numJustificanteText.getText().equals("")) {
			messages.add(Utilidades.getLabel("error.026"));
		} else if (complementaryButton.getSelection() && numJustificanteText.getText().length() != 13) {
			messages.add(Utilidades.getLabel("error.204"));
		}

		return messages;

	}

	/**
	 * Collects the data entered on this form and returns them in the form of an
	 * hash table for each field on the form, with its field identifier as a
	 * key.
	 * 
	 * @return The eleemnts found in this form
	 */
	public final Hashtable collectData() {

		Hashtable model = new Hashtable();

		// Declaration Type
		if (totalButton.getSelection()) {
			// Every box gets "V" or "F", so the returned table always holds all type and origin
			// keys; unselected complementary and other clear their text boxes to "".
			model.put(new Integer(Model6502.casilla55.intValue()), "V");
		} else {
			model.put(new Integer(Model6502.casilla55.intValue()), "F");
		}
		if (partialButton.getSelection()) {
			model.put(new Integer(Model6502.casilla56.intValue()), "V");
		} else {
			model.put(new Integer(Model6502.casilla56.intValue()), "F");
		}
		if (complementaryButton.getSelection()) {
			model.put(new Integer(Model6502.casilla57.intValue()), "V");
			model.put(new Integer(Model6502.casilla58.intValue()), numJustificanteText.getText());
		} else {
			model.put(new Integer(Model6502.casilla57.intValue()), "F");
			model.put(new Integer(Model6502.casilla58.intValue()), "");
		}

		// Origin
		if (heritageButton.getSelection()) {
			model.put(new Integer(Model6502.casilla65.intValue()), "V");
		} else {
			model.put(new Integer(Model6502.casilla65.intValue()), "F");
		}
		if (legacyButton.getSelection()) {
			model.put(new Integer(Model6502.casilla66.intValue()), "V");
		} else {
			model.put(new Integer(Model6502.casilla66.intValue()), "F");
		}
		if (othersButton.getSelection()) {
			model.put(new Integer(Model6502.casilla67.intValue()), "V");
			model.put(new Integer(Model6502.casilla299.intValue()), otherDescText.getText().toUpperCase());
		} else {
			model.put(new Integer(Model6502.casilla67.intValue()), "F");
			model.put(new Integer(Model6502.casilla299.intValue()), "");
		}

		return model;

	}

	/**
	 * Fills the elements in this form using values found in the code element
	 * parameter.
	 * 
	 * @param model
	 *            A data model used to fill the data in this form
	 */
	public final void fillData(Hashtable model) {

		// Declaration Type
		if (model.get(new Integer(Model6502.casilla55.intValue())) != null) {
			if (model.get(new Integer(Model6502.casilla55.intValue())).equals("V")) {
				totalButton.setSelection(true);
			} else {
				totalButton.setSelection(false);
			}
		}
		if (model.get(new Integer(Model6502.casilla56.intValue())) != null) {
			if (model.get(new Integer(Model6502.casilla56.intValue())).equals("V")) {
				partialButton.setSelection(true);
			} else {
				partialButton.setSelection(false);
			}
		}
		if (model.get(new Integer(Model6502.casilla57.intValue())) != null) {
			if (model.get(new Integer(Model6502.casilla57.intValue())).equals("V")) {
				complementaryButton.setSelection(true);
				numJustificanteText.setText((String) model.get(new Integer(Model6502.casilla58.intValue())));
			} else {
				complementaryButton.setSelection(false);
			}
		}

		// Origin (Succession Title)
		if (model.get(new Integer(Model6502.casilla65.intValue())) != null) {
			if (model.get(new Integer(Model6502.casilla65.intValue())).equals("V")) {
				heritageButton.setSelection(true);
			} else {
				heritageButton.setSelection(false);
			}
		}
		if (model.get(new Integer(Model6502.casilla66.intValue())) != null) {
			if (model.get(new Integer(Model6502.casilla66.intValue())).equals("V")) {
				legacyButton.setSelection(true);
			} else {
				legacyButton.setSelection(false);
			}
		}

		// When entry 9991050 of the panel's own model is "V" the origin boxes of the given table
		// are ignored; the "others" text is set to shortOrg, which stays empty here.
		if (this.model.getData().get(new Integer(9991050)) != null
				&& this.model.getData().get(new Integer(9991050)).equals("V")) {
			String shortOrg = "";
			if (this.model.getData().get(new Integer(9991051)) != null) {
				this.model.getData().get(new Integer(9991051));
				otherDescText.setText(shortOrg);
			}
		} else {
			if (model.get(new Integer(Model6502.casilla67.intValue())) != null
					&& model.get(new Integer(Model6502.casilla67.intValue())).equals("V")) {
				othersButton.setSelection(true);
				otherDescText.setEnabled(true);
				otherDescText.setBackground(lightBlue);
				otherDescText.setText((String) model.get(new Integer(Model6502.casilla299.intValue())));
			} else {
				othersButton.setSelection(false);
			}
		}

	}

	/**
	 * Disables the editable controls of this form.
	 */
	public final void clear() {

		// Declaration Type
		numJustificanteText.setEnabled(false);
		numJustificanteText.setBackground(null);

		// Origin (Succession Title)
		heritageButton.setEnabled(false);
		legacyButton.setEnabled(false);
		othersButton.setEnabled(false);
		otherDescText.setEnabled(false);
		resetButton.setEnabled(false);

		ready = false;

	}

	/**
	 * Refreshes the condition of some elements on this form to the selected
	 * option for other buttons on the same form. This is needed since a button
	 * is disabled when another button on the form is selected.
	 */
	public final void refreshState() {

		// Declaration Type
		if (complementaryButton.getSelection()) {
			numJustificanteText.setEnabled(true);
			numJustificanteText.setBackground(lightBlue);
		}

		// With entry 9991050 set to "V" the origin is locked to "Others"; otherwise heritage and
		// legacy are enabled and "Others" is cleared and disabled.
		if (model.getData().get(new Integer(9991050)) != null && model.getData().get(new Integer(9991050)).toString().equals("V")) {
			applySpecialCase();
		} else {
			heritageButton.setEnabled(true);
			legacyButton.setEnabled(true);			
			othersButton.setEnabled(false);
			othersButton.setSelection(false);
			otherDescText.setEnabled(false);
			otherDescText.setText("");
		}			
		resetButton.setEnabled(true);
		ready = true;

	}

	/**
	 * Handles the selection of a button on this form. In case it is a button
	 * that controls several options, it's handled.
	 * 
	 * @param event
	 *            The injected event
	 */
	public final void widgetSelected(SelectionEvent event) {

		try {

			// Succession Title (Origin)
			if (event.getSource() == heritageButton) {
				heritageButton.setSelection(true);
				legacyButton.setSelection(false);
				othersButton.setSelection(false);
				otherDescText.setText("");
				otherDescText.setEnabled(false);
				otherDescText.setBackground(null);
			} else if (event.getSource() == legacyButton) {
				heritageButton.setSelection(false);
				legacyButton.setSelection(true);
				othersButton.setSelection(false);
				otherDescText.setText("");
				otherDescText.setEnabled(false);
				otherDescText.setBackground(null);
			} else if (event.getSource() == othersButton) {
				heritageButton.setSelection(false);
				legacyButton.setSelection(false);
				othersButton.setSelection(true);
				otherDescText.setEnabled(true);
				otherDescText.setBackground(lightBlue);
			}

		} catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(
					Utilidades.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Handles the selection of a text editor of this form. Any events on text
	 * fields on this form are handled.
	 * 
	 * @param event
	 *            The injected event
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {

		// Succession Title (Origin)
		if (event.getSource() == otherDescText) {
			otherDescText.setText(otherDescText.getText().toUpperCase());
		}

	}

	/**
	 * Reset this form in order to raise again the declaration data entry panel.
	 */
	public final void resetForm() {

		// Declaration Type
		numJustificanteText.setText("");
		// The receipt text is always cleared, but stays editable while complementary is selected.
		if (!complementaryButton.getSelection()) {
			numJustificanteText.setEnabled(false);
			numJustificanteText.setBackground(null);
		}

		// Succession Title (Origin)
		heritageButton.setSelection(true);
		legacyButton.setSelection(false);
		othersButton.setSelection(false);
		otherDescText.setText("");
		otherDescText.setEnabled(false);
		otherDescText.setBackground(null);

	}

	/**
	 * Loads the data from the current declaration into this panel.
	 * 
	 * @param com
	 *            The current model held on this container window
	 */
	public final void loadFromContainer(SuccessionTabs com) {
		// The special case is taken from the succession tabs here, while refreshState reads entry
		// 9991050 from the model.
		if (com.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
			applySpecialCase();
		} else {
			// Declaration Type
			this.totalButton.setSelection(com.declarationPanel.tipoDeclaracionPanel.totalButton.getSelection());
			this.partialButton.setSelection(com.declarationPanel.tipoDeclaracionPanel.partialButton.getSelection());
			this.complementaryButton.setSelection(com.declarationPanel.tipoDeclaracionPanel.complementariaButton.getSelection());
			if (complementaryButton.getSelection()) {
				if (ready) {
					numJustificanteText.setEnabled(true);
					numJustificanteText.setBackground(lightBlue);
				}
			} else {
				numJustificanteText.setBackground(null);
				numJustificanteText.setEnabled(false);
				numJustificanteText.setText("");
			}
			// Succession Title (Origin)
			heritageButton.setEnabled(true);
			legacyButton.setEnabled(true);
			// Keeps at least one origin selected after "Others" is disabled.
			if (!heritageButton.getSelection() && !legacyButton.getSelection()) {
				heritageButton.setSelection(true);
			}
			othersButton.setEnabled(false);
			otherDescText.setEnabled(false);
			otherDescText.setText("");
		}

	}

	/**
	 * Fixes the origin to "Others", filled from the declaration data, and
	 * locks the origin controls.
	 */
	private void applySpecialCase() {
		this.heritageButton.setEnabled(false);
		this.heritageButton.setSelection(false);
		this.legacyButton.setEnabled(false);
		this.legacyButton.setSelection(false);
		this.othersButton.setEnabled(false);
		this.othersButton.setSelection(true);
		String shortOrg = "";
		// Entry 9991051 holds the origin text; its last three characters are dropped, so "ABCDEF"
		// becomes "ABC". Texts of two characters or fewer give an empty field; exactly three gives
		// "".
		if (model.getData().get(new Integer(9991051)) != null) {
			shortOrg = (String) model.getData().get(new Integer(9991051));
		}
		if (shortOrg.length() > 2) {
			shortOrg = shortOrg.substring(0, shortOrg.length() - 3);
			otherDescText.setText(shortOrg);
		} else {
			otherDescText.setText("");
		}
		otherDescText.setEnabled(false);
	}

}
