/*
 * Builds the seven-tab SWT editor for a simplified individual Model660 declaration and keeps that
 * declaration and its Model654 declarant entries consistent. The constructor creates one model,
 * seeds it with an ajuar entry of id 0 and hands it to the tab panels; from then on the model
 * field is the shared state that every method reads and rewrites. Panel values flow into the model
 * in saveToModel and back out in loadFromModel, while the good and deduction methods push single
 * edits into each declarant's share lists. Tab switches drive recalculation and refresh through
 * widgetSelected, and validate checks that every good, debt and ajuar share across declarants adds
 * up. release calls saveToModel and then calculate, in that order.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.model660.calc.Model660Calculator;
import es.bralera.succesions.model660.forms.BienesPanel;
import es.bralera.succesions.model660.forms.DeductionPanel;
import es.bralera.succesions.model660.forms.DeductionsEditor;
import es.bralera.succesions.model660.forms.DebtsPanel;
import es.bralera.succesions.panels.ContentComposite;
import es.bralera.succesions.panels.Model660Composite;
import es.bralera.succesions.panels.PanelContainer;
import es.bralera.succesions.panels.RepartoPanel2;
import es.bralera.succesions.panels.ResumenPanel;
import es.bralera.succesions.pdf.IndividualSummaryPdf;
import es.bralera.succesions.xml.Province;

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
 * Registers itself as the tab folder's selection listener at the end of the constructor, so
 * widgetSelected runs on each tab switch, and implements the ModelTabs save, load, validate,
 * calculate and export operations over a single Model660.
 */
public class SimplifiedIndividualPanel extends ModelTabs implements SelectionListener {

	/**
	 * Working map of numbered fields; saveToModel replaces it with the office section's values,
	 * merges every other panel into it, and then installs it as the model's data.
	 */
	private Hashtable data = new Hashtable();
	/**
	 * The declaration being edited; created in the constructor and passed to the ajuar deduction
	 * panel and the declarants panel. setModel casts any replacement to Model660, so another Model
	 * subtype raises ClassCastException.
	 */
	public Model660 model = null;
	private AppConfig appConfig = AppConfig.getInstance();
    private TabFolder tabFolder = null;
    /**
     * Assigned only by exportXml, when field names are requested, from the model's Model661 copy.
     */
    private Model661 model661 = null;
	
	private static final Logger logger = Logger.getLogger(SimplifiedIndividualPanel.class);
	
	/**
	 * Tab panels, one per tab; each is wrapped in its own vertically scrolling ScrolledComposite
	 * and read or written by saveToModel, loadFromModel and validate.
	 */
	private PanelContainer generalDataPanel = null;
	public Model660Composite declarationDataPanel = null;
	private BienesPanel goodsPanel = null;
	public RepartoPanel2 declarantsPanel = null;
	public DeductionPanel assetPanel = null;
	private DeductionsEditor debtsPanel = null;
	private ContentComposite summaryPanel = null;
	
	public SimplifiedIndividualPanel(TabFolder tabFolder, Rectangle panelSize, String currentLanguage) {
		
		this.tabFolder = tabFolder;
		// Applies the small font to the whole folder, so every tab label created below uses it.
		this.tabFolder.setFont(Utilidades.getSmallFont(SWT.NONE));
		
		// New empty declaration with its own empty field map; the app.version property is stamped
		// on it at once.
		model = new Model660("SimplificadaIndividual", "", new Hashtable()); 
		model.setVersion(AppConfig.getProperty("app.version"));
		
		// Seeds the ajuar as an already calculated entry with id 0, type "I" and a value of zero;
		// findInconsistentGoods reports ajuar share problems under that same id 0, and entries of
		// type "I" in the declarants' goods lists are later refreshed from this ajuar's total.
		DadesBeAjuar dadesAjuar = new DadesBeAjuar();
		dadesAjuar.setCalculado(true);
		dadesAjuar.setId(0);
		dadesAjuar.setTipus("I");
		dadesAjuar.setValorCalculado(Utilidades.formatTwoDecimals(0.00));
		model.setAjuar(dadesAjuar);
		
		TabItem item = new TabItem(tabFolder, SWT.NONE);
		// Label is the localized text padded on both sides with TAB_PADDING for the current data
		// model bits. widgetSelected finds tabs by comparing the trimmed label with
		// Utilidades.getLabel, so that match holds only while the padding trims away and getLabel
		// yields the same text as getMessage for currentLanguage.
		item.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.datosgenerales") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		// Vertical scrolling only; each tab gets a scroller sized to panelSize, with the panel set
		// as its content and the scroller as the tab's control.
		ScrolledComposite sc = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		sc.setBounds(panelSize);
		
		generalDataPanel = new PanelContainer(sc);
		
		sc.setContent(generalDataPanel);
		
		item.setControl(sc);
					
		TabItem item2 = new TabItem(tabFolder, SWT.NONE);
		item2.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.datosdeclaracion") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		ScrolledComposite sc2 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		sc2.setBounds(panelSize);
		
		declarationDataPanel = new Model660Composite(sc2);
		
		sc2.setContent(declarationDataPanel);
		
		item2.setControl(sc2);
		
		TabItem item3 = new TabItem(tabFolder, SWT.NONE);
		item3.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.bienes") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		ScrolledComposite sc3 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		sc3.setBounds(panelSize);
		
		// The goods panel receives this instance, which exposes the public addGoodFromN,
		// updateGood, removeGood and removeGoodFromN methods that change the declarants' goods
		// lists.
		goodsPanel = new BienesPanel(sc3, "", this);
		
		sc3.setContent(goodsPanel);		
		item3.setControl(sc3);
		
		TabItem item6 = new TabItem(tabFolder, SWT.NONE);
		item6.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.ajuar") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		ScrolledComposite sc6 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		sc6.setBounds(panelSize);
		
		// The ajuar tab works on the model and its field map; its ajuar section's calcular(this)
		// is called after any change that can alter the ajuar total.
		assetPanel = new DeductionPanel(sc6, model.getData(), model);			
		
		sc6.setContent(assetPanel);		
		item6.setControl(sc6);
		
		TabItem item4 = new TabItem(tabFolder, SWT.NONE);
		item4.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.deudas") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		ScrolledComposite sc4 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		sc4.setBounds(panelSize);
		// The debts editor also receives this instance; its deductions list becomes the model's
		// debts in saveToModel.
		debtsPanel = new DeductionsEditor(sc4, this);
		sc4.setContent(debtsPanel);		
		item4.setControl(sc4);
		
		TabItem item5 = new TabItem(tabFolder, SWT.NONE);
		item5.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.declarantes") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		ScrolledComposite sc5 = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		sc5.setBounds(panelSize);
		
		// The declarants panel gets the model and this editor; its getDeclarantes list is what
		// saveToModel processes and finally installs as the model's declarants.
		declarantsPanel = new RepartoPanel2(sc5, model, this);
		
		sc5.setContent(declarantsPanel);
		
		item5.setControl(sc5);
		
		TabItem itemResumen = new TabItem(tabFolder, SWT.NONE);
		itemResumen.setText(LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()] + Utilidades.getMessage(currentLanguage, "pestaña.resumen") + LayoutConstants.TAB_PADDING[Utilidades.getDataModelBits()]);
		
