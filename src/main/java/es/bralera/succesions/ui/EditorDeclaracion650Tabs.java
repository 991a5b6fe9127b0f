/*
 * Hosts the eight-tab editor for one 650 declaration, built inside a parent succession editor that
 * also owns a 660 model. The constructor builds every tab panel and registers itself as the
 * folder's selection listener, so that switching tabs reloads the panel being shown from the host.
 * saveToModel collects every panel's values into the 650 data map, recomputes per-asset values and
 * ends by running the calculator. validate and the limit check both call saveToModel first, so
 * their errors always reflect what is on screen. loadFromModel pushes the stored data back into
 * the panels.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesDonacio;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.DatosExencionesBien;
import es.bralera.succesions.model650.beans.DatosReduccionesBien;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model650.calculo.Model650Calculator;
import es.bralera.succesions.model650.dialogs.AssetsComposite;
import es.bralera.succesions.model650.dialogs.DeduccioPanel;
import es.bralera.succesions.model650.dialogs.DonacioPanel;
import es.bralera.succesions.model650.dialogs.DonationsPanel;
import es.bralera.succesions.model650.dialogs.ExemptionsContainer;
import es.bralera.succesions.model650.dialogs.ExemptionsGoodsPanel;
import es.bralera.succesions.model650.dialogs.ReduccionesContainer;
import es.bralera.succesions.model650.dialogs.ReductionsController;
import es.bralera.succesions.model650.dialogs.ScrolledAssetsPanel;
import es.bralera.succesions.model650.pdf.Model650Report;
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
import org.eclipse.swt.widgets.TableItem;

/**
 * Acts as both the 650 form container and the listener for tab changes; the public tab fields are
 * handed to the panels as `this`, so the panels can reach one another through it.
 */
