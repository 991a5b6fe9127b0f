/*
 * Builds an SWT panel of amount rows (estatal, cuotas anteriores, extemporaneidad, intereses de
 * demora) with two check boxes and a payment total. It moves the row values to and from a
 * Hashtable keyed by Integer box numbers. Each amount is an integer Text plus a decimals Text:
 * getValues joins the pair through Utilidades.buildAmount, and setValues splits a stored string at
 * its '.'. Whether the check boxes can be enabled depends on the shared editable flag, on
 * legacyPeriod and on the relationship combo of the declarant tab, and enableFields,
 * disableFields, resetFields and rebind each recompute it. Sibling listeners in this package read
 * and write the package-private fields.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Calendar;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;


/**
 * Acts as its own SelectionListener for the two check boxes only; each button gets a separate
 * listener object.
 */
public final class DeductionsPanel extends FormPanel implements SelectionListener {

    /**
     * Every amount row is such a pair: integer part here, decimals in the matching Dec field.
     */
    private Text stateInt = null;  

    private Text stateDec = null;  

    private Text previousInstallmentsInt = null;  
    
    private Text previousInstallmentsDec = null;  

    /**
     * Package-private so that CalculateListener can write its computed result here.
     */
    Text lateFilingInt = null;  
    
    Text lateFilingDec = null; 

    private Text lateInterestInt = null;  
    
    private Text lateInterestDec = null;  

    private Button autonomicaCheckbox = null; 

    private Button bonificationCheckbox = null; 

    private Button resetButton = null;  

    private Button quotaButton = null; 

    private Button calculateLateFilingButton = null;  
    
    private Button calculateInterestButton = null;  

    private Label deductionsTitle = null; 

    private Label stateLabel = null;   

    private Label previousInstallmentsLabel = null; 
    
    private Label autonomicaLabel = null; 
    
    private Label autonomicaNote = null; 

    private Label bonificationsTitle = null; 

    private Label bonificationsLabel = null; 
    
    private Label bonificationNote = null; 

    private Label lateFilingTitle = null;  

    private Label lateFilingLabel = null; 
    
    private Label lateInterestTitle = null;  
    
    private Label lateInterestLabel = null;  

    private Label paymentTitle = null; 

    private Label paymentLabel = null;  

    /**
     * Package-private: QuotaListener fills it and makes it visible, and rebind hides it again.
     */
    Label totalLabel = null;  

    /**
     * Passed to setEnabled on the check boxes in setValues, resetFields, enableFields and rebind,
     * so a box is only enabled while this is true. enableFields, disableFields and rebind change
     * it.
     */
    private boolean editable = false;  
    
    /**
     * Read only in rebind, where a false value turns editable on.
     */
    private boolean newRecord = false;       

    /**
     * Holds the Model650 that the check-box handler and the listeners read and write; rebind
     * replaces it.
     */
    EditorDeclaracion650Tabs screen = null;

    SuccessionTabs summaryScreen = null;
    
