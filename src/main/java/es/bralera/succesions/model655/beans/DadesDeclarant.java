/*
 * A plain Serializable bean with fourteen String fields, each with one getter and one setter. Each
 * setter stores its argument as given, with no check or trimming, so a null passed in comes back
 * from the getter. clone() gives a field-by-field copy.
 */
package es.bralera.succesions.model655.beans;

import java.io.Serializable;

/**
 * One declarant of a joint simplified return (model 655): identity, address and kinship. Every
 * String starts as "".
 */
public class DadesDeclarant implements Serializable, Cloneable {

	/**
	 * Fixed so that instances serialized earlier still deserialize. Changing it makes those
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7092231754169308125L;

	/**
	 * Getters return whatever was last stored. A field is non-null until a setter is given null.
	 */
	private String nif = "";
	private String apellidos = "";
	private String siglas = "";
	private String via = "";
	private String numero = "";
	private String letra = "";
	private String escalera = "";
	private String piso = "";
	private String puerta = "";
	private String telefono = "";
	private String municipio = "";
	private String provincia = "";
	private String cp = "";
	private String parentesco = "";

	/**
	 * Leaves every field at its "" default. Callers fill the bean through the setters afterwards.
	 */
	public DadesDeclarant() {
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public String getSiglas() {
		return siglas;
	}

	public void setSiglas(String siglas) {
		this.siglas = siglas;
	}

	public String getVia() {
		return via;
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getLetra() {
		return letra;
	}

	public void setLetra(String letra) {
		this.letra = letra;
	}

	public String getEscalera() {
		return escalera;
	}

	public void setEscalera(String escalera) {
		this.escalera = escalera;
	}

	public String getPiso() {
		return piso;
	}

	public void setPiso(String piso) {
		this.piso = piso;
	}

	public String getPuerta() {
		return puerta;
	}

	public void setPuerta(String puerta) {
		this.puerta = puerta;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getParentesco() {
		return parentesco;
	}

	public void setParentesco(String parentesco) {
		this.parentesco = parentesco;
	}

	/**
	 * Shallow copy through Object.clone(), as DadesBe does.
	 */
	@Override
	public Object clone() {
		// Object.clone() copies each field reference. Strings are immutable and the setters
		// replace references rather than change them, so the copy and the original never affect
		// each other.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Object.clone() throws this only when the class is not Cloneable. This class
			// implements Cloneable, so the branch cannot run, and callers get null only from here.
			System.out.println(" no se puede duplicar");
			return null;
		}
	}
}
