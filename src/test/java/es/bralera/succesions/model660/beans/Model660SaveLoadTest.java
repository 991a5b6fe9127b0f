/*
 * Exercises Model's file storage under LayoutConstants.DATA_PATH in two ways. A Model660 holding
 * every kind of entry is written with guardar, read back with cargar, and compared field by field.
 * A Model660Bean is serialized by hand into a ".dec" file, and Model660.cargar must turn it into a
 * Model660 with its goods, household goods and heirs converted. The @After method deletes the
 * files of both names in every extension the storage uses, so no run reads a file left by an
 * earlier one.
 */
package es.bralera.succesions.model660.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model650.beans.TaxEntry650;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * A 660 declaration saved with Model.guardar and reopened with Model.cargar, and a declaration
 * saved in the old format (Model660Bean) reopened through the conversion.
 */
public class Model660SaveLoadTest {

	/**
	 * Base names of the files under DATA_PATH; the old-format name keeps the conversion apart from
	 * the round trip.
	 */
	private static final String NAME = "TEST660ROUNDTRIP";
	private static final String OLD_NAME = "TEST660OLDFORMAT";

	/**
	 * Runs even when a test fails; File.delete on a missing file only returns false.
	 */
	@After
	public void removeFiles() {
		for (String name : new String[] {NAME, OLD_NAME}) {
			for (String ext : new String[] {".enc", ".dec", ".tmp"}) {
				new File(LayoutConstants.DATA_PATH + name + ext).delete();
			}
		}
	}

	/**
	 * Builds a 650 heir with the NIF in box 5, "3" in box 20, and one share of the given value
	 * whose id is 1.
	 */
	private static Model650 heir(String nif, String value) {
		Hashtable data = new Hashtable();
		data.put(new Integer(5), nif);
		data.put(new Integer(20), "3");
		Model650 heir = new Model650("650", "", data);
		DadesBe650 share = new DadesBe650();
		share.setId(1);
		share.setTipo("A");
		share.setClauAdquisicio("H");
		share.setValorCalculado(value);
		heir.getBienes().add(share);
		return heir;
	}

	@Test
	public void declarationIsEqualAfterSaveAndLoad() {
		Model660 m = new Model660();
		m.setVersion("1.0");
		m.getData().put(new Integer(2), "15/03/2020");
		m.getData().put(new Integer(100), "150000.00");

		DadesBe flat = new DadesBe();
		flat.setId(1);
		flat.setTipus("A");
		flat.setClauTitol("PP");
		flat.setPercentatge("100");
		flat.setValor("150000.00");
		flat.setReferenciaCatastral("1234567AB1234C0001XY");
		m.getBens().add(flat);

		DadesBeTipusN right = new DadesBeTipusN();
		right.setId(2);
		right.setTipus("N");
		right.setDescripcion("USUFRUCTO");
		right.setNombre("GARCIA LOPEZ ANA");
		right.setNif("12345678Z");
		right.setValor("12000.50");
		right.setCodiBienAsociado(1);
		m.getBens().add(right);

		// The household goods carry id 0 and are kept apart from the numbered goods list through
		// setAjuar.
		DadesBeAjuar ajuar = new DadesBeAjuar();
		ajuar.setId(0);
		ajuar.setTipus("I");
		ajuar.setCalculado(true);
		ajuar.setValorCalculado("4500.00");
		ajuar.setValorTotal("4500.00");
		m.setAjuar(ajuar);

		DadesDeduccio debt = new DadesDeduccio();
		debt.setId(1);
		debt.setCodigo("1");
		debt.setTipo("DEUDAS");
		debt.setDescripcio("PRESTAMO HIPOTECARIO");
		debt.setValor("30000.00");
		m.getDeutes().add(debt);

		m.getDeclarantes().add(heir("12345678Z", "75000.00"));
		m.getDeclarantes().add(heir("87654321X", "75000.00"));

		// guardar reports success as a boolean, so a failed write fails here rather than in
		// cargar.
		assertTrue(m.guardar(NAME));
		Model660 back = (Model660) new Model660().cargar(NAME);

		// The cast to Model fixes which equals overload the compiler picks; estado and the lists
		// are then checked one by one.
		assertTrue(back.equals((Model) m));
		assertEquals(m.getEstado(), back.getEstado());

		assertEquals(2, back.getBens().size());
		DadesBe flatBack = (DadesBe) back.getBens().get(0);
		assertEquals(1, flatBack.getId());
		assertEquals("PP", flatBack.getClauTitol());
		assertEquals("150000.00", flatBack.getValor());
		assertEquals("1234567AB1234C0001XY", flatBack.getReferenciaCatastral());
		DadesBeTipusN rightBack = (DadesBeTipusN) back.getBens().get(1);
		assertEquals("USUFRUCTO", rightBack.getDescripcion());
		assertEquals("12345678Z", rightBack.getNif());
		assertEquals("12000.50", rightBack.getValor());
		assertEquals(1, rightBack.getCodiBienAsociado());

		assertTrue(back.getAjuar().isCalculado());
		assertEquals("I", back.getAjuar().getTipus());
		assertEquals("4500.00", back.getAjuar().getValorTotal());

		DadesDeduccio debtBack = (DadesDeduccio) back.getDeutes().get(0);
		assertEquals("1", debtBack.getCodigo());
		assertEquals("PRESTAMO HIPOTECARIO", debtBack.getDescripcio());
		assertEquals("30000.00", debtBack.getValor());

		assertEquals(2, back.getDeclarantes().size());
		// Heirs are compared by index, so the order of the declarants must survive the save.
		for (int i = 0; i < 2; i++) {
			Model650 heir = (Model650) m.getDeclarantes().get(i);
			Model650 heirBack = (Model650) back.getDeclarantes().get(i);
			assertTrue(heirBack.equals((Model) heir));
			assertEquals("75000.00", ((DadesBe650) heirBack.getBienes().get(0)).getValorCalculado());
		}
	}

