/*
 * Records, for a NIF and an asset, whether an exemption problem and a reduction problem were
 * flagged, and offers a static equality test on the identifying fields.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DatosErrorExenReduc implements Serializable {

  private static final long serialVersionUID = -3349685589166107183L;
  String nif="";
  String descBien ="";
  boolean errorExencion= false;
  boolean errorReduccion = false;
  int idBien=0;

  public DatosErrorExenReduc() {
  }

  public String getDescBien() {
    return descBien;
  }

  public void setDescBien(String descBien) {
    this.descBien = descBien;
  }

  public String getNif() {
    return nif;
  }

  public void setNif(String nif) {
    this.nif = nif;
  }

  public int getIdBien() {
    return idBien;
  }

  public void setIdBien(int idBien) {
    this.idBien = idBien;
  }

  /**
   * The accessors use FallaExen and FallaReduc while the fields are errorExencion and
   * errorReduccion, so bean introspection sees properties named fallaExen and fallaReduc.
   */
  public boolean getFallaExen() {
    return errorExencion;
  }

  public void setFallaExen(boolean errorExencion) {
    this.errorExencion = errorExencion;
  }

  public boolean getFallaReduc() {
    return errorReduccion;
  }
  public void setFallaReduc(boolean errorReduccion) {
    this.errorReduccion = errorReduccion;
  }

  /**
   * Static, so it does not override Object.equals; it matches descBien, idBien and nif and ignores
   * both flags. Both arguments and their descBien and nif must be non-null, or a
   * NullPointerException is thrown.
   */
  public static boolean equals(DatosErrorExenReduc dato1, DatosErrorExenReduc dato2){
      if(dato1.getDescBien().equals(dato2.getDescBien()) && dato1.getIdBien() == dato2.getIdBien() && dato1.getNif().equals(dato2.getNif())){
          return true;
      }else{
          return false;
      }
  }
}
