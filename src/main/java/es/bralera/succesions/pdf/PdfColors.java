package es.bralera.succesions.pdf;

import java.awt.Color;

/**
 * The colours of PdfPageBase under the names the 650 pages 4 and 5 and the 654 page 2 use.
 */
public final class PdfColors
{

    /**
     * The draft mark.
     */
    public final static Color DRAFT_COLOR = PdfPageBase.DARK_RED, draftColor = PdfPageBase.DARK_RED;

    /**
     * Titles and section headings.
     */
    public final static Color TITLE_COLOR = PdfPageBase.BLUE, titleColor = PdfPageBase.BLUE,
        headerColor = PdfPageBase.BLUE;

    /**
     * Captions and footers.
     */
    public final static Color grayColor = PdfPageBase.GRAY;

    /**
     * Captions and values.
     */
    public final static Color LABEL_COLOR = PdfPageBase.BLACK, valueColor = PdfPageBase.BLACK;

    /**
     * Only holds constants, so it cannot be instantiated. headerColor here is BLUE, while
     * PdfPageBase.headerColor is GRAY.
     */
    private PdfColors()
    {
    }
}
