package es.bralera.succesions.reparto;

import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ProgressDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Panel con el resumen del reparto de cada bien entre los declarantes.
 */
public final class ResumenReparto extends FormPanel implements SelectionListener {

    /**
     * Widget padre del panel con el resumen de reparto.
     */
    private Composite parent = null;

    /**
     * Modelo 660 donde se encuentran los datos del reparto.
     */
    private Model660 model = null;

    /**
     * Coordenada yOffset para moverse a lo largo del eje Y.
     */
    private int yOffset = 40;

    /**
     * Numero de bien actual.
     */
    private int currentBienIndex = 0;

    /**
     * Identificadores de los bienes cuyo reparto presenta errores.
     */
    private Vector idsAsignados = null;

    /**
     * Tabla del resumen de reparto.
     */
    private Table tabla = null;

    /**
     * Idioma del panel.
     */
    private String locale = Utilidades.getLanguage();

    /**
     * Font grande del panel.
     */
    private Font titleFont2 = Utilidades.getLargeFont(1);

    /**
     * Etiqueta del total.
     */
    private Label totalLabel = null;

    /**
     * Texto del total.
     */
    private Text totalText = null;

    /**
     * Label con el mensaje de error.
     * Se muestra si el bien presenta errores de reparto.
     */
    private Label errorLabel = null;

    /**
     * Font para el error.
     */
    private Font errorFont = null;

    /**
     * Botón no utilizado.
     */
    private Button spareButton = null;

    /**
     * Progreso del reparto.
     */
    public ProgressDialog progreso = null;

