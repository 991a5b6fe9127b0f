/*
 * Fills the summary boxes of a 660 form from its input boxes and its asset list, then has each
 * attached declarant form compute its own data. calculate stores the model's box table and assets
 * in fields, writes today's date to box 90 and parses the numeric input boxes into fields. It then
 * calls sumExempt before computeTaxes, because the payable amount subtracts the exempt total that
 * sumExempt stores. Results go back into the box table as two-decimal strings. The declarant
 * calculators run last and receive the whole model, so they can see the boxes computed here.
 */
package es.bralera.succesions.model660.calc;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model650.calculo.Model650Calculator;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model654.calculation.TaxCalculator;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.Model660;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public final class Model660Calculator {

	/**
	 * Box table of the model being calculated, keyed by Integer box number; calculate sets it, and
	 * both private helpers read and write it, so they can only run after calculate has set it.
	 */
	private Hashtable data = null;

	/**
	 * Amounts are kept in fields between calls: a box missing from the table leaves its field at
	 * the value from an earlier call, or at zero on a new instance.
	 */
	private double goodsValue, moneyValue, rightsValue, bankValue, sharesValue, movablesTotal = 0.0;
	private double realEstateValue, realEstateExtra, realEstateTotal = 0.0;
	private double debtsValue, expensesValue, grossTotal, deductionsValue, netEstate = 0.0;
	private double taxAmount, reductionA, reductionB, surcharge, exemptTotal, amountPayable, creditValue, finalAmount = 0.0;
	
	/**
	 * Asset list of the model; sumExempt and the life-insurance branch of computeTaxes walk it and
	 * look only at DadesBe entries.
	 */
	private Vector assets = null;

	public final Hashtable calculate(Model660 model660) {
		
		data = model660.getData();
		assets = model660.getBens();				// List of bens (asset)

		/*
		 * Box 90 is filled automatically with today's date
		 */

		// Fecha de hoy en formato d/M/yyyy.
		Calendar calendar = Calendar.getInstance();		
		// Day and month get no leading zero, so the fifth day of the third month is written as 5/3
		// followed by the year.
		String date = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + 
						Integer.toString(calendar.get(Calendar.MONTH) + 1) + "/" + 
							Integer.toString(calendar.get(Calendar.YEAR));

		data.put(new Integer(90), date);
		
		// Take the actual values from the data and parse them as doubles

		if (data.get(new Integer(100)) != null)
			goodsValue = Double.parseDouble(data.get(new Integer(100)).toString());
		// Each box is parsed only when present; a present value that is not a number throws
		// NumberFormatException and stops the calculation.
		if (data.get(new Integer(110)) != null)
			moneyValue = Double.parseDouble(data.get(new Integer(110)).toString());
		if (data.get(new Integer(120)) != null)
			rightsValue = Double.parseDouble(data.get(new Integer(120)).toString());
		if (data.get(new Integer(125)) != null)
			bankValue = Double.parseDouble(data.get(new Integer(125)).toString());
		if (data.get(new Integer(126)) != null)
			sharesValue = Double.parseDouble(data.get(new Integer(126)).toString());
		if (data.get(new Integer(135)) != null)
			realEstateValue = Double.parseDouble(data.get(new Integer(135)).toString());
		if (data.get(new Integer(136)) != null)
			realEstateExtra = Double.parseDouble(data.get(new Integer(136)).toString());
		if (data.get(new Integer(145)) != null)
			debtsValue = Double.parseDouble(data.get(new Integer(145)).toString());
		if (data.get(new Integer(150)) != null)
			expensesValue = Double.parseDouble(data.get(new Integer(150)).toString());
		if (data.get(new Integer(165)) != null)
			deductionsValue = Double.parseDouble(data.get(new Integer(165)).toString());
		if (data.get(new Integer(177)) != null)
			reductionA = Double.parseDouble(data.get(new Integer(177)).toString());
		if (data.get(new Integer(179)) != null)
			reductionB = Double.parseDouble(data.get(new Integer(179)).toString());
		if (data.get(new Integer(181)) != null)
			surcharge = Double.parseDouble(data.get(new Integer(181)).toString());
		if (data.get(new Integer(195)) != null)
			creditValue = Double.parseDouble(data.get(new Integer(195)).toString());

		/* Calculate summaries and taxes */
		sumExempt();
		// Must run after sumExempt, since computeTaxes subtracts exemptTotal when it works out the
		// amount to pay.
		computeTaxes();

		/*
		 * This part comes now, when all the needed data is already calculated.
		 */

		if ((model660.getDeclarantes() != null) && (model660.getDeclarantes().size() != 0)) 
		{
			new Vector();

			Vector declarantes = model660.getDeclarantes();

			/*
			 * Set box 36 when the first declarante is a 654 or 655 model
			 */
			if ((model660.getDeclarantes().get(0) instanceof Model654) || (model660.getDeclarantes().get(0) instanceof Model655)) {
				// Box 36 depends only on the type of the first declarant; the later declarants do
				// not affect it.
				model660.getData().put(new Integer(36), "V");
			}

			// Each declarant's data is replaced by the table its calculator returns; entries of
			// any other type are left untouched.
			for (int i = 0; i < declarantes.size(); i++) {
				// 650 - MODEL
				if (declarantes.get(i) instanceof Model650) {
					Model650Calculator m650Calculator;
					m650Calculator = new Model650Calculator();
					
					((Model650) model660.getDeclarantes().get(i)).setData(m650Calculator.calcular(model660, (Model650) declarantes.get(i)));

				}

				// 654 - MODEL
				else if (declarantes.get(i) instanceof Model654) {
					TaxCalculator m654Calculator;
					m654Calculator = new TaxCalculator();
					((Model654) model660.getDeclarantes().get(i)).setData(m654Calculator.calculate(model660, (Model654) declarantes.get(i)));
				}

				// 655 - MODEL
				else if (declarantes.get(i) instanceof Model655) {
					// Unlike the other two calculators, the 655 calculator is given only the
					// model, not the declarant entry.
					es.bralera.succesions.model655.calculation.TaxCalculator m655Calculator;
					m655Calculator = new es.bralera.succesions.model655.calculation.TaxCalculator();
					((Model655) model660.getDeclarantes().get(i)).setData(m655Calculator.calculate(model660));
				}

			}
		}

		// Holds boxes 90, 130, 140, 160, 170, 175, 185, 190, 200, 451, 452 and 455, plus 454 when
		// box 453 was present.
		return data;
	}

	/**
	 * Derives the asset totals, net estate, tax, amount payable and final amount from the parsed
	 * fields, then writes them to their boxes.
	 */
	private void computeTaxes() {
		
		double base = 0, reduction = 0, taxToPay = 0, taxToPayWithReductions = 0;

		/* Calculate the summary line */
		movablesTotal = bankValue + sharesValue;
		realEstateTotal = realEstateValue + realEstateExtra;
		
		// Total se obtiene sin deducciones, luego pasa a activo neto
		grossTotal = goodsValue + moneyValue + rightsValue + 
				movablesTotal + realEstateTotal + debtsValue + expensesValue;

		// Activo Neto
		netEstate = grossTotal - deductionsValue;

		// The gross total adds boxes 145 and 150 along with the asset totals, and only box 165 is
		// subtracted; gross 1000 with deductions 1200 gives a net estate of 0.
		if (netEstate < 0)
			netEstate = 0;

		/* Rounding */
		movablesTotal = Utilidades.roundTwoDecimals(movablesTotal);
		realEstateTotal = Utilidades.roundTwoDecimals(realEstateTotal);
		grossTotal = Utilidades.roundTwoDecimals(grossTotal);
		netEstate = Utilidades.roundTwoDecimals(netEstate);

		/* Calculate the taxable amount */
		
		if((data.get(new Integer(9991050))!= null)&&(!data.get(new Integer(9991050)).toString().equals("F"))) {
			
			// When box 9991050 holds anything but F, the tax is zero and base, tax and reduced tax
			// keep their initial zero, so boxes 175, 451, 452 and 455 are written as zero.
			taxAmount = 0.0;
			taxAmount = Utilidades.roundTwoDecimals(taxAmount);
			base = Utilidades.roundTwoDecimals(base);
			taxToPayWithReductions = Utilidades.roundTwoDecimals(taxToPayWithReductions);
			taxToPay = Utilidades.roundTwoDecimals(taxToPay);
		}else {
			// Life-insurance case: the values of type G assets flagged as life insurance are taken
			// off the gross total to form the base.
			if((data.get(new Integer(9991102))!= null)&&(data.get(new Integer(9991102)).toString().equals("V"))) { //SEGURO DE VIDA
				double value=0;
				for(int i=0;i<assets.size();i++)
					if(assets.get(i) instanceof DadesBe) {
						DadesBe dadesBe = (DadesBe) assets.get(i);
						if((dadesBe.getTipus().equals("G"))&&(dadesBe.isSeguroVida()))
							value+=Double.parseDouble(dadesBe.getValor());
						
					}
				base=grossTotal-value;
				// Tax is 3% of the base: a gross of 10000 with 4000 of life insurance gives a base
				// of 6000 and a tax of 180.
				taxToPay=base*0.03;
				if((data.get(new Integer(453))!= null)) {
					// Box 453 times 3% is the reduction, also stored in box 454; 1000 gives 30, so
					// box 175 becomes 180 - 30 = 150.
					reduction =Double.parseDouble(data.get(new Integer(453)).toString())*0.03;
					reduction = Utilidades.roundTwoDecimals(reduction);	
					data.put(new Integer(454), Utilidades.formatTwoDecimals(reduction));
				}
				
				taxToPayWithReductions = taxToPay - reduction;
				
				// Box 455 is floored at zero here; taxAmount gets the same floor only after the
				// branch ends.
				if(taxToPayWithReductions<0)
					taxToPayWithReductions=0;
				
				taxAmount=taxToPay - reduction;
				
			}else {
				// OBTENEMOS LA CUOTA					
				taxAmount = Double.parseDouble(data.get(new Integer(450)).toString()); 
			}
			
			// In the other branch the tax comes from box 450, which must be present there because
			// toString is called on it unchecked; in both branches a negative tax is raised to
			// zero.
			if ( taxAmount < 0 )
				taxAmount = 0;
			taxAmount = Utilidades.roundTwoDecimals(taxAmount);
			taxToPayWithReductions = Utilidades.roundTwoDecimals(taxToPayWithReductions);
			taxToPay = Utilidades.roundTwoDecimals(taxToPay);
		
		}

		// Total a pagar
		amountPayable = netEstate + taxAmount - reductionA - reductionB + surcharge - exemptTotal;
		// Box 195 is subtracted from the amount payable before that amount is floored: payable 100
		// with credit 30 gives 70, and payable -50 with credit 10 gives -60, which becomes 0.
		finalAmount = amountPayable - creditValue;

		/* Round */
		amountPayable = Utilidades.roundTwoDecimals(amountPayable);
		finalAmount = Utilidades.roundTwoDecimals(finalAmount);

		// Both floors come after rounding, so no negative amount reaches boxes 190 or 200.
		if (amountPayable < 0)
			amountPayable = 0;

		if (finalAmount < 0)
			finalAmount = 0;

		data.put(new Integer(130), Utilidades.formatTwoDecimals(movablesTotal));
		data.put(new Integer(140), Utilidades.formatTwoDecimals(realEstateTotal));
		data.put(new Integer(160), Utilidades.formatTwoDecimals(grossTotal));
		data.put(new Integer(170), Utilidades.formatTwoDecimals(netEstate));
		data.put(new Integer(175), Utilidades.formatTwoDecimals(taxAmount));
		data.put(new Integer(190), Utilidades.formatTwoDecimals(amountPayable));
		data.put(new Integer(200), Utilidades.formatTwoDecimals(finalAmount));
		
		data.put(new Integer(451), Utilidades.formatTwoDecimals(base));
		data.put(new Integer(452), Utilidades.formatTwoDecimals(taxToPay));
		data.put(new Integer(455), Utilidades.formatTwoDecimals(taxToPayWithReductions));
	}

	/**
	 * Sums the exempt value of every DadesBe asset flagged exempt into exemptTotal and box 185; an
	 * empty list gives 0.
	 */
	private void sumExempt() {
		double value = 0;
		exemptTotal = 0;
		DadesBe dadesBe;
		for (int i = 0; i < assets.size(); i++)
			if (assets.get(i) instanceof DadesBe) {
				dadesBe = (DadesBe) assets.get(i);
				if (dadesBe.isExent()) {
					// getValorExento must hold a parseable number for every exempt asset, or
					// NumberFormatException propagates out of calculate.
					value = Double.parseDouble(((DadesBe) assets.get(i)).getValorExento());
					exemptTotal += value;
				}
			}
		// Box 185 is written even when no asset is exempt, with a total of zero.
		data.put(new Integer(185), Utilidades.formatTwoDecimals(exemptTotal));
	}
}
