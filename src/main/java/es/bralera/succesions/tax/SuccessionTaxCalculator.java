package es.bralera.succesions.tax;

import app.support.ws.binding.TempuriTypeReaders;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.TaxParameters;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.stream.XMLStreamReader;

/**
 * Contiene todos los m&eacute;todos para realizar todos los c&aacute;lculos de los diferentes importes y campos relativos con el modelo.
 *
 */
public class SuccessionTaxCalculator {

    /** Almacena todos los datos asociados al c&aacute;lculo para hacer una transacci&oacute;n correcta sin que resulte afectada por los par&aacute;metros. */
    private Hashtable values = null;


    //valores - banderas

    /** Valor de bonificaci&oacute;n (V|F). */
    private String flagBonificacion = "";
    /** Valor de parentesco (V|F). */
    private String flagParentesco = "";
    /** Fecha de la defunci&oacute;n. */
    private String fechaDefuncion = "";
    /** Fecha del devengo. */
    private String fechaDevengo = "";

    // Importes

    /** Valor del bien. */
    private double valorBruto = 0;
    /** Valor de la reducci&oacute;n. */
    private double reduccion = 0;
    /** Valor de la base liquidable. */
    private double baseLiquidable = 0;
    /** Tipo Impositivo. */
    private double tipoImpositivo = 0;
    /** Importe total del Impuesto. */
    private double total = 0;
    /** Valor base. */
    private double valorBase = 0;
    /** Valor adicional. */
    private double valorAdicional = 0;
    /** Porcentaje Adicional. */
    private double porcentaje = 0;
    /** Importe de la cuota Adicional. */
    private double cuotaAdicional = 0;
    /** Importe Extra 1. */
    private double importeExtra1 = 0;
    /** Importe Extra 2. */
    private double importeExtra2 = 0;
    /** Importe total Adicional. */
    private double totalAdicional = 0;
    /** Importe de la Cuota. */
    private double cuota = 0;
    /** Importe de la Bonificaci&oacute;n. */
    private double bonificacion = 0;
    /** Importe de la Cuota Tras Bonificaci&oacute;n. */
    private double cuotaTras = 0;
    /** Importe de la Reducci&oacute;n Adicional. */
    private double reduccionAdicional = 0;
    /** Importe de la Cuota Neta. */
    private double cuotaNeta = 0;

    /** N&uacute;mero con el grupo asociado al c&aacute;lculo. */
    private int grupo = 0;
    /** N&uacute;mero con el valor del coeficiente obtenido de la tabla del grupo. */
    private int coeficiente = 0;
    /** Bandera para saber de forma sencilla si es un c&aacute;lculo inverso. */
    private boolean isReverse = false;

