/*
 * Lets the user state what kind of document backs the declaration: notarial, private or judicial,
 * with the selection handler making the three buttons behave like radio buttons. Choosing notarial
 * enables the year, protocol number, notary name and notary identifier fields, while choosing
 * either other kind clears and disables them. The constructor lays out the widgets and then
 * prefills from the declaration's summary panel through loadFromPrevious. validate returns
 * localized error texts, getValues turns the state into a table keyed by Model6502 box numbers,
 * and setValues loads such a table back.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class DocumentClassPanel extends FormPanel implements SelectionListener {
		
	private Button notarialButton;	  
	private Button privateButton;
	private Button judicialButton;	
	private Text yearText;	
	private Text protocolNumberText;	
	private Text notaryNameText;	
	private Text notaryNifText;
	private Label notarialLabel=null;
	private Label judicialLabel=null;
	private Label privateLabel=null;
	private Button resetButton=null;
	private Button unusedButton=null;
	
	public DocumentClassPanel(Composite parent, SuccessionTabs tabs) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "clasedocumento.titulo"),2,2);
		
		// On Mac the panel sits slightly higher and is 10 pixels shorter. The reset button
		// position computed below follows these bounds.
		if(Utilidades.isMac()){ 
			setBounds(new org.eclipse.swt.graphics.Rectangle(4, 185, 709, 170));
		}else{
			setBounds(new org.eclipse.swt.graphics.Rectangle(4, 200, 709, 180));
		}
		
		String language = Utilidades.getLanguage();
		
		// The three kind buttons get empty captions. Their visible names come from the separate
		// labels created further down at fixed pixel positions.
		privateButton = this.addButtonInline("", boldFont, true);
		privateButton.addSelectionListener(this);
		
		// Moves 14 columns right so the judicial button sits on the right half. Font levels 1, 2
		// and 4 use one column less.
		columnIndex = columnIndex +14;
		if(Utilidades.getFontLevel()==1 || Utilidades.getFontLevel()==2 || 4==Utilidades.getFontLevel()){
			columnIndex = columnIndex - 1;		
		}
		judicialButton = this.addButton("", boldFont);
		// The matching increment further down puts rowIndex back before the notarial button is
		// added.
		rowIndex = rowIndex - 1;
		
		// Each shift here is reversed shortly after: columnIndex goes up 5 and back down 5, and
		// for Spanish nextX goes up 10 and back down 10. For font levels 1, 2 and 4 the extra
		// column cancels the one removed above, so once 14 columns are taken back, columnIndex is
		// where privateButton left it.
		columnIndex = columnIndex +5;
		if(Utilidades.getFontLevel()==1 || Utilidades.getFontLevel()==2 || 4==Utilidades.getFontLevel()){
			columnIndex = columnIndex +  1;		
		}if(language.equals("es")){nextX += 10;}
		columnIndex = columnIndex - 5;
		if(language.equals("es")){nextX -= 10;}
		judicialButton.addSelectionListener(this);
		
		columnIndex = columnIndex -14;
		rowIndex = rowIndex + 1;
		notarialButton = this.addButton("", boldFont);
		notarialButton.addSelectionListener(this);		
		
		// The message key is assembled with a character built from its code point, so the key
		// contains a non-ASCII letter.
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.a" + (char)241 + "o"),boldFont);
		yearText = this.addFilteredTextField(4, true, 2, true);
			
		// The protocol label sits one column left of the normal flow, and the column is restored
		// before the identifier label.
		columnIndex=columnIndex-1;
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.numprotocolo"),boldFont);
		protocolNumberText=this.addFilteredTextField(5, false, 2, true);		
		columnIndex=columnIndex+1;
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.nifnotario"),boldFont);		
		notaryNifText = this.addFilteredTextField(9, true, 3, true);	
		// Widens the identifier field by 5 pixels, keeping its position and height.
		notaryNifText.setBounds(notaryNifText.getBounds().x, notaryNifText.getBounds().y, notaryNifText.getBounds().width + 5, notaryNifText.getBounds().height);		
		// Default selection on this single-line field, such as pressing Enter, makes
		// widgetDefaultSelected upper-case its text.
		notaryNifText.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.nombrenotario"),boldFont);		

		notaryNameText = this.addFilteredTextField(35, false, 8, true);
		notaryNameText.addSelectionListener(this);
		
		
		// All four detail fields start disabled with the default background. They are enabled only
		// when notarial is chosen by a click, by setValues, by loadFromPrevious or by
		// enableFields.
		yearText.setEnabled(false);
		yearText.setBackground(null);
		protocolNumberText.setEnabled(false);
		protocolNumberText.setBackground(null);
		notaryNameText.setEnabled(false);
		notaryNameText.setBackground(null);
		notaryNifText.setEnabled(false);
		notaryNifText.setBackground(null);
		
		rowIndex++;
		// The visible captions are plain labels at fixed pixel positions beside their buttons,
		// outside the row and column flow.
		notarialLabel = new Label(this,SWT.NONE);
		notarialLabel.setBounds(50,85,75,20);
		notarialLabel.setFont(boldFont);
		notarialLabel.setBackground(paleBlue);
		notarialLabel.setText(Utilidades.getMessage(language, "clasedocumento.notarial"));
		
		privateLabel = new Label(this,SWT.NONE);
		privateLabel.setBounds(50,60,75,20);
		privateLabel.setFont(boldFont);
		privateLabel.setBackground(paleBlue);
		privateLabel.setText(Utilidades.getMessage(language, "clasedocumento.privado"));
		
		judicialLabel= new Label(this,SWT.NONE);
		judicialLabel.setBounds(363,60,100,20);
		judicialLabel.setFont(boldFont);
		judicialLabel.setBackground(paleBlue);
		judicialLabel.setText(Utilidades.getMessage(language, "clasedocumento.judicial"));
		
		
		
		// @helpindex: 5.3.2
	    addHelpIcon(this, "ayuda1.menu.5.3.2");
		
		resetButton= new Button(this,SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(paleBlue);
		// Places the reset button 105 pixels from the right and 30 from the bottom of the panel.
		// Off Mac, with bounds of 709 by 180, that gives x 604 and y 150.
		org.eclipse.swt.graphics.Rectangle bounds=this.getBounds();
		int boundswidth=bounds.width-105;
		int boundsheight=bounds.height-30;
		resetButton.setBounds(boundswidth,boundsheight, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		
	    resetButton.addSelectionListener(new ResetButtonListener(this));	    
		
	    // Runs last, after every button and text field exists, because it reads and sets them.
	    loadFromPrevious(tabs);
	    
	   
		
	}
	
	public Vector validate(){
		
		// An empty vector means the section is valid. Each problem found adds one localized
		// message, so several can be reported together.
		Vector errors = new Vector();
		
		// Only the notarial choice needs further data; private and judicial are complete once
		// selected.
		if (!notarialButton.getSelection() && !privateButton.getSelection() && !judicialButton.getSelection()) {
			errors.add(Utilidades.getLabel("error.032"));
		}else{
			
			if (notarialButton.getSelection()){
				
			        if(yearText.getText().equals("")){
			        	errors.add(Utilidades.getLabel("error.028"));
			        }else{
			          // A year shorter than four characters is rejected before any comparison with
			          // the current year.
			          if(yearText.getText().length()<4){
			          	errors.add(Utilidades.getLabel("casilla71a") + " : "+Utilidades.getLabel("error.034"));
			          }else{
			          	  // Takes the last four characters of today's date text as the current
			          	  // year. A later year fails, while the current year itself passes.
			          	  String today = Utilidades.getTodayDate().substring(Utilidades.getTodayDate().length()-4,Utilidades.getTodayDate().length());
			          	  if(Integer.parseInt(yearText.getText()) > Integer.parseInt(today)){
			          			errors.add(Utilidades.getLabel("casilla71a") + " : "+Utilidades.getLabel("error.033"));  
			          	  }
			          }
				    }			        
				    if (protocolNumberText.getText().equals("")){
				        	errors.add(Utilidades.getLabel("error.029"));
				    }else{
				        	try{
								// Protocol numbers up to 15000 pass. Non-numeric text lands in the
								// catch, which records a different message.
								if(Integer.parseInt(protocolNumberText.getText())>15000){
									errors.add(Utilidades.getLabel("error.306"));
								}
				        	}catch(Exception e){
				        		errors.add(Utilidades.getLabel("error.307"));
				        	}
				    }				        	
				    if (notaryNifText.getText().equals("")){
				        	errors.add(Utilidades.getLabel("error.030"));
				    }
				    else{
				        	try{
				        		// The false flag is passed through to the identifier check. If the
				        		// check throws, its message is reported, prefixed with the box
				        		// label.
				        		if (!Utilidades.isValidIdentifier(notaryNifText.getText(), false)){
			        				errors.add(Utilidades.getLabel("error.325"));
			        			}
				        	}catch(Exception e){
				        		errors.add(Utilidades.getLabel("casilla73") + " : " + e.getMessage());
				        	}
				    }				        	
				    if (notaryNameText.getText().equals("")){
				    	errors.add(Utilidades.getLabel("error.031"));	
				    }				    
			}
			
		}
			
		return errors;
	}
	
	public Hashtable getValues(){
		// Keys are Integer box numbers from Model6502 and values are strings. Each of the three
		// kind boxes always gets V or F, while the year and protocol, name and identifier entries
		// are written only for notarial.
		Hashtable table = new Hashtable();
		
		if (notarialButton.getSelection()){
			table.put(new Integer(Model6502.casilla70), "V");
			
			String protocolNumber = protocolNumberText.getText();
			// Left-pads the protocol number to four digits, so 7 becomes 0007 and 42 becomes 0042.
			// Lengths 0, 4 and 5 are kept as typed.
			switch(protocolNumber.length()){
				case 1: 
					protocolNumber = "000" + protocolNumber; break;
				case 2: 
					protocolNumber = "00" + protocolNumber;break;	
				case 3: 
					protocolNumber = "0" + protocolNumber;break;				
			}
			
			// Year and protocol number share one entry, joined by @, and setValues splits them at
			// the first @.
			table.put(new Integer(Model6502.casilla71), yearText.getText() + "@" +protocolNumber);
			// Name and identifier are stored upper-cased, whatever case was typed.
			table.put(new Integer(Model6502.casilla72), notaryNameText.getText().toUpperCase());			
			table.put(new Integer(Model6502.casilla73), notaryNifText.getText().toUpperCase());
			
		}else{
			table.put(new Integer(Model6502.casilla70), "F");
		}
		
		if (privateButton.getSelection()){
			table.put(new Integer(Model6502.casilla74), "V");
		}else{
			table.put(new Integer(Model6502.casilla74), "F");
		}
		
		if (judicialButton.getSelection()){
			table.put(new Integer(Model6502.casilla75), "V");
		}else{
			table.put(new Integer(Model6502.casilla75), "F");
		}	
		
		return table;
	}
	
	public void setValues(Hashtable table){
		// The null check guards the equals, so a missing entry counts as not selected.
		if (table.get(new Integer(Model6502.casilla70)) != null && table.get(new Integer(Model6502.casilla70)).equals("V")){
			notarialButton.setSelection(true);
			
			yearText.setEnabled(true);				
			yearText.setBackground(lightBlue);				
			protocolNumberText.setEnabled(true);
			protocolNumberText.setBackground(lightBlue);
			notaryNameText.setEnabled(true);
			notaryNameText.setBackground(lightBlue);
			notaryNifText.setEnabled(true);
			notaryNifText.setBackground(lightBlue);
			
			// Expects the year@number form written by getValues. Text before the first @ becomes
			// the year and the rest becomes the protocol number, so a padded 0042 comes back as
			// 0042.
			if (table.get(new Integer(Model6502.casilla71)) != null){
				String protocolNumber = ((String)table.get(new Integer(Model6502.casilla71)));
				int idx = protocolNumber.indexOf("@");
				yearText.setText(protocolNumber.substring(0, idx));
				protocolNumberText.setText(protocolNumber.substring(idx + 1, protocolNumber.length()));
			}
			
			if (table.get(new Integer (Model6502.casilla72)) != null){
				notaryNameText.setText((String)table.get(new Integer(Model6502.casilla72)));
			}
			
			if (table.get(new Integer(Model6502.casilla73)) != null){
				notaryNifText.setText((String)table.get(new Integer(Model6502.casilla73)));
			}
			
			privateButton.setSelection(false);
			judicialButton.setSelection(false);
			}
		if (table.get(new Integer(Model6502.casilla74)) != null && table.get(new Integer(Model6502.casilla74)).equals("V")){
			privateButton.setSelection(true);
		}
		// A judicial V also clears private, so judicial wins when both are marked.
		if (table.get(new Integer(Model6502.casilla75)) != null && table.get(new Integer(Model6502.casilla75)).equals("V")){
			judicialButton.setSelection(true);
			privateButton.setSelection(false);
		}
	}
	
	/**
	 * Returns the panel to its starting state: no kind selected, and all four fields emptied,
	 * disabled and set to the default background. The reset button reaches this through
	 * ResetButtonListener.
	 */
	public void clearFields()
	{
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
		judicialButton.setSelection(false);
		notaryNifText.setText("");
		notaryNifText.setEnabled(false);
		notaryNifText.setBackground(null);
	}
	
	public void loadFromPrevious(SuccessionTabs tabs)
	{
		// Acts only when no kind is chosen yet, so an existing choice is never overwritten.
		// Notarial is checked first, then private, then judicial.
		if (!notarialButton.getSelection() && !privateButton.getSelection() && !judicialButton.getSelection())
		{
			if(tabs.declarationPanel.resumenPanel.notarial.getSelection())
			{
				notarialButton.setSelection(true);
				
		        yearText.setEnabled(true);
		        yearText.setBackground(lightBlue);
		        
		        protocolNumberText.setEnabled(true);
		        protocolNumberText.setBackground(lightBlue);
		        
		        notaryNameText.setEnabled(true);
		        notaryNameText.setBackground(lightBlue);
		        
		        notaryNifText.setEnabled(true);
		        notaryNifText.setBackground(lightBlue);
		        
		        // Copies the four notarial details straight from the summary panel's fields,
		        // without validating them.
		        yearText.setText(tabs.declarationPanel.resumenPanel.anio.getText());
		        protocolNumberText.setText(tabs.declarationPanel.resumenPanel.numProtocolo.getText());
		        notaryNameText.setText(tabs.declarationPanel.resumenPanel.nombreNotario.getText());
		        notaryNifText.setText(tabs.declarationPanel.resumenPanel.nifNotario.getText());
			}
			else if(tabs.declarationPanel.resumenPanel.privado.getSelection())
			{
				privateButton.setSelection(true);
			}
			else if(tabs.declarationPanel.resumenPanel.judicial.getSelection())
			{
				judicialButton.setSelection(true);
			}
		}
	}
	
	/**
	 * Locks the whole section, including reset, but keeps any text already entered.
	 */
	public void disableFields(){		
			
		notarialButton.setEnabled(false);	    
	    privateButton.setEnabled(false);
	    judicialButton.setEnabled(false);
	        
	    yearText.setEnabled(false);
	    yearText.setBackground(null);
	    protocolNumberText.setEnabled(false);
	    protocolNumberText.setBackground(null);
	    notaryNameText.setEnabled(false);
	    notaryNameText.setBackground(null);
	    notaryNifText.setEnabled(false);
	    notaryNifText.setBackground(null);
	    
	    resetButton.setEnabled(false);
	}
	
	public void enableFields(){		
		
		notarialButton.setEnabled(true);
	    privateButton.setEnabled(true);
	    judicialButton.setEnabled(true);
	    // Detail fields are reopened only for a notarial choice, the same rule widgetSelected
	    // keeps.
	    if (notarialButton.getSelection()){	
	        yearText.setEnabled(true);
	        yearText.setBackground(lightBlue);
	        protocolNumberText.setEnabled(true);
	        protocolNumberText.setBackground(lightBlue);
	        notaryNameText.setEnabled(true);
	        notaryNameText.setBackground(lightBlue);
	        notaryNifText.setEnabled(true);
	        notaryNifText.setBackground(lightBlue);
	    }	
	    
	    resetButton.setEnabled(true);
	}
	
	public void widgetDefaultSelected(SelectionEvent se)
	{
		try {
			// Both text fields are upper-cased when default selection fires on them. Any failure
			// shows a generic error dialog instead of propagating.
			if (se.getSource() == notaryNameText){
				notaryNameText.setText(notaryNameText.getText().toUpperCase());
			}
			if (se.getSource() == notaryNifText){
				notaryNifText.setText(notaryNifText.getText().toUpperCase());
			}
		}
		catch (Exception ex){
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}
	
	public void widgetSelected(SelectionEvent e){
		
		try {			
			// Clicking notarial forces it on and turns the other two off, so a second click on it
			// cannot deselect it.
			if (e.getSource() == notarialButton){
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
			}else{
			       yearText.setEnabled(false);
			       yearText.setBackground(null);
			       protocolNumberText.setEnabled(false);
			       protocolNumberText.setBackground(null);
			       notaryNameText.setEnabled(false);
			       notaryNameText.setBackground(null);
			       notaryNifText.setEnabled(false);
			       notaryNifText.setBackground(null);
			}
			
			if (e.getSource() == privateButton){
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
			
			if (e.getSource() == judicialButton){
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
			
			// A null source is treated as a help request and opens this section's help topic. A
			// failure there shows its own error message.
			if (e.getSource() == null){
				try{
					// @helpindex: 5.3.2
			        es.bralera.succesions.dialogos.AyudaDialog.showHelp("ayuda1.menu.5.3.2");
				}catch(Exception ex){
        	    	MessageDialog dialog = new MessageDialog(this.getShell());
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.270"), 2);
				}
			}
					
		}catch(Exception ex){
			// Any other exception during handling is reported in a generic error dialog rather
			// than thrown to SWT.
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	 	 
	}
}
