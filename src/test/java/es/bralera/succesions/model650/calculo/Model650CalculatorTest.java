/*
 * Builds a 660 estate with one heir whose 650 holds a single inherited asset. It runs
 * Model650Calculator.calcular on the pair and reads the numbered boxes of the returned Hashtable.
 * Each test changes one input, such as kinship, birth date, a box-37 or box-38 flag, pre-existing
 * wealth, an asset reduction code or life policies, and checks how the base, reductions, scale and
 * final quota follow. declare has to run first, because reduce and insure append to the heir and
 * estate it creates.
 */
package es.bralera.succesions.model650.calculo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.Model660;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The ordinary 650 of one heir: the base, the kinship reduction, the scale, the wealth coefficient
 * and the quota, and the rules the reductions rest on.
 */
public class Model650CalculatorTest {

	/**
	 * Ages are measured at this date. A birth on the first of January 2002 gives 18.
	 */
	private static final String ACCRUAL = "15/03/2020";

	private Model660 estate;
	private Model650 heir;

	/**
	 * Flags 37 and 38 start at "F" and pre-existing wealth at "0", so only the kinship reduction
	 * applies until a test changes them. The asset has id 1, which reduce points at.
	 */
	private void declare(String kinship, String birthDate, String inherited) {
		estate = new Model660();
		estate.getData().put(new Integer(2), ACCRUAL);
		estate.getData().put(new Integer(37), "F");

		Hashtable d = new Hashtable();
		d.put(new Integer(5), "12345678Z");
		d.put(new Integer(19), birthDate);
		d.put(new Integer(20), kinship);
		d.put(new Integer(9991026), "0");
		d.put(new Integer(37), "F");
		d.put(new Integer(38), "F");
		heir = new Model650("650", "", d);

		DadesBe650 share = new DadesBe650();
		share.setId(1);
		share.setTipo("A");
		share.setClauAdquisicio("H");
		share.setValor(inherited);
		share.setValorCalculado(inherited);
		heir.getBienes().add(share);
		estate.getDeclarantes().add(heir);
	}

	private Hashtable calculate() {
		return new Model650Calculator().calcular(estate, heir);
	}

	/**
	 * Parses the stored string. A missing box throws here, which is why absent boxes are checked
	 * with assertNull.
	 */
	private static double box(Hashtable d, int n) {
		return Double.parseDouble(d.get(new Integer(n)).toString());
	}

	@Test
	public void ordinaryHeirQuota() {
		// kinship 3: a child over 21, group II
		declare("3", "01/01/1970", "200000.00");
		Hashtable d = calculate();

		// Kinship 3 falls in group 2, whose reduction is 25000. With no other reduction, the
		// taxable base is 200000 − 25000 = 175000.
		assertEquals("2", d.get(new Integer(21)));
		assertEquals(200000.00, box(d, 219), 0.001);
		assertEquals(200000.00, box(d, 225), 0.001);
		assertEquals(25000.00, box(d, 227), 0.001);
		assertEquals(25000.00, box(d, 235), 0.001);
		assertEquals(175000.00, box(d, 236), 0.001);
		assertEquals("G", d.get(new Integer(9991001)));

		// the scale: quota of the bracket plus the excess over its limit at its rate
		double limit = box(d, 320);
		// Box 320 is the bracket limit, 322 the excess over it, and 323 the rate in percent. The
		// excess quota is excess × rate / 100, rounded to cents.
		double excess = box(d, 322);
		assertEquals(175000.00 - limit, excess, 0.001);
		assertEquals(Math.round(excess * box(d, 323)) / 100.0, box(d, 324), 0.011);
		// The full quota is the bracket's fixed quota in 321 plus the excess quota.
		assertEquals(box(d, 321) + box(d, 324), box(d, 237), 0.011);
		// the wealth coefficient on the full quota
		assertEquals(box(d, 237) * box(d, 325), box(d, 238), 0.011);
		// Nothing further applies here, so the quota after the coefficient carries unchanged
		// through 271, 290 and 280 to the total in 252.
		assertEquals(box(d, 238), box(d, 271), 0.001);
		assertEquals(box(d, 271), box(d, 290), 0.001);
		assertEquals(box(d, 290), box(d, 280), 0.001);
		assertEquals(box(d, 280), box(d, 252), 0.001);
	}

