/*
 * Holds one asset's data as mutable fields that callers fill through setters. These are the
 * acquisition key and percentages, a life-interest flag (vitalici with edad), a temporary flag
 * (temporal with anys), the value and computed value as text, a fraction split into numerator and
 * denominator strings, and two Vectors of reductions and exemptions. Comparable ordering follows
 * id only, and clone gives a field-by-field copy. Every String starts as an empty string and both
 * Vectors start empty, so getters return non-null values until a setter stores null.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;
import java.util.Vector;

public class DadesBe650 implements Serializable, Cloneable, Comparable {

  private static final long serialVersionUID = 6830395525082648377L;
  /**
   * Sole key used by compareTo; beans never given an id all keep 0 and compare as equal.
   */
  private int id=0;
    private String clauAdquisicio = "";
    private String percentatgeAdquisicio = "";
    private String percentatge = "";
    private boolean vitalici = false;
    /**
     * No initializer, so it is 0 until set; toString prints it in parentheses after vitalici.
     */
    private int edad;
    private boolean temporal = false;
    /**
     * No initializer, so it is 0 until set; toString prints it in parentheses after temporal.
     */
    private int anys;
    /**
     * Amounts are kept as text; nothing in this class parses or validates them.
     */
    private String valor = "";
    private String valorCalculado = "";
    private int reduccio = 0;
    private int tipusReduccio = 0;
    private String fraccionNumerador = "";
    private String fraccionDenominador = "";
    private String tipo = "";
    private String descripcion = "";
    private boolean seguro=false;
    /**
     * Raw Vectors whose elements are never inspected here; toString only reports their sizes.
     */
    private Vector llistaReduccions = new Vector();
    private Vector listaExenciones =  new Vector();
    public int codiBienLegado = 0;

    public Vector getListaExenciones() {
        return listaExenciones;
    }

    /**
     * Stores the caller's Vector reference itself, so later changes through that reference show
     * here; a null Vector makes toString throw NullPointerException when it calls size().
     */
    public void setListaExenciones(Vector listaExenciones) {
        this.listaExenciones = listaExenciones;
    }

    public DadesBe650() {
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

    public String getClauAdquisicio() {
        return clauAdquisicio;
    }

    public String getPercentatgeAdquisicio() {
        return percentatgeAdquisicio;
    }

    public void setClauAdquisicio(String clauAdquisicio) {
        this.clauAdquisicio = clauAdquisicio;
    }

    public void setPercentatgeAdquisicio(String percentatgeAdquisicio) {
        this.percentatgeAdquisicio = percentatgeAdquisicio;
    }

    public void setReduccio(int reduccio) {
        this.reduccio = reduccio;
    }

    public int getReduccio() {
        return reduccio;
    }

    public void setTipusReduccio(int tipusReduccio) {
        this.tipusReduccio = tipusReduccio;
    }

    public int getTipusReduccio() {
        return tipusReduccio;
    }

    public int getAnys() {
        return anys;
    }

    public boolean isVitalici() {
        return vitalici;
    }

    public int getEdad() {
        return edad;
    }

    public boolean isTemporal() {
        return temporal;
    }

    public void setAnys(int anys) {
        this.anys = anys;
    }

    public void setVitalici(boolean vitalici) {
        this.vitalici = vitalici;
    }

    public void setEdad(int edad) {
        this.edad = edad;
    }

    public void setTemporal(boolean temporal) {
        this.temporal = temporal;
    }

    public String getValorCalculado() {
        return valorCalculado;
    }

    public void setValorCalculado(String valorCalculado) {
        this.valorCalculado = valorCalculado;
    }

    public Vector getLlistaReduccions() {
        return llistaReduccions;
    }

    public void setLlistaReduccions(Vector llistaReduccions) {
        this.llistaReduccions = llistaReduccions;
    }

    /**
     * Concatenates labelled fields section by section: identity and value, acquisition and term
     * data, percentages and computed value, then the exemption and reduction counts and the
     * insurance flag.
     */
    public String toString() {
        String datos = "------------------DATOS DEL BIEN-----------------";
        datos = datos + "\nID: " + id;
        datos = datos + "Tipo: " + tipo;
        datos = datos + "Descripcion: " + descripcion;
        datos = datos + "Valor: " + valor;
        datos = datos + "      --------------------------------------------";
        datos = datos + "Clave adquisicion: " + clauAdquisicio;
        datos = datos + "Vitalicio: " + vitalici + " (" + edad + ")";
        datos = datos + "Temporal: " + temporal + " (" + anys + ")";
        datos = datos + "---------------------------------------------------";
        datos = datos + "Percentatje: " + percentatge;
        datos = datos + "Valor calculado: " + valorCalculado;
        datos = datos + "Percentatje adquisicio: " + percentatgeAdquisicio;
        datos = datos + "---------------------------------------------------";
        datos = datos + "Num. de Exencions: " + listaExenciones.size();
        datos = datos + "Num. de Reduccions: " + llistaReduccions.size();
        datos = datos + "---------------------------------------------------";
        datos = datos + "Seguro de Vida: " + isSeguro();
        datos = datos + "---------------------------FIN---------------------";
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

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }


    public boolean isSeguro() {
        return seguro;
    }
    public void setSeguro(boolean seguro) {
        this.seguro = seguro;
    }

   public int getCodiBienLegado() {
    return codiBienLegado;
   }
   public void setCodiBienLegado (int codiBienLegado){
       this.codiBienLegado = codiBienLegado;
   }

   /**
    * Orders beans by ascending id; any argument that is not a DadesBe650, including null since
    * instanceof is false for null, throws ClassCastException.
    */
   public int compareTo(Object object){
       if (!(object instanceof DadesBe650))
           throw new ClassCastException("El objeto no es del tipo DadesBe650!");
       DadesBe650 be = (DadesBe650) object;
       // The difference is reduced to its sign, e.g. id 3 against id 7 gives r = -4 and returns
       // -1, while equal ids give 0.
       int r = this.getId() - be.getId();
       if (r > 0) return 1;
       else if (r < 0) return -1;
       else return 0;
   }

    /**
     * Object.clone copies each field as it is, so the copy shares llistaReduccions and
     * listaExenciones with the original; give the copy new Vectors before changing either list on
     * one side only.
     */
    public Object clone(){
        Object obj=null;
        try{
            obj=super.clone();
        }catch(CloneNotSupportedException ex){
            // On CloneNotSupportedException only a message is printed, and the method then returns
            // the null it started with.
            System.out.println(" no se puede duplicar");
        }
        return obj;
    }
}
