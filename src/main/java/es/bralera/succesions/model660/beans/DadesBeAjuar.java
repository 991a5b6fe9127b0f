/*
 * Serializable bean for the ajuar record that Model660Bean creates in its constructor and returns
 * from getAjuar. It holds an id, a tipus, five amounts kept as text, a count and two flags.
 * Strings start as "", ints as 0 and flags as false.
 */
package es.bralera.succesions.model660.beans;

import java.io.Serializable;

public class DadesBeAjuar implements Serializable, Cloneable {
	/**
	 * Fixed so that instances serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = 6830395525082648377L;
	private int id = 0;
	private String tipus = "";
	private String valorCalculado = "";
	private String valorEstimado = "";
	private String valorCatastral = "";
	private String valorTotal = "";
	private String valorDeclarado = "";
	private int numero = 0;
	/**
	 * The two flags are set independently of each other. No code here ties them to valorEstimado
	 * or valorCalculado.
	 */
	private boolean estimado=false;
	private boolean calculado = false;

	/**
	 * Constructor
	 */
	public DadesBeAjuar() {

	}

	/**
	 * The getters are final, so a subclass cannot override them. The plain accessors of id and
	 * tipus can still be overridden.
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

	public void setCalculado(boolean calculado) {
		this.calculado = calculado;
	}

	public void setEstimado(boolean estimado) {
		this.estimado = estimado;
	}

	public void setValorCalculado(String valorCalculado) {
		this.valorCalculado = valorCalculado;
	}

	public void setValorEstimado(String valorEstimado) {
		this.valorEstimado = valorEstimado;
	}

	public void setValorCatastral(String valorCatastral) {
		this.valorCatastral = valorCatastral;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	/**
	 * Shallow copy through Object.clone(), as DadesBe does.
	 */
	@Override
	public Object clone() {
		// Copies each field reference. The amounts are immutable Strings and the setters replace
		// them, so a copy edited through its setters leaves the original unchanged.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(" no se puede duplicar");
			return null;
		}
	}
}
