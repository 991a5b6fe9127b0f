package es.bralera.succesions.model655.calculation;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.xml.CoeficientePatrimonio;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.TaxParameters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Cálculo de la autoliquidación del modelo 655.
 */
public final class TaxCalculator {

    /**
     * Tipo de formulario.
     */
    private int recordType = 0;

    /**
     * Total caudal relicto.
     */
    private double totalAssets = 0.0;

    /**
     * Diferentes suplidos. Suplidos para todos los usuarios.
     */
    private double declarantDeduction = 0.0;

    /**
     * Base imponible (B).
     */
    private double taxableBase = 0.0;

    /**
     * Cuota integra (C).
     */
    private double grossTax = 0.0;

    /**
     * Cuota Tributaria (C.1).
     */
    private double taxAmount = 0.0;

    /**
     * Importe ingresado anteriormente.
     */
    private double previousPayments = 0.0;

    /**
     * Importe de la deuda tributaria por autoliquidación complementaria.
     */
    private double additionalAmount = 0.0;

    /**
     * Diferencia + incremento + complementaria.
     */
    private double finalAmount = 0.0;

    /**
     * Reducción por declaración extemporánea.
     */
    private double reduction = 0.0;

    /**
     * Incremento por declaración extemporánea.
     */
    private double surcharge = 0.0;

    /**
     * Diferencia entre el neto (C.2) y el importe ingresado anteriormente.
     */
    private double netAmount = 0.0;

    /**
     * Neto (C.1 - reducción).
     */
    private double amountAfterReduction = 0.0;

    /**
     * Hashtable con los datos que vienen del objeto Model660.
     */
    private Hashtable inputData;

    /**
     * Hashtable con los datos calculados.
     */
    private Hashtable outputData;

    private Model655 declaration;

    /**
     * Coeficiente de parentesco.
     */
    private double rate;

    /**
     * Vector con los tramos de la tarifa.
     */
    private Vector brackets;

    /**
     * Fields hold one run's state; a new instance starts every amount at zero and the tranche list
     * empty.
     */
    public TaxCalculator() {
        Calendar.getInstance();

        inputData = null;
        outputData = null;
        declaration = null;
        rate = 0.0;
        brackets = new Vector();
    }

