/*
 * Pairs a NIF with an asset id, writable only through setters here, starting as an empty string
 * and 0.
 */
package es.bralera.succesions.model650.beans;

import java.io.Serializable;

public class DatosNifBien implements Serializable {

  private static final long serialVersionUID = 6830395525082648377L;
    private int idBien=0;
    private String nif="";

    public void setIdBien(int idBien) {
        this.idBien = idBien;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

}
