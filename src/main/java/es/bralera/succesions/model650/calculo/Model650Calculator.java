/*
 * Computes the tax figures of one 650 return from its own data table and from the 660 return it
 * belongs to. Results are written back into the 650 table as formatted strings keyed by Integer
 * cell numbers. calcular is the only public entry point: it reads inputs into fields, fixes
 * category, wealth group, coefficients and rate brackets, then calls private helpers that sum
 * goods, exemptions, insurance, deductions and reductions. The taxable base becomes a quota by one
 * of four paths, marked G, A, B or D in cell 9991001, followed by optional compensation, a bonus,
 * further reductions and the final amount. The helpers pass values through instance fields, so the
 * order of calls inside calcular matters, and accumulating fields start at zero only on a new
 * instance.
 */
package es.bralera.succesions.model650.calculo;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.DadesDonacio;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.CoeficientePatrimonio;
import es.bralera.succesions.xml.GrupoPatrimonio;
import es.bralera.succesions.xml.ReductionRule;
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

import org.apache.log4j.Logger;

/**
 * Clase de calculo para los datos del modelo 650.
 *
 */
public class Model650Calculator {
    static {
        Logger.getLogger(Model650Calculator.class);
    }

    /** Datos del modelo 660. */
    private Hashtable data660 = null;

    /** Datos del modelo 650. */
    private Hashtable data650 = null;

    /** Datos de periodo del modelo 660. */
    private String periodo = "";

    /** Datos Nif. */
    private String nif = "";

    /** Variable dia. */
    private String dia = "";

    /** Variable mes. */
    private String mes = "";

    /** Variable anio. */
    private String anio = "";

    /** Variable situacion. */
    private int situacion = 0;

    /** Variable categoria. */
    private int categoria;

    /** Variable tramo. */
    private int tramo;

    /** Variable con valor total de bienes del grupo de patrimonio. */
    private double importe = 0;

    /** Variable de vivienda habitual. */
    private String flagViviendaHabitual = "";

    /** Variable flag de compra vivienda. */
    private String flagCompraVivienda = "";

    /** Flag de deducciones. */
    private String flagDeduccionTotal = "";

    /** Flag de bienes tipo N. */
    private String flagBienesN = "";

    /** Flag de donaciones. */
    private String flagDonaciones = "";

    /** Variable para el cálculo de valor total de bienes. */
    private double valorBienesNeto = 0;

    /** Variable para el cálculo tipo N. */
    private double valorBienesTipusN = 0;

    /** Variable para el cálculo de seguros. */
    private double valorSeguros = 0;

    /** Valor de las exenciones. */
    private double exencionesTotales = 0;

    /** Variable para la obtención del valor total de bienes. */
    private double baseTotal = 0;

    /** Importe anterior de bienes. */
    private double importeAnterior = 0;

    /** Variable de base de adquisiciones del modelo 650. */
    private double baseAdquisiciones = 0;

    /** Reducci\u00f3n bienes por categoria del modelo 650. */
    private double reduccionCategoria = 0;

    /** Reducci\u00f3n por adquisici\u00f3n del modelo 650. */
    private double reduccionAdquisicion = 0;

    /** Reducci\u00f3n fija (c\u00f3digo 1). */
    private double reduccionFija = 0;

    /** Reducci\u00f3n por seguros. */
    private double reduccionSeguros = 0;

    /** Reducion codigo 2 del modelo 650. */
    private double reduccionCodi2 = 0;

    /** Reducci\u00f3n codigo 5 del modelo 650. */
    private double reduccionCodi5 = 0;

    /** Reducci\u00f3n codigo 6 del modelo 650. */
    private double reduccionCodi6 = 0;

    /** Total de reducciones del modelo 650. */
    private double totalDeducciones = 0;

    /** Reducci\u00f3n codigo 8 del modelo 650. */
    private double reduccionCodi8 = 0;

    /** Calculo base liquidable. */
    private double baseLiquidable = 0;

    /** Calculo valor actualizado. */
    private double valorActualizado = 0;

    /** Calculo Valor transmisi\u00f3n. */
    private double valorTransmision = 0;

    /** Valor transmitido. */
    private double valorTransmitido = 0;

    /** Valor adquirido. */
    private double valorAdquirido = 0;

    /** Ganancia Patrimonial. */
    private double gananciaPatrimonial = 0;

    /** Ganancia B. */
    private double gananciaB = 0;

    /** Ganancia Adquisici\u00f3n D. */
    private double gananciaD = 0;

    /** Importe compensado del modelo 650. */
    private double importeCompensado = 0;

    /** Valor neto de transmisi\u00f3n. */
    private double valorNetoTransmision = 0;

    /** Base de reduci\u00f3n del modelo 650. */
    private double reduccionBase = 0;

    /** Reducci\u00f3n aplicada del modelo 650. */
    private double reduccionAplicada = 0;

    /** Deducci\u00f3n adicional del modelo 650. */
    private double reduccionAdicional = 0;

    /** Base imponible final de la casilla 252. */
    private double baseImponibleFinal = 0;

    /** Reducci\u00f3n codigo 7 del modelo 650. */
    private double reduccionCodi7 = 0;

    /** Reducci\u00f3n codigo 9 del modelo 650. */
    private double reduccionCodi9 = 0;

    /** Bonificaci\u00f3n. */
    private double bonificacion = 0;

    /** Cuota base. */
    private double cuotaBase = 0;

    /** Reducci\u00f3n cuota antigua del modelo 650. */
    private double reduccionCuotaAntigua = 0;

    /** Deducci\u00f3n de la casilla 275. */
    private double deduccionAnterior = 0;

    /** Base imponible parcial. */
    private double baseImponibleParcial = 0;

    /** Reducci\u00f3n c\u00f3digo 3 del modelo 650. */
    private double reduccionCodi3 = 0;

    /** Reducci\u00f3n c\u00f3digo 4 del modelo 650. */
    private double reduccionCodi4 = 0;

    /** Cuota liquida. */
    private double cuotaLiquida = 0;

    /** Flag de dispensa. */
    private String flagDispensa = "";

    /** Declaraci\u00f3n 660. */
    private Model660 declaracion660 = null;

    /** Declaraci\u00f3n 650. */
    private Model650 declaracion650 = null;

    /** Listado de bienes del modelo 660.*/
    private Vector bienes660 = null;

    /** Listado de bienes del modelo 650.*/
    private Vector bienes650 = null;

    /** Listado de deducciones del modelo 650.*/
    private Vector deducciones650 = null;

    /** Listado de donaciones. */
    private Vector donaciones = null;

    /** Variable coeficiente. */
    private double coeficiente = 0;

    /** Ultimo coeficiente encontrado que no corresponde al grupo. */
    private double coeficienteOtro = 0;

    /** Vector con los tramos de la transmisión. */
    private Vector tramosTransmision = new Vector();

    /** Vector con las reducciones anuales. */
    private Vector listaReduccionesAnuales = null;

    /** Indica si hay algun bien con clave de adquisicion N. */
    private boolean tieneAdquisicionN;

    /** Indica si se ha aplicado el calculo de la parte general. */
    private boolean esCasoSeguro;

    /**
     * COntructor.
     */
    public Model650Calculator() {
        // Annual reduction rules are loaded once from the DataManager singleton;
        // calcularReducciones and calcularValorAdquirido scan this list for the caps of codes 5
        // and 9.
        DataManager dm = DataManager.getInstance();
        listaReduccionesAnuales = dm.getReducciones();
        // Both flags start false; calcularAdquisicionesN sets the first, and the quota paths in
        // calcular set the second.
        tieneAdquisicionN = false;
        esCasoSeguro = false;
    }

