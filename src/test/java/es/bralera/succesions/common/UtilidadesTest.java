/*
 * Checks the static helpers of Utilidades one case at a time. The cases cover calendar-month
 * deadlines and the surcharge and day-counted interest derived from them, date parsing and
 * validation, NIF and identifier checks, rounding and Spanish-format amounts, acquisition rates,
 * and the reversible encrypted stream and string formats. Expected error messages are read through
 * getLabel instead of being written out, so they follow the loaded label table. The @After hook
 * puts the static language back to Spanish after every test, so a language change can't carry into
 * the next test.
 */
package es.bralera.succesions.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

/**
 * The rules of Utilidades: deadlines, surcharge and late-payment interest from the shipped
 * tables, NIF checks, amount formats, and the program's own encrypted format.
 */
public class UtilidadesTest {

    @After
    public void restoreLanguage() {
        Utilidades.setLanguage("es");
    }

    @Test
    public void deadlinesCountCalendarMonths() {
        // Months are added by calendar, keeping the day of the month.
        assertEquals("15/09/2019", Utilidades.getDeadlineSixMonths("15/03/2019"));
        // Unpadded input is accepted, and the result is always padded to two digits.
        assertEquals("29/08/2020", Utilidades.getDeadlineSixMonths("29/2/2020"));
        // A 31st that the target month lacks is pulled back to that month's last day. Here 31
        // August plus six months gives 28 February.
        assertEquals("28/02/2021", Utilidades.getDeadlineSixMonths("31/08/2020"));
        // The same clamping applies to the shorter deadline: the 31st becomes the 28th of the next
        // month.
        assertEquals("28/02/2021", Utilidades.getDeadline("31/01/2021"));
    }

    @Test
    public void surchargeFollowsTheMonthsOfDelay() {
        String deadline = "15/03/2020";
        // The surcharge steps with the whole months of delay on 1000. Filing on the deadline gives
        // 0; up to three months gives 5 % (50); one day past three months gives 10 % (100).
        assertEquals(0.0, Utilidades.calcInterest(deadline, "15/03/2020", 1000), 0);
        assertEquals(50.0, Utilidades.calcInterest(deadline, "20/04/2020", 1000), 0);
        assertEquals(50.0, Utilidades.calcInterest(deadline, "15/06/2020", 1000), 0);
        assertEquals(100.0, Utilidades.calcInterest(deadline, "16/06/2020", 1000), 0);
        // About nine and a half months late gives 15 % (150). Over twelve months gives 20 % (200).
        assertEquals(150.0, Utilidades.calcInterest(deadline, "01/01/2021", 1000), 0);
        assertEquals(200.0, Utilidades.calcInterest(deadline, "15/04/2021", 1000), 0);
    }

    @Test
    public void interestRunsOnlyAfterTwelveMonthsAtEachPeriodsRate() {
        // Exactly twelve months of delay gives no interest. Interest is counted by day on a
        // 365-day year: 1000 × 3.75 % × 31 / 365 = 3.18. In the two-rate case, 21.88 + 20.26 =
        // 42.14; a 366-day year would give 42.02 instead.
        assertEquals(0.0, Utilidades.calcInterestDetailed("15/03/2020", "15/03/2021", 1000), 0);
        // 31 days at 3.75 %.
        assertEquals(3.18, Utilidades.calcInterestDetailed("15/03/2020", "15/04/2021", 1000), 0);
        // 02/06/2022 to 01/07/2023: 213 days at 3.75 % and 182 days at 4.0625 %.
        assertEquals(42.14, Utilidades.calcInterestDetailed("01/06/2021", "01/07/2023", 1000), 0);
    }

    @Test
    public void datesAreCheckedAndCompared() {
        assertEquals("05/03/2010", Utilidades.normalizeDate("5/3/2010"));
        // The blank date form "//" passes through unchanged, not rejected.
        assertEquals("//", Utilidades.normalizeDate("//"));
        // Only completed years count, so one day before the 18th anniversary is still 17.
        assertEquals(17, Utilidades.dateDiffYears("10/05/1990", "09/05/2008"));
        assertEquals(18, Utilidades.dateDiffYears("10/05/1990", "10/05/2008"));
        assertTrue(Utilidades.isValidDate("29/02/2024"));
        assertFalse(Utilidades.isValidDate("29/02/2023"));
        // The second argument picks the rule: kind 3 accepts a far-future date, while kind 2
        // refuses it with the future-date label.
        Utilidades.validateDate("31/12/2999", 3);
        try {
            Utilidades.validateDate("31/12/2999", 2);
            fail("a future date is not a death date");
        }
        catch (IllegalArgumentException e) {
            assertEquals(Utilidades.getLabel("error.fecha.futura"), e.getMessage());
        }
        try {
            // An ISO-style date fails on format, before any kind-specific rule.
            Utilidades.validateDate("2010-01-01", 0);
            fail();
        }
        catch (IllegalArgumentException e) {
            assertEquals(Utilidades.getLabel("error.fecha.formato"), e.getMessage());
        }
    }

