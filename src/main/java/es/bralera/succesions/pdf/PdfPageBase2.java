/*
 * Abstract subclass that only passes the content canvas to PdfPageBase.
 */
package es.bralera.succesions.pdf;

import com.lowagie.text.pdf.PdfContentByte;

public abstract class PdfPageBase2 extends PdfPageBase
{

    /**
     * @param canvas
     */
    public PdfPageBase2(PdfContentByte canvas)
    {
        super(canvas);
    }

}
