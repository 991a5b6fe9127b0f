/*
 * Groups the exemptions of one asset: an asset id that defaults to 0 and a Vector, initially
 * empty, which setExenciones replaces by reference rather than by copy.
 */
package es.bralera.succesions.model650.beans;

import java.util.Vector;

public class DatosExencionesBien {

    int idBien = 0;
    Vector exenciones = new Vector();
    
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
    
    
}
