/*
 * Groups the reductions of one asset: an asset id that defaults to 0 and a Vector, initially
 * empty, which setReducciones replaces by reference rather than by copy.
 */
package es.bralera.succesions.model650.beans;

import java.util.Vector;

public class DatosReduccionesBien {

    int idBien = 0;
    Vector reducciones = new Vector();
    
    public Vector getReducciones() {
        return reducciones;
    }

    public void setReducciones(Vector reducciones) {
        this.reducciones = reducciones;
    }

    public int getIdBien() {
        return idBien;
    }

    public void setIdBien(int idBien) {
        this.idBien = idBien;
    }
    
     
}
