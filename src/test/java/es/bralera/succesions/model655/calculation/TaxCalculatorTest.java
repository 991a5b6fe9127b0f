/*
 * Builds a 660 estate whose only declarant is a 655 joint return with a chosen number of
 * declarants. It runs Model660Calculator.calculate and reads the boxes written into the 655's
 * data. The tests cover the allowance multiplied by declarants, the scale and coefficient, a
 * previous payment and surcharge entering the totals, a late-return reduction for an old accrual,
 * and an estate below the allowance.
 */
package es.bralera.succesions.model655.calculation;

import static org.junit.Assert.assertEquals;

import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.calc.Model660Calculator;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The joint simplified return (655), reached as the program does: through the 660 calculator.
 */
public class TaxCalculatorTest {

	private Model660 estate;
	private Model655 declaration;

	/**
	 * Every declarant gets kinship 3, and the return's box 21 is "2". The NIF varies only by its
	 * leading digit.
	 */
	private void declare(String date, String estateValue, int declarants) {
		estate = new Model660();
		estate.getData().put(new Integer(2), date);
		estate.getData().put(new Integer(100), estateValue);
		estate.getData().put(new Integer(450), "0.00");

		Hashtable d = new Hashtable();
		d.put(new Integer(21), "2");
		d.put(new Integer(45), "1");
		declaration = new Model655("655", "", d);
		for (int i = 0; i < declarants; i++) {
			DadesDeclarant heir = new DadesDeclarant();
			heir.setNif(i + "2345678Z");
			heir.setParentesco("3");
			declaration.getDeclarants().add(heir);
		}
		estate.getDeclarantes().add(declaration);
	}

	private static double box(Hashtable d, int n) {
		return Double.parseDouble(d.get(new Integer(n)).toString());
	}

	@Test
	public void jointReturnOfTwoDeclarants() {
		declare("15/03/2020", "200000.00", 2);
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		assertEquals("V", estate.getData().get(new Integer(36)));
		assertEquals(200000.00, box(d, 190), 0.001);
		// 50000 is two declarants × 25000, which leaves 150000 of the 200000.
		assertEquals(50000.00, box(d, 227), 0.001);
		assertEquals(150000.00, box(d, 236), 0.001);
		assertEquals(150000.00 - box(d, 300), box(d, 302), 0.001);
		// The rate in box 303 is in percent.
		assertEquals(box(d, 302) * box(d, 303) / 100, box(d, 304), 0.011);
		assertEquals(box(d, 301) + box(d, 304), box(d, 237), 0.011);
		// The tolerance grows by 0.5 % of box 237, so box 240 only has to match 237 × 305 within
		// that margin.
		assertEquals(box(d, 237) * box(d, 305), box(d, 240), 0.011 + box(d, 237) * 0.005);
		// Without the late flag, box 272 stays zero and 240 carries through to 252.
		assertEquals(0.00, box(d, 272), 0.001);
		assertEquals(box(d, 240), box(d, 290), 0.001);
		assertEquals(box(d, 290), box(d, 280), 0.001);
		assertEquals(box(d, 280), box(d, 252), 0.001);
	}

	@Test
	public void previousPaymentAndSurchargeEnterTheTotal() {
		declare("15/03/2020", "200000.00", 1);
		declaration.getData().put(new Integer(248), "100.00");
		declaration.getData().put(new Integer(275), "50.00");
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		// The previous payment in box 248 is subtracted before box 280, and the surcharge in box
		// 275 is added after it.
		assertEquals(box(d, 290) - 100.00, box(d, 280), 0.001);
		assertEquals(box(d, 280) + 50.00, box(d, 252), 0.001);
	}

	@Test
	public void lateReturnBefore2016KeepsOnePercent() {
		declare("15/03/2010", "200000.00", 1);
		// An accrual in 2010 together with box 9991033 set to "V" brings in the reduction in box
		// 272.
		declaration.getData().put(new Integer(9991033), "V");
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		// Only the quota above 2000, which is 1 % of the 200000 estate, is taken off. A quota at
		// or below 2000 takes no reduction.
		double reduction = Math.max(0, box(d, 240) - 2000.00);
		assertEquals(reduction, box(d, 272), 0.011);
		assertEquals(box(d, 240) - reduction, box(d, 290), 0.011);
	}

	@Test
	public void estateUnderTheAllowanceIsNotTaxed() {
		// 40000 is below the 50000 allowance of two declarants, so the base and the total are
		// zero.
		declare("15/03/2020", "40000.00", 2);
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		assertEquals(0.00, box(d, 236), 0.001);
		assertEquals(0.00, box(d, 252), 0.001);
	}
}
