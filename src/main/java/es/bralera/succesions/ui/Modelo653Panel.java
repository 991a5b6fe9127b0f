/*
 * Builds the three-tab SWT editor for model 653 (general data, usufruct data, liquidation) and
 * moves values between its form widgets and a Model whose data is a Hashtable keyed by Integer box
 * numbers. saveToModel gathers every form into one fresh table, adds liquidation amounts only when
 * their integer part is filled, stamps today's date under key 90 and runs the tax calculator,
 * while loadFromModel hands that same table back to each form. widgetSelected keeps the user on
 * the first tab until a full-length valid date and a locator exist, and enables or clears the
 * deduction checkbox from the relationship code, the second bare-ownership check and the 2016 date
 * rule. validate joins each form's errors with a check that the two NIFs differ, and release fills
 * empty surcharge and interest boxes before saving.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.forms.FormContainer;
import es.bralera.succesions.forms.LiquidacionUSPanel;
import es.bralera.succesions.forms.UsufructuarioContainer;
import es.bralera.succesions.forms.UsufructuarioPage;
import es.bralera.succesions.pdf.mod653.Mod653PdfGenerator;
import es.bralera.succesions.tax.SuccessionTaxCalculator;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * One instance is both the ModelTabs implementation for model 653 and the SelectionListener of its
 * own tab folder, so tab changes and events from the pages' widgets all arrive in widgetSelected.
 */
public class Modelo653Panel extends ModelTabs implements SelectionListener {
    
    //Modelo que maneja el panel
    private Model model = null;
    
    private static final Logger log = Logger.getLogger(Modelo653Panel.class);
    private AppConfig appConfig = AppConfig.getInstance();
    
    //Paneles de las pestanias
    private UsufructuarioPage datosGeneralesPanel = null;
    /**
     * Holds the owner form, the usufructuary form and the base form that saveToModel, validate and
     * widgetSelected read; its baseForm's second bare-ownership check drives which liquidation
     * group gets cleared.
     */
    private UsufructuarioContainer usufructoPanel = null;
    /**
     * Its form field is the LiquidacionUSPanel whose integer and decimal text pairs become boxes
     * 75 to 85 in saveToModel.
     */
    private FormContainer liquidacionPanel = null;
    
    //Contenedor de las pestanias
    private TabFolder tabFolder = null;
    
    //Datos de las pestanias
    private Hashtable datos = new Hashtable();
    
    /**
     * Creates the tabs in a fixed order, so index 0 is always the general data tab that
     * widgetSelected falls back to; each page sits in its own vertically scrolling
     * ScrolledComposite sized to size.
     */
    public Modelo653Panel(TabFolder _tabFolder, Rectangle size, String language) {
        super();
        this.tabFolder = _tabFolder;
        
        // Starts from an empty data table with code 653; its version comes from the app.version
        // property, so a model loaded later through setModel keeps whatever version it carries.
        this.model = new Model("653", "", new Hashtable());
        this.model.setVersion(AppConfig.getProperty("app.version"));
        
        TabItem tabItem1 = new TabItem(tabFolder, SWT.NULL);
        // The label is padded on both sides with the TAB_SPACES entry picked by getDataModelBits;
        // widgetSelected trims the selected tab's text before comparing it with a label, so the
        // padding must be removable by trim().
        tabItem1.setText(LayoutConstants.TAB_SPACES[Utilidades.getDataModelBits()]+ Utilidades.getMessage(language,"pestaña.datosgenerales")+ LayoutConstants.TAB_SPACES[Utilidades.getDataModelBits()]);
        ScrolledComposite scrolledComposite0 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        scrolledComposite0.setBounds(size);
        
        // The page receives this panel as its second argument, which is how it reaches this
        // object.
        datosGeneralesPanel = new UsufructuarioPage(scrolledComposite0, this);
        scrolledComposite0.setContent(datosGeneralesPanel);
        tabItem1.setControl(scrolledComposite0);
        
        TabItem tabItem2 = new TabItem(tabFolder, SWT.NULL);
        tabItem2.setText(LayoutConstants.TAB_SPACES[Utilidades.getDataModelBits()]+ Utilidades.getMessage(language,"pestaña.datosusufructo") + LayoutConstants.TAB_SPACES[Utilidades.getDataModelBits()]);
        ScrolledComposite scrolledComposite1 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        scrolledComposite1.setBounds(size);
        usufructoPanel = new UsufructuarioContainer(scrolledComposite1, this);
        scrolledComposite1.setContent(usufructoPanel);
        tabItem2.setControl(scrolledComposite1);
        
        TabItem tabItem3 = new TabItem(tabFolder, SWT.NULL);
        tabItem3.setText(LayoutConstants.TAB_SPACES[Utilidades.getDataModelBits()]+ Utilidades.getMessage(language,"pestaña.liquidacion") + LayoutConstants.TAB_SPACES[Utilidades.getDataModelBits()]);
        ScrolledComposite scrolledComposite2 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        scrolledComposite2.setBounds(size);
        // FormContainer is given this panel twice, as its owner and as a second reference it
        // keeps.
        liquidacionPanel = new FormContainer(scrolledComposite2, this, this);
        scrolledComposite2.setContent(liquidacionPanel);
        tabItem3.setControl(scrolledComposite2);
        
        // Registered only after all three tabs exist, so every field widgetSelected touches is
        // already set when the first event arrives.
        tabFolder.addSelectionListener(this);
    }
   
    
    @Override
    public final Model getModel() {
      return this.model;
    }
    
