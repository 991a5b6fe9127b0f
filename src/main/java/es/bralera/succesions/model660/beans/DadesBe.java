/*
 * Holds one record of mostly String fields, plus booleans and two ints, behind plain getters and
 * setters, so it can be serialized and cloned. Every String field starts as "" and every boolean
 * as false, so a new instance returns non-null values until a setter stores null. ToString prints
 * a subset of the fields to standard output, and clone gives a field-by-field copy. No method
 * checks or derives values, and nothing requires calls in any order.
 */
package es.bralera.succesions.model660.beans;

import java.io.Serializable;

/**
 * Cloneable is what lets super.clone in clone succeed. Without it, Object.clone would throw and
 * clone would return null.
 */
public class DadesBe  implements Serializable, Cloneable {
	
	/**
	 * Fixed serial version. Changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 6830395525082648377L;

	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int id =0;
	
	/**
	 * Every text field, numeric ones such as valor and percentatge included, is stored as a String
	 * exactly as set, with no parsing or format check anywhere in the class.
	 */
	private String tipus = "";
    /**
     * Read by ToString through isExent rather than directly, so it prints as true or false.
     */
    private boolean exent=false;
	private String percentatge = "";
    private String clauTitol = "";
    private String descripcio = "";
    private String valor = "";
    private String referenciaCatastral="";
    private String referenciaCatastral2="";
    private String situacion ="";
    private String epigrafe="";
    private String naturaleza="";
    private String entidad="";
    private String numCuenta="";
    
    private String nombre="";
    private String nif="";
    
    private boolean seguroVida = false;
    private String fechaContrato ="";
    private String numPoliza="";
    
    private boolean chkRefCatastral = false;
    
    private boolean chkProvincia = false;
    
    private String municipio = "";
    private String provincia = "";
    private String poligono = "";
    private String parcela = "";

    private String clauAdicio = "";
    
    private String descExento = "";   
    private String valorExento = "";
    private String valorReal = "";
    private boolean sinLimite = false;
    
    /**
     * Returns the field declared further down. Java allows the methods to appear before the field
     * declaration.
     */
    public boolean isResidencia() {
		return isResidencia;
	}

	public void setResidencia(boolean isResidencia) {
		this.isResidencia = isResidencia;
	}


	/**
	 * Defaults to false like the other booleans. Its accessors are named isResidencia and
	 * setResidencia, without the leading "is" in the setter.
	 */
	private boolean isResidencia=false;
    
    public boolean isSeguroVida() {
		return seguroVida;
	}


	public void setSeguroVida(boolean seguroVida) {
		this.seguroVida = seguroVida;
	}


	public boolean isChkProvincia() {
		return chkProvincia;
	}


	public void setChkProvincia(boolean chkProvincia) {
		this.chkProvincia = chkProvincia;
	}


	public boolean isChkRefCatastral() {
		return chkRefCatastral;
	}


	public void setChkRefCatastral(boolean chkRefCatastral) {
		this.chkRefCatastral = chkRefCatastral;
	}


	public String getEntidad() {
		return entidad;
	}


	public void setEntidad(String entidad) {
		this.entidad = entidad;
	}


	public String getNaturaleza() {
		return naturaleza;
	}


	public void setNaturaleza(String naturaleza) {
		this.naturaleza = naturaleza;
	}


	public String getSituacion() {
		return situacion;
	}


	public void setSituacion(String situacion) {
		this.situacion = situacion;
	}


	public String getReferenciaCatastral() {
		return referenciaCatastral;
	}


	public void setReferenciaCatastral(String referenciaCatastral) {
		this.referenciaCatastral = referenciaCatastral;
	}

	/**
	 * Primitive int defaulting to 0. Like id, it is included in clone but not printed by ToString.
	 */
	private int codiBienLegado=0;

	public boolean isExent() {
		return exent;
	}


	public void setExent(boolean exent) {
		this.exent = exent;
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

	public String getValorReal() {
		return valorReal;
	}

	public void setClauTitol(String clauTitol) {
		this.clauTitol = clauTitol;
	}


	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}


