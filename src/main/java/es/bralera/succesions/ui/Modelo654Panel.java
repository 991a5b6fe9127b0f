/*
 * Builds the five-tab SWT editor for model 654 (declarant, declaration, asset split, deduction
 * split, liquidation), which works against a Model660 and a SimplifiedIndividualPanel supplied by
 * the caller. saveToModel merges the declarant, liquidation and declaration forms into the
 * Model654 data and copies the deduction list. While automatic last-split mode is on in the
 * Model660, it also recomputes each asset's calculated value from its value, a reduction rate and
 * its share, then runs TaxCalculator with the listener's Model660. Tab changes reload or bind the
 * panel being shown, and a relationship change writes V/F flags under keys 9991033 and 9991034
 * before rebinding the liquidation panel.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.calculation.TaxCalculator;
import es.bralera.succesions.model654.bienes.BienesPanel;
import es.bralera.succesions.model654.bienes.DeductionsComposite;
import es.bralera.succesions.model654.bienes.DeductionsTab;
import es.bralera.succesions.model654.bienes.DocumentPanel;
import es.bralera.succesions.model654.bienes.RepartoPanel2;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model654.pdf.Model654Report;
import es.bralera.succesions.model660.beans.Model660;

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
 * Pestañas del modelo 654.
 */
public class Modelo654Panel extends ModelTabs implements SelectionListener {

    /**
     * The Model660 given at construction; saveToModel reads its flags and date and may switch off
     * its automatic last-split flag.
     */
    private Model660 model660 = null;
    /**
     * The model this panel edits; getModel and setModel expose it as a plain Model.
     */
    private Model654 model654 = null;
    
    
    private static final Logger log = Logger.getLogger(Modelo654Panel.class);
    
    //Contenedor de las pestanias
    private TabFolder tabFolder = null;
    //Fichero de configuracion
    private AppConfig appConfig = AppConfig.getInstance();
    //Panel simplificado
    private SimplifiedIndividualPanel listener = null;
    
    //Paneles de las pestanias
    /* Declarante */
    public RepartoPanel2 declarantePanel = null;
    
    /* Declaracion */
    public DocumentPanel declaracionPanel = null;
    
    /* Reparto de bienes */
    public BienesPanel repartoBienesPanel = null;
    
    /* Reparto de deducciones */
    public DeductionsComposite repartoDeduccionesPanel = null;
    
    /* Liquidacion final */
    public  DeductionsTab liquidacionPanel = null;
    
    //Datos de las pestanias
    private Hashtable datos = new Hashtable();

    /**
     * Creates all tabs with an empty model 654.
     */
    public Modelo654Panel(TabFolder _tabFolder, Rectangle size,
                          String language, Model660 _model660,
                          boolean acumulacion, SimplifiedIndividualPanel _listener) {
        // Passing null for the model makes the main constructor create an empty Model654.
        this(_tabFolder, size, language, _model660, null, acumulacion,_listener);
    }