    /**
     * Modifica el modelo
     * @param _model
     */
    @Override
    public final void setModel(Model _model) {
      this.model = _model;
    }
    
    
    @Override
    public final void saveToModel(){
    	
    	// datos is replaced, not merged, on every save; each later putAll overwrites any key an
    	// earlier form already wrote, so the last form in this sequence wins on a clash.
    	datos=datosGeneralesPanel.datos.toHashtable();
        datos.putAll(datosGeneralesPanel.ubicacion.toHashtable());
        datos.putAll(datosGeneralesPanel.observaciones.collect());
        datos.putAll(usufructoPanel.ownerForm.collect());
        datos.putAll(usufructoPanel.usufructuario.getValues());
        datos.putAll(usufructoPanel.baseForm.collectData());
        
        // Each liquidation box is written only when its integer text field is non-empty: with
        // baseEntera "1200" and baseDecimal "50", box 75 gets buildAmount of that pair, but with
        // baseEntera empty box 75 stays absent even if a decimal was typed.
        Hashtable hash1=new Hashtable();
        LiquidacionUSPanel liq=liquidacionPanel.form;
        
        if(!"".equals(liq.baseEntera.getText()))hash1.put(new Integer(75), Utilidades.buildAmount(liq.baseEntera,liq.baseDecimal));
        
        if(!"".equals(liq.valorEntero.getText()))hash1.put(new Integer(76), Utilidades.buildAmount(liq.valorEntero,liq.valorDecimal));
        
        if(!"".equals(liq.reduccionEntera.getText()))hash1.put(new Integer(78), Utilidades.buildAmount(liq.reduccionEntera,liq.reduccionDecimal));
        
        if(!"".equals(liq.cuotaEntera.getText()))hash1.put(new Integer(80), Utilidades.buildAmount(liq.cuotaEntera,liq.cuotaDecimal));
        
        if(!"".equals(liq.coeficienteEntero.getText()))
        	hash1.put(new Integer(81), Utilidades.buildAmount(liq.coeficienteEntero,liq.coeficienteDecimal));
       
        if(!"".equals(liq.interesesEntero.getText()))
        	hash1.put(new Integer(82), Utilidades.buildAmount(liq.interesesEntero,liq.interesesDecimal));
        
        if(!"".equals(liq.recargoEntero.getText()))
        	hash1.put(new Integer(84), Utilidades.buildAmount(liq.recargoEntero,liq.recargoDecimal));
        
        if(!"".equals(liq.demoraEntero.getText()))
             hash1.put(new Integer(85), Utilidades.buildAmount(liq.demoraEntero,liq.demoraDecimal));      
        
        // The deduction checkbox is stored as "V" when ticked and "F" otherwise, so key 9991033 is
        // present after every save.
        if(liq.deduccionCheck.getSelection())hash1.put(new Integer(9991033), "V");
        else hash1.put(new Integer(9991033), "F");
             
      
          datos.putAll(hash1);
         	
    	 // Key 90 is reset to today's date on each save, overwriting any date loaded from a stored
    	 // model.
    	 datos.put(new Integer(90),Utilidades.getTodayDate());
    	
    	// setData must come before calculate, because calculate reads the model's current table
    	// and replaces it with the calculator's result.
    	model.setData(datos);
    	this.calculate();
    }
    
