/*
 * Checks the static rules in Utilidades against declarations built in memory. checkAssetLimits
 * decides whether the assets and debts fit model 661, and isDuplicateOperation flags a declarant
 * whose NIF repeats an earlier one. A duplicate is also excluded from payment. getCoefficient
 * drops to zero once the partial-declaration box is set.
 */
package es.bralera.succesions.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;

/**
 * Rules on a whole declaration: when it fits model 661, which declarants are duplicates, and the
 * coefficient its reductions get.
 */
public class ModelChecksTest {

    /**
     * Sets only the asset's type, which is all the limit check is exercised with here.
     */
    private static DadesBe asset(String tipus) {
        DadesBe be = new DadesBe();
        be.setTipus(tipus);
        return be;
    }

    @Test
    public void declarationFits661OnlyWithinItsRows() {
        Model660 model = new Model660();
        Vector bens = new Vector();
        for (int i = 0; i < 9; i++) {
            bens.add(asset("A"));
        }
        model.setBens(bens);
        DadesDeduccio debt = new DadesDeduccio();
        debt.setCodigo("1");
        Vector deutes = new Vector();
        deutes.add(debt);
        model.setDeutes(deutes);
        // Nine type-A assets and one debt with code "1" still fit.
        assertTrue(Utilidades.checkAssetLimits(model));
        bens.add(asset("A"));
        // A tenth type-A asset makes the check fail, so nine is the most it accepts.
        assertFalse("a tenth urban asset does not fit", Utilidades.checkAssetLimits(model));
        bens.remove(9);
        bens.add(asset("B"));
        // Going back to nine rows but adding a type-B asset fails, because 661 has no rows for
        // that type.
        assertFalse("661 has no rows for type B", Utilidades.checkAssetLimits(model));
        // A plain 650 Model, which is not a 660 declaration, never fits.
        assertFalse(Utilidades.checkAssetLimits(new Model("650", "650000000001", new Hashtable())));
    }

    @Test
    public void aSecondDeclarantWithTheSameNifIsADuplicate() {
        Model660 model = new Model660();
        Hashtable d1 = new Hashtable();
        d1.put(Model6502.casilla5, "12345678Z");
        Model650 first = new Model650("650000000001", d1);
        // clone gives the second declarant its own table holding the same NIF.
        Model650 second = new Model650("650000000002", (Hashtable) d1.clone());
        Hashtable d3 = new Hashtable();
        d3.put(Model6502.casilla5, "X1234567L");
        Model650 other = new Model650("650000000003", d3);
        Vector declarants = new Vector();
        declarants.add(first);
        declarants.add(second);
        declarants.add(other);
        model.setDeclarantes(declarants);
        // The first holder of a NIF is not a duplicate, the later one is, and a declarant with a
        // different NIF is not.
        assertFalse(Utilidades.isDuplicateOperation(model, first));
        assertTrue(Utilidades.isDuplicateOperation(model, second));
        assertFalse(Utilidades.isDuplicateOperation(model, other));
        assertTrue(Utilidades.isExcludedFromPayment(model, second));
    }

    @Test
    public void partialDeclarationGetsNoReductions() {
        Model660 model = new Model660();
        // An empty declaration gets the full coefficient, 1.0. Setting casilla37 to "V" makes it
        // 0.0, and the delta of 0 requires exact values.
        assertEquals(1.0, Utilidades.getCoefficient(model), 0);
        model.getData().put(Model6502.casilla37, "V");
        assertEquals(0.0, Utilidades.getCoefficient(model), 0);
    }
}
