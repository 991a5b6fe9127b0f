package es.bralera.succesions.model660.beans;

import java.io.Serializable;

/**
 * A single good. All text fields default to "", and the code that writes XML treats an empty
 * string as "not provided". Instances have no setters here, so the values stay at these defaults
 * unless set another way, such as deserialisation.
 */
public final class DatosBien implements Serializable { 
	
	private static final long serialVersionUID = 6830395525082648377L;
	
	private int indice = 0;
	private String tipo = ""; //Tipo de bien.
	private boolean exento=false;
	private String porcentaje ="";
	private String claveTitulo = "";
	private String descripcion = "";
	private String valor = "";
	/**
	 * Secondary cadastral reference, used only when referenciaCatastral is empty.
	 */
	private String referenciaCatastral2 = "";
	private String situacion = "";
	private String referenciaCatastral = "";
	private String epigrafe = "";
	private String clauAdicio = "";
	private String entidad = "";
	private String naturaleza = "";
	private boolean residencia = false;
	

	/**
	 * Read only when exento is true.
	 */
	private String descExento = "";
	private String valorExento = "";
	private boolean seguroVida = false;
	/**
	 * Policy data is meaningful only when seguroVida is true.
	 */
	private boolean sinLimite = false;
	private String numPoliza = "";
	private String valorReal = "";
	private String fechaContrato = "";
	private String numCuenta = "";
	private String nota = "";
	
	/** Variable en la que se indica el valor catastral del bien. */
	private String valorCatastralBien = "";
	/** Variable en la que se indica el valor total del bien. */
	private String valorTotalBien = "";
	/** Variable en la que se almacenan observaciones al respecto del bien. */
	private String observaciones = "";
	/** Variable en la que se indica si un bien ha sido ajustado. */
	private boolean ajustado = false;
	/** Variable en la que se indica si un bien ha sido revisado. */
	private boolean revisado = false;
	
	public final boolean isRevisado() {
		return revisado;
	}

	public final boolean isResidencia() {
		return residencia;
	}

	public final boolean isSinLimite() {
		return sinLimite;
	}

	public final boolean isSeguroVida() {
		return seguroVida;
	}

	

	/**
	 * @return the entidad
	 */
	public final String getEntidad() {
		return entidad;
	}

	/**
	 * @return the clauAdicio
	 */
	public final String getClauAdicio() {
		return clauAdicio;
	}

	/**
	 * @return the referenciaCatastral
	 */
	public final String getReferenciaCatastral() {
		return referenciaCatastral;
	}

	/**
	 * @return the referenciaCatastral2
	 */
	public final String getReferenciaCatastral2() {
		return referenciaCatastral2;
	}

	/**
	 * Constructor
	 */
	public DatosBien() {
		
	}
	
	public final boolean isExent() {
		return exento;
	}	
	public final String getClaveTitulo() {
		return claveTitulo;
	}	
	public final String getDescripcio() {
		return descripcion;
	}	
	public final String getPercentatge() {
		return porcentaje;
	}
	public final String getTipus() {
		return tipo;
	}	
	public final String getValor() {
		return valor;
	}

	/**
	 * @return the observaciones
	 */
	public final String getObservaciones() {
		return this.observaciones;
	}

	/**
	 * @return the nota
	 */
	public final String getNota() {
		return nota;
	}
	
	
	/**
	 * Prints only the type, exemption, percentage, title key, description and value. Other fields,
	 * such as the references, policy and account data, are not printed.
	 */
	public final void printDatos() {
		System.out.println("------------------DATOS DEL BIEN-----------------");
		System.out.println("Tipo: "+ tipo);
		System.out.println("Exento: "+isExent());
		System.out.println("Porcentaje: "+ porcentaje);
		System.out.println("Clave titulo: "+ claveTitulo);
		System.out.println("      --------------------------------------------");
		System.out.println("Descripcion: "+ descripcion);
		System.out.println("Valor: "+ valor);
		System.out.println("---------------------------------------------------");
		System.out.println("---------------------------FIN---------------------");
	}

	/**
	 * @return the epigrafe
	 */
	public final String getEpigrafe() {
		return epigrafe;
	}

	/**
	 * @return the naturaleza
	 */
	public final String getNaturaleza() {
		return naturaleza;
	}

	/**
	 * @return the descExento
	 */
	public final String getDescExento() {
		return descExento;
	}

	/**
	 * @return the valorExento
	 */
	public final String getValorExento() {
		return valorExento;
	}

	/**
	 * @return the numPoliza
	 */
	public final String getNumPoliza() {
		return numPoliza;
	}

	/**
	 * @return the numCuenta
	 */
	public final String getNumCuenta() {
		return numCuenta;
	}

	/**
	 * @return the fechaContrato
	 */
	public final String getFechaContrato() {
		return fechaContrato;
	}

	/**
	 * @return the valorReal
	 */
	public final String getValorReal() {
		return valorReal;
	}

	/**
	 * @return the situacion
	 */
	public final String getSituacion() {
		return situacion;
	}

	/**
	 * @return the indice
	 */
	public final int getIndice() {
		return indice;
	}

	public final String getValorCatastralBien() {
		return valorCatastralBien;
	}

	public final String getValorTotalBien() {
		return valorTotalBien;
	}

	public final boolean isAjustado() {
		return ajustado;
	}
	
	
}
