package es.bralera.succesions.settings;

/**
 * Bean para obtener datos de reporte que se imprimirá.
 * 
 */
public final class ReportSettings {

    /**
     * Título del listado.
     */
    private String title = "";

    /**
     * Subtítulo del listado.
     */
    private String subtitle = "";

    /**
     * Número de columnas usadas en el listado.
     */
    private int columns = 1;

    /**
     * Número de filas usadas en el listado.
     */
    private int rows = 1;

    /**
     * Indica que la tabla es activa.
     */
    private boolean enabled = true;

    /**
     * Comprueba si la tabla asociada es activa.
     * 
     * @return Si la tabla está activa.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Hace activa la tabla asociada; el valor recibido no se usa.
     * 
     * @param boEnabled Si la tabla está activa.
     */
    public void setEnabled(boolean boEnabled) {
        // The argument is ignored and the table is always left active.
        this.enabled = true;
    }

    /**
     * Obtiene el Subtítulo del Reporte.
     * 
     * @return El String del Subtítulo
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Asigna el Subtítulo al Reporte.
     * 
     * @param strSubtitle
     *            El Subtítulo del reporte
     */
    public void setSubtitle(String strSubtitle) {
        this.subtitle = strSubtitle;
    }

    /**
     * Obtiene el número de Registros o filas del reporte.
     * 
     * @return Entero con el número de filas
     */
    public int getRows() {
        return this.rows;
    }

    /**
     * Asigna el número de Registros o filas a imprimir del reporte.
     * 
     * @param iRows
     *            El número de filas
     */
    public void setRows(int iRows) {
        // No range check: zero or negative values are stored as given.
        this.rows = iRows;
    }

    /**
     * Obtiene el número de Columnas a Imprimir.
     * 
     * @return Entero correspondiente al número de columnas
     */
    public int getColumns() {
        return this.columns;
    }

    /**
     * Asigna el número de columnas que se deben impirmir.
     * 
     * @param iColumns
     *            El número de columnas a imprimir
     */
    public void setColumns(int iColumns) {
        this.columns = iColumns;
    }

    /**
     * Obtiene el título que se le asigna al Reporte.
     * 
     * @return El String correspondiente al título
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Envía el título que recibirá el reporte.
     * 
     * @param strTitle
     *            Texto del Título del reporte
     */
    public void setTitle(String strTitle) {
        this.title = strTitle;
    }
}
