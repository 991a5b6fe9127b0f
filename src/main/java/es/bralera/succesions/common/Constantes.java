package es.bralera.succesions.common;

/** Marcas laterales de las pestanas, por getDataModelBits(): las de LayoutConstants. */
public final class Constantes {
    /**
     * This is the same array object as LayoutConstants.DEFAULT_PADDINGS, so changing an element
     * changes both.
     */
    public static final String[] SIDE_MARKERS = LayoutConstants.DEFAULT_PADDINGS;
}
