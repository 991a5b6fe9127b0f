/*
 * Shows the goods of a 660 declaration that apply to one declarant of model 650 in a checkable
 * table, and keeps the 650 goods list in step with them. refrescarBienes merges each 660 good with
 * the DadesBe650 stored under the same id, computes its acquired value from value, acquisition
 * coefficient and share, writes the list back to the model and drops entries whose id no longer
 * exists. aplicarPorcentaje writes a chosen share onto the checked rows, and actualizarTotal sums
 * the acquired column. Columns 7 to 14 have zero width and carry each row's extra data.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.SuccessionTabs;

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
 * Panell que mostra en una taula les dades dels bens que se declaren en el model 650 i el total dels valors
 * adquirits pel declarant. Depen de EditorDeclaracion650Tabs per obtenir i desar el model 650. En aquest panell
 * es presenten opcions de repartiment, esborrat i edició de dades de cada bé.
 */
public final class Bienes650Panel extends FormPanel implements SelectionListener
{
    /**
     * Caller's listener; crearControles attaches it to the table and to the distribution, modify
     * and delete buttons, so those events are handled outside this panel.
     */
    private SelectionListener listener = null;

    /**
     * Fifteen columns: check box, type, description, share text, acquisition key, value, acquired
     * value, then hidden id, life-interest flag, age, temporal flag, years, insurance flag,
     * acquisition coefficient and bequest code.
     */
    Table tabla = null;

    /**
     * Enabled only by select-all; desmarcarTodos, habilitarTabla and desactivarControles switch it
     * off again, like the modify and delete buttons.
     */
    Button repartoButton = null;

    Button modificarButton = null;

    Button eliminarButton = null;

    Button seleccionarTodoButton = null;

    Button todosCheck = null;

    Button declaranteCheck = null;

    /**
     * Source of the goods, the household goods and the data map read in refrescarBienes; replaced
     * by cargarModelo and actualizarModelo.
     */
    private Model660 model660 = null;

    /**
     * Read only to test whether the donation option of its declaration panel is selected before
     * household goods are listed.
     */
    private SuccessionTabs pantallaOrigen = null;
    
    /**
     * Holds the Model650 whose goods list refrescarBienes reads and writes back, and the declarant
     * panel whose NIF and birth date fields are read.
     */
    private EditorDeclaracion650Tabs contextoModelo=null;

    /**
     * Warning marker shown at the top right of the panel, with its tooltip and hover and click
     * listeners.
     */
    private Label avisoLabel = null;

    /**
     * Running sum rebuilt from zero on every actualizarTotal call.
     */
    private double total = 0;

    private Label totalLabel = null;

