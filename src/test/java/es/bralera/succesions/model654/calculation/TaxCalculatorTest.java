/*
 * Builds a 660 estate whose only declarant is a 654 with one inherited asset. It runs
 * Model660Calculator.calculate on the whole estate and reads the results written back into the
 * 654's own data. The tests cover the kinship group and reduction, the scale and coefficient,
 * debts lowering the base, the capped age allowance and the home-purchase reduction.
 */
package es.bralera.succesions.model654.calculation;

import static org.junit.Assert.assertEquals;

import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.calc.Model660Calculator;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The simplified individual return (654), reached as the program does: through the 660
 * calculator.
 */
public class TaxCalculatorTest {

	private Model660 estate;
	private Model654 declaration;

	/**
	 * Estate box 100 repeats the inherited value, and box 450 starts at zero. Each call builds a
	 * fresh estate, so repeating it in one test starts over.
	 */
	private void declare(String kinship, String birthDate, String inherited) {
		estate = new Model660();
		estate.getData().put(new Integer(2), "15/03/2020");
		estate.getData().put(new Integer(100), inherited);
		estate.getData().put(new Integer(450), "0.00");

		Hashtable d = new Hashtable();
		d.put(new Integer(5), "12345678Z");
		d.put(new Integer(19), birthDate);
		d.put(new Integer(20), kinship);
		d.put(new Integer(9991026), "0");
		d.put(new Integer(37), "F");
		d.put(new Integer(38), "F");
		declaration = new Model654("654", "", d);
		DadesBe654 share = new DadesBe654();
		share.setId(1);
		share.setTipo("A");
		share.setClauAdquisicio("H");
		share.setValor(inherited);
		share.setValorCalculado(inherited);
		declaration.getBienes().add(share);
		estate.getDeclarantes().add(declaration);
	}

	private static double box(Hashtable d, int n) {
		return Double.parseDouble(d.get(new Integer(n)).toString());
	}

	@Test
	public void simplifiedIndividualQuota() {
		declare("3", "01/01/1970", "120000.00");
		// The calculator writes into declaration's Hashtable, not a returned one.
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		assertEquals("V", estate.getData().get(new Integer(36)));
		assertEquals("2", d.get(new Integer(21)));
		assertEquals(120000.00, box(d, 225), 0.001);
		assertEquals(25000.00, box(d, 227), 0.001);
		assertEquals(0.00, box(d, 228), 0.001);
		assertEquals(95000.00, box(d, 236), 0.001);
		assertEquals("G", d.get(new Integer(9991001)));
		// Box 9991035 holds 1 % of the 120000 inherited.
		assertEquals(1200.00, box(d, 9991035), 0.001);
		assertEquals(95000.00 - box(d, 300), box(d, 302), 0.001);
		assertEquals(box(d, 301) + box(d, 304), box(d, 237), 0.011);
		// The tolerance grows by 0.5 % of box 237, so box 238 only has to match 237 × 305 within
		// that margin.
		assertEquals(box(d, 237) * box(d, 305), box(d, 238), 0.011 + box(d, 237) * 0.005);
		assertEquals(box(d, 238), box(d, 271), 0.001);
		assertEquals(box(d, 271), box(d, 290), 0.001);
		assertEquals(box(d, 290), box(d, 280), 0.001);
		assertEquals(box(d, 280), box(d, 252), 0.001);
	}

	@Test
	public void debtsLowerTheBase() {
		declare("3", "01/01/1970", "120000.00");
		DadesDeduccio654 debt = new DadesDeduccio654();
		debt.setClauAdquisicio("H");
		debt.setValor("20000.00");
		debt.setValorCalculado("20000.00");
		// A 20000 debt under the same acquisition key takes the base to 100000. After the 25000
		// reduction, 75000 is left.
		declaration.getDeducciones().add(debt);
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		assertEquals(100000.00, box(d, 225), 0.001);
		assertEquals(75000.00, box(d, 236), 0.001);
	}

	@Test
	public void youngDescendantAllowanceIsCapped() {
		declare("1", "01/01/2002", "120000.00");
		new Model660Calculator().calculate(estate);
		// At 18, the allowance is 25000 + 3 × 6250 = 43750.
		assertEquals(43750.00, box(declaration.getData(), 227), 0.001);

		declare("1", "01/01/2012", "120000.00");
		new Model660Calculator().calculate(estate);
		// At 8, it would be 25000 + 13 × 6250 = 106250, which is capped at 50000.
		assertEquals(50000.00, box(declaration.getData(), 227), 0.001);
	}

	@Test
	public void purchaseOfHomeReduction() {
		declare("3", "01/01/1970", "120000.00");
		// The heir's box 38 of "V" gives 300000 in box 228. That is more than the 95000 left after
		// kinship, so the net is 0.
		declaration.getData().put(new Integer(38), "V");
		new Model660Calculator().calculate(estate);
		Hashtable d = declaration.getData();

		assertEquals(300000.00, box(d, 228), 0.001);
		assertEquals(0.00, box(d, 236), 0.001);
	}
}