	public void setPercentatge(String percentatge) {
		this.percentatge = percentatge;
	}


	public void setTipus(String tipus) {
		this.tipus = tipus;
	}


	public void setValor(String valor) {
		this.valor = valor;
	}

	public void setValorReal(String valorReal) {
		this.valorReal = valorReal;
	}
	
	
	public void setClauAdicio(String clauAdicio) {
		this.clauAdicio = clauAdicio;
	}


	public String getClauAdicio() {
		return clauAdicio;
	}


	/**
	 * Not an override of Object.toString: it returns void and writes to System.out. String
	 * conversion, such as concatenation, therefore still uses the default Object representation.
	 * Only tipus, exent, percentatge, clauTitol, descripcio and valor are printed. A default
	 * instance prints "Tipo: ", "Exento: false" and empty values for the rest.
	 */
	public void ToString(){
		System.out.println("------------------DATOS DEL BIEN-----------------");
		System.out.println("Tipo: "+tipus);
		System.out.println("Exento: "+ isExent());
		System.out.println("Porcentaje: "+ percentatge);
		System.out.println("Clave titulo: "+ clauTitol);
		System.out.println("      --------------------------------------------");
		System.out.println("Descripcion: "+ descripcio);
		System.out.println("Valor: "+ valor);		
		System.out.println("---------------------------------------------------");
		System.out.println("---------------------------FIN---------------------");
	}

	public String getEpigrafe() {
		return epigrafe;
	}


	public void setEpigrafe(String epigrafe) {
		this.epigrafe = epigrafe;
	}


	public String getNumCuenta() {
		return numCuenta;
	}


	public void setNumCuenta(String numCuenta) {
		this.numCuenta = numCuenta;
	}


	public String getFechaContrato() {
		return fechaContrato;
	}


	public void setFechaContrato(String fechaContrato) {
		this.fechaContrato = fechaContrato;
	}


	public String getNumPoliza() {
		return numPoliza;
	}


	public void setNumPoliza(String numPoliza) {
		this.numPoliza = numPoliza;
	}



	public String getMunicipio() {
		return municipio;
	}


	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}


	public String getParcela() {
		return parcela;
	}


	public void setParcela(String parcela) {
		this.parcela = parcela;
	}


	public String getPoligono() {
		return poligono;
	}


	public void setPoligono(String poligono) {
		this.poligono = poligono;
	}


	public String getProvincia() {
		return provincia;
	}


	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}


	public String getReferenciaCatastral2() {
		return referenciaCatastral2;
	}


	public void setReferenciaCatastral2(String referenciaCatastral2) {
		this.referenciaCatastral2 = referenciaCatastral2;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getDescExento() {
		return descExento;
	}


	public void setDescExento(String descExento) {
		this.descExento = descExento;
	}


	public String getValorExento() {
		return valorExento;
	}


	public void setValorExento(String valorExento) {
		this.valorExento = valorExento;
	}


	public boolean isSinLimite() {
		return sinLimite;
	}


	public void setSinLimite(boolean sinLimite) {
		this.sinLimite = sinLimite;
	}


	public int getCodiBienLegado() {
		return codiBienLegado;
	}


	public void setCodiBienLegado(int codiBienLegado) {
		this.codiBienLegado = codiBienLegado;
	}


	/**
	 * Object.clone copies each field value. String fields end up referencing the same String
	 * objects, which cannot change in place, and primitives are copied. The result is returned as
	 * Object, so callers must cast to DadesBe.
	 */
	@Override
	public Object clone(){

        Object o=null;

        try{

            o = super.clone();

        }catch(CloneNotSupportedException e) {

            // Because the class implements Cloneable, this branch is not reached by Object.clone.
            // If it were, the message is printed and null is returned instead of throwing.
            System.out.println(" no se puede duplicar");

        }

        // Holds the copy, or null if the catch branch ran.
        return o;

    }
}
