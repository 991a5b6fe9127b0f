package es.bralera.succesions.pdf;

import IDautomationPDFE.PDF417Encoder;

import com.lowagie.text.DocumentException;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.Utilidades;

import java.awt.Color;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;

/**
 * Base for page writers. It holds the canvas and the standard Cp1252 fonts, plus helpers that
 * write at absolute coordinates in points and draw PDF417 symbols.
 */
public abstract class PdfPageBase
{

    /**
     * Content used for writting pdf paths.
     */
    public PdfContentByte canvas;

    /**
     * Helvetica font.
     */
    public BaseFont helvetica = null;

    /**
     * Courier font.
     */
    public BaseFont courier = null;

    /**
     * Times bold font.
     */
    public BaseFont timesBold = null;

    /**
     * Helvetica bold font.
     */
    public BaseFont helveticaBold = null;

    /**
     * The names the page writers give the canvas: the same object.
     */
    public PdfContentByte content, contentByte, cb, c;

    /**
     * The names the page writers give the four fonts, by the part each plays on a page: captions
     * (helvetica), the payment-code labels (courier), data values (helveticaBold) and the draft
     * mark (timesBold). A page whose names play other parts sets them in its own constructor.
     */
    public BaseFont font, fontNormal, fontRegular, regularFont, baseFont, textFont, fontValue;

    /**
     * Courier, see above.
     */
    public BaseFont fontLabel, labelFont, fontLarge, fontCode;

    /**
     * Helvetica bold, see above.
     */
    public BaseFont fontField, dataFont, valueFont, tableFont, fontNumber, fontText, fontBold;

    /**
     * Times bold, see above.
     */
    public BaseFont fontDraft, draftFont, watermarkFont, fontWatermark, titleFont, boldFont;

    /**
     * Some constant colors that will be used in the PDFs.
     */
    public final static Color WHITE = new Color(255, 255, 255);

    /**
     * BLACK.
     */
    public final static Color BLACK = new Color(0, 0, 0);

    /**
     * DARK_RED.
     */
    public final static Color DARK_RED = new Color(187, 0, 0);

    /**
     * LIGHT_BLUE.
     */
    public final static Color LIGHT_BLUE = new Color(203, 202, 223);

    /**
     * BLUE.
     */
    public final static Color BLUE = new Color(0, 94, 159);

    /**
     * GRAY.
     */
    public final static Color GRAY = new Color(162, 163, 164);

    /**
     * CAIB_BLUE.
     */
    private final static Color CAIB_BLUE = new Color(1, 91, 153);

    /**
     * DEFAULT_COLOR.
     */
    public final static Color DEFAULT_COLOR = new Color(0, 0, 0);

    /**
     * The names the page writers give the colours: the draft mark, DARK_RED.
     */
    public final static Color colorDraft = DARK_RED, draftColor = DARK_RED, watermarkColor = DARK_RED,
        colorWatermark = DARK_RED, WATERMARK_COLOR = DARK_RED, RED = DARK_RED;

    /**
     * Titles and headings, BLUE.
     */
    public final static Color colorTitle = BLUE, titleColor = BLUE, TITLE_COLOR = BLUE, colorHeader = BLUE,
        HEADER_COLOR = BLUE, colorHeading = BLUE, accentColor = BLUE, colorAccent = BLUE, markColor = BLUE,
        blue = BLUE;

    /**
     * Header blocks and the seal legend, GRAY.
     */
    public final static Color grayColor = GRAY, colorGray = GRAY, grey = GRAY, headerColor = GRAY,
        sealTextColor = GRAY, colorStamp = GRAY;

    /**
     * Captions, values and barcodes, BLACK.
     */
    public final static Color colorText = BLACK, textColor = BLACK, colorLabel = BLACK, labelColor = BLACK,
        colorValue = BLACK, valueColor = BLACK, fieldColor = BLACK, colorBarcode = BLACK, colorBlack = BLACK,
        black = BLACK;