    @Override
    public final Vector validate(){
    	// Errors are collected in tab order, general data first and liquidation last, with the NIF
    	// comparison appended at the end.
    	Vector ret = new Vector();
    	ret = datosGeneralesPanel.datos.validateForm();
        ret.addAll(datosGeneralesPanel.ubicacion.validateForm());
        ret.addAll(datosGeneralesPanel.observaciones.validate());
        ret.addAll(usufructoPanel.ownerForm.validate());
        ret.addAll(usufructoPanel.usufructuario.validate());
        ret.addAll(usufructoPanel.baseForm.validate());
        ret.addAll(liquidacionPanel.form.collectErrors());
        
        Vector errores = new Vector();
        final String code1;
 
        String code2 = "";
        // A null NIF becomes an empty string, so when both NIFs are null or empty they compare
        // equal and error.320 is reported as well.
        if(datosGeneralesPanel.ubicacion.getNif() != null)
 	        code1 = datosGeneralesPanel.ubicacion.getNif();
        else
 	        code1 = "";
 
        if(usufructoPanel.ownerForm.getCausanteNif() != null)
 	        code2 = usufructoPanel.ownerForm.getCausanteNif();
        else
 	        code2 = "";
 
        //Los codigos de ubicacion y de titular no pueden coincidir
        if(code1.equals(code2))
            errores.add(Utilidades.getLabel("error.320"));

        ret.addAll(errores);
        
        return ret;

    }
    
    @Override
    public final void calculate(){
       
    	// A new SuccessionTaxCalculator is built on each call; its output becomes the model's
    	// whole data table.
    	SuccessionTaxCalculator calc = new SuccessionTaxCalculator();
    	model.setData(calc.calculate(model.getData()));
    }
    
    @Override
    public final void loadFromModel() {
        
        // Every form fills itself from the same table returned by getData, in the same form order
        // saveToModel uses.
        datosGeneralesPanel.datos.fillFromHashtable(model.getData());
        datosGeneralesPanel.ubicacion.fillFromHashtable(model.getData());
        datosGeneralesPanel.observaciones.fillFields(model.getData());
        usufructoPanel.ownerForm.fillFields(model.getData());
        usufructoPanel.usufructuario.setValues(model.getData());
        usufructoPanel.baseForm.setData(model.getData());
        liquidacionPanel.form.loadFromData(model.getData());
    }
    
    

