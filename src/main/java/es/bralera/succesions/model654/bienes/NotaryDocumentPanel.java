/*
 * Lets the user pick one of three document kinds: private, notarial or judicial. For the notarial
 * kind the user also enters a year, a protocol number, the notary's NIF and the notary's name. The
 * constructor lays out the widgets with FormPanel's row and column cursor, then fills them in from
 * the individual panel's declaration data. The selection handlers keep the three buttons mutually
 * exclusive in code and enable the four notary fields only while notarial is chosen. getErrors
 * validates the current state, getValues exports it to a Hashtable keyed by the Integers 55 to 60,
 * and setValues loads such a table back.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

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

public final class NotaryDocumentPanel extends FormPanel implements SelectionListener
{		
	private Button privateButton, notarialButton, judicialButton;
	private Label privateLabel = null, notarialLabel = null, judicialLabel = null;
	
	/**
	 * Notary inputs are enabled with a light-blue background only while notarial is selected;
	 * otherwise they are disabled with a null (default) background.
	 */
	private Text yearField, protocolField, notaryNifField, notaryNameField;
			
	private Button resetButton = null;
	
	public NotaryDocumentPanel(Composite parent, SimplifiedIndividualPanel individualPanel)
	{	
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "clasedocumento.titulo"), 2,2);
		// Bounds are fixed at 709 by 180; the reset button position below is computed from this
		// size.
		super.setBounds(new Rectangle(4, 10, 709, 180));
		
		String language = Utilidades.getLanguage();
		
		// Documento privado		
		privateButton = addButtonInline("", boldFont,true);	
		privateButton.addSelectionListener(this);
		// Moves the column cursor right for the judicial button: 14 columns, or 13 at font level
		// 1.
		columnIndex = columnIndex + 14;
		
		if (Utilidades.getFontLevel() == 1) {
			columnIndex--;
		}
						
		// Documento judicial		
		judicialButton = addButton("", boldFont);
		
		// Steps back one row and right 5 columns (6 at font level 1). Together with the 14-column
		// shift, these moves are undone below, so row and column return to their starting values
		// before the notarial row at every font level.
		rowIndex = rowIndex - 1;
		columnIndex = columnIndex + 5;
		
		if (Utilidades.getFontLevel() == 1) {
			columnIndex++;
		}
		
		// Correccion de posicion para el idioma castellano
		
		if (language.equals("es")) {
			// The "es" shift of nextX is reverted a few steps later, so it leaves no lasting
			// offset for the widgets that follow.
			nextX = nextX + 10;
		}
				
		columnIndex = columnIndex - 5;
		
		// Volvemos a dejar a 0 el cambio anterior
		
		if (language.equals("es")) {
			nextX = nextX - 10;
		}
		
		judicialButton.addSelectionListener(this);
		
		columnIndex = columnIndex - 14;
		rowIndex = rowIndex + 1;
		
		// Documento notarial
		notarialButton = addButton("", boldFont);
		notarialButton.addSelectionListener(this);
		addLabel(Utilidades.getMessage(language, "clasedocumento.a\u00f1o"), boldFont);
		yearField = addFilteredTextField(4, true, 2, true);
		// The -1/+1 around the protocol pair moves only that label and field one column to the
		// left.
		columnIndex--;
		addLabel(Utilidades.getMessage(language, "clasedocumento.numprotocolo"), boldFont);
		protocolField = addFilteredTextField(5, false, 2, true);
		columnIndex++;
		addLabel(Utilidades.getMessage(language, "clasedocumento.nifnotario"), boldFont);
		notaryNifField = addFilteredTextField(9, true, 3, true); 
		// Both notary text fields register so that widgetDefaultSelected can upper-case what was
		// typed.
		notaryNifField.addSelectionListener(this);		
		addLabel(Utilidades.getMessage(language, "clasedocumento.nombrenotario"), boldFont);
		notaryNameField = addFilteredTextField(35, false, 8, true); 
		notaryNameField.addSelectionListener(this);
		
		// The notary fields start disabled and uncoloured; every path below that leaves notarial
		// unselected repeats this pattern.
		yearField.setEnabled(false);
		yearField.setBackground(null);
		protocolField.setEnabled(false);
		protocolField.setBackground(null);
		notaryNifField.setEnabled(false);
		notaryNifField.setBackground(null);
		notaryNameField.setEnabled(false);		
		notaryNameField.setBackground(null);
		
		rowIndex++;
		
		// Etiqueta de documento notarial
		notarialLabel = new Label(this, SWT.NONE);
		notarialLabel.setBounds(50, 85, 75, 20);
		
		notarialLabel.setFont(boldFont);
		notarialLabel.setBackground(paleBlue);				
		notarialLabel.setText(Utilidades.getMessage(language, "clasedocumento.notarial"));
		
		// Etiqueta de documento privado
		privateLabel = new Label(this, SWT.NONE);
		privateLabel.setBounds(50, 60, 75, 20);
		privateLabel.setFont(boldFont);
		privateLabel.setBackground(paleBlue);				
		privateLabel.setText(Utilidades.getMessage(language, "clasedocumento.privado"));
		
		// Etiqueta de documento judicial
		judicialLabel = new Label(this, SWT.NONE);
		
		
		// At font level 4 the judicial caption sits 11 pixels further right (374 instead of 363).
		if(4 == Utilidades.getFontLevel()) 
		{
			judicialLabel.setBounds(374, 60, 100, 20);
		}
		else
		{
			judicialLabel.setBounds(363, 60, 100, 20); //709-346	
		}

		judicialLabel.setFont(boldFont);
		judicialLabel.setBackground(paleBlue);				
		judicialLabel.setText(Utilidades.getMessage(language, "clasedocumento.judicial"));

		addHelpIcon(this, "ayuda1.menu.5.3.2");
		
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(paleBlue);
		// Anchored near the bottom-right corner: with the 709 by 180 bounds it lands at x 604, y
		// 150.
		resetButton.setBounds((this.getBounds().width - 105), (this.getBounds().height - 30), LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new ResetListener(this));
		
		// Runs last because it reads and sets widgets created above. At construction no button is
		// selected yet, so the early-return guard does not apply and the declaration panel's
		// choice is copied.
		loadFromPrevious(individualPanel);
	}
	
	/**
	 * Collects localized messages instead of stopping at the first problem, so several errors can
	 * be reported together; an empty Vector means no errors. Only the notarial choice has
	 * field-level checks.
	 */
	public final Vector getErrors()
	{
		Vector errors = new Vector();
		
		if (!notarialButton.getSelection() && !privateButton.getSelection() && !judicialButton.getSelection())
		{
			errors.add(Utilidades.getLabel("error.032"));
		}
		
		if (notarialButton.getSelection()) 
		{ 
			if (yearField.getText().equals(""))
			{
				errors.add(Utilidades.getLabel("error.028"));
			}
			else
			{
				if (yearField.getText().length() < 4)
				{						
					errors.add(Utilidades.getLabel("casilla71a") + " : " + Utilidades.getLabel("error.034"));
				}
				else
				{
					// Takes the last four characters of today's date string as the current year. A
					// typed year above it adds error.033; an equal or earlier year passes.
					String currentYear = Utilidades.getTodayDate().substring(Utilidades.getTodayDate().length()-4,Utilidades.getTodayDate().length());
					
					if (Integer.parseInt(yearField.getText()) > Integer.parseInt(currentYear))
					{
						errors.add(Utilidades.getLabel("casilla71a") + " : " + Utilidades.getLabel("error.033"));
					}
				}
			}
			
			if (protocolField.getText().equals(""))
			{
				errors.add(Utilidades.getLabel("error.029"));
			}
			else
			{
				try
				{
					// Protocols up to 15000 pass and 15001 adds error.306. Text that does not
					// parse as an int, including one beyond int range, lands in the catch and adds
					// error.307.
					if (Integer.parseInt(protocolField.getText()) > 15000)
					{
						errors.add(Utilidades.getLabel("error.306"));
					}
				}
				catch (Exception e)
				{
					errors.add(Utilidades.getLabel("error.307"));
				}
			}
			
			if (notaryNifField.getText().equals(""))
			{
				errors.add(Utilidades.getLabel("error.030"));
			}
			else
			{
				try
				{
					if (!(Utilidades.isValidIdentifier(notaryNifField.getText(), false)))
					{
						errors.add(Utilidades.getLabel("error.325"));
					}
				}
				catch (Exception e)
				{
					// If the identifier check throws, its message is reported under the casilla73
					// label in place of error.325.
					errors.add(Utilidades.getLabel("casilla73") + " : " + e.getMessage());
				}
			}
			
			if (notaryNameField.getText().equals(""))
			{
				errors.add(Utilidades.getLabel("error.031"));
			}
		}
		
		return(errors);
	}
	
	/**
	 * Each call sets keys 55, 56 and 57 to "V" when that button is selected and "F" otherwise.
	 * Keys 58, 59 and 60 are written only for notarial. Values are read straight from the widgets,
	 * with no validation here, and the notary texts are upper-cased on the way out.
	 */
	public final Hashtable getValues()
	{
		Hashtable values = new Hashtable();
		
		if (notarialButton.getSelection())
		{
			values.put(new Integer(55), "V");
			
			String protocol = protocolField.getText();
			
			// Left-pads protocols of 1 to 3 characters with zeros to four: "7" becomes "0007" and
			// "123" becomes "0123". Empty values and values of four or more characters pass
			// unchanged.
			switch (protocol.length())
			{
				case 1:
				{
					protocol = new StringBuilder("000").append(protocol).toString();
				}
				break;
				
				case 2:
				{
					protocol = new StringBuilder("00").append(protocol).toString();
				}
				break;
				
				case 3:
				{
					protocol = new StringBuilder("0").append(protocol).toString();
				}
				break;
				
				default:
				{}
				break;
			}
			
			// Year and protocol share one value joined by "@", which setValues splits at the first
			// "@". For example, year text Y with protocol "42" is stored as "Y@0042".
			values.put(new Integer(58), yearField.getText() + "@" + protocol);
			values.put(new Integer(60), notaryNifField.getText().toUpperCase());
			values.put(new Integer(59), notaryNameField.getText().toUpperCase());
		}
		else
		{
			values.put(new Integer(55), "F");
		}
			
		if (privateButton.getSelection())
		{
			values.put(new Integer(56), "V");
		}
		else
		{
			values.put(new Integer(56), "F");
		}
			
		if (judicialButton.getSelection())
		{
			values.put(new Integer(57), "V");
		}
		else
		{
			values.put(new Integer(57), "F");
		}
		
		return(values);
	}
	
	/**
	 * Applies the flags in the order 55, 56, 57, so when more than one is "V" the last one wins.
	 * For example, 55 and 57 both "V" end with only judicial selected and the notary fields
	 * disabled, although their text stays filled. Keys without "V" leave the current selection
	 * untouched, so a table with no "V" changes nothing.
	 */
	public final void setValues(Hashtable values)
	{
		if (values.get(new Integer(55)) != null && values.get(new Integer(55)).equals("V"))
		{
			notarialButton.setSelection(true);
			yearField.setEnabled(true);
			yearField.setBackground(lightBlue);
			protocolField.setEnabled(true);
			protocolField.setBackground(lightBlue);
			notaryNifField.setEnabled(true);
			notaryNifField.setBackground(lightBlue);
			notaryNameField.setEnabled(true);
			notaryNameField.setBackground(lightBlue);
			if (values.get(new Integer(58)) != null) 
			{
				
				String year = (String) values.get(new Integer(58));
				
				
				// The year is everything before the first "@" and the protocol everything after
				// it, zero padding included, so "Y@0042" restores the protocol as "0042".
				int pos = year.indexOf("@");
				
				yearField.setText(year.substring(0,pos));
				protocolField.setText(year.substring(pos + 1,year.length()));
			}
			
			if (values.get(new Integer(60)) != null)
			{
				notaryNifField.setText((String) values.get(new Integer(60)));
			}
			
			if (values.get(new Integer(59)) != null)
			{
				notaryNameField.setText((String) values.get(new Integer(59)));
			}
			
			privateButton.setSelection(false);
			judicialButton.setSelection(false);			
		}
			
		if (values.get(new Integer(56)) != null && values.get(new Integer(56)).equals("V"))
		{
			privateButton.setSelection(true);
			notarialButton.setSelection(false);
			yearField.setEnabled(false);
			yearField.setBackground(null);
			protocolField.setEnabled(false);
			protocolField.setBackground(null);
			notaryNifField.setEnabled(false);
			notaryNifField.setBackground(null);
			notaryNameField.setEnabled(false);
			notaryNameField.setBackground(null);
		}
			
		if (values.get(new Integer(57)) != null && values.get(new Integer(57)).equals("V"))
		{
			judicialButton.setSelection(true);
			privateButton.setSelection(false);			
			notarialButton.setSelection(false);
			yearField.setEnabled(false);
			yearField.setBackground(null);
			protocolField.setEnabled(false);
			protocolField.setBackground(null);
			notaryNifField.setEnabled(false);
			notaryNifField.setBackground(null);
			notaryNameField.setEnabled(false);
			notaryNameField.setBackground(null);
		}
	}
	
	/**
	 * Returns to the constructed state: no kind selected and the notary fields empty, disabled and
	 * uncoloured. Button enablement is not touched, so a panel locked by disableFields stays
	 * locked.
	 */
	public final void reset()
	{
		privateButton.setSelection(false);
		notarialButton.setSelection(false);
		yearField.setText("");
		yearField.setEnabled(false);
		yearField.setBackground(null);
		protocolField.setText("");
		protocolField.setEnabled(false);
		protocolField.setBackground(null);
		notaryNifField.setText("");
		notaryNifField.setEnabled(false);
		notaryNifField.setBackground(null);
		judicialButton.setSelection(false);
		notaryNameField.setText("");
		notaryNameField.setEnabled(false);
		notaryNameField.setBackground(null);
	}
	
	/**
	 * Copies the document kind from the individual panel's declaration data only while this panel
	 * has nothing selected, so an existing choice is never overwritten. For notarial it copies the
	 * year, protocol, notary name and NIF as they are, without padding or upper-casing. Any
	 * exception, such as from a null individualPanel, is printed and ignored.
	 */
	public final void loadFromPrevious(SimplifiedIndividualPanel individualPanel)
	{
		try
		{
			if (notarialButton.getSelection() || privateButton.getSelection() || judicialButton.getSelection())
			{
				return;
			}
			else
			{
				if ( individualPanel.declarationDataPanel.panel.notarial.getSelection())
				{
					notarialButton.setSelection(true);
					privateButton.setSelection(false);
					yearField.setEnabled(true);
					yearField.setBackground(lightBlue);
					protocolField.setEnabled(true);
					protocolField.setBackground(lightBlue);
					notaryNifField.setEnabled(true);
					notaryNifField.setBackground(lightBlue);
					notaryNameField.setEnabled(true);
					notaryNameField.setBackground(lightBlue);
					yearField.setText(individualPanel.declarationDataPanel.panel.anio.getText());
					protocolField.setText(individualPanel.declarationDataPanel.panel.numProtocolo.getText());
					notaryNameField.setText(individualPanel.declarationDataPanel.panel.nombreNotario.getText());
					notaryNifField.setText(individualPanel.declarationDataPanel.panel.nifNotario.getText());
				}
				else if ( individualPanel.declarationDataPanel.panel.privado.getSelection())
				{
					privateButton.setSelection(true);
					notarialButton.setSelection(false);
				}
				else if ( individualPanel.declarationDataPanel.panel.judicial.getSelection())
				{
					// The guard above already ensured all three buttons were clear, so nothing
					// else needs deselecting here.
					judicialButton.setSelection(true);
				}
			}
		
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Locks the whole panel, including reset, but keeps selections and text, so getValues still
	 * reports them.
	 */
	public final void disableFields()
	{
		notarialButton.setEnabled(false);
		privateButton.setEnabled(false);
		judicialButton.setEnabled(false);
		yearField.setEnabled(false);
		yearField.setBackground(null);
		protocolField.setEnabled(false);
		protocolField.setBackground(null);
		notaryNifField.setEnabled(false);
		notaryNifField.setBackground(null);
		notaryNameField.setEnabled(false);
		notaryNameField.setBackground(null);
		resetButton.setEnabled(false);
	}
	
	/**
	 * Re-enables the three buttons and reset. The notary fields come back only when notarial is
	 * selected, which matches the state the selection handlers keep.
	 */
	public final void enableFields()
	{		
		notarialButton.setEnabled(true);
		privateButton.setEnabled(true);
		judicialButton.setEnabled(true);
		
		if (notarialButton.getSelection())
		{
			yearField.setEnabled(true);
			yearField.setBackground(lightBlue);
			protocolField.setEnabled(true);
			protocolField.setBackground(lightBlue);			
			notaryNifField.setEnabled(true);
			notaryNifField.setBackground(lightBlue);
			notaryNameField.setEnabled(true);
			notaryNameField.setBackground(lightBlue);
		}
		
		resetButton.setEnabled(true);
	}
	
	/**
	 * Handles clicks on the three kind buttons and enforces a single choice in code. Choosing
	 * notarial enables the fields and keeps their text. Choosing private or judicial clears and
	 * disables them, so switching away from notarial discards the typed notary data.
	 */
	public final void widgetSelected(SelectionEvent e)
	{
		try
		{
			if (e.getSource() == notarialButton)
			{ 
				// Documento notarial
				notarialButton.setSelection(true);
				yearField.setEnabled(true);
				yearField.setBackground(lightBlue);
				protocolField.setEnabled(true);
				protocolField.setBackground(lightBlue);
				notaryNifField.setEnabled(true);
				notaryNifField.setBackground(lightBlue);
				notaryNameField.setEnabled(true);
				notaryNameField.setBackground(lightBlue);
				privateButton.setSelection(false);				
				judicialButton.setSelection(false);				
			}
			else
			{ 
				// Cualquier otro tipo de documento
				yearField.setEnabled(false);
				yearField.setBackground(null);
				protocolField.setEnabled(false);
				protocolField.setBackground(null);
				notaryNifField.setEnabled(false);
				notaryNifField.setBackground(null);
				notaryNameField.setEnabled(false);
				notaryNameField.setBackground(null);
			}
			
			if (e.getSource() == privateButton)
			{
				// Documento privado
				privateButton.setSelection(true);
				notarialButton.setSelection(false);
				judicialButton.setSelection(false);
				yearField.setText("");
				yearField.setEnabled(false);
				yearField.setBackground(null);
				protocolField.setText("");
				protocolField.setEnabled(false);
				protocolField.setBackground(null);
				notaryNifField.setText("");
				notaryNifField.setEnabled(false);
				notaryNifField.setBackground(null);
				notaryNameField.setText("");
				notaryNameField.setEnabled(false);
				notaryNameField.setBackground(null);				
			}
			
			if (e.getSource() == judicialButton)
			{
				// Documento judicial
				judicialButton.setSelection(true);
				privateButton.setSelection(false);
				notarialButton.setSelection(false);
				yearField.setText("");
				yearField.setEnabled(false);
				yearField.setBackground(null);
				protocolField.setText("");
				protocolField.setEnabled(false);
				protocolField.setBackground(null);
				notaryNifField.setText("");
				notaryNifField.setEnabled(false);
				notaryNifField.setBackground(null);
				notaryNameField.setText("");
				notaryNameField.setEnabled(false);
				notaryNameField.setBackground(null);
			}
		} 
		catch (Exception exception) 
		{
			MessageDialog messageDialog = new MessageDialog(this.getShell());
			
			messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);	
		}	
	}
	
	/**
	 * Upper-cases the NIF or name when default selection fires on that field, such as Enter in a
	 * single-line text. getValues upper-cases them again on export, so stored values are upper
	 * case either way.
	 */
	public final void widgetDefaultSelected(SelectionEvent e)
	{
		try
		{
			if (e.getSource() == notaryNifField)
			{
				notaryNifField.setText(notaryNifField.getText().toUpperCase()); 
			}	
			
			if (e.getSource() == notaryNameField)
			{
				notaryNameField.setText(notaryNameField.getText().toUpperCase()); 
			}	
			
		}
		catch (Exception exception) 
		{
			MessageDialog messageDialog = new MessageDialog(this.getShell());
			
			messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}
}