    /**
     * Realiza todos los c&aacute;lculos, seg&uacute;n los datos del modelo indicado.
     * @param inValues Valores con los datos para hacer el c&aacute;lculo del impuesto.
     * @return {@code Hashtable} con los resultados obtenidos.
     */
    public final Hashtable calculate(final Hashtable inValues) {
        // The given table is filled in place and returned, so the caller's Hashtable receives
        // every computed entry.
        values = inValues;

        if (values.get(new Integer(40)) != null) {
            flagBonificacion = values.get(new Integer(40)).toString();
        }

        if (values.get(new Integer(41)) != null) {
            flagParentesco = values.get(new Integer(41)).toString();
        }

        if (values.get(new Integer(2)) != null) {
            fechaDefuncion = values.get(new Integer(2)).toString();
        }

        if (values.get(new Integer(42)) != null) {
            fechaDevengo = values.get(new Integer(42)).toString();
        }

        if (values.get(new Integer(50)) != null) {
             values.get(new Integer(50));
        }

        // Calculo inverso, V F
        if (values.get(new Integer(9991022)) != null) {

            // Only the string "V" selects the reverse calculation; any other value selects the
            // direct one, and absence keeps the previous state of this instance.
            if (values.get(new Integer(9991022)).equals("V")) {
                isReverse = true;
            } else {
                isReverse = false;
            }
        }

        // Grupo
        if (values.get(new Integer(30)) != null) {
            // Key 30 wins over 9991027; when only the latter exists it is copied into key 30 so
            // later readers see the group.
            grupo = Integer.parseInt(values.get(new Integer(30)).toString());
        } else if (values.get(new Integer(9991027)) != null) {
            grupo = Integer.parseInt(values.get(new Integer(9991027)).toString());
            values.put(new Integer(30), String.valueOf(grupo));
        }

        // Si existe el K_31 cargamos el coeficiente
        if (values.get(new Integer(31)) != null) {
            // A coefficient in key 31 is used as given, else derived from the group; both branches
            // later overwrite it with getCoefficient(grupo).
            coeficiente = Integer.parseInt(values.get(new Integer(31)).toString());
        } else {
            coeficiente = getCoefficient(grupo);
            values.put(new Integer(31), String.valueOf(coeficiente));
        }

        // Valor bruto
        if (values.get(new Integer(75)) != null) {
            valorBruto = Double.parseDouble(values.get(new Integer(75)).toString());
        }

        // Reduccion
        if (values.get(new Integer(76)) != null) {
            reduccion = Double.parseDouble(values.get(new Integer(76)).toString());
        }

        // Tipo impositivo
        if (values.get(new Integer(78)) != null) {
            tipoImpositivo = Double.parseDouble(values.get(new Integer(78)).toString());
        }

        // Valor base;
        if (values.get(new Integer(80)) != null) {
            valorBase = Double.parseDouble(values.get(new Integer(80)).toString());
        }

        // valor Adicional;
        if (values.get(new Integer(81)) != null) {
            valorAdicional = Double.parseDouble(values.get(new Integer(81)).toString());
        }

        // Porcentaje
        if (values.get(new Integer(82)) != null) {
            porcentaje = Double.parseDouble(values.get(new Integer(82)).toString());
        }

        // ImporteExtra1;
        if (values.get(new Integer(84)) != null) {
            importeExtra1 = Double.parseDouble(values.get(new Integer(84)).toString());
        }

        // ImporteExtra2
        if (values.get(new Integer(85)) != null) {
            importeExtra2 =Double.parseDouble(values.get(new Integer(85)).toString());
        }

        // Key 90 receives today's date as d/M/yyyy without zero padding, e.g. "5/3/2024".
        final Calendar cal = Calendar.getInstance();
        final String hoy = Integer.toString(cal.get(Calendar.DAY_OF_MONTH)) + "/"
            + Integer.toString(cal.get(Calendar.MONTH) + 1) + "/"
            + Integer.toString(cal.get(Calendar.YEAR));
        values.put(new Integer(90), hoy);

        if (!isReverse) {

            final Calendar defuncion = Utilidades.parseCalendar(fechaDefuncion);

            // Direct case, for example value 100000 minus reduction 20000 gives base 80000; a 7.5
            // rate then gives a quota of 6000.00.
            baseLiquidable = valorBruto - reduccion;

            // Si es menor que 0 la seteamos a 0
            if (baseLiquidable < 0) {
                baseLiquidable = 0;
            }

            baseLiquidable = Utilidades.roundTwoDecimals(baseLiquidable);

            // cuota
            cuota = (baseLiquidable * tipoImpositivo) / 100;

            cuota = Utilidades.roundTwoDecimals(cuota);

            // Bonificacion
            if ((grupo == 1 || grupo == 2) && flagBonificacion.equals("V")) {
                // Groups 1 and 2 with the bonus flag get 99% of the quota, e.g. 6000 gives a bonus
                // of 5940.00 and 60.00 left.
                bonificacion = cuota * 0.99;
                bonificacion = Utilidades.roundTwoDecimals(bonificacion);
            } else {
                bonificacion = 0;
            }

            values.put(new Integer(88), Utilidades.formatTwoDecimals(bonificacion));

            // cuota Tras Bonificacion
            cuotaTras = (cuota - bonificacion);
            cuotaTras = Utilidades.roundTwoDecimals(cuotaTras);
            // Reduccion Adicional
            if ((grupo == 1 || grupo == 2 || grupo == 3 || grupo == 4 || grupo == 5 || grupo == 6
                || grupo == 7) && (values.get(new Integer(9991033)).equals("V"))) {

                final Calendar fecha1_1_16 = Utilidades.parseCalendar("01/01/2016");

                // The bonus branch uses the date of death and only applies before 1 January 2016;
                // it leaves a gross value of 1%, e.g. 100000 leaves 1000 due.
                if (flagBonificacion.equals("V") && defuncion.before(fecha1_1_16)) {
                    reduccionAdicional = cuotaTras - (valorBruto * 0.01);
                } else if (flagParentesco.equals("V")) {
                    // The kinship branch leaves 7% of the taxable base.
                    reduccionAdicional = cuotaTras - (baseLiquidable * 0.07);

                    // Si el 7% de la base liquidable supera la cuota tras bonificacion; nos sale 0
                    if ((baseLiquidable * 0.07) > cuotaTras) {
                        reduccionAdicional = 0;
                    }
                }

                reduccionAdicional = Utilidades.roundTwoDecimals(reduccionAdicional);

                // si es menor que 0; se establece a 0
                if (reduccionAdicional < 0) {
                    reduccionAdicional = 0;
                }
            }

            // cuotaNeta is not rounded itself; it is only formatted when stored in key 101.
            cuotaNeta = cuotaTras - reduccionAdicional;

            // total
            total = cuotaNeta + importeExtra1 + importeExtra2;
            total = Utilidades.roundTwoDecimals(total);

            // Si es menor que 0 se setea a 0
            if (total < 0) {
                total = 0;
            }

            // Coeficiente
            coeficiente = getCoefficient(grupo);
            values.put(new Integer(31), String.valueOf(coeficiente));

            values.put(new Integer(77), Utilidades.formatTwoDecimals(baseLiquidable));
            values.put(new Integer(87), Utilidades.formatTwoDecimals(cuota));
            values.put(new Integer(89), Utilidades.formatTwoDecimals(cuotaTras));
            values.put(new Integer(100), Utilidades.formatTwoDecimals(reduccionAdicional));
            values.put(new Integer(101), Utilidades.formatTwoDecimals(cuotaNeta));
            values.put(new Integer(79), Utilidades.formatTwoDecimals(total));

        } else {

            // The reverse case uses the accrual date; tranche breakdown is skipped when that date
            // is empty or neither flag selects a tranche table.
            final Calendar devengo = Utilidades.parseCalendar(fechaDevengo);

            coeficiente = getCoefficient(grupo);
            values.put(new Integer(31), String.valueOf(coeficiente));

            // Tramos
            if (!fechaDevengo.equals("") && (flagParentesco.equals("V") || flagBonificacion.equals("V"))) {

                Vector tramosEur = null;

                // Kinship reads tranche table 0 and the bonus flag reads the table for the
                // coefficient.
                if (flagParentesco.equals("V")) {
                    tramosEur = DataManager.getByDate(0, devengo);
                } else if (flagBonificacion.equals("V")) {
                    tramosEur = DataManager.getByDate(coeficiente, devengo);
                }

                // Each call repeats the same tranche search; index 0 is the base reached, 1 the
                // fixed fee and 2 the marginal rate in percent.
                final double baseHastaTramo = ((Double) findTranche(valorBase, tramosEur).get(0)).doubleValue();
                final double fee = ((Double) findTranche(valorBase, tramosEur).get(1)).doubleValue();
                final double margin = ((Double) findTranche(valorBase, tramosEur).get(2)).doubleValue();
                findTranche(valorBase, tramosEur).get(3);
                final double sobreBase = valorBase - baseHastaTramo;
                // Example: base 50000 in a tranche from 40000 at 10% gives 1000 on top of the
                // tranche fee.
                final double cuotaIntegra = (sobreBase * margin) / 100;

                final double baseHastaTramoRound = Utilidades.roundTwoDecimals(baseHastaTramo);
                final double cuotaRound = Utilidades.roundTwoDecimals(fee);
                final double sobreBaseRound = Utilidades.roundTwoDecimals(sobreBase);
                final double margenRound = Utilidades.roundTwoDecimals(margin);
                final double cuotaIntegraRound = Utilidades.roundTwoDecimals(cuotaIntegra);

                // El desglose solo se guarda si coincide con el valor adicional (K_81)
                if (Math.round(valorAdicional * 100) == Math.round((cuotaRound + cuotaIntegraRound) * 100)) {
                    values.put(new Integer(103), Utilidades.formatTwoDecimals(baseHastaTramoRound));
                    values.put(new Integer(104), Utilidades.formatTwoDecimals(cuotaRound));
                    values.put(new Integer(105), Utilidades.formatTwoDecimals(sobreBaseRound));
                    values.put(new Integer(106), Utilidades.formatTwoDecimals(margenRound));
                    values.put(new Integer(107), Utilidades.formatTwoDecimals(cuotaIntegraRound));
                }
            }

            valorAdicional = Utilidades.roundTwoDecimals(valorAdicional);

            // porcentaje multiplies directly, so it is expected as a factor, e.g. 0.5 for half.
            cuotaAdicional = valorAdicional * porcentaje;

            cuotaAdicional = Utilidades.roundTwoDecimals(cuotaAdicional);

            totalAdicional = cuotaAdicional + importeExtra1 + importeExtra2;

            totalAdicional = Utilidades.roundTwoDecimals(totalAdicional);

            values.put(new Integer(81), Utilidades.formatTwoDecimals(valorAdicional));
            values.put(new Integer(83), Utilidades.formatTwoDecimals(cuotaAdicional));
            values.put(new Integer(86), Utilidades.formatTwoDecimals(totalAdicional));
        }

        return values;
    }

