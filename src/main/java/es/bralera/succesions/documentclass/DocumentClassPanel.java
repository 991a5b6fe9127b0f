/*
 * Builds the first document-class panel: private, judicial and notarial choices, with year,
 * protocol number, notary NIF and notary name enabled only for notarial. Selection handling keeps
 * one choice active and toggles and clears the fields. loadValues reads "V" flags and data from an
 * Integer-keyed Hashtable, and validate gathers error texts. Reset is delegated to
 * DocumentClassPanelResetListener, which rewrites the public fields. Unlike the copy panel, this
 * one sits at the top of its parent, has no copy button, and adds a second caption after the
 * judicial one.
 */
package es.bralera.succesions.documentclass;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Panel with the document class components.
 *
 */

public final class DocumentClassPanel extends FormPanel
implements SelectionListener {
	
	/** Button for notarial document selection. */
	 public Button notarialButton;
	 
	 /** Button for private document selection. */
	 public Button privateButton;
	 
	 /** Button for judicial document selection. */
	 public Button judicialButton;
	 
	 /** Text field for year value. */
	 public Text yearText;
	 
	 /** Text field for protocol number value. */
	 public Text protocolNumberText;
	 
	 /** Text field for notary name value. */
	 public Text notaryNameText;
	 
	 /** Text field for notary identifier value. */
	 public Text notaryNifText;
	 
	 /** Reset button. */
	 private Button resetButton = null;
    
	/**
	 * Constructor.
	 * @param parent composite which contains the panel
	 */
	public DocumentClassPanel(final Composite parent) {

		// The title uses its own message key, and the language is cached in lang for the labels
		// below.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "clasedocumento2.titulo"));
		String lang = Utilidades.getLanguage();

		// Panel definition
		this.setBounds(new Rectangle(10, 10, 740, 200));

		// Private button
		privateButton = addButtonInline(Utilidades.getMessage(lang, "clasedocumento.privado"), this.boldFont, true);
		privateButton.addSelectionListener(this);		
		// Selecting private at construction leaves the notarial fields disabled from the start.
		privateButton.setSelection(true);
		// Advancing 14 columns places the judicial button on the private button's row. Font levels
		// 1 and 2 use one column fewer.
		columnIndex = columnIndex + 14;	
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2) {
			columnIndex--;
		}

	   // Clase Judicial
		judicialButton = addButton("", this.boldFont);	
		// Going back one row keeps the judicial caption level with its empty-text button.
		rowIndex--;
		columnIndex = columnIndex + 5;	
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2) {
			columnIndex++;
		}
		// The Spanish caption gets an extra 10-pixel offset.
		if (lang.equals("es")) {
			nextX += 10;
		}
		addLabel(Utilidades.getMessage(lang, "clasedocumento.judicial"), this.boldFont);	
		columnIndex = columnIndex + 4;	
		nextX -= 5;
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2
				|| 4 == Utilidades.getFontLevel()) {
			nextX -= 10;
		}
		// This caption uses textFont instead of boldFont, so it reads as a qualifier of the
		// judicial choice.
		addLabel(Utilidades.getMessage(lang, "clasedocumento.simplificada"), textFont);
		
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2
				|| 4 == Utilidades.getFontLevel()) {
			nextX += 10;}
		columnIndex = columnIndex - 4;		
		nextX += 5;
		columnIndex = columnIndex - 5;
		if (lang.equals("es")) {
			nextX -= 10;
		}
		judicialButton.addSelectionListener(this);	
	   
	   columnIndex = columnIndex - 14;
	   // The notarial row starts two rows below the first row.
	   rowIndex = rowIndex + 2;
		
		// General definition
		notarialButton = addButton(Utilidades.getMessage(lang, "clasedocumento.notarial"), this.boldFont);
		notarialButton.addSelectionListener(this);

		addLabel(Utilidades.getMessage(lang, "clasedocumento.año"), this.boldFont);
		yearText = addFilteredTextField(4, true, 2, true);
		// One column back brings the protocol caption nearer the year field.
		columnIndex--;

		addLabel(Utilidades.getMessage(lang, "clasedocumento.numprotocolo"), this.boldFont);
		protocolNumberText = addFilteredTextField(5, true, 2, true);

		addLabel(Utilidades.getMessage(lang, "clasedocumento.nifnotario"), this.boldFont);
		notaryNifText = addFilteredTextField(9, true, 3, true);
		// The NIF field keeps its position and height and grows 5 pixels wider.
		notaryNifText.setBounds(notaryNifText.getBounds().x, notaryNifText.getBounds().y, 
				notaryNifText.getBounds().width + 5, notaryNifText.getBounds().height);
		// These text listeners serve the upper-casing in widgetDefaultSelected.
		notaryNifText.addSelectionListener(this);

		addLabel(Utilidades.getMessage(lang, "clasedocumento.nombrenotario"), this.boldFont);
		notaryNameText = addFilteredTextField(35, false, 8, true);
		notaryNameText.addSelectionListener(this);
		
		// Values are enabled only when notarial button is selected
		yearText.setEnabled(false);
		// A null background returns the control to its default colour, while lightBlue marks an
		// enabled field.
		yearText.setBackground(null);
		protocolNumberText.setEnabled(false);
		protocolNumberText.setBackground(null);
		notaryNameText.setEnabled(false);
		notaryNameText.setBackground(null);
		notaryNifText.setEnabled(false);
		notaryNifText.setBackground(null);
		
		// Help icon
		rowIndex++;
		// Uses this panel's help topic key.
		FormPanel.addHelpIcon(this, "ayuda5.menu.2.2");
		
		// Reset button
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);
		// The reset button is set from the panel bounds, which must already be set: 740 - 105 =
		// 635 and 200 - 30 = 170.
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, 
				LayoutConstants.SMALL_BTN_WIDTH, LayoutConstants.SMALL_BTN_HEIGHT);
		// The reset listener keeps a reference to this panel and changes its public widgets.
		resetButton.addSelectionListener(new DocumentClassPanelResetListener(this));
		
	}

	/**
	 * Validates all the fields of the panel, returning an error message for each one that's 
	 * incorrect. If no fields are incorrect, an empty list is returned.
	 * @return the list of error messages.	
	 */	
	public final Vector validate() {
	   
		// The Vector is raw and holds label strings. It is empty when nothing is wrong.
		Vector errors = new Vector();
		
		// At least one option must be selected
		if (!notarialButton.getSelection() && !privateButton.getSelection() && judicialButton.getSelection() == false) {
			errors.add(Utilidades.getLabel("error.032"));
		}
		
		// Only the notarial choice triggers per-field checks.
		if (notarialButton.getSelection()) {
			
			// Year
			if (yearText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.028"));
			} else if (yearText.getText().length() < 4) {
				// A partial year such as "7" reports the field label with error.034.
				errors.add(Utilidades.getLabel("casilla71a") + " : " + Utilidades.getLabel("error.034"));
			} else {
				// The last four characters of getTodayDate serve as the current year. Later years
				// fail and the current one passes.
				String istrAux = Utilidades.getTodayDate().substring(Utilidades.getTodayDate().length() - 4, 
						Utilidades.getTodayDate().length());
				if (Integer.parseInt(yearText.getText()) > Integer.parseInt(istrAux)) {
					errors.add(Utilidades.getLabel("casilla71a") + " : " + Utilidades.getLabel("error.033"));
				}
			}
			
			// Protocol number
			if (protocolNumberText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.029"));
			} else {
				try {
					// 15000 is the inclusive maximum. Parse failures, such as letters or values
					// past the int range, report error.307 instead.
					if (Integer.parseInt(protocolNumberText.getText()) > 15000) {
						errors.add(Utilidades.getLabel("error.306"));
					}
				} catch (Exception e) {
					errors.add(Utilidades.getLabel("error.307"));
				}
			}
			
			// Notary NIF/NIE identifier
			if (notaryNifText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.030"));
			} else {
				try {
					// A false result adds error.326. A thrown exception adds its message after the
					// field label.
					if (!Utilidades.isValidIdentifier(notaryNifText.getText(), false)) {
						errors.add(Utilidades.getLabel("error.326"));
					}
				} catch (Exception e) {
					errors.add(Utilidades.getLabel("casilla73") + " : " + e.getMessage());
				}
			}
			
			// Notary name
			if (notaryNameText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.031"));
			}
						
		}
		
		return errors;
		
	}

	/**
	 * Loads all values for all the fields of the tab.
	 * @param values table which contains the values 
	 */	
	public final void loadValues(final Hashtable values) {

		// Key 40 with "V" turns on notarial and enables its fields. Absent keys change nothing.
		if (values.get(new Integer(40)) != null && values.get(new Integer(40)).equals("V")) {
			
			notarialButton.setSelection(true);
			
			yearText.setEnabled(true);
			yearText.setBackground(lightBlue);
			protocolNumberText.setEnabled(true);
			protocolNumberText.setBackground(lightBlue);
			notaryNameText.setEnabled(true);
			notaryNameText.setBackground(lightBlue);
			notaryNifText.setEnabled(true);
			notaryNifText.setBackground(lightBlue);
			
			if (values.get(new Integer(41)) != null) {
				// Stored as year@protocol number
				String dNotari = (String) values.get(new Integer(41));
				// The stored text splits at the first "@". For example, "1234@56" gives year
				// "1234" and protocol "56". A value without "@" makes substring throw.
				int indexArroba = dNotari.indexOf("@");
				yearText.setText(dNotari.substring(0, indexArroba));
				protocolNumberText.setText(dNotari.substring(indexArroba + 1, dNotari.length()));
			}
			
			if (values.get(new Integer(42)) != null) {
				notaryNameText.setText((String) values.get(new Integer(42)));
			}
			
			// The NIF is read from key 9991111 and the judicial flag from key 9991110.
			if (values.get(new Integer(9991111)) != null) {
				notaryNifText.setText((String) values.get(new Integer(9991111)));
			}
			
			privateButton.setSelection(false);
			judicialButton.setSelection(false);
			
		}
		
		// The private flag is applied after the notarial block.
		if (values.get(new Integer(43)) != null && values.get(new Integer(43)).equals("V")) {
			privateButton.setSelection(true);
		}
		
		if (values.get(new Integer(9991110)) != null && values.get(new Integer(9991110)).equals("V")) {
			// Because judicial is handled last and deselects private, it overrides a private flag.
			judicialButton.setSelection(true);
			privateButton.setSelection(false);
		}
		
	}
	
	/**
	 * Response to selection of the components. Updates the other 
	 * components selections needed and enables/disables the data fields. 
	 *
	 * @param evento selection event
	 */
	public final void widgetSelected(final SelectionEvent evento) {

		try {
			
			// The event source is compared by identity with each button.
			if (evento.getSource() == notarialButton) {
				notarialButton.setSelection(true);
				
				yearText.setEnabled(true);
				yearText.setBackground(lightBlue);			
				protocolNumberText.setEnabled(true);
				protocolNumberText.setBackground(lightBlue);
				notaryNameText.setEnabled(true);
				notaryNameText.setBackground(lightBlue);
				notaryNifText.setEnabled(true);
				notaryNifText.setBackground(lightBlue);
				
				privateButton.setSelection(false);
				judicialButton.setSelection(false);
			} else {
				// Every source except notarial disables the fields here; clearing happens only in
				// the private and judicial branches.
				yearText.setEnabled(false);
				yearText.setBackground(null);			
				protocolNumberText.setEnabled(false);
				protocolNumberText.setBackground(null);
				notaryNameText.setEnabled(false);
				notaryNameText.setBackground(null);
				notaryNifText.setEnabled(false);
				notaryNifText.setBackground(null);
			}

			if (evento.getSource() == privateButton) {
				privateButton.setSelection(true);

				notarialButton.setSelection(false);				
				judicialButton.setSelection(false);
				
				// Switching to private wipes the notarial data, so it cannot survive a return to
				// notarial.
				yearText.setText("");
				yearText.setEnabled(false);
				yearText.setBackground(null);
				protocolNumberText.setText("");
				protocolNumberText.setEnabled(false);
				protocolNumberText.setBackground(null);
				notaryNameText.setText("");
				notaryNameText.setEnabled(false);
				notaryNameText.setBackground(null);
				notaryNifText.setText("");
				notaryNifText.setEnabled(false);
				notaryNifText.setBackground(null);
			}
			if (evento.getSource() == judicialButton) {
				// The judicial branch deselects the other choices and wipes the fields.
				judicialButton.setSelection(true);
				privateButton.setSelection(false);
				notarialButton.setSelection(false);				
				
				yearText.setText("");
				yearText.setEnabled(false);
				yearText.setBackground(null);
				protocolNumberText.setText("");
				protocolNumberText.setEnabled(false);
				protocolNumberText.setBackground(null);
				notaryNameText.setText("");
				notaryNameText.setEnabled(false);
				notaryNameText.setBackground(null);
				notaryNifText.setText("");
				notaryNifText.setEnabled(false);
				notaryNifText.setBackground(null);
			}
			
		} catch (Exception e) {
			// Any failure is reported with message type 2 instead of escaping the handler.
			MessageDialog dialogoMensaje = new MessageDialog(this.getShell());
			dialogoMensaje.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 
					2);
		}

	}

	/**
	 * Response to selection of the components. Used to switch to upper case 
	 * the contents of notary name and notary identifier text fields. 
	 *
	 * @param evento selection event
	 */
	public final void widgetDefaultSelected(final SelectionEvent evento) {

		try {
			// Enter, the default selection of a text field, upper-cases the name.
			if (evento.getSource() == notaryNameText) {
				notaryNameText.setText(notaryNameText.getText().toUpperCase());
			}
			if (evento.getSource() == notaryNifText) {
				notaryNifText.setText(notaryNifText.getText().toUpperCase());
			}
		} catch (Exception e) {
			MessageDialog dialogoMensaje = new MessageDialog(this.getShell());
			dialogoMensaje.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), 
					Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}

	}

	/**
	 * Returns the notary NIF in upper case.
	 * @return the notary NIF in upper case.
	 */
	public final String getNotaryNif() {
		// Upper-casing on read covers text entered without pressing Enter.
		return notaryNifText.getText().toUpperCase();
	}
	
}
