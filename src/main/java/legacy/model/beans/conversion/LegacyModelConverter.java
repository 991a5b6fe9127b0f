/*
 * toModel660 builds the new model from the old type, identifier and data, copies the state and the
 * automatic distribution flags, then converts goods, debts, household goods and declarants in
 * turn. Goods and declarants go through converters that switch on the old class. Deductions inside
 * 650 and 654 declarants are converted the same way. The goods, debt and declarant lists are new
 * Vectors, but the household goods object and the declarants' inner lists are handed over as they
 * are.
 */
package legacy.model.beans.conversion;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.ModeloBase;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.DeduccionData;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model650.beans.TaxEntry650;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.DatosDeduccion;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model654.beans.Model654Detail;
import es.bralera.succesions.model655.beans.DeclarantsModel;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DatosBien;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.beans.Model660Bean;

import java.util.Vector;

/**
 * Conversion of a declaration saved in the old format (Model660Bean, a ModeloBase holding
 * DatosBien goods and TaxEntry650 / Model654Detail / DeclarantsModel declarants) into the current
 * Model660. Model.cargar calls it when it reads an old file. The old beans' fields that have no
 * counterpart in the current ones are dropped; any entry already in the current form is kept as is.
 */
public final class LegacyModelConverter {

	/**
	 * Static helpers only, so no instances.
	 */
	private LegacyModelConverter() {
	}

	public static Model660 toModel660(Model660Bean old) {
		Model660 model = new Model660(old.getModelType(), old.getIdentifier(), old.getModelData());
		copyState(old, model);
		model.setRepartoAutom(old.getRepartoAutom());
		// These flags are plain fields, copied by direct assignment.
		model.repartoAutoEfectuado = old.repartoAutoEfectuado;
		model.avisoRepartoAutoEfectuado = old.avisoRepartoAutoEfectuado;
		model.repartoUltimoAutomatico = old.repartoUltimoAutomatico;
		model.avisoUltimoManual = old.avisoUltimoManual;

		Vector bens = new Vector();
		for (int i = 0; i < old.getBens().size(); i++) {
			Object bien = old.getBens().get(i);
			// Only DatosBien entries are rebuilt as DadesBe; any other entry is added unchanged,
			// and the order is kept.
			bens.add(bien instanceof DatosBien ? toDadesBe((DatosBien) bien) : bien);
		}
		model.setBens(bens);
		// New Vector, but the debt entries are the same objects as in the old model.
		model.setDeutes(new Vector(old.getDeutes()));

		// The household goods are created with id 0 and type "I" everywhere else.
		DadesBeAjuar ajuar = old.getAjuar();
		// The household goods object is the old model's own, so these two setters also change it
		// in the old model.
		ajuar.setId(0);
		ajuar.setTipus("I");
		model.setAjuar(ajuar);

		Vector declarantes = new Vector();
		for (int i = 0; i < old.getDeclarantes().size(); i++) {
			// Each declarant goes through toDeclarant, and the order is kept.
			declarantes.add(toDeclarant(old.getDeclarantes().get(i)));
		}
		model.setDeclarantes(declarantes);
		return model;
	}

	/**
	 * Shared by the 660 and each converted declarant: the old state label and version number carry
	 * over.
	 */
	private static void copyState(ModeloBase old, Model model) {
		model.setEstado(old.getEstadoLabel());
		model.setVersion(old.getVersionNumber());
	}

	private static DadesBe toDadesBe(DatosBien old) {
		DadesBe be = new DadesBe();
		// The old index becomes the id.
		be.setId(old.getIndice());
		be.setTipus(old.getTipus());
		be.setExent(old.isExent());
		be.setPercentatge(old.getPercentatge());
		be.setClauTitol(old.getClaveTitulo());
		be.setDescripcio(old.getDescripcio());
		be.setValor(old.getValor());
		be.setReferenciaCatastral(old.getReferenciaCatastral());
		be.setReferenciaCatastral2(old.getReferenciaCatastral2());
		be.setSituacion(old.getSituacion());
		be.setEpigrafe(old.getEpigrafe());
		be.setClauAdicio(old.getClauAdicio());
		be.setEntidad(old.getEntidad());
		be.setNaturaleza(old.getNaturaleza());
		be.setResidencia(old.isResidencia());
		be.setDescExento(old.getDescExento());
		be.setValorExento(old.getValorExento());
		be.setSeguroVida(old.isSeguroVida());
		be.setSinLimite(old.isSinLimite());
		be.setNumPoliza(old.getNumPoliza());
		be.setValorReal(old.getValorReal());
		be.setFechaContrato(old.getFechaContrato());
		be.setNumCuenta(old.getNumCuenta());
		return be;
	}