    /** Calcula los datos de la declaración 650.
     * @param decl660 Declaracion 660.
     * @param decl650 Declaraci\u00f3n 650.
     * @return Hashtable Data650 con los datos.
     */
    public Hashtable calcular(Model660 decl660, Model650 decl650) {
        // Both returns and their tables are kept in fields; later steps read and write data650 in
        // place, and some steps also remove keys from data660.
        data660 = decl660.getData();
        data650 = decl650.getData();
        declaracion660 = decl660;
        declaracion650 = decl650;

        // bienes650 starts as the 650 return's own goods, but calcularBaseBienes may replace it
        // with the goods of the matching declarant inside the 660 return. Steps after that call
        // can therefore see a different list than calcularAdquisicionesN, calcularSeguros and
        // calcularExenciones saw.
        bienes650 = decl650.getBienes();
        bienes660 = decl660.getBens();
        deducciones650 = decl650.getDeducciones();
        donaciones = decl650.getDonacionsAcumulables();

        // Cell 37 of the 660 data must be present, since toString on a missing key throws
        // NullPointerException. A value of V later removes the category, acquisition and per-code
        // reduction cells and zeroes their amounts.
        flagDispensa = data660.get(new Integer(Model6502.casilla37)).toString();

        // The period date is copied into cell 2 of the 650 table; when it is absent, periodo keeps
        // its previous value, an empty string on a new instance.
        if (data660.get(new Integer(Model6502.casilla2)) != null) {
            periodo = data660.get(new Integer(Model6502.casilla2)).toString();
            data650.put(new Integer(Model6502.casilla2), periodo);
        }

        if (data650.get(new Integer(Model6502.casilla5)) != null) {
            nif = data650.get(new Integer(Model6502.casilla5)).toString();
        }

        if (data650.get(new Integer(Model6502.casilla19)) != null) {

            // The date in cell 19 is split on slashes into at most three parts, taken as day,
            // month and year; a value with fewer than two slashes throws
            // ArrayIndexOutOfBoundsException. These parts later form the date from which the age
            // in years is measured.
            String[] elemdate = data650.get(new Integer(19)).toString().split("/", 3);
            dia = elemdate[0];
            mes = elemdate[1];
            anio = elemdate[2];

        }

        if (data650.get(new Integer(Model6502.casilla20)) != null) {

            // Maps the situation code to a family category: 1-2 give 1, 3-7 give 2, 8-10 give 3,
            // 11-12 give 4, 13 gives 5 and -1 gives -1. Any other code leaves categoria unchanged,
            // 0 on a new instance, and a non-numeric value throws NumberFormatException.
            situacion = Integer.parseInt(data650.get(new Integer(Model6502.casilla20)).toString());

            if (situacion == 1 || situacion == 2) {
                categoria = 1;
            } else if (situacion == 3 || situacion == 4 || situacion == 5 || situacion == 6
                    || situacion == 7) {
                categoria = 2;
            } else if (situacion == 8 || situacion == 9 || situacion == 10) {
                categoria = 3;
            } else if (situacion == 11 || situacion == 12) {
                categoria = 4;
            } else if (situacion == 13) {
                categoria = 5;
            } else if (situacion == -1) {
                categoria = -1;
            }

            // The category goes to cell 21 as text; it must be set before calcularCoeficientes and
            // the bracket lookup below, which both key on it.
            data650.put(new Integer(Model6502.casilla21), new Integer(categoria).toString());
        }

        if (data650.get(new Integer(Model6502.casilla37)) != null) {
            flagViviendaHabitual = data650.get(new Integer(Model6502.casilla37)).toString();
        }

        if (data650.get(new Integer(Model6502.casilla38)) != null) {
            flagCompraVivienda = data650.get(new Integer(Model6502.casilla38)).toString();
        }

        // Cell 9991026 holds the amount that selects the wealth group here and sets the room above
        // the group's lower limit in calcularCompensacion.
        if (data650.get(new Integer(9991026)) != null) {
            importe = Double.parseDouble(
                    data650.get(new Integer(9991026)).toString());
        }

        //Grupo de patrimonio segun el importe.
        DataManager dm = DataManager.getInstance();
        Vector gruposAux = dm.getGruposPatrimonio();
        boolean enc = false;
        // The first group whose inclusive range from getImporteDesde to getImporteHasta contains
        // importe supplies tramo, and the loop stops there. With groups 0-100000 and
        // 100000-200000, an importe of exactly 100000 falls in the first. If no group matches,
        // tramo keeps its previous value, 0 on a new instance.
        for (int i = 0; enc == false && i < gruposAux.size(); i++) {
            if ((importe >= ((GrupoPatrimonio) gruposAux.get(i))
                    .getImporteDesde())
                    && (importe <= ((GrupoPatrimonio) gruposAux.get(i))
                    .getImporteHasta())) {
                tramo = ((GrupoPatrimonio) gruposAux.get(i))
                        .getTramo();
                enc = true;
            }
        }
        data650.put(new Integer(Model6502.casilla23), new Integer(tramo).toString());
        // Cell 90 receives today's date as day/month/year without zero padding, so the fifth of
        // March is written as 5/3 followed by the year.
        Calendar cal = Calendar.getInstance();
        String diaAux = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        String mesAux = Integer
                .toString(cal.get(Calendar.MONTH) + 1);
        String anioAux = Integer.toString(cal.get(Calendar.YEAR));
        String fecha = diaAux + "/" + mesAux + "/" + anioAux;
        data650.put(new Integer(Model6502.casilla90), fecha);

        // Rate brackets for the category in force at the period date; obtenerTramo reads only this
        // list, so categoria must already be set here.
        Calendar calc = (Calendar) Utilidades
                .parseCalendar((String) periodo);
        tramosTransmision = DataManager.getByDate(categoria, calc);

        // Optional inputs: earlier amount (224), base reduction (247), applied reduction (248),
        // extra reduction (251) and earlier deduction (275). A missing cell leaves the field at
        // its previous value. Cell 224 is cast to String before parsing, so it must hold a String.
        if (data650.get(new Integer(Model6502.casilla224)) != null) {
            importeAnterior = Double.parseDouble(((String) data650.get(
                    new Integer(Model6502.casilla224)))
                    .toString());
        }

        if (data650.get(new Integer(Model6502.casilla247)) != null) {
            reduccionBase = Double.parseDouble(data650.get(
                    new Integer(Model6502.casilla247))
                    .toString());
        }

        if (data650.get(new Integer(Model6502.casilla248)) != null) {
            reduccionAplicada = Double.parseDouble(data650.get(
                    new Integer(Model6502.casilla248))
                    .toString());
        }

        if (data650.get(new Integer(Model6502.casilla251)) != null) {
            reduccionAdicional = Double.parseDouble(data650.get(
                    new Integer(Model6502.casilla251))
                    .toString());
        }

        if (data650.get(new Integer(Model6502.casilla275)) != null) {
            deduccionAnterior = Double.parseDouble(data650.get(
                    new Integer(Model6502.casilla275))
                    .toString());
        }

        // Cell 238 is cleared because later steps test whether it exists to tell that path G ran
        // in this call: the bonus picks its source by it and calcularCompensacion reads its value.
        if (data650.get(new Integer(Model6502.casilla238)) != null) {
            data650.remove(new Integer(Model6502.casilla238));
        }

        // Needs categoria and tramo from above, and reads cell 2 of the 660 data directly, so that
        // cell must be present at this point.
        calcularCoeficientes();

        //Calculamos si tenemos algún bien Tipo N.
        calcularAdquisicionesN();

        //calculamos si tenemos donaciónes.
        if (donaciones != null) {
            // The donations flag is V only for a non-null, non-empty list; null and empty both
            // give F. The flag goes to cell 63, which the quota paths test.
            if (donaciones.size() != 0) {
                flagDonaciones = "V";
            } else {
                flagDonaciones = "F";
            }
        } else {
            flagDonaciones = "F";
        }

        data650.put(new Integer(Model6502.casilla63), flagDonaciones);

        //Calculamos los seguros (valorSeguros sera la variable que lo contenga).
        calcularSeguros();

        //Calculamos las exenciones.
        calcularExenciones();

        //Miramos si podemos aplicar la deduccion total.
        if ((flagBienesN.equals("F")) && (flagDonaciones.equals("F"))) {
            // V only when there are neither key-N goods nor donations; written to cell 61.
            // calcularSeguros and calcularExenciones have just filled valorSeguros and
            // exencionesTotales, which calcularBaseBienes adds and subtracts later.
            flagDeduccionTotal = "V";
        } else {
            flagDeduccionTotal = "F";
        }

        data650.put(new Integer(Model6502.casilla61), flagDeduccionTotal);

        //Si el flag 9991050 del modelo 660 esta marcado, las casillas 65 y 66
        //se marcan con "F" y las casillas 299 y 67 toman los valores de
        //9991051 y 9991052.
        if ((data660.get(new Integer(9991050)) != null)
                && (data660.get(new Integer(9991050)).toString()
                .equals("V"))) {
            data650.put(new Integer(Model6502.casilla65), "F");
            data650.put(new Integer(Model6502.casilla66), "F");

            String aux = "";
            if (data660.get(new Integer(9991051)) != null) {

                aux = data660.get(new Integer(9991051)).toString();

                // Values longer than two characters lose their last three characters before going
                // to cell 299: 123456 becomes 123, and a three-character value becomes an empty
                // string. Shorter values clear cell 299 and also delete 9991051 from the 660 data.
                if (aux.length() > 2) {
                    aux = aux.substring(0, aux.length() - 3);
                    data650.put(new Integer(Model6502.casilla299), aux);
                } else {
                    if (data650.get(new Integer(Model6502.casilla299))
                            != null) {
                        data650.remove(new Integer(
                                Model6502.casilla299));
                    }

                    if (data660.get(new Integer(9991051)) != null) {
                        data660.remove(new Integer(9991051));
                    }
                }
            }

            // Without 9991052 both cells 67 and 299 are cleared, so a cell 299 value set just
            // above does not survive.
            if (data660.get(new Integer(9991052)) != null) {
                data650.put(new Integer(Model6502.casilla67), data660.get(
                        new Integer(9991052)).toString());
            } else {
                if (data650.get(new Integer(Model6502.casilla67)) != null) {
                    data650.remove(new Integer(Model6502.casilla67));
                }

                if (data650.get(new Integer(Model6502.casilla299)) != null) {
                    data650.remove(new Integer(
                            Model6502.casilla299));
                }
            }
        } else {
            // Flag absent or not V: cells 65, 66 and 67 get V, F and F, and the copied value is
            // removed from both tables.
            data650.put(new Integer(Model6502.casilla65), "V");
            data650.put(new Integer(Model6502.casilla66), "F");
            data650.put(new Integer(Model6502.casilla67), "F");

            if (data650.get(new Integer(Model6502.casilla299)) != null) {
                data650.remove(new Integer(Model6502.casilla299));
            }

            if (data660.get(new Integer(9991051)) != null) {
                data660.remove(new Integer(9991051));
            }
        }

        // The base and quota steps run only when the 650 return has goods or accumulable
        // donations; otherwise those fields stay at zero and only compensation, bonus and final
        // amounts are computed. The test reads the return's own lists, not the bienes650 field.
        if (((decl650.getBienes() != null) && (decl650.getBienes().size() != 0))
                || ((decl650.getDonacionsAcumulables() != null)
                && (decl650.getDonacionsAcumulables().size() != 0))) {
            //calculamos la base de bienes
            calcularBaseBienes();

            //Calculamos base de adquisiciones.
            calcularBaseAdquisiciones();

            //Reducción Bienes por categoria.
            double importRedCategoria = 0;
            int tramoEdad;

            // Age in whole years from the date in cell 19 to the period date, through
            // Utilidades.dateDiffYears; 0 when any date part is empty or the period is just the
            // two separators.
            if (dia != null && mes != null && anio != null && !"".equals(dia)
                    && !"".equals(mes) && !"".equals(anio)) {

                String fechaNaix = dia + "/" + mes + "/"
                        + anio;

                if (!"//".equals(periodo)) {
                    tramoEdad = Utilidades.dateDiffYears(fechaNaix,
                            periodo);
                } else {
                    tramoEdad = 0;
                }
            } else {
                tramoEdad = 0;
            }

            // Category 1 starts at 25000 and adds 6250 for each year the age falls short of 21,
            // capped at 50000: age 18 gives 25000 + 3 x 6250 = 43750, and age 15 would give 62500,
            // cut to 50000. A missing date yields age 0 and so reaches the cap. Categories 2-5
            // take fixed amounts; any other category leaves the previous value.
            if (categoria == 1) {
                reduccionCategoria = 25000;
                importRedCategoria = 6250;

                if (tramoEdad < 21) {
                    double aux = (21 - tramoEdad) * importRedCategoria;
                    reduccionCategoria += aux;
                }

                if (reduccionCategoria > 50000) {
                    reduccionCategoria = 50000;
                }
            } else if (categoria == 2) {
                reduccionCategoria = 25000;
            } else if (categoria == 3) {
                reduccionCategoria = 8000;
            } else if (categoria == 4) {
                reduccionCategoria = 1000;
            } else if (categoria == 5) {
                reduccionCategoria = 8000;
            }

            // Only a non-zero reduction is written to cell 227; with dispensation V the cell is
            // then removed and the amount zeroed, which keeps it out of the total below.
            if (reduccionCategoria != 0) {
                data650.put(new Integer(Model6502.casilla227),
                        Utilidades.formatTwoDecimals(reduccionCategoria));
            }

            if ("V".equals(flagDispensa)) {
                if (data650.get(new Integer(Model6502.casilla227)) != null) {
                    data650.remove(new Integer(Model6502.casilla227));
                    reduccionCategoria = 0.0;
                }
            }

            //Reducción por adquisición vivienda habitual o compra de vivienda (Hasta 300000).
            if (flagViviendaHabitual.equals("V")) {
                // The habitual-home flag takes precedence: V gives 48000 even when the purchase
                // flag is also V, which alone would give 300000.
                reduccionAdquisicion = 48000;
            } else {
                if (flagCompraVivienda.equals("V")) {
                    reduccionAdquisicion = 300000;
                } else {
                    reduccionAdquisicion = 0;
                }
            }

            // Written to cell 228 only when non-zero, and dropped again under dispensation, like
            // the category reduction.
            if (reduccionAdquisicion != 0) {
                data650.put(new Integer(Model6502.casilla228),
                        Utilidades.formatTwoDecimals(reduccionAdquisicion));
            }

            if ("V".equals(flagDispensa)) {
                if (data650.get(new Integer(Model6502.casilla228)) != null) {
                    data650.remove(new Integer(Model6502.casilla228));
                    reduccionAdquisicion = 0.0;
                }
            }
            //Fin reduccion por adquisicion.

            //Reducciones (por seguros y por bienes).
            calcularReduccionSeguros();

            // Both reduction helpers must run before the sum below, which adds reduccionSeguros,
            // reduccionFija and every per-code field they set. The category and acquisition
            // reductions are already fixed here, which calcularValorAdquirido also needs on paths
            // A and D.
            calcularReducciones();
            //Final de reducciones.

            //Sumar todas las reducciones y calcular la base imponible.
            totalDeducciones = (reduccionCategoria + reduccionAdquisicion
                    + reduccionFija + reduccionSeguros + reduccionCodi2
                    + reduccionCodi3 + reduccionCodi4 + reduccionCodi5
                    + reduccionCodi6 + reduccionCodi7 + reduccionCodi9
                    + reduccionCodi8);

            // The taxable base is acquisitions minus all reductions, floored at 0: acquisitions of
            // 200000 with reductions of 150000 give 50000, while reductions of 250000 give 0
            // instead of -50000.
            baseLiquidable = baseAdquisiciones - totalDeducciones;

            if (baseLiquidable < 0) {
                baseLiquidable = 0;
            }

            // Cells 235 and 236 hold the total reductions and the taxable base; every quota path
            // below starts from baseLiquidable.
            data650.put(new Integer(Model6502.casilla235),
                    Utilidades.formatTwoDecimals(totalDeducciones));
            data650.put(new Integer(Model6502.casilla236),
                    Utilidades.formatTwoDecimals(baseLiquidable));
            //Fin base imponible.

            //calculo cuota tributaria.
            if ((!data650.get(
                    new Integer(Model6502.casilla62)).equals("V"))
                    && (!data650.get(
                    new Integer(Model6502.casilla63)).equals("V"))
                    && (tieneAdquisicionN == false)) {
                //Iniciar el layout a las 9991-001 parte general.
                data650.put(new Integer(9991001), "G");

                // Path G runs when cells 62 and 63 are not V and there are no key-N goods.
                // obtenerTramo returns the bracket's limit, fee and margin. With limit 100000, fee
                // 5000, margin 10 and base 130000: excess 30000, excess tax 3000, updated amount
                // 8000, and with coefficient 1.05 the transmission amount is 8400.
                double limite = ((Double) obtenerTramo(baseLiquidable).get(0))
                        .doubleValue();
                double fuota = ((Double) obtenerTramo(baseLiquidable).get(1))
                        .doubleValue();
                double marge = ((Double) obtenerTramo(baseLiquidable).get(2))
                        .doubleValue();

                double exces = baseLiquidable - limite;
                // The excess tax is rounded before it is added to the fee; valorTransmision is
                // then computed from the unrounded sum and rounded afterwards.
                double impExces = Utilidades.roundTwoDecimals(
                        (exces * marge) / 100);

                valorActualizado = fuota + impExces;
                valorTransmision = valorActualizado * coeficiente;

                valorActualizado = Utilidades.roundTwoDecimals(
                        valorActualizado);
                valorTransmision = Utilidades.roundTwoDecimals(valorTransmision);

                // Fee, excess and margin are rounded only for the detail cells 320-325 below; the
                // amounts above already used the raw values.
                fuota = Utilidades.roundTwoDecimals(fuota);
                exces = Utilidades.roundTwoDecimals(exces);
                marge = Utilidades.roundTwoDecimals(marge);

                data650.put(new Integer(Model6502.casilla237),
                        Utilidades.formatTwoDecimals(valorActualizado));
                data650.put(new Integer(Model6502.casilla238),
                        Utilidades.formatTwoDecimals(valorTransmision));

                data650.put(new Integer(Model6502.casilla320),
                        Utilidades.formatTwoDecimals(limite));
                data650.put(new Integer(Model6502.casilla321),
                        Utilidades.formatTwoDecimals(fuota));
                data650.put(new Integer(Model6502.casilla322),
                        Utilidades.formatTwoDecimals(exces));
                data650.put(new Integer(Model6502.casilla323),
                        Utilidades.formatTwoDecimals(marge));
                data650.put(new Integer(Model6502.casilla324),
                        Utilidades.formatTwoDecimals(impExces));
                data650.put(new Integer(Model6502.casilla325),
                        Utilidades.format4Decimals(coeficiente));
                // Marks that path G ran, which makes calcularCompensacion read cell 238 and lets
                // the quota base fall back on valorTransmision.
                esCasoSeguro = true;
            } else {
                //Calcularemos los casos A, B y D.
                double marge_aux = 0;

                // Counts how many of cells 62 (key-N goods) and 63 (donations) are V. Both were
                // set earlier in this call from the same data as tieneAdquisicionN, so the count
                // here is 1 or 2: 1 leads to path A or B, 2 to path D.
                int flag_cont_aux = 0;

                if (data650.get(new Integer(Model6502.casilla62))
                        .equals("V")) {
                    flag_cont_aux = flag_cont_aux + 1;
                }

                if (data650.get(new Integer(Model6502.casilla63))
                        .equals("V")) {
                    flag_cont_aux = flag_cont_aux + 1;
                }

                if (flag_cont_aux == 1) {
                    if (tieneAdquisicionN) {
                        //iniciar a las 9991-001 parte Adquisicion
                        data650.put(new Integer(9991001), "A");

                        // Path A, key-N goods without donations: the base is transmitted minus
                        // acquired value, floored at 0, and the quota on it becomes an effective
                        // percentage that is then applied to baseLiquidable.
                        valorTransmitido = calcularValorTransmitido();
                        valorAdquirido = calcularValorAdquirido();

                        double baseliquid_aux = 0;

                        baseliquid_aux = valorTransmitido - valorAdquirido;

                        if (baseliquid_aux < 0) {
                            baseliquid_aux = 0;
                        }

                        double limite = ((Double) obtenerTramo(baseliquid_aux).get(0))
                                .doubleValue();
                        double fuota = ((Double) obtenerTramo(baseliquid_aux).get(
                                1)).doubleValue();
                        double marge = ((Double) obtenerTramo(baseliquid_aux).get(2))
                                .doubleValue();

                        // Here the excess itself is rounded before the margin is applied, while
                        // path G rounds the excess tax instead.
                        double exces = baseliquid_aux - limite;
                        exces = Utilidades.roundTwoDecimals(exces);
                        double impExces = ((exces * marge) / 100);
                        double impActu = fuota + impExces;

                        double quotaAux = impActu * coeficiente;
                        baseliquid_aux = Utilidades.roundTwoDecimals(
                                baseliquid_aux);

                        // Effective percentage = quota / base x 100, rounded: a quota of 8400 on a
                        // base of 130000 gives 6.46. A zero base skips the division and leaves the
                        // percentage at 0.
                        if (baseliquid_aux != 0) {
                            marge_aux = quotaAux / baseliquid_aux;
                            marge_aux = marge_aux * 100;
                            marge_aux = Utilidades.roundTwoDecimals(marge_aux);
                        }

                        if (marge_aux < 0) {
                            marge_aux = 0;
                        }

                        // The rate is applied to baseLiquidable, not to the
                        // transmitted-minus-acquired base that chose it: 50000 x 6.46 / 100 =
                        // 3230.
                        gananciaPatrimonial = (baseLiquidable * marge_aux) / 100;
                        valorTransmitido = Utilidades.roundTwoDecimals(
                                valorTransmitido);
                        valorAdquirido = Utilidades.roundTwoDecimals(valorAdquirido);
                        gananciaPatrimonial = Utilidades.roundTwoDecimals(
                                gananciaPatrimonial);

                        // Cells 239-241 and the detail cells 326-327; cell 241 later selects the
                        // bonus source and, with 326, the compensation base.
                        data650.put(new Integer(Model6502.casilla239),
                                Utilidades.formatTwoDecimals(valorTransmitido));
                        data650.put(new Integer(Model6502.casilla240),
                                Utilidades.formatTwoDecimals(valorAdquirido));
                        data650.put(new Integer(Model6502.casilla241),
                                Utilidades.formatTwoDecimals(gananciaPatrimonial));

                        data650.put(new Integer(Model6502.casilla326),
                                Utilidades.formatTwoDecimals(baseliquid_aux));
                        data650.put(new Integer(Model6502.casilla327),
                                Utilidades.formatTwoDecimals(marge_aux));
                    } else {
                        if (data650.get(new Integer(Model6502.casilla63))
                                .equals("V")) {
                            //iniciar a las 9991-001 parte B
                            data650.put(new Integer(9991001), "B");

                            // Path B, donations without key-N goods: cell 224 is read again, and
                            // the bracket is chosen on the earlier amount plus the current base,
                            // so the rate reflects the accumulated total. An earlier 80000 plus a
                            // current 50000 gives 130000; a quota of 8400 there is 6.46 percent.
                            if (data650.get(
                                    new Integer(Model6502.casilla224)) != null) {
                                importeAnterior = Double.parseDouble(
                                        data650.get(
                                                new Integer(Model6502.casilla224))
                                                .toString());
                            }

                            double baseliquid_aux = 0;
                            baseliquid_aux = importeAnterior + baseLiquidable;

                            if (baseliquid_aux < 0) {
                                baseliquid_aux = 0;
                            }

                            double limite = ((Double)
                                    obtenerTramo(baseliquid_aux).get(0)).doubleValue();
                            double fuota = ((Double)
                                    obtenerTramo(baseliquid_aux).get(1)).doubleValue();
                            double marge = ((Double)
                                    obtenerTramo(baseliquid_aux).get(2)).doubleValue();

                            double exces = baseliquid_aux - limite;
                            double impExces = ((exces * marge) / 100);
                            double impActu = fuota + impExces;
                            double quotaAux = impActu * coeficiente;
                            baseliquid_aux = Utilidades.roundTwoDecimals(
                                    baseliquid_aux);

                            if (baseliquid_aux != 0) {
                                marge_aux = quotaAux / baseliquid_aux;
                                marge_aux = marge_aux * 100;
                                marge_aux = Utilidades.roundTwoDecimals(marge_aux);
                            }

                            if (marge_aux < 0) {
                                marge_aux = 0;
                            }

                            // Only the current base is taxed at the accumulated rate: 6.46 percent
                            // of 50000 is 3230, written to cell 242 with its base and percentage
                            // in 328 and 329.
                            gananciaB = (baseLiquidable * marge_aux) / 100;
                            gananciaB = Utilidades.roundTwoDecimals(gananciaB);

                            data650.put(new Integer(Model6502.casilla242),
                                    Utilidades.formatTwoDecimals(gananciaB));
                            data650.put(new Integer(Model6502.casilla328),
                                    Utilidades.formatTwoDecimals(baseliquid_aux));
                            data650.put(new Integer(Model6502.casilla329),
                                    Utilidades.formatTwoDecimals(marge_aux));
                        }
                    }
                } else {
                    //Calcularemos D.
                    //iniciar a las 9991-001 parte D
                    data650.put(new Integer(9991001), "D");

                    // Path D, both key-N goods and donations: transmitted minus acquired value
                    // plus the sum of all donations, floored at 0. Cell 63 is V whenever this
                    // branch runs, so the donations are always added here.
                    double baseliquid_aux = 0;
                    baseliquid_aux = calcularValorTransmitido() - calcularValorAdquirido();

                    if (data650.get(
                            new Integer(Model6502.casilla63)).equals("V")) {
                        //Sumar donaciones.
                        double impDonaciones = sumarDonaciones();
                        baseliquid_aux = baseliquid_aux + impDonaciones;
                    }

                    if (baseliquid_aux < 0) {
                        baseliquid_aux = 0;
                    }

                    double limite = ((Double)
                            obtenerTramo(baseliquid_aux).get(0)).doubleValue();
                    double fuota = ((Double) obtenerTramo(baseliquid_aux).get(1))
                            .doubleValue();
                    double marge = ((Double) obtenerTramo(baseliquid_aux).get(2))
                            .doubleValue();

                    double exces = baseliquid_aux - limite;
                    double impExces = ((exces * marge) / 100);
                    double impActu = fuota + impExces;
                    double quotaAux = impActu * coeficiente;
                    baseliquid_aux = Utilidades.roundTwoDecimals(baseliquid_aux);

                    // Unlike paths A and B, the negative clamp sits inside the non-zero test and
                    // before rounding; a zero base still leaves the percentage at 0.
                    if (baseliquid_aux != 0) {
                        marge_aux = quotaAux / baseliquid_aux;
                        marge_aux = marge_aux * 100;

                        if (marge_aux < 0) {
                            marge_aux = 0;
                        }

                        marge_aux = Utilidades.roundTwoDecimals(marge_aux);
                    }

                    // gananciaD goes to cell 244, which the bonus and calcularCompensacion check
                    // first when choosing their source.
                    gananciaD = (baseLiquidable * marge_aux) / 100;
                    gananciaD = Utilidades.roundTwoDecimals(gananciaD);

                    data650.put(new Integer(Model6502.casilla244),
                            Utilidades.formatTwoDecimals(gananciaD));
                    data650.put(new Integer(Model6502.casilla330),
                            Utilidades.formatTwoDecimals(baseliquid_aux));
                    data650.put(new Integer(Model6502.casilla331),
                            Utilidades.formatTwoDecimals(marge_aux));
                }

                // Paths A, B and D clear the flag, which sends compensation and the quota base to
                // the results in cells 244, 241 and 242.
                esCasoSeguro = false;
            }
        }

        //Calculo compensacion si fuese necesario.
        if (tramo != 1) {
            // Compensation runs for every wealth group except group 1, including group 0 when no
            // group matched the amount.
            calcularCompensacion();
        }

        //Bonificaciones.
        if (data650.get(new Integer(9991034)) != null) {
            // With flag 9991034 V, category 1 gets a 99 percent bonus on whichever path result
            // exists, checked in the order 238, 244, 241, 242: a gananciaD of 3230 gives 3197.70.
            // Cell 238 was cleared at the start, so its presence shows that path G ran in this
            // call.
            if ((data650.get(new Integer(9991034)).equals("V"))
                    && (categoria == 1)) {
                if (data650.get(new Integer(Model6502.casilla238)) != null) {
                    bonificacion = valorTransmision * 0.99;
                } else {
                    if (data650.get(new Integer(Model6502.casilla244)) != null) {
                        bonificacion = gananciaD * 0.99;
                    } else {
                        if (data650.get(new Integer(Model6502.casilla241)) != null) {
                            bonificacion = gananciaPatrimonial * 0.99;
                        } else {
                            if (data650.get(new Integer(Model6502.casilla242)) != null) {
                                bonificacion = gananciaB * 0.99;
                            }
                        }
                    }
                }
            }
        }

        //Mostrar por pantalla la bonificación.
        if (bonificacion > 0) {
            // Cell 270 is written before the field is rounded; the rounded field is what is
            // subtracted below.
            data650.put(new Integer(Model6502.casilla270),
                    Utilidades.formatTwoDecimals(bonificacion));
            bonificacion = Utilidades.roundTwoDecimals(bonificacion);
        }

        //Calculo Cuota Tributaria Cuota Base
        //Si no es caso seguro.
        if (esCasoSeguro == false) {
            // A non-zero compensated amount from calcularCompensacion takes precedence; otherwise
            // the first non-zero of gananciaD, gananciaPatrimonial and gananciaB is used. If all
            // are zero, cuotaBase keeps its previous value, 0 on a new instance.
            if (valorNetoTransmision != 0) {
                cuotaBase = valorNetoTransmision - bonificacion;
            } else {
                if (gananciaD != 0) {
                    cuotaBase = gananciaD - bonificacion;
                } else {
                    if (gananciaPatrimonial != 0) {
                        cuotaBase = gananciaPatrimonial - bonificacion;
                    } else {
                        if (gananciaB != 0) {
                            cuotaBase = gananciaB - bonificacion;
                        }
                    }
                }
            }
        } else {
            // After path G the fallback is valorTransmision from cell 238's computation.
            if (valorNetoTransmision != 0) {
                cuotaBase = valorNetoTransmision - bonificacion;
            } else {
                cuotaBase = valorTransmision - bonificacion;
            }
        }

        cuotaBase = Utilidades.roundTwoDecimals(cuotaBase);

        // A bonus larger than the amount would make the quota negative; the floor keeps cuotaBase
        // at 0.
        if (cuotaBase < 0) {
            cuotaBase = 0;
        }

        Calendar calReduc = (Calendar) Utilidades.parseCalendar(
                (String) periodo);
        // The old quota reduction applies only when flag 9991033 is V, the period date is before
        // the fixed cut-off parsed here, and the category is 1 or 2.
        Calendar calFec = (Calendar) Utilidades.parseCalendar("01/01/2016");

        if ((data650.get(new Integer(9991033)) != null)
                && (data650.get(new Integer(9991033)).equals("V"))
                && calReduc.before(calFec)) {
            if ((categoria == 1) || (categoria == 2)) {
                // Reduction = quota base minus 1 percent of the acquisitions base, floored at 0:
                // cuotaBase 3000 and baseAdquisiciones 200000 give 3000 - 2000 = 1000.
                reduccionCuotaAntigua = cuotaBase - (baseAdquisiciones * 0.01);

                if (reduccionCuotaAntigua < 0) {
                    reduccionCuotaAntigua = 0;
                }
            }
        }

        // Liquid quota = quota base minus the base reduction from cell 247 and the old reduction,
        // rounded and floored at 0: 3000 - 500 - 1000 = 1500.
        cuotaLiquida = cuotaBase - reduccionBase - reduccionCuotaAntigua;
        cuotaLiquida = Utilidades.roundTwoDecimals(cuotaLiquida);

        if (cuotaLiquida < 0) {
            cuotaLiquida = 0;
        }

        //Calcular base imponible parcial cuota liquida.
        baseImponibleParcial = cuotaLiquida - reduccionAplicada;

        // The partial amount is the liquid quota minus the applied reduction from cell 248,
        // floored at 0.
        if (baseImponibleParcial < 0) {
            baseImponibleParcial = 0;
        }

        // The final amount adds the earlier deduction (275) and the extra reduction (251) without
        // further rounding: a partial 1200 with 100 and 50 gives 1350, written to cell 252.
        baseImponibleFinal = baseImponibleParcial + deduccionAnterior
                + reduccionAdicional;

        data650.put(new Integer(Model6502.casilla252),
                Utilidades.formatTwoDecimals(baseImponibleFinal));

        //Cuota Base.
        data650.put(new Integer(Model6502.casilla271),
                Utilidades.formatTwoDecimals(cuotaBase));

        //Reduccion cuota tributaria antigua.
        if (reduccionCuotaAntigua > 0) {
            // Cell 272 appears only for a positive reduction; otherwise any value left in it is
            // removed.
            data650.put(new Integer(Model6502.casilla272),
                    Utilidades.formatTwoDecimals(reduccionCuotaAntigua));
        } else {
            if (data650.get(new Integer(Model6502.casilla272)) != null) {
                data650.remove(new Integer(Model6502.casilla272));
            }
        }

        //Mostrar por pantalla base imponible parcial.
        data650.put(new Integer(Model6502.casilla280),
                Utilidades.formatTwoDecimals(baseImponibleParcial));

        //Cuota liquida.
        data650.put(new Integer(Model6502.casilla290),
                Utilidades.formatTwoDecimals(cuotaLiquida));

        // Returns the table obtained from decl650.getData(), now holding every cell written during
        // this call.
        return data650;
    }