	/**
	 * Stays true unless the date under key 2 of the screen's Model660 parses to a day on or after
	 * the cut-over date set in the constructor. While it is false, every method that touches the
	 * autonomica box leaves it disabled and unselected.
	 */
	private boolean legacyPeriod = true;
	
	
    public DeductionsPanel(Composite sc, EditorDeclaracion650Tabs screen, boolean newRecord, SuccessionTabs summaryScreen) {

        super(sc, "", 2, 2);

        this.screen = screen;
        this.summaryScreen = summaryScreen;
        
    	// If parseCalendar yields null, the check below is skipped and legacyPeriod stays true.
    	Calendar dateContinuationDeadline = Utilidades.parseCalendar((String)screen.getModel660().getData().get(new Integer(2)));    
    	Calendar dateChange = Utilidades.parseCalendar("01/01/2016");
    	
    	// dates on or after 01/01/2016 disable the autonomic deduction check box
    	if (dateContinuationDeadline != null && !dateContinuationDeadline.before(dateChange)) {
    		legacyPeriod = false;
    	}
    	
       
        this.newRecord = newRecord;
      
        // The size is 709x350 on every platform; only the top offset differs, 1 on Mac and 10
        // elsewhere.
        if (Utilidades.isMac()) this.setBounds(new Rectangle(4, 1, 709, 350));
        else this.setBounds(new Rectangle(4, 10, 709, 350));

	    String language=Utilidades.getLanguage();

	    this.deductionsTitle = this.addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.titulo"), this.titleFont);
	    this.stateLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.estatal"), this.boldFont);
	    this.previousInstallmentsLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.cuotasanteriores"), this.boldFont);
	    this.autonomicaLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.autonomica"), this.boldFont);
	    this.autonomicaNote = this.addLabel(Utilidades.getMessage(language, "liquidacionUS.deduccion.2"), textFont);
	    
        FormPanel.addHelpIconAt(this, 630, 82, 16, 16, "ayuda4.menu.3.1.1");
              
	    this.bonificationsTitle = this.addLabel(Utilidades.getMessage(language, "liquidacion.bonificaciones.titulo"), this.titleFont);
	    this.bonificationsLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.bonificaciones.bonificaciones"), this.boldFont);
	    this.bonificationNote = this.addLabel(Utilidades.getMessage(language, "liquidacionUS.deduccion.2"), textFont);
	    
        FormPanel.addHelpIconAt(this, 650, 132, 16, 16, "ayuda1.menu.5.9.1");

	    this.lateFilingTitle = this.addLabel(Utilidades.getMessage(language, "liquidacion.extemporaneidad.titulo"), this.titleFont);
	    this.lateFilingLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.extemporaneidad.extemporaneidad"), this.boldFont);
	    
	    this.lateInterestTitle = this.addLabel(Utilidades.getMessage(language, "liquidacion.interesesdemora.titulo"), this.titleFont);
	    this.lateInterestLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.interesesdemora"), this.boldFont);
	    
	    this.paymentTitle = this.addLabel(Utilidades.getMessage(language, "liquidacion.ingresar.titulo"), this.titleFont);
	    this.paymentLabel = this.addLabel(Utilidades.getMessage(language, "liquidacion.ingresar"), this.boldFont);
	    
	    
	    // Holds the calculated total. It starts as "0.00" and stays hidden until QuotaListener
	    // sets its text and shows it.
	    this.totalLabel = new Label(this,SWT.NONE);
	    this.totalLabel.setBackground(this.paleBlue);                
	    this.totalLabel.setForeground(new Color(Display.getCurrent(),65,65,252));
	    this.totalLabel.setFont(Utilidades.getSmallFont(3));
	    this.totalLabel.setText("0.00");
	
	    // The four integer fields are created in row order; their positions are set further down
	    // with setLocation.
	    this.stateInt = this.addTextFieldFull(9, false, 2, 0, 131072, false);
	    this.previousInstallmentsInt = this.addTextFieldFull(9, false, 2, 0, 131072, false);
	    this.lateFilingInt = this.addTextFieldFull(9, false, 2, 0, 131072, false);
	    this.lateInterestInt = this.addTextFieldFull(9, false, 2, 0, 131072, false);
	
	    this.stateDec = this.addFilteredTextField(2, false, 2, false);
	    this.previousInstallmentsDec = this.addFilteredTextField(2, false, 2, false);
	    this.lateFilingDec = this.addFilteredTextField(2, false, 2, false);
	    this.lateInterestDec = this.addFilteredTextField(2, false, 2, false);
	
	    // This initial state follows legacyPeriod only; setValues, resetFields and enableFields
	    // later also take the relationship combo into account.
	    this.autonomicaCheckbox = new Button(this, SWT.CHECK);
	    this.autonomicaCheckbox.setFont(Utilidades.getSmallFont(0));
	    this.autonomicaCheckbox.setSize(20, 20);
	    this.autonomicaCheckbox.setBackground(this.paleBlue);
	    
	    if (legacyPeriod) {
	    	this.autonomicaCheckbox.setEnabled(true);
		    this.autonomicaCheckbox.setSelection(true);
	    } else {
	    	this.autonomicaCheckbox.setEnabled(false);
		    this.autonomicaCheckbox.setSelection(false);
	    }	    
	    this.autonomicaCheckbox.addSelectionListener(this);
	
	    this.bonificationCheckbox = new Button(this, SWT.CHECK);
	    this.bonificationCheckbox.setFont(Utilidades.getSmallFont(0));
	    this.bonificationCheckbox.setSize(20, 20);
	    this.bonificationCheckbox.setBackground(this.paleBlue);
	    this.bonificationCheckbox.setEnabled(true);
	    this.bonificationCheckbox.setSelection(true);
	    this.bonificationCheckbox.addSelectionListener(this);
	
	    // QuotaListener reads both screen and summaryScreen through this panel, so both must
	    // already be assigned above.
	    this.quotaButton = new Button(this, SWT.NONE);
	    this.quotaButton.setFont(Utilidades.getSmallFont(0));
	    this.quotaButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.vercuota"));
	    this.quotaButton.setBackground(this.paleBlue);
	    this.quotaButton.setSize(LayoutConstants.LARGE_BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);	     
	    this.quotaButton.addSelectionListener(new QuotaListener(this));
	
	    // Absolute layout: each row sits at a fixed y, labels at x 20 or 31, integer fields at x
	    // 500 and decimals at x 580.
	    this.deductionsTitle.setLocation(10, 10);
	    this.stateLabel.setLocation(20, 35);
	    this.stateInt.setLocation(500, 35);
	    this.stateDec.setLocation(580, 35);
	
	    this.previousInstallmentsLabel.setLocation(20, 60);
	    this.previousInstallmentsInt.setLocation(500, 60);
	    this.previousInstallmentsDec.setLocation(580, 60);
	
	    this.autonomicaCheckbox.setLocation(10, 85);
	    this.autonomicaLabel.setLocation(31, 85);
	    // The note's x depends on the label's width, so the label must already hold its text when
	    // this runs.
	    this.autonomicaNote.setLocation(this.autonomicaLabel.getBounds().width + 40,85);
	    
	    this.bonificationsTitle.setLocation(10, 115);
	
	    this.bonificationCheckbox.setLocation(10, 135);
	    this.bonificationsLabel.setLocation(31, 135);
	    this.bonificationNote.setLocation(this.bonificationsLabel.getBounds().width + 40,135);
	    
	    this.lateFilingTitle.setLocation(10, 165);
	    this.lateFilingLabel.setLocation(20, 185);
	    this.lateFilingInt.setLocation(500, 185);
	    this.lateFilingDec.setLocation(580, 185);
	    
	    this.lateInterestTitle.setLocation(10, 215);
	    this.lateInterestLabel.setLocation(20, 235);
	    this.lateInterestInt.setLocation(500, 235);
	    this.lateInterestDec.setLocation(580, 235);
	    
	    this.paymentTitle.setLocation(10, 280);
	    this.paymentLabel.setLocation(20, 300);
	    // The total starts 60 pixels past the right edge of the payment label, on the same row.
	    this.totalLabel.setBounds(this.paymentLabel.getBounds().width + 60, 300, 300, 30);
	    this.totalLabel.setVisible(false);
	    
	    this.quotaButton.setLocation(20, 320);
	    
	    // Must run after the amount fields are positioned, because addAmountSeparator reads their
	    // bounds to place the comma and currency sign.
	    this.addAmountSeparator(this.stateInt, this.stateDec, "\u20ac");
	    this.addAmountSeparator(this.previousInstallmentsInt, this.previousInstallmentsDec, "\u20ac");	    	   
	    this.addAmountSeparator(this.lateFilingInt, this.lateFilingDec, "\u20ac");	    
	    this.addAmountSeparator(this.lateInterestInt, this.lateInterestDec, "\u20ac");
                    
	    this.calculateLateFilingButton = new Button(this, SWT.NONE);
	    this.calculateLateFilingButton.setFont(Utilidades.getSmallFont(0));
	    this.calculateLateFilingButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.calcular"));
	    this.calculateLateFilingButton.setBackground(this.paleBlue);
	    // Sits on the late-filing row (y 185), to the left of its amount fields.
	    this.calculateLateFilingButton.setBounds(380, 185, LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);	     
	    this.calculateLateFilingButton.addSelectionListener(new CalculateListener(this));
	    
	    FormPanel.addHelpIconAt(this, 630, 185, 16, 16, "ayuda4.menu.3.1.2");
	
	    this.calculateInterestButton = new Button(this, SWT.NONE);
	    this.calculateInterestButton.setFont(Utilidades.getSmallFont(0));
	    this.calculateInterestButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.calcular"));
	    this.calculateInterestButton.setBackground(this.paleBlue);
	    this.calculateInterestButton.setBounds(380, 235, LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);	     
	    // Sits on the late-interest row (y 235); its handler object is given this panel.
	    this.calculateInterestButton.addSelectionListener(new ControllerSelectionAdapter(this));
	    
	    FormPanel.addHelpIconAt(this, 630, 235, 16, 16, "ayuda4.menu.3.1.3");
	
	    FormPanel.addHelpIcon(this, "ayuda1.menu.5.9");
	                
	    this.resetButton = new Button(this, SWT.NONE);
	    this.resetButton.setFont(Utilidades.getSmallFont(0));
	    this.resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.reset"));
	    this.resetButton.setBackground(this.getBackground());
	    // Anchored to the bounds set at the top of the constructor: with 709x350 it lands at x
	    // 604, y 320.
	    this.resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
	    this.resetButton.addSelectionListener(new ResetListener(this));
	}
  
