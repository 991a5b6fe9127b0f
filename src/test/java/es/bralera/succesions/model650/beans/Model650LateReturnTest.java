/*
 * Builds a bare Model650 holding only the accrual date, the filing date and an amount of 1000. It
 * then checks calculaRecargo and calculaIntereses: nothing within the six-month window, a
 * surcharge that grows with the delay but stays within 15 % of the amount, interest after years of
 * delay, and empty strings when the accrual date is blank.
 */
package es.bralera.succesions.model650.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Surcharge and late-payment interest of a 650 filed after the six-month deadline.
 */
public class Model650LateReturnTest {

	/**
	 * Box 2 takes the accrual date, 90 the filing date and 280 the amount both results are based
	 * on.
	 */
	private static Model650 declaration(String accrual, String filed) {
		Hashtable d = new Hashtable();
		d.put(new Integer(2), accrual);
		d.put(new Integer(90), filed);
		d.put(new Integer(280), "1000.00");
		return new Model650("650", "", d);
	}

	private static double amount(String s) {
		return Double.parseDouble(s);
	}

	@Test
	public void returnFiledInTimeHasNoSurchargeNorInterest() {
		Model650 m = declaration("15/03/2019", "10/09/2019");
		assertEquals(0.0, amount(m.calculaRecargo()), 0.001);
		assertEquals(0.0, amount(m.calculaIntereses()), 0.001);
	}

	@Test
	public void lateReturnPaysSurcharge() {
		// The deadline falls six months after accrual, so these filings are one month and six
		// months past it.
		double oneMonth = amount(declaration("15/03/2019", "20/10/2019").calculaRecargo());
		double sixMonths = amount(declaration("15/03/2019", "20/03/2020").calculaRecargo());

		assertTrue(oneMonth > 0);
		assertTrue(sixMonths > oneMonth);
		assertTrue(sixMonths <= 1000.00 * 0.15);
	}

	@Test
	public void longDelayPaysInterest() {
		// Three years after accrual is two and a half years past the deadline, long enough for
		// interest to run.
		Model650 m = declaration("15/03/2017", "15/03/2020");
		assertTrue(amount(m.calculaIntereses()) > 0);
	}

	@Test
	public void withoutAccrualDateThereIsNothingToCompute() {
		// With the blank date form, both results are empty strings, not zero.
		Model650 m = declaration("//", "15/03/2020");
		assertEquals("", m.calculaRecargo());
		assertEquals("", m.calculaIntereses());
	}
}
