/*
 * Builds an SWT tabbed editor for one Model660 declaration and keeps the model, its per-declarant
 * Model650 entries and seven tab panels in step. The constructor creates the tabs in a fixed
 * order, each a vertically scrolling composite holding one panel, and then registers itself as the
 * folder's selection listener. saveToModel pulls every panel's values into one Hashtable that is
 * handed to the model as its data, recomputes declarant shares and copies fields into each
 * declarant; loadFromModel pushes the model back into the panels. validate, the summary tab and
 * release call saveToModel before they read the model. The asset, debt and ajuar methods match
 * declarant entries to model items by numeric id and recompute their calculated values, while
 * findInconsistentAssets and findInconsistentDebts check that the shares add back up to each
 * item's value.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.reparto.Model660Composite;
import es.bralera.succesions.reparto.RepartoPanel;
import es.bralera.succesions.reparto.ResumenComposite;
import es.bralera.succesions.reparto.ResumenReparto;
import es.bralera.succesions.reparto.TipoDeclaracionContainer;
import es.bralera.succesions.pdfreport.PdfReportGenerator;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.DatosErrorExenReduc;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.model660.calc.Model660Calculator;
import es.bralera.succesions.model660.forms.BienesPanel;
import es.bralera.succesions.model660.forms.DebtsPanel;
import es.bralera.succesions.model660.forms.DeductionPanel;
import es.bralera.succesions.model660.forms.DeductionsEditor;
import es.bralera.succesions.xml.Province;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Crea un Composite amb tots els Tab's que composen l'interficie.
 */
public final class SuccessionTabs extends ModelTabs implements SelectionListener {
    /**
     * Rebuilt on each saveToModel call: it becomes the table that cabeceraPanel.collectData()
     * returns, the other panels are merged into it with putAll, and it is then passed to
     * model.setData. Between calls it refers to the data last saved.
     */
    private Hashtable data = new Hashtable();
    public Model660 model = null;
    private AppConfig config = AppConfig.getInstance();
    /**
     * The folder passed to the constructor; widgetSelected reads and changes its selection, and
     * the error dialogs are opened on its shell.
     */
    private TabFolder tabFolder = null;
    /**
     * Set by exportXml when additional info is requested; in that case the PDF is generated from
     * this copy made by copiarModelo660 rather than from model, and the field keeps the last such
     * copy.
     */
    private Model661 copiedModel = null;

    // Apartats del model
    public Model660Composite generalPanel = null;
    /**
     * All seven panel fields are assigned once in the constructor, and the methods below
     * dereference them without null checks, so none of those methods may run before construction
     * finishes.
     */
    public TipoDeclaracionContainer declarationPanel = null;
    private BienesPanel assetsPanel = null;
    public RepartoPanel declarantsPanel = null;
    public DeductionPanel furnishingPanel = null;
    private DeductionsEditor debtsPanel = null;
    private ResumenComposite summaryPanel = null;

    /**
     * Creates the tabs in this order: general data, declaration data, assets, ajuar, debts,
     * declarants, summary. widgetSelected treats index 0 as the general-data tab, so that tab has
     * to stay first. Every tab gets the same bounds and a ScrolledComposite with vertical
     * scrolling only. The language argument is used only for the tab titles.
     */
    public SuccessionTabs(final TabFolder tabFolder, final Rectangle bounds, final String language) {
        this.tabFolder = tabFolder;
        // Font index 0 from Utilidades is applied to the tab labels; the teal background is set
        // only when the system background is not in use.
        this.tabFolder.setFont(Utilidades.getFont(0));
        if (!Utilidades.useSystemBackground()) {
            tabFolder.setBackground(FormPanel.teal);
        }
        // The data table handed in is empty, so the key 9991050 test below can succeed only if the
        // Model660 constructor itself puts an entry under that key.
        model = new Model660("Ordinaria", "", new Hashtable());
        model.setVersion(AppConfig.getProperty("app.version"));
        // When key 9991050 holds "F", a calculated ajuar is attached with id 0, tipus "I" and a
        // zero calculated value formatted by formatAmount. Id 0 is also the id that
        // findInconsistentAssets reports for ajuar errors.
        if (model.getData().get(new Integer(9991050)) != null && model.getData().get(new Integer(9991050)).toString().equals("F")) {
            DadesBeAjuar ajuarRange = new DadesBeAjuar();
            ajuarRange.setCalculado(true);
            ajuarRange.setId(0);
            ajuarRange.setTipus("I");
            ajuarRange.setValorCalculado(Utilidades.formatAmount(0.0));
            model.setAjuar(ajuarRange);
        }

        // Pestaña Datos Generales
        TabItem generalTab = new TabItem(tabFolder, 0);
        // The title is wrapped on both sides by the same TAB_PADDING entry. widgetSelected trims
        // the selected title and compares it with Utilidades.getMessage for the same key, so its
        // branches match only when getMessage and getText with this language return the same text.
        generalTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.datosgenerales") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite generalScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        generalScrolled.setBounds(bounds);
        // Only the general-data scroller gets a white background; the other six keep the default.
        generalScrolled.setBackground(FormPanel.white);
        generalPanel = new Model660Composite(generalScrolled);
        // The panel becomes the scroller's content and the scroller becomes the tab's control;
        // every tab below repeats this pattern.
        generalScrolled.setContent(generalPanel);
        generalTab.setControl(generalScrolled);

        // Pestaña Datos Declaración
        TabItem declDatosTab = new TabItem(tabFolder, 0);
        declDatosTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.datosdeclaracion") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite declDatosScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        declDatosScrolled.setBounds(bounds);
        // Unlike the general and summary panels, this panel and the assets, debts and declarants
        // panels are constructed with this object as an argument.
        declarationPanel = new TipoDeclaracionContainer(declDatosScrolled, this);
        declDatosScrolled.setContent(declarationPanel);
        declDatosTab.setControl(declDatosScrolled);

        // Pestaña Bienes
        TabItem bienesTab = new TabItem(tabFolder, 0);
        bienesTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.bienes") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite bienesScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        bienesScrolled.setBounds(bounds);
        assetsPanel = new BienesPanel(bienesScrolled, "", this);
        bienesScrolled.setContent(assetsPanel);
        bienesTab.setControl(bienesScrolled);

        // Pestaña Ajuar
        TabItem furnishingTab = new TabItem(tabFolder, 0);
        furnishingTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.ajuar") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite furnishingScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        furnishingScrolled.setBounds(bounds);
        // The ajuar panel receives the model's data table and the model as they stand at this
        // point, before any loadFromModel or saveToModel call.
        furnishingPanel = new DeductionPanel(furnishingScrolled, model.getData(), model);
        furnishingScrolled.setContent(furnishingPanel);
        furnishingTab.setControl(furnishingScrolled);

        // Pestaña Deudas
        TabItem debtsTab = new TabItem(tabFolder, 0);
        debtsTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.deudas") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite debtsScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        debtsScrolled.setBounds(bounds);
        debtsPanel = new DeductionsEditor(debtsScrolled, this);
        debtsScrolled.setContent(debtsPanel);
        debtsTab.setControl(debtsScrolled);

        // Pestaña Declarantes-Herederos
        TabItem declarantesTab = new TabItem(tabFolder, 0);
        declarantesTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.declarantes") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite declarantesScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        declarantesScrolled.setBounds(bounds);
        // The declarants panel supplies the declarant vector that saveToModel reads through
        // getDeclarantes().
        declarantsPanel = new RepartoPanel(declarantesScrolled, this);
        declarantesScrolled.setContent(declarantsPanel);
        declarantesTab.setControl(declarantesScrolled);

        // Pestaña Resumen
        TabItem resumenTab = new TabItem(tabFolder, 0);
        resumenTab.setText(LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()] + Utilidades.getText(language, "pestaña.resumen") + LayoutConstants.TAB_PADDING[Utilidades.getPaddingIndex()]);
        ScrolledComposite resumenScrolled = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        resumenScrolled.setBounds(bounds);
        // The summary panel's contenido is disposed and replaced with a fresh ResumenReparto each
        // time the summary tab is selected.
        summaryPanel = new ResumenComposite(resumenScrolled);
        resumenScrolled.setContent(summaryPanel);
        resumenTab.setControl(resumenScrolled);