    /**
     * Comprobamos si el bien tiene un bien identico de tipo N.
     * @param bien Objeto a comparar.
     * @param bienes Listado de bienes.
     * @return true si existe un bien identico de tipo N
     */
    private static boolean contieneBienN(DadesBe650 bien, Vector bienes) {
        // Linear scan for an entry of type N whose description and value equal, by equals, those
        // of bien; calcularBaseBienes uses it to skip goods that also appear as a type-N entry.
        for (int i = 0; i < bienes.size(); i++) {
            DadesBe650 bien2 = (DadesBe650) bienes.get(i);

            if ((bien2.getTipo().equals("N"))
                    && (bien2.getDescripcion().equals(bien.getDescripcion()))
                    && (bien2.getValor().equals(bien.getValor()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Calculamos la base de adquisiciones.
     */
    private void calcularBaseAdquisiciones() {
        // Splits each good's value, net of its own exemptions, into five buckets by acquisition
        // key: P and non-temporal U only when getCodiBienLegado is 0, temporal U regardless of it,
        // H and N always. Goods with another key, or a P or U key with a non-zero legado code, are
        // left out.
        double herencia_partageH = 0;
        double adquisicionesP = 0;
        double temporalesU = 0;
        double noTemporalesU = 0;
        double normalesN = 0;

        if (bienes650 != null) {
            for (int i = 0; i < bienes650.size(); i++) {
                double valorExenciones = 0;
                Vector exenciones = null;
                exenciones = ((DadesBe650) bienes650.get(i)).getListaExenciones();

                if (exenciones != null) {
                    for (int j = 0; j < exenciones.size(); j++) {
                        // Exemptions are summed per good and subtracted from that good's value
                        // only.
                        valorExenciones = valorExenciones
                                + Double.parseDouble(((DadesExencioQ) exenciones.get(
                                j)).getValor());
                    }
                }

                // getValorCalculado must parse as a number; a good that fits no bucket still
                // parses its value and exemptions but adds nothing.
                double importeAux = (Double.parseDouble(
                        ((DadesBe650) bienes650.get(i)).getValorCalculado()));

                if ((((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals(
                        "P")) && (((DadesBe650) bienes650.get(i)).getCodiBienLegado() == 0)) {
                    adquisicionesP += importeAux - valorExenciones;
                } else if ((((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals("U"))
                        && (((DadesBe650) bienes650.get(i)).isTemporal() == true)) {
                    temporalesU += importeAux - valorExenciones;
                } else if ((((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals("U")) &&
                        (((DadesBe650) bienes650.get(i)).isTemporal() == false)
                        && (((DadesBe650) bienes650.get(i)).getCodiBienLegado() == 0)) {
                    noTemporalesU += importeAux - valorExenciones;
                } else if (((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals("H")) {
                    herencia_partageH += importeAux - valorExenciones;
                } else if (((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals("N")) {
                    normalesN += importeAux - valorExenciones;
                }
            }
        }

        // Deductions subtract from the bucket of their key without any legado test; deducciones650
        // must be non-null here. A P deduction of 10000 against P goods worth 150000 leaves
        // 140000.
        for (int i = 0; i < deducciones650.size(); i++) {
            double importeAux = Double.parseDouble(
                    ((DadesDeduccio650) deducciones650.get(i)).getValorCalculado());

            if (((DadesDeduccio650) deducciones650.get(i)).getClauAdquisicio().equals(
                    "P")) {
                adquisicionesP -= importeAux;
            } else if (((DadesDeduccio650) deducciones650.get(i)).getClauAdquisicio().equals(
                    "U")
                    && (((DadesDeduccio650) deducciones650.get(i)).isTemporal() == true)) {
                temporalesU -= importeAux;
            } else if (((DadesDeduccio650) deducciones650.get(i)).getClauAdquisicio().equals(
                    "U")
                    && (((DadesDeduccio650) deducciones650.get(i)).isTemporal() == false)) {
                noTemporalesU -= importeAux;
            } else if (((DadesDeduccio650) deducciones650.get(i)).getClauAdquisicio().equals(
                    "H")) {
                herencia_partageH -= importeAux;
            } else if (((DadesDeduccio650) deducciones650.get(i)).getClauAdquisicio().equals(
                    "N")) {
                normalesN -= importeAux;
            }
        }

        //Obtener el total de adquisiciones.
        baseAdquisiciones = adquisicionesP + temporalesU + noTemporalesU
                + herencia_partageH + normalesN;
        // Only the total is rounded; the bucket cells 315-319 are formatted from the raw sums, and
        // the total goes to cell 225.
        baseAdquisiciones = Utilidades.roundTwoDecimals(baseAdquisiciones);

        data650.put(new Integer(Model6502.casilla315), Utilidades.formatTwoDecimals(adquisicionesP));
        data650.put(new Integer(Model6502.casilla316), Utilidades.formatTwoDecimals(temporalesU));
        data650.put(new Integer(Model6502.casilla317), Utilidades.formatTwoDecimals(noTemporalesU));
        data650.put(new Integer(Model6502.casilla318), Utilidades.formatTwoDecimals(herencia_partageH));
        data650.put(new Integer(Model6502.casilla319), Utilidades.formatTwoDecimals(normalesN));

        data650.put(new Integer(Model6502.casilla225), Utilidades.formatTwoDecimals(baseAdquisiciones));
    }

    /**
     * Funci\u00f3n de c\u00e1lculo de la reducci\u00f3n por seguros en el modelo 650.
     */
    private void calcularReduccionSeguros() {
        // Builds the insurance reduction from the type-G insurance goods, split by whether the 660
        // contract date falls before a fixed cut-off date. Each good is matched to its 660 entry
        // by id through buscarBien.
        SimpleDateFormat formatter3 = new SimpleDateFormat("dd/MM/yyyy");

        double kCalc = 0;
        double impSeg = 0;

        int noLimit = 0;
        int antLimit = 0;

        int limit = 0;
        double totalLeg = 0;
        double totalAntLimit = 0;
        double totalLimit = 0;

        double imp = 0;

        try {
            // The cut-off and every contract date use the dd/MM/yyyy pattern; an unparsable
            // contract date throws ParseException and ends the method through the catch.
            Date fechinicio = formatter3.parse(new String("19/01/1987"));

            for (int i = 0; i < bienes650.size(); i++) {
                DadesBe650 bien = (DadesBe650) bienes650.get(i);
                imp = Double.parseDouble(bien.getValorCalculado());

                if ("G".equals(bien.getTipo()) && bien.isSeguro()) {
                    // A missing 660 entry leaves beStub null, and the NullPointerException that
                    // follows is caught below, leaving reduccionSeguros and cell 230 unchanged.
                    DadesBe beStub = (DadesBe) buscarBien(bien.getId());

                    // Every policy without the no-limit mark counts toward totalLimit, whatever
                    // its contract date.
                    if (!beStub.isSinLimite()) {
                        totalLimit += imp;
                    }

                    Date fecha = formatter3.parse(beStub.getFechaContrato());

                    if (fecha.before(fechinicio)) {
                        antLimit = 1;

                        // Pre-cut-off contracts in categories 1-2: the first 3005.06 counts in
                        // full and the rest at 90 percent, added to the running total; 5005.06
                        // gives 3005.06 + 0.9 x 2000 = 4805.06.
                        if ((categoria == 1) || (categoria == 2)) {
                            kCalc = 0.9;

                            double maxim = 3005.06;

                            if (imp > maxim) {
                                impSeg = totalAntLimit + maxim + (0.9 * (imp - maxim));
                            } else {
                                impSeg = totalAntLimit + imp;
                            }
                        } else {
                            // Other categories take a share by situation: 8 gives 50 percent, 9-11
                            // give 25 and 12 gives 10. A situation with none of these codes, such
                            // as 13, leaves kCalc at 0 and adds nothing.
                            if (situacion == 8) {
                                kCalc = 0.50;
                            } else if ((situacion == 9) || (situacion == 10) ||
                                    (situacion == 11)) {
                                kCalc = 0.25;
                            } else if (situacion == 12) {
                                kCalc = 0.10;
                            }

                            impSeg = totalAntLimit + (kCalc * imp);
                        }

                        totalAntLimit = impSeg;
                    } else {
                        // Later contracts only mark that such policies exist; those marked without
                        // limit also add their full value to totalLeg.
                        limit = 1;

                        if (((categoria == 1) || (categoria == 2)) &&
                                beStub.isSinLimite()) {
                            noLimit = 1;
                        } else if (beStub.isSinLimite()) {
                            noLimit = 1;
                        }

                        if (beStub.isSinLimite()) {
                            totalLeg += imp;
                        }
                    }
                }
            }

            //Si no se cumple ningun caso se mantiene el valor anterior.
            double totReducSeg = reduccionSeguros;

            // With any no-limit policy, categories 1-2 get totalLimit capped at 12000 plus
            // totalLeg, others totalLeg alone. Otherwise, with pre-cut-off policies, categories
            // 1-2 whose pre-cut-off total is under 12000 get totalLimit capped at 12000, and the
            // rest get the pre-cut-off total. With only later limited policies, categories 1-2 get
            // totalLimit capped at 12000 and others 0. Two later policies of 8000 and 7000 in
            // category 1 give 12000.
            if (noLimit != 0) {
                if ((categoria == 1) || (categoria == 2)) {
                    if (totalLimit > 12000) {
                        totReducSeg = 12000;
                        totReducSeg += totalLeg;
                    } else {
                        totReducSeg = totalLimit + totalLeg;
                    }
                } else {
                    totReducSeg = totalLeg;
                }
            } else if (antLimit != 0) {
                if (!(totalAntLimit >= 12000)
                        && ((categoria == 1) || (categoria == 2))) {
                    if (totalLimit < 12000) {
                        totReducSeg = totalLimit;
                    } else if ((categoria == 1) || (categoria == 2)) {
                        totReducSeg = 12000;
                    } else {
                        totReducSeg = 0;
                    }
                } else {
                    totReducSeg = totalAntLimit;
                }
            } else if ((antLimit == 0) && (limit != 0)) {
                if ((categoria == 1) || (categoria == 2)) {
                    if (totalLimit < 12000) {
                        totReducSeg = totalLimit;
                    } else {
                        totReducSeg = 12000;
                    }
                } else {
                    totReducSeg = 0;
                }
            }

            reduccionSeguros = totReducSeg;

            if (reduccionSeguros != 0) {
                reduccionSeguros = Utilidades.roundTwoDecimals(reduccionSeguros);
            }

            // Cell 230 is written even when the reduction is 0; any exception above skips it.
            data650.put(new Integer(Model6502.casilla230),
                    Utilidades.formatTwoDecimals(reduccionSeguros));
        } catch (Exception e) {
            //Si hay algun error en los datos no se informa la casilla 230.
            return;
        }
    }

    /**
     * Funci\u00f3n para obtener la cuota y el marge en funci\u00f3n del tramo al que
     * pertenece el valor transmitido.
     *
     * @param valor Valor a calcular.
     * @return Vector v
     */
    private Vector obtenerTramo(double valor) {
        // Walks the brackets in list order and stops at the first whose getBaseHast exceeds valor,
        // returning the limit, fee and margin of the row before it as Doubles at indexes 0, 1 and
        // 2. With rows limited at 0 and 8000 and valor 10000, neither stops the loop, so the 8000
        // row is returned. If the first row already exceeds valor, or the list is empty, all three
        // are 0.
        double limite = 0;
        double fuota = 0;
        double marge = 0;

        int enc = 0;
        Vector resultado = new Vector();

        for (int i = 0; enc == 0 && i < tramosTransmision.size(); i++) {
            // A valor of exactly 0 returns the first row's values without any comparison.
            if (valor == 0) {
                limite = ((TaxParameters) tramosTransmision.get(i)).getBaseHast();
                fuota = ((TaxParameters) tramosTransmision.get(i)).getFee();
                marge = ((TaxParameters) tramosTransmision.get(i)).getMargin();

                enc = 1;
            } else if (valor < ((TaxParameters) tramosTransmision.get(i)).getBaseHast()) {
                enc = 1;
            }

            if (enc == 0) {
                limite = ((TaxParameters) tramosTransmision.get(i)).getBaseHast();
                fuota = ((TaxParameters) tramosTransmision.get(i)).getFee();
                marge = ((TaxParameters) tramosTransmision.get(i)).getMargin();
            }
        }

        resultado.add(0, new Double(limite));
        resultado.add(1, new Double(fuota));
        resultado.add(2, new Double(marge));

        return resultado;
    }

    /**
     * Calcula el valor del coeficiente del modelo 660.
     */
    private void calcularCoeficientes() {
        // Keeps only coefficients in force at the 660 period date, then takes the first whose
        // family group equals categoria and wealth group equals tramo. Each non-matching record
        // scanned before it overwrites coeficienteOtro, which ends as the last such record, or the
        // last of all when nothing matches; calcularCompensacion uses it. Without a match
        // coeficiente keeps its previous value, 0 on a new instance.
        DataManager dm = DataManager.getInstance();
        Vector coeficientes = filtrarPorFecha(dm.getCoeficientesPatrimonio(),
                data660.get(new Integer(Model6502.casilla2)).toString());
        boolean encontrado = false;

        for (int i = 0; encontrado == false && i < coeficientes.size(); i++) {
            if ((((CoeficientePatrimonio) coeficientes.get(i)).getGrupoFamiliar() == categoria)
                    && (((CoeficientePatrimonio) coeficientes.get(i)).getGrupoPatrimonio()
                    == tramo)) {
                coeficiente = ((CoeficientePatrimonio) coeficientes.get(i)).getCoeficiente();
                encontrado = true;
            } else {
                coeficienteOtro = ((CoeficientePatrimonio) coeficientes.get(i)).getCoeficiente();
            }
        }
    }

    /**
     * Calcula la base de los bienes.
     */
    private void calcularBaseBienes() {
        // Only these two sums are reset; valorSeguros and exencionesTotales come from
        // calcularSeguros and calcularExenciones, which calcular runs before this method.
        valorBienesNeto = 0;
        valorBienesTipusN = 0;

        boolean encontrado = false;

        // Finds the 660 declarant with the same cell 5 as this 650 return and switches bienes650
        // to that declarant's goods, which every later helper then uses; with no match the current
        // list stays. Cell 5 must be set on every declarant examined and on this return.
        for (int i = 0; encontrado == false && i < declaracion660.getDeclarantes().size(); i++) {
            Model650 m650 = (Model650) declaracion660.getDeclarantes().get(i);
            String dataCasilla1 = m650.getData().get(new Integer(Model6502.casilla5)).toString();

            if (dataCasilla1.equals(declaracion650.getData().get(
                    new Integer(Model6502.casilla5)).toString())) {
                encontrado = true;
                bienes650 = m650.getBienes();
            }
        }

        if (bienes650 != null) {
            for (int i = 0; i < bienes650.size(); i++) {
                DadesBe650 bien = (DadesBe650) bienes650.get(i);

                double valor = Double.parseDouble(((DadesBe650) bienes650.get(i)).getValorCalculado());

                // Counts goods that are not type N, not type-G insurance, have legado code 0 and
                // have no identical type-N entry found by contieneBienN.
                if (!bien.getTipo().equals("N")
                        && !(bien.getTipo().equals("G") && bien.isSeguro())
                        && (bien.getCodiBienLegado() == 0)) {
                    if (!contieneBienN(bien, bienes650)) {
                        valorBienesNeto += valor;
                    }
                }
            }
        }

        // Every deduction is subtracted regardless of key; a negative result is floored at 0 after
        // rounding.
        if (deducciones650 != null) {
            for (int i = 0; i < deducciones650.size(); i++) {
                double valor = Double.parseDouble(
                        ((DadesDeduccio650) deducciones650.get(i)).getValorCalculado());
                valorBienesNeto -= valor;
            }
        }

        valorBienesNeto = Utilidades.roundTwoDecimals(valorBienesNeto);

        if (valorBienesNeto < 0) {
            valorBienesNeto = 0;
        }

        // Adds the type-N entries of the 660 goods whose NIF equals this return's cell 5; getNif
        // must be non-null on each such entry.
        if (bienes660 != null) {
            for (int i = 0; i < bienes660.size(); i++) {
                if (bienes660.get(i) instanceof DadesBeTipusN) {
                    if (((DadesBeTipusN) bienes660.get(i)).getNif().equals(nif)) {
                        double valor = Double.parseDouble(((DadesBeTipusN) bienes660.get(i)).getValor());
                        valorBienesTipusN += valor;
                    }
                }
            }
        }

        valorBienesTipusN = Utilidades.roundTwoDecimals(valorBienesTipusN);
        // baseTotal = net goods + type-N + insurance - exemptions, floored at 0: 100000 + 20000 +
        // 5000 - 15000 = 110000.
        baseTotal = valorBienesNeto + valorBienesTipusN + valorSeguros
                - exencionesTotales;
        baseTotal = Utilidades.roundTwoDecimals(baseTotal);

        if (baseTotal < 0) {
            baseTotal = 0;
        }

        data650.put(new Integer(Model6502.casilla219), Utilidades.formatTwoDecimals(valorBienesNeto));
        data650.put(new Integer(Model6502.casilla220), Utilidades.formatTwoDecimals(valorBienesTipusN));
        data650.put(new Integer(Model6502.casilla223), Utilidades.formatTwoDecimals(baseTotal));
    }

    /**
     * Funci\u00f3n para el calculo de la compensaci\u00f3n.
     */
    private void calcularCompensacion() {
        // Works out how much of the path result exceeds the room left above the lower limit of the
        // wealth group, using coeficienteOtro in place of coeficiente.
        double limiteInferior = 0;
        double ganAg = 0;
        double importe_compensable = 0;
        double porcentajeAux = 0;
        double baseAux = 0;
        double limiteNeto = 0;
        double baseNeta = 0;
        boolean enc = false;

        int idx = 0;

        DataManager dm = DataManager.getInstance();
        Vector gruposAux = dm.getGruposPatrimonio();

        // After path G the gain is cell 238 and the compensable amount is valorActualizado times
        // coeficienteOtro.
        if (esCasoSeguro == true) {
            if (data650.get(new Integer(Model6502.casilla238)) != null) {
                ganAg = Double.parseDouble(data650.get(new Integer(Model6502.casilla238))
                        .toString());
                importe_compensable = (valorActualizado = valorActualizado)
                        * coeficienteOtro;
            }
        } else {
            // Other paths take the gain and its base from cells 244 and 330, 241 and 326, or 242
            // and 328, in that order; with none present both stay 0.
            if (data650.get(new Integer(Model6502.casilla244)) != null) {
                ganAg = Double.parseDouble(data650.get(new Integer(Model6502.casilla244))
                        .toString());
                baseAux = Double.parseDouble(data650.get(new Integer(Model6502.casilla330))
                        .toString());
            } else if (data650.get(new Integer(Model6502.casilla241)) != null) {
                ganAg = Double.parseDouble(data650.get(new Integer(Model6502.casilla241))
                        .toString());
                baseAux = Double.parseDouble(data650.get(new Integer(Model6502.casilla326))
                        .toString());
            } else if (data650.get(new Integer(Model6502.casilla242)) != null) {
                ganAg = Double.parseDouble(data650.get(new Integer(Model6502.casilla242))
                        .toString());
                baseAux = Double.parseDouble(data650.get(new Integer(Model6502.casilla328))
                        .toString());
            }

            // Recomputes the quota on that base with coeficienteOtro and turns it into an
            // effective percentage applied to baseLiquidable, as the paths in calcular do.
            double limiteAux = ((Double) obtenerTramo(baseAux).get(0)).doubleValue();
            double fuotaAux = ((Double)
                    obtenerTramo(baseAux).get(1)).doubleValue();
            double margeAux = ((Double)
                    obtenerTramo(baseAux).get(2)).doubleValue();

            double excesAux = baseAux - limiteAux;
            excesAux = Utilidades.roundTwoDecimals(excesAux);
            double impExcesAux = ((excesAux * margeAux) / 100);
            double impActuAux = fuotaAux + impExcesAux;
            double impActuPorQuienCorrespondaAux = impActuAux * coeficienteOtro;
            baseAux = Utilidades.roundTwoDecimals(baseAux);

            if (baseAux != 0) {
                porcentajeAux = impActuPorQuienCorrespondaAux / baseAux;
                porcentajeAux = porcentajeAux * 100;
                porcentajeAux = Utilidades.roundTwoDecimals(porcentajeAux);
            }

            if (porcentajeAux < 0) {
                porcentajeAux = 0;
            }

            importe_compensable = (baseLiquidable * porcentajeAux) / 100;
        }

        //Calculo base neta.
        baseNeta = ganAg - importe_compensable;

        //Calcular limite neto.
        while ((enc == false) && (idx < gruposAux.size())) {
            // Lower limit: 0 for tramo 0; otherwise the getImporteHasta of the group listed just
            // before the one whose tramo matches, or 0 when that is the first. If none matches,
            // the last group's upper bound remains.
            if (tramo == 0) {
                limiteInferior = 0;
                enc = true;
            } else {
                if (tramo == ((GrupoPatrimonio) gruposAux.get(idx)).getTramo()) {
                    enc = true;
                } else {
                    limiteInferior = ((GrupoPatrimonio)
                            gruposAux.get(idx)).getImporteHasta();
                }
            }

            idx++;
        }

        // Room = importe minus the lower limit. With a gain of 10000 and a compensable 7000, the
        // net base is 3000; importe 501000 over a limit of 500000 leaves 1000, so 2000 is
        // compensated and the net value is 8000. With importe 520000 the room is 20000 and nothing
        // is compensated.
        limiteNeto = importe - limiteInferior;

        //Comprobar si hay compensacion.
        //Verificar si (baseNeta-limiteNeto>0)
        if (baseNeta - limiteNeto > 0) {
            // Cell 245 is written only when compensation applies.
            importeCompensado = baseNeta - limiteNeto;
            importeCompensado = Utilidades.roundTwoDecimals(importeCompensado);
            data650.put(new Integer(Model6502.casilla245),
                    Utilidades.formatTwoDecimals(importeCompensado));
        }

        // When no compensation applies, importeCompensado keeps its previous value, 0 on a new
        // instance; a non-zero valorNetoTransmision then replaces the path result as the quota
        // base in calcular.
        valorNetoTransmision = ganAg - importeCompensado;

        if (valorNetoTransmision < 0) {
            valorNetoTransmision = 0;
        }

        valorNetoTransmision = Utilidades.roundTwoDecimals(valorNetoTransmision);

        data650.put(new Integer(Model6502.casilla332),
                Utilidades.formatTwoDecimals(ganAg));
        data650.put(new Integer(Model6502.casilla333),
                Utilidades.formatTwoDecimals(importe_compensable));
        data650.put(new Integer(Model6502.casilla334),
                Utilidades.formatTwoDecimals(baseNeta));
        data650.put(new Integer(Model6502.casilla335),
                Utilidades.formatTwoDecimals(limiteNeto));
        data650.put(new Integer(Model6502.casilla246),
                Utilidades.formatTwoDecimals(valorNetoTransmision));
    }

    /**
     * Calculamos si tenemos algun bien tipo N en la declaracion.
     */
    private void calcularAdquisicionesN() {
        // Stops at the first good with acquisition key N; the V/F flag in cell 62 and
        // tieneAdquisicionN stay in step and together pick the quota path. bienes650 must be
        // non-null.
        tieneAdquisicionN = false;
        flagBienesN = "F";

        for (int i = 0; i < bienes650.size() && !tieneAdquisicionN; i++) {
            //Comprobamos si el bien es de tpo N.
            if (((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals(
                    "N")) {
                tieneAdquisicionN = true;
                flagBienesN = "V";
            }
        }

        data650.put(new Integer(Model6502.casilla62), flagBienesN);
    }

    /**
     * Realiza el calculo de las reducciones de los bienes.
     */
    private void calcularReducciones() {
        // Accumulates per-code reductions over every good's reduction list, each on the good's
        // value minus its exemptions and scaled by the coefficient from Utilidades.getCoefficient
        // for the 660 return. Sums add onto the current field values, 0 on a new instance; only
        // reduccionCodi8 is reset here.
        Vector reducciones = new Vector();
        double coeficienteReduc = 0;
        double porcRed = 0;
        double limiteCodi5 = 0;
        double limiteCodi9 = 0;

        coeficienteReduc = Utilidades.getCoefficient(declaracion660);
        System.out.println("Bienes size" + bienes650.size());

        if (bienes650 != null) {
            reduccionCodi8 = 0;

            for (int i = 0; i < bienes650.size(); i++) {
                // ent limits code 8 to the first code-8 entry of each good; later code-8 entries
                // of the same good are ignored.
                boolean ent = true;
                reducciones = new Vector();
                double valorExenciones = 0;
                System.out.println("Descripci\u00f3n bien" + ((DadesBe650) bienes650.get(i)).getDescripcion());
                reducciones = ((DadesBe650) bienes650.get(i)).getLlistaReduccions();
                System.out.println("Lista reducciones size:" + reducciones.size());

                Vector exenciones = ((DadesBe650) bienes650.get(i)).getListaExenciones();

                for (int j = 0; j < exenciones.size(); j++) {
                    valorExenciones += Double.parseDouble(((DadesExencioQ) exenciones.get(j))
                            .getValor());
                }

                double baseAux = 0;

                for (int j = 0; j < reducciones.size(); j++) {
                    DadesReduccio red = (DadesReduccio) reducciones.get(j);
                    double importeAux = (Double.parseDouble(
                            ((DadesBe650) bienes650.get(i)).getValorCalculado()));
                    // baseAux is recomputed for every reduction from the good's calculated value
                    // minus its exemptions.
                    baseAux = importeAux - valorExenciones;

                    if ((red.getCodi() != 1) && (red.getCodi() != 8)) {
                        // The percentage comes from the manual value divided by 100, then the rate
                        // table, then getItemValue. porcRed is reused if none of these applies.
                        if (red.isManualPorcen()) {
                            porcRed = Double.parseDouble(((DadesReduccio)
                                    reducciones.get(j)).getPorcentaje()) / 100;
                        } else {
                            if (Utilidades.getRateByCode(red.getCodi()) != 0) {
                                porcRed = Utilidades.getRateByCode(red.getCodi());
                            } else {
                                porcRed = Utilidades.getItemValue(
                                        red.getTipus(), red.getCodi());
                            }
                        }
                    }

                    // Code 1 adds its stated value unchanged; codes 2-7 and 9 add base x
                    // percentage x coefficient, for example 200000 x 0.95 x 0.5 = 95000.
                    if (red.getCodi() == 1) {
                        reduccionFija = reduccionFija
                                + Double.parseDouble(red.getValor());
                    } else if (red.getCodi() == 2) {
                        reduccionCodi2 = reduccionCodi2
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 3) {
                        reduccionCodi3 = reduccionCodi3
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 4) {
                        reduccionCodi4 = reduccionCodi4
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 5) {
                        // The code-5 cap is the getMax of the first annual rule with code 5,
                        // looked up whenever a code-5 reduction is met; without such a rule the
                        // cap is 0.
                        limiteCodi5 = 0;
                        boolean enc = false;
                        int cont = 0;

                        while ((enc == false) && (cont < listaReduccionesAnuales.size())) {
                            if (((ReductionRule)
                                    listaReduccionesAnuales.get(cont)).getCode() == 5) {
                                limiteCodi5 = ((ReductionRule)
                                        listaReduccionesAnuales.get(cont)).getMax();
                                enc = true;
                            }

                            cont++;
                        }

                        reduccionCodi5 = reduccionCodi5
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 6) {
                        reduccionCodi6 = reduccionCodi6
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 7) {
                        reduccionCodi7 = reduccionCodi7
                                + ((baseAux * porcRed) * coeficienteReduc);
                        System.out.println("Entra en casilla 265 1");
                    } else if (red.getCodi() == 8) {
                        if (ent == true) {
                            ent = false;
                            reduccionCodi8 += Double.parseDouble(red.getValor());
                        }
                    } else if (red.getCodi() == 9) {
                        System.out.println("Entra en casilla 266 2");
                        limiteCodi9 = 0;

                        boolean enc = false;
                        int cont = 0;

                        while ((enc == false) && (cont < listaReduccionesAnuales.size())) {
                            if (((ReductionRule)
                                    listaReduccionesAnuales.get(cont)).getCode() == 9) {
                                limiteCodi9 = ((ReductionRule)
                                        listaReduccionesAnuales.get(cont)).getMax();
                                enc = true;
                            }

                            cont++;
                        }

                        reduccionCodi9 = reduccionCodi9
                                + ((baseAux * porcRed) * coeficienteReduc);
                    }
                }
            }

            //Aplicar los limites de los codigos 5 y 9.
            if (reduccionCodi5 > limiteCodi5) {
                // The caps apply to the totals across all goods: a code-5 total of 120000 with a
                // cap of 100000 becomes 100000.
                reduccionCodi5 = limiteCodi5;
            }

            if (reduccionCodi9 > limiteCodi9) {
                reduccionCodi9 = limiteCodi9;
            }

            reduccionFija = Utilidades.roundTwoDecimals(reduccionFija);
            reduccionCodi2 = Utilidades.roundTwoDecimals(reduccionCodi2);
            reduccionCodi3 = Utilidades.roundTwoDecimals(reduccionCodi3);
            reduccionCodi4 = Utilidades.roundTwoDecimals(reduccionCodi4);
            reduccionCodi5 = Utilidades.roundTwoDecimals(reduccionCodi5);
            reduccionCodi6 = Utilidades.roundTwoDecimals(reduccionCodi6);
            reduccionCodi7 = Utilidades.roundTwoDecimals(reduccionCodi7);
            reduccionCodi9 = Utilidades.roundTwoDecimals(reduccionCodi9);
            reduccionCodi8 = Utilidades.roundTwoDecimals(reduccionCodi8);

            //Mostrar casillas en caso de ser diferentes de 0.
            if (reduccionFija != 0) {
                // Each per-code cell is written when non-zero and removed otherwise, except cell
                // 234 for code 8, which is only ever written.
                data650.put(new Integer(Model6502.casilla229),
                        Utilidades.formatTwoDecimals(reduccionFija));
            } else {
                data650.remove(new Integer(Model6502.casilla229));
            }

            if (reduccionCodi2 != 0) {
                data650.put(new Integer(Model6502.casilla231),
                        Utilidades.formatTwoDecimals(reduccionCodi2));
            } else {
                data650.remove(new Integer(Model6502.casilla231));
            }

            if (reduccionCodi3 != 0) {
                data650.put(new Integer(Model6502.casilla281),
                        Utilidades.formatTwoDecimals(reduccionCodi3));
            } else {
                data650.remove(new Integer(Model6502.casilla281));
            }

            if (reduccionCodi4 != 0) {
                data650.put(new Integer(Model6502.casilla282),
                        Utilidades.formatTwoDecimals(reduccionCodi4));
            } else {
                data650.remove(new Integer(Model6502.casilla282));
            }

            if (reduccionCodi5 != 0) {
                data650.put(new Integer(Model6502.casilla232),
                        Utilidades.formatTwoDecimals(reduccionCodi5));
            } else {
                data650.remove(new Integer(Model6502.casilla232));
            }

            if (reduccionCodi6 != 0) {
                data650.put(new Integer(Model6502.casilla233),
                        Utilidades.formatTwoDecimals(reduccionCodi6));
            } else {
                data650.remove(new Integer(Model6502.casilla233));
            }

            if (reduccionCodi7 != 0) {
                data650.put(new Integer(Model6502.casilla265),
                        Utilidades.formatTwoDecimals(reduccionCodi7));
            } else {
                data650.remove(new Integer(Model6502.casilla265));
            }

            if (reduccionCodi9 != 0) {
                data650.put(new Integer(Model6502.casilla266),
                        Utilidades.formatTwoDecimals(reduccionCodi9));
            } else {
                data650.remove(new Integer(Model6502.casilla266));
            }

            if (reduccionCodi8 != 0) {
                data650.put(new Integer(Model6502.casilla234),
                        Utilidades.formatTwoDecimals(reduccionCodi8));
            }

            // Dispensation V removes every written reduction cell and zeroes the matching field,
            // so the total in calcular leaves them out.
            if ("V".equals(flagDispensa)) {
                if (data650.get(new Integer(Model6502.casilla229)) != null) {
                    data650.remove(new Integer(Model6502.casilla229));
                    reduccionFija = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla231)) != null) {
                    data650.remove(new Integer(Model6502.casilla231));
                    reduccionCodi2 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla281)) != null) {
                    data650.remove(new Integer(Model6502.casilla281));
                    reduccionCodi3 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla282)) != null) {
                    data650.remove(new Integer(Model6502.casilla282));
                    reduccionCodi4 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla232)) != null) {
                    data650.remove(new Integer(Model6502.casilla232));
                    reduccionCodi5 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla233)) != null) {
                    data650.remove(new Integer(Model6502.casilla233));
                    reduccionCodi6 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla265)) != null) {
                    data650.remove(new Integer(Model6502.casilla265));
                    reduccionCodi7 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla266)) != null) {
                    data650.remove(new Integer(Model6502.casilla266));
                    reduccionCodi9 = 0.0;
                }

                if (data650.get(new Integer(Model6502.casilla234)) != null) {
                    data650.remove(new Integer(Model6502.casilla234));
                    reduccionCodi8 = 0.0;
                }
            }
        }
    }

    /**
     * Funci\u00f3n para calcular el valor de la casilla 239.
     *
     * @return double valor transmitido
     */

    private double calcularValorTransmitido() {
        // Sums each good's share net of its exemptions and subtracts the deductions' shares. Key-N
        // goods use valor x percentage / 100 when a percentage is given, else valor x numerator /
        // denominator: 300000 at 50 gives 150000, and at 1/3 gives 100000. Other goods use
        // getValorCalculado.
        double impActuPorQuienCorrespondaB = 0;
        double importeDeduccions650 = 0;
        double importeBien;

        for (int i = 0; i < bienes650.size(); i++) {
            double valorExenciones = 0;
            Vector exenciones = ((DadesBe650) bienes650.get(i)).getListaExenciones();

            if (((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals("N")) {
                double valor = Double.parseDouble(((DadesBe650) bienes650.get(i)).getValor());

                if ((((DadesBe650) bienes650.get(i)).getPercentatge() != null)
                        && !"".equals(((DadesBe650) bienes650.get(i)).getPercentatge())) {
                    importeBien = (valor
                            * Double.parseDouble(((DadesBe650) bienes650.get(i)).getPercentatge())) / 100;
                } else {
                    importeBien = (valor
                            * Double.parseDouble(
                            ((DadesBe650) bienes650.get(i)).getFraccionNumerador()))
                            / (Double.parseDouble(((DadesBe650) bienes650.get(i)).getFraccionDenominador()));
                }
            } else {
                importeBien = Double.parseDouble(
                        ((DadesBe650) bienes650.get(i)).getValorCalculado());
            }

            for (int j = 0; j < exenciones.size(); j++) {
                valorExenciones += Double.parseDouble(((DadesExencioQ) exenciones.get(j))
                        .getValor());
            }

            impActuPorQuienCorrespondaB = impActuPorQuienCorrespondaB + importeBien - valorExenciones;
        }

        // Deductions apply the percentage-or-fraction rule to getValor whatever their key.
        for (int i = 0; i < deducciones650.size(); i++) {
            double valor = Double.parseDouble(
                    ((DadesDeduccio650) deducciones650.get(i)).getValor());

            if (!"".equals(((DadesDeduccio650) deducciones650.get(i)).getPercentatge())) {
                importeDeduccions650 += (valor
                        * Double.parseDouble(
                        ((DadesDeduccio650) deducciones650.get(i)).getPercentatge())) / 100;
            } else {
                importeDeduccions650 += (valor
                        * Double.parseDouble(
                        ((DadesDeduccio650) deducciones650.get(i)).getFraccionNumerador()))
                        / (Double.parseDouble(
                        ((DadesDeduccio650) deducciones650.get(i)).getFraccionDenominador()));
            }
        }

        return (impActuPorQuienCorrespondaB - importeDeduccions650);
    }

    /**
     * Funci\u00f3n para calcular el valor de la casilla 240.
     *
     * @return double valor adquirido
     */

    private double calcularValorAdquirido() {
        // Rebuilds the reductions like calcularReducciones without writing cells: the percentage
        // comes from the manual value or Utilidades.getRateByCode only, key-N goods use their
        // percentage or fraction share as base, and every code-8 entry counts. Codes 5 and 9 are
        // capped the same way. The result adds reduccionCategoria, reduccionAdquisicion and
        // reduccionSeguros, so those must be computed first, as calcular does.
        double totalValorReducciones = 0;
        double valorCodi2 = 0;
        double valorCodi3 = 0;
        double valorCodi4 = 0;
        double valorCodi5 = 0;
        double valorCodi6 = 0;
        double valorCodi7 = 0;
        double valorCodi8 = 0;
        double valorCodi9 = 0;

        int cont = 0;
        double coeficienteReduc = 0;
        double porcRed = 0;
        double limiteCodi5 = 0;
        double limiteCodi9 = 0;

        coeficienteReduc = Utilidades.getCoefficient(declaracion660);

        if (bienes650 != null) {
            for (int i = 0; i < bienes650.size(); i++) {
                Vector reducciones = new Vector();
                reducciones = ((DadesBe650) bienes650.get(i)).getLlistaReduccions();

                Vector exenciones = ((DadesBe650) bienes650.get(i)).getListaExenciones();
                double valorExenciones = 0;

                for (int j = 0; j < exenciones.size(); j++) {
                    valorExenciones += Double.parseDouble(((DadesExencioQ) exenciones.get(j))
                            .getValor());
                }

                double baseAux = 0;

                for (int j = 0; j < reducciones.size(); j++) {
                    DadesReduccio red = (DadesReduccio) reducciones.get(j);

                    // Codes 1 and 8 use stated values, so only the other codes refresh porcRed and
                    // baseAux.
                    if ((red.getCodi() != 1)
                            && (red.getCodi() != 8)) {
                        if (red.isManualPorcen()) {
                            porcRed = Double.parseDouble(((DadesReduccio)
                                    reducciones.get(j)).getPorcentaje()) / 100;
                        } else {
                            porcRed = Utilidades.getRateByCode(red.getCodi());
                        }

                        double importeAux;

                        if (((DadesBe650) bienes650.get(i)).getClauAdquisicio().equals("N")) {
                            double valor = Double.parseDouble(((DadesBe650) bienes650.get(i)).getValor());

                            if (!"".equals(((DadesBe650) bienes650.get(i)).getPercentatge())) {
                                importeAux = (valor
                                        * Double.parseDouble(
                                        ((DadesBe650) bienes650.get(i)).getPercentatge())) / 100;
                            } else {
                                importeAux = (valor
                                        * Double.parseDouble(
                                        ((DadesBe650) bienes650.get(i)).getFraccionNumerador()))
                                        / (Double.parseDouble(
                                        ((DadesBe650) bienes650.get(i)).getFraccionDenominador()));
                            }
                        } else {
                            importeAux = Double.parseDouble(((DadesBe650) bienes650.get(i)).getValorCalculado());
                        }

                        baseAux = importeAux - valorExenciones;
                    }

                    if (red.getCodi() == 1) {
                        totalValorReducciones = totalValorReducciones
                                + Double.parseDouble(red.getValor());
                    } else if (red.getCodi() == 2) {
                        valorCodi2 = valorCodi2
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 3) {
                        valorCodi3 = valorCodi3
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 4) {
                        valorCodi4 = valorCodi4
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 5) {
                        limiteCodi5 = 0;
                        boolean enc = false;
                        cont = 0;

                        while (enc == false && cont < listaReduccionesAnuales.size()) {
                            if (((ReductionRule)
                                    listaReduccionesAnuales.get(cont)).getCode() == 5) {
                                limiteCodi5 = ((ReductionRule)
                                        listaReduccionesAnuales.get(cont)).getMax();
                                enc = true;
                            }

                            cont++;
                        }

                        valorCodi5 = valorCodi5
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 6) {
                        valorCodi6 = valorCodi6
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 7) {
                        valorCodi7 = valorCodi7
                                + ((baseAux * porcRed) * coeficienteReduc);
                    } else if (red.getCodi() == 8) {
                        valorCodi8 += Double.parseDouble(red.getValor());
                    } else if (red.getCodi() == 9) {
                        System.out.println("Reduccion calculo");
                        limiteCodi9 = 0;
                        boolean enc = false;
                        cont = 0;

                        while (enc == false && cont < listaReduccionesAnuales.size()) {
                            if (((ReductionRule)
                                    listaReduccionesAnuales.get(cont)).getCode() == 9) {
                                limiteCodi9 = ((ReductionRule)
                                        listaReduccionesAnuales.get(cont)).getMax();
                                enc = true;
                            }

                            cont++;
                        }

                        valorCodi9 = valorCodi9
                                + ((baseAux * porcRed) * coeficienteReduc);
                    }
                }
            }

            //Aplicar los limites de los codigos 5 y 9.
            if (valorCodi5 > limiteCodi5) {
                valorCodi5 = limiteCodi5;
            }

            if (valorCodi9 > limiteCodi9) {
                valorCodi9 = limiteCodi9;
            }
        }

        double totalValorCalculado = totalValorReducciones + valorCodi2 + valorCodi3 + valorCodi4
                + valorCodi5 + valorCodi6 + valorCodi7 + valorCodi9 + valorCodi8;

        // Acquired value = rebuilt per-code reductions plus the three reductions computed in
        // calcular.
        return (totalValorCalculado + (reduccionCategoria
                + reduccionAdquisicion + reduccionSeguros));
    }

    /**
     * Realizar el calculo de la suma de donaciones.
     * @return Impdonaciones
     */
    private double sumarDonaciones() {
        // Adds the parsed values of all donations; an empty list gives 0. calcular calls it only
        // on path D, where the list is non-empty.
        double impDonaciones = 0;

        for (int cont = 0; cont < donaciones.size(); cont++) {
            impDonaciones += Double.parseDouble(((DadesDonacio) donaciones.get(cont)).getValor());
        }

        return impDonaciones;
    }

    /**
     * Calcular el valor de los seguros.
     */
    private void calcularSeguros() {
        // Totals getValorCalculado of type-G insurance goods into valorSeguros and cell 221;
        // calcularBaseBienes adds it to baseTotal.
        valorSeguros = 0;

        if (bienes650 != null) {
            for (int i = 0; i < bienes650.size(); i++) {
                DadesBe650 bien = (DadesBe650) bienes650.get(i);

                if ("G".equals(bien.getTipo()) && bien.isSeguro()) {
                    valorSeguros += Double.parseDouble(
                            ((DadesBe650) bienes650.get(i)).getValorCalculado());
                }
            }
        }

        data650.put(new Integer(Model6502.casilla221), Utilidades.formatTwoDecimals(valorSeguros));
    }

    /**
     * Busca bienes en el vector de bienes 660.
     * @param id Id.
     * @return DadesBe
     */
    private Object buscarBien(int id) {
        // Scans all 660 goods and returns the last DadesBe with the id, or null when none has it.
        DadesBe bien = null;

        for (int i = 0; i < bienes660.size(); i++) {
            if ((bienes660.get(i) instanceof DadesBe)
                    && (((DadesBe) bienes660.get(i)).getId() == id)) {
                bien = (DadesBe) bienes660.get(i);
            }
        }

        return bien;
    }

    /**
     * Calcula las exenciones.
     */
    private void calcularExenciones() {
        // Counts each good id's exemptions once: the first good with a non-empty list records its
        // id, and later goods with the same id are skipped, while a good with an empty list
        // records nothing. The total goes to cell 222 and is subtracted in calcularBaseBienes.
        exencionesTotales = 0;

        Vector idProcesados = new Vector();
        Vector exenciones = null;

        for (int i = 0; i < bienes650.size(); i++) {
            DadesBe650 bien = (DadesBe650) bienes650.get(i);

            if (!idProcesados.contains(new Integer(bien.getId()))) {
                exenciones = bien.getListaExenciones();

                if (exenciones != null) {
                    for (int j = 0; j < exenciones.size(); j++) {
                        idProcesados.add(new Integer(bien.getId()));
                        exencionesTotales = exencionesTotales
                                + Double.parseDouble(((DadesExencioQ) exenciones.get(j)).getValor());
                    }
                }
            }
        }

        data650.put(new Integer(Model6502.casilla222),
                Utilidades.formatTwoDecimals(exencionesTotales));
    }

    /**
     * Filtro Fecha.
     * @param exemplars2 Vector.
     * @param date Fecha.
     * @return Vector.
     */
    private Vector filtrarPorFecha(Vector exemplars2, String date) {
        // Returns the coefficient records dated on or before date that no kept record supersedes.
        // A record is rejected only when an already-kept record of the same family and wealth
        // group is newer, so with records listed newest first exactly one per pair survives.
        Vector filtrados = new Vector();
        List exemplars = new ArrayList();
        CoeficientePatrimonio registre;
        CoeficientePatrimonio registre2;
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

        // Fecha de referencia
        Date fecha = null;

        try {
            // Parsear fechas
            fecha = formato.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        for (Iterator iter = exemplars2.iterator(); iter.hasNext();) {
            registre = (CoeficientePatrimonio) iter.next();

            // The strict after test keeps records dated exactly on the reference date.
            if (registre.getFecha().after(fecha)) {
                continue;
            }

            if (Model650Calculator.esRegistroVigente(registre, exemplars)) {
                exemplars.add(registre);
            }
        }

        // Ahora devolvemos los registros como si fuera un Vector
        Iterator iter2;

        for (iter2 = exemplars.iterator(); iter2.hasNext();) {
            registre2 = (CoeficientePatrimonio) iter2.next();
            filtrados.add(registre2);
        }

        return filtrados;
    }

    /**
     * Comprueba que no haya en la lista un registro posterior del mismo grupo.
     * @param registro Registro a comprobar.
     * @param anteriors Lista de registros.
     * @return boolean
     */
    private static boolean esRegistroVigente(CoeficientePatrimonio registro, List anteriors) {
        // False as soon as a listed record with the same family and wealth group has a strictly
        // later date; equal dates do not exclude.
        for (Iterator iter = anteriors.iterator(); iter.hasNext();) {
            CoeficientePatrimonio registroAux = (CoeficientePatrimonio) iter.next();

            if (registro.getFecha().before(registroAux.getFecha())
                    && (registro.getGrupoFamiliar() == registroAux.getGrupoFamiliar())
                    && (registro.getGrupoPatrimonio() == registroAux.getGrupoPatrimonio())) {
                return false;
            }
        }

        return true;
    }
}
