package es.bralera.succesions.model660.beans;

import java.io.Serializable;

/**
 * Household contents (ajuar). Every value defaults to "" and both flags default to false. An
 * untouched instance therefore reports manual estimation with empty amounts.
 */
public final class DatosAjuar implements Serializable {
	private static final long serialVersionUID = 6830395525082648377L;
	private String valorCalculado = "";
	private String valorEstimado = "";
	private String valorCatastral = "";
	private String valorTotal = "";
	private String valorDeclarado = "";
	private int numero = 0;
	private boolean estimado=false;
	private boolean calculado = false;

	/**
	 * Constructor
	 */
	public DatosAjuar() {

	}

	/**
	 * When true, callers use valorCalculado; otherwise they use valorEstimado.
	 */
	public final boolean isCalculado() {
		return calculado;
	}

	public final boolean isEstimado() {
		return estimado;
	}

	public final int getNumero() {
		return numero;
	}

	public final String getValorDeclarado() {
		return valorDeclarado;
	}

	public final String getValorCalculado() {
		return valorCalculado;
	}

	public final String getValorEstimado() {
		return valorEstimado;
	}

	/**
	 * @return the valorCatastral
	 */
	public final String getValorCatastral() {
		return valorCatastral;
	}

	/**
	 * @return the valorTotal
	 */
	public final String getValorTotal() {
		return valorTotal;
	}
	
	
}
