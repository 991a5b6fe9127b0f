/*
 * Checks DataManager's tables and the province, municipality and office lookups against the values
 * their data is expected to hold. The tables are read from the one instance returned by
 * getInstance, shared by every test, while the scales, reduction rules, coefficients, interest
 * rates and monthly percentages are read through static calls on DataManager. The tests also share
 * the language setting of Utilidades, so restoreLanguage sets it back to Spanish after each test.
 * Several checks tie tables together: reduction ids index the rule list, wealth groups key the
 * coefficients, and office municipalities must come from the province's list.
 */
package es.bralera.succesions.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DatosReducNaturaleza;

/**
 * The data tables: every table DataManager offers loads with its fields read (a wrong file or
 * element name leaves them empty), and the lookups the calculators and forms rely on.
 */
public class DataManagerTest {

	/**
	 * One instance serves all tests, so no test may reorder or change its tables; the sorting test
	 * works on a copy for this reason.
	 */
	private static final DataManager DM = DataManager.getInstance();

	@After
	public void restoreLanguage() {
		// Resets Spanish after each test, so a test that switches to Catalan does not leave that
		// language set for the tests that run after it.
		Utilidades.setLanguage("es");
	}

	/**
	 * Fails on an empty table and on any entry without a code or without a description in either
	 * language; the entry's toString names the entry in the failure message.
	 */
	private static void assertCodeDescriptions(Vector table) {
		assertFalse(table.isEmpty());
		for (int i = 0; i < table.size(); i++) {
			CodeDescription item = (CodeDescription) table.get(i);
			assertNotNull(item.toString(), item.getCode());
			assertNotNull(item.toString(), item.getDescription("es"));
			assertNotNull(item.toString(), item.getDescription("ca"));
		}
	}

	@Test
	public void everyTableLoadsWithItsFields() {
		assertCodeDescriptions(DM.getKinships());
		assertCodeDescriptions(DM.getRoadTypes());
		assertCodeDescriptions(DM.getTaxOffices());
		assertCodeDescriptions(DM.getPropertyNatures());
		assertCodeDescriptions(DM.getPropertyTypes());
		assertCodeDescriptions(DM.getDeclarationTypes());
		assertCodeDescriptions(DM.getDonorTitles());
		assertCodeDescriptions(DM.getProvinces());
		assertCodeDescriptions(DM.getClavesAdquisicion());
		assertCodeDescriptions(DM.getDeducciones());
		// The list is expected to hold 52 provinces.
		assertEquals(52, DM.getProvinces().size());

		// The first property type, "A", offers reduction 5 for nature "V" first; rule 5 is the one
		// at position 4 checked below.
		PropertyType urban = (PropertyType) DM.getPropertyTypes().get(0);
		assertEquals("A", urban.getType());
		DatosReducNaturaleza first = (DatosReducNaturaleza) urban.getReductions().get(0);
		assertEquals(5, first.getIdReduc());
		assertEquals("V", first.getNaturaleza());

		Vector rules = DataManager.getReducciones();
		assertFalse(rules.isEmpty());
		// Position 4 holds code 5 (see reductionRulesSitAtTheirCodeMinusOne): 100 percent up to
		// 180000.
		ReductionRule home = (ReductionRule) rules.get(4);
		assertEquals("Vivienda habitual del causante", home.getLabel("es"));
		assertEquals(100.0, home.getPorcen(), 0);
		assertEquals(180000.0, home.getMax(), 0);
		ReductionRule farm = (ReductionRule) rules.get(3);
		assertEquals(2, farm.getSubtypes().size());
		assertEquals(100.0, ((TypeRule) farm.getSubtypes().get(1)).getPercent(), 0);
		// Rule 1 takes its value as entered rather than from a percentage.
		assertTrue(((ReductionRule) rules.get(0)).isManualValue());

		// Month 0 is January; row 1 of table 4's scale for that date.
		TaxParameters row = (TaxParameters) DataManager.getByDate(4, new GregorianCalendar(2010, 0, 1)).get(1);
		assertEquals(7993.46, row.getBaseFija(), 0);
		assertEquals(611.50, row.getCuotaFija(), 0);
		assertEquals(8.5, row.getCoeficiente(), 0);
		assertEquals("EUR", row.getMoneda());

		Vector coefficients = DataManager.getCoeficientesPatrimonio();
		assertFalse(coefficients.isEmpty());
		CoeficientePatrimonio c = (CoeficientePatrimonio) coefficients.get(0);
		assertNotNull(c.getFecha());
		// Only the first coefficient is checked here; coverage of every group pair is checked in
		// wealthGroupsCoverEveryAmountOnceAndHaveCoefficients.
		assertTrue(c.getGrupoFamiliar() > 0 && c.getGrupoPatrimonio() > 0 && c.getCoeficiente() > 0);

		Vector groups = DM.getGruposPatrimonio();
		assertEquals(4, groups.size());
		GrupoPatrimonio second = (GrupoPatrimonio) groups.get(1);
		assertEquals(2, second.getTramo());
		// Group 2 starts one cent above group 1's upper bound of 400000, so every amount in cents
		// falls into exactly one group.
		assertEquals(400000.01, second.getImporteDesde(), 0);
		assertEquals(2000000.0, second.getImporteHasta(), 0);
		assertNotNull(second.getLabel("ca"));

		InterestRecord interest = (InterestRecord) DataManager.getInterestRecords().get(0);
		assertNotNull(interest.getDate());
		assertTrue(interest.getInterestRate() > 0);
		// Position 1 holds month 3, so the months are not simply listed from 1.
		MonthlyPercentage month = (MonthlyPercentage) DataManager.getMonthlyPercentages().get(1);
		assertEquals(3, month.getMonth());
		assertEquals(10.0, month.getPercentage(), 0);

		// The office municipality table has one entry for each tax office.
		assertEquals(DM.getTaxOffices().size(), DataManager.getMunicipiosOficina().size());
	}