    /**
     * Creates all tabs. If _model654 is null an empty model is created.
     */
    public Modelo654Panel(TabFolder _tabFolder, Rectangle size,
                          String language, Model660 _model660, Model654 _model654, 
                          boolean acumulacion, SimplifiedIndividualPanel _listener) {
        super();
        Rectangle rect = new Rectangle(0,0,732,382);
        this.tabFolder = _tabFolder;
        this.model660 = _model660;
        this.listener = _listener;
        // The small font is set on the folder before any tab is added.
        this.tabFolder.setFont(Utilidades.getSmallFont(SWT.NONE));
        
        // A supplied model is used as is, while null gives a new model with code 654 and an empty
        // data table.
        if (_model654 == null) {
            this.model654 = new Model654("654", "", new Hashtable());
        } else {
            this.model654 = _model654;
        }

        // The version is overwritten from app.version even for a model passed in by the caller.
        this.model654.setVersion(AppConfig.getProperty("app.version"));
        
        
        // Pestanya 'Declarante'
        TabItem tabItem1 = new TabItem(_tabFolder, SWT.NULL);
        // Labels are padded with single spaces, which widgetSelected removes with trim() before
        // comparing them with getLabel.
        tabItem1.setText(" " + Utilidades.getMessage(language,"pestaña.declarante") + " ");
        ScrolledComposite scrolledComposite0 = new ScrolledComposite(_tabFolder, SWT.V_SCROLL);
        scrolledComposite0.setBounds(size);
        // The declarant page receives the Model660 rather than this panel.
        this.declarantePanel = new RepartoPanel2(scrolledComposite0, _model660);
        // The relation combo reaches widgetSelected below, which sets the liquidation flags.
        this.declarantePanel.content.relationship.addSelectionListener(this);
        tabItem1.setControl(scrolledComposite0);
        
    	// Pestanya 'Declaracion'
        TabItem tabItem2 = new TabItem(_tabFolder, SWT.NULL);
        tabItem2.setText(" " + Utilidades.getMessage(language,"pestaña.declaracion") + " ");
        ScrolledComposite scrolledComposite1 = new ScrolledComposite(_tabFolder, SWT.V_SCROLL);
        scrolledComposite1.setBounds(size);
        // The declaration, asset and liquidation pages get both this panel and the simplified
        // panel.
        this.declaracionPanel = new DocumentPanel(scrolledComposite1, this, _listener);
        tabItem2.setControl(scrolledComposite1);
        
    	// Pestanya 'Reparto de Bienes'
        TabItem tabItem3 = new TabItem(_tabFolder, SWT.NULL);
        tabItem3.setText(" " + Utilidades.getMessage(language,"pestaña.repartoBienes") + " ");
        ScrolledComposite scrolledComposite2 = new ScrolledComposite(_tabFolder, SWT.V_SCROLL);
        scrolledComposite2.setBounds(size);
        this.repartoBienesPanel = new BienesPanel(scrolledComposite2, this, _listener);
        tabItem3.setControl(scrolledComposite2);

        // Pestanya 'Reparto deducciones'
        TabItem tabItem4 = new TabItem(_tabFolder, SWT.NULL);
        tabItem4.setText(" " + Utilidades.getMessage(language,"pestaña.repartoDeducciones") + " ");
        // This local ScrolledComposite has the same name as the field, so the assignment below
        // needs this. to reach the field rather than the local.
        ScrolledComposite repartoDeduccionesPanel = new ScrolledComposite(_tabFolder, SWT.V_SCROLL);
        repartoDeduccionesPanel.setBounds(size);
        this.repartoDeduccionesPanel = new DeductionsComposite(repartoDeduccionesPanel, _model660, this);
        tabItem4.setControl(repartoDeduccionesPanel);


        TabItem tabItem5 = new TabItem(_tabFolder, SWT.NULL);
        tabItem5.setText(" " + Utilidades.getMessage(language,"pestaña.liquidacion") + " ");
        ScrolledComposite scrolledComposite3 = new ScrolledComposite(_tabFolder, SWT.V_SCROLL);
        scrolledComposite3.setBounds(size);
        // acumulacion is only passed on to the liquidation tab.
        this.liquidacionPanel = new DeductionsTab(scrolledComposite3, this, acumulacion, _listener);
        tabItem5.setControl(scrolledComposite3);
        
        // The folder listener is added after all five tabs exist, so widgetSelected finds every
        // page field set.
        _tabFolder.addSelectionListener(this);
    }
    
    
    /**
     * Obtiene el modelo
     * @return Model654
     */
    @Override
    public final Model getModel() {
        return this.model654;
    }
    
    /**
     * Obtiene el modelo
     * @return Model660
     */
    public final Model getModel660() {
        return this.model660;
    }
    
    /**
     * Modifica el modelo
     * @param _model
     */
    @Override
    public final void setModel(Model _model) {
        // Anything other than a Model654 causes a ClassCastException here.
        this.model654 = (Model654)_model;
    }

