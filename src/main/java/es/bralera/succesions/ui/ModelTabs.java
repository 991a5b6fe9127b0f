package es.bralera.succesions.ui;

import es.bralera.succesions.common.Model;

import java.util.Vector;

/**
* Pestañas de control de los modelos
* Desserrolla la parte correspondiente
* de SWT
*/

public abstract class ModelTabs{
	/**
     * Carga las pestañas desde los datos del array asociativo
     */
    public abstract void loadFromModel();
    /**
     * llama a las clase de calculo
     */
    public abstract void calculate();
    /**
     * Validacion de las pestañas
     * Devuelve el vector de errores
     */
    public abstract Vector validate();
    /**
     * Recupera los datos de las pestañas a un array asociativo de datos
     * que guarda en el modelo de datos.
     */
    public abstract void saveToModel();
    /**
     * Devuelve el modelo
     */
    public abstract Model getModel();
    /**
     * Establece el modelo
     */
    public abstract void setModel(Model model);
    /**
     * Exporta el modelo XML
     */
    public abstract String exportXml(boolean showPdf, boolean firmat, boolean firmaAutomatica);
    
    /**
     * The second flag is named firmaAutomatica here, while Model660Tabs names it firmat.
     */
    public abstract String exportEmptyXml(boolean showPdf, boolean firmaAutomatica);
    /**
     *	Desabilitar las pestañas
     */
    public abstract void disableTabs();
    /**
     *	Habilitar las pestañas
     */
    public abstract void enableTabs();
    /**
     *	Desabilitar la edicion (nombre con el que la llama Principal)
     */
    public final void disableEditing() { disableTabs(); }
    /**
     *	Habilitar la edicion (nombre con el que la llama Principal)
     */
    public final void enableEditing() { enableTabs(); }
    /**
	 * Libera recursos
	 *
	 */
	public abstract void release();
}