    /**
     * Fills the first declarant's field table with the computed boxes and returns that same table;
     * box 21 of that declarant must hold an integer or parsing throws.
     */
    public final Hashtable calculate(final Model660 declaracion660) {
        Calendar dfechaAuto = Calendar.getInstance();

        // Seleccionamos el primer declarante del objeto
        declaration = (Model655) declaracion660.getDeclarantes().get(0);

        outputData = declaration.getData();
        inputData = declaracion660.getData();

        // Paso el campo 2 a la declaración
        if (inputData.get(new Integer(2)) != null) {
            outputData.put(new Integer(2), inputData.get(new Integer(2)).toString());
        }

        // Obtengo el tipo de formulario de la declaración
        if (outputData.get(new Integer(45)) != null) {
            recordType = Integer.parseInt(outputData.get(new Integer(45)).toString());
        }

        // Paso el campo 90 a la declaración
        if (inputData.get(new Integer(90)) != null) {
            outputData.put(new Integer(90), inputData.get(new Integer(90)).toString());
        }

        // Selecciono la lista de tramos
        int bracketType = Integer.parseInt(outputData.get(new Integer(21)).toString());

        // Efectuamos la consulta de los parámetros
        if (inputData.get(new Integer(2)).toString() != null && !"//".equals(inputData.get(new Integer(2)).toString())) {
            // A date of "//" counts as empty, and the tranche table is then taken for today's
            // date.
            dfechaAuto = Utilidades.parseCalendar(inputData.get(new Integer(2)).toString());
        }

        brackets = (Vector) DataManager.getByDate(bracketType, dfechaAuto);

        // Total caudal relicto.
        if (inputData.get(new Integer(190)) != null) {
            totalAssets = Double.parseDouble(inputData.get(new Integer(190)).toString());
            outputData.put(new Integer(190), inputData.get(new Integer(190)));
        }

        // Importe ingresado anteriormente.
        if (outputData.get(new Integer(248)) != null) {
            previousPayments = Double.parseDouble(outputData.get(new Integer(248)).toString());
        }

        // Importe complementaria, si no la hay se queda a 0
        if (outputData.get(new Integer(251)) != null) {
            additionalAmount = Double.parseDouble(outputData.get(new Integer(251)).toString());
        }
        // Incremento por autoliquidación extemporánea
        if (outputData.get(new Integer(275)) != null) {
            surcharge = Double.parseDouble(outputData.get(new Integer(275)).toString());
        }

        // Marcamos el recuadro 36 de los datos de entrada
        inputData.put(new Integer(36), "V");

        loadRate(); // Buscamos el coeficiente de parentesco para el declarante seleccionado.

        // Ponemos el valor de suplido según nº declarantes / beneficiarios
        if (declaration.getDeclarants() != null && declaration.getDeclarants().size() != 0) {
            if (outputData.get(new Integer(9991037)) != null && outputData.get(new Integer(9991037)).equals("V")) {
                // Each declarant gives 25000; the 9991037 flag adds one more, so 2 declarants with
                // the flag give 75000.
                declarantDeduction = 25000 * (declaration.getDeclarants().size() + 1);
            } else {
                declarantDeduction = 25000 * declaration.getDeclarants().size();
            }
        } else {
            if (outputData.get(new Integer(9991037)) != null && outputData.get(new Integer(9991037)).equals("V")) {
                declarantDeduction = 25000;
            } else {
                declarantDeduction = 0;
            }
        }

        // Cargar el máximo del recuadro superior
        outputData.put(new Integer(227), Utilidades.formatTwoDecimals(declarantDeduction));

        // Base imponible (B) = Total caudal relicto hereditario (A) - Suplidos
        taxableBase = totalAssets - declarantDeduction;

        // Deductions above the assets would make the base negative, so it is held at zero.
        if (taxableBase < 0) {
            taxableBase = 0;
        }

        taxableBase = Utilidades.roundTwoDecimals(taxableBase);
        outputData.put(new Integer(236), Utilidades.formatTwoDecimals(taxableBase));

        // Obtenemos la base, la cuota y el % para calcular la cuota integra
        double bracketBase = ((Double) findBracket(taxableBase).get(0)).doubleValue();
        // The same tranche is looked up three times; all three lookups read the same list with the
        // same base.
        double bracketFee = ((Double) findBracket(taxableBase).get(1)).doubleValue();
        double bracketPercent = ((Double) findBracket(taxableBase).get(2)).doubleValue();

        // Cuota íntegra (C) = cuota del tramo + (exceso sobre la base del tramo * %) / 100
        double excess = taxableBase - bracketBase;
        // Example: base 30000, tranche start 20000, fee 1000 and 10% give 1000 + 10000 * 10 / 100
        // = 2000.
        double excessTax = excess * bracketPercent / 100.0;
        grossTax = bracketFee + excessTax;

        // Cuota Tributaria C.1 = C * coeficiente de parentesco
        taxAmount = grossTax * rate;

        // Rounding comes after the kinship rate is applied, so the tax is worked from the
        // unrounded gross amount.
        grossTax = Utilidades.roundTwoDecimals(grossTax);
        taxAmount = Utilidades.roundTwoDecimals(taxAmount);
        //Cargamos en la tabla los resultados previos
        outputData.put(new Integer(237), Utilidades.formatTwoDecimals(grossTax));
        outputData.put(new Integer(240), Utilidades.formatTwoDecimals(taxAmount));

        // Obtenemos la fecha de la declaración.
        if (outputData.get(new Integer(2)).toString() != null && !"//".equals(outputData.get(new Integer(2)).toString())) {
            dfechaAuto = Utilidades.parseCalendar(outputData.get(new Integer(2)).toString());
        } else {
            dfechaAuto = Calendar.getInstance();
        }
        // The late-filing reduction applies only to declaration dates before this cut-off.
        Calendar cFechaCorte = Utilidades.parseCalendar("01/01/2016"); // Fecha de corte

        // Reducción por declaración extemporánea si aplica
        if (outputData.get(new Integer(9991033)) != null && outputData.get(new Integer(9991033)).equals("V") && (dfechaAuto.before(cFechaCorte))) {
            // The reduction leaves at least 1% of the assets as tax: a tax of 3000 on 100000 of
            // assets gives a reduction of 2000.
            reduction = taxAmount - totalAssets * 0.01;
            if (reduction < 0) {
                reduction = 0;
            }
            reduction = Utilidades.roundTwoDecimals(reduction);
        } else {
            reduction = 0;
        }

        //Recuadro 290, neto caudal relicto (C.2)
        amountAfterReduction = taxAmount - reduction;
        amountAfterReduction = Utilidades.roundTwoDecimals(amountAfterReduction);
        // The check comes after rounding, so a small negative result still ends as zero.
        if (amountAfterReduction < 0) {
            amountAfterReduction = 0;
        }

        //El Neto (línea 280) es la diferencia neto menos los ingresos anteriores.
        netAmount = amountAfterReduction - previousPayments;
        netAmount = Utilidades.roundTwoDecimals(netAmount);

        // Box 252 = box 280 + surcharge 275 + additional 251, and it is never below zero.
        finalAmount = netAmount + surcharge + additionalAmount;

        if (finalAmount < 0) {
            finalAmount = 0;
        }

        finalAmount = Utilidades.roundTwoDecimals(finalAmount);

        // Cargamos en la tabla la reducción por declaración extemporánea (recuadro 272), sólo distinta de 0 para fechas anteriores a 2016.
        if (reduction >= 0) {
            outputData.put(new Integer(272), Utilidades.formatTwoDecimals(reduction));
        }

        // Neto (C.2)
        outputData.put(new Integer(290), Utilidades.formatTwoDecimals(amountAfterReduction));

        // Diferencia
        outputData.put(new Integer(280), Utilidades.formatTwoDecimals(netAmount));

        // Recuadro 252. Cargamos en la tabla el recuadro 252 = recuadro 280 + recuadro 275 + recuadro 251.
        outputData.put(new Integer(252), Utilidades.formatTwoDecimals(finalAmount));


        double roundedBase = Utilidades.roundTwoDecimals(bracketBase);
        double roundedFee = Utilidades.roundTwoDecimals(bracketFee);
        double roundedExcess = Utilidades.roundTwoDecimals(excess);
        double roundedPercent = Utilidades.roundTwoDecimals(bracketPercent);
        double roundedExcessTax = Utilidades.roundTwoDecimals(excessTax);
        // The rate is rounded only for display; the tax above used the unrounded value.
        rate = Utilidades.roundTwoDecimals(rate);

        // Añadimos a la tabla los datos del tramo y el coeficiente
        outputData.put(new Integer(300), Utilidades.formatTwoDecimals(roundedBase));
        outputData.put(new Integer(301), Utilidades.formatTwoDecimals(roundedFee));
        outputData.put(new Integer(302), Utilidades.formatTwoDecimals(roundedExcess));
        outputData.put(new Integer(303), Utilidades.formatTwoDecimals(roundedPercent));
        outputData.put(new Integer(304), Utilidades.formatTwoDecimals(roundedExcessTax));
        outputData.put(new Integer(305), Utilidades.formatTwoDecimals(rate));
        return outputData;
    }

