/*
 * Holds one exemption entry: code, description, value, percentage and exemption key as text,
 * cadastral location fields, and the id and description of the asset it applies to. Callers read
 * and write the exemption key, description, value and asset id through accessors.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DadesExencioQ implements Serializable {

  private static final long serialVersionUID = -8320306228597598428L;
  private String codigo = "";
  private String descripcio = "";
  private String valor = "";
  private String percentatge="";
  private String clauExencio="";

  //Catastro
  private boolean chkRefCatastral=false;
  private String refCatastral="";
  private boolean chkProvincia=false;
  private String provincia="";
  private String municipi="";
  private String poligon="";
  private String parcela="";

  /**
   * Ties the exemption to an asset by its id; it stays 0 until setIdBien is called.
   */
  private int idBien =0;
  private String descBien="";

  public void setDescBien(String descBien) {
        this.descBien = descBien;
    }
    public int getIdBien() {
        return idBien;
    }

  public void setIdBien(int idBien) {
        this.idBien = idBien;
    }


  public String getClauExencio() {
    return clauExencio;
  }

  public String getDescripcio() {
    return descripcio;
  }

  public String getValor() {
    return valor;
  }
  public void setClauExencio(String clauExencio) {
    this.clauExencio = clauExencio;
  }
  public void setDescripcio(String descripcio){
    this.descripcio=descripcio;
  }

  /**
   * Stored as text without parsing, so any amount format is accepted.
   */
  public void setValor(String valor){
    this.valor=valor;
  }
}