    /**
     * Busca el tramo de c&aacute;lculo para el importe aportado.
     * @param baseTotal Importe base para el c&aacute;lculo.
     * @param tramos {@code Vector} con los datos asociados a {@link TaxParameters}.
     * @return {@code Vector} con los datos asociados al tramo.
     * @see TaxParameters
     */
    private static Vector findTranche(final double baseTotal, final Vector tramos) {

        int i = 0;
        boolean end = false;
        final Vector res = new Vector();
        double baseHastaTramo = 0;
        double cuota = 0;
        double margin = 0;
        String mnd = "";

        // Walks the tranches in order and keeps the last one whose upper bound does not exceed the
        // base; the list must be sorted ascending.
        while (end == false && i < tramos.size()) {
            // Los tramos pueden venir en pesetas (ESP) o en euros; se comparan siempre en euros

            double t = 0;
            // Peseta tranches are divided by the peseta rate so every comparison is made in euros.
            if (((TaxParameters) tramos.get(i)).getMnd().equals("ESP")) {
                t = new Double(((TaxParameters) tramos.get(i)).getBaseHast()).doubleValue()
                    / Utilidades.pesetaEuroRate;
            } else {
                t = new Double(((TaxParameters) tramos.get(i)).getBaseHast()).doubleValue();
            }

            // Si el valor base es 0 se toma el primer tramo
            if (baseTotal == 0) {

                if (((TaxParameters) tramos.get(i)).getMnd().equals("ESP")) {
                    // se pasan las pesetas a euros
                    baseHastaTramo = ((TaxParameters) tramos.get(i)).getBaseHast()
                        / Utilidades.pesetaEuroRate;
                    cuota = ((TaxParameters) tramos.get(i)).getFee() / Utilidades.pesetaEuroRate;
                } else {

                    baseHastaTramo = ((TaxParameters) tramos.get(i)).getBaseHast();
                    cuota = ((TaxParameters) tramos.get(i)).getFee();
                }

                margin = ((TaxParameters) tramos.get(i)).getMargin();
                mnd = ((TaxParameters) tramos.get(i)).getMnd();

                end = true;
            } else if (baseTotal < t) {
                end = true;
            }

            if (end == false) {

                if (((TaxParameters) tramos.get(i)).getMnd().equals("ESP")) {
                    // se pasan las pesetas a euros
                    baseHastaTramo = ((TaxParameters) tramos.get(i)).getBaseHast()
                        / Utilidades.pesetaEuroRate;
                    cuota = ((TaxParameters) tramos.get(i)).getFee() / Utilidades.pesetaEuroRate;
                } else {

                    baseHastaTramo = ((TaxParameters) tramos.get(i)).getBaseHast();
                    cuota = ((TaxParameters) tramos.get(i)).getFee();
                }

                margin = ((TaxParameters) tramos.get(i)).getMargin();
                mnd = ((TaxParameters) tramos.get(i)).getMnd();

            }

            i++;
        }

        // If no tranche qualifies, zeros and an empty currency are returned.
        res.add(0, new Double(baseHastaTramo));
        res.add(1, new Double(cuota));
        res.add(2, new Double(margin));
        res.add(3, mnd);

        return res;
    }

