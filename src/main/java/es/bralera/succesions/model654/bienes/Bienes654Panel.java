/*
 * Shows the goods of a Model660 in an SWT table, with the share of each one given to the
 * declarant, and keeps the Model654 bien list held by the context panel in step with that table.
 * refreshTable is the central path. It rebuilds every row from the Model660 goods and matches each
 * good by id against the Model654 DadesBe654 entries. It then recomputes the acquisition rate and
 * calculated value, adds default entries for the declarant's type N goods and drops entries whose
 * goods are gone. Hidden table columns carry per-row data that updateTotal and applyDistribution
 * read back. Row actions go to the listener passed in, while select-all and the two view
 * checkboxes are handled here.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The Class Bienes654Panel.
 */
public final class Bienes654Panel extends FormPanel implements SelectionListener {

    /** The listener. */
    private SelectionListener listener = null;

    /** The table. */
    Table table = null;

    /** The boton reparto. */
    Button botonReparto = null;

    /** The boton modificar. */
    Button botonModificar = null;

    /** The boton eliminar. */
    Button botonEliminar = null;

    /** The boton seleccionar todo. */
    Button botonSeleccionarTodo = null;

    /** The check todos. */
    Button checkTodos = null;

    /** The check declarante. */
    Button checkDeclarante = null;

    /** The model. */
    private Model660 model = null;

    /** The contexto. */
    private Modelo654Panel contexto = null;

    /** The aviso label. */
    private Label avisoLabel = null;

    /** The total. */
    private double total = 0;

    /** The total label. */
    private Label totalLabel = null;

    /** The total text. */
    public Text totalText = null;

