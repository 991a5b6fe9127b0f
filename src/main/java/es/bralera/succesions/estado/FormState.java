/*
 * Holds one form's code, description, page range and enabled flag as plain mutable properties.
 * They start as empty strings, page 1 to page 1, and enabled.
 */
package es.bralera.succesions.estado;

public final class FormState{
    /**
     * Código
     */
    private String code="";
    /**
     * Descripcion
     */
    private String description="";
    /**
     * Primera página
     */
    private int startPage=1;
    /**
     * Última página
     */
    private int endPage=1;
    /**
     * Estado del modelo (habilitado-deshabilitado)
     */
    private boolean enabled=true;
    public final boolean isEnabled(){
        return this.enabled;
    }
    public final void setEnabled(boolean enabled){
        this.enabled=enabled;
    }
    public final String getDescription(){
        return description;
    }
    public final void setDescription(String description){
        this.description=description;
    }

    public final int getEndPage(){
        return endPage;
    }
    public final void setEndPage(int endPage){
        this.endPage=endPage;
    }
    public final int getStartPage(){
        return startPage;
    }
    /**
     * Neither page setter checks the other bound, so any pair of values is stored as given,
     * including a start after the end.
     */
    public final void setStartPage(int startPage){
        this.startPage=startPage;
    }
    public final String getCode(){
        return this.code;
    }
    public final void setCode(String code){
        this.code=code;
    }
}