    /**
     * Obtiene el coeficiente de la tabla para el c&aacute;lculo.
     * @param grupoKartilla N&uacute;mero con el grupo indicado por el usuario.
     * @return N&uacute;mero con el grupo de c&aacute;lculo.
     */
    private static int getCoefficient(final int grupoKartilla) {
        int coeficient = 0;

        // Groups 1–2 map to 1, 3–7 to 2, 8–10 to 3, 11–12 to 4 and 13 to 5; any other group gives
        // 0.
        if (grupoKartilla == 1 || grupoKartilla == 2) {
            coeficient = 1;
        } else if (grupoKartilla == 3 || grupoKartilla == 4 || grupoKartilla == 5
            || grupoKartilla == 6 || grupoKartilla == 7) {
            coeficient = 2;
        } else if (grupoKartilla == 8 || grupoKartilla == 9 || grupoKartilla == 10) {
            coeficient = 3;
        } else if (grupoKartilla == 11 || grupoKartilla == 12) {
            coeficient = 4;
        } else if (grupoKartilla == 13) {
            coeficient = 5;
        }

        return coeficient;
    }

    public static Object readType(final String namespace, final String name,
            final XMLStreamReader reader) {
        // Maps a qualified XML element name in the tempuri.org namespace to its reader in
        // TempuriTypeReaders; any other pair throws RuntimeException.
        if ("http://tempuri.org/".equals(namespace)
            && "MODDetalleGenerico".equals(name)) {
            return TempuriTypeReaders.readModDetalleGenerico(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "GetCodBarPagoRespuesta".equals(name)) {
            return TempuriTypeReaders.readCodBarPagoRespuesta(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "Detalle".equals(name)) {
            return TempuriTypeReaders.readDetalle(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "ArrayOfAnexo".equals(name)) {
            return TempuriTypeReaders.readArrayOfAnexo(reader);
        }
        if ("http://tempuri.org/".equals(namespace) && "Anexo".equals(name)) {
            return TempuriTypeReaders.readAnexo(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "GetModelosRespuesta".equals(name)) {
            return TempuriTypeReaders.readGetModelosRespuesta(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "ArrayOfMODDetalleGenerico".equals(name)) {
            return TempuriTypeReaders.readArrayOfModDetalleGenerico(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "ArrayOfDetalle".equals(name)) {
            return TempuriTypeReaders.readArrayOfDetalle(reader);
        }
        if ("http://tempuri.org/".equals(namespace)
            && "UsuariosWebServices".equals(name)) {
            return TempuriTypeReaders.readUsuariosWebServices(reader);
        }
        throw new RuntimeException("Unsupported type " + namespace + " " + name);
    }
}
