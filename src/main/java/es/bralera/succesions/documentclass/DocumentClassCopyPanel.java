/*
 * Builds a form panel where the user picks one of three document kinds (private, judicial or
 * notarial). Only the notarial choice enables four entry fields: year, protocol number, notary NIF
 * and notary name. widgetSelected keeps the three choices mutually exclusive and enables or
 * disables the fields. loadValues fills the panel from a Hashtable keyed by Integer, where "V"
 * marks a chosen kind. validate returns a list of error texts. The reset button is handled by
 * DocumentClassCopyPanelResetListener, which writes the public fields directly. The copy button is
 * handed to a listener supplied by the caller.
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
 * Second panel with the document class components, with a copy button.
 * 
 */

public final class DocumentClassCopyPanel extends FormPanel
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
	 
	 /** Copy button. */
	 public Button copyButton = null;
	 
	 /** Reset button. */
	 private Button resetButton = null;
    
	/**
	 * Constructor.
	 * @param parent composite which contains the panel
	 * @param listener listener for the copy button
	 */
	public DocumentClassCopyPanel(final Composite parent, final SelectionListener listener) {

		// The panel title comes from a message key in the current language. That language is read
		// again into lang and reused for every later label.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "clasedocumento2.titulo2"));
		String lang = Utilidades.getLanguage();

		// Panell
	   this.setBounds(new Rectangle(10, 225, 740, 200));

		// Privat button
		privateButton = addButtonInline(Utilidades.getMessage(lang, "clasedocumento.privado"), this.boldFont, true);
		privateButton.addSelectionListener(this);		
		// Private starts selected, so the panel opens with the notarial fields disabled below.
		privateButton.setSelection(true);
		// columnIndex, rowIndex and nextX are the FormPanel layout cursor. Moving 14 columns puts
		// the judicial button to the right of the private one, and font levels 1 and 2 take one
		// column less.
		columnIndex = columnIndex + 14;	
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2) {
			   columnIndex--;
		}
  
	   // Clase Judicial
		judicialButton = addButton("", this.boldFont);	
		// Steps back one row so the judicial caption lands beside its button, which is created
		// with empty text.
		rowIndex--;
		columnIndex = columnIndex + 5;	
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2) {
			columnIndex++;
		}
		// In Spanish the caption is pushed 10 pixels further right.
		if (lang.equals("es")) {
			nextX += 10;
		}
		addLabel(Utilidades.getMessage(lang, "clasedocumento.judicial"), this.boldFont);	
		// The +4 columns and -5 pixels here are cancelled by the next two lines, so they have no
		// net effect.
		columnIndex = columnIndex + 4;	
		nextX -= 5;
		
		columnIndex = columnIndex - 4;		
		nextX += 5;
		columnIndex = columnIndex - 5;
		if (lang.equals("es")) {
			nextX -= 10;
		}
		judicialButton.addSelectionListener(this);	
	   
	   columnIndex = columnIndex - 14;
	   rowIndex = rowIndex + 2;
		
		// General definition
		notarialButton = addButton(Utilidades.getMessage(lang, "clasedocumento.notarial"), this.boldFont);
		notarialButton.addSelectionListener(this);

		addLabel(Utilidades.getMessage(lang, "clasedocumento.año"), this.boldFont);
		yearText = addFilteredTextField(4, true, 2, true);
		// Steps back one column so the protocol-number caption sits closer to the short year
		// field.
		columnIndex--;

		addLabel(Utilidades.getMessage(lang, "clasedocumento.numprotocolo"), this.boldFont);
		protocolNumberText = addFilteredTextField(5, true, 2, true);

		addLabel(Utilidades.getMessage(lang, "clasedocumento.nifnotario"), this.boldFont);
		notaryNifText = addFilteredTextField(9, true, 3, true);
		// Widens the NIF field by 5 pixels and keeps its position and height.
		notaryNifText.setBounds(notaryNifText.getBounds().x, notaryNifText.getBounds().y, 
				notaryNifText.getBounds().width + 5, notaryNifText.getBounds().height);
		// The texts report to this panel so that widgetDefaultSelected can upper-case them.
		notaryNifText.addSelectionListener(this);

		addLabel(Utilidades.getMessage(lang, "clasedocumento.nombrenotario"), this.boldFont);
		notaryNameText = addFilteredTextField(35, false, 8, true);
		notaryNameText.addSelectionListener(this);

		// Values are enabled only when notarial button is selected
		yearText.setEnabled(false);
		// A null background restores the default colour. Enabled fields use lightBlue, so the
		// colour mirrors the enabled state.
		yearText.setBackground(null);
		protocolNumberText.setEnabled(false);
		protocolNumberText.setBackground(null);
		notaryNameText.setEnabled(false);
		notaryNameText.setBackground(null);
		notaryNifText.setEnabled(false);
		notaryNifText.setBackground(null);
		
		// Help icon
		rowIndex++;
		FormPanel.addHelpIcon(DocumentClassCopyPanel.this, "ayuda3.menu.2.3");
		
		// Reset button
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);
		// The reset button is anchored to the bottom-right corner using the panel bounds set
		// above: x = 740 - 105 = 635, y = 200 - 30 = 170.
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, 
				LayoutConstants.SMALL_BTN_WIDTH, LayoutConstants.SMALL_BTN_HEIGHT);
		// The reset logic lives in a separate listener that writes this panel's public fields, so
		// those fields must stay accessible to it.
		resetButton.addSelectionListener(new DocumentClassCopyPanelResetListener(this));
		
		//Boton copiar
		copyButton = new Button(this, SWT.NONE);
		copyButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		copyButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.copiar"));
		copyButton.setBackground(mediumBlue);
		// The copy button sits at the top right, at x = 740 - 210 = 530 and y = 10, with a size of
		// 170 by 20.
		copyButton.setBounds(this.getBounds().width - 210, 10, 
				170, 20);
		// A copy click goes only to the caller's listener. This panel offers validate and
		// getNotaryNif for that listener to use.
		copyButton.addSelectionListener(listener);
	}

	/**
	 * Validates all the fields of the panel, returning an error message for each one that's 
	 * incorrect. If no fields are incorrect, an empty list is returned.
	 * @return the list of error messages.	
	 */	
	public final Vector validate() {
	   
		// An empty Vector means the panel is valid. Each entry is a label text.
		Vector errors = new Vector();
		
		// At least one option must be selected
		if (!notarialButton.getSelection() && !privateButton.getSelection() && judicialButton.getSelection() == false) {
			// Adds an error when none of the three kinds is selected.
			errors.add(Utilidades.getLabel("error.214"));
		}
		
		// The field checks run only for notarial. With private or judicial selected, the result is
		// empty.
		if (notarialButton.getSelection()) {
			
			// Year
			if (yearText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.215"));
			} else if (yearText.getText().length() < 4) {
				// A non-empty year shorter than four characters is rejected, for example "99".
				errors.add(Utilidades.getLabel("casilla72a") + " : " + Utilidades.getLabel("error.034"));
			} else {
				// The current year is taken as the last four characters of the today-date string.
				// A year above it is rejected, and an equal one passes.
				String istrAux = Utilidades.getTodayDate().substring(Utilidades.getTodayDate().length() - 4, 
						Utilidades.getTodayDate().length());
				if (Integer.parseInt(yearText.getText()) > Integer.parseInt(istrAux)) {
					errors.add(Utilidades.getLabel("casilla72a") + " : " + Utilidades.getLabel("error.033"));
				}
			}
			
			// Protocol number
			if (protocolNumberText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.216"));
			} else {
				try {
					// The limit is inclusive: "15000" passes and "15001" adds error.217. Text that
					// is not numeric, or too large for an int, throws NumberFormatException and
					// adds error.218.
					if (Integer.parseInt(protocolNumberText.getText()) > 15000) {
						errors.add(Utilidades.getLabel("error.217"));
					}
				} catch (Exception e) {
					errors.add(Utilidades.getLabel("error.218"));
				}
			}
			
			// Notary NIF/NIE identifier
			if (notaryNifText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.219"));
			} else {
				try {
					if (!Utilidades.isValidIdentifier(notaryNifText.getText(), false)) {
						errors.add(Utilidades.getLabel("error.327"));
					}
				} catch (Exception e) {
					// If the identifier check throws, the field label and the exception message
					// are reported instead.
					errors.add(Utilidades.getLabel("casilla74") + " : " + e.getMessage());
				}
			}
			
			// Notary name
			if (notaryNameText.getText().equals("")) {
				errors.add(Utilidades.getLabel("error.220"));
			}
						
		}
		
		return errors;
		
	}

	/**
	 * Loads all values for all the fields of the tab.
	 * @param values table which contains the values 
	 */	
	public final void loadValues(final Hashtable values) {

		// The "V" flag under key 55 selects notarial. Missing keys leave the fields in their
		// current state, because nothing is cleared here.
		if (values.get(new Integer(55)) != null && values.get(new Integer(55)).equals("V")) {
			
			notarialButton.setSelection(true);
			
			yearText.setEnabled(true);
			yearText.setBackground(lightBlue);
			protocolNumberText.setEnabled(true);
			protocolNumberText.setBackground(lightBlue);
			notaryNameText.setEnabled(true);
			notaryNameText.setBackground(lightBlue);
			notaryNifText.setEnabled(true);
			notaryNifText.setBackground(lightBlue);
			
			if (values.get(new Integer(58)) != null) {
				// Stored as year@protocol number
				String dNotari = (String) values.get(new Integer(58));
				// The value must contain "@". For example, "1234@567" gives year "1234" and
				// protocol "567". Without "@", indexOf returns -1 and substring throws.
				int indexArroba = dNotari.indexOf("@");
				yearText.setText(dNotari.substring(0, indexArroba));
				protocolNumberText.setText(dNotari.substring(indexArroba + 1, dNotari.length()));
			}
			
			if (values.get(new Integer(59)) != null) {
				notaryNameText.setText((String) values.get(new Integer(59)));
			}
			
			if (values.get(new Integer(60)) != null) {
				notaryNifText.setText((String) values.get(new Integer(60)));
			}
			
			// Notarial excludes the other two kinds.
			privateButton.setSelection(false);
			judicialButton.setSelection(false);
			
		}
		
		if (values.get(new Integer(56)) != null && values.get(new Integer(56)).equals("V")) {
			privateButton.setSelection(true);
		}
		
		// Judicial is checked last and clears private, so judicial wins when both are flagged.
		if (values.get(new Integer(57)) != null && values.get(new Integer(57)).equals("V")) {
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

		// Any exception here is reported to the user through an error dialog rather than
		// propagated.
		try {
			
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
				// Any source other than the notarial button, including the text fields, disables
				// the four fields without clearing them.
				yearText.setEnabled(false);
				yearText.setBackground(null);			
				protocolNumberText.setEnabled(false);
				protocolNumberText.setBackground(null);
				notaryNameText.setEnabled(false);
				notaryNameText.setBackground(null);
				notaryNifText.setEnabled(false);
				notaryNifText.setBackground(null);
			}

			// Private also empties the fields, so a later switch back to notarial starts blank.
			if (evento.getSource() == privateButton) {
				privateButton.setSelection(true);

				notarialButton.setSelection(false);				
				judicialButton.setSelection(false);
				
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
			// Judicial resets the other choices and the fields in the same way private does.
			if (evento.getSource() == judicialButton) {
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
			// The dialog gets a title key, a message key and message type 2.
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
			// Enter in the name field upper-cases its text in place.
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
		// The text is upper-cased on read, so callers get upper case even if Enter was never
		// pressed.
		return notaryNifText.getText().toUpperCase();
	}
	
}
