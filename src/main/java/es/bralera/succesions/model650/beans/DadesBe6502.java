/*
 * Serializable holder for one record's code, name, address, flags, year, status and two untyped
 * Vector collections, read through getters. Instances sort by their numeric code through
 * compareTo, so sorting a collection of them puts it in ascending code order. Each Vector getter
 * returns the held Vector itself, so changes a caller makes to it are seen by this object.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;
import java.util.Vector;

public final class DadesBe6502 implements Serializable, Comparable {

	/*
	 * Id para Serializable
	 */
	private static final long serialVersionUID = 6830395525082648377L;

	private int code = 0;
	private String name = "";
	private String surname = "";
	private String address = "";
	private boolean exempt = false;
	/**
	 * Left at the int default of zero until assigned.
	 */
	private int total;
	private boolean manual = false;
	private int year;
	private String typeDescription = "";
	// Estado
	private String status = "";

	// Direccion
	private String region = "";
	private String city = "";
	private String zipCode = "";
	private boolean active = false;
	/**
	 * Both Vectors start empty rather than null, so getItems and getLines return a usable
	 * collection by default.
	 */
	private Vector items = new Vector();

	private Vector lines = new Vector();

	public final Vector getLines() {
		return lines;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * Returns the typeDescription field.
	 */
	public final String getDescription() {
		return typeDescription;
	}

	public final String getName() {
		return name;
	}

	public final String getSurname() {
		return surname;
	}

	public final int getYear() {
		return year;
	}

	public final boolean isExempt() {
		return exempt;
	}

	public final int getTotal() {
		return total;
	}

	public final boolean isManual() {
		return manual;
	}

	/*******************************************************************************
	 * Metodo que devuelve el estado
	 * 
	 * @return estado
	 */
	public final String getStatus() {
		return status;
	}

	/*******************************************************************************
	 * Metodo que devuelve una coleccion(Vector)
	 * 
	 * @return Vector
	 */
	public final Vector getItems() {
		return items;
	}

	public final String getAddress() {
		return address;
	}

	public final String getCity() {
		return city;
	}

	public final String getRegion() {
		return region;
	}

	public final String getZipCode() {
		return zipCode;
	}

	public final boolean isActive() {
		return active;
	}

	@Override
	public final int compareTo(Object o) {
		// Null also fails instanceof, so it raises ClassCastException too.
		if (!(o instanceof DadesBe6502)) {
			throw new ClassCastException("El objeto no es del tipo DadesBe650!");
		}
		// The raw difference is reduced to its sign: codes 7 and 3 give 4, returned as 1, and
		// equal codes give 0.
		int comparacion = getCode()
				- ((DadesBe6502) o).getCode();
		if (comparacion > 0) {
			comparacion = 1;
		} else if (comparacion < 0) {
			comparacion = -1;
		} else {
			comparacion = 0;
		}
		return comparacion;
	}
}
