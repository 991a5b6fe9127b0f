package es.bralera.succesions.model654.calculation;

import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.xml.CoeficientePatrimonio;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.GrupoPatrimonio;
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
 * <p>
 * Descripción: Clase que calcula los datos del modelo 654 a partir de los
 * datos de los modelos 660 y 654
 * </p>
 * 
 * 
 */
public final class TaxCalculator
{

	/**
	 * Fecha
	 */
	private String dateText;
	/**
	 * Fecha de referencia para calcular los años
	 */
	private String zoneCode = "";
	/**
	 * Clase de contribuyente
	 */
	private int taxpayerKind = 0;
	/**
	 * Grupo familiar (1 = grupo 1, 2=grupo2)
	 */
	private int category = 0;
	/**
	 * Grupo patrimonio
	 */
	private int regionCode = 0;
	/**
	 * Base imponible
	 */
	private double declaredAmount = 0;
	/**
	 * Base calculada
	 */
	private double grossValue = 0;
	/**
	 * Reducción de parentesco
	 */
	private double baseAllowance = 0;
	/**
	 * Reducción por invalidez
	 */
	private double exemptionAmount = 0;
	/**
	 * Base liquidable
	 */
	private double netValue = 0;
	/**
	 * Cuota íntegra
	 */
	private double taxAmount = 0;
	/**
	 * Cuota íntegra con coeficiente
	 */
	private double taxWithExemption = 0;
	/**
	 * Total de valor de bienes
	 */
	private double totalValue = 0;
	/**
	 * Total de valor de deducciones
	 */
	private double deductibleTotal = 0;
	/**
	 * Total de valor de exenciones
	 */
	private double exemptionValue = 0;
	/**
	 * Reducción por bonificación
	 */
	private double reducedAmount = 0;
	/**
	 * Reducción por patrimonio preexistente
	 */
	private double extraAmount = 0;
	/**
	 * Total de la cuota
	 */
	private double finalTotal = 0;
	/**
	 * Reducción de la cuota íntegra
	 */
	private double reductionAmount = 0;
	/**
	 * Base imponible previa
	 */
	private double taxableBase = 0;
	/**
	 * Bases tributables no consideradas
	 */
	private double supplementAmount = 0;
	/**
	 * Bases preexistentes
	 */
	private double additionalAmount = 0;
	/**
	 * Cuota líquida integra
	 */
	private double netTax = 0;
	/**
	 * Ajuste por bases
	 */
	private double adjustedBase = 0;
	/**
	 * Total del límite de las bases no consideradas
	 */
	private double threshold = 0;
	/**
	 * Modelo 660
	 */
	private Model660 model660 = null;
	/**
	 * Modelo 654
	 */
	private Model654 model654 = null;
	/**
	 * Data del 654
	 */
	private Hashtable dataMap = null;
	/**
	 * Data del 660
	 */
	private Hashtable model660Data = null;
	/**
	 * Lista de bienes del 654
	 */
	private Vector goods = new Vector();
	/**
	 * Lista de deducciones del 654
	 */
	private Vector deductions = null;
	/**
	 * Rate
	 */
	private double rate = 0;
	/**
	 * Indica si la declaración es una nueva adquisición
	 */
	private boolean newAcquisition = false;
	/**
	 * Lista de datos según el coeficiente patrimonial
	 */
	private Vector brackets = new Vector();

	/**
	 * Constructor
	 */
	public TaxCalculator()
	{
		// The result is discarded; calculate gets its own Calendar.
		Calendar.getInstance();

	}

