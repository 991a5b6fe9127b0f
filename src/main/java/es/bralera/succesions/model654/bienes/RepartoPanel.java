/*
 * Builds and runs a form for how an asset is shared out: an acquisition key picked from a combo,
 * an optional lifetime (with age) or temporary (with years) usufruct, and a share given as either
 * a percentage or a fraction. The constructor lays out the widgets through initialize, and the
 * panel listens to its own combo and checkboxes to enable, clear and mutually exclude the
 * dependent fields. getErrors checks the current widget state, getBean reads it into a DadesBe654,
 * and setBean writes one back. Save and cancel clicks go to the caller's listener, while the reset
 * button clears the form through ResetListener2.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.filter.DigitsFilter;
import es.bralera.succesions.model654.beans.DadesBe654;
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

public final class RepartoPanel extends FormPanel implements SelectionListener {

	/**
	 * Receives only the save and cancel clicks; the panel handles every other widget event itself.
	 */
	private SelectionListener listener;
	private Text clauText;
	private Combo clauCombo;
	private Text percentatgeEnter;
	private Text percentatgeDecimal;
	private Text fraccioNumerador;
	private Text fraccioDenominador;
	private Button temporalCheck;
	private Text edadText;
	private Button vitalicioCheck;
	private Text anysText;
	private Button percentatgeCheck;
	private Button fraccioCheck;
	private Button resetButton;

	/**
	 * Package-private, so other classes in this package can reach the save and cancel buttons
	 * directly.
	 */
	Button guardarButton;
	Button cancelarButton;
	
	public RepartoPanel(Composite parent, SelectionListener listener) {
        super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "reparto.titulo"), 2, 2);
        // Must be assigned before initialize runs, because initialize attaches this field to the
        // save and cancel buttons.
        this.listener=listener;
        this.setBounds(new Rectangle(5, 8, 750, 275));
        anysText = null;
        clauText = null;
        edadText = null;
       	clauCombo = null;
       	percentatgeEnter = null;
       	percentatgeDecimal = null;
       	fraccioNumerador = null;
       	fraccioDenominador = null;
       	percentatgeCheck = null;
       	fraccioCheck = null;
       	temporalCheck = null;
       	vitalicioCheck = null;
       	resetButton = null;
        initialize();
    }

    private void initialize() {
    	// Aquesta funció executa l'inicialització per l'usuari de la classe
        final String language = Utilidades.getLanguage();
    	
    	addLabel(Utilidades.getMessage(language, "datosbien.claveadquisicion"), boldFont);
        // Read-only mirror of the code chosen in the combo; "---" means no key is chosen yet,
        // matching combo index 0.
        clauText = addTextField(2, true, false);
		// Steps the column cursor back so the combo takes the same column slot as the key field,
		// then shifts it 13 pixels left; columnIndex is restored afterwards so later widgets keep
		// their columns.
		lastWidth=0;
		columnIndex--;
		clauCombo = addAssetGroupCombo(false,true);
		clauCombo.setLocation(clauCombo.getLocation().x-13,clauCombo.getLocation().y);
		clauCombo.select(0);
		columnIndex++;
		clauText.setText("---");
		clauText.setEditable(false);
		clauCombo.addSelectionListener(this);

		nextX=clauText.getBounds().x;
		// At font levels 1, 2 and 4 the checkbox starts 80 pixels left of the key field so that it
		// fits on the row.
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2 || 4 == Utilidades.getFontLevel())
		   nextX=nextX-80;
		vitalicioCheck = addButtonInline(Utilidades.getMessage(language, "datosbien.vitalicio"), sectionFont, true);
		// The usufruct checkboxes stay disabled until the combo selects a key other than P or the
		// placeholder.
		vitalicioCheck.setEnabled(false);
		Label edadLabel = addLabel(Utilidades.getMessage(language, "datosbien.edad"), sectionFont);
		edadText = addFilteredTextField(3, true, 2, false);
		edadText.setEnabled(false);
		// DigitsFilter vets every keystroke, so the age field only ever holds digits; the years
		// field gets the same filter below.
		edadText.addListener(SWT.Verify, new DigitsFilter());
		vitalicioCheck.addSelectionListener(this);
		// Text selection events reach widgetDefaultSelected, which is empty, so pressing Enter in
		// this field does nothing.
		edadText.addSelectionListener(this);

		addLabel(Utilidades.getMessage(language, "datosbien.edad.info"), textFont);
		rowIndex++;

		nextX=clauText.getBounds().x;
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2 || 4 == Utilidades.getFontLevel())
		   nextX=nextX-80;
		temporalCheck = addButtonInline(Utilidades.getMessage(language, "datosbien.temporal"), sectionFont, true);
		temporalCheck.setEnabled(false);
		// Copying the age label's x puts the years label directly under it on the next row.
		nextX = edadLabel.getBounds().x;
		columnIndex--;
		addLabel(Utilidades.getMessage(language, "datosbien.años"), sectionFont);
		anysText = addFilteredTextField(3, false, 2, false);
		anysText.setEnabled(false);
		anysText.addListener(SWT.Verify, new DigitsFilter());
		columnIndex++;
		temporalCheck.addSelectionListener(this);
		anysText.addSelectionListener(this);

		rowIndex++;
		
		percentatgeCheck = addButton(Utilidades.getMessage(language, "reparto.porcentaje"), boldFont);
		// Moving the row back up places the integer percentage field on the same row as its
		// checkbox.
		rowIndex--;
		percentatgeEnter = addTextFieldFull(3, true, 2, 0, SWT.RIGHT, false);
		percentatgeCheck.addSelectionListener(this);
		// Moves four columns right for the decimal comma and decimal part, then moves back so the
		// fraction controls start from the same base column.
		columnIndex=columnIndex+4;
		// Ajustar la posició de l'etiqueta si l'idioma és espanyol
		if (Utilidades.getLanguage().equals("es"))
			nextX=nextX+6;		
		else 
			nextX=nextX+15;		
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2)
			nextX=nextX+14;		
		else if (4 == Utilidades.getFontLevel())
			nextX=nextX-5;		
		addLabel(",", boldFont);
		percentatgeDecimal = addFilteredTextField(2,true, 2, false);
		columnIndex=columnIndex-4;

		columnIndex=columnIndex+3;
		fraccioCheck = addButton(Utilidades.getMessage(language, "reparto.fraccion"), boldFont);
		fraccioCheck.addSelectionListener(this);
		rowIndex--;
		// The fraction checkbox and its numerator share a row; the ten-column offset and later the
		// three-column offset for the slash and denominator are undone in reverse.
		columnIndex=columnIndex+10;
		if (Utilidades.getFontLevel() == 2)
			nextX=nextX+10;
		fraccioNumerador = addTextFieldFull(3,true, 2, 0, SWT.RIGHT, false);
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2)
			nextX=nextX+14;	
		else if (4 == Utilidades.getFontLevel())
			nextX=nextX-5;		
		columnIndex=columnIndex+3;
		nextX=nextX+13;
		addLabel("/", boldFont);
		fraccioDenominador = addFilteredTextField(3,false, 2, false);
		columnIndex=columnIndex-3;		
		columnIndex=columnIndex-10;

		rowIndex++;
		columnIndex=columnIndex-3;
		// All share fields start disabled; ticking the percentage or fraction checkbox is the only
		// way to enable them.
		percentatgeEnter.setEnabled(false);
		percentatgeDecimal.setEnabled(false);
		fraccioNumerador.setEnabled(false);
		fraccioDenominador.setEnabled(false);

		rowIndex++;
		guardarButton = addWideButton(Utilidades.getLabel("guardar"), textFont, true);
		guardarButton.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		cancelarButton = addWideButton(Utilidades.getLabel("cancelar"), textFont, true);
		cancelarButton.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		// Save and cancel go to the caller's listener, not to this panel's widgetSelected.
		guardarButton.addSelectionListener(listener);
		cancelarButton.addSelectionListener(listener);
		cancelarButton.setBackground(this.getBackground());
		guardarButton.setBackground(this.getBackground());
		
		addHelpIcon(this,"ayuda1.menu.5.4.2");

		//  Creació del botó per reiniciar el formulari
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(this.getBackground());
		// Placed relative to the panel's bottom-right corner: with bounds of 750 by 275 it lands
		// at x 645, y 245.
		resetButton.setBounds(this.getBounds().width-105, this.getBounds().height-30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

		// Creació del escoltador d'esdeveniments per al botó
		ResetListener2 listener = new ResetListener2(this);
		resetButton.addSelectionListener(listener);

    }

    /**
     * Returns localized error messages for the current widget state; an empty vector means the
     * form passes every check, and more than one message can be returned.
     */
    public final Vector getErrors() {
    	Vector errors = new Vector();
    	if (clauCombo.getSelectionIndex()==0)
           errors.add(Utilidades.getLabel("error.168"));
    	// Keys N, U and H demand a temporary or lifetime choice plus its number; at most one of
    	// these three messages is added.
    	if (clauText.getText().equals("N") ||
    		clauText.getText().equals("U") ||
    		clauText.getText().equals("H")) {
	    	if (!temporalCheck.getSelection() && !vitalicioCheck.getSelection())
	            errors.add(Utilidades.getLabel("error.039"));
			else if (temporalCheck.getSelection() && anysText.getText().equals("")) {
	            errors.add(Utilidades.getLabel("error.043"));
			}
			else if (vitalicioCheck.getSelection() && edadText.getText().equals("")) {
	            errors.add(Utilidades.getLabel("error.044"));				
			}
    	}
    	if (!percentatgeCheck.getSelection() && !fraccioCheck.getSelection()) {
	            errors.add(Utilidades.getLabel("error.164"));
		} else {
	    	if (percentatgeCheck.getSelection()) {
    			if (percentatgeEnter.getText().equals("")&&
    					percentatgeDecimal.getText().equals("")) {
    	            errors.add(Utilidades.getLabel("error.165"));
	    		} else {
	    			// The combined amount must lie in (0, 100]: 0 is rejected and 100 is accepted,
	    			// but any amount above 100 is rejected.
	    			if (Double.parseDouble(Utilidades.buildAmount(percentatgeEnter,percentatgeDecimal)) > 100 ||
	    					Double.parseDouble(Utilidades.buildAmount(percentatgeEnter,percentatgeDecimal)) <= 0){
	    	            errors.add(Utilidades.getLabel("error.049"));
	    			}
	    		}
	    	} else if (fraccioCheck.getSelection()) {
    			if (fraccioNumerador.getText().equals("") ||
    					fraccioDenominador.getText().equals("")) {
    	            errors.add(Utilidades.getLabel("error.166"));
	    		} else {
    	            // Numerator and denominator are divided as doubles and the result must lie in
    	            // (0, 1]: 3/2 gives 1.5 and fails, 0/5 gives "0.0" and fails, 0/0 gives "NaN"
    	            // and fails, and 5/0 gives Infinity, which is above 1 and fails.
    	            String fraccionResult = Double.toString(Double.parseDouble(fraccioNumerador.getText()) /
    	            		                                Double.parseDouble(fraccioDenominador.getText()));
    	            if (Double.parseDouble(fraccionResult) > 1 || fraccionResult.equals("0.0") || 
        	    		fraccionResult.equals("NaN"))      //  divisió / 0
    	            	errors.add(Utilidades.getLabel("error.167"));
	    		}
	    	}
		}

        return errors;
    }

	/**
	 * Reads the widgets into a new bean; age and years are parsed only when their checkbox is
	 * ticked and are 0 otherwise, and the reduction rate is derived last from the key, the
	 * lifetime flag, the age and the years.
	 */
	public final DadesBe654 getBean() {
        DadesBe654 bean = new DadesBe654();
        bean.setClauAdquisicio(clauText.getText());
    	bean.setVitalici(vitalicioCheck.getSelection());
    	if (vitalicioCheck.getSelection())
    		bean.setEdad(Integer.parseInt(edadText.getText()));
    	else
    		bean.setEdad(0);
    	bean.setTemporal(temporalCheck.getSelection());
    	if (temporalCheck.getSelection())
    		bean.setAnys(Integer.parseInt(anysText.getText()));
    	else
    		bean.setAnys(0);
    	// Only the active share mode is written; the other mode's bean fields keep whatever a new
    	// DadesBe654 holds.
    	if (percentatgeCheck.getSelection())
    		bean.setPercentatge(Utilidades.buildAmount(percentatgeEnter,percentatgeDecimal));
    	if (fraccioCheck.getSelection()) {
    		bean.setFraccionNumerador(fraccioNumerador.getText());
    		bean.setFraccionDenominador(fraccioDenominador.getText());
    	}
    	bean.setPercentatgeAdquisicio(Utilidades.getReductionRate(bean.getClauAdquisicio(),
        													vitalicioCheck.getSelection(),
            												bean.getEdad(),
            												bean.getAnys()));
    	return bean;
	}

    /**
     * Fills the widgets from a bean and does nothing for null; it only enables, ticks and fills
     * fields and never disables or clears them, so it shows the bean exactly only on a freshly
     * cleared panel.
     */
    public final void setBean(DadesBe654 bean) {
    	String percent, decimal;
    	
        if (bean != null) {
            bean.ToString();
            clauText.setText(bean.getClauAdquisicio());
            Utilidades.selectCombo(clauCombo,bean.getClauAdquisicio());
        	// Key P leaves the usufruct checkboxes disabled, and its lifetime and temporary data
        	// are ignored below.
        	if (!bean.getClauAdquisicio().equals("P")) {
            	vitalicioCheck.setEnabled(true);
            	temporalCheck.setEnabled(true);
        	}
        	if (!bean.getClauAdquisicio().equals("P") && bean.isVitalici()) {
        		vitalicioCheck.setSelection(bean.isVitalici());
           		edadText.setEnabled(true);
           		edadText.setBackground(lightBlue);
       			edadText.setText(Integer.toString(bean.getEdad()));
        	}
        	if (!bean.getClauAdquisicio().equals("P") && bean.isTemporal()) {
           		temporalCheck.setSelection(bean.isTemporal());
           		anysText.setEnabled(true);
           		anysText.setBackground(lightBlue);
       			anysText.setText(Integer.toString(bean.getAnys()));
        	}
        	// A non-empty percentage selects percentage mode and anything else selects fraction
        	// mode; the percentage must contain a dot or substring throws, and "12.50" splits into
        	// "12" for the integer field and "50" for the decimal field, with the variable named
        	// decimal holding the integer part.
        	if (!"".equals(bean.getPercentatge())) {
        		percentatgeCheck.setSelection(true);
         		percent = bean.getPercentatge();
      			decimal = percent.substring(0, percent.indexOf("."));
         		percent = percent.substring(percent.indexOf(".")+1, percent.length());
         		percentatgeEnter.setEnabled(true);
         		percentatgeEnter.setBackground(lightBlue);
         		percentatgeEnter.setText(decimal);
         		percentatgeDecimal.setEnabled(true);
         		percentatgeDecimal.setBackground(lightBlue);
         		percentatgeDecimal.setText(percent);
         	} else {
           		fraccioCheck.setSelection(true);
         		fraccioNumerador.setEnabled(true);
         		fraccioNumerador.setBackground(lightBlue);
         		fraccioNumerador.setText(bean.getFraccionNumerador());
         		fraccioDenominador.setEnabled(true);
         		fraccioDenominador.setBackground(lightBlue);
         		fraccioDenominador.setText(bean.getFraccionDenominador());
          	}
        }
    }

    /**
     * Returns text, ticks, combo and key to their initial state and disables and uncolours the
     * share and usufruct fields; a null background restores the default colour.
     */
    public final void clearFields() {
    	anysText.setText("");
    	edadText.setText("");
    	percentatgeEnter.setText("");
    	percentatgeDecimal.setText("");
    	fraccioNumerador.setText("");
    	fraccioDenominador.setText("");
    	fraccioCheck.setSelection(false);
    	percentatgeCheck.setSelection(false);
    	temporalCheck.setSelection(false);
    	vitalicioCheck.setSelection(false);
    	clauCombo.select(0);
        clauText.setText("---");
       	anysText.setEnabled(false);
       	edadText.setEnabled(false);
     	fraccioNumerador.setEnabled(false);
       	fraccioDenominador.setEnabled(false);
       	anysText.setBackground(null);
       	edadText.setBackground(null);
       	fraccioNumerador.setBackground(null);
       	fraccioDenominador.setBackground(null);
       	percentatgeEnter.setEnabled(false);
       	percentatgeDecimal.setEnabled(false);
       	percentatgeEnter.setBackground(null);
       	percentatgeDecimal.setBackground(null);
    }

    /**
     * Dispatches on the event source; programmatic setSelection calls in SWT do not raise
     * selection events, so the cross-updates here never re-enter this method.
     */
    public final void widgetSelected(SelectionEvent evt) {
    	try {
	    	if (evt.getSource() == clauCombo ) {
	    			String codeSelect = Utilidades.getComboCode(clauCombo, clauCombo.getSelectionIndex());
      				clauText.setText(codeSelect);
      				// Key P or the placeholder removes every usufruct option and empties its
      				// fields; any other key just enables both checkboxes.
      				if ("P".equals(codeSelect) || clauCombo.getSelectionIndex()==0) {
	        	       	temporalCheck.setEnabled(false);
		    		   	temporalCheck.setSelection(false);
	        	       	anysText.setText("");
	        	       	anysText.setBackground(null);
	        	       	anysText.setEnabled(false);
			        	vitalicioCheck.setEnabled(false);
		    		   	vitalicioCheck.setSelection(false);
	        	       	edadText.setText("");
	        	       	edadText.setBackground(null);
	        	       	edadText.setEnabled(false);
	    	    	} else {
	        	       	temporalCheck.setEnabled(true);
			        	vitalicioCheck.setEnabled(true);
	    	    	}
	    	} else if (evt.getSource() == temporalCheck) {
	    		// Temporary and lifetime exclude each other: ticking one clears the other, and
	    		// unticking one ticks the other, so once either is chosen exactly one stays
	    		// selected.
	    		if (temporalCheck.getSelection()) {
		        	anysText.setEnabled(true);
		        	anysText.setBackground(lightBlue);
		    		vitalicioCheck.setSelection(false);
	        	   	edadText.setText("");
	        	   	edadText.setBackground(null);
	        	   	edadText.setEnabled(false);
	    		} else {
	        	   	anysText.setText("");
	        	   	anysText.setBackground(null);
	        	   	anysText.setEnabled(false);
		        	vitalicioCheck.setSelection(true);
	        	   	edadText.setBackground(lightBlue);
	        	   	edadText.setEnabled(true);
	    		}
	    	} else if (evt.getSource() == vitalicioCheck) {
	    		if (vitalicioCheck.getSelection()) {
	        	   	edadText.setBackground(lightBlue);
	        	   	edadText.setEnabled(true);
		    		temporalCheck.setSelection(false);
	        	   	anysText.setText("");
	        	   	anysText.setBackground(null);
	        	   	anysText.setEnabled(false);
	    		} else {
	        	   	edadText.setText("");
	        	   	edadText.setBackground(null);
	        	   	edadText.setEnabled(false);
	        	   	temporalCheck.setSelection(true);
		        	anysText.setEnabled(true);
		        	anysText.setBackground(lightBlue);
	    		}
	    	} else if (evt.getSource() == percentatgeCheck) {
	    		// Percentage and fraction exclude each other when ticked, but unticking one does
	    		// not tick the other, so both can end up unselected, which getErrors reports.
	    		if (percentatgeCheck.getSelection()) {
	    		   	percentatgeEnter.setEnabled(true);
	    		   	percentatgeEnter.setBackground(lightBlue);
	    		   	percentatgeDecimal.setEnabled(true);
	    		   	percentatgeDecimal.setBackground(lightBlue);
			    	fraccioCheck.setSelection(false);
		        	fraccioNumerador.setText("");
		        	fraccioNumerador.setBackground(null);
		        	fraccioNumerador.setEnabled(false);
		        	fraccioDenominador.setText("");
		        	fraccioDenominador.setBackground(null);
		        	fraccioDenominador.setEnabled(false);
	    		} else {
	        	   	percentatgeEnter.setText("");
	        	   	percentatgeEnter.setBackground(null);
	        	   	percentatgeEnter.setEnabled(false);
	        	   	percentatgeDecimal.setText("");
	        	   	percentatgeDecimal.setBackground(null);
	        	   	percentatgeDecimal.setEnabled(false);
	    	   	}
	    	} else if (evt.getSource() == fraccioCheck) {
	    		if (!fraccioCheck.getSelection()) {
		        	fraccioNumerador.setText("");
		        	fraccioNumerador.setBackground(null);
		        	fraccioNumerador.setEnabled(false);
		        	fraccioDenominador.setText("");
		        	fraccioDenominador.setBackground(null);
		        	fraccioDenominador.setEnabled(false);
	    		} else {
	    		   	fraccioNumerador.setEnabled(true);
	    		   	fraccioNumerador.setBackground(lightBlue);
	    		   	fraccioDenominador.setEnabled(true);
	    		   	fraccioDenominador.setBackground(lightBlue);
			    	percentatgeCheck.setSelection(false);
		        	percentatgeEnter.setText("");
		        	percentatgeEnter.setBackground(null);
		        	percentatgeEnter.setEnabled(false);
		        	percentatgeDecimal.setText("");
		        	percentatgeDecimal.setBackground(null);
		        	percentatgeDecimal.setEnabled(false);
	    		}
			}
	  	} catch (Exception e) {
			// Any exception while updating the widgets is reported in a localized message dialog
			// instead of propagating out of the event loop.
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
	                    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
	                    2);
	  	}
    }

    /**
     * Default selection, such as Enter in the age or years field, needs no handling.
     */
    public final void widgetDefaultSelected(SelectionEvent evt) {}

}