    // places the decimal comma between both fields and the currency sign after the decimals
    private void addAmountSeparator(Text integer, Text decimals, String print) {
      Label label = new Label(this,SWT.NONE);
      label.setFont(this.boldFont);
      label.setBackground(this.paleBlue);
      label.setText(",");
      label.setSize(6,20);
    
      Label lab = new Label(this,SWT.NONE);
      lab.setFont(this.boldFont);
      lab.setBackground(this.paleBlue);
      lab.setText(print);
      lab.setSize(10,20);
    
      // Centres the 6-pixel comma in the gap between the fields. With the integer field ending at
      // 570 and the decimals starting at 580, x = (570+580)/2-3 = 572. The currency sign goes 5
      // pixels past the decimals field and 2 pixels lower.
      label.setLocation((integer.getBounds().x+integer.getBounds().width+decimals.getBounds().x)/2-3, integer.getBounds().y);
      lab.setLocation(decimals.getBounds().x+decimals.getBounds().width+5, decimals.getBounds().y+2);
    
    } 
    
    /**
     * Builds a new Hashtable on each call. A row whose built string is exactly "0.00" is left out
     * rather than stored, so a cleared row vanishes from the data. The two check-box flags are
     * always written: "V" when selected, "F" otherwise.
     */
    public final Hashtable getValues() {
    	
      Hashtable data = new Hashtable();
    
      if (!Utilidades.buildAmount(this.stateInt, this.stateDec).equals("0.00")) 
    	  data.put(new Integer(Model6502.casilla247.intValue()), Utilidades.buildAmount(this.stateInt, this.stateDec));

      if (!Utilidades.buildAmount(this.previousInstallmentsInt,
          this.previousInstallmentsDec).equals("0.00"))
    	  data.put(new Integer(Model6502.casilla248.intValue()), Utilidades.buildAmount(this.previousInstallmentsInt, this.previousInstallmentsDec));
      
      if (!Utilidades.buildAmount(this.lateFilingInt,this.lateFilingDec).equals("0.00"))
    	  data.put(new Integer(Model6502.casilla275.intValue()), Utilidades.buildAmount(this.lateFilingInt, this.lateFilingDec));      
       
      if (!Utilidades.buildAmount(this.lateInterestInt,this.lateInterestDec).equals("0.00"))
    	  data.put(new Integer(Model6502.casilla251.intValue()), Utilidades.buildAmount(this.lateInterestInt, this.lateInterestDec));      
    
      // Uses the same flag keys, 9991033 and 9991034, that widgetSelected writes straight into the
      // model.
      if (this.autonomicaCheckbox.getSelection()) data.put(new Integer(9991033), "V");
      else data.put(new Integer(9991033), "F");
    
      if (this.bonificationCheckbox.getSelection()) data.put(new Integer(9991034), "V");
      else data.put(new Integer(9991034), "F");
      
      return data;
    }
   