	@Test
	public void youngDescendantGetsAgeAllowance() {
		// kinship 1: a descendant under 21, group I; 18 years old at the accrual
		declare("1", "01/01/2002", "200000.00");
		Hashtable d = calculate();

		// Being 18 is three years short of 21: 25000 + 3 × 6250 = 43750, leaving 156250.
		assertEquals("1", d.get(new Integer(21)));
		assertEquals(25000 + 3 * 6250, box(d, 227), 0.001);
		assertEquals(200000.00 - 43750.00, box(d, 236), 0.001);
	}

	@Test
	public void ageAllowanceIsCappedAt50000() {
		// ten years old: 25000 + 11 * 6250 = 93750, capped
		declare("1", "01/01/2010", "200000.00");
		Hashtable d = calculate();

		assertEquals(50000.00, box(d, 227), 0.001);
		assertEquals(150000.00, box(d, 236), 0.001);
	}

	@Test
	public void collateralKinshipGroup() {
		// Kinship 9 gets 8000.
		declare("9", "01/01/1970", "200000.00");
		assertEquals(8000.00, box(calculate(), 227), 0.001);
	}

	@Test
	public void dispensationRemovesTheKinshipReduction() {
		declare("3", "01/01/1970", "200000.00");
		// An estate box 37 of "V" drops the kinship reduction entirely. Box 227 is not written,
		// and the whole 200000 is taxed.
		estate.getData().put(new Integer(37), "V");
		Hashtable d = calculate();

		assertNull(d.get(new Integer(227)));
		assertEquals(200000.00, box(d, 236), 0.001);
	}

	@Test
	public void habitualResidenceReduction() {
		declare("3", "01/01/1970", "200000.00");
		// The heir's box 37 of "V" adds 48000 in box 228: 200000 − 25000 − 48000 = 127000.
		heir.getData().put(new Integer(37), "V");
		Hashtable d = calculate();

		assertEquals(48000.00, box(d, 228), 0.001);
		assertEquals(200000.00 - 25000.00 - 48000.00, box(d, 236), 0.001);
	}

	@Test
	public void reductionsAboveTheInheritanceLeaveNothingToPay() {
		// 20000 is below the 25000 reduction. The base is floored at zero and does not go
		// negative, and every later total is zero.
		declare("3", "01/01/1970", "20000.00");
		Hashtable d = calculate();

		assertEquals(0.00, box(d, 236), 0.001);
		assertEquals(0.00, box(d, 290), 0.001);
		assertEquals(0.00, box(d, 252), 0.001);
	}

	@Test
	public void wealthGroupJumpIsCompensated() {
		// collateral heir with pre-existing wealth 1 euro over the first wealth group
		declare("9", "01/01/1970", "200000.00");
		// 400001 crosses into wealth group 2 by 1.00, which appears in box 335.
		heir.getData().put(new Integer(9991026), "400001.00");
		Hashtable d = calculate();

		assertEquals("2", d.get(new Integer(23)));
		// Box 334 is the quota increase from the group jump (332 − 333). Box 245 keeps only the
		// part above the 1.00 excess, and box 246 is the quota after taking it off.
		assertEquals(box(d, 238), box(d, 332), 0.001);
		assertEquals(1.00, box(d, 335), 0.001);
		assertEquals(box(d, 332) - box(d, 333), box(d, 334), 0.011);
		// only the part of the quota increase above the wealth over the group limit is paid
		assertEquals(box(d, 334) - box(d, 335), box(d, 245), 0.011);
		assertEquals(box(d, 332) - box(d, 245), box(d, 246), 0.011);
		assertEquals(box(d, 246), box(d, 271), 0.001);
	}