    /**
     * Constructor del Panel de Resumen de Reparto.
     *
     * @param parent padre del panel
     */
    public ResumenReparto(Composite parent) {

        super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "resumen.titulo"));
        // The constructor only sets the initial size. loadBienes resizes both this panel and its
        // parent once the number of biens is known.
        this.setBounds(new Rectangle(10, 10, 740, 280));
        this.parent = parent;
    }

    /**
     * Metodo que carga el modelo 6.6.0 con los datos necesarios
     * y rellena el panel.
     *
     * @param model6660 Modelo 6.6.0
     * @param ids       identificadores de los bienes con errores de reparto
     */
    public void loadBienes(Model660 model6660, Vector ids) {

        // progreso del reparto
        this.progreso = new ProgressDialog(this.getShell(), Utilidades.getLabel("barraprogreso.reparto"));
        long tiempoInicio = System.currentTimeMillis();

        // parámetros iniciales
        int bienes = 0;
        // The count starts at 1 because addBienPanel and fillTable read the list at
        // currentBienIndex - 1.
        this.currentBienIndex = 1;
        this.yOffset = 40;
        // se cargan los datos necesarios
        this.idsAsignados = ids;
        this.model = model6660;

        // se añade un panel por cada bien que no sea un bien legado
        for (int i = 0; i < this.model.getBens().size(); i++) {

            // Only biens with a bien legado code of 0 get a panel, along with every entry that is
            // not a DadesBe. currentBienIndex still advances for the skipped ones, so it keeps
            // pointing at the list position: it is the index plus one.
            if ((this.model.getBens().get(i) instanceof DadesBe && ((DadesBe) this.model.getBens().
                    get(i)).getCodiBienLegado() == 0) || !(this.model.getBens().get(i) instanceof DadesBe)) {

                // se añade el bien
                this.addBienPanel(false);
                // se baja el offset
                this.yOffset += 190;
                // siguiente bien
                bienes++;
            }

            // siguiente bien
            this.currentBienIndex++;
        }

        // se añade el Ajuar
        this.currentBienIndex = 0;
        // Setting the index to 0 first is what lets fillTable run with ajuar set without reading a
        // list entry. addBienPanel(true) draws nothing when the Ajuar total is "0.00".
        this.addBienPanel(true);

        // The height allows 40 pixels of top margin, then 190 per bien panel plus one more slot
        // for the Ajuar, then 10 of bottom margin. With 3 biens that is 40 + 4*190 + 10 = 810. It
        // must stay in step with the 190 step added to yOffset in the loop.
        int height = 40 + (bienes + 1) * 190 + 10;

        // ajustar el tamaño
        this.parent.setBounds(0, 0, 774, height + 15);
        this.setBounds(10, 10, 740, height);

        // se añade el icono de ayuda al panel
        FormPanel.addHelpIcon(this, "ayuda5.menu.6.1");

        // tiempo total consumido
        long tiempoFinal = System.currentTimeMillis();
        // tiempo mínimo que se muestra el progreso
        try {
            // The progress dialog stays up for a minimum time: a load that took 300 ms sleeps
            // another 1700 ms, so the user sees it for 2000 ms in total. A load of 1000 ms or more
            // closes it at once, so nothing is shown for between one and two seconds.
            if ((tiempoFinal - tiempoInicio) < 1000) {
                Thread.sleep(2000 - (tiempoFinal - tiempoInicio));
            }
        } catch (InterruptedException ie) {
            this.progreso.closeProgress();
        }

        // se cierra el panel de progreso
        this.progreso.closeProgress();
    }

    /**
     * Metodo que comprueba si se está tratando con un bien o con el Ajuar
     * y, en función de eso, añade unos elementos al panel.
     *
     * @param esAjuar indica si es el Ajuar o no
     */
    private void addBienPanel(boolean esAjuar) {

        // se crea un panel para el bien
        Composite panel = null;

        // si es un bien, o el Ajuar tiene valor
        if (!esAjuar ||
                (esAjuar && !this.model.getAjuar().getValorTotal().equals("0.00"))) {

            // panel del bien
            panel = new Composite(this, SWT.BORDER);
            panel.setBounds(20, this.yOffset, 700, 180);
            // All labels use paleBlue as their background so they blend with this panel.
            panel.setBackground(this.paleBlue);
            // tabla del reparto
            this.tabla = new Table(panel, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
            this.tabla.setBounds(20, 50, 660, 100);
            this.tabla.setHeaderVisible(true);
            this.tabla.setLinesVisible(true);

            // cabeceras de la tabla
            String[] titulos = {Utilidades.getMessage(this.locale, "reparto.tabla.dni"),
                                Utilidades.getMessage(this.locale, "reparto.tabla.nombre"),
                                Utilidades.getMessage(this.locale, "reparto.tabla.clave"),
                                Utilidades.getMessage(this.locale, "reparto.tabla.porcentaje"),
                                Utilidades.getMessage(this.locale, "reparto.tabla.valor")};
            // The column widths add up to 635 pixels, inside the table's width of 660.
            int[] tamanyos = new int[]{80, 246, 50, 117, 142};
            int[] alineamiento = new int[]{SWT.LEFT, SWT.LEFT, SWT.CENTER, SWT.CENTER, SWT.RIGHT};
            // se añaden todas las cabeceras a la tabla
            for (int i = 0; i < 5; i++) {
                // 2560 is passed as the raw style bits of each column.
                TableColumn temp = new TableColumn(this.tabla, 2560);
                temp.setText(titulos[i]);
                temp.setWidth(tamanyos[i]);
                // alineación
                temp.setAlignment(alineamiento[i]);
            }

            // no se puede redimensionar
            for (int i = 0; i < this.tabla.getColumnCount(); i++) {
                this.tabla.getColumn(i).setResizable(false);
            }

            // Nº bien
            Label num = new Label(panel, SWT.NONE);
            num.setFont(Utilidades.getSmallFont(1));
            num.setBounds(5, 5, 120, 15);
            num.setFont(this.titleFont2);
            num.setBackground(this.paleBlue);
            num.setText(Utilidades.getMessage(this.locale, "reparto.bien.titulo"));
        }

        String descripcio = "";
        String tipus = "";
        String valorBe = "";
        int identificador = 0;

        // si no es Ajuar
        if (!esAjuar) {
            // This is one-based, because loadBienes starts currentBienIndex at 1 and increments it
            // after each entry.
            if (this.model.getBens().get(this.currentBienIndex - 1) instanceof DadesBe) {

                // descripcion
                descripcio = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).
                        getDescripcio();
                // Each fallback applies only while the text is still empty: first the description,
                // then the situación, the referencia catastral, and last the entidad.
                if (descripcio.equals("")) {
                    descripcio = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).
                            getSituacion();
                }
                if (descripcio.equals("")) {
                    descripcio = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).
                            getReferenciaCatastral();
                }
                if (descripcio.equals("")) {
                    descripcio = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).
                            getEntidad();
                }
                // tipo de bien
                tipus = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).getTipus();
                // valor del bien
                valorBe = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).getValor();
                // identificador del bien
                identificador = ((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).
                        getId();

                // si es un bien de tipus D1 o D2 se descuenta el valor exento
                try {
                    // For D1 and D2 biens the exempt value is taken off only when isExent is true.
                    // A value of 1000 with 250 exempt shows as 750.0. If either number fails to
                    // parse, the raw getValor text is kept.
                    if (tipus.equals("D1") || tipus.equals("D2")) {
                        double valor = Double.parseDouble(((DadesBe) this.model.getBens().
                                get(this.currentBienIndex - 1)).getValor());
                        double exento = 0;
                        if (((DadesBe) this.model.getBens().get(this.currentBienIndex - 1)).
                                isExent()) {
                            exento = Double.parseDouble(((DadesBe) this.model.getBens().
                                    get(this.currentBienIndex - 1)).getValorExento());
                        }
                        valorBe = Double.toString(valor - exento);
                    }
                } catch (Exception nfe) {
                    // se mantiene el valor del bien
                }
            } else if (this.model.getBens().get(this.currentBienIndex - 1) instanceof
                    DadesBeTipusN) {

                // si es otro tipo de bien
                descripcio = ((DadesBeTipusN) this.model.getBens().get(this.currentBienIndex - 1)).
                        getDescripcion();
                tipus = ((DadesBeTipusN) this.model.getBens().get(this.currentBienIndex - 1)).
                        getTipus();
                valorBe = ((DadesBeTipusN) this.model.getBens().get(this.currentBienIndex - 1)).
                        getValor();
                identificador = ((DadesBeTipusN) this.model.getBens().get(this.currentBienIndex - 1)).
                        getId();
            }

            // si es Ajuar
        } else if (esAjuar && this.model.getAjuar().getValorTotal() != "0.00") {

            // descripcio
            descripcio = Utilidades.getMessage(this.locale, "pestaña.ajuar");
            // tipo de bien
            tipus = "";
            identificador = 0;
            // valor del bien
            if (this.model.getAjuar().getValorEstimado().equals("0.00")) {
                // An estimated value of "0.00" means there is none, so the Ajuar total is shown
                // instead.
                valorBe = this.model.getAjuar().getValorTotal();
            } else {
                valorBe = this.model.getAjuar().getValorEstimado();
            }
        }

        // The same condition as the panel creation above. Without it, panel would be null here and
        // the widgets below would have no parent.
        if (!esAjuar || (esAjuar && !this.model.getAjuar().getValorTotal().equals("0.00"))) {

            // tipo del bien
            Label tipo = new Label(panel, SWT.NONE);
            tipo.setFont(Utilidades.getSmallFont(1));
            tipo.setBounds(130, 31, 600, 20);
            tipo.setBackground(this.paleBlue);
            if (!tipus.equals("")) {
                tipo.setText(Utilidades.getMessage(this.locale, "reparto.bien.tipo") + " "
                        + Utilidades.getMessage(this.locale, "tipoBien." + tipus));
            }

            // descripcion del bien
            Label desc = new Label(panel, SWT.WRAP);
            desc.setFont(Utilidades.getSmallFont(1));
            if (Utilidades.getFontLevel() == 1) {
                desc.setBounds(130, 5, 400, 25);
            } else {
                desc.setBounds(130, 5, 300, 25);
            }
            desc.setBackground(this.paleBlue);
            desc.setText(Utilidades.getMessage(this.locale, "reparto.bien.desc") + " "
                    + descripcio);

            // valor del bien
            Label valor = new Label(panel, SWT.WRAP);
            valor.setFont(Utilidades.getSmallFont(1));
            if (Utilidades.getFontLevel() == 1) {
                valor.setBounds(530, 5, 300, 20);
            } else {
                valor.setBounds(430, 5, 300, 20);
            }
            valor.setBackground(this.paleBlue);
            valor.setText(Utilidades.getMessage(this.locale, "reparto.bien.valor") + " "
                    + Utilidades.formatPercent(valorBe));

            // error de reparto
            this.errorFont = Utilidades.getLargeFont(2);
            this.errorLabel = new Label(panel, SWT.NONE);
            this.errorLabel.setBackground(this.paleBlue);
            this.errorLabel.setForeground(new Color(this.parent.
                    getDisplay(), 255, 100, 50));
            this.errorLabel.setFont(this.errorFont);
            // The "!" label sits just to the right of the total field, which ends at x = 660.
            this.errorLabel.setBounds(670, 156, 10, 20);
            this.errorLabel.setText("!");
            this.errorLabel.setToolTipText(Utilidades.getMessage(this.locale,
                    "reparto.bien.error"));
            this.errorLabel.setVisible(false);

            // labels para el total
            this.totalLabel = new Label(panel, SWT.NONE);
            this.totalLabel.setFont(Utilidades.getSmallFont(0));
            this.totalLabel.setBackground(this.paleBlue);
            this.totalLabel.setFont(this.titleFont2);
            this.totalLabel.setBounds(475, 157, 40, 20);
            this.totalLabel.setText(Utilidades.getMessage(this.locale, "reparto.bien.total"));
            // texto del total
            this.totalText = new Text(panel, SWT.BORDER | SWT.RIGHT);
            this.totalText.setFont(Utilidades.getSmallFont(0));
            this.totalText.setBounds(520, 155, 140, 20);
            this.totalText.setEditable(false);

            // se rellena la tabla
            this.fillTable(this.tabla, esAjuar);

            // si el bien no tiene errores de reparto
            if (!this.idsAsignados.contains(new Integer(identificador))) {

                // todo correcto
                this.totalText.setBackground(new Color(this.parent.
                        getDisplay(), 172, 236, 187));

            } else {
                // hay errores
                this.totalText.setBackground(new Color(this.parent.
                        getDisplay(), 238, 175, 147));
                this.errorLabel.setVisible(true);
            }
        }

        // si no hay bienes
        if (panel == null && this.yOffset == 40) {
            this.addLabel(Utilidades.getLabel("reparto.noBienes"), this.boldFont);
        }
    }

    /**
     * Método que rellena la tabla con los datos de reparto.
     *
     * @param table tabla donde se muestran los datos
     * @param ajuar indica con un boolean si es el Ajuar o no
     */
    private void fillTable(Table table, boolean ajuar) {

        table.setFont(Utilidades.getSmallFont(0));
        int identificador = 0;
        // For the Ajuar, currentBienIndex is 0, which makes this -1. The list is never read in
        // that case, because the ajuar branch is checked first.
        int index = this.currentBienIndex - 1;

        // identificador del bien actual
        if (ajuar) {
            identificador = this.model.getAjuar().getId();
        } else if (this.model.getBens().get(index) instanceof DadesBe) {
            identificador = ((DadesBe) this.model.getBens().get(index)).getId();
        } else if (this.model.getBens().get(index) instanceof DadesBeTipusN) {
            identificador = ((DadesBeTipusN) this.model.getBens().get(index)).getId();
        }

        // cada uno de los declarantes
        for (int i = 0; i < this.model.getDeclarantes().size(); i++) {

            // This flag marks whether the declarante has any bien with this id. A declarante
            // without one still gets a row, with dashes and 0,00, so every declarante appears in
            // every table.
            int encontrado = 0;
            Model650 declarante = (Model650) this.model.getDeclarantes().get(i);
            // datos del declarante
            String nif = declarante.getData().get(new Integer(Model6502.casilla5.intValue())).
                    toString();
            String nombre = declarante.getData().get(new Integer(Model6502.casilla6.intValue())).
                    toString();

            // los bienes, si los tiene
            for (int j = 0; j < declarante.getBienes().size(); j++) {

                DadesBe650 bien = (DadesBe650) declarante.getBienes().get(j);
                // si es el asociado al bien actual
                if (bien.getId() == identificador) {

                    // se añade la nueva fila a la tabla del bien
                    TableItem datos = new TableItem(table, SWT.NONE);
                    // dni
                    datos.setText(0, nif);
                    // nombre y apellidos
                    datos.setText(1, nombre);
                    // clave de adquisición
                    datos.setText(2, bien.getClauAdquisicio());
                    // porcentaje, o bien una fracción
                    if (bien.getPercentatge().equals("")) {
                        datos.setText(3, bien.getFraccionNumerador() + "/"
                                + bien.getFraccionDenominador());
                    } else {
                        datos.setText(3, Utilidades.formatPercent(bien.getPercentatge()));
                    }
                    // participación en euros
                    datos.setText(4, Utilidades.formatPercent(Double.toString(Utilidades.
                            roundTwoDecimals(Double.parseDouble(bien.getValorCalculado())))));
                    encontrado = 1;
                }
            }

            // si no lo hereda
            if (encontrado == 0) {
                // se añade la nueva fila a la tabla del bien
                TableItem datos = new TableItem(table, SWT.NONE);
                // dni
                datos.setText(0, nif);
                // nombre y apellidos
                datos.setText(1, nombre);
                // clave de adquisición
                datos.setText(2, "-");
                // porcentaje o fracción
                datos.setText(3, "-");
                // participación en euros
                datos.setText(4, "0,00");
            }
        }

        // se añade el total en un Text
        try {
            double total = 0;
            for (int i = 0; i < table.getItemCount(); i++) {
                // The total is the sum of column 4 read back from the formatted cells, so
                // keepDigits has to undo what formatPercent wrote. If any cell fails to parse, the
                // total is left unset and only the stack trace is printed.
                total += Double.parseDouble(Utilidades.keepDigits(table.getItem(i).
                        getText(4)));
            }
            this.totalText.setText(Utilidades.formatPercent(Double.toString(total)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Evento widgetSelected.
     *
     * @param event SelectionEvent
     */
    public void widgetSelected(SelectionEvent event) {

        // sin origen del evento se muestra la ayuda del panel
        if (event.getSource() == null) {
            try {
                String helpId = "ayuda5.menu.6.1";
                AyudaDialog.showHelp(helpId);
            } catch (Exception e) {
                MessageDialog infoDialog = new MessageDialog(this.getShell());
                infoDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                        Utilidades.getMessage(Utilidades.getLanguage(), "error.270"),
                        2);
            }
        }
    }

    /**
     * Evento widgetDefaultSelected.
     *
     * @param event SelectionEvent
     */
    public void widgetDefaultSelected(SelectionEvent event) {
    }

}
