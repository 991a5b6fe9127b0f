/*
 * Builds a form panel offering four alternative options, each a button followed by two or three
 * lines of localized explanatory text, plus accept and cancel buttons. The caller's
 * SelectionListener is attached to all six buttons, so it receives every click and must tell them
 * apart by comparing the event source with the public button fields. The key passed in decides
 * which option, if any, starts selected.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public final class AdditionalKeysPanel extends FormPanel {
	
				
	private SelectionListener listener=null;	
	public Button acceptButton=null;
	public Button cancelButton=null;	
	
	/**
	 * Key given by the caller. Only the exact strings A1 to A4 preselect an option, and any other
	 * value leaves all four unselected. It must not be null, because the constructor calls equals
	 * on it.
	 */
	private String selectedKey="";  
		
	public Button option1Button=null;
	public Button option2Button=null;
	public Button option3Button=null;
	public Button option4Button=null;
		
	
	/**
	 * Layout is driven by the inherited rowIndex and baseY cursors, so the order of the add calls
	 * below is the order on screen. Moving a block shifts every widget added after it.
	 */
	public AdditionalKeysPanel(Composite parent,SelectionListener listener,String key){
		
		super(parent,Utilidades.getMessage(Utilidades.getLanguage(), "clavesadicion.titulo"));
		    
		this.listener=listener;		
		this.selectedKey=key;
		
		// Fixed size of 720 by 520 pixels, placed 10 pixels in from the parent's top-left corner.
		setBounds (new org.eclipse.swt.graphics.Rectangle(10,10,720,520));
		
		String language = Utilidades.getLanguage ();
		
		option1Button = this.addButton (Utilidades.getMessage (language, "datosbien.claveadiciona11"), textFont);
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona12"), textFont);
		// Each single rowIndex step starts a new text line under the option. The double step after
		// the last line leaves a blank row before the next option.
		rowIndex++;
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona13"), textFont);
		rowIndex+=2;
		// Pulls the next block up 10 pixels, so the gap between options is smaller than a full
		// blank row.
		baseY -= 10;
		option1Button.addSelectionListener(listener);
		// Every option starts cleared. The key check at the end of the constructor, run once all
		// buttons exist, decides the initial choice.
		option1Button.setSelection(false);
		
		option2Button = this.addButton (Utilidades.getMessage (language, "datosbien.claveadiciona21"), textFont);
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona22"), textFont);
		rowIndex++;
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona23"), textFont);
		rowIndex+=2;
		baseY -= 10;
		option2Button.addSelectionListener(listener);
		option2Button.setSelection(false);
		
		option3Button = this.addButton (Utilidades.getMessage (language, "datosbien.claveadiciona31"), textFont);
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona32"), textFont);
		rowIndex++;
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona33"), textFont);
		rowIndex++;
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona34"), textFont);
		rowIndex+=2;
		baseY -= 10;
		option3Button.addSelectionListener(listener);
		option3Button.setSelection(false);
		
		option4Button = this.addButton (Utilidades.getMessage (language, "datosbien.claveadiciona41"), textFont);
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona42"), textFont);
		rowIndex++;
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona43"), textFont);
		rowIndex++;
		this.addLabel(Utilidades.getMessage (language, "datosbien.claveadiciona44"), textFont);
		option4Button.addSelectionListener(listener);
		option4Button.setSelection(false);
		
		rowIndex+=2;
		baseY -= 10;
		// Accept and cancel use the wide button style with the same background, and they share the
		// caller's listener with the four options.
		acceptButton = this.addWideButton (Utilidades.getMessage (language, "clavesadicion.boton.aceptar"),smallFont, true);
		acceptButton.setBackground (mediumBlue);		
		cancelButton = this.addWideButton (Utilidades.getMessage (language, "clavesadicion.boton.cancelar"),smallFont, true);	
		cancelButton.setBackground (mediumBlue);
		
		acceptButton.addSelectionListener(listener);
		cancelButton.addSelectionListener(listener);
		
		// Example: key A3 selects only option3Button, while key A5 or an empty string matches none
		// of the branches.
		if (this.selectedKey.equals("A1")){
			option1Button.setSelection(true);
		}else if (this.selectedKey.equals("A2")){
			option2Button.setSelection(true);
		}else if (this.selectedKey.equals("A3")){
			option3Button.setSelection(true);
		}else if (this.selectedKey.equals("A4")){
			option4Button.setSelection(true);
		}
		
		
	}

}
