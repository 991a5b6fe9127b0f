/*
 * SWT form panel that captures the ajuar value of a Model660 in one of two modes chosen by a pair
 * of radio buttons: an estimated amount the user types, or a calculated amount derived as 3% of a
 * model total minus life-insurance goods, alongside a catastral amount. The constructor lays out
 * the widgets and starts in calculated mode. EstimadoListener, CalculadoListener and ResetListener
 * switch which fields are enabled, and calcular computes the calculated amount and writes a
 * DadesBeAjuar back into the model. getDatos and cargarDatos convert the fields to and from a
 * Hashtable keyed by integer codes, while getAjuar, mostrarAjuar and cargarModelo move values
 * between the fields and DadesBeAjuar objects. The contenedor field, stored by calcular, is shared
 * state: CalculadoListener, cargarModelo and activarCampos recalculate only once it is set, and
 * getAjuar returns zeros while it is null.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <p>Titulo: AjuarPanel</p>
 * <p>Descripcion: Panel para introducir los valores del ajuar</p>
 *
 */

public final class AjuarPanel extends FormPanel implements SelectionListener {


    /**
     * Button at the panel's lower right that clears the form through ResetListener, which calls
     * limpiar.
     */
    private Button resetButton = null;

    /*Checkbox de estimado*/
    public Button estimadoRadio = null;

    /*Checkbox de calculado*/
    public Button calculadoRadio = null;

    /** Etiqueta de separador de decimales*/
    private Label separatorLabel = null;

    /*Campos de texto :
     * Valor Estimado
     * Valor Catastral
     * Valor de tasacion*/
    Text valorEstimadoEntero = null;
    /**
     * Each amount is split into an integer field and a decimal field; Utilidades.buildAmount joins
     * a pair into one amount string, and the load methods split a stored amount back at its '.'.
     */
    Text valorEstimadoDecimal = null;
    Text valorCalculadoEntero = null;
    Text valorCalculadoDecimal = null;
    Text valorCatastralEntero = null;
    Text valorCatastralDecimal = null;

    private Button extraButton = null;

    /*Color de fondo de los campos del formulario*/
    Color colorFondo = null;

    /*Importe del valor calculado*/
    private double importeCalculado = 0;


    /**
     * Last calculated amount as a two-decimal string, set by calcular and copied into the
     * DadesBeAjuar built by calcular and getAjuar.
     */
    private String valorCalculado = "";

    /*Modelo*/
    private Model660 model = null;

    /*Pestanias donde estara inscrito este panel */
    ModelTabs contenedor = null;

    /**
     * Creates a new instance of AjuarPanel
     * @param composite Composite
     * @param model660 Model
     */
    public AjuarPanel(Composite composite, Model660 model660) {
        // Builds the widgets in row order: the estimated radio and amount, the calculated radio
        // and read-only amount, then the catastral block. It leaves the panel in calculated mode.
        super(composite, Utilidades.getMessage(Utilidades.getLanguage(), "ajuar.titulo"));
        setBounds(new Rectangle(10, 10, 740, 225));

        // EstimadoListener paints the estimated fields with this colour when it enables them.
        colorFondo = lightBlue;


        String LANGUAGE = Utilidades.getLanguage();
        String name = Utilidades.getMessage(LANGUAGE, "datosbien.valorajuar1");

        // Each radio is added with empty text and is labelled by the separate bold label that
        // follows it.
        estimadoRadio = addButtonInline("", boldFont, true);
        addLabel(name, boldFont);
        estimadoRadio.addSelectionListener(new EstimadoListener(this));

        /************************Valor Estimado***********************************/
        columnIndex++;
        // The inherited layout cursor fields are nudged around each add call so the integer field,
        // the comma label and the decimal field share one row; columnIndex goes up for the integer
        // field and back down afterwards.
        nextX -= 4;
        valorEstimadoEntero = addTextFieldFull(9, true, 2, 0, SWT.RIGHT, true);
        columnIndex--;
        nextX -= 2;
        addLabel(",", boldFont);
        valorEstimadoDecimal = addFilteredTextField(2, false, 2, true);
        rowIndex++;
        baseY -= 8;

        name = Utilidades.getMessage(LANGUAGE, "datosbien.valorajuar2");
        calculadoRadio = addButtonInline("", boldFont, true);
        addLabel(name, boldFont);

        calculadoRadio.addSelectionListener(new CalculadoListener(this));

        columnIndex++;
        nextX -= 8;
        valorCalculadoEntero = addTextFieldFull(9, true, 2, 0, SWT.RIGHT, true);
        columnIndex--;
        // The calculated amount is read-only: only calcular and the load methods fill it, the user
        // never types into it.
        valorCalculadoEntero.setEditable(false);
        nextX -= 6;
        addLabel(",", boldFont);
        valorCalculadoDecimal = addFilteredTextField(2, false, 2, true);
        valorCalculadoDecimal.setEditable(false);
        /****************************************************************************/
        /************************Valor Catastral***********************************/
        nextX = 47;
        // The catastral block is placed at fixed cursor values, from row 6, instead of following
        // on from the rows above.
        rowIndex = 6;
        columnIndex = 0;
        name = Utilidades.getMessage(LANGUAGE, "datosbien.ajuar");
        addLabel(name, boldFont);
        columnIndex += 2;
        rowIndex++;
        name = Utilidades.getMessage(LANGUAGE, "datosbien.ajuarcatastral");
        addLabel(name, boldFont);
        nextX += 3;
        valorCatastralEntero = addTextFieldFull(9, true, 2, 0, SWT.RIGHT, false);
        // The comma before the catastral decimal field is a hand-placed Label rather than an
        // addLabel call, positioned from the same cursor values: x = nextX + columnStep *
        // (columnIndex - 1) - 20, y = baseY + rowStep * rowIndex + 5, size 5 by 20.
        separatorLabel = new Label(this, SWT.LEFT);
        // Font levels 1 and 4 get the small font here, matching the extra horizontal shifts
        // applied for the same levels below.
        if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 4) {
            separatorLabel.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        }