    /**
     * Método encargado de guardar en el modelo todos los datos introducidos
     * en las pestañas.
     */
    @Override
    public final void saveToModel() {
    	// datos is replaced on each save, and a key written by a later form overwrites the same
    	// key from an earlier one.
    	this.datos = this.declarantePanel.content.getFormData();
    	this.datos.putAll(this.liquidacionPanel.panel.collectData());
    	this.datos.putAll(this.declaracionPanel.panel.getValues());
        this.model654.setData(this.datos);
        // The model's deductions are replaced by the list currently held by the deductions panel.
        this.model654.setDeducciones(this.repartoDeduccionesPanel.deductions);
        // The asset list is updated in place and set back on the model after the loop.
        Vector vector = model654.getBienes();
        for(int i = 0; i < vector.size(); i++){
        	DadesBe654 bien = (DadesBe654) vector.get(i);
           	// When automatic mode and the manual-split warning are both on, automatic mode is
           	// switched off once and the simplified panel gets the updated Model660; from then on
           	// the automatic branch is skipped for this and every later asset.
           	if (this.model660.repartoUltimoAutomatico && this.model660.avisoUltimoManual) {
    			this.model660.repartoUltimoAutomatico = false;
    			this.listener.setModel(model660);
    		}
        	if(this.model660.repartoUltimoAutomatico){
        		// Key 20 must hold an integer string and key 2 of the Model660 must be present,
        		// otherwise the exception stops saveToModel before the calculation.
        		int relacion = Integer.parseInt(this.model654.getData().get(new Integer(20)).toString());
        		String fecha_devengo = this.model660.getData().get(new Integer(2)).toString();
        		int difAnos = 0;
        		// Only relationship code 5 with a date under key 19 yields a year difference,
        		// computed from that date to the Model660 date under key 2.
        		if(relacion== 5 && this.model654.getData().get(new Integer(19)) != null){
        			String fecha_adopcion = this.model654.getData().get(new Integer(19)).toString();
        			difAnos =Utilidades.dateDiffYears(fecha_adopcion, fecha_devengo);
        		}
        		// If no difference was found, a non-zero value under key 9991039 of the simplified
        		// panel's Model660 is used as the year count instead.
        		if (difAnos == 0 && ((Model660) this.listener.getModel()).getData().get(new Integer(9991039)) != null && 
        				Integer.parseInt(((Model660) this.listener.getModel()).getData().get(new Integer(9991039)).toString()) != 0){
        			difAnos = Integer.parseInt(((Model660) this.listener.getModel()).getData().get(new Integer(9991039)).toString());
        		}
        		// The rate is returned as a numeric string built from the asset's acquisition key,
        		// life flag, the year count and the asset's own years.
        		String audit = Utilidades.getReductionRate(bien.getClauAdquisicio(), bien.isVitalici(), difAnos,bien.getAnys());
        		double result;
        		// With a percentage the share is value × rate × percentage / 100, e.g. 1000 × 0.95
        		// × 50 / 100 = 475.00; without one the fraction is used, e.g. 1000 × 0.95 × 1 / 3
        		// gives 316.67 after formatTwoDecimals.
        		if (!"".equals(bien.getPercentatge())) {
        			result=Double.parseDouble(bien.getValor()) * Double.parseDouble(audit) * Double.parseDouble(bien.getPercentatge()) / 100;
        		} else{
        			double numerador=Double.parseDouble(bien.getFraccionNumerador());
        			double denominavor=Double.parseDouble(bien.getFraccionDenominador());
        			result=Double.parseDouble(bien.getValor()) * Double.parseDouble(audit) * numerador / denominavor;
        		}
        		bien.setValorCalculado(Utilidades.formatTwoDecimals(result));
        	}
        }
    	this.model654.setBienes(vector);
    	this.calculate();
    }
    
    /**
     * Método encargado de validar los datos del formulario
     * @return Vector
     */
    @Override
    public final Vector validate() {
    	// Validation saves first, so it also recalculates and can switch off the Model660
    	// automatic flag before the declaration page reloads from the simplified panel.
    	this.saveToModel();
    	this.declaracionPanel.panel.loadFromPrevious(listener);
    	Vector ret = new Vector();
    	// Only the declarant and declaration pages contribute errors.
    	ret.addAll(this.declarantePanel.content.validate());
    	ret.addAll(this.declaracionPanel.panel.getErrors());
    	return ret;
    }
    
    
    /**
     * Método encargado de calcular textos, liquidaciones y demás datos
     * calculados (tales como totales de sumas de campos anteriores,...)
     *
     */
    @Override
    public final void calculate() {
    	TaxCalculator calc = new TaxCalculator();
    	// The simplified panel's model must be a Model660; the calculator's result replaces the
    	// whole data table.
    	this.model654.setData(calc.calculate((Model660) listener.getModel(), this.model654));
    }

    
    /**
     * Método encargado de cargar al formulario los datos
     * persistentes. Para ello es necesario recuperar la información
     * de los objetos persistentes y aplicarlos a los componentes.
     *
     */
    @Override
    public final void loadFromModel() {
    	// Each page fills itself from the same data table, and the deductions panel gets the
    	// model's list and rebuilds its rows from it.
    	this.declarantePanel.content.setFormData(this.model654.getData());
    	this.liquidacionPanel.panel.applyData(this.model654.getData());
    	this.declaracionPanel.panel.setValues(this.model654.getData());
    	this.repartoDeduccionesPanel.deductions = this.model654.getDeducciones();
    	this.repartoDeduccionesPanel.widgets.fillRows(this.model654.getDeducciones());
    }
    
    
    
    /**
     * Exportación a XML; este modelo no exporta nada aquí.
     */
    @Override
    public final String exportXml(boolean ruta, boolean multipleFiles, boolean tickets) {
    	// Returns an empty string whatever the flags are.
    	return "";
    }
    
    
    /**
     * Exportación a PDF.
     */
    @Override
    public final String exportEmptyXml(boolean ruta,  boolean multipleFiles) {
        // Both arguments are ignored; the report opens the PDF and its return value is passed
        // back.
        Model654Report pdfGen = new Model654Report();
        try {
          return pdfGen.openPdf();
        } catch (Exception e) {
          throw e;
        }
    }