        // Registered only after every panel exists, because widgetSelected reads the general,
        // declarants, ajuar, declaration and summary panels on a selection change.
        tabFolder.addSelectionListener(this);
    }

    @Override
    public final Model getModel() {
        return model;
    }

    @Override
    public final void setModel(final Model model) {
        // The cast throws ClassCastException for any Model that is not a Model660.
        this.model = (Model660) model;
    }

    /**
     * Read all the data from controls to the hashtable
     */
    @Override
    public final void saveToModel() {
        // Order matters here. The cabeceraPanel table is the base, and each later putAll
        // overwrites keys already present, so on a duplicate key the last source wins. The order
        // is: cabeceraPanel, general bienesPanel, general declaracionPanel, tipoDeclaracionPanel,
        // resumenPanel, the assets tab, the ajuar, the debts, and finally the current date and the
        // age computed below.
        data = generalPanel.cabeceraPanel.collectData();
        data.putAll(generalPanel.bienesPanel.collectData());
        data.putAll(generalPanel.declaracionPanel.getData());
        data.putAll(declarationPanel.tipoDeclaracionPanel.collectData());
        data.putAll(declarationPanel.resumenPanel.getData());
        data.putAll(assetsPanel.controls.collectData());
        // While donacionButton is selected the ajuar panel's values are not merged, so the ajuar
        // keys are absent from the new table and the ajuar flags keep their previous state.
        if (!declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
            data.putAll(furnishingPanel.ajuar.getDatos());
            Hashtable ajuarData = furnishingPanel.ajuar.getDatos();
            // Key 9991101 set to "V" marks the ajuar as estimated. Otherwise, key 9991102 set to
            // "V" marks it as calculated. If neither holds "V", the flags stay as they were.
            // model.getAjuar() must be non-null once either branch is taken.
            if (ajuarData.get(new Integer(9991101)) != null && ajuarData.get(new Integer(9991101)).toString().equals("V")) {
                model.getAjuar().setCalculado(false);
                model.getAjuar().setEstimado(true);
            } else if (ajuarData.get(new Integer(9991102)) != null && ajuarData.get(new Integer(9991102)).toString().equals("V")) {
                model.getAjuar().setCalculado(true);
                model.getAjuar().setEstimado(false);
            }
        }
        data.putAll(debtsPanel.listPanel.collectValues());
        // The current date is written on every save, replacing anything the panels put under that
        // key.
        data.put(new Integer(Model6502.CURRENT_DATE.intValue()), Utilidades.currentDate());
        String dateOfDeath = "";
        // The death date comes from the model's previous data, not from the table just collected;
        // widgetSelected stores it there when the declarants tab is opened. Without an entry,
        // computeAge receives the empty string.
        if (model.getData().get(new Integer(Model6502.DEATH_DATE.intValue())) != null) {
            dateOfDeath = model.getData().get(new Integer(Model6502.DEATH_DATE.intValue())).toString();
        }
        
        // Actualizar el porcentaje de reduccion en valores (si existe) para la herencia de ultimo heredero
        Vector v = declarantsPanel.getDeclarantes();
        // The age and share recalculation runs only when the declarants panel returns a vector and
        // the model's repartoUltimoAutomatico flag is set.
        if (v != null && model.repartoUltimoAutomatico) {
            boolean heredero = false;
            int pos = 0;
            // Scans for the first declarant whose HEIR_TYPE parses to 5 and stores that
            // declarant's age at the death date under key 9991039; parseInt throws on a
            // non-numeric entry. If no declarant has type 5, key 9991039 keeps whatever the panels
            // supplied. When the key is absent, the loops below leave the calculated values
            // untouched.
            while (heredero == false && pos < v.size()) {
                Model650 submodel = (Model650) v.get(pos);
                int htype = 0;
                if (submodel.getData().get(new Integer(Model6502.HEIR_TYPE.intValue())) != null) {
                    htype = Integer.parseInt(submodel.getData().get(new Integer(Model6502.HEIR_TYPE.intValue())).toString());
                }
                if (htype == 5) {
                    // "//" is the fallback passed to computeAge when the declarant has no birth
                    // date.
                    String fecDevengo = "//";
                    if (submodel.getData().get(new Integer(Model6502.BIRTH_DATE.intValue())) != null) {
                        fecDevengo = submodel.getData().get(new Integer(Model6502.BIRTH_DATE.intValue())).toString();
                    }
                    String edad = Integer.toString(Utilidades.computeAge(fecDevengo, dateOfDeath));
                    data.put(new Integer(9991039), edad);
                    heredero = true;
                }
                pos++;
            }

            // The entry at index i of the panel's vector is written back at index i of the model's
            // declarant list at the end of this loop. Both lists are therefore assumed to line up,
            // and the model's list must be at least as long.
            for (int i = 0; i < v.size(); i++) { // Bucle declarantes
                Model650 submodel = (Model650) v.get(i);
                Vector items = submodel.getBienes();
                for (int j = 0; j < items.size(); j++) { // Bucle bienes
                    DadesBe650 item = (DadesBe650) items.get(j);
                    Vector vRedu = item.getLlistaReduccions();
                    // valorRedu stays 0 unless key 9991039 is present and the entry's
                    // getClauAdquisicio is non-empty. In that case, the reductions below with a
                    // non-null, non-"0.0" percentage are set to a formatted zero.
                    double valorRedu = 0.0;
                    if (data.get(new Integer(9991039)) != null) {
                        int edad = Integer.parseInt(data.get(new Integer(9991039)).toString());
                        // acquisitionFactor returns a string that is parsed as a multiplier. It
                        // depends on the entry's getClauAdquisicio, isVitalici, the stored age and
                        // getAnys.
                        double porcentaje = Double.parseDouble(
                        		Utilidades.acquisitionFactor(item.getClauAdquisicio(), item.isVitalici(), edad, item.getAnys()));
                        double valor = Double.parseDouble(item.getValor());
                        if (!"".equals(item.getClauAdquisicio())) {
                            if (!"".equals(item.getPercentatge())) {
                                // With a percentage the result is value × percentage × factor /
                                // 100. For example, 100000 × 50 × 0.6 / 100 = 30000.
                                valorRedu = valor * Double.parseDouble(item.getPercentatge()) * porcentaje / 100;
                            } else {
                                // With a fraction, numerator/denominator replaces percentage/100.
                                // For example, 100000 × 1 × 0.6 / 3 = 20000.
                                valorRedu = valor * Double.parseDouble(item.getFraccionNumerador())
                                        * porcentaje
                                        / Double.parseDouble(item.getFraccionDenominador());
                            }
                            item.setValorCalculado(Utilidades.formatAmount(valorRedu));
                        }
                    }
                    for (int k = 0; k < vRedu.size(); k++) { // Bucle reducciones
                        DadesReduccio redu = (DadesReduccio) vRedu.get(k);
                        // Reductions with a null or "0.0" percentage keep their stored value. The
                        // others become that share of valorRedu; for example, 30000 × 95 / 100 =
                        // 28500.
                        if (redu.getPorcentaje() != null && !"0.0".equals(redu.getPorcentaje())) {
                            redu.setValor(Utilidades.formatAmount(valorRedu * (Double.parseDouble(redu.getPorcentaje()) / 100)));
                            item.getLlistaReduccions().set(k, redu);
                        }
                    }
                    items.set(j, item);
                }
                submodel.setBienes(items);
                Vector itemsDeduc = submodel.getDeducciones();
                // Deductions use the same formula as assets but have no reductions list. Entries
                // with an empty getClauAdquisicio, or with no age under key 9991039, are left
                // unchanged.
                for (int j = 0; j < itemsDeduc.size(); j++) { // Bucle deducciones
                    DadesDeduccio650 itemDeduc = (DadesDeduccio650) itemsDeduc.get(j);
                    if (data.get(new Integer(9991039)) != null) {
                        int edad = Integer.parseInt(data.get(new Integer(9991039)).toString());
                        double percent = Double.parseDouble(
                        		Utilidades.acquisitionFactor(itemDeduc.getClauAdquisicio(), itemDeduc.isVitalici(), edad,
                                        itemDeduc.getAnys()));
                        double value = Double.parseDouble(itemDeduc.getValor());
                        if (!"".equals(itemDeduc.getClauAdquisicio())) {
                            double calcValue = 0.0;
                            if (!"".equals(itemDeduc.getPercentatge())) {
                                calcValue = value * Double.parseDouble(itemDeduc.getPercentatge()) * percent / 100;
                            } else {
                                calcValue = value * Double.parseDouble(itemDeduc.getFraccionNumerador()) * percent
                                        / Double.parseDouble(itemDeduc.getFraccionDenominador());
                            }
                            itemDeduc.setValorCalculado(Utilidades.formatAmount(calcValue));
                            itemsDeduc.set(j, itemDeduc);
                        }
                    }
                }
                submodel.setDeducciones(itemsDeduc);
                model.getDeclarantes().set(i, submodel);
            }
            // Passing the same object to setModel only repeats the assignment already in place.
            setModel(model);
        }
        model.setData(data);
        // Assets and debts are taken from the vectors the assets and debts panels hold, which
        // loadFromModel assigned from the model.
        Vector items = assetsPanel.items;
        model.setBens(items);
        Vector deductions = debtsPanel.deductions;
        model.setDeutes(deductions);
        // Propagates the isSeguroVida() mark: for each model asset of type DadesBe that has it,
        // every declarant entry with the same id gets setSeguro(true). Nothing here sets the mark
        // back to false.
        for (int i = 0; i < model.getBens().size(); i++) {
            if (model.getBens().get(i) instanceof DadesBe) {
                DadesBe item = (DadesBe) model.getBens().get(i);
                if (item.isSeguroVida()) {
                    int id = item.getId();
                    for (int j = 0; j < model.getDeclarantes().size(); j++) {
                        Model650 submodel = (Model650) model.getDeclarantes().get(j);
                        for (int k = 0; k < submodel.getBienes().size(); k++) {
                            DadesBe650 item650 = (DadesBe650) submodel.getBienes().get(k);
                            if (item650.getId() == id) {
                                item650.setSeguro(true);
                            }
                        }
                    }
                }
            }
        }
        // The declarant vector is fetched again from the panel. Each entry receives the
        // declaration's fields through copyDataToDeclarant, and that vector is then installed as
        // the model's declarant list.
        v = declarantsPanel.getDeclarantes();
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                Model650 submodel = (Model650) v.get(i);
                Model650 newSubModel = copyDataToDeclarant(model, submodel);
                v.set(i, newSubModel);
            }
            model.setDeclarantes(v);
        }
    }

    @Override
    public final Vector validate() {
        // An exception anywhere below is caught, printed and shown in an error.250 / error.066
        // dialog, and the messages gathered up to that point are returned. Before the
        // cabeceraPanel check runs, that is an empty vector.
        Vector validationResults = new Vector();
        try {
            // The ajuar calculation, recalculateFurnishing and saveToModel run first, so the
            // checks see the current control values and up-to-date ajuar entries in each
            // declarant.
            furnishingPanel.ajuar.calcular(this);
            recalculateFurnishing();
            saveToModel();
            // From here on, the vector returned by cabeceraPanel.checkInput is the result list,
            // and the later addAll calls append to it.
            validationResults = generalPanel.cabeceraPanel.checkInput();
            validationResults.addAll(generalPanel.bienesPanel.checkInput());
            validationResults.addAll(generalPanel.declaracionPanel.validate());
            validationResults.addAll(declarationPanel.tipoDeclaracionPanel.validate());
            validationResults.addAll(declarationPanel.resumenPanel.validate());
            validationResults.addAll(assetsPanel.controls.validate());
            validationResults.addAll(DebtsPanel.emptyDebtList());
            validationResults.addAll(furnishingPanel.ajuar.validar());
            // With no declarants, only error.295 is added. The asset and debt consistency checks
            // need at least one declarant, and each adds a single message however many ids it
            // reports.
            if (model.getDeclarantes().size() == 0) {
                validationResults.add(Utilidades.getMessage("error.295"));
            } else {
                if (model.getBens().size() > 0) {
                    Vector r = findInconsistentAssets();
                    if (r.size() > 0) {
                        validationResults.add(Utilidades.getMessage("error.288"));
                    }
                }
                if (model.getDeutes().size() > 0) {
                    Vector r = findInconsistentDebts();
                    if (r.size() > 0) {
                        validationResults.add(Utilidades.getMessage("error.297"));
                    }
                }
            }
            // En cada declarante debe haber un bien mínimo.
            boolean error = false;
            // Stops at the first declarant without assets, so error.304 appears at most once.
            for (int i = 0; i < model.getDeclarantes().size() && !error; i++) {
                if (((Model650) model.getDeclarantes().get(i)).getBienes().size() == 0) {
                    validationResults.add(Utilidades.getMessage("error.304"));
                    error = true;
                }
            }
            // La reducción no puede ser mayor al valor del bien
            Vector declarantes = model.getDeclarantes();
            Vector errores = new Vector();
            // For each asset entry of each declarant, compares the summed reductions and the
            // summed exemptions on that entry with the entry's value. A DatosErrorExenReduc is
            // collected for every entry that fails.
            for (int i = 0; i < declarantes.size(); i++) {
                Model650 declarante = (Model650) declarantes.get(i);
                Vector bienesDeclarante = declarante.getBienes();
                for (int j = 0; j < bienesDeclarante.size(); j++) {
                    boolean erroresExen = false;
                    boolean erroresRedu = false;
                    DadesBe650 bien650 = (DadesBe650) bienesDeclarante.get(j);
                    DatosErrorExenReduc datos = new DatosErrorExenReduc();
                    datos.setIdBien(bien650.getId());
                    // The NIF entry is read with toString, so every declarant must have one.
                    datos.setNif(declarante.getData().get(new Integer(Model6502.NIF.intValue())).toString());
                    Vector listaReducciones = bien650.getLlistaReduccions();
                    Vector listaExenciones = bien650.getListaExenciones();
                    float valorBien = Float.parseFloat(bien650.getValorCalculado());
                    // The entry's value is widened by the calculated values of the declarant's
                    // other entries that share its id but have a different getClauAdquisicio. For
                    // example, a P entry at 40000 and an N entry at 20000 for the same asset are
                    // each compared against 60000. Entries sharing both id and key are not added.
                    for (int k = 0; k < bienesDeclarante.size(); k++) {
                        DadesBe650 bien = (DadesBe650) bienesDeclarante.get(k);
                        if (bien.getId() == bien650.getId()) {
                            // Miramos si el bien aparece con otra clave de adquisición.
                            String tipoAdquisicion = bien650.getClauAdquisicio();
                            String tipoAdquisicionNuevo = bien.getClauAdquisicio();
                            if (!tipoAdquisicionNuevo.equals(tipoAdquisicion)) {
                                valorBien = (float) (valorBien + Double.parseDouble(bien.getValorCalculado()));
                            }
                        }
                    }

                    // calculamos la suma de las exenciones y reducciones para un bien determinado
                    // y la comparamos con el valor del bien.
                    float valorReduccionTotal = 0;
                    float valorExencionTotal = 0;
                    // Totals are parsed with Float.parseFloat, so each reduction and exemption
                    // value must be a parseable number.
                    for (int j1 = 0; j1 < listaReducciones.size(); j1++) {
                        DadesReduccio reduccion = (DadesReduccio) listaReducciones.get(j1);
                        valorReduccionTotal += Float.parseFloat(reduccion.getValor());
                    }
                    for (int j1 = 0; j1 < listaExenciones.size(); j1++) {
                        DadesExencioQ exencion = (DadesExencioQ) listaExenciones.get(j1);
                        valorExencionTotal += Float.parseFloat(exencion.getValor());
                    }
                    // The comparison is strict, so totals equal to the value pass.
                    if (valorReduccionTotal > valorBien) {
                        erroresRedu = true;
                    }
                    if (valorExencionTotal > valorBien) {
                        erroresExen = true;
                    }
                    datos.setFallaReduc(erroresRedu);
                    datos.setFallaExen(erroresExen);
                    // Ninguna supera el valor por separado pero sí la suma de ambas.
                    if (!erroresExen && !erroresRedu
                            && (valorReduccionTotal + valorExencionTotal) > valorBien) {
                        // When neither total exceeds the value on its own but their sum does, both
                        // flags are set. For example, value 1000 with reductions of 600 and
                        // exemptions of 500 gives 1100 and is reported as both.
                        datos.setFallaExen(true);
                        datos.setFallaReduc(true);
                    }
                    if (datos.getFallaExen() || datos.getFallaReduc()) {
                        errores.add(datos);
                    }
                }
            }
            // Añadimos la descripcion a cada error y lo añadimos a una lista de errores.
            // Buscamos el nombre del bien con el mismo ID que aparece en el error con el fin de
            // extraer la descripcion.
            for (int i = 0; i < errores.size(); i++) {
                // Looks up the description in the model's asset list by id. A DadesBe gives
                // getDescripcio, or getSituacion when the description is empty; a DadesBeTipusN
                // gives getDescripcion. With no match, the description stays as
                // DatosErrorExenReduc set it.
                DatosErrorExenReduc errorDeclarante = (DatosErrorExenReduc) errores.get(i);
                int j = 0;
                boolean encontrado = false;
                Vector bys = model.getBens();
                while (j < bys.size() && !encontrado) {
                    DadesBe item = new DadesBe();
                    DadesBeTipusN itemn = new DadesBeTipusN();
                    if (bys.get(j) instanceof DadesBe) {
                        item = (DadesBe) bys.get(j);
                        if (item.getId() == errorDeclarante.getIdBien()) {
                            encontrado = true;
                            if (!"".equals(item.getDescripcio())) {
                                errorDeclarante.setDescBien(item.getDescripcio());
                            } else {
                                if (!"".equals(item.getSituacion())) {
                                    errorDeclarante.setDescBien(item.getSituacion());
                                }
                            }
                        } else {
                            j++;
                        }
                    } else {
                        if (bys.get(j) instanceof DadesBeTipusN) {
                            itemn = (DadesBeTipusN) bys.get(j);
                            if (itemn.getId() == errorDeclarante.getIdBien()) {
                                encontrado = true;
                                errorDeclarante.setDescBien(itemn.getDescripcion());
                            } else {
                                j++;
                            }
                        }
                    }
                }
            }
            // All failures are concatenated into one string. Each contributes the error.nif label
            // and NIF, the error.bien label and description, then one of error.exen, error.reduc
            // or error.exenReduc. The string is added as a single result only when it is
            // non-empty.
            String errorReduc = "";
            for (int i = 0; i < errores.size(); i++) {
                DatosErrorExenReduc errorDeclarante = new DatosErrorExenReduc();
                errorDeclarante = (DatosErrorExenReduc) errores.get(i);
                String nif = Utilidades.getMessage("error.nif") + " " + errorDeclarante.getNif() + ", ";
                errorReduc += nif;
                String bien = Utilidades.getMessage("error.bien") + " " + errorDeclarante.getDescBien() + ", ";
                errorReduc += bien;
                // Añadimos el mensaje de error.
                if (errorDeclarante.getFallaExen() && !errorDeclarante.getFallaReduc()) {
                    String erroExen = Utilidades.getMessage("error.exen");
                    errorReduc += erroExen;
                } else {
                    if (errorDeclarante.getFallaReduc() && !errorDeclarante.getFallaExen()) {
                        String erroReduc = Utilidades.getMessage("error.reduc");
                        errorReduc += erroReduc;
                    } else {
                        if (errorDeclarante.getFallaExen() && errorDeclarante.getFallaReduc()) {
                            String erroExenReduc = Utilidades.getMessage("error.exenReduc");
                            errorReduc += erroExenReduc;
                        }
                    }
                }
            }
            if (!"".equals(errorReduc)) {
                validationResults.add(errorReduc);
            }

            // Comprovacion que la seleccion de municipio esta entre los valores valores de la lista predefinida
            String province = generalPanel.cabeceraPanel.getSelectedOffice();
            if (!"".equals(province)) {
                boolean encontrado = false;
                int i = 0;
                String municipality = generalPanel.declaracionPanel.getLocalidad();
                if (!"".equals(municipality)) {
                    Vector municipalities = Province.getMunicipalities(province);
                    while (encontrado == false && i < municipalities.size()) {
                        String mun = (String) municipalities.get(i);
                        if (mun.toUpperCase().equals(municipality)) {
                            encontrado = true;
                        }
                        i++;
                    }
                    if (!encontrado) {
                        validationResults.add(Utilidades.getMessage("error.317"));
                    }
                }
            }
            // El nif del causante no puede coincidir con el de la declaracion.
            String nifCausante = "";
            String nifDeclaracion = "";
            if (generalPanel.declaracionPanel.getNif() != null) {
                nifCausante = generalPanel.declaracionPanel.getNif();
            }
            if (generalPanel.bienesPanel.getNif() != null) {
                nifDeclaracion = generalPanel.bienesPanel.getNif();
            }
            if (nifCausante.equals(nifDeclaracion)) {
                validationResults.add(Utilidades.getMessage("error.318"));
            }
            // Comprobaciones sobre los herederos.
            validationResults.addAll(validateHeirs());
            // El nif del numero de expediente no puede coincidir con el de la declaracion.
            String nifCausanteExped = "";
            // Same comparison as above, this time against getNifNotario from resumenPanel; two
            // blank values again count as equal and add error.321.
            String nifExpediente = "";
            if (generalPanel.declaracionPanel.getNif() != null) {
                nifCausanteExped = generalPanel.declaracionPanel.getNif();
            }
            if (declarationPanel.resumenPanel.getNifNotario() != null) {
                nifExpediente = declarationPanel.resumenPanel.getNifNotario();
            }
            if (nifCausanteExped.equals(nifExpediente)) {
                validationResults.add(Utilidades.getMessage("error.321"));
            }
            // validateDeclarantKind is applied only while donacionButton is selected.
            if (declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
                validationResults.addAll(validateDeclarantKind());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog msgDlg = new MessageDialog(tabFolder.getShell());
            msgDlg.show(Utilidades.getText(Utilidades.getLanguage(), "error.250"),
                    Utilidades.getText(Utilidades.getLanguage(), "error.066"), 2);
        }
        return validationResults;
    }

    @Override
    public final void calculate() {
        // Runs Model660Calculator over the model as it stands and stores the returned table as the
        // model's data. release calls saveToModel first, so the calculation sees the current
        // control values.
        Model660Calculator calculator = new Model660Calculator();
        model.setData(calculator.calculate(model));
    }

    @Override
    public final void loadFromModel() {
        // Pushes the model into the panels in the same groups that saveToModel later reads them
        // from.
        generalPanel.cabeceraPanel.fillData(model.getData());
        generalPanel.bienesPanel.fillData(model.getData());
        generalPanel.declaracionPanel.setData(model.getData());
        declarationPanel.tipoDeclaracionPanel.fillData(model.getData());
        declarationPanel.resumenPanel.setData(model.getData());

        Vector itemsBie = model.getBens();
        // The assets and debts panels are given the vectors returned by getBens and getDeutes;
        // saveToModel later hands these back to the model.
        assetsPanel.items = itemsBie;
        assetsPanel.controls.fillTable(itemsBie);
        assetsPanel.controls.loadData(model.getData());

        furnishingPanel.ajuar.cargarDatos(model.getData());
        declarantsPanel.setModel(model);

        Vector itemsDeuda = model.getDeutes();
        debtsPanel.deductions = itemsDeuda;
        debtsPanel.listPanel.loadDebts(itemsDeuda);
        debtsPanel.listPanel.applyValues(model.getData());

        // The ajuar calculation runs once every panel has been filled from the model.
        furnishingPanel.ajuar.calcular(this);

        // Quitamos los posibles bienes duplicados.
        Vector declarantes = model.getDeclarantes();
        for (int i = 0; i < declarantes.size() && declarantes.get(i) != null; i++) {
            Model650 declarante = (Model650) declarantes.get(i);
            Vector bienes = declarante.getBienes();
            Vector repetidos = new Vector();
            for (int j = 0; j < bienes.size() && bienes.get(j) != null; j++) {
                DadesBe650 bien = (DadesBe650) bienes.get(j);
                for (int k = 0; k < bienes.size() && bienes.get(k) != null; k++) {
                    DadesBe650 bienx = (DadesBe650) bienes.get(k);
                    if (bienx.getDescripcion().equals(bien.getDescripcion())
                            && bienx.getValor().equals(bien.getValor())
                            && !bienx.getTipo().equals("N")
                            && bien.getTipo().equals("N")) {
                        repetidos.add(Integer.valueOf(bienx.getId()));
                    }
                }
            }
            for (int j = 0; j < repetidos.size(); j++) {
                // Ids are removed only after the scan, so the vector being scanned does not shrink
                // mid-loop. Each removeAssetById call removes the id from every declarant,
                // recomputes the ajuar entries and refreshes the declarants panel.
                removeAssetById(((Integer) repetidos.get(j)).intValue());
            }
        }
    }

    @Override
    public final String exportEmptyXml(boolean errorsAtRight, boolean includeLogo) {
        // Returns an empty string whatever the arguments.
        return "";
    }

    @Override
    public final String exportXml(boolean politicianModel, boolean aditionalInfo, boolean showErrors) {
        // Returns the string produced by PdfReportGenerator.generatePdf. With aditionalInfo set,
        // the report is built from a copy made by copiarModelo660 and kept in copiedModel;
        // otherwise model itself is passed. Exceptions propagate unchanged.
        PdfReportGenerator pdf = new PdfReportGenerator();
        String result = "";
        try {
	        if (aditionalInfo == true) {
	            copiedModel = model.copiarModelo660();
	            result = pdf.generatePdf(copiedModel, politicianModel, aditionalInfo, showErrors);
	        } else {
	            result = pdf.generatePdf(model, politicianModel, aditionalInfo, showErrors);
	        }
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    @Override
    public final void widgetSelected(final SelectionEvent e) {
        // Comprovar que l'expedient es vàlid si s'accedeix a qualsevol altre pestanya diferent de general.
        boolean selValida = false;
        // Leaving the general tab requires a valid date in cabeceraPanel. Day, month and year are
        // joined with "/", and only a 10-character result is checked: "dd/mm/yyyy" reaches
        // validateDate, while "d/m/yyyy" (8 characters) fails without calling it.
        if (tabFolder.getSelectionIndex() != 0) {
            // Comprovam que la data de dades generals sigui vàlida
            String day = generalPanel.cabeceraPanel.dayField.getText();
            String month = generalPanel.cabeceraPanel.monthField.getText();
            String year = generalPanel.cabeceraPanel.yearField.getText();
            String data = day + "/" + month + "/" + year;
            if (data.length() == 10) {
                try {
                    Utilidades.validateDate(data, 2);
                    selValida = true;
                } catch (Exception ex) {
                    selValida = false;
                }
            }
            // An invalid date or an empty Principal.currentLocator sends the folder back to tab 0
            // and shows error.340. The code below then sees the general tab selected, which none
            // of its branches test for, so nothing further runs.
            if (!selValida || "".equals(Principal.currentLocator)) {
                tabFolder.setSelection(0);
                MessageDialog msgDlg = new MessageDialog(tabFolder.getShell());
                msgDlg.show(Utilidades.getText(Utilidades.getLanguage(), "atencion"),
                        Utilidades.getText(Utilidades.getLanguage(), "error.340"), 1);
            }
        }

        // Recarga los datos que dependen de la persona causante
        try {
            // Each branch compares the selected tab's trimmed title with getMessage for a tab key;
            // trimming removes the TAB_PADDING the constructor added.
            if (tabFolder.getSelection()[0].getText().trim()
                    .equals(Utilidades.getMessage("pestaña.declarantes"))) {
                // Opening the declarants tab stores the date fields under DEATH_DATE in the
                // model's data; saveToModel reads the value back from there for the age
                // computation.
                String day = generalPanel.cabeceraPanel.dayField.getText();
                String month = generalPanel.cabeceraPanel.monthField.getText();
                String year = generalPanel.cabeceraPanel.yearField.getText();
                String data = day + "/" + month + "/" + year;
                model.getData().put(new Integer(Model6502.DEATH_DATE.intValue()), data);
                setModel(model);
                // The declarants panel is refreshed from this object and the ajuar is
                // recalculated. If the panel's inner folder is not disposed and an editor exists,
                // the inner folder is reset to its first tab and the editor is rebound to this
                // object.
                declarantsPanel.updateHolder(this);
                furnishingPanel.ajuar.calcular(this);
                if (!declarantsPanel.tabFolder.isDisposed() && declarantsPanel.editor != null) {
                    declarantsPanel.tabFolder.setSelection(0);
                }
                if (!declarantsPanel.tabFolder.isDisposed() && declarantsPanel.editor != null) {
                    declarantsPanel.editor.bindContext(this);
                }
            } else if (tabFolder.getSelection()[0].getText().trim()
                    .equals(Utilidades.getMessage("pestaña.ajuar"))) {
                furnishingPanel.ajuar.calcular(this);
                // On the ajuar tab, after recalculation, the ajuar fields are disabled while
                // donacionButton is selected and enabled otherwise.
                if (declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
                    furnishingPanel.ajuar.deshabilitar();
                } else {
                    furnishingPanel.ajuar.activarCampos();
                }
            } else if (tabFolder.getSelection()[0].getText().trim()
                    .equals(Utilidades.getMessage("pestaña.resumen"))) {
                // The summary tab repeats validate's preparation (ajuar calculation,
                // recalculateFurnishing, saveToModel). It then disposes the previous
                // ResumenReparto, builds a new one and loads it with the model and the ids from
                // findInconsistentAssets.
                Vector inconsistentItems = new Vector();
                try {
                    furnishingPanel.ajuar.calcular(this);
                    recalculateFurnishing();
                    saveToModel();
                    summaryPanel.contenido.dispose();
                    summaryPanel.contenido = new ResumenReparto(summaryPanel);
                    inconsistentItems = findInconsistentAssets();
                    summaryPanel.contenido.loadBienes(model, inconsistentItems);
                } catch (Exception e2) {
                    // Closes the progress window the failed load left open before the exception
                    // reaches the outer handler and its dialog.
                    if (summaryPanel != null && summaryPanel.contenido.progreso != null) {
                        summaryPanel.contenido.progreso.closeProgress();
                    }
                    // Rethrown so that the outer handler prints it and shows error.300.
                    throw e2;
                }
            } else if (tabFolder.getSelection()[0].getText().trim()
                .equals(Utilidades.getMessage("pestaña.datosdeclaracion"))) {
                // The declaration-data tab saves the controls first, so updateForModel works on
                // the current values.
                saveToModel();
                declarationPanel.resumenPanel.updateForModel(model);
            }
        } catch (Exception e2) {
            // Any failure in the branches above is printed and shown in an error.250 / error.300
            // dialog instead of escaping the listener.
            e2.printStackTrace();
            MessageDialog msgDlg = new MessageDialog(tabFolder.getShell());
            msgDlg.show(Utilidades.getText(Utilidades.getLanguage(), "error.250"),
                    Utilidades.getText(Utilidades.getLanguage(), "error.300"), 2);
        }
    }

    @Override
    public final void widgetDefaultSelected(final SelectionEvent e) {
        // Do nothing
    }

    /**
     * Copia datos de la declaración (model 660) al declarante (model 650).
     *
     * @param model660 : declaracion base para extraer los datos de IDENTIFICACION DEL ADQUIRENTE
     * @param model650 : declarante de la declaracion a rellenar con los datos
     */
    private static Model650 copyDataToDeclarant(Model660 model660, Model650 model650) {
        // Copies fields from the declaration's data into the declarant's data table, which is
        // changed in place; the same Model650 is returned. Keys 24 to 35 keep their numbers, and
        // the rest move: 5 to 40, 6..14 to 41..49, 16..18 to 50..52, 36..38 to 55..57, and 9991112
        // to 68. A source key without an entry leaves the declarant's value as it was.
        Hashtable data = model660.getData();
        Hashtable dataDeclarant = model650.getData();
        for (int i = 24; i <= 35; i++) {
            if (data.get(new Integer(i)) != null) {
                dataDeclarant.put(new Integer(i), data.get(new Integer(i)));
            }
        }
        // This copy is guarded by the Model6502.NIF key, but it copies the value stored under key
        // 5.
        if (data.get(new Integer(Model6502.NIF.intValue())) != null) {
            dataDeclarant.put(new Integer(40), data.get(new Integer(5)));
        }
        if (data.get(new Integer(6)) != null) {
            dataDeclarant.put(new Integer(41), data.get(new Integer(6)));
        }
        if (data.get(new Integer(7)) != null) {
            dataDeclarant.put(new Integer(42), data.get(new Integer(7)));
        }
        if (data.get(new Integer(8)) != null) {
            dataDeclarant.put(new Integer(43), data.get(new Integer(8)));
        }
        if (data.get(new Integer(9)) != null) {
            dataDeclarant.put(new Integer(44), data.get(new Integer(9)));
        }
        if (data.get(new Integer(10)) != null) {
            dataDeclarant.put(new Integer(45), data.get(new Integer(10)));
        }
        if (data.get(new Integer(11)) != null) {
            dataDeclarant.put(new Integer(46), data.get(new Integer(11)));
        }
        if (data.get(new Integer(12)) != null) {
            dataDeclarant.put(new Integer(47), data.get(new Integer(12)));
        }
        if (data.get(new Integer(13)) != null) {
            dataDeclarant.put(new Integer(48), data.get(new Integer(13)));
        }
        if (data.get(new Integer(14)) != null) {
            dataDeclarant.put(new Integer(49), data.get(new Integer(14)));
        }
        if (data.get(new Integer(16)) != null) {
            dataDeclarant.put(new Integer(50), data.get(new Integer(16)));
        }
        if (data.get(new Integer(17)) != null) {
            dataDeclarant.put(new Integer(51), data.get(new Integer(17)));
        }
        if (data.get(new Integer(18)) != null) {
            dataDeclarant.put(new Integer(52), data.get(new Integer(18)));
        }
        if (data.get(new Integer(36)) != null) {
            dataDeclarant.put(new Integer(55), data.get(new Integer(36)));
        }
        if (data.get(new Integer(37)) != null) {
            dataDeclarant.put(new Integer(56), data.get(new Integer(37)));
        }
        if (data.get(new Integer(38)) != null) {
            dataDeclarant.put(new Integer(57), data.get(new Integer(38)));
        }
        if (data.get(new Integer(9991112)) != null) {
            dataDeclarant.put(new Integer(68), data.get(new Integer(9991112)));
        }
        model650.setData(dataDeclarant);
        return model650;
    }

    /**
     * searches for inconsistent assets by adding percentages
     *
     * @return : Vector with errors
     */
    private Vector findInconsistentAssets() {
        // Returns the ids of assets whose declarant shares do not reconcile, and id 0 for the
        // ajuar. An id can appear several times, once per failed check. validate only tests
        // whether the result is empty; the summary tab passes it to loadBienes.
        boolean encontrado;
        Vector declarants = model.getDeclarantes();
        Vector bienes = model.getBens();
        Vector errors = new Vector();
        for (int i = 0; i < bienes.size(); i++) {
            boolean bienLegado = false;
            if (bienes.get(i) instanceof DadesBe) {
                // Assets with a non-zero getCodiBienLegado are skipped entirely and are not
                // reported.
                if (((DadesBe) bienes.get(i)).getCodiBienLegado() != 0) { // Miramos si el bien es un legado
                    bienLegado = true;
                }
            }
            if (bienLegado == false) { // Si no es un legado
                int idB = 0;
                double valPor = 0;
                double sumTotal = 0.00; // En compte de comprovar el valor de cada part amb el 100% nomès cal sumar-los
                // i comparar-los amb el valor del bé
                double sumUso = 0.00;
                double sumHabi = 0.00;
                double pAsig = 0.00; // Percentatge asignat en ple domini
                double uAsig = 0.00; // Percentatge asignat en nua propietat
                // The reference value is getValorReal for a DadesBe of tipus D1 or D2, and
                // getValor for any other DadesBe and for a DadesBeTipusN. Any other item type
                // leaves both id and value at 0.
                if (bienes.get(i) instanceof DadesBe) {
                    idB = ((DadesBe) bienes.get(i)).getId();
                    if (((DadesBe) bienes.get(i)).getTipus().equals("D1")
                                || ((DadesBe) bienes.get(i)).getTipus().equals("D2")) {
                            valPor = Double.parseDouble(
                                    ((DadesBe) bienes.get(i)).getValorReal());
                    } else {
                        valPor = Double.parseDouble(
                                ((DadesBe) bienes.get(i)).getValor());
                    }

                } else if (bienes.get(i) instanceof DadesBeTipusN) {
                    idB = ((DadesBeTipusN) bienes.get(i)).getId();
                    valPor = Double.parseDouble(
                            ((DadesBeTipusN) bienes.get(i)).getValor());
                }
                encontrado = false;
                // Gathers every declarant entry with this id: calculated values go into sumTotal,
                // and shares go into the P, N, U or H total according to getClauAdquisicio.
                // Entries with any other key count only toward sumTotal.
                for (int j = 0; j < declarants.size(); j++) { // Bucle declarantes
                    Model650 declarant = (Model650) declarants.get(j);
                    Vector vBienes = declarant.getBienes();
                    for (int k = 0; k < vBienes.size(); k++) { // bucle bienes
                        DadesBe650 bien = (DadesBe650) vBienes.get(k);
                        if (bien.getId() == idB) {
                            encontrado = true;
                            sumTotal += Double.parseDouble(
                                    bien.getValorCalculado());
                            if (!"".equals(bien.getPercentatge())) {
                                if (bien.getClauAdquisicio().equals("P")) {
                                    pAsig += Double.parseDouble(bien.getPercentatge());
                                } else {
                                    if (bien.getClauAdquisicio().equals("N")) {
                                        uAsig += Double.parseDouble(bien.getPercentatge());
                                    } else {
                                        if (bien.getClauAdquisicio().equals("U")) {
                                            sumUso += Double.parseDouble(bien.getPercentatge());
                                        } else {
                                            if (bien.getClauAdquisicio().equals("H")) {
                                                sumHabi += Double.parseDouble(bien.getPercentatge());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Fractions are turned into percentages (1/3 gives 33.33…), so
                                // percentage entries and fraction entries can be mixed for one
                                // asset.
                                if (bien.getClauAdquisicio().equals("P")) {
                                    pAsig += Double.parseDouble(bien.getFraccionNumerador())
                                            / Double.parseDouble(bien.getFraccionDenominador()) * 100.00;
                                } else {
                                    if (bien.getClauAdquisicio().equals("N")) {
                                        uAsig += Double.parseDouble(bien.getFraccionNumerador())
                                                / Double.parseDouble(bien.getFraccionDenominador()) * 100.00;
                                    } else {
                                        if (bien.getClauAdquisicio().equals("U")) {
                                            sumUso += Double.parseDouble(bien.getFraccionNumerador())
                                                    / Double.parseDouble(bien.getFraccionDenominador()) * 100.00;
                                        } else {
                                            if (bien.getClauAdquisicio().equals("H")) {
                                                sumHabi += Double.parseDouble(bien.getFraccionNumerador())
                                                        / Double.parseDouble(bien.getFraccionDenominador()) * 100.00;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An asset that no declarant holds is an error. Otherwise, four checks follow, and
                // each failing one adds the id once more.
                if (encontrado == false) {
                    errors.add(new Integer(idB));
                } else {
                    // The calculated parts must add up to the value within AMOUNT_TOLERANCE, and a
                    // difference equal to the tolerance already fails. For example, a value of
                    // 90000 with two halves of 45000 passes.
                    if (sumTotal >= valPor + Utilidades.AMOUNT_TOLERANCE
                            || sumTotal <= valPor - Utilidades.AMOUNT_TOLERANCE) {
                        errors.add(new Integer(idB));
                    }
                    // When any U shares exist, their sum must equal the N total within
                    // PERCENT_TOLERANCE.
                    if (sumUso != 0
                            && (sumUso >= uAsig + Utilidades.PERCENT_TOLERANCE
                            || sumUso <= uAsig - Utilidades.PERCENT_TOLERANCE)) {
                        errors.add(new Integer(idB));
                    }
                    // P plus N must come to 100 within PERCENT_TOLERANCE; U and H are not part of
                    // this sum. For example, P 50 plus P 50 passes, as does N 100 alongside U 100
                    // on another declarant.
                    if (pAsig + uAsig >= 100
                            + Utilidades.PERCENT_TOLERANCE
                            || pAsig + uAsig <= 100
                            - Utilidades.PERCENT_TOLERANCE) {
                        errors.add(new Integer(idB));
                    }
                    // U and H shares on the same asset are reported as an error together.
                    if (sumUso > 0 && sumHabi > 0) {
                        errors.add(new Integer(idB));
                    }

                }
            }
        }
        // Ajuar
        if (!declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
            // The ajuar is checked only while donacionButton is not selected. Three of the same
            // share rules and the amount rule are applied to all declarant entries of tipo "I",
            // measured against the ajuar's getValorTotal. An empty or zero total skips the checks,
            // and errors are reported under id 0.
            double valTotal = 0.00; // Valor total de l'aixovar
            double sumTotal = 0.00; // En compte de comprovar el valor de cada part amb el 100% nomès cal sumar-los
            // i comparar-los amb el valor del bé
            double sumUsos = 0.00;
            double sumHabit = 0.00;
            double pAsign = 0.00; // Percentatge asignat en ple domini
            double uAsign = 0.00; // Percentatge asignat en nua propietat

            if (!"".equals(model.getAjuar().getValorTotal())) {
                valTotal = Double.parseDouble(model.getAjuar().getValorTotal());
            }
            if (valTotal != 0) {
                for (int j = 0; j < declarants.size(); j++) { // Bucle declarantes
                    Model650 declarant = (Model650) declarants.get(j);
                    Vector vBienes = declarant.getBienes();
                    for (int k = 0; k < vBienes.size(); k++) { // bucle ajuar (solo el ajuar)
                        if (((DadesBe650) vBienes.get(k)).getTipo().equals("I")) { // Es un bien TIPO I
                            sumTotal += Double.parseDouble(((DadesBe650) vBienes.get(k)).getValorCalculado());
                            if (!"".equals(((DadesBe650) vBienes.get(k)).getPercentatge())) {
                                if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("P")) {
                                    pAsign += Double.parseDouble(((DadesBe650) vBienes.get(k)).getPercentatge());
                                } else {
                                    if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("N")) {
                                        uAsign += Double.parseDouble(((DadesBe650) vBienes.get(k)).getPercentatge());
                                    } else {
                                        if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("U")) {
                                            sumUsos += Double.parseDouble(((DadesBe650) vBienes.get(k)).getPercentatge());
                                        } else {
                                            if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("H")) {
                                                sumHabit += Double.parseDouble(((DadesBe650) vBienes.get(k)).getPercentatge());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("P")) {
                                    pAsign += Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionNumerador())
                                            / Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionDenominador()) * 100.00;
                                } else {
                                    if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("N")) {
                                        uAsign += Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionNumerador())
                                                / Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionDenominador()) * 100.00;
                                    } else {
                                        if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("U")) {
                                            sumUsos += Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionNumerador())
                                                    / Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionDenominador()) * 100.00;
                                        } else {
                                            if (((DadesBe650) vBienes.get(k)).getClauAdquisicio().equals("H")) {
                                                sumHabit += Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionNumerador())
                                                        / Double.parseDouble(((DadesBe650) vBienes.get(k)).getFraccionDenominador()) * 100.00;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (sumUsos != 0
                        && (sumUsos >= uAsign + Utilidades.PERCENT_TOLERANCE
                        || sumUsos <= uAsign - Utilidades.PERCENT_TOLERANCE)) {
                    errors.add(new Integer(0));
                }
                if (pAsign + uAsign >= 100
                        + Utilidades.PERCENT_TOLERANCE
                        || pAsign + uAsign <= 100
                        - Utilidades.PERCENT_TOLERANCE) {
                    errors.add(new Integer(0));
                }
                if (sumUsos > 0 && sumHabit > 0) {
                    errors.add(new Integer(0));
                }
                if (sumTotal >= valTotal + Utilidades.AMOUNT_TOLERANCE
                        || sumTotal <= valTotal - Utilidades.AMOUNT_TOLERANCE) {
                    errors.add(new Integer(0)); // Usamos el ID 0 para el AJUAR
                }
            }
        }

        return errors;
    }

    /**
     * searchs for inconsistent debts by adding percentages
     *
     * @return : Vector with errors
     */
    private Vector findInconsistentDebts() {
        // Applies the same reconciliation to debts as findInconsistentAssets does to assets,
        // without the getCodiBienLegado exclusion or the ajuar step. Each debt's reference value
        // is getValor, and every model debt must be a DadesDeduccio.
        boolean encontrado;
        Vector declarants = model.getDeclarantes();
        Vector deutes = model.getDeutes();
        Vector errors = new Vector();
        for (int i = 0; i < deutes.size(); i++) {
            double sumTotal = 0.00; // Comprovar el valor total de les parts
            double sumUso = 0.00;
            double sumHabi = 0.00;
            double pAsig = 0.00;
            double uAsig = 0.00;
            int idD = ((DadesDeduccio) deutes.get(i)).getId();
            double valPor = Double.parseDouble(((DadesDeduccio) deutes.get(i)).getValor());
            encontrado = false;
            for (int j = 0; j < declarants.size(); j++) {
                Model650 declarant = (Model650) declarants.get(j);
                Vector vDeutes = declarant.getDeducciones();
                for (int k = 0; k < vDeutes.size(); k++) {
                    DadesDeduccio650 deucio = (DadesDeduccio650) vDeutes.get(k);
                    if (deucio.getId() == idD) {
                        encontrado = true;
                        sumTotal += Double.parseDouble(deucio.getValorCalculado());
                        if (!"".equals(deucio.getPercentatge())) {
                            if (deucio.getClauAdquisicio().equals("P")) {
                                pAsig += Double.parseDouble(deucio.getPercentatge());
                            } else {
                                if (deucio.getClauAdquisicio().equals("N")) {
                                    uAsig += Double.parseDouble(deucio.getPercentatge());
                                } else {
                                    if (deucio.getClauAdquisicio().equals("U")) {
                                        sumUso += Double.parseDouble(deucio.getPercentatge());
                                    } else {
                                        if (deucio.getClauAdquisicio().equals("H")) {
                                            sumHabi += Double.parseDouble(deucio.getPercentatge());
                                        }
                                    }
                                }
                            }
                        } else {
                            if (deucio.getClauAdquisicio().equals("P")) {
                                pAsig += Double.parseDouble(deucio.getFraccionNumerador())
                                        / Double.parseDouble(deucio.getFraccionDenominador()) * 100.00;
                            } else {
                                if (deucio.getClauAdquisicio().equals("N")) {
                                    uAsig += Double.parseDouble(deucio.getFraccionNumerador())
                                            / Double.parseDouble(deucio.getFraccionDenominador()) * 100.00;
                                } else {
                                    if (deucio.getClauAdquisicio().equals("U")) {
                                        sumUso += Double.parseDouble(deucio.getFraccionNumerador())
                                                / Double.parseDouble(deucio.getFraccionDenominador()) * 100.00;
                                    } else {
                                        if (deucio.getClauAdquisicio().equals("H")) {
                                            sumHabi += Double.parseDouble(deucio.getFraccionNumerador())
                                                    / Double.parseDouble(deucio.getFraccionDenominador()) * 100.00;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (encontrado == false) {
                errors.add(new Integer(idD));
            } else {
                if (sumTotal >= valPor + Utilidades.AMOUNT_TOLERANCE
                        || sumTotal <= valPor - Utilidades.AMOUNT_TOLERANCE) {
                    errors.add(new Integer(idD));
                }
                if (sumUso != 0
                        && (sumUso >= uAsig + Utilidades.PERCENT_TOLERANCE
                        || sumUso <= uAsig - Utilidades.PERCENT_TOLERANCE)) {
                    errors.add(new Integer(idD));
                }
                if (pAsig + uAsig >= 100
                        + Utilidades.PERCENT_TOLERANCE
                        || pAsig + uAsig <= 100
                        - Utilidades.PERCENT_TOLERANCE) {
                    errors.add(new Integer(idD));
                }
                if (sumUso > 0 && sumHabi > 0) {
                    errors.add(new Integer(idD));
                }
            }
        }
        return errors;
    }

    /**
     * Adds an asset into the declarant related to the asset
     *
     * @param item : Asset from heirs data
     */
    public final void addAssetFromN(final DadesBeTipusN item) {
        // Runs only while donacionButton is not selected. The first declarant whose key 5 NIF
        // equals the item's NIF, ignoring case, gets a new entry for the item: "P", 100.00 and
        // factor "1.00", with the item's value as both value and calculated value. With no
        // matching declarant, nothing is added.
        Vector declarants = model.getDeclarantes();
        if (!declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
            int i = 0;
            boolean encontrado = false;
            while (i < declarants.size() && !encontrado) {
                Model650 declarant = (Model650) declarants.get(i);
                String nif = (String) declarant.getData().get(new Integer(5));
                if (item.getNif().equalsIgnoreCase(nif)) {
                    encontrado = true;
                    Vector bienes = declarant.getBienes();
                    DadesBe650 bien = new DadesBe650();
                    bien.setId(item.getId());
                    bien.setTipo(item.getTipus());
                    bien.setDescripcion(item.getDescripcion());
                    bien.setPercentatge("100.00");
                    bien.setVitalici(false);
                    bien.setTemporal(false);
                    bien.setClauAdquisicio("P");
                    bien.setPercentatgeAdquisicio("1.00");
                    bien.setValor(item.getValor());
                    bien.setValorCalculado(item.getValor());
                    // Before adding, any existing non-"N" entry with the same description and
                    // value string is removed by id from every declarant, as loadFromModel does
                    // for duplicates.
                    for (int k = 0; k < bienes.size(); k++) {
                        DadesBe650 bienx = (DadesBe650) bienes.get(k);
                        if (bienx.getDescripcion().equals(bien.getDescripcion())
                                && bienx.getValor().equals(bien.getValor())
                                && bienx.getTipo().equals("N") == false
                                && bien.getTipo().equals("N")) {
                            removeAssetById(bienx.getId());
                        }
                    }
                    bienes.add(bien);
                    declarant.setBienes(bienes);
                    declarants.set(i, declarant);
                } else {
                    i++;
                }
            }
            model.setDeclarantes(declarants);
        }
    }

    /**
     * Updates the value of an asset in all declarants and recalculates the ajuar items
     *
     * @param item : Asset
     */
    public final void updateAssetValue(DadesBe item) {
        // For each declarant, entries with the item's id take the new value (getValorReal for
        // tipus D1/D2, getValor otherwise), and their calculated value is recomputed.
        Vector declarants = model.getDeclarantes();
        for (int i = 0; i < declarants.size(); i++) {
            Model650 declarant = (Model650) declarants.get(i);
            Vector bienes = declarant.getBienes();
            for (int j = 0; j < bienes.size(); j++) {
                DadesBe650 bien = (DadesBe650) bienes.get(j);
                if (item.getId() == bien.getId()) {
                    if (item.getTipus().equals("D1")
                            || item.getTipus().equals("D2"))
                    {
                        bien.setValor(item.getValorReal());
                    } else {
                        bien.setValor(item.getValor());
                    }
                    DadesBe650 bienNuevo = bien;
                    double valCalculado = Double.parseDouble(bien.getValor());
                    // The calculated value is value × acquisition factor × percentage / 100, or
                    // with a fraction value × factor × numerator / denominator; an empty
                    // getPercentatgeAdquisicio leaves the factor out. For example, 200000 × 0.7 ×
                    // 50 / 100 = 70000, and 200000 × 1/4 = 50000.
                    if (!"".equals(bienNuevo.getPercentatge())) { //% bien
                        double porcentajeBien = Double.parseDouble(bienNuevo.getPercentatge());
                        if (!"".equals(bienNuevo.getPercentatgeAdquisicio())) { //% adquisición
                            valCalculado = valCalculado * Double.parseDouble(bienNuevo.getPercentatgeAdquisicio()) * porcentajeBien / 100;
                        } else {
                            valCalculado = valCalculado * porcentajeBien / 100;
                        }
                    } else {
                        double porcentajeBien = Double.parseDouble(bienNuevo.getFraccionNumerador()) / Double.parseDouble(bienNuevo.getFraccionDenominador());
                        if (!"".equals(bienNuevo.getPercentatgeAdquisicio())) { //% adquisición
                            valCalculado = valCalculado * Double.parseDouble(bienNuevo.getPercentatgeAdquisicio()) * porcentajeBien;
                        } else {
                            valCalculado = valCalculado * porcentajeBien;
                        }
                    }
                    bien.setValorCalculado(Utilidades.formatAmount(valCalculado));
                    bienes.set(j, bien);
                }
            }
            // The ajuar is recalculated inside the loop, once per declarant, and that declarant's
            // "I" entries take the ajuar total as their value. No acquisition factor is applied
            // here, whereas recalculateFurnishing applies one.
            furnishingPanel.ajuar.calcular(this);
            for (int j = 0; j < bienes.size(); j++) {
                DadesBe650 bien = (DadesBe650) bienes.get(j);
                if (bien.getTipo().equals("I")) { //I: bien ajuar
                    bien.setValor(model.getAjuar().getValorTotal());
                    double valCalculado = 0.00;
                    if (!"".equals(bien.getPercentatge())) { //% bien
                        double porcentajeBien = Double.parseDouble(bien.getPercentatge());
                        valCalculado = Double.parseDouble(bien.getValor()) * porcentajeBien / 100;
                    } else {
                        valCalculado = Double.parseDouble(bien.getValor()) * Double.parseDouble(bien.getFraccionNumerador())
                                / Double.parseDouble(bien.getFraccionDenominador());
                    }
                    bien.setValorCalculado(Utilidades.formatAmount(valCalculado));
                    bienes.set(j, bien);
                }
            }
            declarant.setBienes(bienes);
            declarants.set(i, declarant);
        }
        model.setDeclarantes(declarants);
    }

    /**
     * Updates an asset into all declarants related to the asset
     *
     * @param item : Asset from heirs data
     */
    public final void updateAssetFromN(DadesBeTipusN item) {
        // Moves an "N" asset to a different declarant when its NIF has changed, then updates its
        // value there. Only the first entry with the id is examined. NIFs are compared ignoring
        // case, and the asset is only moved when some declarant holds the new NIF.
        Vector declarants = model.getDeclarantes();
        // Phase one finds the first entry with this id in any declarant. It removes that entry if
        // it sits under a different NIF and some declarant holds the item's NIF.
        DadesBe650 bienMover = null;
        boolean encontrado = false;
        for (int i = 0; i < declarants.size() && !encontrado; i++) { // Look for the asset in other declarants and delete it (if the NIF of
            // the declarant has changed)
            Model650 declarant = (Model650) declarants.get(i);
            Vector bienes = declarant.getBienes();
            for (int j = 0; j < bienes.size() && !encontrado; j++) {
                DadesBe650 bien = (DadesBe650) bienes.get(j);
                if (bien.getId() == item.getId()) {
                    encontrado = true;
                    if (!item.getNif().equalsIgnoreCase((String) ((Model650) declarants.get(i)).getData().get(new Integer(5)))
                            && hasDeclarantWithNif(declarants, item.getNif())) {
                        bienMover = (DadesBe650) bienes.get(j);
                        // After the removal, encontrado ends both loops, so no later index of the
                        // shrunk vector is read.
                        bienes.remove(j);
                    }
                }
            }
        }
        if (bienMover != null) {
            boolean encontrado2 = false;
            // Phase two adds the removed entry to the first declarant with the new NIF, after
            // removing by id any non-"N" entry there with the same description and value.
            for (int i = 0; i < declarants.size() && !encontrado2; i++) { // Look for the asset with the new NIF
                if (item.getNif().equalsIgnoreCase((String) ((Model650) declarants.get(i)).getData().get(new Integer(5)))) {
                    encontrado2 = true;
                    Vector bienes = ((Model650) declarants.get(i)).getBienes();
                    for (int j = 0; j < bienes.size(); j++) {
                        DadesBe650 bienx = (DadesBe650) bienes.get(j);
                        if (bienx.getDescripcion().equals(bienMover.getDescripcion())
                                && bienx.getValor().equals(bienMover.getValor())
                                && bienx.getTipo().equals("N") == false
                                && bienMover.getTipo().equals("N")) {
                            removeAssetById(bienx.getId());
                        }
                    }
                    bienes.add(bienMover);
                    ((Model650) declarants.get(i)).setBienes(bienes);
                }
            }
        }
        // Phase three updates the declarant with the item's NIF: its first entry with the id gets
        // the item's value as both value and calculated value, regardless of its percentage.
        boolean encontrado2 = false;
        boolean bienEncontrado = false;
        for (int i = 0; i < declarants.size() && !encontrado2; i++) {
            Model650 declarant = (Model650) declarants.get(i);
            String nif = (String) declarant.getData().get(new Integer(5));
            if (item.getNif().equalsIgnoreCase(nif)) {
                encontrado2 = true;
                Vector bienes = declarant.getBienes();
                for (int j = 0; j < bienes.size() && !bienEncontrado; j++) {
                    DadesBe650 bienN = (DadesBe650) bienes.get(j);
                    if (item.getId() == bienN.getId()) {
                        bienEncontrado = true;
                        bienN.setValor(item.getValor());
                        bienN.setValorCalculado(item.getValor());
                        bienes.set(j, bienN);
                    }
                }
                declarant.setBienes(bienes);
                declarants.set(i, declarant);
            }
        }
        model.setDeclarantes(declarants);
    }

    /**
     * Does a case-insensitive match against each declarant's key 5 entry; nif must be non-null.
     */
    private static boolean hasDeclarantWithNif(Vector declarants, String nif) {
        for (int i = 0; i < declarants.size(); i++) {
            if (nif.equalsIgnoreCase((String) ((Model650) declarants.get(i)).getData().get(new Integer(5)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * deletes an asset into all declarants related to the asset
     *
     * @param d : Asset
     */
    public final void deleteAsset(DadesBe d) {
        // Delegates to removeAssetById, so the asset leaves every declarant and the ajuar entries
        // are recomputed.
        int id = d.getId();
        removeAssetById(id);
    }

    /**
     * Deletes an asset into all declarants related to the asset
     *
     * @param d : Asset
     */
    public final void deleteAssetFromN(DadesBeTipusN d) {
        // Same as deleteAsset, for assets of type DadesBeTipusN.
        int id = d.getId();
        removeAssetById(id);
    }

    /**
     * Removes an asset with the id indicated into all declarants related to the asset
     *
     * @param id : Asset id
     */
    private void removeAssetById(int id) {
        Vector declarants = model.getDeclarantes();
        for (int i = 0; i < declarants.size(); i++) {
            Model650 declarant = (Model650) declarants.get(i);
            Vector bienes = declarant.getBienes();
            // Entries are scanned from the end, so removing one does not shift the entries still
            // to be checked.
            for (int j = bienes.size() - 1; j >= 0; j--) {
                DadesBe650 bien = (DadesBe650) bienes.get(j);
                if (bien.getId() == id) {
                    bienes.remove(j);
                }
            }
            // After the removal, each declarant's "I" entries take the recalculated ajuar total.
            // If the total is exactly the string "0.00", the entry is dropped; otherwise its
            // calculated value is total × percentage / 100, or total × numerator / denominator.
            furnishingPanel.ajuar.calcular(this);
            for (int j = 0; j < bienes.size(); j++) {
                DadesBe650 bienx = (DadesBe650) bienes.get(j);
                if (bienx.getTipo().equals("I")) {//I: ajuar
                    bienx.setValor(model.getAjuar().getValorTotal());
                    if (!"0.00".equals(model.getAjuar().getValorTotal())) {
                        double valCalculado = 0.00;
                        if (!"".equals(bienx.getPercentatge())) { //% bien
                            double porcentajeBien = Double.parseDouble(bienx.getPercentatge());
                            valCalculado = Double.parseDouble(bienx.getValor()) * porcentajeBien / 100;
                        } else {
                            valCalculado = Double.parseDouble(bienx.getValor()) * Double.parseDouble(bienx.getFraccionNumerador())
                                    / Double.parseDouble(bienx.getFraccionDenominador());
                        }
                        bienx.setValorCalculado(Utilidades.formatAmount(valCalculado));
                        bienes.set(j, bienx);
                    } else {
                        bienes.remove(j);
                    }
                }
            }
            declarant.setBienes(bienes);
            declarants.set(i, declarant);
        }
        model.setDeclarantes(declarants);
        // Refreshes the declarants panel from this object so it reflects the removal and the
        // recomputed ajuar entries.
        declarantsPanel.updateHolder(this);
    }

    /**
     * Updates a deducción into all declarants related to the asset
     *
     * @param deduc : deducción from heirs data
     */
    public final void updateDeduction(DadesDeduccio deduc) {
        // For each declarant, deductions with this id take the debt's value and are recomputed
        // with the same formula as updateAssetValue. For example, 10000 at 25% with an empty
        // acquisition factor gives 2500. No ajuar step follows.
        int idDeduc = deduc.getId();
        Vector declarants = model.getDeclarantes();
        for (int i = 0; i < declarants.size(); i++) {
            Model650 declarant = (Model650) declarants.get(i);
            Vector deducciones = declarant.getDeducciones();
            for (int j = deducciones.size() - 1; j >= 0; j--) {
                DadesDeduccio650 deduction = (DadesDeduccio650) deducciones.get(j);
                if (deduction.getId() == idDeduc) {
                    deduction.setValor(deduc.getValor());
                    DadesDeduccio650 deducNuevo = deduction;
                    double valCalculado = Double.parseDouble(deduction.getValor());
                    if (!"".equals(deducNuevo.getPercentatge())) { //% bien
                        double porcentajeBien = Double.parseDouble(deducNuevo.getPercentatge());
                        if (!"".equals(deducNuevo.getPercentatgeAdquisicio())) { //% adquisición
                            valCalculado = valCalculado * Double.parseDouble(deducNuevo.getPercentatgeAdquisicio()) * porcentajeBien / 100;
                        } else {
                            valCalculado = valCalculado * porcentajeBien / 100;
                        }
                    } else {
                        double porcentajeBien = Double.parseDouble(deducNuevo.getFraccionNumerador()) / Double.parseDouble(deducNuevo.getFraccionDenominador());
                        if (!"".equals(deducNuevo.getPercentatgeAdquisicio())) { //% adquisición
                            valCalculado = valCalculado * Double.parseDouble(deducNuevo.getPercentatgeAdquisicio()) * porcentajeBien;
                        } else {
                            valCalculado = valCalculado * porcentajeBien;
                        }
                    }
                    deduction.setValorCalculado(Utilidades.formatAmount(valCalculado));
                    deducciones.set(j, deduction);
                }
            }
            declarant.setDeducciones(deducciones);
            declarants.set(i, declarant);
        }
        model.setDeclarantes(declarants);
    }

    /**
     * recalculateFurnishing, recalculates all the furnishing values.
     */
    private void recalculateFurnishing() {
        // Each declarant's "I" entries take the ajuar total as their value and store the
        // acquisitionFactor result as percentatgeAdquisicio. Their calculated value is total ×
        // percentage / 100 × factor, or total × numerator / denominator × factor; for example,
        // 30000 × 50 / 100 × 0.8 = 12000.
        Vector declarants = model.getDeclarantes();
        for (int i = 0; i < declarants.size(); i++) {
            Model650 declarant = (Model650) declarants.get(i);
            Vector bienes = declarant.getBienes();
            for (int j = 0; j < bienes.size(); j++) {
                DadesBe650 bien = (DadesBe650) bienes.get(j);
                if (bien.getTipo().equals("I")) { //I: bien ajuar
                    bien.setValor(model.getAjuar().getValorTotal());
                    double valCalculado = 0.00;
                    double porcentaje = Double.parseDouble(
                            Utilidades.acquisitionFactor(bien.getClauAdquisicio(), bien.isVitalici(),
                                    bien.getEdad(), bien.getAnys()));
                    bien.setPercentatgeAdquisicio(Double.toString(porcentaje));
                    if (!"".equals(bien.getPercentatge())) { //% bien
                        double porcentajeBien = Double.parseDouble(bien.getPercentatge());
                        valCalculado = Double.parseDouble(bien.getValor()) * porcentajeBien / 100 * porcentaje;
                    } else {
                        valCalculado = Double.parseDouble(bien.getValor()) * Double.parseDouble(bien.getFraccionNumerador())
                                / Double.parseDouble(bien.getFraccionDenominador()) * porcentaje;
                    }
                    bien.setValorCalculado(Utilidades.formatAmount(valCalculado));
                    bienes.set(j, bien);
                }
            }
            declarant.setBienes(bienes);
            declarants.set(i, declarant);
        }
        model.setDeclarantes(declarants);
    }

    /**
     * Comprueba errores acerca de los herederos
     *
     * @return errores con la lista de errores.
     */
    private Vector validateHeirs() {
        // When donacionButton is not selected, the scan stops at the first declarant whose key 5
        // NIF equals nifCausante (error.319) or whose key 20 is empty (error.323); key 5 must
        // exist in that branch. When it is selected, error.323 is raised for the first declarant
        // with an empty key 20, unless that declarant's NIF equals nifCausante. Either way, at
        // most one message is returned.
        Vector errores = new Vector();
        boolean error = false;
        int i = 0;
        Vector declarants = model.getDeclarantes();
        String nifCausante = "";
        if (generalPanel.declaracionPanel.getNif() != null) {
            nifCausante = generalPanel.declaracionPanel.getNif();
        }
        if (!declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection()) {
            while (!error && i < declarants.size()) {
                String nifHeredero = ((Model650) declarants.get(i)).getData().get(new Integer(5)).toString();
                String subTipoHeredero = "";
                if (((Model650) declarants.get(i)).getData().get(new Integer(20)) != null) {
                    subTipoHeredero = ((Model650) declarants.get(i)).getData().get(new Integer(20)).toString();
                }
                if (nifHeredero.equals(nifCausante)) {
                    error = true;
                    errores.add(Utilidades.getMessage("error.319"));
                }//Error 319
                else {
                    if ("".equals(subTipoHeredero)) {
                        error = true;
                        errores.add(Utilidades.getMessage("error.323"));
                    }//Error 323
                }
                i++;
            }
        } else {
            boolean herError = false;
            i = 0;
            while (!herError && i < declarants.size()) {
                Model650 herede = (Model650) declarants.get(i);
                String nifHerede = "";
                if (herede.getData().get(new Integer(5)) != null) {
                    nifHerede = herede.getData().get(new Integer(5)).toString();
                }
                String subTipoHeredero = "";
                if (herede.getData().get(new Integer(20)) != null) {
                    subTipoHeredero = herede.getData().get(new Integer(20)).toString();
                }
                if ("".equals(subTipoHeredero) && !nifHerede.equals(nifCausante)) {
                    herError = true;
                    errores.add(Utilidades.getMessage("error.323"));
                }//Error 323
                i++;
            }
        }
        return errores;
    }

    /**
     * Comprueba el tipo de cada heredero
     *
     * @return errores con la lista de errores.
     */
    private Vector validateDeclarantKind() {
        // Key 21 may be "1", "2" or empty. The first declarant with any other value adds error.324
        // and ends the scan.
        Vector errores = new Vector();
        Vector declarants = model.getDeclarantes();
        boolean herError = false;
        int id = 0;
        while (!herError && id < declarants.size()) {
            Model650 herede = (Model650) declarants.get(id);
            String tipoHer = "";
            if (herede.getData().get(new Integer(21)) != null) {
                tipoHer = herede.getData().get(new Integer(21)).toString();
            }
            if (!"1".equals(tipoHer) && !"2".equals(tipoHer) && !"".equals(tipoHer)) {
                herError = true;
                errores.add(Utilidades.getMessage("error.324"));
            }//Error 324
            id++;
        }
        return errores;
    }

    /**
     * Desactiva tots els TAB's d'aquest formulari.
     */
    @Override
    public final void disableTabs() {
        // Disables the general, declaration, ajuar and summary panels as a whole. For the assets,
        // debts and declarants tabs, only the table and buttons listed here are disabled; other
        // controls on those tabs are not touched.
        generalPanel.setEnabled(false);
        declarationPanel.setEnabled(false);
        furnishingPanel.setEnabled(false);
        summaryPanel.setEnabled(false);
        assetsPanel.controls.tabla.setEnabled(false);
        assetsPanel.detailPanel.saveButton.setEnabled(false);
        assetsPanel.controls.botonNuevo.setEnabled(false);
        assetsPanel.controls.botonModificar.setEnabled(false);
        assetsPanel.controls.botonEliminar.setEnabled(false);
        debtsPanel.editPanel.saveButton.setEnabled(false);
        debtsPanel.listPanel.addButton.setEnabled(false);
        debtsPanel.listPanel.editButton.setEnabled(false);
        debtsPanel.listPanel.deleteButton.setEnabled(false);
        declarantsPanel.controls.newButton.setEnabled(false);
        declarantsPanel.controls.editButton.setEnabled(false);
        declarantsPanel.controls.deleteButton.setEnabled(false);
    }

    /**
     * Activa tots els controls desactivats amb disableTabs().
     */
    @Override
    public final void enableTabs() {
        // Re-enables the same controls; the asset detail save button is enabled only if it has not
        // been disposed.
        generalPanel.setEnabled(true);
        declarationPanel.setEnabled(true);
        furnishingPanel.setEnabled(true);
        summaryPanel.setEnabled(true);
        assetsPanel.controls.tabla.setEnabled(true);
        assetsPanel.controls.botonNuevo.setEnabled(true);
        assetsPanel.controls.botonModificar.setEnabled(true);
        assetsPanel.controls.botonEliminar.setEnabled(true);
        if (assetsPanel.detailPanel.saveButton.isDisposed() == false) {
            assetsPanel.detailPanel.saveButton.setEnabled(true);
        }
        debtsPanel.editPanel.saveButton.setEnabled(true);
        debtsPanel.listPanel.addButton.setEnabled(true);
        debtsPanel.listPanel.editButton.setEnabled(true);
        debtsPanel.listPanel.deleteButton.setEnabled(true);
        declarantsPanel.controls.newButton.setEnabled(true);
        declarantsPanel.controls.editButton.setEnabled(true);
        declarantsPanel.controls.deleteButton.setEnabled(true);
    }
    
    @Override
    public final void release() {
    	// For each declarant, a RECARGO or INTERESES entry that is null or exactly "0.00" is
    	// replaced by calculaRecargo or calculaIntereses; any other value is written back
    	// unchanged.
    	Vector declarantes = model.getDeclarantes();
        for (int i = 0; i < declarantes.size(); i++) {
            String r = (String) ((Model650) declarantes.get(i)).getData().get(Model6502.RECARGO);
            String ri = (String) ((Model650) declarantes.get(i)).getData().get(Model6502.INTERESES);

            boolean ndin = true;
            boolean ndii = true;
            if (!"0.00".equals(r) && r != null) {
                ndin = false;
            }
            if (!"0.00".equals(ri) && ri != null) {
                ndii = false;
            }

            if (ndin) {
                String n = ((Model650) declarantes.get(i)).calculaRecargo();
                ((Model650) declarantes.get(i)).getData().put(Model6502.RECARGO, n);
            } else {
                ((Model650) declarantes.get(i)).getData().put(Model6502.RECARGO, r);
            }
            if (ndii) {
                String n = ((Model650) declarantes.get(i)).calculaIntereses();
                ((Model650) declarantes.get(i)).getData().put(Model6502.INTERESES, n);
            } else {
                ((Model650) declarantes.get(i)).getData().put(Model6502.INTERESES, ri);
            }
        }
        
    	// Forzar un calculo
        saveToModel();
        // calculate runs after saveToModel, so it works on the data just collected from the
        // panels.
        calculate();
    }
}