	/**
	 * Calcula los campos del modelo 654 a partir de los datos de los modelos
	 * 660 y 654.
	 * 
	 * @param modelAux
	 *            Model660
	 * @param modAux
	 *            Model654
	 * @return Hashtable
	 */
	public final Hashtable calculate(Model660 modelAux, Model654 modAux)
	{

		// The 654 data map is updated in place and also returned, so caller and model share the
		// same results.
		dataMap = modAux.getData();
		model660Data = modelAux.getData();
		goods = modAux.getBienes();
		deductions = modAux.getDeducciones();
		model660 = modelAux;
		model654 = modAux;


		// Categoría impositiva
		// *******************
		// Primero obtenemos la fecha de devengo
		if (model660Data.get(new Integer(2)) != null)
		{
			// Box 2 of the 660 (accrual date) is copied into the 654. When it is null, dateText
			// stays as before, possibly null, and later date parsing depends on that.
			dateText = model660Data.get(new Integer(2)).toString();
			dataMap.put(new Integer(2), dateText);
		}
		// *******************

		// Obtenemos la clase del contribuyente
		if (dataMap.get(new Integer(20)) != null)
		{
			// Kinds 1–2 give category 1 and 3–7 give category 2. Any other kind keeps the previous
			// category, which starts at 0.
			taxpayerKind = (Integer.parseInt(dataMap.get(new Integer(20)).toString()));

			if (taxpayerKind == 1 || taxpayerKind == 2)
			{
				category = 1;
			}
			else
			{
				if (taxpayerKind == 3 || taxpayerKind == 4 || taxpayerKind == 5 || taxpayerKind == 6 || taxpayerKind == 7)
				{
					category = 2;
				}
			}
			dataMap.put(new Integer(21), (new Integer(category)).toString());
		}
		// ***********************
		
		// *******************
		// Obtenemos el patrimonio
		if (dataMap.get(new Integer(9991026)) != null)
		{
			declaredAmount = Double.parseDouble(dataMap.get(new Integer(9991026)).toString());
		}

		DataManager dm = DataManager.getInstance();
		
		Vector floors = dm.getGruposPatrimonio();
		boolean finished = false;
		// **************
		// Calculamos el grupo patrimonial
		for (int i = 0; !finished && i < floors.size(); i++)
		{
			// Bounds are inclusive at both ends; the first matching group wins. No match leaves
			// regionCode at 0, or at its value from an earlier call.
			if (declaredAmount >= ((GrupoPatrimonio) floors.get(i)).getImporteDesde() && declaredAmount <= ((GrupoPatrimonio) floors.get(i))
					.getImporteHasta())
			{
				regionCode = ((GrupoPatrimonio) floors.get(i)).getGrupo();
				finished = true;
			}
		}

		// **************

		dataMap.put(new Integer(23), (new Integer(regionCode).toString()));
		// *******************

		// *******************
		if (dataMap.get(new Integer(19)) != null)
		{
			zoneCode = dataMap.get(new Integer(19)).toString();
		}
		// *********************

		// **************
		// Ponemos la fecha actual
		Calendar cal = Calendar.getInstance();

		// Day and month are not zero-padded, e.g. 5/3/2024.
		String today = Integer.toString(cal.get(Calendar.DAY_OF_MONTH)) + "/" + Integer.toString(cal.get(Calendar.MONTH) + 1) + "/"
				+ Integer.toString(cal.get(Calendar.YEAR));
		dataMap.put(new Integer(90), today);

		/**
		 * ********************************************************************
		 * Cargar la nueva data (table de escalas) según la fecha obtenida de la
		 * declaración
		 * *******************************************************************
		 */

		// Lo primero que hacemos es cargar la data a partir de la fecha de
		// devengo de la successión

		Calendar date = Utilidades.parseCalendar(dateText);
		// The bracket table depends on the category and the accrual date, so the category must
		// already be set.
		brackets = DataManager.getByDate(category, date);
		// *********************************************************

		// Inicializamos los valores obtenidos e introducidos manualmente por el
		// usuario
		if (dataMap.get(new Integer(248)) != null)
		{
			reducedAmount = Double.parseDouble(dataMap.get(new Integer(248)).toString());
		}

		if (dataMap.get(new Integer(251)) != null)
		{
			extraAmount = Double.parseDouble(dataMap.get(new Integer(251)).toString());
		}
		if (dataMap.get(new Integer(275)) != null)
		{
			additionalAmount = Double.parseDouble(dataMap.get(new Integer(275)).toString());
		}
		// Eliminamos el valor previo de la cuota íntegra con coeficiente
		if (dataMap.get(new Integer(238)) != null)
		{
			// Box 238 is removed before the rate is loaded, so a stale value is gone when the
			// new-acquisition path runs and never writes it.
			dataMap.remove(new Integer(238));
		}

		// Obtenemos el coeficiente y determinamos si estamos ante una nueva
		// adquisición
		loadRate();
		detectNewAcquisition();

		// Calculamos la Cuota íntegra y la cuota íntegra con coeficiente, de
		// haber bienes

		if (modAux.getBienes() != null && modAux.getBienes().size() != 0)
		{
			// Sets grossValue and also replaces goods with the declarant's list from the 660,
			// which calculateNewAcquisition then uses.
			sumGoodsValue();

			// **************************
			// Calculamos la base liquidable y la base imponible

			int estateTime = 0; // Años transcurridos
			if (!"//".equals(dateText))
			{
				// Despite its name, zoneCode is passed here as the first date of the year
				// difference.
				estateTime = Utilidades.dateDiffYears(zoneCode, dateText);
			}

			if (category == 1)
			{
				baseAllowance = 25000;
				// Category 1 adds 6250 for each year under 21, capped at 50000. For example, 18
				// years gives 25000 + 6250 × 3 = 43750; 16 or fewer years hits the cap.
				if (estateTime < 21)
				{
					baseAllowance += 6250 * (21 - estateTime);
				}
				if (baseAllowance > 50000)
				{
					baseAllowance = 50000;
				}
				dataMap.put(new Integer(227), Utilidades.formatTwoDecimals(baseAllowance));
			}
			else if (category == 2)
			{
				baseAllowance = 25000;
				dataMap.put(new Integer(227), Utilidades.formatTwoDecimals(baseAllowance));
			}
			else
			{
				baseAllowance = 0;
				dataMap.put(new Integer(227), Utilidades.formatTwoDecimals(baseAllowance));
			}

			// Box 37 is checked before box 38, so when both are "V" only 48000 applies. Both boxes
			// must be present, or the equals call fails on null.
			if (dataMap.get(new Integer(37)).equals("V"))
			{
				exemptionAmount = 48000;
			}
			else if (dataMap.get(new Integer(38)).equals("V"))
			{
				exemptionAmount = 300000;
			}
			else
			{
				exemptionAmount = 0;
			}
			dataMap.put(new Integer(228), Utilidades.formatTwoDecimals(exemptionAmount));

			// Clamped to zero below, so allowances larger than the gross value give 0 rather than
			// a negative base.
			netValue = grossValue - baseAllowance - exemptionAmount;

			if (netValue < 0)
			{
				netValue = 0;
			}

			dataMap.put(new Integer(236), Utilidades.formatTwoDecimals(netValue));

			// En el caso de una nueva adquisición se usa el cálculo propio
			if (newAcquisition)
			{
				calculateNewAcquisition();
			}
			else
			{
				dataMap.put(new Integer(9991001), "G");
				// 1% of the gross value, later compared with the taxable base to set flag 9991036.
				threshold = grossValue * 0.01;
				dataMap.put(new Integer(9991035), Utilidades.formatTwoDecimals(threshold));

				double base = ((Double) getBracketsFor(netValue).get(0)).doubleValue();
				double fee = ((Double) getBracketsFor(netValue).get(1)).doubleValue();
				double fixedMargin = ((Double) getBracketsFor(netValue).get(2)).doubleValue();
				base = Utilidades.roundTwoDecimals(base);
				fee = Utilidades.roundTwoDecimals(fee);
				// Each bracket part is rounded before use; the tax is fee plus rate% of the excess
				// over the bracket base. For example, base 10000, fee 800, margin 10, net 12000:
				// 800 + 2000 × 10 / 100 = 1000.
				double differences = Utilidades.roundTwoDecimals(netValue - base);
				fixedMargin = Utilidades.roundTwoDecimals(fixedMargin);
				double tax = Utilidades.roundTwoDecimals((differences * fixedMargin) / 100);
				
				taxAmount = fee + tax;
				taxWithExemption = taxAmount * rate;
				
				taxAmount = Utilidades.roundTwoDecimals(taxAmount);
				taxWithExemption = Utilidades.roundTwoDecimals(taxWithExemption);

				dataMap.put(new Integer(300), Utilidades.formatTwoDecimals(base));
				dataMap.put(new Integer(301), Utilidades.formatTwoDecimals(fee));
				dataMap.put(new Integer(302), Utilidades.formatTwoDecimals(differences));
				dataMap.put(new Integer(303), Utilidades.formatTwoDecimals(fixedMargin));
				dataMap.put(new Integer(304), Utilidades.formatTwoDecimals(tax));
				dataMap.put(new Integer(305), Utilidades.formatTwoDecimals(rate));

				dataMap.put(new Integer(237), Utilidades.formatTwoDecimals(taxAmount));
				dataMap.put(new Integer(238), Utilidades.formatTwoDecimals(taxWithExemption));
			}

		}
		// ************************************************************

		// Calculamos la parte resumen
		// **********************************
		// Calculamos la reducción de la cuota íntegra

		if (dataMap.get(new Integer(9991034)) != null && dataMap.get(new Integer(9991034)).equals("V"))
		{
			if (category == 1)
			{
				if (!newAcquisition)
				{
					// In category 1 the reduction is 99% of the adjusted tax; in the
					// new-acquisition case it is 99% of exemptionValue. If box 9991034 is not "V",
					// reductionAmount keeps its previous value, which starts at 0.
					reductionAmount = taxWithExemption * 0.99;
				}
				else
				{
					reductionAmount = exemptionValue * 0.99;
				}
			}
			else
			{
				reductionAmount = 0;
			}
		}

		if (!newAcquisition)
		{
			taxableBase = taxWithExemption - reductionAmount;
		}
		else
		{
			taxableBase = exemptionValue - reductionAmount;
		}

		// Redondeamos a 2 decimales
		reductionAmount = Utilidades.roundTwoDecimals(reductionAmount);
		taxableBase = Utilidades.roundTwoDecimals(taxableBase);

		if (taxableBase < 0)
		{
			taxableBase = 0;
		}

		// Recoger las suplementes si procede
		Calendar dateT = Utilidades.parseCalendar(dateText);
		Calendar date1_1_2016 = Utilidades.parseCalendar("01/01/2016");

		// The supplement only applies before 01/01/2016, and it is the taxable base minus 1% of
		// the gross value, floored at 0.
		if (dataMap.get(new Integer(9991033)) != null && dataMap.get(new Integer(9991033)).equals("V") && dateT.before(date1_1_2016))
		{

			supplementAmount = taxableBase - grossValue * 0.01;
			if (supplementAmount < 0)
			{
				supplementAmount = 0;
			}

			supplementAmount = Utilidades.roundTwoDecimals(supplementAmount);
		}

		adjustedBase = taxableBase - supplementAmount;

		if (adjustedBase < 0)
		{
			adjustedBase = 0;
		}

		// The bonus reduction entered by the user (box 248) is subtracted after the supplement.
		netTax = adjustedBase - reducedAmount;
		// Redondeamos a 2 decimales
		netTax = Utilidades.roundTwoDecimals(netTax);
		if (netTax < 0)
		{
			netTax = 0;
		}

		// Pre-existing bases (275) and the pre-existing-wealth amount (251) are added after the
		// floor at zero, so the total can exceed netTax.
		finalTotal = netTax + additionalAmount + extraAmount;

		// **********************************

		if (netValue != 0 && !(threshold > taxableBase))
		{
			dataMap.put(new Integer(9991036), "V");
		}
		else
		{
			dataMap.put(new Integer(9991036), "F");
		}

		dataMap.put(new Integer(270), Utilidades.formatTwoDecimals(reductionAmount));
		dataMap.put(new Integer(271), Utilidades.formatTwoDecimals(taxableBase));

		if (supplementAmount > 0)
		{
			dataMap.put(new Integer(272), Utilidades.formatTwoDecimals(supplementAmount));
		}
		else
		{
			dataMap.put(new Integer(272), Utilidades.formatTwoDecimals(0.0));
		}

		dataMap.put(new Integer(290), Utilidades.formatTwoDecimals(adjustedBase));
		dataMap.put(new Integer(280), Utilidades.formatTwoDecimals(netTax));
		dataMap.put(new Integer(252), Utilidades.formatTwoDecimals(finalTotal));

		return dataMap;
	}