    /**
     * @param canvas
     */
    public PdfPageBase(PdfContentByte canvas)
    {
        super();
        this.canvas = canvas;
        this.content = this.contentByte = this.cb = this.c = canvas;

        // Create fonts
        try
        {
            // Built-in Type 1 fonts are not embedded. Cp1252 limits printable text to Windows-1252
            // characters.
            this.helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
            this.courier = BaseFont.createFont("Courier", "Cp1252", false);
            BaseFont.createFont("Courier-Oblique", "Cp1252", false);
            this.timesBold = BaseFont.createFont("Times-Bold", "Cp1252", false);
            this.helveticaBold = BaseFont.createFont("Helvetica-Bold", "Cp1252", false);
            this.font = this.fontNormal = this.fontRegular = this.regularFont = this.helvetica;
            this.baseFont = this.textFont = this.fontValue = this.helvetica;
            this.fontLabel = this.labelFont = this.fontLarge = this.fontCode = this.courier;
            this.fontField = this.dataFont = this.valueFont = this.tableFont = this.helveticaBold;
            this.fontNumber = this.fontText = this.fontBold = this.helveticaBold;
            this.fontDraft = this.draftFont = this.watermarkFont = this.fontWatermark = this.timesBold;
            this.titleFont = this.boldFont = this.timesBold;
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes a text in the current position.
     * 
     * @param x
     * @param y
     * @param text
     */
    protected final void showText(int x, int y, String text)
    {
        // Positions absolutely from the page's bottom-left corner. Callers must already be inside
        // a beginText/endText block on the canvas.
        this.canvas.setTextMatrix(x, y);
        this.canvas.showText(text);
    }

    /**
     * Writes an amount right-aligned at the given position.
     * 
     * @param x
     * @param y
     * @param text
     */
    protected final void showAmount(int x, int y, String text)
    {
        String newText = "";
        // Empty text writes an empty string. For a number, "1234567.5" is drawn as "1.234.567,50",
        // right-aligned at x.
        if (text.length() > 0)
        {
            try
            {
                double number = Double.parseDouble(text);
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator(',');
                dfs.setGroupingSeparator('.');
                DecimalFormat df = new DecimalFormat("###,##0.00", dfs);
                newText = df.format(number);
            }
            catch (Exception e)
            {
                this.canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, x, y, 0);
            }
        }

        this.canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, newText, x, y, 0);
    }

    /**
     * @param stringTable
     * @param cual
     * @return
     */
    protected static String getStringValue(Hashtable stringTable, int cual)
    {
        String resultado = "";
        // A missing key yields "" and never null. A stored value that is not a String throws
        // ClassCastException.
        if (stringTable.get(new Integer(cual)) != null)
            resultado = (String)stringTable.get(new Integer(cual));
        return resultado;
    }

    /**
     * Escribe un número con dos decimales.
     * 
     * @param x
     * @param y
     * @param text
     */
    protected final void showDecimal(int x, int y, String text)
    {
        String newText = "";
        if (text.length() > 0)
        {
            // Non-numeric text throws NumberFormatException here; it is not caught.
            double number = Double.parseDouble(text);
            Utilidades.formatTwoDecimals(number);
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
            // No grouping separator: 1234.5 is drawn as "1234,50".
            DecimalFormat df = new DecimalFormat("##0.00", dfs);
            df.setDecimalSeparatorAlwaysShown(true);
            newText = df.format(number);
        }

        this.showText(x, y, newText);
    }

    /**
     * Writes a PDF417 barcode on the PDF.
     * 
     * @param x
     * @param y
     * @param cadena
     * @return new Y
     */
    protected final int drawPdf417(int x, int y, String cadena, int columnas, boolean intercala)
    {
        this.canvas.setColorFill(BLACK);

        PDF417Encoder encoder = new PDF417Encoder();
        if (intercala)
        {
            // With intercala the encoder uses 16 data columns, otherwise 15.
            encoder.PDFColumns = 16;
        }
        else
        {
            encoder.PDFColumns = 15;
        }
        y -= this.addSymbol(encoder, cadena, x, y + 7);
        if (intercala)
        {
            // After the last row the returned y is 10 points lower with intercala (7 - 14 + 4) and
            // 12 points lower without. Callers continue drawing from it.
            y = y - 14 + 4;
        }
        else
        {
            y = y - 14 + 2;
        }

        return y;
    }

