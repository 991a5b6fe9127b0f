/*
 * Serializable record of a person's NIF, name, surname and order number. The constructor sets each
 * string to empty and order to zero, so the getters never return null by default.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public final class PersonRecord implements Serializable {

	
	/**
	 * Id para la serializacion
	 */
	private static final long serialVersionUID = -8320306228597598428L;
	private String nif;
	private String name;
	private String surname;
	private int order;


	public PersonRecord() {
		nif = "";
		name = "";
		surname = "";
		order = 0;
	}

	public final int getOrder() {
		return order;
	}

	public final String getSurname() {
		return surname;
	}

	public final String getNif() {
		return nif;
	}

	public final String getName() {
		return name;
	}
}
