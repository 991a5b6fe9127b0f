/*
 * Detail view of a 654 model on ModeloBase: type, id and data go to the base constructor, and two
 * raw vectors for repartos and deducciones are exposed through getters only. Both vectors start
 * null, and toString prints the deduction section only when that vector is non-null.
 */
package es.bralera.succesions.model654.beans;

import es.bralera.succesions.common.ModeloBase;

import java.util.Hashtable;
import java.util.Vector;

public final class Model654Detail extends ModeloBase 
{
   
   private static final long serialVersionUID = -6505295979248339977L;
   
   /**
    * No constructor or method here assigns these fields, so on a freshly built instance both
    * getters return null.
    */
   private Vector              bienes                        = null;
   private Vector              deducciones                   = null;   

   public Model654Detail(String type, String id, Hashtable data)
   {
      super(type, id, data);
   }
   
   // --------------------------------------
   // METODOS
   // --------------------------------------

   @Override
   public final String toString() 
   {
      String s ="";
      s+="\nTipo: "+getType();
      s+="\nIdentificador: "+getId();
      s+="\nEstado: "+getEstado()+"("+getEstado()+")";
      s+="\nDatos: "+getData();

      if ( deducciones != null )
      {
         s+="\n---------DEDUCCIONES-------------";
         for ( int i = 0; i < deducciones.size(); i++ )
         {
            s+="\n "+deducciones.size()+")";
            deducciones.get(i);
         }
      }
      
      return s;
   }

   // ----------------------------------------------
   // GETTERS/SETTERS
   // ----------------------------------------------

   public final Vector getBienes()
   {
      return this.bienes;
   }

   public final Vector getDeducciones()
   {
      return this.deducciones;
   }
}