	/**
	 * Sumar todos los valores de los bienes y se pone el valor calculado en la
	 * data correspondiente
	 */
	private void sumGoodsValue()
	{
		int i = 0;
		boolean found = false;
		DadesBe654 be = null;

		grossValue = 0;

		// ************
		// Actualizar la lista de bienes

		while (!found && i < model660.getDeclarantes().size())
		{
			Model654 m = (Model654) model660.getDeclarantes().get(i);
			// Declarants are matched by the tax id in box 5; the first match wins.
			String nif = m.getData().get(new Integer(5)).toString(); // nif del declarante del listado

			if (nif.equals(model654.getData().get(new Integer(5)).toString()))
			{

				found = true;
				goods = m.getBienes();
			}
			i++;
		}

		// ************

		if (goods != null)
		{
			for (i = 0; i < goods.size(); i++)
			{
				be = (DadesBe654) goods.get(i);

				// Assets of type "N" are left out of the gross value.
				if (!be.getTipo().equals("N"))
				{
					grossValue += Double.parseDouble(be.getValorCalculado());
				}

			}

			// Restamos las deducciones

			DadesDeduccio654 deduction = null;
			// Assumes deductions is not null; the gross value is floored at zero after deductions.
			for (i = 0; i < deductions.size(); i++)
			{
				deduction = (DadesDeduccio654) deductions.get(i);
				grossValue = grossValue - Double.parseDouble(deduction.getValorCalculado());
			}

			if (grossValue < 0)
			{
				grossValue = 0;
			}

			dataMap.put(new Integer(225), Utilidades.formatTwoDecimals(grossValue));

		}

	}

