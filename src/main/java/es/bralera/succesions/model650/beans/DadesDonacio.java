/*
 * Holds one donation entry as text fields for type, nature, title key, description, value and
 * percentage, plus cadastral data locating a property. One flag sits beside the cadastral
 * reference and another beside the province, municipality, polygon and parcel group. The class
 * only stores these flags and enforces no link between a flag and its fields. Every String starts
 * as an empty string.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DadesDonacio implements Serializable {

  private static final long serialVersionUID = 6830395525082648377L;
  private String tipus = "";
    private String naturaleza = "";
    private String percentatge = "";
    private String clauTitol = "";
    private String descripcio = "";
    private String valor = "";
    private String percentatgeAdquisicio = "";
    private boolean vitalici = false;
    private boolean temporal = false;
    //Catastro
    private boolean chkRefCatastral=false;
    /**
     * Free text for the cadastral reference, set alongside chkRefCatastral; no format is checked.
     */
    private String refCatastral="";
    /**
     * Stored next to the province-based location fields below; nothing here checks it against
     * them.
     */
    private boolean chkProvincia=false;
    private String municipio="";
    private String provincia="";
    private String poligono="";
    private String parcela="";


    public DadesDonacio() {
  }
  public String getClauTitol() {
    return clauTitol;
  }
  public String getDescripcio() {
    return descripcio;
  }
  public String getPercentatge() {
    return percentatge;
  }
  public String getTipus() {
    return tipus;
  }
  public String getValor() {
    return valor;
  }

  public void setClauTitol(String clauTitol) {
    this.clauTitol = clauTitol;
  }
  public void setDescripcio(String descripcio) {
    this.descripcio = descripcio;
  }
  /**
   * Percentage kept as text, so a value such as "50" or "50,00" is stored exactly as given.
   */
  public void setPercentatge(String percentatge) {
    this.percentatge = percentatge;
  }
  public void setTipus(String tipus) {
    this.tipus = tipus;
  }
  /**
   * Value is kept as a string with no parsing or range check.
   */
  public void setValor(String valor) {
    this.valor = valor;
  }
    public String getNaturaleza() {
        return naturaleza;
    }

    public void setNaturaleza(String naturaleza) {
        this.naturaleza = naturaleza;
    }


    public boolean isChkProvincia() {
        return chkProvincia;
    }
    public boolean isChkRefCatastral() {
        return chkRefCatastral;
    }



    public String getMunicipio() {
        return municipio;
    }
    public String getParcela() {
        return parcela;
    }
    public String getPoligono() {
        return poligono;
    }
    public String getProvincia() {
        return provincia;
    }
    public String getRefCatastral() {
        return refCatastral;
    }



    public void setChkProvincia(boolean chkProvincia) {
        this.chkProvincia = chkProvincia;
    }
    public void setChkRefCatastral(boolean chkRefCatastral) {
        this.chkRefCatastral = chkRefCatastral;
    }


    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }
    public void setParcela(String parcela) {
        this.parcela = parcela;
    }
    public void setPoligono(String poligono) {
        this.poligono = poligono;
    }
    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }
    public void setRefCatastral(String refCatastral) {
        this.refCatastral = refCatastral;
    }




}
