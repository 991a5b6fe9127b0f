package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Constantes;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.calc.Model660Calculator;
import es.bralera.succesions.model660.forms.BienesPanel;
import es.bralera.succesions.model660.forms.DebtsPanel;
import es.bralera.succesions.model660.forms.DeductionForm;
import es.bralera.succesions.model660.forms.DeductionPanel;
import es.bralera.succesions.model660.forms.DeductionSummary;
import es.bralera.succesions.model660.forms.DeductionsEditor;
import es.bralera.succesions.model660.forms.OfficeDatePanel;
import es.bralera.succesions.model660.pdf.Model660Pdf;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.model661.pdf.PdfReport661;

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
 * Pestañas de control del modelo 660.
 * Desserrolla la parte correspondiente
 * de SWT
 */
public class Model660Tabs extends ModelTabs implements SelectionListener{

	private Hashtable data = new Hashtable();
	private Model660 model = null;
	private Model661 model661=null;
	private static final Logger LOGGER = Logger.getLogger(Model660Tabs.class);
	private AppConfig config = AppConfig.getInstance();

	// Componentes
	private TabFolder tabFolder = null;
	private DeductionForm generalTab = null;
	private DeductionSummary declarationTab = null;
	private BienesPanel goodsTab = null;
	private DeductionPanel ajuarTab=null;
	private DeductionsEditor debtsTab = null;

