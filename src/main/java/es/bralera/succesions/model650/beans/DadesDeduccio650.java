/*
 * Holds one deduction entry as mutable text and flag fields. It carries the same acquisition,
 * life-interest, temporary-term, value and fraction fields that DadesBe650 keeps for an asset, and
 * toString gives a multi-line dump of the main ones. Every String starts empty, so getters return
 * non-null until a setter stores null.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DadesDeduccio650 implements Serializable {

  /**
   * An explicit serialization id means streams written before a compatible field change still
   * load, with any new fields read as their defaults.
   */
  private static final long serialVersionUID = 6830395525082648377L;
  private int id=0;
  private String clauAdquisicio="";
  private String percentatgeAdquisicio="";
  private String percentatge="";
  private boolean vitalici=false;
  /**
   * edad and anys have no initializer and therefore default to 0.
   */
  private int edad;
  private boolean temporal=false;
  private int anys;
  /**
   * Values and percentages are stored as strings and are not checked on set.
   */
  private String valor="";
  private String valorCalculado="";
  private String fraccionNumerador="";
  private String fraccionDenominador="";
  private String tipo="";
  private String descripcion="";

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

  public DadesDeduccio650() {
  }

  public int getId(){
    return id;
  }

  public void setId(int id){
    this.id = id;
  }

  public String getValor(){
    return valor;
  }

  public void setValor(String valor){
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
   * Writes one labelled field per line between separator rules; percentages, the fraction and the
   * vitalici/temporal flags are not printed, so read those through their getters.
   */
  public String toString(){
      String datos="------------------DATOS DE LA DEDUCCION-----------------\n";
      datos+= "ID: " + id+"\n";
      datos+= "Tipo: " + tipo+"\n";
      datos+= "Descripcion: " + descripcion+"\n";
      datos+= "Clave Adq.: " + clauAdquisicio+"\n";
      datos+= "Valor: " + valor+"\n";
      datos+= "Valor calculado: " + valorCalculado+"\n";
      datos+= "--------------------------------------------------------\n";
      return datos;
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
public void setDescripcion(String descripcion){
  this.descripcion=descripcion;
}

/**
 * tipo has a setter here but no getter; toString is where its value is read back.
 */
public void setTipo(String tipo){
  this.tipo=tipo;
}


}
