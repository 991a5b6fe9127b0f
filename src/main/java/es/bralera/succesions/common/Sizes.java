package es.bralera.succesions.common;

/** Medidas de boton: las de LayoutConstants. */
public final class Sizes {
    /**
     * Same values as LayoutConstants; UiConstants holds the same pair.
     */
    public static final int buttonWidth = LayoutConstants.BUTTON_WIDTH;
    public static final int buttonHeight = LayoutConstants.BUTTON_HEIGHT;
}