		ScrolledComposite scResumen = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
		scResumen.setBounds(panelSize);
		
		summaryPanel = new ContentComposite(scResumen);
		
		scResumen.setContent(summaryPanel);
		
		itemResumen.setControl(scResumen);
		
		// Added only after every tab and panel exists, because widgetSelected reads several of
		// them on the first switch.
		tabFolder.addSelectionListener(this);
	} 

	@Override
	public final Model getModel() {
		return this.model;			
	}
	
	@Override
	public final void setModel(Model model) {
		// Unchecked cast: passing anything other than a Model660 fails here with
		// ClassCastException.
		this.model = (Model660) model;		
	}
	
	@Override
	public final void saveToModel() {
		// Merge order matters: each putAll overwrites earlier keys, so on a duplicate key the
		// later panel wins, from office values first through to the debts list last.
		this.data = generalDataPanel.oficina.getValues();
		this.data.putAll(generalDataPanel.beneficiarios.getData());
		this.data.putAll(generalDataPanel.ajuar.getData());
		this.data.putAll(declarationDataPanel.panel.getData());
		this.data.putAll(goodsPanel.controls.collectData());
		this.data.putAll(assetPanel.ajuar.getDatos());
		this.data.putAll(debtsPanel.listPanel.collectValues());
        // Key 90 is rewritten with today's date on every save.
        this.data.put(new Integer(90), Utilidades.getTodayDate());
		
        String codigoNotario = "";
        String fechaDefuncion = "";
        // The key 2 date is read from the model's current data, not from the map being built;
        // widgetSelected stores it there when the declarants tab is opened.
        if (model.getData().get(new Integer(2)) != null) {
            fechaDefuncion = model.getData().get(new Integer(2)).toString();
        }
        int tipoParentesco = 0;
        
        Vector declarantes = this.declarantsPanel.getDeclarantes();
        
        // Share recalculation runs only when the model's automatic last-share flag is set and the
        // panel returns a declarant list.
        if (declarantes != null && model.repartoUltimoAutomatico) {
        	
        	boolean encontrado = false;
            int webito = 0;
            // Scans declarants in order and stops at the first whose key 20 parses to 5; its key
            // 19 value, or "//" when absent, is compared with the key 2 date by dateDiffYears, and
            // the resulting whole years are stored under key 9991039 as text. If no declarant
            // matches, key 9991039 stays absent and the share loops below change nothing.
            while (!encontrado && webito < declarantes.size()) {
                Model654 ud1 = (Model654) declarantes.get(webito);
                if (ud1.getData().get(new Integer(20)) != null) {
                    tipoParentesco = Integer.parseInt(ud1.getData().get(new Integer(20)).toString());
                }
                if (tipoParentesco == 5) {
                    codigoNotario = "//";
                    if (ud1.getData().get(new Integer(19)) != null) {
                        codigoNotario = ud1.getData().get(new Integer(19)).toString();
                    }
                    String antok = Integer.toString(Utilidades.dateDiffYears(codigoNotario, fechaDefuncion));
                    this.data.put(new Integer(9991039), antok);
                    encontrado = true;
                } else {
                    webito++;
                }
            }
            
            // For each declarant, each good and then each deduction whose acquisition key is
            // non-empty gets a new computed value. With a percentage it is value × percentage ×
            // rate / 100, otherwise value × numerator × rate / denominator; for value 1000,
            // percentage 50 and rate 1 that is 500.00, and with a 1/3 fraction 333.33. Entries
            // with an empty key keep their previous computed value.
            for (int i = 0; i < declarantes.size(); i++) {
                Model654 d = (Model654) declarantes.get(i);
                
                Vector bienes = d.getBienes();
            
                for (int j = 0; j < bienes.size(); j++ ) {
                	DadesBe654 b = (DadesBe654)  bienes.get(j);
                	
	                if (this.data.get(new Integer(9991039)) != null) {
	                    int edad = Integer.parseInt(this.data.get(new Integer(9991039)).toString());
	                    // The reduction rate comes from the acquisition key, the life-interest
	                    // flag, the years under key 9991039 and the entry's own years, and must
	                    // parse as a double.
	                    double percentatgeAdquisicio = Double.parseDouble(Utilidades.getReductionRate(b.getClauAdquisicio(), b.isVitalici(), edad, b.getAnys()));
	                    
	                    double valor = Double.parseDouble(b.getValor());
	                    double calculado = 0;
	                    
	                    if (!"".equals(b.getClauAdquisicio())) {
		                    if (!"".equals(b.getPercentatge())) {
		                        calculado = valor * Double.parseDouble(b.getPercentatge()) * percentatgeAdquisicio / 100;
		                    } else {
		                        calculado = valor * Double.parseDouble(b.getFraccionNumerador()) * percentatgeAdquisicio / Double.parseDouble(b.getFraccionDenominador());
		                    }
		                    b.setValorCalculado(Utilidades.formatTwoDecimals(calculado));
	                    }
	                }   
	                // Written back even when nothing was recomputed.
	                bienes.set(j, b);
            	}
                d.setBienes(bienes);

                Vector deducciones = d.getDeducciones();
                for (int j = 0; j < deducciones.size(); j++ ) {
                	DadesDeduccio654 b = (DadesDeduccio654) deducciones.get(j);
                	
	                if (this.data.get(new Integer(9991039)) != null) {
	                    int edad = Integer.parseInt(this.data.get(new Integer(9991039)).toString());
	                    double percentatgeAdquisicio = Double.parseDouble(Utilidades.getReductionRate(b.getClauAdquisicio(), b.isVitalici(), edad, b.getAnys()));
	                    
	                    double valor = Double.parseDouble(b.getValor());
	                    double calculado = 0;
	                    
	                    if (!"".equals(b.getClauAdquisicio())) {
		                    if (!"".equals(b.getPercentatge())) {
		                        calculado = valor * Double.parseDouble(b.getPercentatge()) * percentatgeAdquisicio / 100;
		                    } else {
		                        calculado = valor * Double.parseDouble(b.getFraccionNumerador()) * percentatgeAdquisicio / Double.parseDouble(b.getFraccionDenominador());
		                    }
		                    b.setValorCalculado(Utilidades.formatTwoDecimals(calculado));
		                    // Unlike the goods loop, a deduction is written back only when its
		                    // value was recomputed.
		                    deducciones.set(j, b);
	                    }
	                }   
                }
                d.setDeducciones(deducciones);
                
                // Writes by index into the model's own declarant list, so that list must be at
                // least as long as, and in the same order as, the panel's list.
                model.getDeclarantes().set(i, d);
            }
            
            this.setModel(model);
        }
        
        // The collected map, including key 9991039 when it was computed, replaces the model data;
        // goods and debts come from the panels' lists.
        model.setData(this.data);
        model.setBens(this.goodsPanel.items);
        model.setDeutes(this.debtsPanel.deductions);
        
		// Runs after setData so copyDataToDeclarant reads the freshly collected map; each
		// declarant receives the shared fields before the panel's list replaces the model's
		// declarants.
		Vector dec = this.declarantsPanel.getDeclarantes();
		for (int i = 0; i < dec.size(); i++) {
			Model654 m654 = (Model654) dec.get(i);
			dec.set(i, copyDataToDeclarant(this.model, m654));
		}
		
		this.model.setDeclarantes(dec);
	}
	
	@Override
	public final Vector validate() {
		Vector errors = new Vector();

		// The office section's error list becomes the accumulator, and each later check appends to
		// it.
		errors = this.generalDataPanel.oficina.validate();
		errors.addAll(this.generalDataPanel.beneficiarios.validate());
		errors.addAll(this.generalDataPanel.ajuar.validate());
		errors.addAll(this.declarationDataPanel.panel.validate());
		errors.addAll(this.goodsPanel.controls.validate());
		// Debt-list errors come from a static DebtsPanel call, not from this editor's debts panel.
		errors.addAll(DebtsPanel.emptyDebtList());
		errors.addAll(this.assetPanel.ajuar.validar());
		
		// Sin declarantes, error; con declarantes, el reparto de bienes y deudas debe cuadrar
        if (this.model.getDeclarantes().size() == 0) {
        	errors.add(Utilidades.getLabel("error.295"));
        } else {
			// Goods and debts are checked for consistent sharing only when they exist; with no
			// goods the ajuar check inside findInconsistentGoods does not run either. Each check
			// adds at most one message whatever the number of inconsistent ids.
			if (this.model.getBens().size() > 0) {
			    Vector inconsistentes = findInconsistentGoods();
			    if (inconsistentes.size() > 0) {
				errors.add(Utilidades.getLabel("error.288"));
			    }        	
			}
			if (this.model.getDeutes().size() > 0) {
			    Vector inconsistentes = findInconsistentDeductions();
			    if (inconsistentes.size() > 0) {
				errors.add(Utilidades.getLabel("error.297"));
			    }        	
			}
        }
        
        // Adds error.304 once, at the first declarant with an empty goods list, however many such
        // declarants there are.
        boolean encontrado = false;
        for (int i = 0; i < this.model.getDeclarantes().size() && !encontrado; i++) {
            Model654 d654 = (Model654) this.model.getDeclarantes().get(i);
            if (d654.getBienes().size() == 0) {
                errors.add(Utilidades.getLabel("error.304"));
                encontrado = true;
            } 
        }
        
        
        // Runs only when both an office and a locality are entered; each municipality of the
        // office is upper-cased and compared with the locality exactly as typed, so the locality
        // must be upper case to match, otherwise error.317 is added.
        String dataOficina = this.generalDataPanel.oficina.getOficina();
        if (!"".equals(dataOficina)) {
            encontrado = false;
            int i = 0;
            String provFormulario = this.generalDataPanel.ajuar.getLocalidad();
            if (!"".equals(provFormulario)) {
                Vector provincias = Province.getMunicipalities(dataOficina);
                while (!encontrado && i < provincias.size()) {
                    String s = (String) provincias.get(i);
                    if (s.toUpperCase().equals(provFormulario)) {
                        encontrado = true;
                    } else {
                        i++;
                    }
                }
                if (!encontrado) {
                    errors.add(Utilidades.getLabel("error.317"));
                }
            }
        }
        
		// Null NIFs become empty strings, so two missing NIFs compare equal and also raise
		// error.318.
		String nifTitular = "";
		String nifBeneficiario = "";
		
		if (this.generalDataPanel.ajuar.getNif() != null) {
			nifTitular = this.generalDataPanel.ajuar.getNif();
		}
		if (this.generalDataPanel.beneficiarios.getNif() != null) {
			nifBeneficiario = this.generalDataPanel.beneficiarios.getNif();
		}
		
		if (nifTitular.equals(nifBeneficiario)) {
			errors.add(Utilidades.getLabel("error.318"));
		}
        
        // validar buen nif del declarante
		Vector errores = this.validateDeclarantNif();
		errors.addAll(errores);
		
		// Same rule for the notary NIF against the ajuar section NIF: equal values, including both
		// empty, raise error.321.
		String nifAjuar = "";
		String nifDeclarante = "";
		
		if (this.declarationDataPanel.panel.getNifNotario() != null) {
			nifDeclarante = this.declarationDataPanel.panel.getNifNotario();
		}
		if (this.generalDataPanel.ajuar.getNif() != null) {
			nifAjuar = this.generalDataPanel.ajuar.getNif();
		}
		
		if (nifAjuar.equals(nifDeclarante)) {
			errors.add(Utilidades.getLabel("error.321"));
		}
		
		return errors;
	}

	@Override
	public final void calculate() {
		// The calculator reads the whole model and its result replaces the model data, so
		// saveToModel should run first to bring panel input into the model, as release does.
		Model660Calculator c = new Model660Calculator();
		this.model.setData(c.calculate(this.model));	
	}

	@Override
	public final void loadFromModel() {
		// Mirrors saveToModel in the opposite direction; debts are loaded before ajuar's
		// calcular(this) runs last, so that recalculation sees the loaded data.
		this.generalDataPanel.oficina.setValues(this.model.getData());
		this.generalDataPanel.beneficiarios.setData(this.model.getData());
		this.generalDataPanel.ajuar.setData(this.model.getData());
		this.declarationDataPanel.panel.setData(this.model.getData());
		// The goods panel's item list is replaced before the table is filled from the same goods.
		this.goodsPanel.items = this.model.getBens();
		this.goodsPanel.controls.fillTable(this.model.getBens());
		this.goodsPanel.controls.loadData(this.model.getData());
		this.assetPanel.ajuar.cargarDatos(this.model.getData());
		this.declarantsPanel.setModel(this.model);
		this.debtsPanel.deductions = this.model.getDeutes();
		this.debtsPanel.listPanel.loadDebts(this.model.getDeutes());
		this.debtsPanel.listPanel.applyValues(this.model.getData());		
		this.assetPanel.ajuar.calcular(this);
	}

	@Override
	public final String exportEmptyXml(boolean includeHeaderAndFooter, boolean includeFieldName) {
	    // Always returns an empty string.
	    return "";
	}
	
	@Override
	public final String exportXml(boolean includeHeaderAndFooter, boolean includeFieldName, boolean addRepeat) {
		// The returned string is whatever IndividualSummaryPdf.generatePdf produces for this
		// declaration.
		IndividualSummaryPdf pdf = new IndividualSummaryPdf();
		
		String res = "";
		try {
            
            // With field names the generator gets the Model661 copy of the declaration, which is
            // also kept in model661; otherwise it gets the Model660 itself.
            if (includeFieldName) {
                this.model661 = model.copiarModelo660();
                res = pdf.generatePdf(this.model661, includeHeaderAndFooter, includeFieldName, addRepeat);
            } else {
                res = pdf.generatePdf(this.model, includeHeaderAndFooter, includeFieldName, addRepeat);
            }
			return res;
		} catch (Exception e) {
            throw e;
		}	
	}

    public void widgetSelected(SelectionEvent event) {		
    	// Leaving the first tab requires a complete date and a non-empty current locator. Day,
    	// month and year joined with slashes must be exactly 10 characters, as 2+1+2+1+4, and pass
    	// validateDate; otherwise the folder goes back to tab 0 and error.340 is shown. The checks
    	// below then see the general-data tab selected, whose label matches none of them, so
    	// nothing else runs.
    	if (this.tabFolder.getSelectionIndex() != 0) {
    		boolean isDateCorrect = false;
    		
    		String day = generalDataPanel.oficina.dayText.getText();
    		String month = generalDataPanel.oficina.monthText.getText();
    		String year = generalDataPanel.oficina.yearText.getText();
    		String date = day + "/" + month + "/" + year;
    		
    		if (date.length() == 10) {    			
    			try {
        			Utilidades.validateDate(date, 2);
        			isDateCorrect = true;
    			} catch (Exception e) {
    				// fecha no válida
    			}    			
    		}
    		
    		if (!isDateCorrect || "".equals(Principal.currentLocator)) {
                this.tabFolder.setSelection(0);
                MessageDialog errorDialog = new MessageDialog(this.tabFolder.getShell());
                errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.340"), 1);
    		}  		
    	}	
    	try {
	        // Opening the declarants tab stores the entered date under key 2, where saveToModel
	        // reads it, refreshes the declarants panel and the ajuar, and shows the first inner
	        // declarant tab when that panel still has a live folder and a form.
	        if (this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.declarantes"))) {
	    		String day = generalDataPanel.oficina.dayText.getText();
	    		String month = generalDataPanel.oficina.monthText.getText();
	    		String year = generalDataPanel.oficina.yearText.getText();
	    		String date = day + "/" + month + "/" + year;
	    		
	    		this.model.getData().put(new Integer(2), date);
	        	this.declarantsPanel.updateController(this);
	        	this.assetPanel.ajuar.calcular(this);
	        	if (!declarantsPanel.tabFolder.isDisposed() && declarantsPanel.form != null) {
	        		this.declarantsPanel.tabFolder.setSelection(0);
	        	}
	        	
	        	return;
	        }
	        // Opening the ajuar tab recalculates it and then turns its fields on.
	        if (this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.ajuar"))) {
	        	this.assetPanel.ajuar.calcular(this);
	        	this.assetPanel.ajuar.activarCampos();
	        	return;
	        }
	        // The summary is rebuilt from scratch: the ajuar total is recalculated first,
	        // recalculateGoods copies it into the type "I" shares, saveToModel writes everything
	        // to the model, and only then is the old summary disposed and a new one shown with the
	        // ids findInconsistentGoods reports.
	        if (this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.resumen"))) {	        	
	        	this.assetPanel.ajuar.calcular(this);
	        	this.recalculateGoods();
	        	this.saveToModel();
	        	this.summaryPanel.panel.dispose();
	        	this.summaryPanel.panel = new ResumenPanel(this.summaryPanel);
	        	this.summaryPanel.panel.show(this.model, this.findInconsistentGoods());
	        	return;
	        }
	        // Opening the declaration tab saves panel input first, so updateForModel sees current
	        // values.
	        if (this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.datosdeclaracion"))) {
	        	this.saveToModel();
	        	this.declarationDataPanel.panel.updateForModel(this.model);
	        	return;
	        }
        } catch (Exception e) {
           // Any exception thrown by these handlers is printed and reported in a dialog instead of
           // propagating out of the event.
           e.printStackTrace();
           MessageDialog errorDialog = new MessageDialog(this.tabFolder.getShell());
           errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);             
       }  
    }

    public void widgetDefaultSelected(SelectionEvent selectionevent) {
    	
    }
    
    
    /**
	 * Copia los datos comunes del modelo 660 a un declarante
	 */
	private static Model654 copyDataToDeclarant(Model660 model660, Model654 model654) {
        // Values are copied only when present in the declaration, so a declarant keeps its own
        // value for any key the declaration lacks. Keys 24 to 35 keep their numbers; keys 5 to 14
        // move to 40 to 49, key 7 becoming 42; keys 16 to 18 move to 50 to 52; key 15 is not
        // copied; key 9991112 moves to 68.
        Hashtable data = model660.getData();
        Hashtable declaranteData = model654.getData();
        
        for (int i = 24; i <= 35; i++) {
	        if (data.get(new Integer(i)) != null) {
	            declaranteData.put(new Integer(i), data.get(new Integer(i)));
	        }
        }
        if (data.get(new Integer(5)) != null) {
            declaranteData.put(new Integer(40), data.get(new Integer(5)));
        }
        
        if (data.get(new Integer(6)) != null) {
            declaranteData.put(new Integer(41), data.get(new Integer(6)));
        }
        if (data.get(new Integer(7)) != null) {
            declaranteData.put(new Integer(42), data.get(new Integer(7)));
        }
        if (data.get(new Integer(8)) != null) {
            declaranteData.put(new Integer(43), data.get(new Integer(8)));
        }
        if (data.get(new Integer(9)) != null) {
            declaranteData.put(new Integer(44), data.get(new Integer(9)));
        }
        if (data.get(new Integer(10)) != null) {
            declaranteData.put(new Integer(45), data.get(new Integer(10)));
        }
        if (data.get(new Integer(11)) != null) {
            declaranteData.put(new Integer(46), data.get(new Integer(11)));
        }
        if (data.get(new Integer(12)) != null) {
            declaranteData.put(new Integer(47), data.get(new Integer(12)));
        }
        if (data.get(new Integer(13)) != null) {
            declaranteData.put(new Integer(48), data.get(new Integer(13)));
        }
        if (data.get(new Integer(14)) != null) {
            declaranteData.put(new Integer(49), data.get(new Integer(14)));
        }
        
        if (data.get(new Integer(16)) != null) {
            declaranteData.put(new Integer(50), data.get(new Integer(16)));
        }
        if (data.get(new Integer(17)) != null) {
            declaranteData.put(new Integer(51), data.get(new Integer(17)));
        }
        if (data.get(new Integer(18)) != null) {
            declaranteData.put(new Integer(52), data.get(new Integer(18)));
        }
        
        if (data.get(new Integer(9991112)) != null) {
            declaranteData.put(new Integer(68), data.get(new Integer(9991112)));
        }
        
        model654.setData(declaranteData);
        
        return model654;
    }

	
	  /**
	   * Returns the ids of goods whose shares across declarants do not add up; an id can appear
	   * once per failed test, and id 0 stands for the ajuar. Goods with a non-zero bequeathed-good
	   * code are skipped entirely.
	   */
	  private Vector findInconsistentGoods() {
		  
		  	Vector declarantes = this.model.getDeclarantes();
	        Vector bienes = this.model.getBens();
	        Vector errors = new Vector();

	        for (int i = 0; i < bienes.size(); i++) {
	        	
	            boolean salta = false;
	            
	            if (bienes.get(i) instanceof DadesBe) {
	                if (((DadesBe) bienes.get(i)).getCodiBienLegado() != 0) {
	                    salta = true;
	                }
	            }
	            if (!salta) {
	                double valorTotal = 0;
	                double porcentaje = 0;
	                double porcentajeN = 0;
	                double porcentajeU = 0;
	                double porcentajeP = 0;
	                double porcentajeHU = 0;
	                
	                int id = 0;
	                if (bienes.get(i) instanceof DadesBe) {
	                    id = ((DadesBe) bienes.get(i)).getId();
	                    // Goods of type D1 or D2 are measured by their real value, all others by
	                    // their value; an item that is neither a DadesBe nor a DadesBeTipusN keeps
	                    // id 0 and a total of 0.
	                    if (!((DadesBe) bienes.get(i)).getTipus().equals("D1") && !((DadesBe) bienes.get(i)).getTipus().equals("D2")) {                        
	                        valorTotal = Double.parseDouble(((DadesBe) bienes.get(i)).getValor());
	                    } else {
	                        valorTotal = Double.parseDouble(((DadesBe) bienes.get(i)).getValorReal());
	                    }
	                } else if (bienes.get(i) instanceof DadesBeTipusN) {
	                    id = ((DadesBeTipusN)bienes.get(i)).getId();
	                    valorTotal = Double.parseDouble(((DadesBeTipusN)bienes.get(i)).getValor());
	                } 
	                
	                boolean encontrado = false;
	                // Every declarant good with the same id adds its computed value to the sum and
	                // its share to the bucket of its acquisition key P, N, U or H; a fraction
	                // counts as a percentage, so 1/4 adds 25. Shares with any other key count only
	                // toward the value sum.
	                for (int j = 0; j < declarantes.size(); j++) {
	                    Vector bi = ((Model654) declarantes.get(j)).getBienes();
	                    
	                    for (int k = 0; k < bi.size(); k++) {
	                        if (((DadesBe654) bi.get(k)).getId() == id) {
	                            encontrado = true;
	                            DadesBe654 d = (DadesBe654) bi.get(k);
	                            porcentaje = porcentaje + Double.parseDouble(d.getValorCalculado());
	                            if (!"".equals(d.getPercentatge())) {
	                                if (d.getClauAdquisicio().equals("P")) {
	                                    porcentajeP = porcentajeP + Double.parseDouble(d.getPercentatge());
	                                } else if (d.getClauAdquisicio().equals("N")) {
	                                    porcentajeN = porcentajeN + Double.parseDouble(d.getPercentatge());
	                                } else if (d.getClauAdquisicio().equals("U")) {
	                                    porcentajeU = porcentajeU + Double.parseDouble(d.getPercentatge());
	                                } else if (d.getClauAdquisicio().equals("H")) {
	                                    porcentajeHU = porcentajeHU + Double.parseDouble(d.getPercentatge());
	                                } 
	                            } else {
	                                if (d.getClauAdquisicio().equals("P")) {
	                                    porcentajeP = porcentajeP + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
	                                } else if (d.getClauAdquisicio().equals("N")) {
	                                    porcentajeN = porcentajeN + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
	                                } else if (d.getClauAdquisicio().equals("U")) {
	                                    porcentajeU = porcentajeU + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
	                                } else if (d.getClauAdquisicio().equals("H")) {
	                                    porcentajeHU = porcentajeHU + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
	                                } 
	                            }                            
	                        }
	                    }
	                }
	                // A good held by no declarant is reported once and the share tests are skipped
	                // for it.
	                if (!encontrado) {
	                    errors.add(new Integer(id));
	                } else {
	                    // Band tests are strict: the sum must differ from the good's total by less
	                    // than minimumRate, and landing exactly on the boundary is reported.
	                    if (porcentaje >= valorTotal + Utilidades.minimumRate || porcentaje <= valorTotal - Utilidades.minimumRate) {	                    	
	                        errors.add(new Integer(id));
	                    }
	                    // Each U share total must match the N total within maximumRate, and N plus
	                    // P must make 100 within maximumRate; two P shares of 50 and 40 give 90,
	                    // which fails whenever maximumRate is 10 or less. U and H shares on the
	                    // same good are never allowed together.
	                    if (!(porcentajeU == 0) && (porcentajeU >= porcentajeN + Utilidades.maximumRate || porcentajeU <= porcentajeN - Utilidades.maximumRate)) {	                    	
	                        errors.add(new Integer(id));
	                    }
	                    if (porcentajeN + porcentajeP >= 100 + Utilidades.maximumRate || porcentajeN + porcentajeP <= 100 - Utilidades.maximumRate) {	                    	
	                        errors.add(new Integer(id));
	                    }
	                    if (porcentajeU > 0 && porcentajeHU > 0) {	                    	
	                    	errors.add(new Integer(id));
	                    }
	                }
	            }
	        }
	        
	        double valorAjuarReal = 0;
	        double valorTotalAjuar = 0;
	        double porcentajeN = 0;
	        double porcentajeU = 0;
	        double porcentajeP = 0;
	        double porcentajeHU = 0;
	        
	        // The ajuar is checked only when its total is non-empty and not zero, using the type
	        // "I" entries of every declarant's goods.
	        if (!"".equals(this.model.getAjuar().getValorTotal())) {
	        	valorAjuarReal = Double.parseDouble(this.model.getAjuar().getValorTotal());
	        }
	        
	        if (valorAjuarReal != 0) {

	            // Unlike the per-good loop, an ajuar with no type "I" entries is not reported as
	            // unassigned here; only the share tests below apply.
	            for (int i = 0; i < declarantes.size(); i++) {
	                
	                Model654 d6101 = (Model654) declarantes.get(i);
	                Vector bi = d6101.getBienes();
	                for (int j = 0; j < bi.size(); j++) {
	                    if (((DadesBe654) bi.get(j)).getTipo().equals("I")) {
	                        valorTotalAjuar = valorTotalAjuar + Double.parseDouble(((DadesBe654) bi.get(j)).getValorCalculado());
	                        if (!"".equals(((DadesBe654) bi.get(j)).getPercentatge())) {
	                            if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("P")) {
	                                porcentajeP = porcentajeP + Double.parseDouble(((DadesBe654) bi.get(j)).getPercentatge());
	                            } else if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("N")) {
	                                porcentajeN = porcentajeN + Double.parseDouble(((DadesBe654) bi.get(j)).getPercentatge());
	                            } else if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("U")) {
	                                porcentajeU = porcentajeU + Double.parseDouble(((DadesBe654) bi.get(j)).getPercentatge());
	                            } else if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("H")) {
	                                porcentajeHU = porcentajeHU + Double.parseDouble(((DadesBe654) bi.get(j)).getPercentatge());
	                            } 
	                        } else {
	                            if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("P")) {
	                                porcentajeP = porcentajeP + ((Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionNumerador())) / (Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionDenominador()))) * 100;
	                            } else if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("N")) {
	                                porcentajeN = porcentajeN + ((Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionNumerador())) / (Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionDenominador()))) * 100;
	                            } else if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("U")) {
	                                porcentajeU = porcentajeU + ((Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionNumerador())) / (Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionDenominador()))) * 100;
	                            } else if (((DadesBe654) bi.get(j)).getClauAdquisicio().equals("H")) {
	                                porcentajeHU = porcentajeHU + ((Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionNumerador())) / (Double.parseDouble(((DadesBe654) bi.get(j)).getFraccionDenominador()))) * 100;
	                            } 
	                        }
	                    }
	                }
	            }   
	            // Same four tests as for each good, reported under id 0.
	            if (!(porcentajeU == 0) && (porcentajeU >= porcentajeN + Utilidades.maximumRate || porcentajeU <= porcentajeN - Utilidades.maximumRate)) {
                    errors.add(new Integer(0));
                }
                if (porcentajeN + porcentajeP >= 100 + Utilidades.maximumRate || porcentajeN + porcentajeP <= 100 - Utilidades.maximumRate) {
                    errors.add(new Integer(0));
                }
                if (porcentajeU > 0 && porcentajeHU > 0) {
                	errors.add(new Integer(0));
                }
                
	            if (valorTotalAjuar >= valorAjuarReal + Utilidades.minimumRate || valorTotalAjuar <= valorAjuarReal - Utilidades.minimumRate) {	            	
	                errors.add(new Integer(0));
	            }
	        }
	        
	        return errors;
	    }
	 
	/**
	 * Applies the same tests as findInconsistentGoods to each debt, matching DadesDeduccio654
	 * entries in each declarant's deductions by id, with no skipped items and no ajuar pass. Every
	 * debt must be a DadesDeduccio whose value parses as a double.
	 */
	private Vector findInconsistentDeductions() {
        Vector declarantes = this.model.getDeclarantes();
        Vector deutes = this.model.getDeutes();
        Vector errors = new Vector();

        for (int i = 0; i < deutes.size(); i++) {
            double porcentaje = 0;
            double porcentajeN = 0;
            double porcentajeU = 0;
            double porcentajeP = 0;
            double porcentajeHU = 0;
            
            int id = ((DadesDeduccio) deutes.get(i)).getId();
            double valorTotal = Double.parseDouble(((DadesDeduccio) deutes.get(i)).getValor());
            boolean encontrado = false;
            for (int j = 0; j < declarantes.size(); j++) {
                Vector bi = ((Model654) declarantes.get(j)).getDeducciones();
                for (int k = 0; k < bi.size(); k++) {
                    if (((DadesDeduccio654) bi.get(k)).getId() == id) {
                        encontrado = true;
                        DadesDeduccio654 d = (DadesDeduccio654) bi.get(k);
                        porcentaje = porcentaje + Double.parseDouble(d.getValorCalculado());
                        if (!"".equals(d.getPercentatge())) {
                            if (d.getClauAdquisicio().equals("P")) {
                                porcentajeP = porcentajeP + Double.parseDouble(d.getPercentatge());
                            } else if (d.getClauAdquisicio().equals("N")) {
                                porcentajeN = porcentajeN + Double.parseDouble(d.getPercentatge());
                            } else if (d.getClauAdquisicio().equals("U")) {
                                porcentajeU = porcentajeU + Double.parseDouble(d.getPercentatge());
                            } else if (d.getClauAdquisicio().equals("H")) {
                                porcentajeHU = porcentajeHU + Double.parseDouble(d.getPercentatge());
                            } 
                        } else {
                            if (d.getClauAdquisicio().equals("P")) {
                                porcentajeP = porcentajeP + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
                            } else if (d.getClauAdquisicio().equals("N")) {
                                porcentajeN = porcentajeN + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
                            } else if (d.getClauAdquisicio().equals("U")) {
                                porcentajeU = porcentajeU + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
                            } else if (d.getClauAdquisicio().equals("H")) {
                                porcentajeHU = porcentajeHU + ((Double.parseDouble(d.getFraccionNumerador())) / (Double.parseDouble(d.getFraccionDenominador()))) * 100;
                            } 
                        }                            
                    }
                }
            }
            if (!encontrado) {
                errors.add(new Integer(id));
            } else {
                if (porcentaje >= valorTotal + Utilidades.minimumRate || porcentaje <= valorTotal - Utilidades.minimumRate) {	            	
                    errors.add(new Integer(id));
                }
                if (!(porcentajeU == 0) && (porcentajeU >= porcentajeN + Utilidades.maximumRate || porcentajeU <= porcentajeN - Utilidades.maximumRate)) {                    	
                    errors.add(new Integer(id));
                }
                if (porcentajeN + porcentajeP >= 100 + Utilidades.maximumRate || porcentajeN + porcentajeP <= 100 - Utilidades.maximumRate) {                    	
                    errors.add(new Integer(id));
                }
                if (porcentajeU > 0 && porcentajeHU > 0) {                    	
                	errors.add(new Integer(id));
                }
            }
        }
        
        return errors;
    }

	/**
	 * Attaches a whole good to the first declarant whose key 5 equals the good's NIF ignoring
	 * case, as a full ownership share: 100.00 percent, key P, rate 1.00 and a computed value equal
	 * to the good's value. When no declarant matches, nothing is added.
	 */
	public final void addGoodFromN(DadesBeTipusN b) {
        Vector declarantes = this.model.getDeclarantes();
        
        int i = 0;
        boolean encontrado = false;
        while (i < declarantes.size() && !encontrado) {
            Model654 dec654 = (Model654) declarantes.get(i);
            String nif = (String) dec654.getData().get(new Integer(5));
            if (b.getNif().equalsIgnoreCase(nif)) {
                encontrado = true;
                Vector bienes = dec654.getBienes();
                DadesBe654 a = new DadesBe654();
                a.setId(b.getId());
                a.setTipo(b.getTipus());
                a.setDescripcion(b.getDescripcion());
                a.setPercentatge("100.00");
                a.setVitalici(false);
                a.setTemporal(false);
                a.setClauAdquisicio("P");
                a.setPercentatgeAdquisicio("1.00");
                a.setValor(b.getValor());
                a.setValorCalculado(b.getValor());
                bienes.add(a);
                dec654.setBienes(bienes);
                declarantes.set(i, dec654);                            
            } else {
                i++;
            }
        }
        this.model.setDeclarantes(declarantes);
    }

    /**
     * Pushes a changed good's value into every declarant share with the same id, using the real
     * value for types D1 and D2.
     */
    public final void updateGood(DadesBe b) {
        Vector declarantes = this.model.getDeclarantes();
        for (int i = 0; i < declarantes.size(); i++) {
            Model654 m = (Model654) declarantes.get(i);            
            Vector bienes = m.getBienes();
            for (int j = 0; j < bienes.size(); j++ ) {
                DadesBe654 a = (DadesBe654) bienes.get(j);
                
                if (b.getId() == a.getId()) {
                    if (!b.getTipus().equals("D1") && !b.getTipus().equals("D2")) {
                        a.setValor(b.getValor());
                    } else {
                        a.setValor(b.getValorReal());
                    }
                    double t = 0;
                    double valor = Double.parseDouble(a.getValor());
                    // Computed value: with a percentage, value × rate × percentage / 100, or value
                    // × percentage / 100 when the rate is empty; otherwise value × rate ×
                    // numerator / denominator. For value 1000, percentage 25 and rate 1.00 this
                    // gives 250.00.
                    if (!"".equals(a.getPercentatge())) {
                        t = Double.parseDouble(a.getPercentatge());
                        if (!"".equals(a.getPercentatgeAdquisicio())) {
                            t = (valor * Double.parseDouble(a.getPercentatgeAdquisicio()) * t) / 100;
                        } else {
                            t = (valor * t) / 100;
                        }
                    } else {
                        t = ((Double.parseDouble(a.getFraccionNumerador())) / (Double.parseDouble(a.getFraccionDenominador())));
                        if (!"".equals(a.getPercentatgeAdquisicio())) {
                            t = valor * Double.parseDouble(a.getPercentatgeAdquisicio()) * t;
                        } else {
                            t = valor * t;
                        }
                    }
                    a.setValorCalculado(Utilidades.formatTwoDecimals(t));
                    bienes.set(j, a);
                }
            } 
            
            // The ajuar is recalculated once per declarant, inside the loop, before that
            // declarant's type "I" entries are refreshed.
            this.assetPanel.ajuar.calcular(this);
            
            for (int j = 0; j < bienes.size(); j++ ) {
                DadesBe654 a = (DadesBe654) bienes.get(j);
                // Type "I" entries take the new ajuar total and their share of it, without the
                // acquisition rate factor used in recalculateGoods.
                if (a.getTipo().equals("I")) {
                    a.setValor(this.model.getAjuar().getValorTotal());    
                
                    double t = 0;
                    
                    if (!"".equals(a.getPercentatge())) {
                        t = Double.parseDouble(a.getValor()) * Double.parseDouble(a.getPercentatge()) / 100;
                    } else {
                        t = Double.parseDouble(a.getValor()) * Double.parseDouble(a.getFraccionNumerador()) / Double.parseDouble(a.getFraccionDenominador());
                    }
                    a.setValorCalculado(Utilidades.formatTwoDecimals(t));
                    bienes.set(j, a);
                }
            }
            
            m.setBienes(bienes);
            declarantes.set(i, m);
        }
        this.model.setDeclarantes(declarantes);
    }

    /**
     * Both removal entry points remove by id only, whatever the good's type.
     */
    public final void removeGood(DadesBe b) {
    	this.removeGoodById(b.getId());
    }
    
    public final void removeGoodFromN(DadesBeTipusN b) {
    	this.removeGoodById(b.getId());
    }
    
    /**
     * Deletes every share of the given id from each declarant, recalculates the ajuar, and then
     * refreshes that declarant's type "I" entries.
     */
    private void removeGoodById(int id) {
        Vector declarantes = this.model.getDeclarantes();
        for (int i = 0; i < declarantes.size(); i++) {
            Model654 m = (Model654) declarantes.get(i);
            Vector bienes = m.getBienes();            
            // Iterates backwards so removing an element does not shift entries not yet checked.
            for (int j = bienes.size() - 1; j >= 0; j--) {
                DadesBe654 a = (DadesBe654) bienes.get(j);
                if (a.getId() == id) {
                   bienes.remove(j);
                }
            }            
            
            this.assetPanel.ajuar.calcular(this);
            
            for (int j = 0; j < bienes.size(); j++ ) {
                DadesBe654 a = (DadesBe654) bienes.get(j);
                
                if (a.getTipo().equals("I")) {
                    a.setValor(this.model.getAjuar().getValorTotal());
                    // When the ajuar total is exactly the string "0.00" the type "I" entry is
                    // dropped instead of recomputed.
                    if (!"0.00".equals(this.model.getAjuar().getValorTotal())) {
                        double t = 0;
                        if (!"".equals(a.getPercentatge())) {
                            t = Double.parseDouble(a.getValor()) * Double.parseDouble(a.getPercentatge()) / 100;
                        } else {
                            t = Double.parseDouble(a.getValor()) * Double.parseDouble(a.getFraccionNumerador()) / Double.parseDouble(a.getFraccionDenominador());
                        }
                        a.setValorCalculado(Utilidades.formatTwoDecimals(t));
                        bienes.set(j, a);
                    } else {
                        bienes.remove(j);
                    }
                }
            }
            m.setBienes(bienes);
            declarantes.set(i, m);
        }
        this.model.setDeclarantes(declarantes);
   }

    /**
     * Pushes a changed debt value into every declarant deduction share with the same id, using the
     * same formula as updateGood; no D1 or D2 case applies and no ajuar refresh follows.
     */
    public final void updateDeduction(DadesDeduccio b) {
         int id = b.getId();
         Vector declarantes = this.model.getDeclarantes();
         for (int i = 0; i < declarantes.size(); i++) {
             Model654 m = (Model654) declarantes.get(i);
             Vector bienes = m.getDeducciones();
             for (int j = bienes.size() - 1; j >= 0; j--) {
                 DadesDeduccio654 a = (DadesDeduccio654) bienes.get(j);
                 if (a.getId() == id) {
                     a.setValor(b.getValor());
                     double t = 0;
                     double valor = Double.parseDouble(a.getValor());
                     if (!"".equals(a.getPercentatge())) {
                         t = Double.parseDouble(a.getPercentatge());
                         if (!"".equals(a.getPercentatgeAdquisicio())) {
                             t = valor * Double.parseDouble(a.getPercentatgeAdquisicio()) * t / 100;
                         } else {
                             t = valor * t / 100;
                         }
                     } else {
                         t = ((Double.parseDouble(a.getFraccionNumerador())) / (Double.parseDouble(a.getFraccionDenominador())));
                         if (!"".equals(a.getPercentatgeAdquisicio())) {
                             t = valor * Double.parseDouble(a.getPercentatgeAdquisicio()) * t;
                         } else {
                                 t = valor * t;
                         }
                     }
                     a.setValorCalculado(Utilidades.formatTwoDecimals(t));
                     bienes.set(j, a);
                 }
             }
             m.setDeducciones(bienes);
             declarantes.set(i, m);
        }
        this.model.setDeclarantes(declarantes);                    
   }
    
    /**
     * Refreshes only the type "I" entries, setting each value to the current ajuar total and its
     * acquisition rate from the entry's key, life-interest flag, age and years. The result is
     * value × percentage / 100 × rate, or value × numerator / denominator × rate, rounded and then
     * formatted to two decimals; a total of 3000, 50 percent and a rate of 0.95 give 1425.00.
     */
    private void recalculateGoods() {
        Vector declarantes = this.model.getDeclarantes();
        for (int i = 0; i < declarantes.size(); i++) {
            Model654 m = (Model654) declarantes.get(i);
            Vector bienes = m.getBienes();            
            for (int j = 0; j < bienes.size(); j++ ) {
                DadesBe654 a = (DadesBe654) bienes.get(j);
                if (a.getTipo().equals("I")) {
                    a.setValor(this.model.getAjuar().getValorTotal());
                    double percentAdquisicio = Double.parseDouble(Utilidades.getReductionRate(a.getClauAdquisicio(), a.isVitalici(), a.getEdad(), a.getAnys()));
                    a.setPercentatgeAdquisicio(Double.toString(percentAdquisicio));
                    double t = 0;
                    if (!"".equals(a.getPercentatge())) {
                        t = Double.parseDouble(a.getValor()) * Double.parseDouble(a.getPercentatge()) / 100 * percentAdquisicio;
                    } else {
                        t = Double.parseDouble(a.getValor()) * Double.parseDouble(a.getFraccionNumerador()) / Double.parseDouble(a.getFraccionDenominador()) * percentAdquisicio;
                    }
                    a.setValorCalculado(Utilidades.formatTwoDecimals(Utilidades.roundTwoDecimals(t)));
                    bienes.set(j, a);
                }
            }
            m.setBienes(bienes);
            declarantes.set(i, m);
        }
        model.setDeclarantes(declarantes);
    }
  
	
	/**
	 * Returns at most one error.319, for the first declarant whose key 5 equals the ajuar
	 * section's NIF. Each declarant checked must have key 5 set, since it is read with toString.
	 */
	private Vector validateDeclarantNif() {
		Vector errors = new Vector();
			
    	boolean found = false;
    	int k = 0;
    	Vector declarantes = this.model.getDeclarantes();
    	
    	String nifAjuar = "";
		if (this.generalDataPanel.ajuar.getNif() != null) {
			nifAjuar = this.generalDataPanel.ajuar.getNif();
		}
    	
    	while (!found && k < declarantes.size()) {
    		Model654 d654 = (Model654) declarantes.get(k);
    		String nifDeclarante = d654.getData().get(new Integer(5)).toString();
    		
    		if (nifDeclarante.equals(nifAjuar)) {
    			found = true;
				errors.add(Utilidades.getLabel("error.319"));
    		} else {
    			k++;
    		}
    	}
        return errors;
    }
	
	@Override
	public final void disableTabs() {
		// The whole composites of four tabs are disabled, while for goods, debts and declarants
		// only their tables and buttons are; enableTabs must touch exactly the same controls to
		// undo this.
		this.logger.debug("Deshabilita pestañas modelo Simplificada Individual");
		this.generalDataPanel.setEnabled(false);
		this.declarationDataPanel.setEnabled(false);
		this.assetPanel.setEnabled(false);
		this.summaryPanel.setEnabled(false);

		this.goodsPanel.controls.tabla.setEnabled(false);
		this.goodsPanel.detailPanel.cancelButton.setEnabled(false);
		this.goodsPanel.controls.botonEliminar.setEnabled(false);
		this.goodsPanel.controls.botonModificar.setEnabled(false);
		this.goodsPanel.controls.botonNuevo.setEnabled(false);
		
		this.debtsPanel.editPanel.saveButton.setEnabled(false);
		this.debtsPanel.listPanel.deleteButton.setEnabled(false);
		this.debtsPanel.listPanel.editButton.setEnabled(false);
		this.debtsPanel.listPanel.addButton.setEnabled(false);

		this.declarantsPanel.actionPanel.addButton.setEnabled(false);
		this.declarantsPanel.actionPanel.deleteButton.setEnabled(false);
		this.declarantsPanel.actionPanel.modifyButton.setEnabled(false);
	}
	
	@Override
	public final void enableTabs() {
		this.logger.debug("Habilita pestañas modelo Simplificada Individual");
		this.generalDataPanel.setEnabled(true);
		this.declarationDataPanel.setEnabled(true);
		this.assetPanel.setEnabled(true);
		this.summaryPanel.setEnabled(true);

		this.goodsPanel.controls.tabla.setEnabled(true);
		this.goodsPanel.detailPanel.cancelButton.setEnabled(true);
		this.goodsPanel.controls.botonEliminar.setEnabled(true);
		this.goodsPanel.controls.botonModificar.setEnabled(true);
		this.goodsPanel.controls.botonNuevo.setEnabled(true);
		
		this.debtsPanel.editPanel.saveButton.setEnabled(true);
		this.debtsPanel.listPanel.deleteButton.setEnabled(true);
		this.debtsPanel.listPanel.editButton.setEnabled(true);
		this.debtsPanel.listPanel.addButton.setEnabled(true);

		this.declarantsPanel.actionPanel.addButton.setEnabled(true);
		this.declarantsPanel.actionPanel.deleteButton.setEnabled(true);
		this.declarantsPanel.actionPanel.modifyButton.setEnabled(true);
	}
	
	@Override
	public final void release() {
		// For each declarant, a surcharge or interest that is null or "0.00" is recalculated from
		// that declarant and stored; any other value is stored back unchanged.
		Vector declarantes = this.model.getDeclarantes();
		for (int i = 0; i < declarantes.size(); i++) {
			String recargo = (String) ((Model654) declarantes.get(i)).getData().get(Model6542.casilla275);
			String intereses = (String) ((Model654) declarantes.get(i)).getData().get(Model6542.casilla251);
			
			boolean laBoqueria = true;
			if ("0.00".equals(recargo) || recargo == null) {
				laBoqueria = false;
			}
			boolean laVillarroel = true;
			if ("0.00".equals(intereses) || intereses == null) {
				laVillarroel = false;
			}
			if (!laBoqueria) {
				recargo = ((Model654) declarantes.get(i)).calculaRecargo();
				((Model654) declarantes.get(i)).getData().put(Model6542.casilla275, recargo);
			} else {
				((Model654) declarantes.get(i)).getData().put(Model6542.casilla275, recargo);
			}
			if (!laVillarroel) {
            	intereses = ((Model654) declarantes.get(i)).calculaIntereses();
            	((Model654) declarantes.get(i)).getData().put(Model6542.casilla251, intereses);
			} else {
				((Model654) declarantes.get(i)).getData().put(Model6542.casilla251, intereses);
			}
		}
        // saveToModel runs before calculate so the calculator sees the current panel values
        // together with the surcharges and interest just stored.
        this.saveToModel();		
		this.calculate();
	}
}
