/*
 * Builds and drives the tab set for a joint simplified filing, in which one Model660 holds a
 * single embedded Model655 and each tab is a vertically scrolling ScrolledComposite wrapping one
 * panel. saveToModel reads the widgets into two Hashtables keyed by Integer: params for the 660
 * and params2 for the 655. It copies some keys across between them, stores both and ends with
 * calculate, while loadFromModel pushes the stored data back into the panels. validate gathers
 * error messages from every panel and adds cross-field checks. widgetSelected reacts to tab
 * changes, and release settles the interest fields before a final save and calculation.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model655Builder;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.documentclass.export.ModelExporter;
import es.bralera.succesions.documentclass.DocumentClassCopyPanel;
import es.bralera.succesions.documentclass.DocumentClassPanel;
import es.bralera.succesions.documentclass.OficinaSyncPanel;
import es.bralera.succesions.documentclass.OficinaTab;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model655.declarant.DeclarantesComposite;
import es.bralera.succesions.model655.declarant.DeclarantesPanel;
import es.bralera.succesions.model655.declarant.LiquidacionDeduccionesContainer;
import es.bralera.succesions.model655.declarant.LiquidacionDeduccionesPanel;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.calc.Model660Calculator;
import es.bralera.succesions.model660.forms.BienesPanel;
import es.bralera.succesions.model660.forms.DebtsPanel;
import es.bralera.succesions.model660.forms.DeductionPanel;
import es.bralera.succesions.model660.forms.DeductionsEditor;
import es.bralera.succesions.xml.Province;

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
import org.eclipse.swt.widgets.TableItem;

public class JointSimplifiedTabs extends ModelTabs implements SelectionListener
{

    /**
     * Root model handed out by getModel and replaced by setModel; saveToModel writes into it and
     * calculate overwrites its data map.
     */
    private Model660 model660 = null;
    /**
     * The only declarant model; the constructor adds it to model660's declarant vector and
     * loadFromModel repoints it to element 0 of that vector.
     */
    public Model655 model655 = null;

	private AppConfig appConfig = AppConfig.getInstance();
	/**
	 * Kept so widgetSelected can read the selected tab and force the selection back to the first
	 * tab.
	 */
	private TabFolder tabFolder = null;
	
	private static final Logger logger = Logger.getLogger(JointSimplifiedTabs.class);

    /* Panell formulad 660 i 655 */

    /* Pestanya dades generals */
    public OficinaTab generalPanel = null;

    /* Pestanya dades documentalis d'una declaració */
    private OficinaSyncPanel declarationPanel = null;

    /* Pestanya dades del declarant */
    public DeclarantesComposite declarantsPanel = null;

    /* Pestanya bienes */
    private BienesPanel goodsPanel = null;
    
    /* Pestanya ajuar */
    private DeductionPanel personalPropertyPanel = null;

    /* Pestanya deudas */
    private DeductionsEditor debtsPanel = null;

    /* Pestanya liquidacions y deduccions */
    private LiquidacionDeduccionesContainer liquidationPanel = null;

    
    /**
     *    Constructor de la classe.
     *    @param _tabfolder el tab container
     *    @param _bounds aspecte gràfic
     *    @param _l idioma   
     */
    public JointSimplifiedTabs(TabFolder _tabfolder, Rectangle _bounds, String _l)
    {      
        // 1-. Nou model
        model660 = new Model660("SimplificadaConjunta", "", new Hashtable());
        // Default font index 0 applies to the folder before any tab is created, so every tab label
        // uses it.
        tabFolder = _tabfolder;
		_tabfolder.setFont(Utilidades.getFont(0));
        model660.setVersion(AppConfig.getProperty("app.version"));
        model655 = new Model655("655", "", new Hashtable());
        @SuppressWarnings("unchecked")
		Vector<Model655> list = (Vector<Model655>) model660.getDeclarantes();
        list.add(model655);
        // 2-. Crear model sense actualitzar la UI
		DadesBeAjuar ajuar = new DadesBeAjuar();
        ajuar.setCalculado(true);
        ajuar.setId(0);
        ajuar.setTipus("I");
        ajuar.setValorTotal(Utilidades.formatAmount(0.00));
        model660.setAjuar(ajuar);
        // Pestanya dades generals del declarant
        TabItem t =  new TabItem(_tabfolder, SWT.NONE);
        // Labels are the localized text padded on both sides by the per-language padding;
        // widgetSelected later recognises tabs by comparing trimmed label text.
        t.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.datosgenerales")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        // Every tab follows the same pattern: a TabItem, a ScrolledComposite with vertical
        // scrolling only sized to _bounds, a panel created inside it and set as its content, then
        // the composite set as the tab's control.
        ScrolledComposite t_1 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        t_1.setBounds(_bounds);
        generalPanel = new OficinaTab(t_1);
        t_1.setContent(generalPanel);
        t.setControl(t_1);

        // Pestanya declaracio
        TabItem t3 =  new TabItem(_tabfolder, SWT.NONE);
        t3.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.datosdeclaracion")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        ScrolledComposite t3_1 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        t3_1.setBounds(_bounds);
        declarationPanel = new OficinaSyncPanel(t3_1);
        t3_1.setContent(declarationPanel);
        t3.setControl(t3_1);

        // Pestanya dades del declarant
        TabItem t_2_1 =  new TabItem(_tabfolder, SWT.NONE);
        t_2_1.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.declarantes")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        ScrolledComposite t_2_2 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        t_2_2.setBounds(_bounds);
        
        // Passing this lets the declarants panel call back into these tabs.
        declarantsPanel = new DeclarantesComposite(t_2_2,this);
        
        t_2_2.setContent(declarantsPanel);
        t_2_1.setControl(t_2_2);

        // Pestanya inmuebles
        TabItem tbb1 =  new TabItem(_tabfolder, SWT.NONE);
        tbb1.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.bienes")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        ScrolledComposite tbb2 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        tbb2.setBounds(_bounds);
        // The goods panel receives the "655" string and this instance.
        goodsPanel = new BienesPanel(tbb2, "655", this);
        tbb2.setContent(goodsPanel);
        tbb1.setControl(tbb2);
        
        // Pestanya ajuar mobiliari
        TabItem t_tt1 =  new TabItem(_tabfolder, SWT.NONE);
        t_tt1.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.ajuar")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        ScrolledComposite t_tt2 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        t_tt2.setBounds(_bounds);
        // The household-goods panel is built from model660's current data map and the model
        // itself, so it sees the default ajuar set above.
        personalPropertyPanel = new DeductionPanel(t_tt2, model660.getData(), model660);
        t_tt2.setContent(personalPropertyPanel);
        t_tt1.setControl(t_tt2);
 
        // Pestanya deudas
        TabItem t_dd_1 =  new TabItem(_tabfolder, SWT.NONE);
        t_dd_1.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.deudas")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        ScrolledComposite t_dd_2 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        t_dd_2.setBounds(_bounds);
        debtsPanel = new DeductionsEditor(t_dd_2,this);
        t_dd_2.setContent(debtsPanel);
        t_dd_1.setControl(t_dd_2);
        
        // Pestanya deduccions i liquidacions
        TabItem dl1 =  new TabItem(_tabfolder, SWT.NONE);
        dl1.setText(LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]+Utilidades.getLiteral(_l, "pesta\u00f1a.liquidacion")+LayoutConstants.TAB_PADDING[Utilidades.getLanguageIndex()]);
        ScrolledComposite dl2 = new ScrolledComposite( _tabfolder , SWT.V_SCROLL );
        dl2.setBounds(_bounds);
        liquidationPanel = new LiquidacionDeduccionesContainer(dl2, this);
        dl2.setContent(liquidationPanel);
        dl1.setControl(dl2);
        
        // The listener is registered only after all seven tabs exist, so widgetSelected never runs
        // against a null panel.
        _tabfolder.addSelectionListener (this);
    }
    
    
    @Override
    public final Model getModel() 
    {
    	return model660;
    }

    @Override
    public final void setModel(Model __model) 
    {
    	// Any Model that is not a Model660 fails here with ClassCastException; model655 is not
    	// updated until loadFromModel runs.
    	model660 = (Model660) __model;
    }

    @Override
    public final void saveToModel()
    {
        // This empty table is immediately replaced by the one returned from
        // oficinaPanel.getValues(), and every later putAll writes into that returned table.
        Hashtable params = new Hashtable();

        // 1-. Dades generals d'oficina.
        params = generalPanel.oficinaPanel.getValues();
        // putAll overwrites on key collisions, so panels merged later win over earlier ones.
        params.putAll(generalPanel.model660Panel.getData());

        // 1.1-. Dades de la declaracio
        Hashtable declParams = new Hashtable();
        // NOTARI
        if (declarationPanel.formPanel.notarialButton.getSelection())
        {
            declParams.put(new Integer(40), "V");
            // Rellena el protocolo con ceros
            String num = declarationPanel.formPanel.protocolNumberText.getText();
            // Left-pads the protocol number with zeros to four characters: "7" becomes "0007" and
            // "42" becomes "0042"; an empty text or one with four or more characters is kept as
            // typed.
            switch (num.length()){
            case 1:
            	num = "000"+num;
            	break;
            case 2:
            	num = "00"+num;
            	break;
            case 3:
            	num = "0"+num;
            	break;
            }
            // Year and padded protocol are joined with "@", for example year text "15" and
            // protocol "42" give "15@0042".
            declParams.put(new Integer(41),declarationPanel.formPanel.yearText.getText()+"@"+num);
            declParams.put(new Integer(42),declarationPanel.formPanel.notaryNameText.getText().toUpperCase());
            // The uppercased notary NIF is stored under both 9991111 and 44.
            declParams.put(new Integer(9991111),declarationPanel.formPanel.notaryNifText.getText().toUpperCase());
            declParams.put(new Integer(44),declarationPanel.formPanel.notaryNifText.getText().toUpperCase());

        }
        // RESTA COMPTADORS
        if (declarationPanel.formPanel.privateButton.getSelection())
        {
            // Keys 43 and 9991110 are always written, "V" when their button is selected and "F"
            // otherwise.
            declParams.put(new Integer(43), "V");
        }
        else
        {
            declParams.put(new Integer(43), "F");
        }
        if (declarationPanel.formPanel.judicialButton.getSelection())
        {
            declParams.put(new Integer(9991110), "V");
        }
        else
        {
            declParams.put(new Integer(9991110), "F");
        }
        params.putAll(declParams);
        // 2-. Bienes
        // ajuar domestic
        params.putAll(personalPropertyPanel.content.getDatos());
        // inmuebles
        params.putAll(goodsPanel.controls.collectData());
 
        // Deutes
        params.putAll(debtsPanel.listPanel.collectValues());
 
        // Data actual.
        params.put(new Integer(90), Utilidades.getCurrentDate());
 
        // 3-. SAvE DADES a objecte model.
        model660.setAjuar(personalPropertyPanel.content.getAjuar());
        // The goods and debts collections are taken as the panels hold them, together with the
        // ajuar object just above.
        model660.setBens(goodsPanel.items);
        model660.setDeutes(debtsPanel.deductions);
        
		// A fresh vector, so after saving the declarant list holds only model655.
		Vector<Model655> list = new Vector<Model655>();
 
        // CAMPOS COMUNES
        Hashtable params2 = new Hashtable();
        // 3.1-. Dades de la declaració
        params2.putAll(model655.getData());
        // The asset keys just collected from the screen overwrite those saved last time.
        copyAssetFields (params, params2);
        // 3.2-. Desa dades generals declarant              
        params2.putAll(generalPanel.declarantePanel.getValues());
        // 3.3-. Dades de la transmissió.
        params2.putAll(DeclarantesPanel.getFilterParams());
        
		params2.putAll(liquidationPanel.deduccionesPanel.getDatos());
		params2.putAll(declarantsPanel.patrimonioPanel.getDatos());
		// copy copy panel params
		Hashtable copyParams = new Hashtable();
		DocumentClassCopyPanel copyPanel = declarationPanel.selectionPanel;
		// Same pattern as the declaration form, for keys 55 to 60, except that key 55 is written
		// as "F" when the notarial option is not selected.
		if (copyPanel.notarialButton.getSelection())
        {
			copyParams.put(new Integer(55), "V");
            // Rellena el protocolo con ceros
            String num = copyPanel.protocolNumberText.getText();
            switch (num.length()){
            case 1:
            	num = "000"+num;
            	break;
            case 2:
            	num = "00"+num;
            	break;
            case 3:
            	num = "0"+num;
            	break;
            }
            copyParams.put(new Integer(58),copyPanel.yearText.getText()+"@"+num);
            copyParams.put(new Integer(59),copyPanel.notaryNameText.getText().toUpperCase());
            copyParams.put(new Integer(60),copyPanel.notaryNifText.getText().toUpperCase());
        }
        else
        	copyParams.put(new Integer(55), "F");
        if (copyPanel.privateButton.getSelection())
        {
            copyParams.put(new Integer(56), "V");
        }
        else
        {
            copyParams.put(new Integer(56), "F");
        }
        if (copyPanel.judicialButton.getSelection())
        {
            copyParams.put(new Integer(57), "V");
        }
        else
        {
            copyParams.put(new Integer(57), "F");
        }
		params2.putAll(copyParams);
		// Runs only after params2 is complete so that declaration keys from every 655 panel reach
		// params; copyAssetFields ran earlier, before the declarant values were merged.
		copyDeclarationFields (params2, params);
        
        generalPanel.declarantePanel.getCompletitud();
        // The completeness value is stored under key 9991037.
        params2.put(new Integer(9991037), generalPanel.declarantePanel.getCompletitud());
        
        model655.setData(params2);
        String id = generalPanel.declarantePanel.hiddenText.getText();
        // A blank hidden id leaves model655's existing id unchanged.
        if (!"".equals(id))
        {
            model655.setId(id);
        }
        model660.setData (params);       
        model655.setDeclarants(declarantsPanel.declarantes);
        list.add(model655);
        model660.setDeclarantes(list);       
        // Recalculates from the data just stored, replacing model660's data map with the
        // calculator's result.
        calculate();
    }



    // Version Simplificada Conjunta
    @Override
    public final Vector validate()
    {

    	// The vector returned by getErrors becomes the result, and every later check appends to
    	// it.
    	Vector vec = null;
        vec = generalPanel.oficinaPanel.getErrors();
        vec.addAll(generalPanel.declarantePanel.validate());
        vec.addAll(generalPanel.model660Panel.validate());
        vec.addAll(declarationPanel.formPanel.validate());
        vec.addAll(declarationPanel.selectionPanel.validate());
        vec.addAll(declarantsPanel.patrimonioPanel.validar());
        // Static checks from LiquidacionDeduccionesPanel and DebtsPanel are appended alongside the
        // instance panel checks.
        vec.addAll(LiquidacionDeduccionesPanel.nuevaLista());
        vec.addAll(goodsPanel.controls.validate());
        vec.addAll(DebtsPanel.emptyDebtList());
        vec.addAll(personalPropertyPanel.content.validar());

        String dectit = generalPanel.declarantePanel.nif.getText();
        boolean trobat = false;
        // Error 150.2 is added at most once, when the declarant NIF matches, ignoring case, any
        // declarant already saved in model655; the loop stops at the first match.
        for (int i = 0; i < model655.getDeclarants().size() && !trobat; i++)
        {
            if (dectit.equalsIgnoreCase(((DadesDeclarant) model655.getDeclarants().
                                         get(i)).getNif()))
            {
                vec.add(Utilidades.getMessage("error.150.2"));
                trobat = true;
            }
        }
        String PROVINCIA = generalPanel.oficinaPanel.getSelectedOffice();
        // The municipality check runs only when both an office and a locality are given, and it
        // adds error 317 when no municipality of that province matches.
        if (!"".equals(PROVINCIA))
        {
            boolean trobat2 = false;
            int i3 = 0;
            String MUNICIPI = generalPanel.model660Panel.getLocalidad();
            if (!"".equals(MUNICIPI))
            {
                Vector muni = Province.getMunicipalities(PROVINCIA);
                while (!trobat2 && i3 < muni.size())
                {
                    String m = (String) muni.get(i3);
                    // Only the list entry is uppercased, so an entry "abc" matches the locality
                    // "ABC" but not "abc".
                    if (m.toUpperCase().equals(MUNICIPI))
                    {
                        trobat2 = true;
                    }
                    else
                    {
                        i3++;
                    }
                }
                if (!trobat2)
                {
                    vec.add(Utilidades.getMessage("error.317"));
                }
            }
        }
        // Error 319
        vec.addAll(validateDeclarantsTable());
        // Error 321
        // NIF notario posado a la defuncion
        String titular = "";
        String notaryNif = "";
        if (generalPanel.model660Panel.getNif() != null)
        {
            titular = generalPanel.model660Panel.getNif();
        }
        if (declarationPanel.formPanel.getNotaryNif() != null)
        {
            notaryNif = declarationPanel.formPanel.getNotaryNif();
        }
        // An empty holder NIF never triggers error 321; a match in the form panel and another in
        // the copy panel add the message twice.
        if (!"".equals(titular) && titular.equals(notaryNif))
        {
            vec.add(Utilidades.getMessage("error.321"));
        }
        // NIF notario posado a la declaración
        String titular2 = "";
        String copyNotaryNif = "";
        if (generalPanel.model660Panel.getNif() != null)
        {
            titular2 = generalPanel.model660Panel.getNif();
        }
        if (declarationPanel.selectionPanel.getNotaryNif() != null)
        {
            copyNotaryNif = declarationPanel.selectionPanel.getNotaryNif();
        }
        if (!"".equals(titular2) && titular2.equals(copyNotaryNif))
        {
            vec.add(Utilidades.getMessage("error.321"));
        }

        return vec;
    }



    // Calcula los valores globales de model660 y los bienes de los modelos 655 incluidos
    @Override
    public final void calculate()
    {
        Model660Calculator m = null;
        // A new calculator on each call; its result replaces the whole data map of model660.
        m = new Model660Calculator();
        model660.setData(m.calculate(model660));
    }

    @Override
    public final void loadFromModel()
    {
        // Expects at least one declarant in model660; the first one becomes model655 and feeds
        // every 655 panel below.
        Model655 model65_5 = (Model655) model660.getDeclarantes().get(0);
        model655 = model65_5;
        generalPanel.oficinaPanel.setValues(model660.getData());
        generalPanel.declarantePanel.setValues(model65_5.getData());
        generalPanel.model660Panel.setData(model660.getData());

        
        declarationPanel.formPanel.loadValues(model660.getData());
        declarationPanel.selectionPanel.loadValues(model65_5.getData());
        
        declarantsPanel.patrimonioPanel.setDatos(model65_5.getData());
        
        // The panel receives the model's declarant vector itself, which saveToModel later hands
        // back through setDeclarants.
        declarantsPanel.declarantes = model65_5.getDeclarants(); //Vector de Hashtbales con los datos de cada declarante
        // Omple la taula de declarants
        Vector declarants = model65_5.getDeclarants();
        if (declarants != null)
        {
            // One row per declarant is appended with NIF, surnames and relationship text, after
            // any rows the table already holds.
            for (int i = 0; i < declarants.size(); i++)
            {
                DadesDeclarant declarant = (DadesDeclarant) declarants.get(i);
                String parentesco = Utilidades.getParentescoText(declarant.getParentesco());
                TableItem item = new TableItem(declarantsPanel.declarantesListPanel.table, SWT.NONE);
                item.setText(new String[] {declarant.getNif(), declarant.getApellidos(), parentesco});
            }
        }
        model65_5.getData();
        // Static initialisation of DeclarantesPanel runs after the declarant rows are filled.
        DeclarantesPanel.init();
        
        liquidationPanel.deduccionesPanel.setDatos(model65_5.getData());
        
        // Goods and debts follow the same order: the collection, then the scalar fields from the
        // data map, then the table built from the collection.
        goodsPanel.items = model660.getBens();
        goodsPanel.controls.loadData(model660.getData());
        goodsPanel.controls.fillTable(model660.getBens());
        
        debtsPanel.deductions = model660.getDeutes();
        debtsPanel.listPanel.applyValues (model660.getData());
        debtsPanel.listPanel.loadDebts(model660.getDeutes());
        
        personalPropertyPanel.content.cargarDatos (model660.getData());
        // Restoring the id into the hidden field lets the next saveToModel keep it on model655.
        generalPanel.declarantePanel.hiddenText.setText(model65_5.getId());
    }

    @Override
    public final String exportEmptyXml(boolean _t, boolean pdf)
    {
        // Returns an empty string for any argument values.
        String rtn = "";
        return rtn;
    }

    @Override
    public final String exportXml(boolean c, boolean _main, boolean forceSubmit) {
        ModelExporter g = new ModelExporter();
        try {

            String rtn = "";
            // For the main export a copy from copiarModelo660 is exported; otherwise the live
            // model660 is exported; exceptions reach the caller.
            if (_main)
            {
                rtn = g.exportXml(model660.copiarModelo660(), c, _main, forceSubmit);
            }
            else
            {
                rtn = g.exportXml(model660, c, _main, forceSubmit);

            }
            return rtn;
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }


    public void widgetSelected (SelectionEvent e)
    {
    	// Revisa lugar
    	String data = "";
        // Leaving the first tab requires a parseable date and a non-empty
        // Principal.currentLocator; otherwise the selection is forced back to tab 0 and error 340
        // is shown.
        if (tabFolder.getSelectionIndex() != 0)
        {
        	boolean parsed = false;
        	String dia = generalPanel.oficinaPanel.day.getText();
        	String mes = generalPanel.oficinaPanel.month.getText();
        	String yea = generalPanel.oficinaPanel.year.getText();
        	// A two-digit day, two-digit month and four-digit year give 2+1+2+1+4 = 10 characters;
        	// any other length skips parsing, so parsed stays false.
        	data = dia+"/"+mes+"/"+yea;
        	// Parsea la fecha
        	if (data.length() == 10)
        	{
        		try {
        			Utilidades.parseDate(data, 2);
        			parsed = true;
        		}
        		catch (Exception ex){}
        	}
           	if (!parsed || "".equals(Principal.currentLocator))
           	{
           		tabFolder.setSelection(0);
           		MessageDialog m = new MessageDialog(tabFolder.getShell());
           		m.show(Utilidades.getLiteral(Utilidades.getLanguage(), "atencion"), 
           				Utilidades.getLiteral(Utilidades.getLanguage(), "error.340"),
           				1);
           	}
        }
        
         try {
	        // Tabs are identified by trimmed label text compared with Utilidades.getMessage, so a
	        // label key change must be made in the constructor and here alike.
	        if (tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getMessage("pesta\u00f1a.ajuar")))
	        {
	        
	        	// Entering the household-goods tab recomputes its values, with this passed in.
	        	personalPropertyPanel.content.calcular(this);
	        }
	        else if (tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getMessage("pesta\u00f1a.datosdeclaracion")))
	        {

	        	// Saving first lets allowsJudicialDocument judge the current screen data instead
	        	// of what was last saved.
	        	saveToModel();
	        	// El document judicial només està disponible si el model ho permet
	        	DocumentClassPanel formPanel = declarationPanel.formPanel;
	        	if (formPanel.judicialButton != null && !formPanel.judicialButton.isDisposed())
	        	{
	        		if (Utilidades.allowsJudicialDocument((Model) model660))
	        		{
	        			formPanel.judicialButton.setEnabled(true);
	        		}
	        		else
	        		{
	        			// When the judicial document is not allowed it is deselected and disabled,
	        			// and the private option is selected unless the notarial one is, so one
	        			// document type stays chosen.
	        			formPanel.judicialButton.setSelection(false);
	        			formPanel.judicialButton.setEnabled(false);
	        			if (!formPanel.notarialButton.getSelection())
	        			{
	        				formPanel.privateButton.setSelection(true);
	        			}
	        		}
	        	}
	        }	        
	        else if (tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getMessage("pesta\u00f1a.liquidacion")))
	        {
	        	// Empty text.
	        	liquidationPanel.deduccionesPanel.importeLabel.setText("");
 	        }
	        // When the first tab is selected, data stays empty; for a date on or after the fixed
	        // cut-off the autonomous checkbox is disabled and cleared, while a null calendar
	        // leaves it untouched.
	        Calendar dhf = Utilidades.toCalendar(data);
	        Calendar din = Utilidades.toCalendar("01/01/2016");
	        if (dhf != null && !dhf.before(din))
	        {
	        	liquidationPanel.deduccionesPanel.autonomicaCheckbox.setEnabled(false);
	        	liquidationPanel.deduccionesPanel.autonomicaCheckbox.setSelection(false);
	        }
        } catch (Exception exxx)
        {
        	// Any exception in the per-tab handling is turned into an error dialog instead of
        	// leaving the listener.
        	MessageDialog m = new MessageDialog(tabFolder.getShell());
			m.show(Utilidades.getLiteral(Utilidades.getLanguage(), "error.250"), Utilidades.getLiteral(Utilidades.getLanguage(), "error.300"), 2);
        }
    }
    
    
    public void widgetDefaultSelected(SelectionEvent e) {}


	/**
	 * Copies declaration keys from the 655 data into the 660 data, skipping null values so
	 * existing params entries stay. 9991038 goes to 15, keys 5 to 13 keep their numbers, 14 goes
	 * to 16, 15 to 17, 16 to 18 and 17 to 14; no later step writes key 15 again.
	 */
	private static void copyDeclarationFields(Hashtable params2,
			Hashtable params) {
        if (params2.get(new Integer(9991038)) != null)
        {
        	params.put(new Integer(15), params2.get(new Integer(9991038)));
        }
		// Copia datos declaracion
        for (int key = 5; key <= 13; key++)
        {
        	if (params2.get(new Integer(key)) != null)
        		params.put(new Integer(key), params2.get(new Integer(key)));
        }
        if (params2.get(new Integer(14)) != null)
        {
        	params.put(new Integer(16), params2.get(new Integer(14)));
        }
        if (params2.get(new Integer(15)) != null)
        {
        	params.put(new Integer(17), params2.get(new Integer(15)));
        }
        if (params2.get(new Integer(16)) != null)
        {
        	params.put(new Integer(18), params2.get(new Integer(16)));
        }
        if (params2.get(new Integer(17)) != null)
        {
        	params.put(new Integer(14), params2.get(new Integer(17)));
        }
        
	}


	/**
	 * Copies keys 24 to 35 from the 660 data to the same keys of the 655 data, and 9991112 to 68;
	 * null values are skipped, so earlier params2 entries for those keys stay.
	 */
	private static void copyAssetFields(Hashtable params,
			Hashtable params2) {
        for (int key = 24; key <= 35; key++) {
            if (params.get(new Integer(key)) != null)
            {
            	params2.put(new Integer(key), params.get(new Integer(key)));
            }
        }
        if (params.get(new Integer(9991112)) != null)
        {
        	params2.put(new Integer(68), params.get(new Integer(9991112)));
        }
	}
	

	// Error 319 validator
	private Vector validateDeclarantsTable() {
		// Returns at most one error 319, when the holder NIF equals the declarant NIF or appears
		// in the first column of the declarants table. Missing NIFs count as "", so both missing
		// also gives the error. The table comparison is case-sensitive and stops at the first
		// match.
		Vector vector = new Vector();
        boolean trobada = false;
        int i = 0;
        String tra = "";
        String tre = "";
        if (generalPanel.model660Panel.getNif() != null)
        { // Titular transmision
            tra = generalPanel.model660Panel.getNif();
        }
        if (generalPanel.declarantePanel.getNif() != null)
        {
            tre = generalPanel.declarantePanel.getNif();
        }

        if (tra.equals(tre))
        {
			vector.add(Utilidades.getMessage("error.319"));
        }
        else
        {
            while (!trobada && i < declarantsPanel.declarantesListPanel.table.getItemCount())
            {
                TableItem fila = declarantsPanel.declarantesListPanel.table.getItem(i);
                String txt = fila.getText(0);
                if (txt.equals(tra))
                {
                    trobada = true;
					vector.add(Utilidades.getMessage("error.319"));
                }
                i++;
            }
        }
        return vector;
	}


	@Override
	public final void disableTabs() {
		logger.debug("Deshabilita pestañas modelo Simplificada Individual");
		generalPanel.setEnabled(false);
		declarationPanel.setEnabled(false);
		personalPropertyPanel.setEnabled(false);
		goodsPanel.controls.botonNuevo.setEnabled(false);
		goodsPanel.detailPanel.saveButton.setEnabled(false);
		goodsPanel.controls.botonEliminar.setEnabled(false);
		goodsPanel.controls.botonModificar.setEnabled(false);
		goodsPanel.controls.tabla.setEnabled(false);
		
		debtsPanel.editPanel.saveButton.setEnabled(false);
		debtsPanel.listPanel.addButton.setEnabled(false);
		debtsPanel.listPanel.editButton.setEnabled(false);
		debtsPanel.listPanel.deleteButton.setEnabled(false);
		
		declarantsPanel.declarantesListPanel.deleteButton.setEnabled(false);
		declarantsPanel.declarantesListPanel.modifyButton.setEnabled(false);
		declarantsPanel.declarantesListPanel.newButton.setEnabled(false);
		
		declarantsPanel.patrimonioPanel.setEnabled(false);
		liquidationPanel.deduccionesPanel.setEnabled(false);

	}
	
	@Override
	public final void enableTabs() {
		logger.debug("Habilita pestañas modelo Simplificada Individual");
		generalPanel.setEnabled(true);
		declarationPanel.setEnabled(true);
		personalPropertyPanel.setEnabled(true);
		goodsPanel.controls.botonNuevo.setEnabled(true);
		goodsPanel.detailPanel.saveButton.setEnabled(true);
		goodsPanel.controls.botonEliminar.setEnabled(true);
		goodsPanel.controls.botonModificar.setEnabled(true);
		goodsPanel.controls.tabla.setEnabled(true);
		
		debtsPanel.editPanel.saveButton.setEnabled(true);
		debtsPanel.listPanel.addButton.setEnabled(true);
		debtsPanel.listPanel.editButton.setEnabled(true);
		debtsPanel.listPanel.deleteButton.setEnabled(true);
		
		declarantsPanel.declarantesListPanel.deleteButton.setEnabled(true);
		declarantsPanel.declarantesListPanel.modifyButton.setEnabled(true);
		declarantsPanel.declarantesListPanel.newButton.setEnabled(true);
		
		declarantsPanel.patrimonioPanel.setEnabled(true);
		liquidationPanel.deduccionesPanel.setEnabled(true);
	}

	@Override
	public final void release() {
		// Conserva els interessos ja informats; si no n'hi ha, es recalculen
		String id = (String) model655.getData().get(Model655Builder.CASILLA_275); 
		String ie = (String) model655.getData().get(Model655Builder.CASILLA_251);
		boolean extists_extemp=false, exists_int = false;
		if (!"0.00".equals(id) && id != null)
			extists_extemp = true;
		if (!"0.00".equals(ie) && ie != null)
			exists_int = true;
		
		if (exists_int == false)
		{
			liquidationPanel.deduccionesPanel.calcularIntereses();
		}
		else
		{	
			model655.getData().put(Model655Builder.CASILLA_251, ie);
		}
		if (extists_extemp == false)
		{
			liquidationPanel.deduccionesPanel.calcularExtemporaneidad();
		}
		else
		{
			model655.getData().put(Model655Builder.CASILLA_275, id);
		}
		
		// saveToModel rebuilds params2 from model655.getData(), so the values settled here carry
		// into the save unless a panel supplies the same key.
		saveToModel();
		calculate();
	}
	
	
}