        separatorLabel.setBackground(mediumBlue);
        separatorLabel.setForeground(new Color(Display.getCurrent(), 0, 0, 0));
        separatorLabel.setBounds(new Rectangle(nextX + columnStep * (columnIndex - 1) - 20, baseY + rowStep * rowIndex + 5, 5, 20));
        separatorLabel.setText(",");

        // Rewinds the column index by 11 and nextX by 24 before the catastral decimal field is
        // added; font level 1 moves it a further 24 pixels left and level 4 moves it 18 pixels
        // right.
        columnIndex -= 11;
        nextX -= 24;
        if (Utilidades.getFontLevel() == 1) {
            nextX -= 24;
        } else if (Utilidades.getFontLevel() == 4) {
            nextX += 18;
        }

        valorCatastralDecimal = addFilteredTextField(2, true, 2, false);

        // Initial state is calculated mode: estimated and calculated fields are disabled with no
        // background. The catastral fields are disabled first and re-enabled at the end, so their
        // final state is enabled.
        valorCatastralEntero.setEnabled(false);
        valorCatastralDecimal.setEnabled(false);
        calculadoRadio.setSelection(true);
        valorCalculadoEntero.setEnabled(false);
        valorCalculadoDecimal.setEnabled(false);
        valorCalculadoEntero.setBackground(null);
        valorCalculadoDecimal.setBackground(null);
        valorEstimadoEntero.setEnabled(false);
        valorEstimadoDecimal.setEnabled(false);
        valorEstimadoEntero.setBackground(null);
        valorEstimadoDecimal.setBackground(null);
        valorCatastralEntero.setEnabled(true);
        valorCatastralDecimal.setEnabled(true);

        // Same help key that widgetSelected opens.
        addHelpIcon(this, "ayuda5.menu.4.1");
        model = model660;

        resetButton = new Button(this, SWT.NONE);
        resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
        resetButton.setBackground(mediumBlue);
        // With the panel set to 740 by 225 above, the button sits at x = 740 - 105 = 635 and y =
        // 225 - 30 = 195.
        resetButton.setBounds(getBounds().width - 105, getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        resetButton.addSelectionListener(new ResetListener(this));
    }

    /**
     * Valida los datos del  panel
     * @return Vector Vector con los errores encontrados
     */
    public final Vector validar() {
        // Only estimated mode can fail: an error is added when both estimated parts are empty, so
        // calculated mode returns an empty Vector.
        Vector errors = new Vector();
        if (estimadoRadio.getSelection()) {
            if (valorEstimadoEntero.getText().equals("") &&
                    valorEstimadoDecimal.getText().equals("")) {
                errors.add(Utilidades.getLabel("error.162"));
            }
        }

        return errors;
    }