    @Test
    public void nifChecks() {
        // The letter is the mod-23 check letter: 12345678 mod 23 = 14, which gives Z. The X prefix
        // counts as 0 and lower case is accepted. A wrong letter returns false, but an empty
        // string throws.
        assertTrue(Utilidades.validateNif("12345678Z"));
        assertTrue(Utilidades.validateNif("x1234567l"));
        assertFalse(Utilidades.validateNif("12345678A"));
        try {
            Utilidades.validateNif("");
            fail("an empty NIF has no NIF form");
        }
        catch (IllegalArgumentException e) {
            assertEquals(Utilidades.getLabel("error.nif.formato"), e.getMessage());
        }
        // The control digit 4 follows the standard weighting of 1234567. With the flag false the
        // same identifier is refused, and a wrong digit is refused either way.
        assertTrue(Utilidades.isValidIdentifier("B12345674", true));
        assertFalse(Utilidades.isValidIdentifier("B12345674", false));
        assertFalse(Utilidades.isValidIdentifier("B12345675", true));
    }

    @Test
    public void amountsFormatRoundAndReadBack() {
        // As a double, 2.675 lies just below 2.675, so plain binary rounding would give 2.67. The
        // expected 2.68 requires half-up rounding on the decimal value.
        assertEquals(2.68, Utilidades.roundTwoDecimals(2.675), 0);
        assertEquals("1234.57", Utilidades.formatTwoDecimals(1234.565));
        // formatPercent groups thousands with dots and writes two decimals after a comma.
        assertEquals("1.234,50", Utilidades.formatPercent("1234.5"));
        assertEquals("1.234.567,00", Utilidades.formatPercent("1234567"));
        // keepDigits reverses that grouping. Only the first seven characters are compared, so
        // anything after "1234.50" is allowed.
        assertEquals("1234.50", Utilidades.keepDigits(Utilidades.formatPercent("1234.5")).substring(0, 7));
        assertEquals(1500.0, Double.parseDouble(Utilidades.keepDigits("1.200,00"))
                + Double.parseDouble(Utilidades.keepDigits("300,00")), 0);
        // The last three digits are read as decimals and scale 3 is kept, since BigDecimal.equals
        // compares scale as well as value.
        assertEquals(new BigDecimal("12.500"), Utilidades.parseAmount("000012500"));
    }

    @Test
    public void acquisitionShareByKeyAgeAndYears() {
        // "P" gives 1 whatever the other arguments. With the flag true the rate follows age: 0.7
        // at 18 and 0.1 at 85, and "N" gives the complement 0.3. With the flag false it follows
        // the years argument.
        assertEquals(1.0, Double.parseDouble(Utilidades.getReductionRate("P", false, 0, 0)), 0);
        assertEquals(0.7, Double.parseDouble(Utilidades.getReductionRate("U", true, 18, 0)), 0);
        assertEquals(0.3, Double.parseDouble(Utilidades.getReductionRate("N", true, 18, 0)), 0);
        assertEquals(0.1, Double.parseDouble(Utilidades.getReductionRate("U", true, 85, 0)), 0);
        assertEquals(0.2, Double.parseDouble(Utilidades.getReductionRate("U", false, 0, 10)), 0);
        assertEquals(0.525, Double.parseDouble(Utilidades.getReductionRate("H", true, 19, 0)), 0);
    }

    @Test
    public void encryptedStreamReadsBack() throws IOException {
        byte[] plain = "app.version=1.0\nws.url=http://127.0.0.1:8080/\n".getBytes("UTF-8");
        ByteArrayOutputStream enc = new ByteArrayOutputStream();
        Utilidades.encryptStream(new ByteArrayInputStream(plain), enc);
        // The bytes are read as ISO-8859-1 so every byte maps to one character. A key name from
        // the plain text must not show.
        assertFalse(new String(enc.toByteArray(), "ISO-8859-1").contains("ws.url"));
        ByteArrayOutputStream dec = new ByteArrayOutputStream();
        Utilidades.decryptStream(new ByteArrayInputStream(enc.toByteArray()), dec);
        assertArrayEquals(plain, dec.toByteArray());
        try {
            // A different key must end in IOException; it is not allowed to write output.
            Utilidades.decryptStreamWithKey(new ByteArrayInputStream(enc.toByteArray()),
                    new ByteArrayOutputStream(), "otra clave");
            fail("a wrong key must not give data");
        }
        catch (IOException e) {
            // expected
        }
    }

    @Test
    public void stateStringReadsBack() {
        String enc = Utilidades.encrypt("pagado");
        assertNotEquals("pagado", enc);
        assertEquals("pagado", Utilidades.decrypt(enc));
        // setEstado drives isValidado.
        Model model = new Model("650", "650123", new Hashtable());
        model.setEstado("validado");
        assertTrue(model.isValidado());
    }
}
