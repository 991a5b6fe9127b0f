/*
 * Holds a model built from a type, an id and a data table through the ModeloBase constructor,
 * along with a vector of declarants that it exposes through a getter and renders into a multi-line
 * text summary.
 */
package es.bralera.succesions.model655.beans;

import es.bralera.succesions.common.ModeloBase;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Bean per al model 655
 */
public final class DeclarantsModel extends ModeloBase {

	private static final long serialVersionUID = 5686339045951335757L;

	private Vector declarants;

	public DeclarantsModel(String type, String id, Hashtable data) {
		super(type, id, data);
	}

	/**
	 * @return the declarants
	 */
	public final Vector getDeclarants() {
		return this.declarants;
	}

	@Override
	public final String toString() {
		String cad = "";
		cad += "\nTipo: " + getModelType();
		cad += "\nIdentificador: " + getIdentifier();
		cad += "\nEstado: " + getEstado() + "(" + getEstado() + ")";
		cad += "\nDatos: " + getModelData();
		// The declarants block is written only when the vector is non-null, so a null vector
		// yields just the four header lines for type, identifier, state and data.
		if (this.declarants != null) {
			cad += "\n---------DECLARANTES-------------";
			for (int i = 0; i < this.declarants.size(); i++) {
				cad += "\n " + this.declarants.size() + ")";
				this.declarants.get(i);
			}
		}
		return cad;
	}

}