    /**
     * Devuelve un objeto Hashtable con los datos formateados en
     * funcion del indice introducido en la tabla de traduccion del modelo
     * @return Hashtable Datos del modelo formateados
     */
    public final Hashtable getDatos() {
        // Keys 9991101 and 9991102 hold the estimated and calculated flags as 'V' or 'F', always
        // opposite. Key 450 holds the estimated amount, 452 the calculated one and 453 the
        // catastral one. The unselected mode's amount is written as formatTwoDecimals(0), so all
        // five keys are present in every result.
        Hashtable dato = new Hashtable();

        if (estimadoRadio.getSelection()) {
            dato.put(new Integer(9991101), "V"); //Estimado
            dato.put(new Integer(9991102), "F");
            dato.put(new Integer(450),
                    Utilidades.buildAmount(valorEstimadoEntero,
                            valorEstimadoDecimal)); //Valor de ajuar
            dato.put(new Integer(452), Utilidades.formatTwoDecimals(0)); //Valor calculado vacio = 0
        } else {
            dato.put(new Integer(9991102), "V"); //Calculado
            dato.put(new Integer(9991101), "F");
            dato.put(new Integer(452),
                    Utilidades.buildAmount(valorCalculadoEntero,
                            valorCalculadoDecimal)); //Valor calculado
            dato.put(new Integer(450), Utilidades.formatTwoDecimals(0)); //Valor estimado vacio = 0
        }

        if (!"".equals(Utilidades.buildAmount(valorCatastralEntero,
                valorCatastralDecimal))) {
            dato.put(new Integer(453),
                    Utilidades.buildAmount(valorCatastralEntero,
                            valorCatastralDecimal)); //Valor catastral
        } else {
            dato.put(new Integer(453), Utilidades.formatTwoDecimals(0)); //Valor catastral vacio = 0
        }

        return dato;
    }

    /**
     * A partir de un objeto Hashtable, carga los datos en el formulario
     * segun el indice introducido en la tabla de traduccion del modelo
     * @param dato Hashtable Datos del modelo
     */
    public final void cargarDatos(Hashtable dato) {
        // Estimated mode is chosen only when key 9991101 is 'V'; any other value, including a
        // missing key, falls to calculated mode. Stored amounts must contain a '.', which splits
        // them into the two fields: '1234.50' gives '1234' and '50'.
        if ((dato.get(new Integer(9991101)) != null) &&
                ((String) dato.get(new Integer(9991101))).equals("V")) {
            estimadoRadio.setSelection(true);
            calculadoRadio.setSelection(false);
            valorEstimadoEntero.setEnabled(true);
            valorEstimadoEntero.setBackground(lightBlue);
            valorEstimadoDecimal.setEnabled(true);
            valorEstimadoDecimal.setBackground(lightBlue);
            if (dato.get(new Integer(450)) != null) {
                String aux = (String) dato.get(new Integer(450));
                valorEstimadoEntero.setText(aux.substring(0, aux.indexOf(".")));
                valorEstimadoDecimal.setText(aux.substring(aux.indexOf(".") + 1,
                        aux.length()));
            }
            // Estimated mode discards any calculated and catastral text and locks the catastral
            // fields.
            valorCalculadoEntero.setText("");
            valorCalculadoDecimal.setText("");
            valorCatastralEntero.setEnabled(false);
            valorCatastralDecimal.setEnabled(false);
            valorCatastralEntero.setText("");
            valorCatastralDecimal.setText("");
        } else {
            // Calculated mode loads only the catastral amount, leaving the calculated amount to
            // calcular and the enabled state of every field as it was.
            estimadoRadio.setSelection(false);
            calculadoRadio.setSelection(true);
            if ((dato.get(new Integer(453)) != null) &&
                    !dato.get(new Integer(453)).equals("")) {
                String aux = (String) dato.get(new Integer(453));

                valorCatastralEntero.setText(aux.substring(0, aux.indexOf(".")));
                valorCatastralDecimal.setText(aux.substring(aux.indexOf(".") +
                        1, aux.length()));
            }

        }
    }

