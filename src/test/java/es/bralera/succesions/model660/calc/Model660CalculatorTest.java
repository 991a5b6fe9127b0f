/*
 * Checks Model660Calculator.calculate by filling numbered boxes of the data table with strings,
 * running it, and reading the result boxes back as doubles with a 0.001 tolerance. Every test
 * except the last starts from estate() and changes one input.
 */
package es.bralera.succesions.model660.calc;

import static org.junit.Assert.assertEquals;

import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.Model660;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The 660 summary: totals of the asset types, the net estate, the household goods (ajuar) and the
 * amount of the estate (boxes 130-200, 451-455).
 */
public class Model660CalculatorTest {

	/**
	 * Estate inputs: goods boxes 100, 110, 125 and 126, 135 and 136, 150, debts in box 165, and
	 * box 195.
	 */
	private static Model660 estate() {
		Model660 m = new Model660();
		Hashtable d = m.getData();
		d.put(new Integer(2), "15/03/2020");
		d.put(new Integer(100), "100000.00");
		d.put(new Integer(110), "20000.00");
		d.put(new Integer(125), "5000.00");
		d.put(new Integer(126), "5000.00");
		d.put(new Integer(135), "50000.00");
		d.put(new Integer(136), "0.00");
		d.put(new Integer(150), "10000.00");
		d.put(new Integer(165), "30000.00");
		d.put(new Integer(195), "4000.00");
		return m;
	}

	/**
	 * A box the calculator did not write is null, and Double.parseDouble(null) throws
	 * NullPointerException.
	 */
	private static double box(Model660 m, int n) {
		return Double.parseDouble((String) m.getData().get(new Integer(n)));
	}

	@Test
	public void totalsWithDeclaredAjuar() {
		Model660 m = estate();
		m.getData().put(new Integer(450), "4350.00");

		new Model660Calculator().calculate(m);

		// Box 130 is 125 + 126 = 10000 and box 140 is 135 + 136 = 50000. Box 160 is 100000 + 20000
		// + 10000 + 50000 + 10000 = 190000, box 170 is 160 − 165 = 160000, box 190 is 160000 +
		// 4350 − 0 = 164350, and box 200 is 190 − 195 = 160350.
		assertEquals(10000.00, box(m, 130), 0.001);
		assertEquals(50000.00, box(m, 140), 0.001);
		assertEquals(190000.00, box(m, 160), 0.001);
		assertEquals(160000.00, box(m, 170), 0.001);
		assertEquals(4350.00, box(m, 175), 0.001);
		assertEquals(0.00, box(m, 185), 0.001);
		assertEquals(164350.00, box(m, 190), 0.001);
		assertEquals(160350.00, box(m, 200), 0.001);
	}

	@Test
	public void ajuarIsThreePercentOfEstateLessLifeInsurance() {
		Model660 m = estate();
		// With this flag set, the household goods are computed from box 451 instead of taken from
		// box 450.
		m.getData().put(new Integer(9991102), "V");
		m.getData().put(new Integer(453), "20000.00");
		DadesBe insurance = new DadesBe();
		insurance.setTipus("G");
		insurance.setSeguroVida(true);
		insurance.setValor("10000.00");
		m.getBens().add(insurance);

		new Model660Calculator().calculate(m);

		// (190000 - 10000) * 3% = 5400, less 3% of box 453 (600)
		assertEquals(180000.00, box(m, 451), 0.001);
		assertEquals(5400.00, box(m, 452), 0.001);
		assertEquals(600.00, box(m, 454), 0.001);
		assertEquals(4800.00, box(m, 455), 0.001);
		// The computed 4800 replaces box 175, so box 190 is 160000 + 4800 = 164800.
		assertEquals(4800.00, box(m, 175), 0.001);
		assertEquals(164800.00, box(m, 190), 0.001);
	}

	@Test
	public void exemptAssetsReduceTheEstate() {
		Model660 m = estate();
		m.getData().put(new Integer(450), "0.00");
		DadesBe exempt = new DadesBe();
		exempt.setTipus("A");
		exempt.setExent(true);
		exempt.setValorExento("2500.50");
		m.getBens().add(exempt);

		new Model660Calculator().calculate(m);

		// The exempt value goes to box 185 and is subtracted: 160000 + 0 − 2500.50 = 157499.50.
		assertEquals(2500.50, box(m, 185), 0.001);
		assertEquals(157499.50, box(m, 190), 0.001);
	}

	@Test
	public void taxFreeDeclarationHasNoAjuar() {
		Model660 m = estate();
		// With this flag set, box 175 is zero even though box 450 is declared, so box 190 equals
		// box 170.
		m.getData().put(new Integer(9991050), "V");
		m.getData().put(new Integer(450), "4350.00");

		new Model660Calculator().calculate(m);

		assertEquals(0.00, box(m, 175), 0.001);
		assertEquals(160000.00, box(m, 190), 0.001);
	}

	@Test
	public void negativeNetEstateIsZero() {
		Model660 m = new Model660();
		m.getData().put(new Integer(100), "1000.00");
		m.getData().put(new Integer(165), "5000.00");
		m.getData().put(new Integer(450), "0.00");

		new Model660Calculator().calculate(m);

		// 1000 in goods less 5000 in debts is −4000, which is clamped to 0; box 200 is 0 as well.
		assertEquals(0.00, box(m, 170), 0.001);
		assertEquals(0.00, box(m, 200), 0.001);
	}
}
