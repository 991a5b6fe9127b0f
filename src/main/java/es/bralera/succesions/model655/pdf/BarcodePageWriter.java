/*
 * Draws one barcode sheet of the 655 form onto the shared PDF content stream: a scaled background
 * image, a title chosen by page index, the version label, the numbered barcode fragments in two
 * columns, and the values of fields 24 and 25. All text goes between one beginText and endText
 * pair. The caller opens and closes pages around each call.
 */
package es.bralera.succesions.model655.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.report.PdfPageBase;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Clase que dibuja en pdf la página de códigos de barras del modelo 655.
 *
 */
public final class BarcodePageWriter extends PdfPageBase {

    /**
     * Contructor de por defecto.
     *
     * @param cb Contenido del PDF...
     */
    public BarcodePageWriter(final PdfContentByte cb) {
        // Labels on this page are drawn in the base class's Helvetica font.
        super(cb);
        this.labelFont = this.helvetica;
    }

    /**
     * Método para actualizar los datos de las partes del modelo.
     *
     * @param modelo Model
     * @param readOnly boolean
     * @param numeroPag int
     * @param barras fragmentos de códigos de barras
     * @param nFragment número de página de códigos
     */
    public final void writeBarcodePage(final Model modelo, final boolean readOnly, final int numeroPag,
                                       final Vector barras, final int nFragment)
            throws DocumentException, IOException {


        Hashtable data = modelo.getData();


        int y = 0;

        // The background image is found on the classpath through the writer class's loader. Its
        // URL path is then decoded, so escaped characters such as %20 become a file path that
        // Image.getInstance can open.
        ClassLoader cl = Model655PdfWriter.class.getClassLoader();
        URL u = cl.getResource("images/Barcode_SinLabels.jpg");

        String s = "";
        try {
            s = URLDecoder.decode(u.getFile(), "UTF-8");
        } catch (Exception ex) {
        }

        Image img = Image.getInstance(s);
        // The image is placed at the page origin, slightly below it, and shrunk to 62% on both
        // axes.
        img.setAbsolutePosition(0, -15);

        img.scalePercent(62, 62);
        contentByte.addImage(img);

        contentByte.beginText();

        contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.labelColor);
        contentByte.setFontAndSize(labelFont, 8);
        // The title names which copy this sheet is. Only page indexes 0, 1 and 2 get a title; any
        // other index leaves it blank.
        if (numeroPag == 0) {
            writeText(300, 13, Utilidades.getMessage("pdf.ingreso.titulo11.1"));
        }
        if (numeroPag == 1) {
            writeText(300, 13, Utilidades.getMessage("pdf.ingreso.titulo11.2"));
        }
        if (numeroPag == 2) {
            writeText(300, 13, Utilidades.getMessage("pdf.ingreso.titulo11.3"));
        }

        // Versión de la aplicación
        AppConfig.load();
        // The version label at the bottom left is read from the application configuration once it
        // is loaded.
        contentByte.showTextAligned(0, "V" + AppConfig.getProperty("app.version"), 34, 13, 0);

        y = 730;
        // fin is half the fragment count rounded up, so the left column takes the odd one: 14
        // fragments give 7 and 7, and 5 fragments give 3 and 2.
        int fin = 0;
        if (barras.size() % 2 == 0) {
            fin = barras.size() / 2;
        } else {
            fin = (barras.size() / 2) + 1;
        }
        int i = 0;
        // Each fragment is numbered by its 1-based position and drawn as a block. writeBlock
        // returns the next y, so the blocks stack downwards from 730.
        for (i = 0; i < fin; i++) {
            contentByte.setFontAndSize(labelFont, 7);
            contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.labelColor);
            writeText(148, y + 10, (i + 1) + "");
            y = writeBlock(32, y, barras.get(i).toString(), 7, false);
        }
        // The right column restarts at the same top y and carries on the numbering from where the
        // left column stopped.
        y = 730;
        for (; i < barras.size(); i++) {
            contentByte.setFontAndSize(labelFont, 7);
            contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.labelColor);
            writeText(436, y + 10, (i + 1) + "");
            y = writeBlock(310, y, barras.get(i).toString(), 7, false);


        }
        contentByte.setFontAndSize(labelFont, 7);
        contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.labelColor);

        // Box numbers 24 and 25 label the header fields whose values are written at the end.
        writeText(23, 791, "24");
        writeText(100, 791, "25");


        contentByte.setFontAndSize(labelFont, 6);
        contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.labelColor);
        writeText(29, 805, Utilidades.getMessage("pdf660.pagina1.label.1.9"));
        writeText(104, 805, Utilidades.getMessage("pdf660.pagina1.label.1.10"));

        // Marca de posición del modelo
        contentByte.setFontAndSize(labelFont, 8);
        contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.markColor);
        // A position mark at the top right names the annex and the model. The line below repeats
        // the barcode title with the 1-based sheet number nFragment.
        contentByte.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getMessage("pdf.anexo") + "M655", 538, 800, 0);

        writeText(27, 757, Utilidades.getMessage("pdf.codigos.barras"));

        contentByte.setFontAndSize(labelFont, 6);
        contentByte.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getMessage("pdf.codigos.barras") + nFragment,
                            538, 792, 0);


        // Values switch to the value font and colour so they stand apart from the labels above.
        contentByte.setFontAndSize(this.valueFont, 9);
        contentByte.setColorFill(es.bralera.succesions.report.PdfPageBase.valueColor);

        // Valores variables
        writeText(33, 791, getValue(data, 24));
        writeText(109, 791, getValue(data, 25));

        contentByte.endText();


    }
}