	/**
	 * Events from the relationship combo also come here, so the tab-text checks run on them too,
	 * based on whichever tab is currently shown.
	 */
	public void widgetSelected(SelectionEvent arg0) {
		try{
			if(this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.repartoBienes"))){
				repartoBienesPanel.toolbar.load(this, this.model660);		
			}else if(this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.repartoDeducciones"))){
				repartoDeduccionesPanel.widgets.setHost(this);	
			}else if(this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.liquidacion"))){
				// On the liquidation tab the household goods are recalculated first, then the
				// asset list is reloaded, and only then is the liquidation panel bound, so it sees
				// fresh values.
				listener.assetPanel.ajuar.calcular(listener);	
				repartoBienesPanel.toolbar.load(this, this.model660);		
				liquidacionPanel.panel.bind(this, listener);
				
			}else if(this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.declaracion"))){
				// Opening the declaration tab saves the whole model first, which also
				// recalculates, and then reloads the declaration page from the simplified panel.
				this.saveToModel();
				this.declaracionPanel.panel.loadFromPrevious(this.listener);	
			}
			
			// The flags are written straight into the model data: code 2 sets both keys to "V",
			// code 5 sets 9991033 to "V" and 9991034 to "F", code 9 or index 0 sets both to "F".
			if(arg0.getSource() == declarantePanel.content.relationship){
				 int pres_code;
				 int index = declarantePanel.content.relationship.getSelectionIndex();
         		 if(index != 0){
         			 // A combo code that does not parse throws here and ends in the error dialog
         			 // below, with neither flag changed.
         			 pres_code = Integer.parseInt(Utilidades.getComboCode(declarantePanel.content.relationship,index));
         			 if(pres_code > 0 && pres_code <= 7){
                     	  model654.getData().put(new Integer(9991033),"V");
                       }else{
                     	  model654.getData().put(new Integer(9991033),"F");
                       }
         			 if(pres_code == 1 || pres_code == 2 ){
          					model654.getData().put(new Integer(9991034),"V");
           			 }else{
           					model654.getData().put(new Integer(9991034),"F");
           			 }
         		 }else{
         			 model654.getData().put(new Integer(9991033),"F");
         			 model654.getData().put(new Integer(9991034),"F");
         		 }
         		 // Rebinding makes the liquidation panel pick up the flags just written.
         		 liquidacionPanel.panel.bind(this, listener);
			}
		}catch (Exception e) {
            // Any exception from the branches above is reported as error.250 and error.300 without
            // a stack trace.
            MessageDialog msg = new MessageDialog(tabFolder.getShell());
            msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                     Utilidades.getMessage(Utilidades.getLanguage(),"error.300"),
                     2);
        }
		
	}
	
	
	/**
	 * Default selection triggers nothing.
	 */
	public void widgetDefaultSelected(SelectionEvent arg0) {
		
	}
    
  	/**
     * Disable all tabs.
     */
    @Override
    public final void disableTabs(){
    	// All five pages are disabled; the tab folder itself stays selectable.
    	log.debug("Deshabilita pestañas modelo 654");
        this.declarantePanel.setEnabled(false);
        this.declaracionPanel.setEnabled(false);
        this.repartoBienesPanel.setEnabled(false);
	    this.repartoDeduccionesPanel.setEnabled(false);
	    this.liquidacionPanel.setEnabled(false);
    }

    /**
     * Enable all tabs.
     */
    @Override
    public final void enableTabs(){
    	log.debug("Habilita pestañas modelo 654");
        this.declarantePanel.setEnabled(true);
        this.declaracionPanel.setEnabled(true);
        this.repartoBienesPanel.setEnabled(true);
	    this.repartoDeduccionesPanel.setEnabled(true);
        this.liquidacionPanel.setEnabled(true);
    }

    /**
     * Recalculates the empty amounts and saves the model.
     */
    @Override
    public final void release() {
    	// A box counts as empty when it is null or exactly "0.00"; box 251 is handled before 275,
    	// and each empty box is recomputed by the liquidation panel while a filled one is written
    	// back unchanged.
    	String casilla275 = (String) model654.getData().get(Model6542.casilla275);
    	String casilla251 = (String) model654.getData().get(Model6542.casilla251);

    	boolean hasAmount275 = (!("0.00".equals(casilla275)) && casilla275 != null);
  	  	boolean hasAmount251 = (!("0.00".equals(casilla251)) && casilla251 != null);
 	  	
  	  	if (!hasAmount251){
  	  		liquidacionPanel.panel.calculateInterest();
  	    } else {
  	    	model654.getData().put(Model6542.casilla251, casilla251);
  	    }
  	
  	    if (!hasAmount275){
  	    	liquidacionPanel.panel.calculateLateFee();
  	    } else {
  	    	model654.getData().put(Model6542.casilla275, casilla275);
  	    }
  	  	
		// saveToModel already ends with calculate, so the calculator runs twice here, the second
		// time on its own output.
		this.saveToModel();
		this.calculate();
    }
}
