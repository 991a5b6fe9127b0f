/*
 * Draws one page of the 661 form onto a PDF content stream. It lays down a scaled background image
 * and, on non-draft pages, a Code 128 barcode built from a fixed digit prefix plus the model id.
 * drawPage keeps the model in a field and reads the form values through getField. It then writes
 * headers, box numbers, labels, the entered data and two asset tables, one for entries of type "A"
 * and one for type "C", each at fixed coordinates. Font and fill colour are state on cb, so every
 * write uses whichever setFontAndSize and setColorFill call ran last, and all text is written
 * between beginText and endText.
 */
package es.bralera.succesions.model661.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.pdf.Model660Pdf;
import es.bralera.succesions.model661.beans.Model661;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model661Pdf extends PdfPageBase {

    /**
     * Model de les dades
     */
    private Model661 model;

    /**
     * Constructor.
     * @param cb , PdfContentByte
     */
    public Model661Pdf(final PdfContentByte cb) {
        super(cb);
    }

    /**
     * Dibuixa una pàgina del pdf
     * @param model model Model
     * @param isBorrador isBorrador
     * @param pagina pagina
     * @param lpersones lpersones
     */
    public final void drawPage(final Model model, final boolean isBorrador, final int pagina,
            final Vector lpersones) throws DocumentException, IOException {
        // The cast requires a Model661 instance; any other Model subtype throws ClassCastException
        // here.
        this.model = (Model661) model;
        Hashtable data = this.model.getData();

        // The background is loaded as a classpath resource, so the image path is relative to the
        // classpath root.
        ClassLoader clLoader = Model660Pdf.class.getClassLoader();
        URL urlFondo = clLoader.getResource("images/Mod661_Pag1_SinLabels_V2.jpg");
        String pdfFondo = "";
        // Any exception in this block is swallowed, including one raised when the resource is not
        // found, and pdfFondo then keeps its initial value.
        try {
            // Decoding turns URL escapes such as %20 back into plain characters, so
            // Image.getInstance receives a usable file path.
            pdfFondo = URLDecoder.decode(urlFondo.getFile(), "UTF-8");
        } catch (Exception e) {
        }
        Image img = Image.getInstance(pdfFondo);
        // The background sits at x 13, y 0 and is scaled to 60% in both directions.
        img.setAbsolutePosition(13, 0);
        img.scalePercent(60, 60);
        cb.addImage(img);

        if (!isBorrador) {
            String id = model.getId();
            // The barcode content is the fixed digits followed directly by the model id.
            String codigo = "90017640040" + id;

            Barcode128 code128 = new Barcode128();
            // The UCC variant is used with no checksum and no font, so no human-readable text
            // appears under the bars; the id is printed separately in the code font further down.
            code128.setCodeType(Barcode128.CODE128_UCC);
            code128.setGenerateChecksum(false);
            code128.setX((float) 0.95);
            code128.setN((float) -1.0);
            code128.setFont(null);
            code128.setCode(codigo);
            code128.setBarHeight(32);
            Image image128 = code128.createImageWithBarcode(cb, black, black);

            image128.setAbsolutePosition(375, 665);
            cb.addImage(image128);
        }
        cb.beginText();

        // Starting y for the person lines; writeLine returns the next y, so each line written
        // moves lPos down.
        int lPos = 690;
        //escribir lineas de persones
        cb.setColorFill(black);
        cb.setFontAndSize(font, 8);
        // At most the first three entries of lpersones are printed, only on pages 0 and 1 of a
        // non-draft; a shorter list prints only what it has.
        if (pagina < 2 && !isBorrador) {
            for (int i = 0; i < 3; i++) {
                if (i < lpersones.size()) {
                    lPos = writeLine(60, lPos, lpersones.get(i).toString(), 7, false);
                }
            }
        }

        //si es borrador escribe "BORRADOR" en gris
        if (isBorrador) {
            cb.setFontAndSize(fontDraft, 50);
            cb.setColorFill(grey);
            // The draft watermark is centred at (300, 400) and rotated 45 degrees.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
        } else {
            /* Escribir pie de página */
            cb.setColorFill(black);
            cb.setFontAndSize(font, 8);
            // Only pages 0 and 1 get a footer label; any other page number gets only the version
            // string.
            if (pagina == 0) {
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
            }
            if (pagina == 1) {
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
            }
            // The configuration is reloaded before app.version is read, once per non-draft page.
            AppConfig.load();
            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);

            /* Escribir código */
            cb.setFontAndSize(fontCode, 12);
            String id = model.getId();
            // The id is printed as its first 12 characters, a space, then the 13th, e.g.
            // "1234567890123" becomes "123456789012 3", so it must be at least 13 characters long
            // or substring throws.
            writeText(415, 705, id.substring(0, 12) + " " + id.substring(12, 13));
        }
        cb.setFontAndSize(font, 7);
        cb.setColorFill(headerColor);

        /* Cabecera */
        writeText(325, 805, Utilidades.getLabel("pfd.cabecera.661.1"));
        writeText(338, 795, Utilidades.getLabel("pfd.cabecera.661.2"));
        // For Spanish, the next two header lines drop to 6 pt; other languages keep 7 pt.
        if (Utilidades.getLanguage().equals("es")) {
            cb.setFontAndSize(font, 6);
        }
        writeText(322, 780, Utilidades.getLabel("pfd.cabecera.661.3"));
        writeText(360, 770, Utilidades.getLabel("pfd.cabecera.661.4"));

        cb.setFontAndSize(font, 12);
        cb.setColorFill(blue);
        writeText(510, 800, Utilidades.getLabel("pfd.cabecera.modelo"));
        cb.setFontAndSize(font, 20);
        writeText(513, 780, "661");

        //escribir etiquetas
        cb.setColorFill(blue);
        cb.setFontAndSize(font, 8);
        writeText(358, 652, Utilidades.getLabel("pdf661.titulo.2"));
        writeText(358, 581, Utilidades.getLabel("pdf661.titulo.5"));
        writeText(358, 526, Utilidades.getLabel("pdf661.titulo.3"));
        writeText(358, 469, Utilidades.getLabel("pdf661.titulo.4"));

        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.codigos.barras"), 35, 551, 90);
        cb.setColorFill(black);
        cb.setFontAndSize(font, 6);
        writeText(347, 702, "1");
        writeText(363, 739, "2");
        writeText(347, 638, "5");
        writeText(347, 625, "6");
        writeText(345, 599, "14");
        writeText(345, 567, "24");
        writeText(345, 554, "25");
        // Only the first of boxes 36, 37 and 38 whose value is "V" has its number shown at y 511,
        // checked in that order.
        if (getField(data, 36).equals("V")) {
            writeText(345, 511, "36");
        } else if (getField(data, 37).equals("V")) {
            writeText(345, 511, "37");
        } else if (getField(data, 38).equals("V")) {
            writeText(345, 511, "38");
        }
        writeText(345, 498, "39");
        // Boxes 40, 41 and 42 follow the same rule at y 455; if none is "V", no number is shown
        // there.
        if (getField(data, 40).equals("V")) {
            writeText(345, 455, "40");
        } else if (getField(data, 41).equals("V")) {
            writeText(345, 455, "41");
        } else if (getField(data, 42).equals("V")) {
            writeText(345, 455, "42");
        }
        writeText(345, 433, "44");
        writeText(482, 433, "43");
        writeText(345, 419, "46");
        writeText(345, 406, "45");

        writeText(450, 188, "100");
        writeText(450, 38, "120");

        cb.setFontAndSize(font, 7);
        cb.setColorFill(black);

        writeText(356, 637, Utilidades.getLabel("pdf661.label.1"));
        writeText(356, 624, Utilidades.getLabel("pdf661.label.2"));
        writeText(356, 598, Utilidades.getLabel("pdf661.label.13"));
        writeText(356, 566, Utilidades.getLabel("pdf661.label.1"));
        writeText(356, 553, Utilidades.getLabel("pdf661.label.2"));
        writeText(356, 497, Utilidades.getLabel("pdf661.label.27"));
        writeText(410, 445, Utilidades.getLabel("pdf661.label.44"));
        writeText(356, 432, Utilidades.getLabel("pdf661.label.18"));
        writeText(491, 432, Utilidades.getLabel("pdf661.label.19"));
        writeText(356, 418, Utilidades.getLabel("pdf661.label.22"));
        writeText(356, 405, Utilidades.getLabel("pdf661.label.21"));

        writeText(45, 705, Utilidades.getLabel("pdf.sin.etiqueta"));

        // Escribir números de las líneas de los bienes
        cb.setColorFill(blue);
        cb.setFontAndSize(fontText, 7);
        int lPosDatos = 300;
        int lPosActivos = 126;
        // Row numbers: 9 for the first table from y 300 and 7 for the second from y 126, both 12
        // points apart, e.g. row 9 lands at 300 - 8*12 = 204 and row 7 at 126 - 6*12 = 54.
        for (int i = 1; i < 10; i++) {
            writeText(26, lPosDatos, Integer.toString(i));
            if (i < 8) {
                writeText(26, lPosActivos, Integer.toString(i));
            }
            lPosDatos -= 12;
            lPosActivos -= 12;
        }

        /* Titulos tabla bienes */
        cb.setFontAndSize(font, 5);
        cb.setColorFill(blue);
        // Rotated 90 degrees, so these two titles run vertically.
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf661.titulo.1.1"), 346, 731, 90);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf661.titulo.1.2"), 352, 731, 90);
        cb.setFontAndSize(font, 8);
        writeText(35, 373, Utilidades.getLabel("pdf661.titulo.6.1"));

        cb.setFontAndSize(font, 7);
        writeText(35, 365, Utilidades.getLabel("pdf661.titulo.6.2"));
        writeText(30, 344, Utilidades.getLabel("pdf661.titulo.7"));
        cb.setFontAndSize(font, 6);
        writeText(30, 170, Utilidades.getLabel("pdf661.titulo.8"));

        cb.setFontAndSize(font, 8);
        cb.setColorFill(black);
        writeText(384, 730, Utilidades.getLabel("pdf661.titulo.10"));
        writeText(428, 730, Utilidades.getLabel("pdf661.titulo.11"));
        writeText(471, 730, Utilidades.getLabel("pdf661.titulo.12"));

        cb.setFontAndSize(font, 4);
        cb.setColorFill(black);
        // Column code numbers for the first table's header row, in 4 pt.
        writeText(36, 329, "300");
        writeText(64, 329, "301");
        writeText(113, 329, "302");
        writeText(142, 329, "303");
        writeText(299, 329, "304");
        writeText(473, 329, "305");

        cb.setFontAndSize(font, 5);
        writeText(36, 320, Utilidades.getLabel("pdf661.label.28"));
        writeText(115, 320, Utilidades.getLabel("pdf661.label.32"));
        cb.setFontAndSize(font, 6);
        writeText(44, 313, Utilidades.getLabel("pdf661.label.29"));
        writeText(71, 320, Utilidades.getLabel("pdf661.label.30"));
        writeText(71, 313, Utilidades.getLabel("pdf661.label.31"));
        writeText(120, 313, Utilidades.getLabel("pdf661.label.33"));
        writeText(195, 319, Utilidades.getLabel("pdf661.label.34"));
        writeText(387, 319, Utilidades.getLabel("pdf661.label.35"));
        writeText(504, 319, Utilidades.getLabel("pdf661.label.36"));

        cb.setFontAndSize(font, 4);
        cb.setColorFill(black);
        // Column code numbers for the second table's header row.
        writeText(35, 155, "320");
        writeText(77, 155, "321");
        writeText(112, 155, "322");
        writeText(284, 155, "323");
        writeText(449, 155, "324");

        cb.setFontAndSize(font, 6);
        writeText(37, 146, Utilidades.getLabel("pdf661.label.30"));
        writeText(37, 139, Utilidades.getLabel("pdf661.label.37"));
        writeText(81, 146, Utilidades.getLabel("pdf661.label.38"));
        writeText(81, 139, Utilidades.getLabel("pdf661.label.39"));
        writeText(163, 144, Utilidades.getLabel("pdf661.label.40"));
        writeText(320, 144, Utilidades.getLabel("pdf661.label.41"));
        writeText(485, 144, Utilidades.getLabel("pdf661.label.42"));
        
        // Escribir datos
        cb.setFontAndSize(fontText, 9);
        cb.setColorFill(fieldColor);
        // The date is skipped when field 2 holds "//". Otherwise the normalized value must split
        // on "/" into at least three parts. With a limit of 3, any further slashes stay in the
        // year part.
        if (getField(data, 2) != null
                && !"//".equals(getField(data, 2))) {
            
            String fecha = getField(data, 2);
            fecha = Utilidades.normalizeDate(fecha);
            String day = fecha.split("/", 3)[0];
            String month = fecha.split("/", 3)[1];
            String year = fecha.split("/", 3)[2];
            writeText(404, 731, day);
            writeText(447, 731, month);
            writeText(493, 731, year);
        }
        writeText(392, 638, getField(data, 5));

        // Long text is shrunk: over 37 characters gives 8 pt, over 42 gives 7 pt, because the
        // second check overrides the first. For example, length 40 gives 8 pt and length 45 gives
        // 7 pt.
        if (getField(data, 6).length() > 37) {
            cb.setFontAndSize(fontText, 8);
        }
        if (getField(data, 6).length() > 42) {
            cb.setFontAndSize(fontText, 7);
        }
        writeText(355, 611, getField(data, 6));

        // Restores 9 pt after the possible shrink above.
        cb.setFontAndSize(fontText, 9);
        writeText(400, 598, getField(data, 14));

        writeText(392, 567, getField(data, 24));

        if (getField(data, 25).length() > 37) {
            cb.setFontAndSize(fontText, 8);
        }
        if (getField(data, 25).length() > 42) {
            cb.setFontAndSize(fontText, 7);
        }
        writeText(355, 541, getField(data, 25));
        // Restores 9 pt after the shrink applied to field 25.
        cb.setFontAndSize(fontText, 9);

        // Box 36 takes precedence over 37; box 38 is handled separately because it can be shown
        // together with either of them.
        if (getField(data, 36).equals("V")) {
            writeText(355, 511, Utilidades.getLabel("pdf661.label.24"));
        } else if (getField(data, 37).equals("V")) {
            writeText(355, 511, Utilidades.getLabel("pdf661.label.25"));
        }
        if (getField(data, 38).equals("V")) {
            // The " / " suffix for box 38 is shifted right to follow a label already written at y
            // 511: 385 after label 24, 390 after label 25. If both 36 and 37 are "V", the later
            // assignment wins and x is 390.
            int x = 355;
            if (getField(data, 36).equals("V")) {
                x = 385;
            }
            if (getField(data, 37).equals("V")) {
                x = 390;
            }
            writeText(x, 511,  " / " + Utilidades.getLabel("pdf661.label.26"));
            
            // The box 39 date is written only when box 38 is "V" and its normalized value is not
            // "//".
            if (!"//".equals(Utilidades.normalizeDate(getField(data, 39)))) {
                writeText(359, 485, Utilidades.normalizeDate(getField(data, 39)));
            }
        }
        
        if (getField(data, 40).equals("V")) {
            writeText(355, 455, Utilidades.getLabel("pdf661.label.15"));
        } else if (getField(data, 41).equals("V")) {
            writeText(355, 455, Utilidades.getLabel("pdf661.label.16"));
        } else {
            writeText(355, 455, Utilidades.getLabel("pdf661.label.17"));
        }
        writeText(390, 433, getField(data, 44));
        writeText(515, 432, getField(data, 43));
        writeText(407, 418, getField(data, 46));
        writeText(355, 393, getField(data, 45));

        /* Escribir bienes activos */
        Vector bienes = this.model.getBens();

        cb.setFontAndSize(fontText, 8);

        // pos counts rows actually written, and lPosY starts at 301, one point above the first row
        // number.
        int pos = 0;
        int lPosY = 301;

        if (bienes != null) {
            // The loop stops after 9 type "A" rows or at the end of the list. Elements that are
            // not DadesBe, or that have another type, are skipped without using a row.
            for (int i = 0; pos < 9 && i < bienes.size(); i++) {

                if (bienes.get(i) instanceof DadesBe) {

                    DadesBe bien = (DadesBe) bienes.get(i);
                    if ("A".equals(((DadesBe) bienes.get(i)).getTipus())) {
                        pos++;
                        writeText(45, lPosY, bien.getNaturaleza());
                        writePercent(75, lPosY, bien.getPercentatge());
                        writeText(125, lPosY, bien.getClauTitol());
                        // The cadastral reference flag takes precedence over the province flag;
                        // with neither set, the column stays empty.
                        if (bien.isChkRefCatastral()) {
                            writeText(150, lPosY, bien.getReferenciaCatastral());
                        } else if (bien.isChkProvincia()) {
                            writeText(150, lPosY, bien.getReferenciaCatastral2());
                        }
                        writeText(300, lPosY, bien.getSituacion());
                        writeAmount(558, lPosY, bien.getValor());
                        lPosY -= 12;
                    }
                }
            }
        }
        cb.setFontAndSize(fontText, 9);
        // The table total comes from field 100, not from adding up the rows.
        writeAmount(558, 188, getField(data, 100));

        cb.setFontAndSize(fontText, 8);
        // Reset because the row-number loop moved lPosActivos down by 9 * 12.
        lPosActivos = 126;

        pos = 0;

        if (bienes != null) {
            // Same scan as above, for type "C" entries, capped at the 7 rows numbered earlier and
            // starting at y 126.
            for (int i = 0; pos < 7 && i < bienes.size(); i++) {
                if (bienes.get(i) instanceof DadesBe) {

                    DadesBe bien = (DadesBe) bienes.get(i);
                    if ("C".equals(((DadesBe) bienes.get(i)).getTipus())) {
                        pos++;
                        writePercent(40, lPosActivos, bien.getPercentatge());
                        writeText(88, lPosActivos, bien.getClauTitol());
                        writeText(120, lPosActivos, bien.getEntidad());
                        writeText(290, lPosActivos, bien.getNumCuenta());
                        writeAmount(558, lPosActivos, bien.getValor());
                        lPosActivos -= 12;
                    }
                }
            }
        }

        cb.setFontAndSize(fontText, 9);
        // The second table's total comes from field 120 and is written at y 38.
        writeAmount(558, 38, getField(data, 120));

        // Closes the text block opened by beginText; every text write in this method must happen
        // before this call.
        cb.endText();
        
    }

}
