package es.bralera.succesions.model660.beans;

import java.io.Serializable;

/**
 * Type N asset: a right bequeathed over another asset of the estate, held by a named legatee.
 * Not a DadesBe: callers tell the two apart with instanceof. Every String starts as "".
 */
public class DadesBeTipusN implements Serializable, Cloneable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2817739614328455671L;

	private int id = 0;
	private String tipus = "";
	private String descripcion = "";
	private String nombre = "";
	private String nif = "";
	private String valor = "";
	/**
	 * Stays 0 until setCodiBienAsociado is called.
	 */
	private int codiBienAsociado = 0;

	public DadesBeTipusN() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTipus() {
		return tipus;
	}

	public void setTipus(String tipus) {
		this.tipus = tipus;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Name of the legatee who holds the right.
	 */
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	/**
	 * Amount as text with a decimal point, e.g. "1200.50".
	 */
	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	/**
	 * Id of the DadesBe the right hangs from.
	 */
	public int getCodiBienAsociado() {
		return codiBienAsociado;
	}

	public void setCodiBienAsociado(int codiBienAsociado) {
		this.codiBienAsociado = codiBienAsociado;
	}

	/**
	 * Shallow copy through Object.clone(), as DadesBe does.
	 */
	@Override
	public Object clone() {
		try {
			// All fields are primitives or Strings, so the copy is independent of the original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(" no se puede duplicar");
			return null;
		}
	}
}
