/*
 * Holds the data of one deduction as a serializable value. The fields can only be read through the
 * getters and toString, and no constructor or setter is declared. Strings start empty, numbers
 * start at zero and flags start false.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public final class DeduccionData implements Serializable {
	private static final long serialVersionUID = 6830395525082648377L;
	private int id = 0;
	private String clauAdquisicio = "";
	private String codi = "";
	private String naturaleza = "";
	private boolean vitalici = false;
	/**
	 * Unlike the string fields, anys and edad have no initializer, so they start at the int
	 * default of zero.
	 */
	private int anys;
	private boolean temporal = false;
	private int edad;
	private String valor = "";
	private String valorCalculado = "";
	private String refCatastral = "";
	private String clauTitol = "";
	private String tipo = "";
	private String descripcio = "";

	public final int getEdad() {
		return this.edad;
	}

	public final String getClauAdquisicio() {
		return this.clauAdquisicio;
	}

	public final int getAnys() {
		return this.anys;
	}

	public final boolean isTemporal() {
		return this.temporal;
	}

	public final boolean isVitalici() {
		return this.vitalici;
	}

	public final int getId() {
		return this.id;
	}


	public final String getValor() {
		return this.valor;
	}

	public final String getValorCalculado() {
		return this.valorCalculado;
	}

	public final String getCodi() {
		return this.codi;
	}

	@Override
	public final String toString() {
		// Builds a report with a fixed header and footer that lists id, tipo, descripcio,
		// acquisition key, valor and valorCalculado. It leaves out naturaleza, codi, the cadastral
		// reference, the title key and the lifetime/temporal fields with their years and age.
		String s = "------------------DATOS DE LA DEDUCCION-----------------\n";
		s +="ID: "+getId()+"\n";
		s +=("Tipo: "+this.tipo+"\n");
		s +=("Descripcion: "+this.descripcio+"\n");
		s +=("Clave Adq.: "+this.clauAdquisicio+"\n");
		s +=("Valor: "+this.valor+"\n");
		s +=("Valor calculado: "+this.valorCalculado+"\n");
		s +="--------------------------------------------------------\n";
		return s;
	}

	public final String getNaturaleza() {
		return this.naturaleza;
	}

	public final String getClauTitol() {
		return this.clauTitol;
	}

	public final String getRefCatastral() {
		return this.refCatastral;
	}
}