	/**
	 * Obtiene los datos de la escala que corresponden al valor
	 * 
	 * @param value
	 *            double
	 * @return Vector
	 */
	private Vector getBracketsFor(double value)
	{
		boolean finished = false;
		Vector tmpData = new Vector();
		double base = 0;
		double fee = 0;
		double fixedAmount = 0;

		for (int i = 0; !finished && i < brackets.size(); i++)
		{
			// A value of 0 takes the first bracket as it is. Otherwise the last bracket whose
			// upper limit is at or below the value is used; a value below the first limit returns
			// zeros.
			if (value == 0)
			{
				base = ((TaxParameters) brackets.get(i)).getBaseHast();
				fee = ((TaxParameters) brackets.get(i)).getFee();
				fixedAmount = ((TaxParameters) brackets.get(i)).getMargin();
				finished = true;
			}
			else if (value < ((TaxParameters) brackets.get(i)).getBaseHast())
			{
				finished = true;
			}

			if (!finished)
			{
				base = ((TaxParameters) brackets.get(i)).getBaseHast();
				fee = ((TaxParameters) brackets.get(i)).getFee();
				fixedAmount = ((TaxParameters) brackets.get(i)).getMargin();
			}

		}

		// Se devuelve un objecte con 3 propiedades

		tmpData.add(0, new Double(base));
		tmpData.add(1, new Double(fee));
		tmpData.add(2, new Double(fixedAmount));

		return tmpData;
	}