    /**
     * Only keys present in data change fields; a missing key leaves the current text. Each present
     * amount must be a String containing a '.', which the substring split relies on: "1500.00"
     * fills "1500" and "00".
     */
    public final void setValues(Hashtable data) { 
    
      String value,val1,val2;    
    
      if (data.get(new Integer(Model6502.casilla247.intValue())) != null) { 
	      value = (String)data.get(new Integer(Model6502.casilla247.intValue()));          
	      val1 = value.substring(0, value.indexOf("."));
	      val2 = value.substring(value.indexOf(".")+1, value.length());
	      this.stateInt.setText(val1);
	      this.stateDec.setText(val2);
      }
    
	  if (data.get(new Integer(Model6502.casilla248.intValue())) != null) { 
	    value = (String)data.get(new Integer(Model6502.casilla248.intValue()));          
	    val1 = value.substring(0, value.indexOf("."));
	    val2 = value.substring(value.indexOf(".")+1, value.length());
	    this.previousInstallmentsInt.setText(val1);
	    this.previousInstallmentsDec.setText(val2);
	  }
        
      if (data.get(new Integer(Model6502.casilla275.intValue())) != null) { 
	      value = (String)data.get(new Integer(Model6502.casilla275.intValue()));          
	      val1 = value.substring(0, value.indexOf("."));
	      val2 = value.substring(value.indexOf(".")+1, value.length());
	      this.lateFilingInt.setText(val1);
	      this.lateFilingDec.setText(val2);      
      }        
       
      if (data.get(new Integer(Model6502.casilla251.intValue())) != null) { 
	      value = (String)data.get(new Integer(Model6502.casilla251.intValue()));          
	      val1 = value.substring(0, value.indexOf("."));
	      val2 = value.substring(value.indexOf(".")+1, value.length());
	      this.lateInterestInt.setText(val1);
	      this.lateInterestDec.setText(val2);
      }
    
      // The enable state comes from casilla21: "1" or "2" together with legacyPeriod allow
      // editing, anything else disables the box. The stored flag then decides the selection on its
      // own, so a "V" under legacyPeriod selects the box even where casilla21 disabled it.
      if (data.get(new Integer(9991033)) != null) {
          if (data.get(new Integer(Model6502.casilla21.intValue())) != null &&
              (data.get(new Integer(Model6502.casilla21.intValue())).equals("1") ||
               data.get(new Integer(Model6502.casilla21.intValue())).equals("2"))) { 
        	  if (legacyPeriod) {
        		  this.autonomicaCheckbox.setEnabled(this.editable);
        	      this.autonomicaCheckbox.setSelection(true);  
        	  } else {
        		  this.autonomicaCheckbox.setEnabled(false);
        	      this.autonomicaCheckbox.setSelection(false);  
        	  }
          }
          else {  
        	  this.autonomicaCheckbox.setEnabled(false);
        	  this.autonomicaCheckbox.setSelection(false);          
          }
          if (data.get(new Integer(9991033)).equals("V") && legacyPeriod) this.autonomicaCheckbox.setSelection(true);
          else this.autonomicaCheckbox.setSelection(false);
      }
      
      // The bonification box is editable only when casilla21 is "1"; as with the autonomica flag,
      // the stored "V"/"F" value then sets the selection regardless of that branch.
      if (data.get(new Integer(9991034)) != null) {
          if (data.get(new Integer(Model6502.casilla21.intValue())) != null && data.get(new Integer(Model6502.casilla21.intValue())).equals("1")) 
          { 
        	  this.bonificationCheckbox.setEnabled(this.editable);              
        	  this.bonificationCheckbox.setSelection(true);
          }
          else {
        	  this.bonificationCheckbox.setEnabled(false);              
        	  this.bonificationCheckbox.setSelection(false); 
          }
          if (data.get(new Integer(9991034)).equals("V")) this.bonificationCheckbox.setSelection(true);
          else this.bonificationCheckbox.setSelection(false);
      } 
   }  
  