	@Test
	public void theScaleInForceChangesOnItsFirstDay() {
		// The Balearic scale for groups I and II applies from 01/01/2016; the day before, the
		// general scale applies to every group.
		Vector before = DataManager.getByDate(1, new GregorianCalendar(2015, Calendar.DECEMBER, 31));
		Vector from = DataManager.getByDate(1, new GregorianCalendar(2016, Calendar.JANUARY, 1));
		// Before 2016 the general scale has 16 brackets starting at 7.65 percent; from 2016 group
		// 1 has its own 5-bracket scale starting at 1 percent.
		assertEquals(16, before.size());
		assertEquals(7.65, ((TaxParameters) before.get(0)).getMargin(), 0);
		assertEquals(5, from.size());
		assertEquals(1.0, ((TaxParameters) from.get(0)).getMargin(), 0);
		TaxParameters second = (TaxParameters) from.get(1);
		assertEquals(700000.0, second.getBaseHast(), 0);
		assertEquals(7000.0, second.getFee(), 0);
		// Chained from row 0: 0 + (700000 - 0) × 1.0 / 100 = 7000, so getBaseHast holds where a
		// bracket starts.
		assertEquals(8.0, second.getMargin(), 0);

		// Group III keeps a scale of its own, and table 0 is the one for groups III and IV.
		Vector third = DataManager.getByDate(3, new GregorianCalendar(2016, Calendar.JANUARY, 1));
		assertEquals(8000.0, ((TaxParameters) third.get(1)).getBaseHast(), 0);
		// Vector.equals compares the rows in order, so table 0 in mid-2020 must give the same
		// scale as group 3 on 01/01/2016.
		assertEquals(third, DataManager.getByDate(0, new GregorianCalendar(2020, Calendar.JUNE, 30)));

		// Before any scale is in force there is none.
		assertTrue(DataManager.getByDate(1, new GregorianCalendar(1999, Calendar.JANUARY, 1)).isEmpty());
	}

	@Test
	public void eachScaleChainsItsFees() {
		// The fee of each bracket is the fee of the previous one plus its rate on the stretch
		// between them, so a base at a bracket's start gives the same quota from either bracket.
		int[] groups = {0, 1, 2, 3, 4, 5};
		// One date before and one after the 2016 change, so both the general and the later scales
		// are checked.
		Calendar[] dates = {new GregorianCalendar(2010, 0, 1), new GregorianCalendar(2016, 0, 1)};
		for (int d = 0; d < dates.length; d++) {
			for (int g = 0; g < groups.length; g++) {
				Vector rows = DataManager.getByDate(groups[g], dates[d]);
				assertFalse(rows.isEmpty());
				// Every scale's first bracket starts at zero.
				assertEquals(0.0, ((TaxParameters) rows.get(0)).getBaseHast(), 0);
				for (int i = 1; i < rows.size(); i++) {
					TaxParameters prev = (TaxParameters) rows.get(i - 1);
					TaxParameters row = (TaxParameters) rows.get(i);
					// Example for group 1 from 2016: row 1 fee = 0 + (700000 - 0) × 1.0 / 100 =
					// 7000.
					double fee = prev.getFee() + (row.getBaseHast() - prev.getBaseHast()) * prev.getMargin() / 100;
					// The 0.011 tolerance allows fees stored rounded to the cent.
					assertEquals("group " + groups[g] + " row " + i, row.getFee(), fee, 0.011);
				}
			}
		}
	}

	@Test
	public void reductionRulesSitAtTheirCodeMinusOne() {
		// ReductionDialog takes the rule of code N from position N - 1.
		Vector rules = DataManager.getReducciones();
		for (int i = 0; i < rules.size(); i++) {
			// Position i must hold code i + 1, with no gaps or duplicates.
			assertEquals(i + 1, ((ReductionRule) rules.get(i)).getCodigo());
		}
		// Every reduction a property type offers exists, for a nature that exists.
		Vector natures = DM.getNaturalezaBien();
		Vector types = DM.getTiposBienes();
		for (int t = 0; t < types.size(); t++) {
			Vector reds = ((PropertyType) types.get(t)).getReductions();
			for (int r = 0; r < reds.size(); r++) {
				DatosReducNaturaleza red = (DatosReducNaturaleza) reds.get(r);
				// Ids from 1 to the rule count, so position id - 1 exists for each.
				assertTrue(red.getIdReduc() >= 1 && red.getIdReduc() <= rules.size());
				boolean known = false;
				for (int n = 0; n < natures.size(); n++) {
					// Compares against every nature; a match on any one makes the nature known.
					known |= ((PropertyNature) natures.get(n)).getCode().equals(red.getNaturaleza());
				}
				assertTrue(red.getNaturaleza(), known);
			}
		}
	}