	/**
	 * Carga el coeficiente en función de grupo familiar y el grupo patrimonial,
	 * filtrando por la fecha de devengo
	 */

	private void loadRate()
	{

		DataManager dm = DataManager.getInstance();
		// Recogemos todos los parámetros
		Vector parameters = dm.getCoeficientesPatrimonio();
		// Los filtramos por la fecha
		parameters = filterValidEntries(parameters, model660Data.get(new Integer(Model6542.casilla2.intValue())).toString());

		// Una vez los datos restantes son los correctos, obtenemos el
		// coeficiente

		boolean found = false;

		for (int i = 0; !found && i < parameters.size(); i++)
		{
			if (((CoeficientePatrimonio) parameters.get(i)).getGrupoFamiliar() == category
					&& ((CoeficientePatrimonio) parameters.get(i)).getGrupoPatrimonio() == regionCode)
			{
				found = true;
				rate = ((CoeficientePatrimonio) parameters.get(i)).getCoeficiente();
			}
		}

	}

	/**
	 * Calcular el cuota íntegra para las nuevas adquisiciones
	 */
	private void calculateNewAcquisition()
	{

		dataMap.put(new Integer(9991001), "A");
		double deductions1 = 0;
		double exemption = 0;
		totalValue = 0;

		// Suma de bienes (valor x percentatge/fracción)
		for (int i = 0; i < goods.size(); i++)
		{

			// Assets with acquisition key "N" count their value times the percentage, or the
			// fraction when there is no percentage; e.g. 1000 at 1/4 gives 250. Other assets count
			// their calculated value. A denominator of 0 gives Infinity or NaN.
			if (((DadesBe654) goods.get(i)).getClauAdquisicio().equals("N"))
			{
				double valor = Double.parseDouble(((DadesBe654) goods.get(i)).getValor());

				if (((DadesBe654) goods.get(i)).getPercentatge() != null && !"".equals(((DadesBe654) goods.get(i)).getPercentatge()))
				{
					exemption = (valor * Double.parseDouble(((DadesBe654) goods.get(i)).getPercentatge())) / 100;
				}
				else
				{
					exemption = (valor * Double.parseDouble(((DadesBe654) goods.get(i)).getFraccionNumerador()))
							/ Double.parseDouble(((DadesBe654) goods.get(i)).getFraccionDenominador());
				}

			}
			else
			{
				exemption = Double.parseDouble(((DadesBe654) goods.get(i)).getValorCalculado());
			}

			totalValue += exemption;
		}

		// Seguidamente restamos las deducciones

		for (int i = 0; i < deductions.size(); i++)
		{
			DadesDeduccio654 deduction = (DadesDeduccio654) deductions.get(i);

			// An empty percentage string selects the fraction; a null percentage is not handled
			// here, unlike for the assets above.
			if (!"".equals(deduction.getPercentatge()))
			{

				deductions1 += (Double.parseDouble(deduction.getValor()) * Double.parseDouble(deduction.getPercentatge())) / 100;
			}
			else
			{
				deductions1 += Double.parseDouble(deduction.getValor()) * Double.parseDouble(deduction.getFraccionNumerador())
						/ Double.parseDouble(deduction.getFraccionDenominador());
			}

		}

		totalValue = totalValue - deductions1;

		deductibleTotal = baseAllowance + exemptionAmount;
		// Redondeamos a 2 decimales
		deductibleTotal = Utilidades.roundTwoDecimals(deductibleTotal);

		// La resta de los valores crea otra base imponible
		double base = totalValue - deductibleTotal;

		if (base < 0)
		{
			base = 0;
		}

		double bracketBase = ((Double) getBracketsFor(base).get(0)).doubleValue();
		double fee = ((Double) getBracketsFor(base).get(1)).doubleValue();
		double fixedMargin = ((Double) getBracketsFor(base).get(2)).doubleValue();

		// The rate-adjusted tax is turned into a percentage of the base and applied to netValue.
		// For example, tax 1000 on base 20000 is 5%, so a net value of 8000 gives 400.
		exemption = fee + ((base - bracketBase) * fixedMargin) / 100;
		// Multiplicamos por el coeficiente; el resultado se divide por la base
		// y se multiplica por 100 para obtener el porcentaje
		exemption = exemption * rate;
		double montant = base;

		montant = Utilidades.roundTwoDecimals(montant);
		double percent = 0;
		if (montant != 0)
		{
			percent = Utilidades.roundTwoDecimals((exemption / montant) * 100);
		}

		if (percent < 0)
		{
			percent = 0;
		}

		exemptionValue = (netValue * percent) / 100;

		// Redondeamos a 2 decimales
		exemptionValue = Utilidades.roundTwoDecimals(exemptionValue);

		dataMap.put(new Integer(306), Utilidades.formatTwoDecimals(montant));
		dataMap.put(new Integer(307), Utilidades.formatTwoDecimals(percent));
		dataMap.put(new Integer(239), Utilidades.formatTwoDecimals(totalValue));
		dataMap.put(new Integer(240), Utilidades.formatTwoDecimals(deductibleTotal));
		dataMap.put(new Integer(241), Utilidades.formatTwoDecimals(exemptionValue));
	}

