package es.bralera.succesions.report;

import com.lowagie.text.pdf.PdfContentByte;

/**
 * The page base under the name the 653 pages and the 655 barcode annex import; it is the same
 * class as es.bralera.succesions.pdf.PdfPageBase.
 */
public abstract class PdfPageBase extends es.bralera.succesions.pdf.PdfPageBase
{

    /**
     * @param canvas
     */
    public PdfPageBase(PdfContentByte canvas)
    {
        super(canvas);
    }

}