    /**
     * Public so callers can read or style the total; its text is overwritten by every
     * actualizarTotal call.
     */
    public Text totalText = null;


	
    public Bienes650Panel(final Composite parent, final SelectionListener listener,EditorDeclaracion650Tabs contexto,SuccessionTabs pantalla)
    {
        // The title is taken from the message bundle in the current language.
        super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "bienes650.titulo"), 2, 2);
        
        // The listener must be stored before crearControles runs, since that method attaches it to
        // the table and buttons.
        this.listener = listener;
        this.pantallaOrigen = pantalla;
        // The 660 model comes from the originating tabs and is cast directly, so that screen must
        // hold a Model660.
        this.model660 = (Model660)pantalla.getModel();
        // Set before crearControles because that method reads the 650 goods through contextoModelo
        // and may call refrescarBienes, which also needs it.
        this.contextoModelo=contexto;
        
        // On macOS the panel sits 9 pixels higher; width and height are the same on every
        // platform.
        if(Utilidades.isMac())
            this.setBounds(new Rectangle(4, 1, 709, 300));
        else
            this.setBounds(new Rectangle(4, 10, 709, 300));
        crearControles(Utilidades.getLanguage());

        // Attaches the help icon that opens the given help topic.
        FormPanel.addHelpIcon(this, "ayuda1.menu.5.4.1");

        // Aviso al usuario
        this.avisoLabel = new Label(this, 8);
        // Placed 70 pixels from the parent's right edge, so its position follows the parent's
        // width at build time.
        this.avisoLabel.setBounds(parent.getBounds().width - 70, 11, 26, 16);
        this.avisoLabel.setForeground(FormPanel.red);
        this.avisoLabel.setFont(FormPanel.headerFont);
        this.avisoLabel.setText("!");
        // Tooltip text comes from the label key for excess allocation.
        this.avisoLabel.setToolTipText(Utilidades.getLabel("aviso.exceso.adjudicacion"));
        // Hover and click on the marker are handled by listeners that receive this panel.
        this.avisoLabel.addMouseTrackListener(new CursorHoverListener(this));
        this.avisoLabel.addMouseListener(new HelpMouseListener(this));
    }

    /**
     * Crea els controls del panell: la taula, els botons, les caselles de filtre i el total
     */
    private void crearControles(final String lang)
    {
        // Controls are laid out through the row and column cursor inherited from FormPanel, so
        // every change to columnIndex or rowIndex below moves the widgets placed after it.
        int estilo = 0;

        // Steps the layout cursor back one column and one row before the table is placed.
        columnIndex--;
        rowIndex--;
    
    	// The last eight columns have width 0, so they stay hidden while still holding per-row
    	// data that aplicarPorcentaje and other code read back by column index.
    	this.tabla = addTableFull( new String[] { Utilidades.getMessage(lang, "blanco"),
                Utilidades.getMessage(lang, "bienes.columna.tipobien"),
                Utilidades.getMessage(lang, "bienes.columna.descripcion"),
                Utilidades.getMessage(lang, "reparto.columna.porcentaje"),
                Utilidades.getMessage(lang, "bienes.columna.claveadquisicion"),
                Utilidades.getMessage(lang, "bienes.columna.valor"), Utilidades.getMessage(lang, "bienes.columna.valorAdq"), "id", "vitalicio", "edad",
                "temporal", "años", "seguro", "percenAdq", "codiBienLegado" }, new int[] {20, 40, 235, 80, 100, 90, 90, 0, 0, 0,
                        0, 0, 0, 0, 0}, new int[] {SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.RIGHT, SWT.RIGHT, SWT.CENTER,
                        SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER}, 9, true, false);
        
        
        // Fixed size overrides whatever size addTableFull gave the table.
        this.tabla.setSize(680, 162);

        // Columns are made non-resizable so the zero-width data columns cannot be dragged open.
        for (int i = 0; i < this.tabla.getColumnCount(); i++)
        {
            this.tabla.getColumn(i).setResizable(false);
        }

        // Row selection and check changes go to the caller's listener, not to widgetSelected here.
        this.tabla.addSelectionListener(this.listener);

        // Añadimos el boton de Reparto
        repartoButton = addWideButton(Utilidades.getMessage(lang, "bienes650.boton.reparto"), textFont, true);
        repartoButton.setBackground(this.getBackground());
        // The four buttons share the row at y 270, each 135 pixels to the right of the previous
        // one.
        repartoButton.setBounds(10, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

        // Añadimos el boton Modificar
        modificarButton = addWideButton(Utilidades.getMessage(lang, "bienes650.boton.modificar"), textFont, true);
        modificarButton.setBackground(this.getBackground());
        modificarButton.setBounds(145, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        
        // Añadimos el boton Eliminar
        eliminarButton = addWideButton(Utilidades.getMessage(lang, "bienes650.boton.eliminar"), textFont, true);
        eliminarButton.setBackground(this.getBackground());
        eliminarButton.setBounds(280, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

        // boton seleccionar todo
        seleccionarTodoButton = addWideButton(Utilidades.getMessage(lang, "bienes650.boton.seleccionarTodo"), textFont, true);
        seleccionarTodoButton.setBackground(this.getBackground());
        seleccionarTodoButton.setBounds(415, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

        // Moves the cursor to the next row and back two columns for the filter check boxes.
        rowIndex++;
        columnIndex -= 2;

        // reajuste de la posicion segun el tamaño de fuente
        if (Utilidades.getFontLevel() == 2)
        {
            columnIndex -= 2;
        }
        else if (4 == Utilidades.getFontLevel())
        {
            columnIndex -= 6;
        }

        todosCheck = addButton(Utilidades.getMessage(lang, "bienes650.check.todos"), textFont);
        
        // Moves right again for the declarant check box, with an extra shift for larger fonts
        // below.
        columnIndex += 2;
        
        // Aligns the next placement horizontally with the all-goods check box.
        nextX = todosCheck.getBounds().x ;

        // reajuste de la posicion segun el tamaño de fuente
        if (Utilidades.getFontLevel() == 2)
        {
            columnIndex++;
        }
        else if (4 == Utilidades.getFontLevel())
        {
            columnIndex += 6;
        }
        
        declaranteCheck = addButton(Utilidades.getMessage(lang, "bienes650.check.declarante"), textFont);
        
        // The table starts showing all goods, matching the state refrescarBienes sets at its end.
        todosCheck.setSelection(true);

        // reajuste de la posicion segun el tamaño de fuente
        if (Utilidades.getFontLevel() == 2)
        {
            columnIndex++;
        }
        else
        {
            Utilidades.getFontLevel();
        }
        
        // Two small coloured swatches with captions explain the row backgrounds: pale yellow and
        // grey are the colours refrescarBienes and aplicarPorcentaje give to rows.
        Text areaPintar;
        areaPintar = new Text(this, SWT.CENTER | SWT.BORDER);
        areaPintar.setBounds(10, 205, 20, 10);
        areaPintar.setEditable(false);
        areaPintar.setEnabled(false);
        areaPintar.setBackground(paleYellow);
        
        Label leyenda;
        leyenda = new Label(this, SWT.NONE);
        leyenda.setFont(Utilidades.getSmallFont(0));
        // The caption starts 5 pixels right of the swatch and 2 pixels higher so the text lines up
        // with it.
        leyenda.setBounds(areaPintar.getBounds().x + areaPintar.getBounds().width + 5, areaPintar.getBounds().y - 2, 200, 15);
        leyenda.setText(Utilidades.getMessage(lang, "bienes650.leyenda1"));
        leyenda.setBackground(getBackground());
        
        areaPintar = new Text(this, SWT.CENTER | SWT.BORDER);
        areaPintar.setBounds(10, 220, 20, 10);
        areaPintar.setEditable(false);
        areaPintar.setEnabled(false);
        areaPintar.setBackground(grey);
        
        leyenda = new Label(this, SWT.NONE);
        leyenda.setFont(Utilidades.getSmallFont(0));
        leyenda.setBounds(areaPintar.getBounds().x + areaPintar.getBounds().width + 5, areaPintar.getBounds().y - 2, 400, 15);
        leyenda.setText(Utilidades.getMessage(lang, "bienes650.leyenda2"));
        leyenda.setBackground(getBackground());

        // The three action buttons report to the caller; select-all and both filter boxes report
        // to widgetSelected here.
        this.repartoButton.addSelectionListener(this.listener);
        this.modificarButton.addSelectionListener(this.listener);
        this.eliminarButton.addSelectionListener(this.listener);
        this.seleccionarTodoButton.addSelectionListener(this);
        this.todosCheck.addSelectionListener(this);
        this.declaranteCheck.addSelectionListener(this);

        // Moves the cursor far right before adding the total; setBounds below then fixes the exact
        // positions.
        columnIndex = columnIndex + 15;
        
        totalLabel = addLabel(Utilidades.getMessage(lang, "donaciones.total") + ": ", boldFont);
        totalLabel.setBounds(510, 202, 55, 20);
        // Read-only field that actualizarTotal fills.
        totalText = addTextFieldFull(18, false, estilo, 1, SWT.RIGHT, false);
        totalText.setBounds(570, 200, 120, 20);

        // Starting text shown until actualizarTotal runs just below.
        totalText.setText("0.00");

        // The table is filled from the models only when the 650 model already has goods; the
        // buttons, check boxes and total field must exist first because refrescarBienes updates
        // them.
        if (((Model650) this.contextoModelo.getModel()).getBienes() != null && ((Model650) this.contextoModelo.getModel()).getBienes().size() != 0)
        {
            refrescarBienes();
        }

        // Runs even with no rows, writing the formatted zero total.
        actualizarTotal();

        // De inici ficarem els botons a no habilitats
        this.eliminarButton.setEnabled(false);
        // Action buttons wait for the user to select rows; the other controls are enabled only
        // when there is at least one row.
        this.modificarButton.setEnabled(false);
        this.repartoButton.setEnabled(false);

        if (this.tabla.getItemCount() > 0)
        {
            this.seleccionarTodoButton.setEnabled(true);
            this.declaranteCheck.setEnabled(true);
            this.todosCheck.setEnabled(true);
            this.totalText.setEnabled(true);
        }

    }

    /**
     * Desmarcar tots els elements de la taula
     */
    public final void desmarcarTodos()
    {

        // An empty table leaves every control as it is.
        if (this.tabla.getItemCount() > 0)
        {
            for (int i = 0; i < this.tabla.getItemCount(); i++)
            {
                // Only the check state is cleared; row contents and colours stay.
                this.tabla.getItem(i).setChecked(false);
            }
            // desabilitem tots els botons
            this.eliminarButton.setEnabled(false);
            // With nothing checked there is nothing to distribute, modify or delete.
            this.modificarButton.setEnabled(false);
            this.repartoButton.setEnabled(false);

            // ens asegurem de que el resta esta habilitat
            this.seleccionarTodoButton.setEnabled(true);
            this.totalText.setEnabled(true);
            this.todosCheck.setEnabled(true);
            this.declaranteCheck.setEnabled(true);
        }
    }

    /**
     * Apliquem el percentatge sobre els valors dels bens que estiguin seleccionats.
     * 
     * @param datosBien -
     *            dades del bé
     * @param annadir -
     *            true si hem de desar una nova línea, false si la sobreescrivim
     */

    public final void aplicarPorcentaje(DadesBe650 datosBien, boolean annadir)
    {
        // The same DadesBe650 share is applied to every checked row; only the base value in column
        // 5 differs per row.
        TableItem itemTabla = null;
        String valorPercentatge = "";
        double porcentajeDouble = 0;

        // The row count is read on every pass, so rows added below are visited too; SWT creates
        // them unchecked, so they are skipped.
        for (int i = 0; i < this.tabla.getItemCount(); i++)
        {
            itemTabla = this.tabla.getItem(i);

            // Rows whose type column reads N are left as they are.
            if (itemTabla.getChecked() && !itemTabla.getText(1).equals("N"))
            {

                // Obtenim el porcentatge
                if (!"".equals(datosBien.getPercentatge()))
                {
                    valorPercentatge = datosBien.getPercentatge() + "%";
                    // When a calculated value is already given it is used as is for every checked
                    // row, without reading the row's own value.
                    if (datosBien.getValorCalculado().equals(""))
                    {
                        // Example: value 20000, coefficient 1.00 and 25 percent give 20000 × 1.00
                        // × 25 / 100 = 5000.
                        porcentajeDouble = Double.parseDouble(Utilidades.keepDigits(itemTabla.getText(5))) * Double.parseDouble(datosBien.getPercentatgeAdquisicio()) * Double.parseDouble(datosBien.getPercentatge()) / 100d;
                    }
                    else
                    {
                        porcentajeDouble = Double.parseDouble(datosBien.getValorCalculado());
                    }
                }
                else
                {
                    // The label shows the fraction as typed, such as 1/3, while the calculation
                    // uses its quotient.
                    valorPercentatge = datosBien.getFraccionNumerador() + "/" + datosBien.getFraccionDenominador();
                    // A denominator of zero gives infinity or NaN rather than an exception, since
                    // the division is on doubles.
                    double porcentaje = Double.parseDouble(datosBien.getFraccionNumerador()) / Double.parseDouble(datosBien.getFraccionDenominador());
                    if (datosBien.getValorCalculado().equals(""))
                    {
                        // Example: value 9000, coefficient 0.80 and fraction 1/3 give 9000 × 0.80
                        // × 0.3333 = 2400.
                        porcentajeDouble = Double.parseDouble(Utilidades.keepDigits(itemTabla.getText(5))) * Double.parseDouble(datosBien.getPercentatgeAdquisicio()) * porcentaje;
                    }
                    else
                    {
                        porcentajeDouble = Double.parseDouble(datosBien.getValorCalculado());

                    }
                }

                // A new row is added only when the source row already has an acquisition key; a
                // row without one is overwritten instead, even when adding was asked for.
                if (annadir && !"".equals(itemTabla.getText(4)))
                {
                    // The added row keeps the check box, type, description, value, id and
                    // insurance cells of the source row and takes every share-related cell from
                    // datosBien.
                    TableItem item = new TableItem(this.tabla, SWT.NONE);
                    item.setText(new String[] {itemTabla.getText(0), itemTabla.getText(1), itemTabla.getText(2),
                            Utilidades.formatPercent(valorPercentatge), datosBien.getClauAdquisicio(), itemTabla.getText(5),
                            Utilidades.formatPercent(Double.toString(porcentajeDouble)), itemTabla.getText(7),
                            Boolean.toString(datosBien.isVitalici()), Integer.toString(datosBien.getEdad()),
                            Boolean.toString(datosBien.isTemporal()), Integer.toString(datosBien.getAnys()), itemTabla.getText(12),
                            datosBien.getPercentatgeAdquisicio(),Integer.toString(datosBien.getCodiBienLegado())});

                    // Pale yellow marks rows that carry a distribution.
                    item.setBackground(FormPanel.paleYellow);
                }
                else
                {
                    // Same fifteen cells as above, written over the existing row.
                    itemTabla.setText(new String[] {itemTabla.getText(0), itemTabla.getText(1), itemTabla.getText(2),
                            Utilidades.formatPercent(valorPercentatge), datosBien.getClauAdquisicio(), itemTabla.getText(5),
                            Utilidades.formatPercent(Double.toString(porcentajeDouble)), itemTabla.getText(7),
                            Boolean.toString(datosBien.isVitalici()), Integer.toString(datosBien.getEdad()),
                            Boolean.toString(datosBien.isTemporal()), Integer.toString(datosBien.getAnys()), itemTabla.getText(12),
                            datosBien.getPercentatgeAdquisicio(),Integer.toString(datosBien.getCodiBienLegado())});

                    itemTabla.setBackground(FormPanel.paleYellow);
                }

            }
        }

    }

    /**
     * Desactivem els controls per que el declarant no els pugui manipular
     */
    public final void desactivarControles()
    {
        // Also disables the table, so no row can be checked until habilitarTabla runs.
        this.repartoButton.setEnabled(false);
        this.modificarButton.setEnabled(false);
        this.eliminarButton.setEnabled(false);
        this.tabla.setEnabled(false);

        this.declaranteCheck.setEnabled(false);
        this.todosCheck.setEnabled(false);
        this.totalText.setEnabled(false);
        this.seleccionarTodoButton.setEnabled(false);
    }

    /**
     * Habilitem els controls per que el declarant els utilize
     */
    public final void habilitarTabla()
    {
        // Clears row highlighting, not check marks.
        this.tabla.setEnabled(true);
        this.tabla.deselectAll();
        // Action buttons stay off until the user selects rows again.
        this.repartoButton.setEnabled(false);
        this.modificarButton.setEnabled(false);
        this.eliminarButton.setEnabled(false);

        // The filters, total and select-all are switched on only when there are rows; on an empty
        // table they keep their previous state.
        if (this.tabla.getItemCount() > 0)
        {
            this.declaranteCheck.setEnabled(true);
            this.todosCheck.setEnabled(true);
            this.totalText.setEnabled(true);
            this.seleccionarTodoButton.setEnabled(true);
        }

    }

    /**
     * Carregar dades al model donat
     * 
     * @param e
     *            EditorDeclaracion650Tabs -
     * @param m
     *            Model660 -
     */
    public final void cargarModelo(EditorDeclaracion650Tabs e, Model660 m)
    {
        // Both references are replaced before the rebuild, which reads both.
        this.contextoModelo = e;
        this.model660 = m;
        
        refrescarBienes();
    }
    

    /**
     * Actualitzar les dades amb els dels model
     * 
     * @param c
     *            SuccessionTabs -
     */
    public final void actualizarModelo(SuccessionTabs c)
    {
        // Only the 660 reference changes; the 650 context stays the one given earlier.
        this.model660 = (Model660) c.getModel();
        refrescarBienes();
    }

    /**
     * Actualitzar la taula amb el que tenim en el model, posant les consideracions pertinents.
     */
    public final void refrescarBienes()
    {
        DadesBe650 datosBien650 = null;
        DadesBe datosBienDB = null;
        boolean esSeguro = false;
        // Starts as an empty list so the household goods search below still works when the 660
        // model has no goods.
        Vector listaBienes = new Vector();
        Vector llegatsExencioReduccio = new Vector();
        Vector llistaReduccions = null;
        Vector listExcencions = null;
        // Multiplier applied to every reduction amount recalculated below.
        double tasaIncremento = Utilidades.getCoefficient(this.model660);

        // The table is rebuilt from scratch on every call, so any checks and rows added by
        // aplicarPorcentaje disappear.
        this.tabla.removeAll();

        if (this.model660 != null && this.model660.getBens() != null)
        {
            Vector bienes = this.model660.getBens();
            // The stored 650 entries are updated in place or replaced as the 660 goods are walked,
            // then written back to the model.
            listaBienes = ((Model650) this.contextoModelo.getModel()).getBienes();
            
            // Añadir a la lista de bienes el coeficiente de adquisicion y las reducciones
            for (int i = 0; i < bienes.size(); i++)
            {
                // Per-good share label and description, reset for each good.
                String porcentaje = "";
                String descripcion = "";

                datosBienDB = new DadesBe();
                datosBien650 = new DadesBe650();
                esSeguro = false;
                // Goods of type DadesBeTipusN belong to a single NIF; those whose NIF differs from
                // the declarant's, compared in upper case, are skipped entirely.
                if (bienes.get(i) instanceof DadesBeTipusN
                        && !this.contextoModelo.declaranteTab.declarantPanel.nif.getText().toUpperCase()
                                .equals(((DadesBeTipusN) bienes.get(i)).getNif()))
                {
                    continue;
                }
                else
                {
                    if (bienes.get(i) instanceof DadesBe)
                    {
                        // DadesBe carries the fields shown in the visible columns; datosBienDB is
                        // a scratch copy used for the row text and the id match.
                        datosBienDB.setId(((DadesBe) bienes.get(i)).getId());
                        datosBienDB.setCodiBienLegado(((DadesBe) bienes.get(i)).getCodiBienLegado());
                        // When the description is empty the situation text is shown instead.
                        if(!"".equals(((DadesBe) bienes.get(i)).getDescripcio())){
                        	descripcion = ((DadesBe) bienes.get(i)).getDescripcio();
                        }else
                        	descripcion = ((DadesBe) bienes.get(i)).getSituacion();
                        datosBienDB.setTipus(((DadesBe) bienes.get(i)).getTipus());
                        // Exempt goods show their real value, the rest their declared value.
                        if (((DadesBe) bienes.get(i)).isExent())
                        {
                            datosBienDB.setValor(((DadesBe) bienes.get(i)).getValorReal());
                        }
                        else
                        {
                            datosBienDB.setValor(((DadesBe) bienes.get(i)).getValor());
                        }

                        // Only type G goods flagged as life insurance set the insurance column to
                        // true.
                        if (((DadesBe) bienes.get(i)).getTipus().equals("G") && ((DadesBe) bienes.get(i)).isSeguroVida())
                        {
                            esSeguro = true;
                        }
                    }
                    else if (bienes.get(i) instanceof DadesBeTipusN)
                    {
                        datosBienDB.setId(((DadesBeTipusN) bienes.get(i)).getId());
                        // When this description is empty the description cell stays empty.
                        if(!"".equals(((DadesBeTipusN) bienes.get(i)).getDescripcion())){
                        	descripcion = ((DadesBeTipusN) bienes.get(i)).getDescripcion();
                        }
                        datosBienDB.setTipus(((DadesBeTipusN) bienes.get(i)).getTipus());
                        datosBienDB.setValor(((DadesBeTipusN) bienes.get(i)).getValor());
                    }

                    TableItem item = null;

                    // Becomes true once the good has been written to the table inside the
                    // stored-entry branch, so the fallback row at the end of the loop is not added
                    // twice.
                    boolean cargadoBienLegado = false;
                    DadesReduccio dReduccio = null;

                    // Goods tied to the declarant's NIF get default 650 data: full share, key P
                    // and coefficient 1.00, so the acquired value equals the value.
                    if (bienes.get(i) instanceof DadesBeTipusN)
                    {
                        // With one declarant the share is 100 percent; with more it is the
                        // fraction 1/1, leaving the percentage empty so later code takes the
                        // fraction path.
                        if(this.model660.getDeclarantes().size()==1){
                        	//Si solament hi ha un declarant posem per defecte el 100%
                        	datosBien650.setPercentatge("100");
                        	datosBien650.setFraccionNumerador("");
                        	datosBien650.setFraccionDenominador("");
                        	porcentaje = datosBien650.getPercentatge()+ "%";
                        }else{
                        	//Si hi han mes de un declarant posem per defecte la fracció 1/1
                        	datosBien650.setPercentatge("");
                        	datosBien650.setFraccionNumerador("1");
                        	datosBien650.setFraccionDenominador("1");
                        	porcentaje = datosBien650.getFraccionNumerador() + "/" + datosBien650.getFraccionDenominador();
                        }
                         
                        datosBien650.setVitalici(false);
                        datosBien650.setTemporal(false);
                        datosBien650.setClauAdquisicio("P");
                        datosBien650.setPercentatgeAdquisicio("1.00");
                        datosBien650.setValor(((DadesBeTipusN) bienes.get(i)).getValor());
                        // With coefficient 1.00 and a full share the calculated value is just the
                        // good's value.
                        datosBien650.setValorCalculado(((DadesBeTipusN) bienes.get(i)).getValor());
                        datosBien650.setId(((DadesBeTipusN) bienes.get(i)).getId());
                        datosBien650.setTipo(((DadesBeTipusN) bienes.get(i)).getTipus());
                        datosBien650.setDescripcion(((DadesBeTipusN) bienes.get(i)).getDescripcion());

                        // Comprovem si el bé ja estava en la llista de bens per aplicar-li les reduccions
                        boolean trobat = false;
                        int k = 0;
                        DadesBe650 datosBiene650 = new DadesBe650();
                        // Linear search of the stored 650 entries by id; k ends at the match, or
                        // at the list size when none matches.
                        while (trobat == false && k < listaBienes.size())
                        {
                            datosBiene650 = (DadesBe650) listaBienes.get(k);

                            if (((DadesBeTipusN) bienes.get(i)).getId() == ((DadesBe650) listaBienes.get(k)).getId())
                            {
                                trobat = true;
                                // Stored exemptions are carried over to the new entry.
                                datosBien650.setListaExenciones(datosBiene650.getListaExenciones());
                            }
                            else
                            {
                                k++;
                            }
                        }

                        if (trobat)
                        {
                            // Each stored reduction is recalculated before being attached to the
                            // new entry.
                            llistaReduccions = datosBiene650.getLlistaReduccions();
                            for (int d = 0; d < llistaReduccions.size(); d++)
                            {
                                dReduccio = (DadesReduccio) llistaReduccions.get(d);
                                // Reductions with no percentage or a percentage of exactly "0.0"
                                // keep their stored amount.
                                if (dReduccio.getPorcentaje() != null && !"0.0".equals(dReduccio.getPorcentaje()))
                                {
                                    double valorReduccio = Double.parseDouble(dReduccio.getPorcentaje()) / 100d;

                                    double valorExenciones = 0d;
                                    listExcencions = datosBiene650.getListaExenciones();
                                    if (listExcencions != null)
                                    {
                                        for (int m = 0; m < listExcencions.size(); m++)
                                        {
                                            // Exemption amounts are summed and taken off the value
                                            // before the reduction is applied.
                                            valorExenciones += Double.parseDouble(((DadesExencioQ) listExcencions.get(m)).getValor());
                                        }
                                    }

                                    // Uses the stored entry's value. Example: value 10000,
                                    // exemptions 2000, reduction 95 percent and multiplier 1.00
                                    // give (10000 − 2000) × 0.95 × 1.00 = 7600.
                                    double calculoTAI = (Double.parseDouble(datosBiene650.getValor()) - valorExenciones) * valorReduccio * tasaIncremento;
                                    dReduccio.setValor(Utilidades.formatTwoDecimals(calculoTAI));
                                }

                                // ara añadim el objecte DadesReduccio a datosBien650
                                if (datosBien650.getLlistaReduccions().size() == 0)
                                {
                                    datosBien650.getLlistaReduccions().add(dReduccio);
                                }
                                else
                                {
                                    datosBien650.getLlistaReduccions().set(d, dReduccio);
                                }
                            }

                        }
                        // The new default entry is appended when no stored entry matched, or
                        // replaces the matched one at index k, discarding its earlier share.
                        if (trobat == false)
                        {
                            listaBienes.add(datosBien650);
                        }
                        else
                        {
                            listaBienes.set(k, datosBien650);
                        }
                    }
                    else
                    {
                        // Añadimos el bien del modelo 660 y sus transformaciones para el modelo 650
                        if (((DadesBe) bienes.get(i)).getCodiBienLegado() != 0)
                        {
                            cargadoBienLegado = false;

                            datosBien650.setClauAdquisicio("");
                        }
                        else if (listaBienes != null && !(listaBienes.size() == 0))
                        {
                            // Stored entries are searched only when the 650 list has any;
                            // otherwise the good gets a plain fallback row.
                            cargadoBienLegado = false;

                            // Buscamos el bien en la lista del modelo 650
                            for (int j = 0; j < listaBienes.size(); j++)
                            {
                                DadesBe650 datosBiene650 = (DadesBe650) listaBienes.get(j);

                                // A match reuses the stored DadesBe650 object itself, so the
                                // changes below update the list entry directly.
                                if (datosBiene650.getId() == datosBienDB.getId())
                                {
                                    datosBien650 = (DadesBe650) listaBienes.get(j);
                                    if (((DadesBe) bienes.get(i)).getId() == datosBien650.getId())
                                    {
                                        datosBien650.setCodiBienLegado(((DadesBe) bienes.get(i)).getCodiBienLegado());
                                    }

                                    // Share label in the same percent or fraction form used by
                                    // aplicarPorcentaje.
                                    if (!"".equals(((DadesBe650) listaBienes.get(j)).getPercentatge()))
                                    {
                                        porcentaje = ((DadesBe650) listaBienes.get(j)).getPercentatge() + "%";
                                    }
                                    else
                                    {
                                        porcentaje = ((DadesBe650) listaBienes.get(j)).getFraccionNumerador() + "/" + ((DadesBe650) listaBienes.get(j)).getFraccionDenominador();
                                    }
                                    datosBien650.setVitalici(((DadesBe650) listaBienes.get(j)).isVitalici());
                                    datosBien650.setTemporal(((DadesBe650) listaBienes.get(j)).isTemporal());
                                    datosBien650.setClauAdquisicio(((DadesBe650) listaBienes.get(j)).getClauAdquisicio());

                                    // Si el repartiment no és automàtic es conserven el percentatge d'adquisició i l'edat
                                    if (!"".equals(((DadesBe650) listaBienes.get(j)).getClauAdquisicio()))
                                    {
                                    	String clauAdquisicio = datosBiene650.getClauAdquisicio();
                                    	boolean vitalici = datosBiene650.isVitalici();
                                        
                                        // Recomputed only when the last distribution was automatic
                                        // and no manual-distribution warning is set on the 660
                                        // model.
                                        if (model660.repartoUltimoAutomatico && !model660.avisoUltimoManual)
                                        {
                                            int iEdad = 0;
                                            int repartoUltimo = -1;

                                            // The 650 data entry for casilla20 selects how the age
                                            // is found; when absent it stays −1.
                                            if (((Model650) this.contextoModelo.getModel()).getData().get(
                                                    new Integer(Model6502.casilla20)) != null)
                                            {
                                                repartoUltimo = Integer.parseInt(((Model650) this.contextoModelo.getModel()).getData().get(
                                                        new Integer(Model6502.casilla20)).toString());
                                            }
                                            // The 660 data entry for casilla2 is the end date for
                                            // the age difference and is read without a null check.
                                            String fechaFallecido = this.model660.getData().get(new Integer(Model6502.casilla2)).toString();
                                            int años = datosBiene650.getAnys();

                                            // When the casilla20 value is 5 the age comes from the
                                            // declarant's birth date fields.
                                            if (repartoUltimo == 5)
                                            {
                                                String diaText = this.contextoModelo.declaranteTab.declarantPanel.dia.getText();
                                                String mesText = this.contextoModelo.declaranteTab.declarantPanel.mes.getText();
                                                String añoText = this.contextoModelo.declaranteTab.declarantPanel.anio.getText();
                                                // Joined as day/month/year; with all three fields
                                                // empty the result is exactly "//", which sends the
                                                // age to the fallbacks below.
                                                String fechaNacionData = diaText + "/" + mesText + "/" + añoText;

                                                // utilizar la fecha de nacimiento
                                                if (!"//".equals(fechaNacionData))
                                                {

                                                    iEdad = Utilidades.dateDiffYears(fechaNacionData, fechaFallecido);

                                                }
                                                else
                                                {

                                                    // First fallback is a non-zero value stored in the
                                                    // 660 data under key 9991039; the second is the date
                                                    // under casilla19 of the 650 data.
                                                    if (this.model660.getData().get(new Integer(9991039)) != null
                                                            && Integer.parseInt(this.model660.getData().get(new Integer(9991039)).toString()) != 0)
                                                    {
                                                        // Tomar la edad guardada en el modelo 660, en caso de
                                                        // haberla
                                                        iEdad = Integer.parseInt(this.model660.getData().get(new Integer(9991039)).toString());
                                                    }

                                                    else
                                                    {

                                                        iEdad = Utilidades.dateDiffYears(((Model650) this.contextoModelo.getModel()).getData().get(
                                                                new Integer(Model6502.casilla19)).toString(), fechaFallecido);
                                                    }
                                                }
                                            }
                                            else if (this.model660.getData().get(new Integer(9991039)) != null)
                                            {
                                                iEdad = Integer.parseInt(this.model660.getData().get(new Integer(9991039)).toString());

                                            }

                                            datosBien650.setEdad(iEdad);

                                            // The coefficient is recomputed from key,
                                            // life-interest flag, age and years.
                                            datosBien650.setPercentatgeAdquisicio(Utilidades.getReductionRate(clauAdquisicio, vitalici, iEdad, años));
                                            
                                        }
                                        else
                                        {

                                            // set Percentatge Adquisicio from manual reduction rates
                                            datosBien650.setPercentatgeAdquisicio(datosBiene650.getPercentatgeAdquisicio());

                                            // set edat
                                            datosBien650.setEdad(datosBiene650.getEdad());
                                        }

                                    }

                                    double porcentajeDouble;
                                    // Same formulas as aplicarPorcentaje, except an empty stored
                                    // coefficient leaves the coefficient out. Example: value
                                    // 10000, coefficient 0.90 and 50 percent give 4500.00.
                                    if (!"".equals(((DadesBe650) listaBienes.get(j)).getPercentatge()))
                                    {
                                        if (!"".equals(((DadesBe650) listaBienes.get(j)).getPercentatgeAdquisicio()))
                                        {
                                            porcentajeDouble = Double.parseDouble(datosBienDB.getValor()) * Double.parseDouble(datosBien650.getPercentatgeAdquisicio()) * Double.parseDouble(((DadesBe650) listaBienes.get(j)).getPercentatge())
                                                    / 100d;
                                        }
                                        else
                                        {
                                            porcentajeDouble = Double.parseDouble(datosBienDB.getValor()) * Double.parseDouble(((DadesBe650) listaBienes.get(j)).getPercentatge())
                                                    / 100d;
                                        }
                                    }
                                    else
                                    {
                                        double porcentaje2 = 0d;
                                        // Fraction path. Example: value 6000 with 1/2 and no
                                        // coefficient gives 3000.00.
                                        porcentaje2 = Double.parseDouble(((DadesBe650) listaBienes.get(j)).getFraccionNumerador())
                                                / Double.parseDouble(((DadesBe650) listaBienes.get(j)).getFraccionDenominador());
                                        if (!"".equals(((DadesBe650) listaBienes.get(j)).getPercentatgeAdquisicio()))
                                        {
                                            porcentajeDouble = Double.parseDouble(datosBienDB.getValor()) * Double.parseDouble(datosBien650.getPercentatgeAdquisicio()) * porcentaje2;
                                        }
                                        else
                                        {
                                            porcentajeDouble = Double.parseDouble(datosBienDB.getValor()) * porcentaje2;
                                        }
                                    }

                                    // Stored with two decimals, which is the text shown in the
                                    // acquired value column.
                                    datosBien650.setValorCalculado(Utilidades.formatTwoDecimals(porcentajeDouble));
                                    cargadoBienLegado = true;

                                    // añadir a la tabla
                                    TableItem item2 = new TableItem(this.tabla, SWT.NONE);

                                    // The hidden cells carry the entry's life-interest, age,
                                    // temporal, years, coefficient and bequest code so later row
                                    // edits can read them back.
                                    item2.setText(new String[] {"", datosBienDB.getTipus(), descripcion,
                                            Utilidades.formatPercent(porcentaje), datosBien650.getClauAdquisicio(),
                                            Utilidades.formatPercent(datosBienDB.getValor()), Utilidades.formatPercent(datosBien650.getValorCalculado()),
                                            Integer.toString(datosBienDB.getId()), Boolean.toString(datosBien650.isVitalici()),
                                            Integer.toString(datosBien650.getEdad()), Boolean.toString(datosBien650.isTemporal()),
                                            Integer.toString(datosBien650.getAnys()), Boolean.toString(esSeguro),
                                            datosBien650.getPercentatgeAdquisicio(),Integer.toString(datosBien650.getCodiBienLegado())});

                                    item2.setBackground(FormPanel.paleYellow);

                                    // recalcular les reduccions sobre el valor adquirit
                                    llistaReduccions = datosBiene650.getLlistaReduccions();
                                    for (int d = 0; d < llistaReduccions.size(); d++)
                                    {
                                        dReduccio = (DadesReduccio) llistaReduccions.get(d);
                                        if (dReduccio.getPorcentaje() != null && !"0.0".equals(dReduccio.getPorcentaje()))
                                        {
                                            double valorReduccio = Double.parseDouble(dReduccio.getPorcentaje()) / 100;

                                            double valorExenciones = 0;
                                            listExcencions = datosBiene650.getListaExenciones();

                                            if (listExcencions != null)
                                            {
                                                for (int m = 0; m < listExcencions.size(); m++)
                                                {
                                                    valorExenciones += Double.parseDouble(((DadesExencioQ) listExcencions.get(m)).getValor());
                                                }
                                            }

                                            // Example: acquired 4500, exemptions 500, reduction 95
                                            // percent and multiplier 1.00 give (4500 − 500) × 0.95
                                            // × 1.00 = 3800.
                                            double calculoTAI = (porcentajeDouble - valorExenciones) * valorReduccio * tasaIncremento;
                                            dReduccio.setValor(Utilidades.formatTwoDecimals(calculoTAI));
                                            datosBien650.getLlistaReduccions().set(d, dReduccio);
                                        }
                                    }
                                    // Writes the updated entry back at the same index.
                                    listaBienes.set(j, datosBien650);
                                }
                            }
                        }
                    }

                    // Fallback row for goods not written above: NIF-linked goods, bequeathed goods
                    // and goods with no matching stored entry.
                    if (cargadoBienLegado == false)
                    {
                        item = new TableItem(this.tabla, SWT.NONE);

                        item.setText(new String[] {"", datosBienDB.getTipus(), descripcion,
                        		Utilidades.formatPercent(porcentaje), datosBien650.getClauAdquisicio(),
                                Utilidades.formatPercent(datosBienDB.getValor()), Utilidades.formatPercent(datosBien650.getValorCalculado()),
                                Integer.toString(datosBienDB.getId()), Boolean.toString(datosBien650.isVitalici()),
                                Integer.toString(datosBien650.getEdad()), Boolean.toString(datosBien650.isTemporal()),
                                Integer.toString(datosBien650.getAnys()), Boolean.toString(esSeguro), datosBien650.getPercentatgeAdquisicio(),
                                Integer.toString(datosBienDB.getCodiBienLegado())});

                        // NIF-linked and bequeathed goods are shown in grey; other fallback rows
                        // keep the default background.
                        if (bienes.get(i) instanceof DadesBeTipusN)
                        {
                            item.setBackground(FormPanel.grey);
                        }
                        else if (bienes.get(i) instanceof DadesBe && ((DadesBe) bienes.get(i)).getCodiBienLegado() != 0)
                        {
                            item.setBackground(FormPanel.grey);
                        }
                    }
                }
            }

            // Guardar en el Modelo la lista de bienes con sus coeficientes
            Model650 m650;
            // The merged list is stored in the 650 model and the model is handed back to the
            // context.
            m650 = (Model650) this.contextoModelo.getModel();
            m650.setBienes(listaBienes);
            this.contextoModelo.setModel(m650);

            // Borra de la lista los objetos que no aparecen en la relacion de objetos del Modelo 660
            for (int i = 0; i < listaBienes.size(); i++)
            {
                boolean padre = false;
                DadesBe650 objetoEscribir = (DadesBe650) listaBienes.get(i);

                // The inner search stops at the first 660 good with the same id.
                for (int j = 0; j < bienes.size() && padre == false; j++)
                {
                    int iD = -1;

                    if (bienes.get(j) instanceof DadesBe)
                    {
                        iD = ((DadesBe) bienes.get(j)).getId();
                    }
                    else if (bienes.get(j) instanceof DadesBeTipusN)
                    {
                        iD = ((DadesBeTipusN) bienes.get(j)).getId();
                    }

                    // −1 means the 660 item is of neither known type and is never compared.
                    if (iD != -1)
                    {
                        if (objetoEscribir.getId() == iD)
                        {
                            // Encontrado padre
                            padre = true;
                        }
                    }
                }
                if (padre == false && objetoEscribir.getId() != 0)
                {
                    // Objecte no el troba -> borra
                    ((Model650) this.contextoModelo.getModel()).getBienes().remove(i);
                    // Steps back so the element that moved into this slot is also checked.
                    i--;
                }
            }
        }

        // Alta/Actualización del ajuar doméstico
        if (this.model660 != null && this.model660.getAjuar() != null)
        {
            // Household goods are listed only when their calculated or estimated value is
            // non-empty and not "0.00".
            if (!this.model660.getAjuar().getValorCalculado().equals("0.00") && !"".equals(this.model660.getAjuar().getValorCalculado())
                    || !this.model660.getAjuar().getValorEstimado().equals("0.00") && !"".equals(this.model660.getAjuar().getValorEstimado()))
            {

                // solo si el declarante no esta seleccionado
                if (!this.pantallaOrigen.declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection())
                {
                    DadesBe650 datosBieneajuarDomestico650 = new DadesBe650();

                    boolean ajuarEncontrado = false;
                    for (int i = 0; i < listaBienes.size(); i++)
                    {
                        // The stored household goods entry is the one whose type is I.
                        if (((DadesBe650) listaBienes.get(i)).getTipo().equals("I"))
                        {
                            datosBieneajuarDomestico650 = (DadesBe650) listaBienes.get(i);
                            ajuarEncontrado = true;

                            // The value is refreshed from the 660 total before any calculation.
                            datosBieneajuarDomestico650.setValor(this.model660.getAjuar().getValorTotal());

                            if (!"".equals(datosBieneajuarDomestico650.getClauAdquisicio()))
                            {
                                String clauAdquisicio = datosBieneajuarDomestico650.getClauAdquisicio();
                                boolean vitalici = datosBieneajuarDomestico650.isVitalici();

                                // Same age and coefficient rules as for other goods, with the same
                                // automatic and warning flags.
                                if (this.model660.repartoUltimoAutomatico && !this.model660.avisoUltimoManual)
                                {

                                    int iEdad = 0;
                                    int repartoUltimo = -1;
                                    String fechaFallecido = null;
                                    int años = 0;

                                    // The end date and the years are read only when the casilla20
                                    // entry exists; otherwise they stay null and 0.
                                    if (((Model650) this.contextoModelo.getModel()).getData().get(new Integer(Model6502.casilla20)) != null)
                                    {
                                        repartoUltimo = Integer.parseInt(((Model650) this.contextoModelo.getModel()).getData().get(
                                                new Integer(Model6502.casilla20)).toString());
                                        fechaFallecido = this.model660.getData().get(new Integer(Model6502.casilla2)).toString();
                                        años = datosBieneajuarDomestico650.getAnys();
                                    }
                                    if (repartoUltimo == 5)
                                    {
                                        // Tomamos el valor directamente del dialogo de declarantes.
                                        String diaText = this.contextoModelo.declaranteTab.declarantPanel.dia.getText();
                                        String mesText = this.contextoModelo.declaranteTab.declarantPanel.mes.getText();
                                        String añoText = this.contextoModelo.declaranteTab.declarantPanel.anio.getText();
                                        String fechaNacionData = diaText + "/" + mesText + "/" + añoText;

                                        // utilizar la fecha de nacimiento
                                        if (!"//".equals(fechaNacionData))
                                        {

                                            iEdad = Utilidades.dateDiffYears(fechaNacionData, fechaFallecido);

                                        }
                                        else
                                        {

                                            if (this.model660.getData().get(new Integer(9991039)) != null
                                                    && Integer.parseInt(this.model660.getData().get(new Integer(9991039)).toString()) != 0)
                                            {
                                                // Tomar la edad guardada en el modelo 660, en caso de haberla
                                                iEdad = Integer.parseInt(this.model660.getData().get(new Integer(9991039)).toString());
                                            }

                                            else
                                            {
                                                iEdad = Utilidades.dateDiffYears(((Model650) this.contextoModelo.getModel()).getData().get(
                                                        new Integer(Model6502.casilla19)).toString(), fechaFallecido);
                                            }
                                        }
                                    }
                                    else if (this.model660.getData().get(new Integer(9991039)) != null)
                                    {
                                        iEdad = Integer.parseInt(this.model660.getData().get(new Integer(9991039)).toString());
                                    }

                                    // The age is stored even when it stays 0.
                                    datosBieneajuarDomestico650.setEdad(iEdad);

                                    // Calcular el coeficiente de reduccion aplicando vitalicio y edad
                                    // con la clau adquisicio seleccionada

                                    datosBieneajuarDomestico650.setPercentatgeAdquisicio(Utilidades.getReductionRate(clauAdquisicio, vitalici, iEdad, años));

                                }
                            }

                            double porcentajeDouble;
                            // Unlike other goods, no empty-coefficient fallback exists here: both
                            // paths multiply by the stored coefficient. Example: total 3000,
                            // coefficient 1.00 and 50 percent give 1500.00.
                            if (!"".equals(datosBieneajuarDomestico650.getPercentatge()))
                            {
                                porcentajeDouble = Double.parseDouble(datosBieneajuarDomestico650.getPercentatgeAdquisicio())
                                        * Double.parseDouble(datosBieneajuarDomestico650.getPercentatge())
                                        * Double.parseDouble(this.model660.getAjuar().getValorTotal()) / 100d;
                            }
                            else
                            {
                                // Example: total 3000 with fraction 1/3 and coefficient 1.00 gives
                                // 1000.00.
                                porcentajeDouble = Double.parseDouble(this.model660.getAjuar().getValorTotal())
                                        * Double.parseDouble(datosBieneajuarDomestico650.getFraccionNumerador())
                                        / Double.parseDouble(datosBieneajuarDomestico650.getFraccionDenominador())
                                        * Double.parseDouble(datosBieneajuarDomestico650.getPercentatgeAdquisicio());
                            }

                            datosBieneajuarDomestico650.setValorCalculado(Utilidades.formatTwoDecimals(porcentajeDouble));

                            String porcentaje;
                            if (!"".equals(datosBieneajuarDomestico650.getPercentatge()))
                            {
                                porcentaje = datosBieneajuarDomestico650.getPercentatge() + "%";
                            }
                            else
                            {
                                porcentaje = datosBieneajuarDomestico650.getFraccionNumerador() + "/" + datosBieneajuarDomestico650.getFraccionDenominador();
                            }

                            TableItem item2 = new TableItem(this.tabla, SWT.NONE);
                            // The row shows type I, the household goods label and id 0, with
                            // insurance false and an empty bequest code.
                            item2.setText(new String[] {"", "I", Utilidades.getLabel("ajuar.descripcion"), Utilidades.formatPercent(porcentaje),
                                    datosBieneajuarDomestico650.getClauAdquisicio(), Utilidades.formatPercent(this.model660.getAjuar().getValorTotal()),
                                    Utilidades.formatPercent(datosBieneajuarDomestico650.getValorCalculado()), new Integer(0).toString(),
                                    Boolean.toString(datosBieneajuarDomestico650.isVitalici()), Integer.toString(datosBieneajuarDomestico650.getEdad()),
                                    Boolean.toString(datosBieneajuarDomestico650.isTemporal()), Integer.toString(datosBieneajuarDomestico650.getAnys()),
                                    Boolean.toString(false), datosBieneajuarDomestico650.getPercentatgeAdquisicio(),""});

                            // Shown in pale yellow like other distributed rows.
                            item2.setBackground(FormPanel.paleYellow);

                            ((Model650) this.contextoModelo.getModel()).getBienes().set(i, datosBieneajuarDomestico650);
                        }
                    }

                    // Without a stored entry a row is still shown with value and id, but with
                    // empty share, key and acquired value.
                    if (!ajuarEncontrado)
                    {
                        DadesBeAjuar datosBieneajuarDomestico = this.model660.getAjuar();

                        TableItem item2 = new TableItem(this.tabla, SWT.NONE);
                        item2.setText(new String[] {"", datosBieneajuarDomestico.getTipus(), Utilidades.getLabel("ajuar.descripcion"), "", "",
                                Utilidades.formatPercent(datosBieneajuarDomestico.getValorTotal()), Utilidades.formatPercent(""),
                                new Integer(datosBieneajuarDomestico.getId()).toString(), "", "", "", "", "false", "", ""});
                    }
                }
            }

        }

        // Activamos/Desactivamos checkbox declarante
        this.declaranteCheck.setSelection(false);
        // After every rebuild the table shows all goods, so the filter boxes are reset to match.
        this.todosCheck.setSelection(true);

        // Recalculamos el total
        actualizarTotal();
        
        // Clearing checks is skipped while the table is disabled by desactivarControles, so the
        // controls stay disabled.
        if(this.tabla.getEnabled())
            desmarcarTodos();
    }

    /**
     * Sumem els valors adquirits de la taula i mostrem el total.
     */
    public final void actualizarTotal()
    {

        // Reset first so repeated calls never add on top of an earlier sum.
        this.total = 0;

        for (int i = 0; i < this.tabla.getItemCount(); i++)
        {
            // Rows with an empty acquired value, such as household goods without a stored entry,
            // add nothing.
            if (!this.tabla.getItem(i).getText(6).equals(""))
            {
                // The cell text goes through Utilidades.keepDigits before parsing, since it was
                // stored in formatted form.
                this.total += Double.parseDouble(Utilidades.keepDigits(this.tabla.getItem(i).getText(6)));
            }

        }
        this.totalText.setText(Utilidades.formatPercent(Double.toString(this.total)));
    }
	
	/**
     * Gestiona el botó de seleccionar tot i les caselles de filtre de la taula
     */
	public final void widgetSelected(SelectionEvent e)
	{
		
		
		// Select-all checks every row and enables the three action buttons; with an empty table
		// nothing changes.
		if (e.getSource() == this.seleccionarTodoButton)
        {
            if (this.tabla.getItemCount() > 0)
            {

                for (int i = 0; i < this.tabla.getItemCount(); i++)
                {
                    this.tabla.getItem(i).setChecked(true);
                }
                // activar/desactivar botones
                this.repartoButton.setEnabled(true);
                this.eliminarButton.setEnabled(true);
                this.modificarButton.setEnabled(true);

                // ens asegurem de que el resta esta habilitat
                this.seleccionarTodoButton.setEnabled(true);
                this.totalText.setEnabled(true);
                this.todosCheck.setEnabled(true);
                this.declaranteCheck.setEnabled(true);

            }
        }

        // Checkbox de todos los bienes
        else if (e.getSource() == this.todosCheck)
        {
            // The two filter boxes act as a pair: ticking one clears the other, and turning either
            // back to all goods rebuilds the table from the models.
            if (this.todosCheck.getSelection())
            {
                // si el check "Todos" esta marcado i el check "declarant" desmarcado
                this.declaranteCheck.setSelection(false);

                // Refresh Table
                refrescarBienes();

            }
            else
            {
                // si el check "Todos" se desmarca y el check "declarant" se marca
                this.declaranteCheck.setSelection(true);

                // Borrar de la tabla todos los ""
                for (int i = this.tabla.getItemCount() - 1; i >= 0; i--)
                {
                    // Walks backwards so removing a row does not shift rows still to be visited;
                    // rows with an empty acquisition key are the ones with no distribution for
                    // this declarant.
                    if ("".equals(this.tabla.getItem(i).getText(4)))
                    {
                        this.tabla.remove(i);
                    }
                }

            }
        }
        // Checkbox de declarant
        else if (e.getSource() == this.declaranteCheck)
        {
            // Mirror of the all-goods box: showing only the declarant's goods removes rows with an
            // empty key, and clearing it rebuilds the full table.
            if (this.declaranteCheck.getSelection())
            {
                // si el check "declarant" esta marcado i el check "Todos" desmarcado
                this.todosCheck.setSelection(false);

                // Borrar de la tabla todos los ""
                for (int i = this.tabla.getItemCount() - 1; i >= 0; i--)
                {
                    if ("".equals(this.tabla.getItem(i).getText(4)))
                    {
                        this.tabla.remove(i);
                    }
                }
            }
            else
            {
                // si el check "declarant" se desmarca y el check "Todos" se marca
                this.todosCheck.setSelection(true);

                // Refresh Table
                refrescarBienes();
            }

        }

	}

	/**
	 * Default selection is ignored; the method exists only because SelectionListener declares it.
	 */
	public final void widgetDefaultSelected(SelectionEvent e)
	{
		
	}
    
    
}
