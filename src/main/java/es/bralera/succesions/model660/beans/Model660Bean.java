package es.bralera.succesions.model660.beans;

import java.util.Hashtable;
import java.util.Vector;

import es.bralera.succesions.common.ModeloBase;

/**
 * Model 660 built on ModeloBase. The goods, debts, declarants and ajuar are created empty by the
 * constructor and exposed only through getters.
 */
public class Model660Bean extends ModeloBase {

	private static final long serialVersionUID = -4459348194077788631L;
	/**
	 * Returned by getRepartoAutom; no method in this class changes it from 0.
	 */
	private int repartoRealizado=0;
	/** Variable en la que se indica si se ha efectuado o no un reparto automatico. */
	public boolean repartoAutoEfectuado=false;
	/**
	 * These flags are public and set directly by callers; all start false.
	 */
	public boolean avisoRepartoAutoEfectuado=false;
	public boolean repartoUltimoAutomatico = false;
	public boolean avisoUltimoManual = false;
	private Vector bens;
	private Vector deutes;
	private Vector declarantes;
	private DadesBeAjuar ajuar;

	public int getRepartoAutom() {
		return repartoRealizado;
	}

	/**
	 * Returns the live Vector, not a copy, so callers add and remove entries in place.
	 */
	public Vector getDeclarantes() {
		return declarantes;
	}

	public Vector getBens() {
		return bens;
	}

	public Vector getDeutes() {
		return deutes;
	}

	public Model660Bean() {
		// Name "660", an empty version and a new empty data table.
		this("660", "", new Hashtable());
	}

	/**
	 * The collections are initialised here rather than at declaration. Every constructor must
	 * chain to this one, or the getters return null.
	 */
	public Model660Bean(String name, String version, Hashtable data) {
		// The collections are assigned after super returns, so they are still null while
		// ModeloBase's constructor runs.
		super(name, version, data);
		this.bens = new Vector();
		this.deutes = new Vector();
		this.declarantes = new Vector();
		this.ajuar = new DadesBeAjuar();
	}

	/**
	 * Devuelve una representacion del modelo; los datos de cada bien se imprimen por consola.
	 * 
	 * @return a string representation of the object.
	 */
	public String toString() {
		// Each good's details are printed to the console. Every entry in bens must be a DatosBien.
		String cad = super.toString();
		if (this.bens != null) {
			cad = cad + "\n---------BIENES-------------";
			DatosBien aux;
			for (int i = 0; i < this.bens.size(); i++) {
				cad = cad + "\n" + this.bens.size() + ")";
				aux = (DatosBien) this.bens.get(i);
				// printDatos writes to the console and adds nothing to cad. The number appended is
				// bens.size() on every line, e.g. three goods give "3)" three times.
				aux.printDatos();
			}
		}

		if (this.deutes != null) {
			cad = cad + "\n---------DEUDAS-------------";
			for (int i = 0; i < this.deutes.size(); i++) {
				cad = cad + "\n " + this.deutes.size() + ")";
				deutes.get(i);
			}
		}

		return cad;
	}

	/**
	 * @return the ajuar
	 */
	public DadesBeAjuar getAjuar() {
		// Returns the live instance; setters on it change this model.
		return ajuar;
	}
}
