/*
 * Stand-in for IDautomationPDFE.PDF417Encoder, IDAutomation's commercial PDF417 encoder, which no
 * public registry serves. The encoder turned the data into rows of characters that the program
 * drew in IDAutomation's PDF417 font (fonts/IDAutomationPDF417n3.ttf, absent too); this stand-in
 * hands the data on to iText's com.lowagie.text.pdf.BarcodePDF417, which does that work, and gives
 * back the symbol as an image for PdfPageBase to put on the page.
 */
package IDautomationPDFE;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.BarcodePDF417;

public class PDF417Encoder
{

    /**
     * Width of a module in points. With rows three modules high, a symbol of 15 data columns is
     * 252 points wide, so two fit side by side on the barcode annex page.
     */
    private static final float MODULE = 7f / 9f;

    /**
     * Number of data columns of the symbol.
     */
    public int PDFColumns;

    /**
     * Encodes the text as a PDF417 symbol of PDFColumns data columns.
     * 
     * @param text
     * @return the symbol, scaled to its size on the page in points
     * @throws BadElementException
     */
    public Image getImage(String text) throws BadElementException
    {
        BarcodePDF417 pdf417 = new BarcodePDF417();
        pdf417.setOptions(BarcodePDF417.PDF417_FIXED_COLUMNS);
        pdf417.setCodeColumns(this.PDFColumns);
        pdf417.setText(text);
        pdf417.paintCode();
        Image symbol = pdf417.getImage();
        symbol.scaleAbsolute(pdf417.getBitColumns() * MODULE,
            pdf417.getCodeRows() * pdf417.getYHeight() * MODULE);
        return symbol;
    }
}