    /**
     * Writes a PDF417 barcode on the PDF.
     * 
     * @param x
     * @param y
     * @param cadena
     * @return new Y
     */
    protected final int drawPdf417Columns(int x, int y, String cadena, int columnas, int intercala)
    {
        this.canvas.setColorFill(BLACK);

        PDF417Encoder encoder = new PDF417Encoder();

        // Here the column count comes straight from the int argument.
        encoder.PDFColumns = intercala;

        y -= this.addSymbol(encoder, cadena, x, y + 7);

        // Always leaves a 12-point gap below the last row.
        y = y - 14 + 2;
        return y;
    }

    /**
     * Puts the encoder's PDF417 symbol of the text on the page, its top left corner at (x, top),
     * where the rows of the barcode font began. The callers write inside a text block, where no
     * image may stand, so the block is closed around the symbol.
     * 
     * @return the height of the symbol in points
     */
    private int addSymbol(PDF417Encoder encoder, String cadena, int x, int top)
    {
        try
        {
            Image symbol = encoder.getImage(cadena);
            float height = symbol.getScaledHeight();
            this.canvas.endText();
            this.canvas.addImage(symbol, symbol.getScaledWidth(), 0, 0, height, x, top - height);
            this.canvas.beginText();
            return (int) Math.ceil(height);
        }
        catch (DocumentException e)
        {
            throw new ExceptionConverter(e);
        }
    }

    // The page writers call the helpers above under the names below.

    protected final void drawText(int x, int y, String text)
    {
        this.showText(x, y, text);
    }

    protected final void writeText(int x, int y, String text)
    {
        this.showText(x, y, text);
    }

    protected final void drawAmount(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void writeAmount(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void drawValue(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void writeValue(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void drawTextRight(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void writeTextRight(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void drawRotatedText(int x, int y, String text)
    {
        this.showAmount(x, y, text);
    }

    protected final void drawPercent(int x, int y, String text)
    {
        this.showDecimal(x, y, text);
    }

    protected final void drawPercentage(int x, int y, String text)
    {
        this.showDecimal(x, y, text);
    }

    protected final void writePercent(int x, int y, String text)
    {
        this.showDecimal(x, y, text);
    }

    protected final void drawNumber(int x, int y, String text)
    {
        this.showDecimal(x, y, text);
    }

    protected final void drawValueOffset(int x, int y, String text)
    {
        this.showDecimal(x, y, text);
    }

    protected final void drawValueCompact(int x, int y, String text)
    {
        this.showDecimal(x, y, text);
    }

    protected static String getField(Hashtable stringTable, int cual)
    {
        return getStringValue(stringTable, cual);
    }

    protected static String getValue(Hashtable stringTable, int cual)
    {
        return getStringValue(stringTable, cual);
    }

    protected static String getDataValue(Hashtable stringTable, int cual)
    {
        return getStringValue(stringTable, cual);
    }

    protected static String fieldText(Hashtable stringTable, int cual)
    {
        return getStringValue(stringTable, cual);
    }

    protected static String fieldValue(Hashtable stringTable, int cual)
    {
        return getStringValue(stringTable, cual);
    }

    protected final int drawWrapped(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int writeLine(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int drawLines(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int showWrapped(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int drawPdfChunk(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int writeBlock(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int drawText(int x, int y, String cadena, int columnas, boolean intercala)
    {
        return this.drawPdf417(x, y, cadena, columnas, intercala);
    }

    protected final int writeLine(int x, int y, String cadena, int columnas, int intercala)
    {
        return this.drawPdf417Columns(x, y, cadena, columnas, intercala);
    }

    protected final int drawLinesSpaced(int x, int y, String cadena, int columnas, int intercala)
    {
        return this.drawPdf417Columns(x, y, cadena, columnas, intercala);
    }

    protected final int drawListItem(int x, int y, String cadena, int columnas, int intercala)
    {
        return this.drawPdf417Columns(x, y, cadena, columnas, intercala);
    }

    protected final int writeLines(int x, int y, String cadena, int columnas, int intercala)
    {
        return this.drawPdf417Columns(x, y, cadena, columnas, intercala);
    }

    protected final int drawText(int x, int y, String cadena, int columnas, int intercala)
    {
        return this.drawPdf417Columns(x, y, cadena, columnas, intercala);
    }
}