	@Test
	public void wealthGroupsCoverEveryAmountOnceAndHaveCoefficients() {
		Vector groups = DM.getGruposPatrimonio();
		// Each group bound and the amount one cent above it; 1e9 checks that the last group
		// reaches very large amounts.
		double[] amounts = {0, 400000, 400000.01, 2000000, 2000000.01, 4000000, 4000000.01, 1e9};
		// Both bounds are inclusive: 400000 is in group 1 and 400000.01 in group 2.
		int[] expected = {1, 1, 2, 2, 3, 3, 4, 4};
		for (int a = 0; a < amounts.length; a++) {
			int found = 0;
			// The first group in table order that contains the amount wins; found stays 0 when no
			// group does.
			for (int i = 0; found == 0 && i < groups.size(); i++) {
				GrupoPatrimonio g = (GrupoPatrimonio) groups.get(i);
				if (amounts[a] >= g.getImporteDesde() && amounts[a] <= g.getImporteHasta()) {
					// The group's own number, not its position in the table.
					found = g.getGrupo();
				}
			}
			assertEquals("amount " + amounts[a], expected[a], found);
		}
		// One coefficient for each family group (1 to 5) and wealth group.
		Vector coefficients = DataManager.getCoeficientesPatrimonio();
		for (int f = 1; f <= 5; f++) {
			// Wealth groups run from 1 to the table size, here 4, so 5 × 4 pairs must each have a
			// coefficient.
			for (int w = 1; w <= groups.size(); w++) {
				boolean found = false;
				for (int i = 0; i < coefficients.size(); i++) {
					CoeficientePatrimonio c = (CoeficientePatrimonio) coefficients.get(i);
					found |= c.getGrupoFamiliar() == f && c.getGrupoPatrimonio() == w;
				}
				assertTrue(f + "/" + w, found);
			}
		}
	}

	@Test
	public void sortedProvincesPutTheBalearicIslandsWhereTheFormSelects() {
		// FormPanel sorts the provinces and selects index 7.
		Vector provinces = new Vector(DM.getProvinces());
		Utilidades.setLanguage("es");
		// Sorted again after each language switch because the order follows the descriptions in
		// the current language; code "07" must land at index 7 in both.
		Collections.sort(provinces);
		assertEquals("07", ((ProvinceList) provinces.get(7)).getCode());
		Utilidades.setLanguage("ca");
		Collections.sort(provinces);
		assertEquals("07", ((ProvinceList) provinces.get(7)).getCode());
	}

	@Test
	public void municipalitiesLoadForOneProvinceOnly() {
		Vector balearic = ProvinceList.loadMunicipalities(7);
		// Only the municipalities of province 7 are loaded.
		assertEquals(67, balearic.size());
		assertTrue(balearic.contains("PALMA"));
		assertFalse(balearic.contains("BARCELONA"));
		assertTrue(ProvinceList.loadMunicipalities(8).contains("BARCELONA"));
		// Province 9 gives an empty list, not an error.
		assertTrue(ProvinceList.loadMunicipalities(9).isEmpty());
	}

	@Test
	public void aMunicipalityCodeIsFoundByNameInItsProvinceOnly() {
		assertEquals("07040", Municipality.findCodeByName("PALMA", 7));
		// The name is searched within the given province only, so PALMA gives no code under
		// province 8.
		assertEquals("", Municipality.findCodeByName("PALMA", 8));
	}

	@Test
	public void everyOfficeMunicipalityIsOneTheFormOffers() {
		// The forms check that the municipality chosen from the province's list is in the list
		// of the chosen tax office.
		Vector balearic = ProvinceList.loadMunicipalities(7);
		Vector offices = DM.getTaxOffices();
		int total = 0;
		for (int i = 0; i < offices.size(); i++) {
			TaxOffice office = (TaxOffice) offices.get(i);
			// Office lists are keyed by the Catalan description followed by the code in
			// parentheses.
			Vector names = Province.getMunicipalities(office.getDescription("ca") + " (" + office.getCode() + ")");
			assertFalse(office.getCode(), names.isEmpty());
			for (int n = 0; n < names.size(); n++) {
				// Every name an office lists must also be offered in the province 7 list.
				assertTrue((String) names.get(n), balearic.contains(names.get(n)));
			}
			total += names.size();
		}
		// The offices' lists together are as long as the province list of 67 names.
		assertEquals(balearic.size(), total);
	}
}