	/**
	 * One declarant of the old 660: a 650 (TaxEntry650), 654 (Model654Detail) or 655
	 * (DeclarantsModel). Their lists may be null in the old form; the new model then keeps its own
	 * empty ones.
	 */
	private static Object toDeclarant(Object old) {
		// The checks run in order 650, 654, 655, and the first class that matches decides the
		// conversion.
		if (old instanceof TaxEntry650) {
			TaxEntry650 t = (TaxEntry650) old;
			Model650 m = new Model650(t.getModelType(), t.getIdentifier(), t.getModelData());
			copyState(t, m);
			if (t.getExtras() != null) {
				// The old list object itself, not a copy, becomes the 650's goods (extras map to
				// bienes).
				m.setBienes(t.getExtras());
			}
			if (t.getDonations() != null) {
				m.setDonacionsAcumulables(t.getDonations());
			}
			if (t.getDeductions() != null) {
				Vector deducciones = new Vector();
				for (int i = 0; i < t.getDeductions().size(); i++) {
					Object d = t.getDeductions().get(i);
					// DeduccionData entries become DadesDeduccio650; any other entry is kept as it
					// is.
					deducciones.add(d instanceof DeduccionData ? toDeduccio650((DeduccionData) d) : d);
				}
				m.setDeducciones(deducciones);
			}
			return m;
		}
		if (old instanceof Model654Detail) {
			Model654Detail t = (Model654Detail) old;
			// The 654 takes the same path: state, then goods as the same list, then its deductions
			// converted.
			Model654 m = new Model654(t.getModelType(), t.getIdentifier(), t.getModelData());
			copyState(t, m);
			if (t.getBienes() != null) {
				m.setBienes(t.getBienes());
			}
			if (t.getDeducciones() != null) {
				Vector deducciones = new Vector();
				for (int i = 0; i < t.getDeducciones().size(); i++) {
					Object d = t.getDeducciones().get(i);
					deducciones.add(d instanceof DatosDeduccion ? toDeduccio654((DatosDeduccion) d) : d);
				}
				m.setDeducciones(deducciones);
			}
			return m;
		}
		if (old instanceof DeclarantsModel) {
			DeclarantsModel t = (DeclarantsModel) old;
			// A 655 declarant carries only its declarants list across.
			Model655 m = new Model655(t.getModelType(), t.getIdentifier(), t.getModelData());
			copyState(t, m);
			if (t.getDeclarants() != null) {
				m.setDeclarants(t.getDeclarants());
			}
			return m;
		}
		// Anything not of these three classes goes back unchanged, so the new declarant list can
		// mix converted and unconverted entries.
		return old;
	}

	/**
	 * Copies id, acquisition key, the life-interest and temporary flags with age and years, and
	 * both the entered and the calculated value.
	 */
	private static DadesDeduccio650 toDeduccio650(DeduccionData old) {
		DadesDeduccio650 d = new DadesDeduccio650();
		d.setId(old.getId());
		d.setClauAdquisicio(old.getClauAdquisicio());
		d.setVitalici(old.isVitalici());
		d.setEdad(old.getEdad());
		d.setTemporal(old.isTemporal());
		d.setAnys(old.getAnys());
		d.setValor(old.getValor());
		d.setValorCalculado(old.getValorCalculado());
		return d;
	}

	/**
	 * The 654 deduction carries a percentage and a fraction as numerator and denominator, instead
	 * of the life-interest flag and the calculated value.
	 */
	private static DadesDeduccio654 toDeduccio654(DatosDeduccion old) {
		DadesDeduccio654 d = new DadesDeduccio654();
		d.setId(old.getId());
		d.setClauAdquisicio(old.getClauAdquisicio());
		d.setPercentatge(old.getPercentatge());
		d.setEdad(old.getEdad());
		d.setTemporal(old.isTemporal());
		d.setAnys(old.getAnys());
		d.setFraccionNumerador(old.getFraccionNumerador());
		d.setFraccionDenominador(old.getFraccionDenominador());
		d.setValor(old.getValor());
		return d;
	}
}