	/**
	 * Detecta si estamos ante una nueva adquisición, para ello revisaremos si
	 * existe algun bienes cuya clave adquisición sea N
	 */
	private void detectNewAcquisition()
	{
		int i = 0;
		newAcquisition = false;
		while (i < goods.size() && !newAcquisition)
		{
			if (((DadesBe654) goods.get(i)).getClauAdquisicio().equals("N"))
			{
				newAcquisition = true;
			}
			i++;
		}
	}

	/**
	 * Filtra los coeficientes recibidos: se descartan los posteriores a la
	 * fecha y los que tienen otro más reciente del mismo grupo ya en la lista.
	 * 
	 * @param array
	 *            Vector
	 * @param stringFecha
	 *            String con la fecha (dd/MM/yyyy)
	 * @return Vector
	 */
	private Vector filterValidEntries(Vector array, String stringFecha)
	{
		Vector result = new Vector();
		List<CoeficientePatrimonio> listArray = new ArrayList<CoeficientePatrimonio>();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Date fechaAux = null;

		try
		{
			fechaAux = format.parse(stringFecha);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Primero convertimos el array en una lista

		for (Iterator iter = array.iterator(); iter.hasNext();)
		{
			CoeficientePatrimonio coeff = (CoeficientePatrimonio) iter.next();

			// Rates dated after the accrual date are dropped. If parsing failed, fechaAux is null
			// and after() throws.
			if (!coeff.getFecha().after(fechaAux))
			{
				if (isNotDuplicate(coeff, listArray))
				{
					listArray.add(coeff);
				}
			}

		}

		// Ahora convertimos la lista a array
		for (Iterator iter = listArray.iterator(); iter.hasNext();)
		{
			CoeficientePatrimonio coeff = (CoeficientePatrimonio) iter.next();

			result.add(coeff);
		}

		return result;
	}

	/**
	 * Comprueba si existe algún objeto repetido en la lista
	 * 
	 * @param hs
	 *            CoeficientePatrimonio
	 * @param listArray
	 *            List
	 * @return boolean
	 */
	private static boolean isNotDuplicate(CoeficientePatrimonio hs, List listArray)
	{
		// Returns true unless an entry already kept with the same groups has a later date; so
		// input order decides which of several older entries get kept.
		boolean isDuplicate = true;

		for (Iterator iter = listArray.iterator(); iter.hasNext();)
		{
			CoeficientePatrimonio coeff = (CoeficientePatrimonio) iter.next();

			if (hs.getFecha().before(coeff.getFecha()))
			{
				if (hs.getGrupoFamiliar() == coeff.getGrupoFamiliar())
				{
					if (hs.getGrupoPatrimonio() == coeff.getGrupoPatrimonio())
					{
						isDuplicate = false;
					}
				}
			}

		}
		return isDuplicate;
	}

}
