/*
 * Pairs a reduction id with a nature string; both are plain mutable properties that start as 0 and
 * an empty string, and nothing checks their values.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DatosReducNaturaleza implements Serializable {


  private static final long serialVersionUID = 6830395525082648377L;
  private int idReduc=0;
  private String naturaleza="";

  public DatosReducNaturaleza() {
  }

  public int getIdReduc() {
    return idReduc;
  }

  public void setIdReduc(int idReduc) {
    this.idReduc = idReduc;
  }

  public String getNaturaleza() {
    return naturaleza;
  }

  public void setNaturaleza(String naturaleza) {
    this.naturaleza = naturaleza;
  }

}
