/*
 * Holds one mutable record that callers fill through setters and read back through getters. Most
 * amounts, percentages and fractions are kept as text rather than numbers, and nothing here parses
 * or checks those strings, so any calculation is left to the code that uses the bean. Instances
 * sort by their tipo string, copy field by field through clone, and print a labelled dump to
 * standard output through ToString.
 */
package es.bralera.succesions.model654.beans;

import java.io.Serializable;

public class DadesBe654
implements Serializable, Cloneable, Comparable{
		/**
		 * Changing this value makes previously serialized instances fail to deserialize;
		 * DadesDeduccio654 declares the same number.
		 */
		private static final long serialVersionUID = 6830395525082648377L;
		
    	private int id = 0;
    	/**
    	 * Every String field starts as an empty string rather than null, so getters return ""
    	 * until a setter stores something else.
    	 */
    	private String clauAdquisicio = "";
    	private String percentatgeAdquisicio = "";
    	
    	private String percentatge = "";
    	
    	/**
    	 * Each flag and its count are stored independently: setting vitalici does not touch edad,
    	 * nor does setting temporal touch anys, and ToString prints each count beside its flag
    	 * whatever the flag says.
    	 */
    	private boolean vitalici = false;
    	private int edad;
    	
    	private boolean temporal = false;
    	private int anys;
    	
    	private String valor = "";
    	private String valorCalculado = "";
    	
    	private int reduccio = 0;
    	private int tipusReduccio = 0;
    	
    	private String fraccionNumerador = "";
    	private String fraccionDenominador = "";
    	
    	private String tipo = "";
    	private String descripcion = "";
    	
    	private boolean seguro = false;
    	
    	/**
    	 * This is public as well as reachable through its getter and setter, so callers can change
    	 * it without going through setCodiBienLegado.
    	 */
    	public int codiBienLegado=0;
    	
    	public int getId() {
    		return id;
    	}
    	
    	public void setId(int id) {
    		this.id = id;
    	}
    	
    	public String getValor() {
    		return valor;
    	}
		
		public void setValor(String valor) {
			this.valor = valor;
		}
		
		public String getClauAdquisicio() {
			return clauAdquisicio;
		}
	
		public String getPercentatgeAdquisicio() {
			return this.percentatgeAdquisicio;
		}
	
	
		public void setClauAdquisicio(String clauAdquisicio) {
	
			this.clauAdquisicio = clauAdquisicio;
		}
	
		public void setPercentatgeAdquisicio(String percentatgeAdquisicio) {
	
			this.percentatgeAdquisicio = percentatgeAdquisicio;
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
	
		/**
		 * Writes to System.out and returns nothing. It does not override Object.toString, so
		 * concatenating this object into a string still yields the default class-and-hash text.
		 */
		public void ToString(){
	
	    	System.out.println("------------------DATOS DEL BIEN-----------------");
	
	    	System.out.println("ID: "   +this.id);
	    	System.out.println("Tipo: " +this.tipo);
	    	System.out.println("Descripcion: " +this.descripcion);
	    	
	    	System.out.println("Clave adquisici\ufffdn: "+this.clauAdquisicio);
	    	
	    	System.out.println("      --------------------------------------------");
	    	
	    	System.out.println("Vitalicio: "  +this.vitalici + " (" + this.edad + ")");
	    	System.out.println("Temporal: "   +this.temporal + " (" + this.anys +")");
	    	
	    	System.out.println("      --------------------------------------------");
	    	
	    	System.out.println("Valor: "      +this.valor);
	    	System.out.println("Reduccion: "+this.reduccio);
	    	System.out.println("Tipo Reduccion: "+this.tipusReduccio);
	    	System.out.println("---------------------------------------------------");	    	
	    	
	    	System.out.println("Percentatje: " +this.percentatge);
	    	
	    	System.out.println("Valor calculado: " +this.valorCalculado);
	    	System.out.println("Percentatje adquisicio: " +this.percentatgeAdquisicio);
	    	
	    	System.out.println("---------------------------------------------------");
	    	System.out.println("---------------------------FIN---------------------");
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

	public void setCodiBienLegado(int codiBienLegado) {
		this.codiBienLegado = codiBienLegado;
	}

	/**
	 * Compares only tipo, using case-sensitive String ordering, so "A" sorts before "B" and both
	 * sort before "a". Two beans with equal tipo compare as 0 even if every other field differs,
	 * so a sorted set keeps just one of them. A null or foreign argument fails the instanceof test
	 * and raises ClassCastException, and a tipo set to null raises NullPointerException.
	 */
	public int compareTo(Object arg){
			if (! (arg instanceof DadesBe654) ) throw new ClassCastException("El objeto no es del tipo DadesBe654!");
            DadesBe654 tmp = (DadesBe654)arg;
            return this.getTipo().compareTo(tmp.getTipo());
        }

    /**
     * Object.clone gives a field-by-field copy, and since every field is a primitive or an
     * immutable String, the copy shares no mutable state. The class implements Cloneable, so
     * super.clone does not throw here; the catch would only print a message and return null.
     */
    public Object clone(){
            Object obj=null;
            try{
                obj=super.clone();
            }catch(CloneNotSupportedException ex){
                System.out.println(" no se puede duplicar");
            }
            return obj;				
    }
		
}