public class EditorDeclaracion650Tabs extends ModelTabs implements
        SelectionListener {

    /**
     * Componentes formulario 650
     */
    private Hashtable dataMap = new Hashtable();
    /**
     * Taken from the host at construction and shared with several panels; saveToModel may clear
     * its automatic-split flag and push it back to the host.
     */
    private Model660 model660 = null;
    /**
     * Never null after construction: it is either the amendment or draft passed in, or a fresh
     * empty "650" model.
     */
    private Model650 model650 = null;
    /**
     * The parent succession editor, used to refresh panels from the other declarants' data and to
     * receive the updated 660 model.
     */
    private SuccessionTabs host = null;
    private static final Logger log = Logger.getLogger(EditorDeclaracion650Tabs.class);
    private AppConfig config = AppConfig.getInstance();
    /**
     * Holds the eight tab items in creation order; widgetSelected identifies the shown tab by its
     * text.
     */
    public TabFolder tabFolder = null;
    public ScrolledAssetsPanel declaranteTab = null;
    public ReduccionesContainer declaracionTab = null;
    public AssetsComposite repartoTab = null;
    public DeduccioPanel deudasTab = null;
    public ExemptionsGoodsPanel exencionesTab = null;
    public DonacioPanel donacionesTab = null;
    public ReductionsController reduccionesTab = null;
    public ExemptionsContainer liquidacionTab = null;

    /**
     * Constructor sin enmienda.
     */
    public EditorDeclaracion650Tabs(TabFolder tabFolder, Rectangle bounds,
                                    String lang, SuccessionTabs host, boolean ultimoDeclarante, boolean allowSubj) {
        // Delegates with a null amendment, so the other constructor creates a fresh empty model;
        // the allowSubj flag is not forwarded.
        this(tabFolder, bounds, lang, host, null, ultimoDeclarante);
    }

    /**
     * Constructor con enmienda o borrador.
     */
    public EditorDeclaracion650Tabs(TabFolder tabFolder, Rectangle bounds,
                                    String lang, SuccessionTabs host, Model650 model650enm, boolean ultimoDeclarante) {
        // The 660 model is read from the host, so the host's model must already be a Model660 or
        // the cast throws ClassCastException.
        this.tabFolder = tabFolder;
        this.model660 = (Model660) host.getModel();
        this.host = host;
        tabFolder.setFont(Utilidades.getSmallFont(SWT.NULL));

        // A null argument means a new declaration with an empty data table. Otherwise the given
        // model is edited in place, and its version is overwritten below with the running
        // application version.
        if (model650enm == null) {
            this.model650 = new Model650("650", "", new Hashtable());
        } else {
            this.model650 = model650enm;
        }
        // Se establece la versión actual de la app
        this.model650.setVersion(AppConfig.getProperty("app.version"));

        // Each tab follows the same pattern: a TabItem whose text is the localized label wrapped
        // on both sides by the marker chosen by Utilidades.getDataModelBits(), and a vertically
        // scrolling composite with the shared bounds that parents the panel and becomes the tab's
        // control.
        TabItem declaranteItem = new TabItem(tabFolder, SWT.NONE);
        declaranteItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.declarante") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        // The ScrolledComposite is the panel's parent, and setControl attaches it to the item, so
        // the panel scrolls when it is taller than the bounds.
        ScrolledComposite declaranteComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        declaranteComp.setBounds(bounds);
        this.declaranteTab = new ScrolledAssetsPanel(declaranteComp, this,
                host, this);
        declaranteItem.setControl(declaranteComp);

        TabItem declaracionItem = new TabItem(tabFolder, SWT.NONE);
        declaracionItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.declaracion") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        ScrolledComposite declaracionComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        declaracionComp.setBounds(bounds);
        this.declaracionTab = new ReduccionesContainer(declaracionComp,
                model660, this, host);
        declaracionItem.setControl(declaracionComp);

        TabItem repartoItem = new TabItem(tabFolder, SWT.NONE);
        repartoItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.repartoBienes") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        ScrolledComposite repartoComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        repartoComp.setBounds(bounds);
        this.repartoTab = new AssetsComposite(repartoComp, this, host);
        repartoItem.setControl(repartoComp);

        TabItem deudasItem = new TabItem(tabFolder, SWT.NONE);
        // When getDataModelBits() is 0 the tab shows the abbreviated debts label, and the tooltip
        // below always carries the full one. widgetSelected accepts either label for this tab.
        if (Utilidades.getDataModelBits() == 0) {
        	deudasItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
        			+ Utilidades.getMessage(lang, "pestaña.deudas.abreviado") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        } else {
        	deudasItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
        			+ Utilidades.getMessage(lang, "pestaña.deudas") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        }
        deudasItem.setToolTipText(LayoutConstants.markers[Utilidades.getDataModelBits()]
            			+ Utilidades.getMessage(lang, "pestaña.deudas") + LayoutConstants.markers[Utilidades.getDataModelBits()]);

        ScrolledComposite deudasComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        deudasComp.setBounds(bounds);
        this.deudasTab = new DeduccioPanel(deudasComp, model660, this);
        deudasItem.setControl(deudasComp);

        TabItem exencionesItem = new TabItem(tabFolder, SWT.NONE);
        exencionesItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.exenciones") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        ScrolledComposite exencionesComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        exencionesComp.setBounds(bounds);
        // The exemptions and reductions panels receive the same errorExenciones object from the
        // host's declarants panel.
        this.exencionesTab = new ExemptionsGoodsPanel(exencionesComp, this,
                model660, host.declarantsPanel.errorExenciones);
        exencionesItem.setControl(exencionesComp);

        TabItem donacionesItem = new TabItem(tabFolder, SWT.NONE);
        donacionesItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.donaciones") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        ScrolledComposite donacionesComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        donacionesComp.setBounds(bounds);
        this.donacionesTab = new DonacioPanel(donacionesComp);
        donacionesItem.setControl(donacionesComp);

        TabItem reduccionesItem = new TabItem(tabFolder, SWT.NONE);
        reduccionesItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.reducciones") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        ScrolledComposite reduccionesComp = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
        reduccionesComp.setBounds(bounds);
        this.reduccionesTab = new ReductionsController(reduccionesComp, this,
                model660, host.declarantsPanel.errorExenciones);
        reduccionesItem.setControl(reduccionesComp);

        TabItem liquidacionItem = new TabItem(tabFolder, SWT.NONE);
        liquidacionItem.setText(LayoutConstants.markers[Utilidades.getDataModelBits()]
                + Utilidades.getMessage(lang, "pestaña.liquidacion") + LayoutConstants.markers[Utilidades.getDataModelBits()]);
        ScrolledComposite liquidacionComp = new ScrolledComposite(tabFolder,
                SWT.V_SCROLL);
        liquidacionComp.setBounds(bounds);
        // The liquidation panel is the only one told whether this is the last declarant.
        this.liquidacionTab = new ExemptionsContainer(liquidacionComp, this,
                ultimoDeclarante, host);
        liquidacionItem.setControl(liquidacionComp);

        // The listener is registered only after all eight tab fields are assigned, because
        // widgetSelected dereferences them.
        tabFolder.addSelectionListener(this);

    }

    /**
     * Retorna el modelo de datos asociado.
     *
     * @return Model.
     */
    @Override
    public final Model getModel() {
        // Returns the 650 model, which after saveToModel holds the calculator's output rather than
        // the raw panel values.
        return model650;
    }


    /**
     * Retorna el modelo 660 asociado.
     *
     * @return Model.
     */
    public final Model getModel660() {
        return model660;
    }

    /**
     * Introduce el Modelo 650
     *
     * @param model
     *            Model.
     */
    @Override
    public final void setModel(Model model) {
        // The cast throws ClassCastException for any model that is not a Model650.
        model650 = (Model650) model;
    }

    /**
     * Guarda los datos de los componentes al modelo de datos.
     */
    @Override
    public final void saveToModel() {
        // The declarant panel's map becomes the base map, and each later putAll overwrites keys
        // already present. When two panels share a key, the panel merged last decides its value.
        this.dataMap = this.declaranteTab.declarantPanel.getData();
        dataMap.putAll(this.declaracionTab.reduccionesPanel.collectData());
        dataMap.putAll(this.declaracionTab.otrosPanel.getValues());
        dataMap.putAll(this.liquidacionTab.content.getValues());
        dataMap.putAll(exencionesTab.view.getValuesMap());
        {
            // The donations total goes into its own small table first, so an empty total field
            // adds no key and any earlier value for that key in the merged map is kept.
            Hashtable donaciones = new Hashtable();
            DonationsPanel tconv = donacionesTab.widgets;

            // The donations total is stored only when its text is non-empty, and stored with
            // its display formatting removed, so "1.234,56" is kept as "1234.56".
            if (!"".equals(tconv.totalText.getText())) {
                donaciones.put(new Integer(Model6502.TOTAL_DONACIONES.intValue()),
                        Utilidades.keepDigits(tconv.totalText.getText()));
            }
            dataMap.putAll(donaciones);
        }

        // Stored before the per-asset loop, because that loop reads keys 20 and 19 back through
        // model650.getData().
        model650.setData(dataMap);

        model650.setDeducciones(this.deudasTab.deduccions);

        model650.setDonacionsAcumulables(this.donacionesTab.donacions);

        // Each asset in the model's list is updated in place, and the same Vector is written back
        // after the loop.
        Vector bienesList = model650.getBienes();

        for (int i = 0; i < bienesList.size(); i++) {

            // Fresh per asset, so an asset with no matching entry never inherits the previous
            // asset's exemptions or reductions.
            Vector exemptions = new Vector();
            Vector exemptionsListByBien = new Vector();
            Vector reductions = new Vector();
            Vector reductionListByBien = new Vector();
            boolean isBienExenciones = false;
            boolean isBienReducciones = false;

            DadesBe650 bien = (DadesBe650) bienesList.get(i);

            // Buscamos las exenciones del bien
            exemptionsListByBien = exencionesTab.view.getExemptions();

            // The loop stops at the first entry whose asset id matches, so if several entries
            // share an id, only the first is saved.
            for (int j = 0; !isBienExenciones && j < exemptionsListByBien.size(); j++) {
                DatosExencionesBien bienEx = (DatosExencionesBien) exemptionsListByBien
                        .get(j);

                if (bien.getId() == bienEx.getIdBien()) {
                    isBienExenciones = true;
                    exemptions = bienEx.getExenciones();
                }
            }

            // Assets without a matching entry are left untouched rather than cleared.
            if (isBienExenciones) {
                exencionesTab.saveExemptions(bien.getId(), exemptions, model650
                        .getBienes());
            }

            // Buscamos las reducciones del bien
            reductionListByBien = reduccionesTab.form.getReductionsPerGood();

            // Same first-match search as for exemptions, this time over the reductions panel's
            // per-asset list.
            for (int j = 0; !isBienReducciones
                    && j < reductionListByBien.size(); j++) {
                DatosReduccionesBien bienRed = (DatosReduccionesBien) reductionListByBien
                        .get(j);

                if (bien.getId() == bienRed.getIdBien()) {
                    isBienReducciones = true;
                    reductions = bienRed.getReducciones();
                }
            }

            if (isBienReducciones) {
                reduccionesTab.setReduccionesBien(bien.getId(), reductions,
                        model650.getBienes());
            }

            // Si el reparto del último declarante es automático se recalcula
            // el valor del bien aplicando el porcentaje correspondiente
            if (model660.repartoUltimoAutomatico
                    && model660.avisoUltimoManual) {
                // Once the user has been warned that the last split is manual, automatic splitting
                // is switched off and the 660 model is pushed back to the host. This happens at
                // most once per call, because the flag is already false on later iterations.
                model660.repartoUltimoAutomatico = false;
                host.setModel(model660);
            }

            // Only when the last declarant's split is automatic is each asset's computed value
            // rebuilt from its full value, the reduction rate and the declarant's share.
            if (model660.repartoUltimoAutomatico) {
                // Stays -1 when key 20 is absent, so no year difference is computed from dates.
                int numeroReduccion = -1;
                String tipoReduccion;
                int anyosEntreDonacionyFallecimiento = 0;

                if (model650.getData().get(new Integer(20)) != null) {
                    tipoReduccion = model650.getData().get(new Integer(20))
                            .toString();
                    numeroReduccion = Integer.parseInt(tipoReduccion);
                }

                // Read unconditionally with toString, so key 2 must be present in the 660 data
                // whenever the automatic split is active.
                String wCausaFallecimiento = model660.getData().get(
                        new Integer(2)).toString();

                // Only reduction number 5 derives the years from dates: key 19 of the 650 data and
                // key 2 of the 660 data, in that order, go to dateDiffYears, and key 19 must then
                // be present.
                if (numeroReduccion == 5) {
                    String wFechaDonacion;
                    wFechaDonacion = model650.getData().get(new Integer(19))
                            .toString();
                    anyosEntreDonacionyFallecimiento = Utilidades.dateDiffYears(
                            wFechaDonacion, wCausaFallecimiento);
                }

                // Si no se han podido calcular los años, se toman los
                // indicados en el modelo 660
                if (anyosEntreDonacionyFallecimiento == 0
                        && model660.getData().get(new Integer(9991039)) != null
                        && Integer.parseInt(model660.getData().get(new Integer(9991039)).toString()) != 0) {
                    // Reached only when the date difference is 0 or was never computed and key
                    // 9991039 of the 660 data holds a nonzero integer.
                    anyosEntreDonacionyFallecimiento = Integer.parseInt(model660.getData().get(new Integer(9991039)).toString());
                }

                // The rate comes back as a string and is parsed with Double.parseDouble below, so
                // it must be a plain number.
                String responseReductionPercent = Utilidades.getReductionRate(
                        bien.getClauAdquisicio(), bien.isVitalici(),
                        anyosEntreDonacionyFallecimiento, bien.getAnys());

                double numericalReductionPercent = 0;

                // A non-empty percentage takes priority over the fraction. With value 1000, rate
                // 0.5 and percentage 40, the result is 1000 × 0.5 × 40 / 100 = 200.
                if (!"".equals(bien.getPercentatge())) {
                    numericalReductionPercent = Double.parseDouble(bien
                            .getValor())
                            * Double.parseDouble(responseReductionPercent)
                            * Double.parseDouble(bien.getPercentatge()) / 100;
                } else {
                    // Fraction branch: with value 900, rate 1 and fraction 1/3, the result is 900
                    // × 1 × 1 / 3 = 300. Both fraction fields must then parse as numbers.
                    double fween = Double
                            .parseDouble(bien.getFraccionNumerador());
                    double fwedo = Double.parseDouble(bien
                            .getFraccionDenominador());
                    numericalReductionPercent = Double.parseDouble(bien
                            .getValor())
                            * Double.parseDouble(responseReductionPercent)
                            * fween / fwedo;
                }
                // Stored as a two-decimal string; checkLimites later parses it back with
                // Float.parseFloat.
                bien.setValorCalculado(Utilidades
                        .formatTwoDecimals(numericalReductionPercent));
            }
        }
        model650.setBienes(bienesList);
        // Must come last: calculate replaces the model's data table with the calculator's result,
        // which is built from the data and assets saved above.
        this.calculate();
    }

    /**
     * Comprueba que todos los datos obligatorios estén rellenos.
     *
     * @return Vector con los datos que faltan.
     */
    @Override
    public final Vector validate() {

        // Saves first so every check below sees the values currently on screen; checkLimites saves
        // again after refreshing assets and reductions.
        this.saveToModel();

        // Errors are appended in tab order: declarant, declaration reductions, other declaration
        // data, asset types, then limits.
        Vector result = new Vector();

        result.addAll(this.declaranteTab.declarantPanel.getErrors());
        result.addAll(this.declaracionTab.reduccionesPanel.validate());
        result.addAll(this.declaracionTab.otrosPanel.validate());
        result.addAll(checkTiposBienes());
        result.addAll(checkLimites());

        return result;
    }

    /**
     * Calculator.
     */
    @Override
    public final void calculate() {

        // A new calculator is created per call and given both models. Its result replaces the
        // whole 650 data table rather than being merged into it.
        Model650Calculator calc = new Model650Calculator();
        Hashtable table = calc.calcular(model660, model650);

        model650.setData(table);
    }

    /**
     * Carga los datos en los componentes del formulario desde el modelo.
     */
    @Override
    public final void loadFromModel() {

        // Every panel reads from the same map returned by getData, so any panel that mutates it
        // changes what the following panels see.
        declaranteTab.declarantPanel.setData(model650.getData());
        declaracionTab.reduccionesPanel.fillData(model650.getData());
        declaracionTab.otrosPanel.setValues(model650.getData());
        liquidacionTab.content.setValues(model650.getData());

        // The donations panel keeps the model's own Vector, so later edits through the panel reach
        // the model's list.
        donacionesTab.donacions = model650.getDonacionsAcumulables();

        DonationsPanel donationsWidgets = donacionesTab.widgets;

        Vector donaciones = model650.getDonacionsAcumulables();
        DonationsPanel tconv = donationsWidgets;

        // Nothing is added to the table when the model has no donation list.
        if (donaciones != null) {
            for (int i = 0; i < donaciones.size(); i++) {
                TableItem item;

                DadesDonacio dates = (DadesDonacio) donaciones.get(i);

                String valorStr = Utilidades.formatTwoDecimals(Double.parseDouble(dates
                        .getValor()));
                // The "%" suffix is shown only when a percentage is set; a null or empty
                // percentage leaves the column with just the formatted value.
                String sign = "";
                if (dates.getPercentatge() != null
                        && !dates.getPercentatge().equals("")) {
                    sign = "%";
                }
                // One table row is created per donation, with columns in the order type,
                // percentage, title key, cadastral reference, description and value.
                item = new TableItem(tconv.donationTable, SWT.NONE);

                // The value is first normalised with formatTwoDecimals and then passed through
                // formatPercent, the same formatting used for the percentage column.
                item.setText(new String[] {
                        dates.getTipus(),
                        Utilidades.formatPercent(dates.getPercentatge())
                                + sign, dates.getClauTitol(),
                        dates.getRefCatastral(), dates.getDescripcio(),
                        Utilidades.formatPercent(valorStr) });
            }
        }

        // totalWidgets and totalPanel refer to the same DonationsPanel as tconv above.
        DonationsPanel totalWidgets;

        DonationsPanel totalPanel = donacionesTab.widgets;
        Hashtable dataMap = model650.getData();
        totalWidgets = totalPanel;

        // A stored total is shown through formatPercent. Without one the field shows "0,00", which
        // saveToModel will store back because the text is non-empty.
        if (dataMap.get(new Integer(Model6502.TOTAL_DONACIONES.intValue())) != null) {
            totalWidgets.totalText.setText(Utilidades
                    .formatPercent((String) dataMap.get(new Integer(
                            Model6502.TOTAL_DONACIONES.intValue()))));
        } else {
            totalWidgets.totalText.setText("0,00");
        }
    }

    /**
     * No genera ningún documento; devuelve una cadena vacía.
     */
    @Override
    public final String exportXml(boolean finalVers, boolean print,
                                  boolean allowPrintEnmiendaSuce) {
        // Produces no file; callers receive an empty string as the file name.
        String wFileName = "";

        return wFileName;
    }

    /**
     * Genera el documento vacío de la declaración.
     */
    @Override
    public final String exportEmptyXml(boolean finalVers,
                                       boolean allowPrintEnmiendaSuce) {
        String wFileName;
        // The report's openPdf supplies the returned file name, and any exception from it
        // propagates to the caller.
        Model650Report genModel650 = new Model650Report();

        try {
            wFileName = genModel650.openPdf();
        } catch (Exception e) {
            throw e;
        }

        return wFileName;
    }

    /**
     * Gestiona los eventos al cambiar de pestaña.
     */
    public void widgetSelected(SelectionEvent event) {
        // Any exception in the refresh logic, including an empty selection array, is caught below
        // and shown as a dialog, so a failing panel does not break tab switching.
        try {
            // Tabs are identified by comparing the trimmed tab text with Utilidades.getLabel for
            // each tab key. The constructor's markers and localized message must therefore trim to
            // exactly that label, or no branch runs.
            if (tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.reducciones"))) {
                reduccionesTab.refresh(this, model660);
            } else if (tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.repartoBienes"))) {
                // The furnishing value is recalculated for the host before the asset split panel
                // reloads, so the split tab shows current values; the liquidation tab repeats both
                // steps.
                host.furnishingPanel.ajuar.calcular(host);
                repartoTab.assetsPanel.cargarModelo(this, model660);
            } else if (tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.deudas").trim())
                    || tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.deudas.abreviado").trim())) {
                // Gives the debts widgets this editor as their parent panel each time the tab is
                // shown.
                deudasTab.widgets.setParentPanel(this);
            } else if (tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.exenciones"))) {
                exencionesTab.refresh(this);
            } else if (tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.liquidacion"))) {
                // Liquidation depends on the asset split, so the split is rebuilt before the
                // liquidation content is rebound to this editor and the host.
                host.furnishingPanel.ajuar.calcular(host);
                repartoTab.assetsPanel.cargarModelo(this, model660);
                liquidacionTab.content.rebind(this, host);
            } else if (tabFolder.getSelection()[0].getText().trim().equals(
                    Utilidades.getLabel("pestaña.declaracion"))) {
                // The declaration tab reloads its reductions and other data from the host's state
                // each time it is shown.
                declaracionTab.reduccionesPanel.loadFromContainer(host);
                declaracionTab.otrosPanel.loadFromPrevious(host);
            }

            // This also runs for selections on the relationship combo. The tab branches above
            // still run first for whichever tab is currently selected.
            if (event.getSource() == this.declaranteTab.declarantPanel.parentesco) {

                int index = 0;

                index = this.declaranteTab.declarantPanel.parentesco.getSelectionIndex();

                // Index 0 is treated as no relationship chosen, so both flags are set to "F".
                if (index != 0) {

                    int grupoParentesco;

                    grupoParentesco = Integer.parseInt(Utilidades
                            .getComboCode(this.declaranteTab.declarantPanel.parentesco, index));

                    // Codes 1 to 7 set key 9991033 to "V", and only codes 1 and 2 also set key
                    // 9991034 to "V". Code 3, for example, gives "V" and "F"; code 8 gives "F" and
                    // "F".
                    if (grupoParentesco > 0 && grupoParentesco <= 7) {
                        this.model650.getData().put(new Integer(9991033), "V");
                    } else {
                        this.model650.getData().put(new Integer(9991033), "F");
                    }

                    if (grupoParentesco == 1 || grupoParentesco == 2) {
                        this.model650.getData().put(new Integer(9991034), "V");
                    } else {
                        this.model650.getData().put(new Integer(9991034), "F");
                    }

                } else {
                    // The flags are written straight into the live data table, so the liquidation
                    // rebind below sees them without a save.
                    this.model650.getData().put(new Integer(9991033), "F");
                    this.model650.getData().put(new Integer(9991034), "F");
                }

                // Rebinding after every relationship change keeps the liquidation tab in step with
                // the two flags.
                this.liquidacionTab.content.rebind(this, host);

            }

        } catch (Exception exc) {
            exc.printStackTrace();

            // The last argument, 2, is passed unchanged to MessageDialog.show together with the
            // error.250 and error.300 messages.
            MessageDialog msg = new MessageDialog(tabFolder.getShell());

            msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                    2);

        }

    }

    /**
     * Sin acción para la selección por defecto.
     */
    public void widgetDefaultSelected(SelectionEvent event) {

    }

    /**
     * No hay recursos que liberar.
     */
    @Override
    public final void release() {
    }

    /**
     * Vincular panel de declarante con panel de declaración.
     */
    public final void bindContext(SuccessionTabs host) {
        // Refreshes the panels that depend on the host in this order: declarant background, asset
        // model, declaration reductions, debt model, then the reductions form using the host's
        // current declarant editor.
        declaranteTab.declarantPanel.refreshBackground(host, this);
        repartoTab.assetsPanel.actualizarModelo(host);
        declaracionTab.reduccionesPanel.loadFromContainer(host);
        deudasTab.widgets.setDebtModel(host);
        reduccionesTab.form.refreshFromContainer(host.declarantsPanel.editor, host);
    }

    /**
     * Reports error.181 once when the legacy option is selected and any split asset has a type
     * other than "N". With types N, N, U the search stops at U and one error is added.
     */
    private Vector checkTiposBienes() {

        Vector result = new Vector();
        DadesBe650 assetData = null;
        Vector assetsList = new Vector();
        boolean validation = false;
        int i = 0;

        // Reads the assets from the split tab rather than from the model, so the result follows
        // what that tab currently holds.
        assetsList = repartoTab.getBienes2();

        if (this.declaracionTab.reduccionesPanel.legacyButton.getSelection()) {
            // The search stops at the first non-"N" asset, since one match is enough.
            while (!validation && i < assetsList.size()) {
                assetData = (DadesBe650) assetsList.get(i);

                if (!assetData.getTipo().equals("N")) {
                    validation = true;
                }

                i++;
            }
        }

        if (validation) {
            result.add(Utilidades.getLabel("error.181"));
        }

        return result;
    }

    /**
     * Checks, asset by asset, that reductions and exemptions do not exceed the asset's computed
     * value. It stops at the first asset that exceeds the limit, while reduction validation
     * messages are collected for every asset visited.
     */
    private Vector checkLimites() {

        Vector result = new Vector();

        DadesBe650 assetData = null;
        DadesExencioQ exemptionData = null;
        DadesReduccio reductionData = null;
        DatosReduccionesBien reductionXAssetData = null;

        Vector data;
        Vector assetsList = new Vector();
        Vector exemptionsList = null;
        Vector reductionsList = null;

        // Holds true while no asset has exceeded its limit, and ends the outer loop as soon as it
        // becomes false.
        boolean error = true;
        boolean reducError = false;
        boolean exempError = false;
        boolean fpmError = false;
        int j = 0;
        float limiteTotal = 0;
        float totalReductions = 0;
        float totalExemptions = 0;

        // The order matters: asset model, then save, then exemption models, then the reductions
        // form, so the asset list read below carries up-to-date values, reductions and exemptions.
        this.repartoTab.assetsPanel.actualizarModelo(host);
        this.saveToModel();
        this.exencionesTab.view.updateModels(this, (Model660) host.getModel());
        this.reduccionesTab.form.refreshFromContainer(this, host);

        assetsList = this.repartoTab.getBienes2();

        while (error && j < assetsList.size()) {
            exempError = false;
            reducError = false;
            fpmError = false;
            assetData = (DadesBe650) assetsList.get(j);
            reductionsList = assetData.getLlistaReduccions();
            exemptionsList = assetData.getListaExenciones();
            // Must parse as a float. An empty computed value throws NumberFormatException here.
            limiteTotal = Float.parseFloat(assetData.getValorCalculado());

            // Se suma el valor del mismo bien adquirido con otras claves
            for (int i = 0; i < assetsList.size(); i++) {

                // An asset split under several acquisition keys shares one limit. If id 7 appears
                // with key A at 300 and key B at 200, the limit while checking A is 300 + 200 =
                // 500.
                DadesBe650 dadesBe650 = (DadesBe650) assetsList.get(i);

                if (dadesBe650.getId() == assetData.getId()
                        && !dadesBe650.getClauAdquisicio().equals(
                        assetData.getClauAdquisicio())) {
                    limiteTotal += Double.parseDouble(dadesBe650
                            .getValorCalculado());
                }
            }

            // Recuperamos las reducciones
            totalReductions = 0;
            // Exemptions are summed only from this asset's own list, whereas reductions are summed
            // from the global per-asset list.
            totalExemptions = 0;

            // Every reduction of the asset is validated, and for each one the reductions of all
            // assets matching this asset id are summed again from zero, so the total counts each
            // matching reduction once.
            for (int i = 0; i < reductionsList.size(); i++) {
                // Each reduction code is validated through the reductions tab, and its messages
                // are added to the result whether or not a limit is exceeded.
                reductionData = (DadesReduccio) reductionsList.get(i);
                data = reduccionesTab.validarReduccion(Integer
                        .toString(reductionData.getCodi()));
                result.addAll(data);

                reductionXAssetData = null;
                totalReductions = 0;
                Vector listaGlobalReducciones = reduccionesTab.form
                        .getReductionsPerGood();

                for (int k = 0; k < listaGlobalReducciones.size(); k++) {
                    reductionXAssetData = (DatosReduccionesBien) listaGlobalReducciones
                            .get(k);

                    for (int l = 0; l < reductionXAssetData.getReducciones()
                            .size(); l++) {

                        reductionData = (DadesReduccio) reductionXAssetData
                                .getReducciones().get(l);

                        if (assetData.getId() == reductionData.getIdBien()) {
                            totalReductions += Float.parseFloat(reductionData
                                    .getValor());
                        }
                    }
                }
            }

            // Recuperamos las exenciones
            for (int i = 0; i < exemptionsList.size(); i++) {
                // Every exemption value must parse as a float.
                exemptionData = (DadesExencioQ) exemptionsList.get(i);
                totalExemptions += Float.parseFloat(exemptionData.getValor());
            }

            // The three checks are not exclusive: reductions and exemptions can both exceed the
            // limit on the same asset, while the combined check applies only when neither does
            // alone.
            if (totalReductions > limiteTotal) {
                error = false;
                reducError = true;
            }

            if (totalExemptions > limiteTotal) {
                error = false;
                exempError = true;
            }

            // With a limit of 500, reductions of 300 and exemptions of 250, neither exceeds it
            // alone, but 550 > 500 raises the combined error.
            if (!exempError && !reducError
                    && (totalExemptions + totalReductions) > limiteTotal) {
                error = false;
                fpmError = true;
            }

            // The flags are reset at the top of each pass, so after the loop they describe only
            // the asset that stopped it.
            j++;
        }

        // When any reduction validation message was collected, error.294 is inserted in front of
        // them as a heading.
        if ((result.size()) > 0) {
            result.add(0, Utilidades.getLabel("error.294"));
        }

        // At most one limit message is added, with priority combined, then reductions, then
        // exemptions. If both reductions and exemptions exceed the limit, only error.314 appears.
        if (fpmError) {
            result.add(Utilidades.getLabel("error.067"));
        } else if (reducError) {
            result.add(Utilidades.getLabel("error.314"));
        } else if (exempError) {
            result.add(Utilidades.getLabel("error.182"));
        }

        return result;
    }

    /**
     * Deshabilita la introducción de datos en los formularios.
     */
    @Override
    public final void disableTabs() {

        // Disables all eight tab panels together; enableTabs below re-enables the same eight.
        log.debug("Habilita formularios 650");

        declaranteTab.setEnabled(false);
        declaracionTab.setEnabled(false);
        repartoTab.setEnabled(false);
        deudasTab.setEnabled(false);
        exencionesTab.setEnabled(false);
        donacionesTab.setEnabled(false);
        reduccionesTab.setEnabled(false);
        liquidacionTab.setEnabled(false);

    }

    /**
     * Habilita la introducción de datos en los formularios.
     */
    @Override
    public final void enableTabs() {

        // Re-enables the same eight panels that disableTabs turns off.
        log.debug("Deshabilita formularios 650");

        declaranteTab.setEnabled(true);
        declaracionTab.setEnabled(true);
        repartoTab.setEnabled(true);
        deudasTab.setEnabled(true);
        exencionesTab.setEnabled(true);
        donacionesTab.setEnabled(true);
        reduccionesTab.setEnabled(true);
        liquidacionTab.setEnabled(true);

    }

}
