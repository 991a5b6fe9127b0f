package es.bralera.succesions.model660.beans;

import java.io.Serializable;

/**
 * One debt or expense of the estate (model 660). Every String starts as "".
 */
public class DadesDeduccio implements Serializable, Cloneable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4163920557812049933L;

	private int id = 0;
	private String codigo = "";
	private String tipo = "";
	private String descripcio = "";
	private String valor = "";

	public DadesDeduccio() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * "1" = debts, "2" = expenses, any other code = type 3.
	 */
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Label of the code (deudas.tipoN).
	 */
	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	/**
	 * Amount as text with a decimal point.
	 */
	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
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