    /**
     * Obtiene el tramo de la tarifa que corresponde a la cantidad enviada.
     * 
     * @param quantity cantidad.
     * @return Vector con la base, la cuota y el porcentaje del tramo.
     */
    private Vector findBracket(final double quantity) {
        // The tranche kept is the last one whose upper limit is not above the amount, and the list
        // is assumed to be in ascending order; an amount below the first limit gives zeros.
        boolean found = false;
        Vector register = new Vector();
        double b1 = 0.0;
        double b2 = 0.0;
        double b3 = 0.0;
        int counter = 0;

        while (!found && counter < brackets.size()) {
            // A zero base takes the first tranche's values.
            if (quantity == 0) {
                b1 = ((TaxParameters) brackets.get(counter)).getBaseHast();
                b2 = ((TaxParameters) brackets.get(counter)).getFee();
                b3 = ((TaxParameters) brackets.get(counter)).getMargin();

                found = true;
            } else if (quantity < ((TaxParameters) brackets.get(counter)).getBaseHast()) {
                found = true;
            }

            if (!found) {
                b1 = ((TaxParameters) brackets.get(counter)).getBaseHast();
                b2 = ((TaxParameters) brackets.get(counter)).getFee();
                b3 = ((TaxParameters) brackets.get(counter)).getMargin();
            }

            counter++;
        }

        register.add(0, new Double(b1));
        register.add(1, new Double(b2));
        register.add(2, new Double(b3));

        return register;
    }