	/**
	 * getDeclaredField looks only at the bean's own runtime class, so the named field must be
	 * declared there and not in a superclass, or NoSuchFieldException is thrown.
	 */
	private static void set(Object bean, String field, Object value) throws Exception {
		Field f = bean.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(bean, value);
	}

	@Test
	public void oldFormatDeclarationIsConverted() throws Exception {
		Hashtable data = new Hashtable();
		data.put(new Integer(2), "01/02/2008");
		Model660Bean old = new Model660Bean("660", "660000000001", data);
		// Set to true so the assertion after loading shows the flag survives the conversion.
		old.repartoAutoEfectuado = true;

		// The old beans have no setters: their values only ever came from a saved file.
		DatosBien bien = new DatosBien();
		set(bien, "indice", new Integer(7));
		set(bien, "tipo", "A");
		set(bien, "claveTitulo", "PP");
		set(bien, "porcentaje", "50");
		set(bien, "valor", "80000.00");
		set(bien, "nota", "sin destino");
		old.getBens().add(bien);
		set(old.getAjuar(), "valorEstimado", "2400.00");

		Hashtable heirData = new Hashtable();
		heirData.put(new Integer(5), "12345678Z");
		TaxEntry650 heir = new TaxEntry650("650", "650000000001", heirData);
		Vector extras = new Vector();
		extras.add(new DadesBe650());
		set(heir, "extras", extras);
		old.getDeclarantes().add(heir);

		// The file is written directly rather than through guardar, so the folder may not exist
		// yet.
		new File(LayoutConstants.DATA_PATH).mkdirs();
		// Plain Java serialization of the old bean under the ".dec" name, the form cargar is
		// expected to read and convert.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(LayoutConstants.DATA_PATH + OLD_NAME + ".dec"));
		out.writeObject(old);
		out.close();

		Model loaded = new Model660().cargar(OLD_NAME);

		assertTrue(loaded instanceof Model660);
		Model660 m = (Model660) loaded;
		assertEquals("660", m.getType());
		assertEquals("660000000001", m.getId());
		assertEquals("01/02/2008", m.getData().get(new Integer(2)));
		// The converted estado must equal the old bean's label for it.
		assertEquals(old.getEstadoLabel(), m.getEstado());
		assertTrue(m.repartoAutoEfectuado);
		assertFalse(m.avisoUltimoManual);

		DadesBe be = (DadesBe) m.getBens().get(0);
		// The old index 7 becomes the id of the converted good.
		assertEquals(7, be.getId());
		assertEquals("A", be.getTipus());
		assertEquals("PP", be.getClauTitol());
		assertEquals("50", be.getPercentatge());
		assertEquals("80000.00", be.getValor());

		// The old household goods never set a type; the converted ones come back with type "I".
		assertEquals("I", m.getAjuar().getTipus());
		assertEquals("2400.00", m.getAjuar().getValorEstimado());

		Model650 heirBack = (Model650) m.getDeclarantes().get(0);
		assertEquals("650000000001", heirBack.getId());
		assertEquals("12345678Z", heirBack.getData().get(new Integer(5)));
		// The heir's single extra entry becomes one good, and there are no deductions.
		assertEquals(1, heirBack.getBienes().size());
		assertEquals(0, heirBack.getDeducciones().size());
	}
}
