/*
 * Extends Model but keeps its own private type, id, data, state and version, which hide Model's
 * fields of the same names; the final getters read only these copies, and Model.cargar uses them
 * to rebuild a plain Model. The constructor sets Model's state to "iniciado" and this class's own
 * state to "activo", and both are encrypted through Utilidades. No method here assigns version, so
 * it stays null unless restored by deserialization.
 */
package es.bralera.succesions.common;

import java.io.Serializable;
import java.util.Hashtable;

public class ModeloBase extends Model implements Serializable {

  private static final long serialVersionUID = -5974205434843619441L;
  private Hashtable         data;
  private String            id;
  private String            type;
  private String            estado;
  private String            version;

  public ModeloBase(String type, String model_id, Hashtable data2) {
    super(type, model_id, data2);
    this.type = type;
    this.id = model_id;
    this.data = data2;
    setEstadoRaw("activo");
  }

  public final Hashtable getModelData() {
    return data;
  }

  public final String getIdentifier() {
    return id;
  }

  public final String getModelType() {
    return type;
  }

  public final String getEstadoLabel() {
    return Utilidades.decrypt(estado);
  }

  public final String getVersionNumber() {
    return version;
  }

  public final void setEstadoRaw(String value) {
    estado = Utilidades.encrypt(value);
  }

  public String toString() {
    String txt = "";
    txt += "\nTipo: " + getModelType();
    txt += "\nVersion: " + getVersionNumber();
    txt += "\nIdentificador: " + getIdentifier();
    txt += "\nEstado: " + estado + "(" + getEstadoLabel() + ")";
    txt += "\nDatos: " + getModelData();
    return txt;
  }
}
