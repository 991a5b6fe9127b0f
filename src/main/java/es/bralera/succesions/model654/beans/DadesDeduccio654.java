/*
 * Holds one mutable, serializable record with the same text-valued amounts, percentages, fractions
 * and life or temporal flags as DadesBe654, but without reduction fields, ordering or cloning.
 * Values pass in and out through setters and getters without parsing or validation, and toString
 * returns a multi-line summary of some of the fields.
 */
package es.bralera.succesions.model654.beans;

import java.io.Serializable;

public class DadesDeduccio654
implements Serializable{
	/**
	 * This is the same serialVersionUID as DadesBe654, and changing it breaks deserialization of
	 * instances written earlier.
	 */
	private static final long serialVersionUID = 6830395525082648377L;
	
	private int id = 0;
	/**
	 * String fields default to an empty string, so an unset field prints as nothing in toString
	 * rather than as null.
	 */
	private String clauAdquisicio = "";
	private String percentatgeAdquisicio = "";
	
	private String percentatge = "";
	
	/**
	 * vitalici with edad, and temporal with anys, are independent values, and no setter keeps them
	 * consistent.
	 */
	private boolean vitalici = false;
	private int edad;
	
	private boolean temporal = false;
	private int anys;
	
	private String valor = "";
	private String valorCalculado = "";
	
	private String fraccionNumerador = "";
	private String fraccionDenominador = "";
	
	private String tipo = "";
	private String descripcion = "";	
	
	public int getAnys() {
		return anys;
	}
	public void setAnys(int anys) {
		this.anys = anys;
	}
	public String getClauAdquisicio() {
		return clauAdquisicio;
	}
	public void setClauAdquisicio(String clauAdquisicio) {
		this.clauAdquisicio = clauAdquisicio;
	}
	public int getEdad() {
		return edad;
	}
	public void setEdad(int edad) {
		this.edad = edad;
	}

	public boolean isTemporal() {
		return temporal;
	}
	public void setTemporal(boolean temporal) {
		this.temporal = temporal;
	}
	public boolean isVitalici() {
		return vitalici;
	}
	public void setVitalici(boolean vitalici) {
		this.vitalici = vitalici;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}
	public String getValorCalculado() {
		return valorCalculado;
	}
	public void setValorCalculado(String valorCalculado) {
		this.valorCalculado = valorCalculado;
	}
	public String getPercentatgeAdquisicio() {
		return percentatgeAdquisicio;
	}
	public void setPercentatgeAdquisicio(String percentatgeAdquisicio) {
		this.percentatgeAdquisicio = percentatgeAdquisicio;
	}
	/**
	 * Builds the text by concatenation, with a newline after each line. Percentages, fractions and
	 * the vitalici and temporal data are left out, so two records that differ only there print
	 * identically.
	 */
	public String toString(){
		String cadena=	"------------------DATOS DE LA DEDUCCION-----------------\n";
		cadena+=		"ID: "   +this.id+"\n";
		cadena+=	 	"Tipo: " +this.tipo+"\n";
		cadena+=	 	"Descripcion: " +this.descripcion+"\n";
		cadena+=		"Clave Adq.: "+this.clauAdquisicio+"\n";
		cadena+=		"Valor: " +this.valor+"\n";
		cadena+=		"Valor calculado: " +this.valorCalculado+"\n";		
		cadena+=		"--------------------------------------------------------\n";
		return cadena;
	}
 	    	
	public String getPercentatge() {
		return percentatge;
	}
	public void setPercentatge(String percentatge) {
		this.percentatge = percentatge;
	}
	public String getFraccionDenominador() {
		return fraccionDenominador;
	}
	public void setFraccionDenominador(String fraccionDenominador) {
		this.fraccionDenominador = fraccionDenominador;
	}
	public String getFraccionNumerador() {
		return fraccionNumerador;
	}
	public void setFraccionNumerador(String fraccionNumerador) {
		this.fraccionNumerador = fraccionNumerador;
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	
}
