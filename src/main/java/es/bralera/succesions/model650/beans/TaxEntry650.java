/*
 * Model 650 entry that hands its type, identifier and data table to ModeloBase and adds three
 * Vector collections for extras, donations and deductions. The Vectors start null, so their
 * getters can return null. toString checks each Vector before writing its section.
 */
package es.bralera.succesions.model650.beans;

import es.bralera.succesions.common.ModeloBase;

import java.util.Hashtable;
import java.util.Vector;

public final class TaxEntry650 extends ModeloBase {

	private static final long serialVersionUID = -1156965552632379922L;
	private Vector extras;

	private Vector donations;

	private Vector deductions;

	public TaxEntry650(String type, String id, Hashtable data) {
		super(type, id, data);
	}

	public final Vector getDonations() {
		return donations;
	}

	@Override
	public final String toString() {
		String out = "";
		// The type, identifier, status label and data come from the superclass, followed by one
		// headed section for each non-null list with one line per element.
		out = out + "\nTipo: " + super.getType();
		out = out + "\nIdentificador: " + super.getIdentifier();
		out = out + "\nEstado: " + super.getEstadoLabel() + "(" + super.getEstadoLabel() + ")";
		out = out + "\nDatos: " + super.getData();
		if (deductions != null) {
			out = out + "\n---------DEDUCCIONES-------------";
			for (int i = 0; i < deductions.size(); i++) {
				out = out + "\n " + deductions.size() + ")";

				deductions.get(i);
			}
		}
		if (donations != null) {
			out = out + "\n---------DONACIONS ACUMULABLES-------------";
			for (int i = 0; i < donations.size(); i++) {
				out = out + "\n " + donations.size() + ")";
				donations.get(i);

			}
		}
		return out;
	}

	public final Vector getExtras() {
		return extras;
	}

	public final Vector getDeductions() {
		return deductions;
	}
}