    /**
     * Constructor.
     *
     * @param parent
     *            the parent
     * @param listener
     *            the listener
     * @param contexto
     *            the contexto
     * @param dossierPanel
     *            the dossier panel
     */
    public Bienes654Panel(final Composite parent, final SelectionListener listener, final Modelo654Panel contexto,
            final SimplifiedIndividualPanel dossierPanel) {
        super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "bienes650.titulo"), 2, 2);
        this.listener = listener;
        // dossierPanel.getModel() must return a Model660, or this cast throws ClassCastException.
        this.model = (Model660) dossierPanel.getModel();
        this.contexto = contexto;
        setBounds(new Rectangle(4, 10, 709, 300));

        // buildControls may call refreshTable, which reads model and contexto, so both assignments
        // above must come before this call.
        buildControls(Utilidades.getLanguage());
        addHelpIcon(this, "ayuda1.menu.5.4.1");
        // A red "!" label is placed at the parent's width minus 70 and carries a tooltip text from
        // the label bundle. The cursor-tracking and help-mouse listener classes are attached to
        // it, and nothing in this class changes its visibility.
        avisoLabel = new Label(this, 8);
        avisoLabel.setBounds(parent.getBounds().width - 70, 11, 26, 16);
        avisoLabel.setForeground(FormPanel.red);
        avisoLabel.setFont(headerFont);
        avisoLabel.setText("!");
        avisoLabel.setToolTipText(Utilidades.getLabel("aviso.exceso.adjudicacion"));
        avisoLabel.addMouseTrackListener(new CursorTrackListener(this));
        avisoLabel.addMouseListener(new HelpMouseListener(this));
    }

    /**
     * Build the controls.
     *
     * @param language
     *            the language
     */
    private void buildControls(final String language) {
        // columnIndex and rowIndex are FormPanel layout cursors read by the add* helpers. They are
        // stepped back so the table starts one cell earlier, and they are adjusted again around
        // each later add call.
        columnIndex -= 1;
        rowIndex -= 1;
        // The table has fifteen columns, but only the first seven have a width. Columns 7 to 14
        // (id, vitalicio, edad, temporal, años, seguro, percenAdq, codiBienLegado) have width 0
        // and act as hidden per-row storage. Column 4 holds the acquisition key, column 5 the
        // good's value and column 6 the calculated share.
        table = addTableFull(
                new String[] {
                        Utilidades.getMessage(language, "blanco"), Utilidades.getMessage(language, "bienes.columna.tipobien"),
                        Utilidades.getMessage(language, "bienes.columna.descripcion"),
                        Utilidades.getMessage(language, "reparto.columna.porcentaje"),
                        Utilidades.getMessage(language, "bienes.columna.claveadquisicion"), Utilidades.getMessage(language, "bienes.columna.valor"),
                        Utilidades.getMessage(language, "bienes.columna.valorAdq"), "id", "vitalicio", "edad", "temporal", "años", "seguro",
                        "percenAdq", "codiBienLegado" },
                new int[] { 20, 40, 235, 80, 100, 90, 90, 0, 0, 0, 0, 0, 0, 0, 0 },
                new int[] { SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.RIGHT, SWT.RIGHT, SWT.CENTER, SWT.CENTER,
                        SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER },
                9, true, false);
        table.setSize(680, 162);
        // Columns are locked so that the zero-width hidden columns cannot be dragged open.
        for (int i = 0; i < this.table.getColumnCount(); i++) {
            table.getColumn(i).setResizable(false);
        }
        // Table selection events go to the outer listener, not to this panel's widgetSelected.
        table.addSelectionListener(listener);

        // The four action buttons get fixed bounds 135 pixels apart on the row at y 270, which
        // overrides the position that addWideButton chose.
        botonReparto = addWideButton(Utilidades.getMessage(language, "bienes650.boton.reparto"), FormPanel.textFont, true);
        botonReparto.setBackground(this.getBackground());
        botonReparto.setBounds(10, 270, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

        botonModificar = addWideButton(Utilidades.getMessage(language, "bienes650.boton.modificar"), FormPanel.textFont, true);
        botonModificar.setBackground(this.getBackground());
        botonModificar.setBounds(145, 270, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

        botonEliminar = addWideButton(Utilidades.getMessage(language, "bienes650.boton.eliminar"), FormPanel.textFont, true);
        botonEliminar.setBackground(this.getBackground());
        botonEliminar.setBounds(280, 270, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

        botonSeleccionarTodo = addWideButton(Utilidades.getMessage(language, "bienes650.boton.seleccionarTodo"), FormPanel.textFont, true);
        botonSeleccionarTodo.setBackground(this.getBackground());
        botonSeleccionarTodo.setBounds(415, 270, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

        // The cursor moves to the next row for the two checkboxes. The extra shift of 7 at font
        // level 4 is undone right after checkTodos is added, so it moves only that checkbox.
        rowIndex += 1;
        columnIndex -= 2;
        if (4 == Utilidades.getFontLevel()) {
            columnIndex -= 7;
        }
        checkTodos = addButton(Utilidades.getMessage(language, "bienes650.check.todos"), FormPanel.textFont);
        if (4 == Utilidades.getFontLevel()) {
            columnIndex += 7;
        }
        // The column step of 24 and the language-dependent nextX nudge (+11 for "es", -4
        // otherwise) set where checkDeclarante lands relative to checkTodos.
        columnIndex += 24;
        if (Utilidades.getLanguage().equals("es")) {
            nextX += 11;
        } else {
            nextX -= 4;
        }
        checkDeclarante = addButton(Utilidades.getMessage(language, "bienes650.check.declarante"), FormPanel.textFont);
        // The panel starts in the all-goods view. widgetSelected and refreshTable keep checkTodos
        // and checkDeclarante in opposite states.
        checkTodos.setSelection(true);

        // Two small disabled text boxes act as colour swatches for a legend. Pale yellow matches
        // rows that carry a stored distribution, and grey matches the declarant's type N rows
        // built by refreshTable.
        Text automaticFill = new Text(this, SWT.CENTER | SWT.BORDER);
        automaticFill.setBounds(10, 205, 20, 10);
        automaticFill.setEditable(false);
        automaticFill.setEnabled(false);
        automaticFill.setBackground(FormPanel.paleYellow);

        Label automaticFillLabel = new Label(this, SWT.NONE);
        automaticFillLabel.setFont(Utilidades.getSmallFont(1));
        automaticFillLabel.setBounds(automaticFill.getBounds().x + automaticFill.getBounds().width + 5, automaticFill.getBounds().y - 2, 200, 15);
        automaticFillLabel.setText(Utilidades.getMessage(language, "bienes650.leyenda1"));
        automaticFillLabel.setBackground(this.getBackground());

        Text declarantFill = new Text(this, SWT.CENTER | SWT.BORDER);
        declarantFill.setBounds(10, 220, 20, 10);
        declarantFill.setEditable(false);
        declarantFill.setEnabled(false);
        declarantFill.setBackground(FormPanel.grey);

        Label declarantFillLabel = new Label(this, SWT.NONE);
        declarantFillLabel.setFont(Utilidades.getSmallFont(1));
        declarantFillLabel.setBounds(declarantFill.getBounds().x + declarantFill.getBounds().width + 5, declarantFill.getBounds().y - 2, 400, 15);
        declarantFillLabel.setText(Utilidades.getMessage(language, "bienes650.leyenda2"));
        declarantFillLabel.setBackground(this.getBackground());

        // Reparto, modificar and eliminar are handled by the outer listener. Select-all and both
        // view checkboxes are handled by this panel's widgetSelected.
        botonReparto.addSelectionListener(listener);
        botonModificar.addSelectionListener(listener);
        botonEliminar.addSelectionListener(listener);
        botonSeleccionarTodo.addSelectionListener(this);
        checkTodos.addSelectionListener(this);
        checkDeclarante.addSelectionListener(this);

        // The total label and field are created through the layout helpers and then given absolute
        // bounds. The field shows "0.00" until updateTotal runs below.
        columnIndex += 15;
        totalLabel = addLabel(Utilidades.getMessage(language, "donaciones.total") + ": ", FormPanel.boldFont);
        totalLabel.setBounds(510, 202, 55, 20);
        totalText = addTextFieldFull(18, false, 0, 1, SWT.RIGHT, false);
        totalText.setBounds(570, 200, 120, 20);
        totalText.setText("0.00");

        // The table is filled here only when the Model654 already holds distributions. Otherwise
        // rows appear only once load, setModel or refreshTable is called.
        if (((Model654) this.contexto.getModel()).getBienes() != null && ((Model654) this.contexto.getModel()).getBienes().size() != 0) {
            // load the table with values
            refreshTable();
        }
        // updateTotal runs even when no rows were loaded, so the field then shows a formatted
        // total of 0.
        updateTotal();

        // The three row actions start disabled and become enabled through applyDistribution or
        // select-all. The other controls are explicitly enabled only when at least one row was
        // loaded.
        botonEliminar.setEnabled(false);
        botonModificar.setEnabled(false);
        botonReparto.setEnabled(false);

        if (table.getItemCount() > 0) {
            botonSeleccionarTodo.setEnabled(true);
            checkDeclarante.setEnabled(true);
            checkTodos.setEnabled(true);
            totalText.setEnabled(true);
        }
    }

    /**
     * Update total.
     */
    public void updateTotal() {
        // Sums column 6 (the calculated share) over every row and skips empty cells. Each cell is
        // reduced with keepDigits before parsing, so the displayed text must reduce to a parseable
        // number. For example, cells that reduce to 500 and 250 give 750, which formatPercent
        // turns into the text of totalText.
        total = 0;
        for (int i = 0; i < table.getItemCount(); i++) {
            if (!table.getItem(i).getText(6).equals("")) {
                total += Double.parseDouble(Utilidades.keepDigits(table.getItem(i).getText(6)));
            }
        }
        totalText.setText(Utilidades.formatPercent(Double.toString(total)));
    }

    /**
     * Clear check box's.
     */
    public void clearChecks() {
        // Does nothing on an empty table. Otherwise it unchecks every row; since no row is then
        // checked, it disables the three row actions and re-enables the selection and view
        // controls.
        if (table.getItemCount() > 0) {
            for (int i = 0; i < table.getItemCount(); i++) {
                table.getItem(i).setChecked(false);
            }
            this.botonEliminar.setEnabled(false);
            this.botonModificar.setEnabled(false);
            this.botonReparto.setEnabled(false);
            this.botonSeleccionarTodo.setEnabled(true);
            this.totalText.setEnabled(true);
            this.checkTodos.setEnabled(true);
            this.checkDeclarante.setEnabled(true);
        }
    }

    /**
     * Apply the percentage and the adquisition clau of an asset to the checked rows of the table.
     *
     * @param b654
     *            the b654
     * @param allSimilar
     *            the all similar
     */
    public void applyDistribution(final DadesBe654 b654, final boolean allSimilar) {
        String percent;
        double value = 0;
        // Only checked rows whose type in column 1 is not N are touched, so type N rows keep the
        // defaults from refreshTable and load. The loop re-reads getItemCount on each pass, so
        // rows appended below are visited too. They are created unchecked and are therefore
        // skipped.
        for (int i = 0; i < table.getItemCount(); i++) {
            TableItem item = table.getItem(i);
            // Has to be checked and not be of tipo N.
            if (item.getChecked() && !item.getText(1).equals("N")) {
                // A non-empty percentatge selects the percentage form. With no preset calculated
                // value, the share is the row's value (column 5 through keepDigits) times the
                // acquisition rate times the percentage over 100. A value of 1000, rate 1.00 and
                // 50 gives 500. A non-empty valorCalculado replaces the computation in both
                // branches.
                if (!"".equals(b654.getPercentatge())) {
                    percent = b654.getPercentatge() + "%";
                    if (b654.getValorCalculado().equals("")) {
                        value = Double.parseDouble(Utilidades.keepDigits(item.getText(5).toString()))
                                * Double.parseDouble(b654.getPercentatgeAdquisicio()) * Double.parseDouble(b654.getPercentatge()) / 100;
                    } else {
                        value = Double.parseDouble(b654.getValorCalculado());
                    }
                } else {
                    // In the fraction form, numerator over denominator scales the value instead of
                    // a percentage: 1/4 of 1000 at rate 1.00 gives 250. The displayed text stays
                    // "1/4".
                    percent = b654.getFraccionNumerador() + "/" + b654.getFraccionDenominador();
                    double fraccion = Double.parseDouble(b654.getFraccionNumerador()) / Double.parseDouble(b654.getFraccionDenominador());
                    if (b654.getValorCalculado().equals("")) {
                        value = Double.parseDouble(Utilidades.keepDigits(item.getText(5).toString()))
                                * Double.parseDouble(b654.getPercentatgeAdquisicio()) * fraccion;
                    } else {
                        value = Double.parseDouble(b654.getValorCalculado());
                    }
                }
                // With allSimilar and a row that already has an acquisition key, the new
                // distribution is added as a separate pale yellow row, so the earlier distribution
                // row stays. Otherwise the row itself is rewritten. Both paths keep type,
                // description, value, id and seguro from the original row and take the other
                // columns from b654.
                if (allSimilar && !"".equals(item.getText(4))) {
                    TableItem tableItem = new TableItem(table, SWT.NONE);
                    tableItem.setText(new String[] { item.getText(0), item.getText(1), item.getText(2), Utilidades.formatPercent(percent),
                            b654.getClauAdquisicio(), item.getText(5), Utilidades.formatPercent(Double.toString(value)), item.getText(7),
                            Boolean.toString(b654.isVitalici()), Integer.toString(b654.getEdad()), Boolean.toString(b654.isTemporal()),
                            Integer.toString(b654.getAnys()), item.getText(12), b654.getPercentatgeAdquisicio(),
                            Integer.toString(b654.getCodiBienLegado()) });
                    tableItem.setBackground(FormPanel.paleYellow);
                } else {
                    item.setText(new String[] { item.getText(0), item.getText(1), item.getText(2), Utilidades.formatPercent(percent),
                            b654.getClauAdquisicio(), item.getText(5), Utilidades.formatPercent(Double.toString(value)), item.getText(7),
                            Boolean.toString(b654.isVitalici()), Integer.toString(b654.getEdad()), Boolean.toString(b654.isTemporal()),
                            Integer.toString(b654.getAnys()), item.getText(12), b654.getPercentatgeAdquisicio(),
                            Integer.toString(b654.getCodiBienLegado()) });
                    item.setBackground(FormPanel.paleYellow);
                }
            }
        }
        // Once any rows exist, reparto and modificar are enabled, even if no row was checked.
        // eliminar keeps whatever state it had.
        if (table.getItemCount() > 0) {
            this.botonReparto.setEnabled(true);
            this.botonModificar.setEnabled(true);
            this.checkDeclarante.setEnabled(true);
            this.checkTodos.setEnabled(true);
            this.totalText.setEnabled(true);
        }
    }

    /**
     * Disable buttons.
     */
    public void disableButtons() {
        // Locks the whole panel, table included. resetButtons is the counterpart that re-enables
        // the table.
        this.botonReparto.setEnabled(false);
        this.botonModificar.setEnabled(false);
        this.botonEliminar.setEnabled(false);
        this.botonSeleccionarTodo.setEnabled(false);
        this.table.setEnabled(false);
        this.checkDeclarante.setEnabled(false);
        this.checkTodos.setEnabled(false);
        this.totalText.setEnabled(false);

    }

    /**
     * Reset buttons.
     */
    public void resetButtons() {
        // deselectAll clears the selection highlight, not the row checkboxes. The row actions stay
        // disabled until rows are checked or select-all is used.
        this.table.setEnabled(true);
        this.table.deselectAll();
        this.botonReparto.setEnabled(false);
        this.botonModificar.setEnabled(false);
        this.botonEliminar.setEnabled(false);
        if (table.getItemCount() > 0) {
            this.checkDeclarante.setEnabled(true);
            this.checkTodos.setEnabled(true);
            this.totalText.setEnabled(true);
            this.botonSeleccionarTodo.setEnabled(true);
        }
    }

    /**
     * Updates the bienes of the context with the tipo N asset of the declarant and reloads the table.
     *
     * @param contexto
     *            The modelo 654 panel context
     * @param model
     *            The modelo 660
     */
    public void load(final Modelo654Panel contexto, final Model660 model) {
        int i;

        this.contexto = contexto;

        this.model = model;

        // The declarant's NIF is read from the context model's data map under key 5. An empty
        // value skips the search, and only the table is reloaded.
        String nif = (String) contexto.getModel().getData().get(new Integer(5));

        if (!"".equals(nif)) {
            boolean encontradoNif = false; // indicates if the NIF has been found
            // The loop stops at the first type N good whose NIF matches, so each call creates or
            // replaces at most one entry.
            for (i = 0; i < model.getBens().size() && encontradoNif == false; i++) {
                // check if the asset is of type N
                if (model.getBens().get(i) instanceof DadesBeTipusN) {
                    DadesBeTipusN b = (DadesBeTipusN) model.getBens().get(i);

                    if (b.getNif().equals(nif)) {

                        DadesBe654 b654 = new DadesBe654();

                        b654.setId(b.getId());
                        b654.setTipo(b.getTipus());
                        b654.setDescripcion(b.getDescripcion());
                        // A single declarant gets the whole good as 100.00 percent. With several
                        // declarants the share is stored as the fraction 1/1 with an empty
                        // percentage, and the value formulas read that empty percentage as the
                        // choice of the fraction form.
                        if (model.getDeclarantes().size() == 1) {
                            b654.setPercentatge("100.00");
                            b654.setFraccionNumerador("");
                            b654.setFraccionDenominador("");
                        } else {
                            b654.setFraccionNumerador("1");
                            b654.setFraccionDenominador("1");
                            b654.setPercentatge("");
                        }
                        b654.setVitalici(false);
                        b654.setTemporal(false);
                        // These defaults match the type N branch of refreshTable: key P, rate
                        // 1.00, vitalici and temporal false, and a calculated value equal to the
                        // full value.
                        b654.setClauAdquisicio("P");
                        b654.setPercentatgeAdquisicio("1.00");
                        b654.setValor(b.getValor());
                        b654.setValorCalculado(b.getValor());

                        // The Model654 list is searched by id. An existing entry is replaced in
                        // place, and otherwise the new one is appended, so repeated calls do not
                        // duplicate the good.
                        Vector lb = ((Model654) this.contexto.getModel()).getBienes();
                        int j = 0;
                        boolean encontrado = false;

                        while (j < lb.size() && encontrado == false) {
                            DadesBe654 b6 = (DadesBe654) lb.get(j);

                            if (b6.getId() == b654.getId()) {
                                encontrado = true;
                            } else {
                                j++;
                            }
                        }

                        if (encontrado == true) {
                            lb.set(j, b654);
                        } else {
                            lb.add(b654);
                        }

                        ((Model654) this.contexto.getModel()).setBienes(lb);
                        encontradoNif = true;
                    }
                }
            }
        }
        // Load the table
        refreshTable();
    }

    /**
     * Sets the model.
     *
     * @param dossierPanel
     *            the new model
     */
    public void setModel(final SimplifiedIndividualPanel dossierPanel) {
        // Replaces the Model660 source and rebuilds the table from it. The Model654 distributions
        // in contexto are kept and matched again by id.
        this.model = (Model660) dossierPanel.getModel();
        refreshTable();
    }

    /**
     * Load table.
     */
    public void refreshTable() {
        int i;
        Vector lb = new Vector();
        Vector lista = new Vector();
        // The table is rebuilt from scratch, so checks and any changes made only to table rows are
        // lost unless they are also stored in the Model654 list.
        table.removeAll();
        // Without a Model660 or its goods, no rows are built from goods and lista stays an empty
        // vector. The ajuar row further down can still be added when the model exists.
        if (this.model != null && this.model.getBens() != null) {

            lb = this.model.getBens();

            // lista is the Model654 list of DadesBe654 entries. Entries are updated in place here,
            // and the list is written back to the model after the loop.
            lista = ((Model654) this.contexto.getModel()).getBienes();

            for (i = 0; i < lb.size(); i++) {
                String tipusDesc = "";
                DadesBe b = new DadesBe();

                boolean seguro = false;

                // A type N good whose NIF differs from the upper-cased NIF typed in the declarant
                // panel is skipped entirely and gets no row.
                if ((lb.get(i) instanceof DadesBeTipusN)
                        && !this.contexto.declarantePanel.content.nif.getText().toUpperCase().equals(((DadesBeTipusN) lb.get(i)).getNif())) {
                    continue;
                } else {

                    if (lb.get(i) instanceof DadesBe) {
                        b.setId(((DadesBe) lb.get(i)).getId());
                        b.setCodiBienLegado(((DadesBe) lb.get(i)).getCodiBienLegado());
                        // An empty getDescripcio falls back to the getSituacion text.
                        if (!"".equals(((DadesBe) lb.get(i)).getDescripcio())) {
                            tipusDesc = ((DadesBe) lb.get(i)).getDescripcio();
                        } else {
                            tipusDesc = ((DadesBe) lb.get(i)).getSituacion();
                        }
                        b.setTipus(((DadesBe) lb.get(i)).getTipus());

                        // Goods flagged by isExent use getValorReal, and the others use getValor.
                        // This b.getValor() is the base of every share computed below.
                        if (((DadesBe) lb.get(i)).isExent()) {
                            b.setValor(((DadesBe) lb.get(i)).getValorReal());
                        } else {
                            b.setValor(((DadesBe) lb.get(i)).getValor());
                        }

                        // seguro is set only for type G goods flagged by isSeguroVida, and it ends
                        // up in hidden column 12.
                        if (((DadesBe) lb.get(i)).getTipus().equals("G") && ((DadesBe) lb.get(i)).isSeguroVida()) {
                            seguro = true;
                        }

                    } else if (lb.get(i) instanceof DadesBeTipusN) {
                        b.setId(((DadesBeTipusN) lb.get(i)).getId());
                        if (!"".equals(((DadesBeTipusN) lb.get(i)).getDescripcion())) {
                            tipusDesc = ((DadesBeTipusN) lb.get(i)).getDescripcion();
                        }
                        b.setTipus(((DadesBeTipusN) lb.get(i)).getTipus());
                        b.setValor(((DadesBeTipusN) lb.get(i)).getValor());
                    }

                    // encontrado records whether a row was already produced for this good. If it
                    // stays false, a default row is added after the matching.
                    String percentatge = "";
                    boolean encontrado = false;
                    DadesBe654 b6 = new DadesBe654();

                    if (!(lb.get(i) instanceof DadesBeTipusN)) {
                        // A good with a non-zero codiBienLegado is marked as found with an empty
                        // key. No distribution is then looked up, and the default row below is not
                        // added for it.
                        if (((DadesBe) lb.get(i)).getCodiBienLegado() != 0) {
                            encontrado = true;
                            b6.setClauAdquisicio("");
                        } else if (lista != null && lista.size() != 0) {
                            encontrado = false;
                            // Every Model654 entry with the same id produces its own row, so
                            // duplicate ids give duplicate rows. Each match is written back into
                            // lista at the same index.
                            for (int j = 0; j < lista.size(); j++) {

                                DadesBe654 b5 = (DadesBe654) lista.get(j);
                                if (b5.getId() == b.getId()) {
                                    b6 = (DadesBe654) lista.get(j);
                                    if (((DadesBe) lb.get(i)).getId() == b6.getId()) {
                                        b6.setCodiBienLegado(((DadesBe) lb.get(i)).getCodiBienLegado());
                                    }
                                    // An empty percentatge means the fraction form, shown as
                                    // numerator/denominator.
                                    if (!"".equals(b5.getPercentatge())) {
                                        percentatge = b5.getPercentatge() + "%";
                                    } else {
                                        percentatge = b5.getFraccionNumerador() + "/" + b5.getFraccionDenominador();
                                    }
                                    b6.setVitalici(b5.isVitalici());
                                    b6.setTemporal(b5.isTemporal());
                                    b6.setClauAdquisicio(b5.getClauAdquisicio());
                                    // updating the edat and rate only if has clau adquisicio
                                    if (!"".equals(b5.getClauAdquisicio())) {
                                        // Age and acquisition rate are recomputed only when the
                                        // Model660 has repartoUltimoAutomatico set and
                                        // avisoUltimoManual clear. Otherwise the stored rate and
                                        // age are copied unchanged.
                                        String clau = b5.getClauAdquisicio();
                                        boolean vitalici = b5.isVitalici();
                                        if (this.model.repartoUltimoAutomatico && !this.model.avisoUltimoManual) {
                                            int edad = 0;
                                            int beneficioFiscal = -1;
                                            // The Model654 data value under key 20 picks how the
                                            // age is found. When it is absent, beneficioFiscal
                                            // stays -1 and the branch for every value other than 5
                                            // runs.
                                            if (((Model654) this.contexto.getModel()).getData().get(new Integer(20)) != null) {
                                                beneficioFiscal = Integer.parseInt(((Model654) this.contexto.getModel()).getData().get(
                                                        new Integer(20)).toString());
                                            }
                                            // The reference date is the Model660 data value under
                                            // key 2. Ages are whole years from a birth date up to
                                            // it, computed by dateDiffYears.
                                            String fecha = this.model.getData().get(new Integer(2)).toString();
                                            int anys = b5.getAnys();

                                            // calculating the edat for the beneficiary
                                            if (beneficioFiscal == 5) {
                                                // The birth date comes from the three declarant
                                                // panel fields. When all three are empty the joined
                                                // text is exactly "//". The age then falls back to
                                                // the stored value under key 9991039 if it is
                                                // non-zero, and otherwise to the years between the
                                                // Model654 date under key 19 and the reference date.
                                                String dia = this.contexto.declarantePanel.content.birthDay.getText();
                                                String mes = this.contexto.declarantePanel.content.birthMonth.getText();
                                                String year = this.contexto.declarantePanel.content.birthYear.getText();

                                                String fechaNac = dia + "/" + mes + "/" + year;
                                                if (!"//".equals(fechaNac)) {
                                                    edad = Utilidades.dateDiffYears(fechaNac, fecha);
                                                } else {
                                                    if (this.model.getData().get(new Integer(9991039)) != null
                                                            && Integer.parseInt(this.model.getData().get(new Integer(9991039)).toString()) != 0) {
                                                        edad = Integer.parseInt(this.model.getData().get(new Integer(9991039)).toString());
                                                    } else {
                                                        edad = Utilidades.dateDiffYears(((Model654) this.contexto.getModel()).getData()
                                                                .get(new Integer(19)).toString(), fecha);
                                                    }
                                                }

                                            } else {

                                                // In every other case only the stored value under
                                                // key 9991039 is used, and the age stays 0 when that
                                                // value is absent.
                                                if (this.model.getData().get(new Integer(9991039)) != null) {
                                                    edad = Integer.parseInt(this.model.getData().get(new Integer(9991039)).toString());
                                                }
                                            }
                                            b6.setEdad(edad);
                                            // getReductionRate derives the rate from the key, the
                                            // vitalici flag, the age and the years. It is kept as
                                            // text because the value formulas and hidden column 13
                                            // use it.
                                            b6.setPercentatgeAdquisicio(Utilidades.getReductionRate(clau, vitalici, edad, anys));
                                        } else {
                                            b6.setPercentatgeAdquisicio(b5.getPercentatgeAdquisicio());
                                            b6.setEdad(b5.getEdad());
                                        }
                                    }
                                    // The share is value times rate times percentage over 100, or
                                    // value times rate times the fraction; an empty rate drops
                                    // that factor. For example, value 2000, rate 0.95 and 50 gives
                                    // 950, and 1/4 of the same gives 475. The result is stored
                                    // with two decimals as valorCalculado and shown in column 6.
                                    double value = 0;
                                    if (!"".equals(((DadesBe654) lista.get(j)).getPercentatge())) {
                                        if (!"".equals(((DadesBe654) lista.get(j)).getPercentatgeAdquisicio())) {
                                            value = (Double.parseDouble(b.getValor()) * Double.parseDouble(b6.getPercentatgeAdquisicio()) * Double
                                                    .parseDouble(((DadesBe654) lista.get(j)).getPercentatge())) / 100;
                                        } else {
                                            value = (Double.parseDouble(b.getValor()) * Double
                                                    .parseDouble(((DadesBe654) lista.get(j)).getPercentatge())) / 100;
                                        }
                                    } else {
                                        double fraccion = Double.parseDouble(((DadesBe654) lista.get(j)).getFraccionNumerador())
                                                / Double.parseDouble(((DadesBe654) lista.get(j)).getFraccionDenominador());

                                        if (!"".equals(((DadesBe654) lista.get(j)).getPercentatgeAdquisicio())) {
                                            value = (Double.parseDouble(b.getValor()) * Double.parseDouble(b6.getPercentatgeAdquisicio()) * fraccion);
                                        } else {
                                            value = (Double.parseDouble(b.getValor()) * fraccion);
                                        }
                                    }
                                    b6.setValorCalculado(Utilidades.formatTwoDecimals(value));
                                    encontrado = true;
                                    // Matched rows are pale yellow, the same colour that
                                    // applyDistribution uses.
                                    final TableItem ti = new TableItem(table, SWT.NONE);
                                    ti.setText(new String[] { "", b.getTipus(), tipusDesc, Utilidades.formatPercent(percentatge),
                                            b6.getClauAdquisicio(), Utilidades.formatPercent(b.getValor()),
                                            Utilidades.formatPercent(b6.getValorCalculado()), Integer.toString(b.getId()),
                                            Boolean.toString(b6.isVitalici()), Integer.toString(b6.getEdad()), Boolean.toString(b6.isTemporal()),
                                            Integer.toString(b6.getAnys()), Boolean.toString(seguro), b6.getPercentatgeAdquisicio(),
                                            Integer.toString(b6.getCodiBienLegado()) });
                                    ti.setBackground(paleYellow);
                                    lista.set(j, b6);
                                } // if
                            } // for
                        }
                    } else {
                        // The declarant's type N goods get the same defaults as in load. No lookup
                        // sets encontrado on this path, so the grey default row below is always
                        // added for them.
                        if (this.model.getDeclarantes().size() == 1) {
                            b6.setPercentatge("100");
                            b6.setFraccionNumerador("");
                            b6.setFraccionDenominador("");
                            percentatge = b6.getPercentatge() + "%";
                        } else {
                            b6.setPercentatge("");
                            b6.setFraccionNumerador("1");
                            b6.setFraccionDenominador("1");
                            percentatge = b6.getFraccionNumerador() + "/" + b6.getFraccionDenominador();
                        }
                        b6.setVitalici(false);
                        b6.setTemporal(false);
                        b6.setClauAdquisicio("P");
                        b6.setPercentatgeAdquisicio("1.00");
                        b6.setValor(((DadesBeTipusN) lb.get(i)).getValor());
                        b6.setValorCalculado(((DadesBeTipusN) lb.get(i)).getValor());
                        b6.setId(((DadesBeTipusN) lb.get(i)).getId());
                        b6.setTipo(((DadesBeTipusN) lb.get(i)).getTipus());
                        b6.setDescripcion(((DadesBeTipusN) lb.get(i)).getDescripcion());

                        // The default is appended to the Model654 list only when no entry with
                        // that id exists, so a stored distribution is not replaced. The row shown
                        // still uses the defaults.
                        Vector lb2 = ((Model654) this.contexto.getModel()).getBienes();
                        int k = 0;
                        boolean existe = false;

                        while (existe == false && k < lb2.size()) {
                            DadesBe654 b4 = (DadesBe654) lb2.get(k);

                            if (((DadesBeTipusN) lb.get(i)).getId() == b4.getId()) {
                                existe = true;
                            } else {
                                k++;
                            }
                        }

                        if (existe == false) {
                            lb2.add(b6);
                            Model654 model654 = (Model654) this.contexto.getModel();
                            model654.setBienes(lb2);
                            this.contexto.setModel(model654);
                        }
                    }
                    // A good with no matching entry gets a row with an empty percentage and the
                    // default fields of a new DadesBe654. Type N rows are coloured grey.
                    if (!encontrado) {
                        final TableItem ti = new TableItem(table, SWT.NONE);
                        ti.setText(new String[] { "", b.getTipus(), tipusDesc, Utilidades.formatPercent(percentatge), b6.getClauAdquisicio(),
                                Utilidades.formatPercent(b.getValor()), Utilidades.formatPercent(b6.getValorCalculado()),
                                Integer.toString(b.getId()), Boolean.toString(b6.isVitalici()), Integer.toString(b6.getEdad()),
                                Boolean.toString(b6.isTemporal()), Integer.toString(b6.getAnys()), Boolean.toString(seguro),
                                b6.getPercentatgeAdquisicio(), Integer.toString(b.getCodiBienLegado()) });
                        if (lb.get(i) instanceof DadesBeTipusN) {
                            ti.setBackground(FormPanel.grey);
                        } else if (lb.get(i) instanceof DadesBe) {
                            if (((DadesBe) lb.get(i)).getCodiBienLegado() != 0) {
                                ti.setBackground(FormPanel.grey);
                            }
                        }
                    }
                }
            }
            // Deletes the bienes that are no longer in the model
            Model654 model654 = (Model654) this.contexto.getModel();
            // lista is written back before the cleanup. Entries are then removed through
            // getBienes(), and j is decremented after each removal so that the element moving into
            // slot j is checked next.
            model654.setBienes(lista);
            this.contexto.setModel(model654);
            for (int j = 0; j < lista.size(); j++) {

                DadesBe654 b6 = (DadesBe654) lista.get(j);
                boolean encontrado = false;
                // Search on model for the b6 id
                for (int k = 0; k < lb.size() && !encontrado; k++) {
                    // Goods that are neither DadesBe nor DadesBeTipusN keep id -1 and never match.
                    int id = -1;
                    if (lb.get(k) instanceof DadesBe) {
                        id = ((DadesBe) lb.get(k)).getId();
                    } else if (lb.get(k) instanceof DadesBeTipusN) {
                        id = ((DadesBeTipusN) lb.get(k)).getId();
                    }
                    if (id != -1) {
                        if (b6.getId() == id) {
                            encontrado = true;
                        }
                    }
                }
                // Entries whose id matches no good are removed, except those with id 0, which is
                // the id the ajuar row uses below.
                if (!encontrado && b6.getId() != 0) {
                    ((Model654) this.contexto.getModel()).getBienes().remove(j);
                    j--;
                }
            }
        }
        // The ajuar row appears only when the Model660 has an ajuar whose calculated or estimated
        // value is neither empty nor "0.00".
        if (this.model != null && this.model.getAjuar() != null
                && (!this.model.getAjuar().getValorCalculado().equals("0.00") && !"".equals(this.model.getAjuar().getValorCalculado())
                        || !this.model.getAjuar().getValorEstimado().equals("0.00") && !"".equals(this.model.getAjuar().getValorEstimado()))) {
            DadesBe654 b6 = new DadesBe654();
            boolean encontrado = false;
            for (i = 0; i < lista.size(); i++) {
                if (((DadesBe654) lista.get(i)).getTipo().equals("I")) {
                    b6 = (DadesBe654) lista.get(i);
                    encontrado = true;
                    b6.setValor(this.model.getAjuar().getValorTotal());
                    String percentatge = "";
                    DadesBeAjuar beAjuar = new DadesBeAjuar();
                    beAjuar.setId(0);
                    beAjuar.setTipus("I");
                    beAjuar.setValorTotal(this.model.getAjuar().getValorTotal());

                    // Age and rate follow the same rules as for ordinary goods. When the condition
                    // does not hold, the stored rate of the entry is kept.
                    if (!"".equals(b6.getClauAdquisicio())) {
                        String clau = b6.getClauAdquisicio();
                        boolean vitalici = b6.isVitalici();
                        if (this.model.repartoUltimoAutomatico && !this.model.avisoUltimoManual) {
                            int edad = 0;
                            int beneficioFiscal = Integer.parseInt(((Model654) this.contexto.getModel()).getData().get(new Integer(20)).toString());
                            String fecha = this.model.getData().get(new Integer(2)).toString();
                            int anys = b6.getAnys();

                            // calculating the edat for the beneficiary
                            if (beneficioFiscal == 5) {
                                String dia = this.contexto.declarantePanel.content.birthDay.getText();
                                String mes = this.contexto.declarantePanel.content.birthMonth.getText();
                                String year = this.contexto.declarantePanel.content.birthYear.getText();

                                String fechaNac = dia + "/" + mes + "/" + year;
                                if (!"//".equals(fechaNac)) {
                                    edad = Utilidades.dateDiffYears(fechaNac, fecha);
                                } else {
                                    if (this.model.getData().get(new Integer(9991039)) != null
                                            && Integer.parseInt(this.model.getData().get(new Integer(9991039)).toString()) != 0) {
                                        edad = Integer.parseInt(this.model.getData().get(new Integer(9991039)).toString());
                                    } else {
                                        edad = Utilidades.dateDiffYears(((Model654) this.contexto.getModel()).getData().get(new Integer(19))
                                                .toString(), fecha);
                                    }
                                }
                            } else {
                                if (this.model.getData().get(new Integer(9991039)) != null) {
                                    edad = Integer.parseInt(this.model.getData().get(new Integer(9991039)).toString());
                                }
                            }
                            b6.setEdad(edad);
                            b6.setPercentatgeAdquisicio(Utilidades.getReductionRate(clau, vitalici, edad, anys));
                        }
                    }
                    // Here the rate always takes part: total times rate times percentage over 100,
                    // or total times the fraction times rate. A total of 3000 with rate 1.00 and
                    // 1/3 gives 1000.
                    double value = 0;
                    if (!"".equals(b6.getPercentatge())) {
                        value = Double.parseDouble(b6.getPercentatgeAdquisicio()) * Double.parseDouble(b6.getPercentatge())
                                * Double.parseDouble(beAjuar.getValorTotal()) / 100;
                    } else {
                        value = Double.parseDouble(beAjuar.getValorTotal()) * Double.parseDouble(b6.getFraccionNumerador())
                                / Double.parseDouble(b6.getFraccionDenominador()) * Double.parseDouble(b6.getPercentatgeAdquisicio());
                    }
                    beAjuar.setValorCalculado(Utilidades.formatTwoDecimals(value));
                    if (!"".equals(b6.getPercentatge())) {
                        percentatge = b6.getPercentatge() + "%";
                    } else {
                        percentatge = b6.getFraccionNumerador() + "/" + b6.getFraccionDenominador();
                    }
                    // The ajuar row shows id 0 with empty seguro and codiBienLegado columns, and
                    // the updated entry is stored back at index i.
                    final TableItem ti = new TableItem(table, SWT.NONE);
                    ti.setText(new String[] { "", beAjuar.getTipus(), Utilidades.getLabel("ajuar.descripcion"),
                            Utilidades.formatPercent(percentatge), b6.getClauAdquisicio(), Utilidades.formatPercent(beAjuar.getValorTotal()),
                            Utilidades.formatPercent(beAjuar.getValorCalculado()), new Integer(beAjuar.getId()).toString(),
                            Boolean.toString(b6.isVitalici()), Integer.toString(b6.getEdad()), Boolean.toString(b6.isTemporal()),
                            Integer.toString(b6.getAnys()), "", b6.getPercentatgeAdquisicio(), "" });
                    ti.setBackground(paleYellow);
                    ((Model654) this.contexto.getModel()).getBienes().set(i, b6);
                }
            }
            if (!encontrado) {// no hay ajuar tipo I dado de alta
                DadesBeAjuar aj = this.model.getAjuar();
                final TableItem ti = new TableItem(table, SWT.NONE);
                ti.setText(new String[] { "", aj.getTipus(), Utilidades.getLabel("ajuar.descripcion"), "", "",
                        Utilidades.formatPercent(aj.getValorTotal()), Utilidades.formatPercent(""), new Integer(aj.getId()).toString(), "", "",
                        "", "", "", "", "" });
            }
        }
        // Every rebuild returns to the all-goods view and recomputes the total. When the table is
        // enabled, it also unchecks all rows and resets the buttons.
        checkDeclarante.setSelection(false);
        checkTodos.setSelection(true);
        updateTotal();
        if (table.getEnabled()) {
            clearChecks();
        }
    }

    /**
     * Gestiona los eventos de los botones y las opciones
     */
    public void widgetSelected(final SelectionEvent event) {
        try {
            // Select-all checks every row and enables eliminar and modificar, but not reparto. On
            // an empty table it does nothing.
            if (event.getSource() == botonSeleccionarTodo) {
                if (table.getItemCount() <= 0) {
                    return;
                }
                for (int i = 0; i < table.getItemCount(); i++) {
                    table.getItem(i).setChecked(true);
                }
                this.botonEliminar.setEnabled(true);
                this.botonModificar.setEnabled(true);
                this.botonSeleccionarTodo.setEnabled(true);
                this.totalText.setEnabled(true);
                this.checkTodos.setEnabled(true);
                this.checkDeclarante.setEnabled(true);
            } else if (event.getSource() == checkTodos) {
                // checkTodos and checkDeclarante work as two exclusive options. Choosing all
                // rebuilds the table. The declarant view removes every row whose acquisition key
                // in column 4 is empty, so only rows that carry a distribution stay.
                if (checkTodos.getSelection()) {
                    checkDeclarante.setSelection(false);
                    refreshTable();
                } else {
                    checkDeclarante.setSelection(true);
                    // Rows are removed from the last index down, so each removal does not shift
                    // rows that have not been examined yet.
                    for (int i = table.getItemCount() - 1; i >= 0; i--) {
                        if ("".equals(table.getItem(i).getText(4))) {
                            table.remove(i);
                        }
                    }
                }
            } else if (event.getSource() == checkDeclarante) {
                // Clearing checkDeclarante returns to the all-goods view by rebuilding the table.
                // Selecting it filters the current rows the same way as the checkTodos branch.
                if (!checkDeclarante.getSelection()) {
                    checkTodos.setSelection(true);
                    refreshTable();
                } else {
                    checkTodos.setSelection(false);
                    for (int i = table.getItemCount() - 1; i >= 0; i--) {
                        if ("".equals(table.getItem(i).getText(4))) {
                            table.remove(i);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception raised while handling these controls, such as a parse failure inside
            // refreshTable, is shown in a generic error dialog instead of being propagated.
            MessageDialog warning = new MessageDialog(getShell());
            warning.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
        }
    }

    /**
     * Widget default selected.
     *
     * @param event
     *            the event
     */
    @Override
    public void widgetDefaultSelected(final SelectionEvent event) {
    }

}
