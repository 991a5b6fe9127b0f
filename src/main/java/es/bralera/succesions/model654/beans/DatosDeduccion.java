/*
 * Serializable holder for one deduction row: string fields for the acquisition key, value,
 * percentage, fraction numerator and denominator, remarks, previous value, type and description,
 * plus insurance and temporary flags with age and years. Only getters are declared, and string
 * fields start as empty strings, so a freshly built instance yields empty strings rather than
 * null; toString renders a labelled multi-line block.
 */
package es.bralera.succesions.model654.beans;

import java.io.Serializable;

public final class DatosDeduccion implements Serializable
{

   /**
    * A fixed version id keeps serialized instances readable as long as the field layout stays
    * compatible.
    */
   private static final long serialVersionUID=6830395525082648377L;

   private int               id=0;


   private String            clauAdquisicio="";

   private String            valor="";

   private String            percentatge="";

   private boolean           seguro=false;

   /**
    * Age has no initializer, so it defaults to 0, as does anys below.
    */
   private int               edad;

   private boolean           temporal=false;

   private int               anys;

   private String            fraccionNumerador="";

   private String            fraccionDenominador="";

   private String            observaciones="";

   private String            valorAnterior="";
   
   private String            tipo="";
   
   private String            descripcion=""; 


   public final int getAnys()
   {
      return this.anys;
   }


   public final String getClauAdquisicio()
   {
      return this.clauAdquisicio;
   }


   public final int getEdad()
   {
      return this.edad;
   }


   public final boolean isTemporal()
   {
      return this.temporal;
   }


   public final boolean isSeguro()
   {
      return this.seguro;
   }


   public final int getId()
   {
      return this.id;
   }


   public final String getFraccionNumerador()
   {
      return this.fraccionNumerador;
   }


   public final String getFraccionDenominador()
   {
      return this.fraccionDenominador;
   }


   public final String getValor()
   {
      return this.valor;
   }


   public final String getPercentatge()
   {
      return this.percentatge;
   }

   public final String getValorAnterior()
   {
      return this.valorAnterior;
   }
   
   public final String getObservaciones()
   {
      return this.observaciones;
   }
   
   /**
    * Built by string concatenation; tipo and descripcion appear here even though no getter in this
    * class exposes them.
    */
   public final String toString()
   {
      String s= "------------------DATOS DE LA DEDUCCION-----------------\n";
      s+="ID: "+this.id+"\n";
      s+="Tipo: "+this.tipo+"\n";
      s+="Descripcion: "+this.descripcion+"\n";
      s+="Clave Adq.: "+this.clauAdquisicio+"\n";
      s+="Valor: "+this.fraccionNumerador+"\n";
      s+="Valor calculado: "+this.fraccionDenominador+"\n";
      s+="--------------------------------------------------------\n";
      
      return s;
   }
}