    /**
     * Obtiene el coeficiente según tipo de registro y relación.
     */
    private void loadRate() {
        // The coefficients are picked by the declaration date in box 2, and the first one for
        // family group 2 with the form type wins; if none matches, the rate stays at its earlier
        // value.
        DataManager.getInstance();

        Vector coefficients = DataManager.getCoeficientesPatrimonio();
        coefficients = filterByDate(coefficients, outputData.get(new Integer(2)).toString());

        boolean found = false;
        //2 - parentesco directo(ascendientes o descendientes)

        for (int counter = 0; !found && counter < coefficients.size(); counter++) {
            if (((CoeficientePatrimonio) coefficients.get(counter)).getGrupoFamiliar() == 2 && 
                    ((CoeficientePatrimonio) coefficients.get(counter)).getGrupoPatrimonio() == recordType) {
                rate = ((CoeficientePatrimonio) coefficients.get(counter)).getCoeficiente();
                found = true;
            }
        }
    }

    // Filtra los coeficientes según la fecha de la declaración.
    private Vector filterByDate(final Vector v, String date) {
        // Keeps coefficients dated on or before the declaration, dropping any older than one
        // already kept for the same groups; an unparsable date means today.
        Vector temp = new Vector();

        List vector = new ArrayList();

        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd/MM/yyyy");
        Date fecha = null;

        try {
            fecha = formatoDelTexto.parse(date);
        } catch (ParseException ex) {
            fecha = new Date();
        }

        for (Iterator it = v.iterator(); it.hasNext();) {
            CoeficientePatrimonio coeff = (CoeficientePatrimonio) it.next();
            // Si la fecha del coeficiente es posterior a la de la declaración no se añade al vector.
            if (coeff.getFecha().after(fecha)) {
                continue;
            }

            if (!isNotSuperseded(coeff, vector)) {
                continue;
            }

            vector.add(coeff);
        }

        for (Iterator it = vector.iterator(); it.hasNext();) {
            temp.add((CoeficientePatrimonio) it.next());
        }

        return temp;
    }

    /**
     * False when the list already holds a coefficient for the same family and estate groups with a
     * later date.
     */
    private static boolean isNotSuperseded(final CoeficientePatrimonio coeff, final List vector) {
        for (Iterator it2 = vector.iterator(); it2.hasNext();) {
            CoeficientePatrimonio coeff2 = (CoeficientePatrimonio) it2.next();

            if (!(coeff.getFecha().before(coeff2.getFecha()) && coeff.getGrupoFamiliar() == coeff2.getGrupoFamiliar() && coeff.getGrupoPatrimonio() == coeff2.getGrupoPatrimonio())) {
                continue;
            }

            return false;
        }

        return true;
    }
}