	@Test
	public void descendantBonusOf99Percent() {
		declare("1", "01/01/2002", "200000.00");
		// Box 9991034 set to "V" turns 99 % of the quota into the bonus in box 270. Box 271 keeps
		// the remaining 1 %.
		heir.getData().put(new Integer(9991034), "V");
		Hashtable d = calculate();

		assertEquals(box(d, 238) * 0.99, box(d, 270), 0.011);
		assertEquals(box(d, 238) - box(d, 270), box(d, 271), 0.011);
	}

	/**
	 * The reduction is tied to asset id 1, the one declare created.
	 */
	private void reduce(int code) {
		DadesReduccio reduction = new DadesReduccio();
		reduction.setCodi(code);
		reduction.setIdBien(1);
		((DadesBe650) heir.getBienes().get(0)).getLlistaReduccions().add(reduction);
	}

	@Test
	public void percentageReductionOfAnAsset() {
		// code 2, a family business: 95% of its value
		declare("3", "01/01/1970", "100000.00");
		// 95000 plus the 25000 kinship reduction exceeds the 100000 base, so the net is floored at
		// 0.
		reduce(2);
		Hashtable d = calculate();

		assertEquals(95000.00, box(d, 231), 0.001);
		assertEquals(25000.00 + 95000.00, box(d, 235), 0.001);
		assertEquals(0.00, box(d, 236), 0.001);
	}

	@Test
	public void reductionIsCappedAtItsLimit() {
		// code 5, the habitual home: 100% of its value up to the limit of the reduction table
		declare("3", "01/01/1970", "300000.00");
		// 100 % of 300000 is capped at 180000, leaving 300000 − 25000 − 180000 = 95000.
		reduce(5);
		Hashtable d = calculate();

		assertEquals(180000.00, box(d, 232), 0.001);
		assertEquals(300000.00 - 25000.00 - 180000.00, box(d, 236), 0.001);
	}

	@Test
	public void partialDeclarationAppliesNoReductions() {
		declare("3", "01/01/1970", "100000.00");
		reduce(2);
		// The estate flag that drops the kinship reduction also drops asset reductions. Box 231 is
		// absent and all 100000 is taxed.
		estate.getData().put(new Integer(37), "V");
		Hashtable d = calculate();

		assertNull(d.get(new Integer(231)));
		assertEquals(100000.00, box(d, 236), 0.001);
	}

	/**
	 * A policy is entered twice under the same id: on the estate with its contract date and limit
	 * flag, and as the heir's share. The two are linked by that id.
	 */
	private void insure(int id, String contracted, boolean unlimited, String value) {
		DadesBe policy = new DadesBe();
		policy.setId(id);
		policy.setTipus("G");
		policy.setSeguroVida(true);
		policy.setValor(value);
		policy.setFechaContrato(contracted);
		policy.setSinLimite(unlimited);
		estate.getBens().add(policy);

		DadesBe650 share = new DadesBe650();
		share.setId(id);
		share.setTipo("G");
		share.setSeguro(true);
		share.setClauAdquisicio("P");
		share.setValor(value);
		share.setValorCalculado(value);
		heir.getBienes().add(share);
	}

	@Test
	public void oldPolicyKeepsItsFirst3005InFull() {
		// contracted before 19/01/1987: 3005.06 in full and 90% of the rest
		declare("3", "01/01/1970", "100000.00");
		insure(2, "01/01/1980", false, "20000.00");
		Hashtable d = calculate();

		// On 20000 this gives 3005.06 + 0.9 × 16994.94 = 18300.51.
		assertEquals(3005.06 + 0.9 * (20000.00 - 3005.06), box(d, 230), 0.011);
	}

	@Test
	public void limitedPolicyAfterAnUnlimitedOneCountsOnce() {
		declare("3", "01/01/1970", "100000.00");
		insure(2, "01/01/2000", true, "5000.00");
		insure(3, "01/01/2000", false, "4000.00");
		Hashtable d = calculate();

		// The limited policy adds its 4000 once next to the unlimited 5000, giving 9000.
		assertEquals(5000.00 + 4000.00, box(d, 230), 0.001);
	}
}
