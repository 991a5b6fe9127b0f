package es.bralera.succesions.pdf2;

import IDautomationPDFE.PDF417Encoder;

import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.Utilidades;

import java.awt.Color;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;

/**
 * Base for page writers. It holds the canvas, the standard Cp1252 fonts and an embedded barcode
 * font, plus helpers that write at absolute coordinates in points.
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
     * Font for code PDF417
     */
    private BaseFont barcodeFont = null;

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
    private final static Color GRAY = new Color(162, 163, 164);

    /**
     * CAIB_BLUE.
     */
    private final static Color CAIB_BLUE = new Color(1, 91, 153);

    /**
     * DEFAULT_COLOR.
     */
    public final static Color DEFAULT_COLOR = new Color(0, 0, 0);

    /**
     * @param canvas
     */
    public PdfPageBase(PdfContentByte canvas)
    {
        super();
        this.canvas = canvas;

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

            // Permite imprimir los códigos de barras.
            String name = "";
            try
            {
                ClassLoader cl = getClass().getClassLoader();
                // getResource gives a URL whose file part is percent-encoded, so it is decoded to
                // a file-system path, for example turning %20 back into a space.
                name = URLDecoder.decode(cl.getResource("fonts/IDAutomationPDF417n3.ttf").getFile(), "UTF-8");
                FontFactory.register(name);
            }
            catch (Exception ex)
            {
                // A lookup failure is only printed, and createFont below still runs with whatever
                // name holds.
                ex.printStackTrace();
            }
            // The barcode font is embedded, so the barcode renders without the font installed on
            // the reader's machine.
            this.barcodeFont = BaseFont.createFont(name, "Cp1252", true);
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
        // Fill colour and the 7 pt barcode font must be set before the rows, because each row is
        // plain text in that font.
        this.canvas.setColorFill(BLACK);
        this.canvas.setFontAndSize(this.barcodeFont, 7f);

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
        String cadenaCodigo = encoder.fontEncode(cadena);

        // Escribe cada fila del código, 7 puntos más abajo que la anterior
        int startPos = cadenaCodigo.indexOf(" ");
        // The encoded string holds rows of equal width followed by a 3-character separator; the
        // first space gives the row width. With width 20, rows are [0,20), [23,43) and so on. A
        // row is drawn only while its end index is below the string length.
        int posicion = 0;
        int nLinea = startPos;
        while (nLinea < cadenaCodigo.length())
        {
            this.showText(x, y, cadenaCodigo.substring(posicion, nLinea));
            y -= 7;
            posicion += startPos + 3;
            nLinea += startPos + 3;
        }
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
        this.canvas.setFontAndSize(this.barcodeFont, 7f);

        PDF417Encoder encoder = new PDF417Encoder();

        // Here the column count comes straight from the int argument.
        encoder.PDFColumns = intercala;

        String cadenaCodigo = encoder.fontEncode(cadena);

        // Escribe cada fila del código, 7 puntos más abajo que la anterior
        int espacios = cadenaCodigo.indexOf(" ");
        int posicion = 0, nLinea = espacios;
        while (nLinea < cadenaCodigo.length())
        {
            this.showText(x, y, cadenaCodigo.substring(posicion, nLinea));
            y -= 7;
            posicion += espacios + 3;
            nLinea += espacios + 3;
        }

        // Always leaves a 12-point gap below the last row.
        y = y - 14 + 2;
        return y;
    }
}