	/**
	 * Constructor
	 * @param tabFolder Componente de Pestañas
	 * @param dimension Dimensiones
	 * @param language Idioma de la Aplicacion
	 */
	public Model660Tabs(TabFolder tabFolder, Rectangle dimension, String language){
		// The model starts as an empty 660 with a zero ajuar already computed, so the ajuar tab
		// has a value before any load.
		model = new Model660("660","",new Hashtable());
		this.tabFolder = tabFolder;
		this.tabFolder.setFont(Utilidades.getSmallFont(SWT.NONE));
		model.setVersion(config.getSetting("app.version"));
        DadesBeAjuar dadesBeAjuar = new DadesBeAjuar();// inicializamos los datos del ajuar
        dadesBeAjuar.setCalculado(true);
        dadesBeAjuar.setId(0);
        dadesBeAjuar.setTipus("I");
        dadesBeAjuar.setValorTotal(Utilidades.formatTwoDecimals(0.0));
        model.setAjuar(dadesBeAjuar);


		// Crea pestaña de Datos generales
		TabItem generalTabItem = new TabItem (tabFolder, SWT.NONE);
		// The same side marker surrounds every tab title; the ajuar title is matched later after
		// trimming, so the markers must be whitespace for that match to work.
		generalTabItem.setText(Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]+
				Utilidades.getMessage(language, "pestaña.datosgenerales")+
				Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]);
		ScrolledComposite scroll = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
    	scroll.setBounds(dimension);
		generalTab=	 new DeductionForm(scroll);
		scroll.setContent(generalTab);
		generalTabItem.setControl(scroll);

		// Crea pestaña de Datos de la declaración
		TabItem declarationTabItem = new TabItem (tabFolder, SWT.NONE);
		declarationTabItem.setText(Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]+
				Utilidades.getMessage(language, "pestaña.datosdeclaracion")+
				Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]);
		scroll= new ScrolledComposite(tabFolder, SWT.V_SCROLL);
    	scroll.setBounds(dimension);
		declarationTab = new DeductionSummary(scroll);
		scroll.setContent(declarationTab);
		declarationTabItem.setControl(scroll);

        // Crea pestaña de Bienes
        TabItem tabItemBienes = new TabItem(tabFolder, SWT.NONE);
        tabItemBienes.setText(Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]+
                Utilidades.getMessage(language, "pestaña.bienes")+
                Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]);
        scroll= new ScrolledComposite(tabFolder, SWT.V_SCROLL);
    	scroll.setBounds(dimension);
        this.goodsTab = new BienesPanel(scroll,"660",this);
		scroll.setContent(this.goodsTab);
		tabItemBienes.setControl(scroll);


		// Crea pestaña de Bienes ajuar.
		TabItem tabItemAjuar=new TabItem(tabFolder, SWT.NONE);
		tabItemAjuar.setText(Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]+
				Utilidades.getMessage(language, "pestaña.ajuar")+
				Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]);
		scroll= new ScrolledComposite(tabFolder, SWT.V_SCROLL);
    	scroll.setBounds(dimension);
		// The ajuar panel gets the model's data table and the model itself, so it works on the
		// same objects that were built above.
		this.ajuarTab=new DeductionPanel(scroll,model.getData(),model);
		scroll.setContent(this.ajuarTab);
		tabItemAjuar.setControl(scroll);

		// Crea pestaña de Deudas
		TabItem tabItemDeudas=new TabItem(tabFolder, SWT.NONE);
		tabItemDeudas.setText(Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]+
				Utilidades.getMessage(language, "pestaña.deudas")+
				Constantes.SIDE_MARKERS[Utilidades.getDataModelBits()]);
		scroll= new ScrolledComposite(tabFolder, SWT.V_SCROLL);
    	scroll.setBounds(dimension);
		this.debtsTab = new DeductionsEditor(scroll,this);
		scroll.setContent(this.debtsTab);
		tabItemDeudas.setControl(scroll);

		// Registra escuchador para la gestion de las pestañas
		this.tabFolder.addSelectionListener(this);

	}// fin del constructor

	/**
	 * Devuelve el modelo
	 */
	@Override
	public final Model getModel(){
		return this.model;
	}

	/**
	 * Establece el modelo
	 */
	@Override
	public final void setModel(Model model){
		// Any model other than a Model660 throws ClassCastException here.
		this.model = (Model660) model;
	}

	/**
	 * Recupera los datos de las pestañas a un array asociativo de datos
	 * que guarda en el modelo de datos.
	 */
	@Override
	public final void saveToModel(){
		// Recupera fecha en el formato valido FECHA A RECUPERAR DE LA PANTALLA
		OfficeDatePanel firstPanel = this.generalTab.firstPanel;
		// A fresh table replaces the previous data on every save, so keys that no panel returns
		// any more are dropped instead of surviving from an earlier save.
		Hashtable temporalRef= new Hashtable();
		String date = firstPanel.dayText.getText()+"/" +
			                   firstPanel.monthText.getText()+"/" +
			                   firstPanel.yearText.getText();
		// Key 2 holds the date as day/month/year joined with slashes, in the form that
		// loadFromModel splits and checks for a length of 10.
		temporalRef.put(new Integer(2), date);
		this.data = temporalRef;// ahora todos los cambios serán sobre el Hashtable de data
		// Later putAll calls overwrite earlier ones on a shared key, so the order of the panels
		// decides which value wins.
		this.data.putAll(this.generalTab.thirdPanel.getData());
		this.data.putAll(this.generalTab.secondPanel.getData());
		this.data.putAll(this.declarationTab.headerPanel.getData());
		this.data.putAll(this.declarationTab.footerPanel.getData());
		// recuperamos los datos del ajuar
		this.data.putAll(this.ajuarTab.content.getDatos());
	    this.data.putAll(this.goodsTab.controls.collectData());
		this.data.putAll(this.debtsTab.listPanel.collectValues());
		// le añado el valor de la fecha de generación
        this.data.put(new Integer(90), Utilidades.getTodayDate());
        // guardo en el modelo datos
        this.model.setData(this.data);
		// recupera el ajuar
		this.model.setAjuar(this.ajuarTab.content.getAjuar());
		// Recupera bienes deducidos
		this.model.setBens(this.goodsTab.items);
		// Recupera deudas
		this.model.setDeutes(this.debtsTab.deductions);
	}
	/**
	 * Validacion de las pestañas
	 * Devuelve el vector error
	 */
	@Override
	public final Vector validate(){

		// A new error vector is built on each call, so errors never pile up between validations.
		Vector errors = new Vector();
		// campos comunes
		errors = new Vector();
		// Recupera y valida errores campos árbol principal.
		Vector fieldsErrors0 = this.generalTab.firstPanel.validate();
		// The first panel's error vector is extended in place with the errors of every other
		// panel.
		fieldsErrors0.addAll(this.generalTab.secondPanel.validate());
		fieldsErrors0.addAll(this.generalTab.thirdPanel.validate());
		fieldsErrors0.addAll(this.declarationTab.headerPanel.validate());
		fieldsErrors0.addAll(this.declarationTab.footerPanel.validate());
		// recupera y valida errores de los bienes
        fieldsErrors0.addAll(this.goodsTab.controls.validate());
        // recupera y valida erroes del ajuar
        fieldsErrors0.addAll(this.ajuarTab.content.validar());
		// Recupera y valida errores panel deudas
		Vector fieldsErrors1 = DebtsPanel.emptyDebtList();
		errors.addAll(fieldsErrors0);
		errors.addAll(fieldsErrors1);
		// se comprueba declarante es diferente de causante
		Vector error30 = new Vector();
		String checkCodi122="";
		String checkCodi5="";
		// A null text counts as an empty string, so two empty identifiers are equal and still
		// raise error 318.
		if (generalTab.secondPanel.getNif()!=null){
			checkCodi122 = generalTab.secondPanel.getNif();
		}
		if (generalTab.thirdPanel.getNif()!=null){
			checkCodi5 = generalTab.thirdPanel.getNif();
		}
		if (checkCodi122.equals(checkCodi5)){
	    	error30.add(Utilidades.getLabel("error.318"));
	    }
	    errors.addAll(error30);
	    // el nif del apoderado tiene que ser diferente del nif del declarante
	    Vector error27 = new Vector();
		String checkCodi63="";
		String checkCodi498="";
		if (declarationTab.footerPanel.getNifNotario()!=null){
			checkCodi63 = declarationTab.footerPanel.getNifNotario();
		}
		// The third panel's value is compared here with the footer panel's value; when both are
		// empty error 321 is raised too.
		if (generalTab.thirdPanel.getNif()!=null){
			checkCodi498 = generalTab.thirdPanel.getNif();
		}
		if (checkCodi498.equals(checkCodi63)){
			error27.add(Utilidades.getLabel("error.321"));
	    }
	    errors.addAll(error27);

		return errors;
	}
	/**
	 * llama a las clase de calculo
	 */
	@Override
	public final void calculate(){

		// Carga del modelo los campos calculables
        Model660Calculator calc = new Model660Calculator();
        // The calculator's result replaces the whole data table of the model, so values that were
        // not returned are lost.
        this.model.setData(calc.calculate(this.model));
	}

	/**
	 * Carga las pestañas desde los datos del array asociativo
	 */
	@Override
	public final void loadFromModel(){

		// Carga fecha
		OfficeDatePanel firstPanel= this.generalTab.firstPanel;
		// An empty date is never split; a stored date with fewer than two slashes makes the index
		// lookups below throw ArrayIndexOutOfBoundsException, because split with limit 3 yields at
		// most three parts.
		Hashtable temporalRef = model.getData();
		String modeloPagado="";
		if (temporalRef.get(new Integer(2))!=null){
			String[] cachos = ((String)temporalRef.get(new Integer(2))).split("/", 3);
			firstPanel.dayText.setText(cachos[0]);
			firstPanel.monthText.setText(cachos[1]);
			firstPanel.yearText.setText(cachos[2]);
			modeloPagado=(String)temporalRef.get(new Integer(2));
			boolean valido = false;
			// Only a full dd/mm/yyyy text of exactly 10 characters that validateDate accepts locks
			// the date fields; any exception from validation leaves them editable.
			if (modeloPagado.length() == 10) {
				try {
					Utilidades.validateDate(modeloPagado, 2);
					valido = true;
				} catch (Exception e) {
				}
			}
			// A loaded valid date becomes read-only, so the date stays fixed once the declaration
			// is reopened.
			if (valido){
				firstPanel.dayText.setEnabled(false);
				firstPanel.monthText.setEnabled(false);
				firstPanel.yearText.setEnabled(false);
			}
		}
		// Carga los demás campos
		this.generalTab.thirdPanel.setData(model.getData());
		this.generalTab.secondPanel.setData(model.getData());
		this.declarationTab.footerPanel.setData(model.getData());
		this.declarationTab.headerPanel.setData(model.getData());
		this.ajuarTab.content.cargarDatos(model.getData());
		//Carga bienes
        this.goodsTab.items = this.model.getBens();
        this.goodsTab.controls.fillTable(this.model.getBens());
		this.goodsTab.controls.loadData(model.getData());
		//Carga deudas
		this.debtsTab.deductions = this.model.getDeutes();
		// carga del ajuar
		this.ajuarTab.content.mostrarAjuar(this.model.getAjuar());
		this.debtsTab.listPanel.loadDebts(this.model.getDeutes());
		this.debtsTab.listPanel.applyValues(model.getData());
		// una vez cargado todo recalculo el ajuar
		this.ajuarTab.content.calcular(this);
	}

	@Override
	public final String exportEmptyXml(boolean showPdf, boolean firmat){
		// A 660 has no empty export; an empty string is always returned.
		return ("");
	}
	
	/**
	 * Exporta el modelo XML y PDF
	 *
	 */
     @Override
     public final String exportXml(boolean showPdf, boolean firmat,boolean firmaAutomatica){
		try{
			String hashPdf="";
			// A signed export converts the 660 into a 661 and prints it through the 661 report;
			// otherwise the 660 PDF is built straight from the model.
			if (firmat){
				model661=model.copiarModelo660();
				PdfReport661 pdf661 = new PdfReport661();
				hashPdf=pdf661.createPdf(model661, showPdf);
			}else{
				Model660Pdf pdf = new Model660Pdf();
				hashPdf=pdf.createAndOpenPdf(model, showPdf);
			}
			return (hashPdf);
		}catch (Exception e) {
			throw e;
		}
	 }

	/**
	 * Selecion/Deselecion de pestañas
	 */
	public void widgetSelected(final SelectionEvent e) {
		// Leaving the first tab needs a valid 10-character date and a non-empty locator; otherwise
		// the selection is moved back to tab 0 and a warning is shown.
		if (this.tabFolder.getSelectionIndex() != 0){

			boolean valido = false;
			String dia = this.generalTab.firstPanel.dayText.getText();
			String mes = this.generalTab.firstPanel.monthText.getText();
			String anyo = this.generalTab.firstPanel.yearText.getText();
			String modeloPagado = dia + "/" + mes + "/" + anyo;
			if (modeloPagado.length() == 10) {
				try {
					Utilidades.validateDate(modeloPagado, 2);
					valido = true;
				} catch (Exception ex) {
					valido = false;
				}
			}else{
				valido = false;
			}
			if (!valido || "".equals(Principal.currentLocator)){
				tabFolder.setSelection(0);
				MessageDialog dialog = new MessageDialog(tabFolder.getShell());
				dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.340"), 1);
			}
		}
		try{
			// Recalcula el ajuar al entrar en su pestaña
			if (this.tabFolder.getSelection()[0].getText().trim().equals(Utilidades.getLabel("pestaña.ajuar"))){
				this.ajuarTab.content.calcular(this);
			}
		}catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(tabFolder.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}
	/**
	 * Selecion/Deselecion de pestañas
	 */
	public void widgetDefaultSelected(final SelectionEvent e) {

	}
	/**
	 * (non-Javadoc)
	 * @see es.bralera.succesions.ui.ModelTabs#disableTabs()
	 */
	@Override
	public final void disableTabs(){
		LOGGER.debug("Deshabilita pestañas modelo 660");
		generalTab.setEnabled(false);
		declarationTab.setEnabled(false);
		goodsTab.setEnabled(false);
		ajuarTab.setEnabled(false);
		debtsTab.setEnabled(false);

	}

	/**
	 * (non-Javadoc)
	 * @see es.bralera.succesions.ui.ModelTabs#enableTabs()
	 */
	@Override
	public final void enableTabs(){
		LOGGER.debug("Habilita pestañas modelo 660");
		generalTab.setEnabled(true);
		declarationTab.setEnabled(true);
		goodsTab.setEnabled(true);
		ajuarTab.setEnabled(true);
		debtsTab.setEnabled(true);
	}

	/**
	 * Libera recursos
	 *
	 */
	@Override
	public final void release(){
		
		
		
		}
}