   /**
    * Blanks only the late-filing pair and leaves the other rows and the check boxes alone.
    */
   public final void clearLateFiling() {
	    this.lateFilingInt.setText("");
	    this.lateFilingDec.setText("");
   }    
   
   
   /**
    * Clears all eight amount fields, then resets the check boxes from the relationship combo on
    * the declarant tab. Combo index 0 leaves the autonomica box as it is. Otherwise the parsed
    * combo code must be 1 to 7, with legacyPeriod, for the box to be selected. The bonification
    * box is selected only for combo index 1 or 2. Enabling follows editable, so after
    * disableFields a reset selects boxes but keeps them disabled.
    */
   public final void resetFields() {
	    
       this.stateInt.setText("");
       this.previousInstallmentsInt.setText("");
       this.lateFilingInt.setText("");
       this.lateInterestInt.setText("");
       this.stateDec.setText("");
       this.previousInstallmentsDec.setText("");
       this.lateFilingDec.setText("");
       this.lateInterestDec.setText("");
       
       
       if (screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() != 0) {
	         // getComboCode must return a numeric string here; the range check uses this code, not
	         // the combo index.
	         int code = Integer.parseInt(Utilidades.getComboCode(screen.declaranteTab.declarantPanel.parentesco, screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex()));
	         if (code > 0 && code <= 7 && legacyPeriod) {
	        	 this.autonomicaCheckbox.setEnabled(this.editable);
	        	 this.autonomicaCheckbox.setSelection(true);
	         }  
	         else {
	        	 this.autonomicaCheckbox.setEnabled(false);
	        	 this.autonomicaCheckbox.setSelection(false);
	         }
	     }
       
       if (screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() == 1 || screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() == 2) 
       {
           this.bonificationCheckbox.setEnabled(this.editable);              
           this.bonificationCheckbox.setSelection(true);
       } 
       else {
           this.bonificationCheckbox.setEnabled(false);              
           this.bonificationCheckbox.setSelection(false);
       }
       
	    
   }
   
   
   /**
    * editable is cleared first, so later setValues or resetFields calls also keep the check boxes
    * disabled.
    */
   public final void disableFields() {
	    this.editable = false;
	    
	    this.lateInterestDec.setEnabled(false);
	    this.lateInterestInt.setEnabled(false);
	    this.stateInt.setEnabled(false);
	    this.stateDec.setEnabled(false);
	    this.previousInstallmentsInt.setEnabled(false);
	    this.previousInstallmentsDec.setEnabled(false);
	    this.lateFilingInt.setEnabled(false);
	    this.lateFilingDec.setEnabled(false);
	    this.autonomicaCheckbox.setEnabled(false);
	    this.bonificationCheckbox.setEnabled(false);
	    this.calculateInterestButton.setEnabled(false);
	    this.calculateLateFilingButton.setEnabled(false);
	    this.resetButton.setEnabled(false);
   }
   
   
   /**
    * editable is set first because the check-box logic below passes it to setEnabled. The boxes
    * still turn on only when the relationship combo allows it, and combo index 0 leaves the
    * autonomica box's enable state unchanged.
    */
   public final void enableFields() {
	    this.editable = true;
	    
	    this.lateInterestDec.setEnabled(true);
	    this.lateInterestInt.setEnabled(true);
	    this.stateInt.setEnabled(true);
	    this.stateDec.setEnabled(true);
	    this.previousInstallmentsInt.setEnabled(true);
	    this.previousInstallmentsDec.setEnabled(true);
	    this.lateFilingInt.setEnabled(true);
	    this.lateFilingDec.setEnabled(true);
	    
	    if (screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() != 0) {
	         int code = Integer.parseInt(Utilidades.getComboCode(screen.declaranteTab.declarantPanel.parentesco, screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex()));
	         if (code > 0 && code <= 7 && legacyPeriod) this.autonomicaCheckbox.setEnabled(this.editable);              
	         else this.autonomicaCheckbox.setEnabled(false);              
	         
	     }
	    if (screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() == 1 || screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() == 2) bonificationCheckbox.setEnabled(this.editable);    
	    else this.bonificationCheckbox.setEnabled(false);              
	    
	    this.calculateInterestButton.setEnabled(true);
	    this.calculateLateFilingButton.setEnabled(true);
	    this.resetButton.setEnabled(true);
   }    
   
   
   /**
    * Each click writes the box's state as "V" or "F" straight into the screen's Model650 and hands
    * the model back with setModel, so the flag is stored without waiting for getValues. Any
    * exception, such as a model of another type, is shown in an error.250/error.270 dialog instead
    * of propagating.
    */
   public final void widgetSelected(SelectionEvent e) {
      
       try {
	       if (e.getSource() == this.autonomicaCheckbox) {
               Model650 model = (Model650)screen.getModel();
               if(this.autonomicaCheckbox.getSelection())
            	   model.getData().put(new Integer(9991033), "V");
               else  model.getData().put(new Integer(9991033), "F");
               screen.setModel(model);        
	       }
	       
           if (e.getSource() == this.bonificationCheckbox) {
               Model650 model = (Model650)screen.getModel();
               if(this.bonificationCheckbox.getSelection())
            	   model.getData().put(new Integer(9991034), "V");
               else  model.getData().put(new Integer(9991034), "F");
               screen.setModel(model);
           }
      }
      catch (Exception ex) {
          MessageDialog md = new MessageDialog(this.getShell());
          md.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), 
    	          Utilidades.getMessage(Utilidades.getLanguage(), "error.270"), 
    	          2);
      }	    
   }

   /**
    * Default selection on the check boxes does nothing.
    */
   public final void widgetDefaultSelected(SelectionEvent e) {
   }    
   
   /**
    * Points the panel at another declarant's screens. Unlike resetFields, this compares the raw
    * combo index rather than the parsed code against 7. A stored "V"/"F" flag decides the
    * selection; a missing flag leaves the check box as it was.
    */
   public final void rebind(EditorDeclaracion650Tabs screen, SuccessionTabs summaryScreen) {
       this.screen = screen;
       this.summaryScreen = summaryScreen;
       
	    // Turns editing on for records that are not new; for a new record editable keeps its
	    // current value.
	    if (!this.newRecord)this.editable = true;
	    
	    int code = this.screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex();
	    // For example, index 3 under legacyPeriod enables the box according to editable, while
	    // index 8 disables and unselects it whatever flag is stored.
	    if (code != 0 && code <= 7 && legacyPeriod) {
	        this.autonomicaCheckbox.setEnabled(this.editable);
	        if (screen.getModel().getData().get(new Integer(9991033)) != null) 
	        	this.autonomicaCheckbox.setSelection(screen.getModel().getData().get(new Integer(9991033)).equals("V"));
	    }  
	    else {
	        this.autonomicaCheckbox.setEnabled(false);
	        this.autonomicaCheckbox.setSelection(false);
	    }
       
       if (this.screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() == 1 || this.screen.declaranteTab.declarantPanel.parentesco.getSelectionIndex() == 2) 
       {
           this.bonificationCheckbox.setEnabled(this.editable);              
           if (screen.getModel().getData().get(new Integer(9991034)) != null)
        	   this.bonificationCheckbox.setSelection(screen.getModel().getData().get(new Integer(9991034)).equals("V"));
       } 
       else {
           this.bonificationCheckbox.setEnabled(false);              
           this.bonificationCheckbox.setSelection(false);
       }
	    
	    // Hides the previous declarant's total, so a total appears again only after QuotaListener
	    // recalculates.
	    this.totalLabel.setVisible(false);
   }

   /**
    * Fills the late-interest pair from the model, much as CalculateListener does for late filing,
    * but always with getDeadlineSixMonths and with calcInterestDetailed. It saves the screen first
    * so the model holds what is shown. A start date of "//", or one not 10 characters long, shows
    * the error.316 notice and leaves the fields unchanged. A negative result becomes zero, and the
    * formatted value is split at its '.'.
    */
   public final void showLateInterest() {
	    
	    String annexBStartDate;
	    
	    this.screen.saveToModel();
	    
	    annexBStartDate = ((Model650)screen.getModel()).getData().get(new Integer(Model6502.casilla2.intValue())).toString();    
	    
	    if (!"//".equals(annexBStartDate) && annexBStartDate.length() == 10) {
	      double interest = Utilidades.calcInterestDetailed(Utilidades.getDeadlineSixMonths(annexBStartDate),
	          ((Model650)screen.getModel()).getData().get(new Integer(Model6502.casilla90.intValue())).toString(),
	          Double.parseDouble(((Model650)screen.getModel()).getData().get(new Integer(Model6502.casilla280.intValue())).toString()));	      
	      if (interest < 0) interest = 0;
	      
	      String s = Utilidades.formatTwoDecimals(interest); 
	      String val1 = s.substring(0, s.indexOf("."));
	      String val2 = s.substring(s.indexOf(".")+1, s.length());
	      this.lateInterestInt.setText(val1);
	      this.lateInterestDec.setText(val2);
	    }
	    else {
	    	MessageDialog md = new MessageDialog(this.getShell());
	    	    md.show(Utilidades.getMessage(Utilidades.getLanguage(),"atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.316"), 1);
	    }
   }

}
