package es.bralera.succesions.common;

/** Medidas de boton: las de LayoutConstants. */
public final class UiConstants {
    /**
     * Same values as LayoutConstants; Sizes holds the same pair.
     */
    public static final int BUTTON_WIDTH = LayoutConstants.BUTTON_WIDTH;
    public static final int BUTTON_HEIGHT = LayoutConstants.BUTTON_HEIGHT;
}