    /**
     * Borra el contenido de los campos de formulario
     */
    public final void limpiar() {
        // Returns the radios to calculated mode and empties every amount field; the catastral
        // fields keep their current enabled state.
        estimadoRadio.setSelection(false);
        calculadoRadio.setSelection(true);
        valorCalculadoEntero.setEnabled(false);
        valorCalculadoDecimal.setEnabled(false);
        valorCalculadoEntero.setBackground(null);
        valorCalculadoDecimal.setBackground(null);
        valorEstimadoEntero.setEnabled(false);
        valorEstimadoDecimal.setEnabled(false);
        valorEstimadoEntero.setBackground(null);
        valorEstimadoDecimal.setBackground(null);
        valorCalculadoEntero.setText("");
        valorCalculadoDecimal.setText("");
        valorEstimadoEntero.setText("");
        valorEstimadoDecimal.setText("");
        valorCatastralEntero.setText("");
        valorCatastralDecimal.setText("");
    }

    /**
     * Recibe eventos del formulario
     * @param event SelectionEvent
     */
    public final void widgetSelected(SelectionEvent event) {
        // Acts only on events whose source is null, opening this panel's help page; if the help
        // cannot be shown an error dialog appears instead.
        if (event.getSource() == null) {
            try {
                AyudaDialog.showHelp("ayuda5.menu.4.1");
            } catch (Exception e) {
                MessageDialog dialog = new MessageDialog(getShell());
                dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                        Utilidades.getMessage(Utilidades.getLanguage(), "error.270"),
                        2);
            }
        }

    }

    /**
     * Metodo obligatorio implementado dento de la interfaz SelectionListener.
     * No hace nada
     * @param event SelectionEvent
     */
    public final void widgetDefaultSelected(SelectionEvent event) {}

    /**
     * Calcula el valor calculado del ajuar a partir de los datos del modelo
     * @param contenedor ModelTabs
     */
    public final void calcular(ModelTabs contenedor) {
        // buffer defaults to '0.00', so a missing key 160 yields a calculated amount based on
        // zero.
        double total = 0;
        String buffer = "0.00";
        // Kept for getAjuar and for the later recalculations triggered by CalculadoListener,
        // cargarModelo and activarCampos.
        this.contenedor = contenedor;
        try {
            // Flushes the form into the model and recalculates it before key 160 is read, so the
            // amount reflects current data.
            contenedor.saveToModel();
            contenedor.calculate();
            if (contenedor != null) {
                // Skipped for a SuccessionTabs container whose declaration panel has the donation
                // button selected; then only the DadesBeAjuar below is written, with zero
                // estimated, catastral and total amounts.
                if (!((contenedor instanceof SuccessionTabs) &&
                        ((SuccessionTabs) contenedor).declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection())) {
                    if (calculadoRadio.getSelection()) {
                        try {

                            Hashtable temp = contenedor.getModel().getData();
                            if (temp.get(new Integer(160)) != null) {
                                buffer = contenedor.getModel().getData().get(new
                                        Integer(160)).toString();
                            }

                            Model660 m = (Model660) this.contenedor.getModel();
                            // Sums the values of life-insurance goods of type 'G'; each getValor
                            // must parse as a double, and a failure ends in the inner catch's
                            // error dialog.
                            Vector b = m.getBens();
                            double seguroVida = 0;
                            for (int i = 0; i < b.size(); i++) {
                                if (b.get(i) instanceof DadesBe) {
                                    DadesBe bien = (DadesBe) b.get(i);
                                    if (bien.getTipus().equals("G")) {
                                        if (bien.isSeguroVida()) {
                                            seguroVida += Double.parseDouble(bien.getValor());
                                        }
                                    }

                                }
                            }
                            // Calculated amount = 3% of key 160 minus life insurance: 100000.00
                            // with 20000.00 of insurance gives 0.03 * 80000 = 2400.00, shown as
                            // '2400' and '00'.
                            importeCalculado = 0.03 *
                                    (Double.parseDouble(buffer) - seguroVida);
                            valorCalculado = Utilidades.formatTwoDecimals(importeCalculado);
                            valorCalculadoEntero.setText(valorCalculado.substring(0,
                                    valorCalculado.indexOf(".")));
                            valorCalculadoDecimal.setText(valorCalculado.substring(valorCalculado.indexOf(".") +
                                    1, valorCalculado.length()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            MessageDialog dialog = new MessageDialog(getShell());
                            dialog.show(Utilidades.getLabel("error.titulo"),
                                    Utilidades.getLabel("error.calculo.ajuar"),
                                    1);
                        }
                    } else {
                        // In estimated mode the calculated amount becomes zero, so the
                        // DadesBeAjuar below does not carry an earlier calculated value.
                        valorCalculado = Utilidades.formatTwoDecimals(0);
                        valorCalculadoEntero.setText(valorCalculado.substring(0,
                                valorCalculado.indexOf(".")));
                        valorCalculadoDecimal.setText(valorCalculado.substring(valorCalculado.indexOf(".") +
                                1, valorCalculado.length()));
                    }
                }


                // The ajuar written to the model has type 'I' and id 0, with flags mirroring the
                // two radios.
                DadesBeAjuar ajuar = new DadesBeAjuar();
                ajuar.setTipus("I");
                ajuar.setId(0);
                ajuar.setCalculado(calculadoRadio.getSelection());
                ajuar.setEstimado(estimadoRadio.getSelection());
                ajuar.setValorCalculado(valorCalculado);
                if (contenedor != null) {
                    if (!((contenedor instanceof SuccessionTabs) &&
                            ((SuccessionTabs) contenedor).declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection())) {
                        ajuar.setValorEstimado(Utilidades.buildAmount(
                                valorEstimadoEntero, valorEstimadoDecimal));
                        ajuar.setValorCatastral(Utilidades.buildAmount(
                                valorCatastralEntero, valorCatastralDecimal));
                        // In calculated mode the total subtracts 3% of the catastral amount from
                        // the calculated amount: 2400.00 with a catastral 1000.00 gives 2400 - 30
                        // = 2370.00. In estimated mode the total is the estimated amount. Negative
                        // totals are clamped to 0.
                        if (calculadoRadio.getSelection()) {
                            total = Double.parseDouble(ajuar.getValorCalculado()) -
                                    Double.parseDouble(ajuar.getValorCatastral()) *
                                    0.03;
                        } else {
                            total =
                                    Double.parseDouble(ajuar.getValorEstimado());
                        }
                        if (total < 0) {
                            total = 0;
                        }
                    } else {
                        ajuar.setValorEstimado(Utilidades.formatTwoDecimals(0));
                        ajuar.setValorCatastral(Utilidades.formatTwoDecimals(0));
                        total = 0;
                    }
                }
                // The total is formatted to two decimals, and the new ajuar then replaces the
                // model's current one.
                ajuar.setValorTotal(Utilidades.formatTwoDecimals(total));
                /*actualizamos el modelo*/
                ((Model660) contenedor.getModel()).setAjuar(ajuar);
            }
        } catch (Exception e) {
            // Any failure while saving, recalculating or building the ajuar ends here, with the
            // same error dialog as the inner catch.
            e.printStackTrace();
            MessageDialog dialog = new MessageDialog(getShell());
            dialog.show(Utilidades.getLabel("error.titulo"),
                        Utilidades.getLabel("error.calculo.ajuar"),
                        1);
        }

    }

    /**
     * Devuelve el objeto ajuar que el panel lleva asociado
     * @return DadesBeAjuar
     */
    public final DadesBeAjuar getAjuar() {

        // Builds a DadesBeAjuar from the current fields without touching the model. Unlike
        // calcular, it rounds the estimated and catastral amounts to two decimals and falls back
        // when values are empty. While contenedor is null, or when a SuccessionTabs container has
        // its donation button selected, every amount and the total are zero.
        DadesBeAjuar ajuar = new DadesBeAjuar();
        double total = 0;
        ajuar.setId(0);
        ajuar.setTipus("I");
        ajuar.setCalculado(calculadoRadio.getSelection());
        ajuar.setEstimado(this.estimadoRadio.getSelection());

        if ((contenedor != null) &&
                !((contenedor instanceof SuccessionTabs) &&
                ((SuccessionTabs) contenedor).declarationPanel.tipoDeclaracionPanel.donacionButton.getSelection())) {

            // valorCalculado is whatever the last calcular call left; it is not recomputed here.
            ajuar.setValorCalculado(valorCalculado);

                ajuar.setValorEstimado(Utilidades.formatTwoDecimals(Utilidades.roundTwoDecimals(
                        Double.parseDouble(Utilidades.buildAmount(
                                valorEstimadoEntero, valorEstimadoDecimal)))));

                ajuar.setValorCatastral(Utilidades.formatTwoDecimals(Utilidades.roundTwoDecimals(
                        Double.parseDouble(Utilidades.buildAmount(
                                valorCatastralEntero, valorCatastralDecimal)))));
                // In estimated mode the total is the estimated amount; in calculated mode the
                // estimated branch is reached only when there is no calculated value.
                if (calculadoRadio.getSelection()) {
                    if (!"".equals(ajuar.getValorCalculado()) &&
                            (ajuar.getValorCalculado() != null)) {
                        if (!"".equals(ajuar.getValorCatastral()) &&
                                (ajuar.getValorCatastral() != null)) {
                            // Same rule as calcular: calculated 2400.00 and catastral 1000.00 give
                            // 2370.00; without a catastral amount the calculated amount is the
                            // total.
                            total = Double.parseDouble(ajuar.getValorCalculado()) -
                                    Double.parseDouble(ajuar.getValorCatastral()) *
                                    0.03;
                        } else {
                            total = Double.parseDouble(ajuar.getValorCalculado());
                        }
                    } else {
                        if ((ajuar.getValorEstimado() != null) &&
                                !"".equals(ajuar.getValorEstimado())) {
                            total = Double.parseDouble(ajuar.getValorEstimado());
                        }
                    }
                } else if ((ajuar.getValorEstimado() != null) &&
                        !"".equals(ajuar.getValorEstimado())) {
                    total = Double.parseDouble(ajuar.getValorEstimado());
                }

                // Rounded to two decimals, then clamped so the total is never negative.
                total = Utilidades.roundTwoDecimals(total);
                if (total < 0) {
                    total = 0;
                }
            
        } else {
            ajuar.setValorCalculado(Utilidades.formatTwoDecimals(0));
            ajuar.setValorEstimado(Utilidades.formatTwoDecimals(0));
            ajuar.setValorCatastral(Utilidades.formatTwoDecimals(0));
            total = 0;
        }

        ajuar.setValorTotal(Utilidades.formatTwoDecimals(total));
        return ajuar;
    }

    /**
     * Muestra un ajuar concreto en los campos de formulario
     * @param ajuar DadesBeAjuar
     */
    public final void mostrarAjuar(DadesBeAjuar ajuar) {
        // Only fills text: the radios follow the ajuar flags, but the enabled state and background
        // of the fields stay unchanged. Calculated mode loads the catastral and calculated
        // amounts; any other case, including neither flag set, loads the estimated amount. Each
        // non-empty amount must contain a '.' to split at.
        String whole, fraction;
        calculadoRadio.setSelection(ajuar.isCalculado());
        estimadoRadio.setSelection(ajuar.isEstimado());
        if (calculadoRadio.getSelection()) {
            if ((ajuar.getValorCatastral() != null) &&
                    !"".equals(ajuar.getValorCatastral())) {
                whole = ajuar.getValorCatastral().substring(0,
                        ajuar.getValorCatastral().indexOf("."));
                fraction = ajuar.getValorCatastral().substring(ajuar.getValorCatastral().indexOf(".") +
                        1, ajuar.getValorCatastral().length());
                valorCatastralEntero.setText(whole);
                valorCatastralDecimal.setText(fraction);
            }

            if ((ajuar.getValorCalculado() != null) &&
                    !"".equals(ajuar.getValorCalculado())) {
                whole = ajuar.getValorCalculado().substring(0,
                        ajuar.getValorCalculado().indexOf("."));
                fraction = ajuar.getValorCalculado().substring(ajuar.getValorCalculado().indexOf(".") +
                        1, ajuar.getValorCalculado().length());
                valorCalculadoEntero.setText(whole);
                valorCalculadoDecimal.setText(fraction);
            }
        } else {
            if ((ajuar.getValorEstimado() != null) &&
                    !"".equals(ajuar.getValorEstimado())) {
                whole = ajuar.getValorEstimado().substring(0,
                        ajuar.getValorEstimado().indexOf("."));
                fraction = ajuar.getValorEstimado().substring(ajuar.getValorEstimado().indexOf(".") +
                        1, ajuar.getValorEstimado().length());
                valorEstimadoEntero.setText(whole);
                valorEstimadoDecimal.setText(fraction);
            }
        }
    }

    /**
     * Deshabilita el panel
     */
    public final void deshabilitar() {
        // Unlike limpiar, this leaves neither radio selected and disables both, so a later
        // activarCampos or cargarModelo falls back to calculated mode.
        estimadoRadio.setEnabled(false);
        estimadoRadio.setSelection(false);
        calculadoRadio.setEnabled(false);
        calculadoRadio.setSelection(false);
        valorCalculadoEntero.setEnabled(false);
        valorCalculadoDecimal.setEnabled(false);
        valorCalculadoEntero.setText("");
        valorCalculadoDecimal.setText("");
        valorCalculadoEntero.setBackground(null);
        valorCalculadoDecimal.setBackground(null);
        valorCatastralEntero.setEnabled(false);
        valorCatastralDecimal.setEnabled(false);
        valorCatastralEntero.setText("");
        valorCatastralDecimal.setText("");
        valorCatastralEntero.setBackground(null);
        valorCatastralDecimal.setBackground(null);
        valorEstimadoEntero.setEnabled(false);
        valorEstimadoDecimal.setEnabled(false);
        valorEstimadoEntero.setText("");
        valorEstimadoDecimal.setText("");
        valorEstimadoEntero.setBackground(null);
        valorEstimadoDecimal.setBackground(null);
    }

    /**
     * Carga los datos de ajuar del modelo en el formulario
     */
    public final void cargarModelo() {
        // Reads the mode from the model data, not from the ajuar: key 9991101 = 'V' wins over key
        // 9991102 = 'V'. If neither is 'V' the radios keep their current selection, and calculated
        // is forced when none is selected.
        Hashtable dato = model.getData();
        estimadoRadio.setEnabled(true);
        if ((dato.get(new Integer(9991101)) != null) &&
                dato.get(new Integer(9991101)).toString().equals("V")) {
            estimadoRadio.setSelection(true);
            calculadoRadio.setSelection(false);
        } else {
            if ((dato.get(new Integer(9991102)) != null) &&
                    dato.get(new Integer(9991102)).toString().equals("V")) {
                estimadoRadio.setSelection(false);
                calculadoRadio.setSelection(true);
            }
        }
        calculadoRadio.setEnabled(true);
        if (!estimadoRadio.getSelection() && !calculadoRadio.getSelection()) {
            calculadoRadio.setSelection(true);
        }
        if (calculadoRadio.getSelection()) {
            // The calculated amount comes from the model's stored ajuar; the value must be
            // non-null and, when non-empty, contain a '.'.
            String buc = model.getAjuar().getValorCalculado();
            if (!"".equals(buc)) {
                valorCalculadoEntero.setText(buc.substring(0, buc.indexOf(".")));
                valorCalculadoDecimal.setText(buc.substring(buc.indexOf(".") + 1,
                        buc.length()));
            }
            /*Campos del valor catastral*/
            valorCatastralEntero.setEnabled(true);
            valorCatastralDecimal.setEnabled(true);
        }
        if (estimadoRadio.getSelection()) {
            /*Campos del valor estimado*/
            valorEstimadoEntero.setEnabled(true);
            valorEstimadoDecimal.setEnabled(true);
            valorEstimadoEntero.setBackground(lightBlue);
            valorEstimadoDecimal.setBackground(lightBlue);
        }
        // Recalculates only after an earlier calcular call has stored the container.
        if (contenedor != null) {
            calcular(contenedor);
        }
    }


    /**
     * Habilita los campos de formulario
     */
    public final void activarCampos() {
        // Same field handling as cargarModelo, but it keeps the current radio selection instead of
        // reading flags from the model data.
        String buc;
        estimadoRadio.setEnabled(true);
        calculadoRadio.setEnabled(true);
        if (!estimadoRadio.getSelection() && !calculadoRadio.getSelection()) {
            calculadoRadio.setSelection(true);
        }

        /*Si se selecciono calculado*/
        if (calculadoRadio.getSelection()) {
            buc = model.getAjuar().getValorCalculado();
            // Null, empty and a bare '0' are skipped, since none of them has a '.' to split at.
            if ((buc != null) && !"".equals(buc) &&
                    !buc.equals("0")) {
                valorCalculadoEntero.setText(buc.substring(0,
                        buc.indexOf(".")));
                valorCalculadoDecimal.setText(buc.substring(buc.indexOf(".") +
                        1, buc.length()));
            }
            /*Campos del valor catastral*/
            valorCatastralEntero.setEnabled(true);
            valorCatastralDecimal.setEnabled(true);
        }
        /*Si se selecciono estimado*/
        if (estimadoRadio.getSelection()) {
            /*Campos del valor estimado*/
            valorEstimadoEntero.setEnabled(true);
            valorEstimadoDecimal.setEnabled(true);
            valorEstimadoEntero.setBackground(lightBlue);
            valorEstimadoDecimal.setBackground(lightBlue);
        }
        if (contenedor != null) {
            calcular(contenedor);
        }
    }


}