	@Override
	public final String exportEmptyXml(boolean esAccesible,  boolean multipleFiles) {
		// Despite its name this produces the PDF from the current model, passing both flags
		// through; any checked exception is wrapped in a RuntimeException.
		Mod653PdfGenerator gen = new Mod653PdfGenerator();
		try{
			return gen.generatePdf(this.model,esAccesible,multipleFiles);
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public final String exportXml(boolean withData, boolean validate, boolean remote) {
		// Returns an empty string whatever the flags are.
		return "";
	}
	/**
	 * Box 81 counts as empty only when it is null or exactly "0.00", in which case the form
	 * computes the installment; a value such as "0.0" counts as filled and is written back under
	 * the same key.
	 */
	public final void refreshLiquidacion(){
		String casilla81=(String) model.getData().get(Model653.casilla81);
		if (("0.00".equals(casilla81)||casilla81==null)) liquidacionPanel.form.calculateInstallment();
		else model.getData().put(Model653.casilla81, casilla81);
	}
    /**
     * TabFolder SelectionListener method. Checks the date
     * before leaving the first tab and updates the
     * deduction check of the liquidation tab.
     */
	public void widgetSelected(SelectionEvent sEvent) {
        // strFecha is filled only when a tab other than the first is selected; otherwise it stays
        // empty for the date rule used further down.
        String strFecha="";
    	if (this.tabFolder.getSelectionIndex() != 0) {
            boolean dateIsValid = false;
            // The date is joined as dia/mes/anio and only strings of exactly 10 characters reach
            // validateDate: "05/03/2014" is checked, while "5/3/2014" (8 characters) is rejected
            // without a call.
            String strDate = this.datosGeneralesPanel.datos.dia.getText()+"/";
            strDate += this.datosGeneralesPanel.datos.mes.getText()+"/";
            strDate += this.datosGeneralesPanel.datos.anio.getText();
            strFecha=strDate;
            if (strDate.length() == 10) {
                try {
                    // validateDate signals an invalid date by throwing, so the empty catch leaves
                    // dateIsValid false.
                    Utilidades.validateDate(strDate, 2);
                    dateIsValid = true;
                } catch (Exception e) {
                }
            }
            
            //If the date is not valid or there is no locator, go to first tab.
            if (!dateIsValid || "".equals(Principal.currentLocator)) {
                tabFolder.setSelection(0);
                MessageDialog msg = new MessageDialog(tabFolder.getShell());
                msg.show(Utilidades.getMessage(Utilidades.getLanguage(),"atencion"),
                        Utilidades.getMessage(Utilidades.getLanguage(),"error.340"),
                                                          1);
            }
        }
    	 // Any exception in the branches below is printed and shown to the user as error.250 and
    	 // error.300 instead of propagating out of the listener.
    	 try{
    	 // When the second bare-ownership check becomes ticked, only the first liquidation group
    	 // is cleared and the method returns before any deduction logic runs.
    	 if(sEvent.getSource()==usufructoPanel.baseForm.segundoNpCheck &&
    		usufructoPanel.baseForm.segundoNpCheck.getSelection()){
    		   liquidacionPanel.form.clearFirstGroup();
    		   return;
    	   }
    	   else if(sEvent.getSource()==usufructoPanel.baseForm.segundoNpCheck &&
    			  !usufructoPanel.baseForm.segundoNpCheck.getSelection()){
    		 // When that check is unticked, the second group is cleared and the deduction checkbox
    		 // is re-evaluated from the relationship code.
    		 liquidacionPanel.form.clearSecondGroup();
               int comunidad = 0;
    		   try{
                   // A combo code that does not parse becomes 100, which lies outside 1..7 and so
                   // always disables the deduction; code "3" enables and ticks it unless
                   // isMarkedAfter2016 holds, while "8" clears and disables it.
                   comunidad = Integer.parseInt(Utilidades.getComboCode(datosGeneralesPanel.ubicacion.parentesco,datosGeneralesPanel.ubicacion.parentesco.getSelectionIndex()));
    		   }catch(NumberFormatException e){
                   comunidad = 100;
               }
    		   if(comunidad >0 && comunidad <=7 && !isMarkedAfter2016(strFecha)){
     			   liquidacionPanel.form.deduccionCheck.setEnabled(true);
     			   liquidacionPanel.form.deduccionCheck.setSelection(true);   
     		   }
     		   else{
     			   liquidacionPanel.form.deduccionCheck.setSelection(false);
     			   liquidacionPanel.form.deduccionCheck.setEnabled(false);
     		   }
    		   
    	   }
    	   else if(sEvent.getSource()==datosGeneralesPanel.ubicacion.parentesco){
               int comunidad = 0;
    		   try{
                   comunidad = Integer.parseInt(Utilidades.getComboCode(datosGeneralesPanel.ubicacion.parentesco,datosGeneralesPanel.ubicacion.parentesco.getSelectionIndex()));
    		   }catch(NumberFormatException e){
                   comunidad = 100;
               }
    		   // Same rule as above, but the second bare-ownership check must also be unticked,
    		   // since that branch never reaches here.
    		   if(comunidad >0 && comunidad <=7 && !usufructoPanel.baseForm.segundoNpCheck.getSelection() && !isMarkedAfter2016(strFecha)){
    			   liquidacionPanel.form.deduccionCheck.setEnabled(true);
    			   liquidacionPanel.form.deduccionCheck.setSelection(true);
    			   
    		   }
    		   else{
    			   liquidacionPanel.form.deduccionCheck.setSelection(false);
    			   liquidacionPanel.form.deduccionCheck.setEnabled(false);
    		   }
    		    
    	   }
    	   else if(sEvent.getSource()==liquidacionPanel.form.resetButton){
               int comunidad = 0;
    		   try{
                 comunidad = Integer.parseInt(Utilidades.getComboCode(datosGeneralesPanel.ubicacion.parentesco,datosGeneralesPanel.ubicacion.parentesco.getSelectionIndex()));
    		   }catch(NumberFormatException e){
                   comunidad = 100;
               }
    		   
    		   // After a reset the checkbox is left enabled but unticked when the relationship
    		   // rule allows it, so the user has to tick it again.
    		   if(comunidad > 0 && comunidad <=7 && !usufructoPanel.baseForm.segundoNpCheck.getSelection() && !isMarkedAfter2016(strFecha)){
    			   liquidacionPanel.form.deduccionCheck.setEnabled(true);
    			   liquidacionPanel.form.deduccionCheck.setSelection(false);
    			   
    		   }
    		   else{
    			   liquidacionPanel.form.deduccionCheck.setSelection(false);
    			   liquidacionPanel.form.deduccionCheck.setEnabled(false);

    		   }    	
    	   }	
    	   else if(tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.liquidacion"))){
    		   
              	liquidacionPanel.form.hideResult();
               	// Condicion para deshabilitar la deduccion por sucesor a partir de 2016
               	if (isMarkedAfter2016(strFecha)){
               		liquidacionPanel.form.deduccionCheck.setEnabled(false);
               		liquidacionPanel.form.deduccionCheck.setSelection(false);
               	}else{
               		liquidacionPanel.form.deduccionCheck.setEnabled(true);
               	}
               	
    	   }
    	 
    	}catch (Exception e) {
            e.printStackTrace();
            MessageDialog msg = new MessageDialog(usufructoPanel.ownerForm.getShell());
            msg.show(Utilidades.getMessage(Utilidades.getLanguage(),"error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(),"error.300"),
                                                      2);
        }
    }
    /**
     * Returns true only when the owner form's primary-origin radio exists and is selected, the
     * date parses to a non-null Calendar and that date is not before 01/01/2016: "01/01/2016"
     * counts, "31/12/2015" does not; the null checks make it return false when the owner form or
     * radio is missing.
     */
    private boolean isMarkedAfter2016(String fecha){
    	boolean ret = false;
    	boolean marcado = false;
    	if (usufructoPanel != null && usufructoPanel.ownerForm != null && usufructoPanel.ownerForm.primaryOriginRadio != null){
    		marcado = usufructoPanel.ownerForm.primaryOriginRadio.getSelection();
    	}
    	Calendar cal, limit;
    	cal = Utilidades.parseCalendar(fecha);
    	limit = Utilidades.parseCalendar("01/01/2016");
    	//evaluar si la fecha esta marcada despues de 01/01/2016
    	if (cal != null && !cal.before(limit) && marcado){
    		ret = true;
    	}
    	return ret;
    }
    /**
     * Default selection, such as pressing Enter, triggers nothing.
     */
    public void widgetDefaultSelected(SelectionEvent sEvent) {
    }
    
    
    
    /**
     * Obtiene la fecha introducida en la primera pestaña
     */
    public final String getFechaKey() {
        // Joins the same three fields as widgetSelected without any validation, so empty fields
        // give "//".
        String key = "";
        key = this.datosGeneralesPanel.datos.dia.getText()+"/";
        key += this.datosGeneralesPanel.datos.mes.getText()+"/";
        key += this.datosGeneralesPanel.datos.anio.getText();
        return key;
    }
    
    
    /**
     * Disable all tabs.
     */
    @Override
    public final void disableTabs() {
        // Only the three page containers are disabled; the tab folder itself stays selectable.
        log.debug("Deshabilita pestañas modelo 653");
        this.datosGeneralesPanel.setEnabled(false);
        this.usufructoPanel.setEnabled(false);
        this.liquidacionPanel.setEnabled(false);
    }

    /**
     * Enable all tabs.
     */
    @Override
    public final void enableTabs() {
        log.debug("Habilita pestañas modelo 653");
        this.datosGeneralesPanel.setEnabled(true);
        this.usufructoPanel.setEnabled(true);
        this.liquidacionPanel.setEnabled(true);
    }

    /**
     * Recalculates the empty amounts and saves the model.
     */
    @Override
    public final void release() {
    	// A box counts as empty when it is null or exactly "0.00"; an empty one is recomputed by
    	// the liquidation form, box 85 first and then 84, while a filled one is written back
    	// unchanged.
    	String casilla84 = (String) model.getData().get(Model653.casilla84);
    	String casilla85 = (String) model.getData().get(Model653.casilla85);
    	
    	boolean hasAmount84 = (!("0.00".equals(casilla84)) && casilla84 != null);
  	  	boolean hasAmount85 = (!("0.00".equals(casilla85)) && casilla85 != null);
 	  	
    	if (!hasAmount85){
    		liquidacionPanel.form.calculateAmountAlt();
  		} else {
  			model.getData().put(Model653.casilla85, casilla85);
  		}
    	if (!hasAmount84){
    		liquidacionPanel.form.calculateAmount();
  		} else {
  			model.getData().put(Model653.casilla84, casilla84);
  		}
	  	
	  	// saveToModel rebuilds the table from the widgets and already ends with calculate, so the
	  	// calculator runs a second time on its own output here.
	  	this.saveToModel();
	  	this.calculate();
    }
}
