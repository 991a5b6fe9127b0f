/*
 * Holds one reduction entry: a numeric code and type, each with a description and a _ca
 * description, a percentage and a value as text, and two flags marking the percentage or the value
 * as manual. It also records the id and description of the asset it applies to. toString prints
 * the code, type, percentage and both flags, but not the value or the asset fields.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DadesReduccio implements Serializable {

  private static final long serialVersionUID = 5899844947188302539L;
  private int codi=0;
  private String desc="";
  private String desc_ca="";
  private int tipus=0;
  private String tipusdesc="";
  private String tipusdesc_ca="";
  private String porcentaje="";
  /**
   * Both manual flags start false; this class only stores them and shows them in toString.
   */
  private boolean manualPorcen = false;
  private boolean manualValor =false;
  /**
   * Defaults to 0 until setIdBien links the reduction to an asset.
   */
  private int idBien=0;
  private String descBien="";
  /**
   * Value as text; it starts empty and is not parsed here.
   */
  private String valor ="";

  public DadesReduccio() {
  }

  public String getValor() {
        return valor;
    }

  public void setValor(String valor) {
        this.valor = valor;
    }

  public void setDescBien(String descBien) {
        this.descBien = descBien;
    }
  public int getIdBien() {
        return idBien;
    }

  public void setIdBien(int idBien) {
        this.idBien = idBien;
    }

  public int getCodi() {
    return codi;
  }

  public int getTipus() {
    return tipus;
  }

  public void setCodi(int codi) {
    this.codi = codi;
  }
  public void setTipus(int tipus){
    this.tipus=tipus;
  }

  public String getDesc() {
    return desc;
  }
  public String getDesc_ca() {
    return desc_ca;
  }
  public String getTipusdesc() {
    return tipusdesc;
  }
  public String getTipusdesc_ca() {
    return tipusdesc_ca;
  }

  public void setDesc(String desc){
    this.desc=desc;
  }
  public void setDesc_ca(String desc_ca){
    this.desc_ca=desc_ca;
  }
  public void setTipusdesc(String tipusdesc){
    this.tipusdesc=tipusdesc;
  }
  public void setTipusdesc_ca(String tipusdesc_ca){
    this.tipusdesc_ca=tipusdesc_ca;
  }

    /**
     * Each description is followed by its numeric code in parentheses, e.g. desc "X" with codi 4
     * prints "Reduccion: X(4)".
     */
    public String toString(){
      String datos= "------------------ DATOS DE LA REDUCCION -----------------\n";
      datos+= "Reduccion: " + desc +"("+codi+")\n";
      datos+= "Tipo Reduc.: " + tipusdesc+"("+tipus+")\n";
      datos+= "Porcentaje: " + porcentaje+"\n";
      datos+= "Es manual el %? " + this.isManualPorcen()+"\n";
      datos+= "Es manual el valor? " + this.isManualValor()+"\n";
      datos+= "---------------------------FIN---------------------\n";
      return datos;
  }

	public String getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(String porcentaje) {
		this.porcentaje = porcentaje;
	}

	public boolean isManualPorcen() {
		return manualPorcen;
	}

	public void setManualPorcen(boolean manualPorcen) {
		this.manualPorcen = manualPorcen;
	}

	public boolean isManualValor() {
		return manualValor;
	}

	public void setManualValor(boolean manualValor) {
		this.manualValor = manualValor;
	}


}
