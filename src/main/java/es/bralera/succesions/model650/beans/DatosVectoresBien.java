/*
 * Bundles one asset id and a numModelo650 number with both the asset's exemptions and its
 * reductions as Vectors. It keeps together what DatosExencionesBien and DatosReduccionesBien each
 * hold separately. Both numbers start at 0 and both Vectors start empty. The setters store the
 * caller's Vector reference, so later changes through it show here.
 */
package es.bralera.succesions.model650.beans;

import java.util.Vector;

public class DatosVectoresBien {

    int idBien = 0;
    int numModelo650 = 0;
    Vector exenciones = new Vector();
    Vector reducciones = new Vector();
    
    public Vector getReducciones() {
        return reducciones;
    }

    public void setReducciones(Vector reducciones) {
        this.reducciones = reducciones;
    }

    public Vector getExenciones() {
        return exenciones;
    }

    public void setExenciones(Vector exenciones) {
        this.exenciones = exenciones;
    }

    public int getIdBien() {
        return idBien;
    }

    public void setIdBien(int idBien) {
        this.idBien = idBien;
    }

    public int getNumModelo650() {
        return numModelo650;
    }

    public void setNumModelo650(int numModelo650) {
        this.numModelo650 = numModelo650;
    }
    
    
    
    
}
