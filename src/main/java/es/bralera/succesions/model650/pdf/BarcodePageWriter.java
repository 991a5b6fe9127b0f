/*
 * Draws one barcode page of model 650: a background image, the copy title, the application
 * version, up to two columns of numbered barcode text lines, the barcode page number, and the
 * values of fields 24 and 25. All drawing goes through the content stream, fonts and text helpers
 * inherited from PdfPageBase2, which receives the PdfContentByte in the constructor.
 * Model650Report calls writeBarcodeLabel once per copy for each barcode page and starts a new
 * document page after each call.
 */
package es.bralera.succesions.model650.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.pdf.PdfPageBase2;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Kod paskowy jest stroną wydruku modelu 650.
 * Klasa odpowiedzialna za rysowanie modelu w dokumencie iText.
 */
public final class BarcodePageWriter extends PdfPageBase2 {

    public BarcodePageWriter(PdfContentByte cb) {
        super(cb);
    }

    /**
     * @param model model do rysowania
     * @param index numer kopii
     * @param vector linie kodu paskowego
     * @param pages numer strony kodów paskowych
     */
    public final void writeBarcodeLabel(Model model, boolean drawCopia, int index, Vector vector, int pages) throws Exception {
        Hashtable data = model.getData();

        // The image is looked up through Model650Report's class loader. Its URL path is decoded so
        // that escaped characters such as %20 form a usable file path; if decoding fails, the path
        // stays empty.
        ClassLoader loader = Model650Report.class.getClassLoader();
        URL imageUrl = loader.getResource("images/Barcode_SinLabels.jpg");

        String imagePath = "";
        try {
            imagePath = URLDecoder.decode(imageUrl.getFile(), "UTF-8");
        } catch (Exception e) {
        }

        Image background = null;
        background = Image.getInstance(imagePath);
        // The background is drawn at 62% scale from just below the page origin. It is added before
        // beginText because a PDF text object cannot contain an image.
        background.setAbsolutePosition(0, -15);
        background.scalePercent(62, 62);
        content.addImage(background);

        content.beginText();

        // Wydruk etykiet
        content.setColorFill(PdfPageBase.labelColor);
        content.setFontAndSize(baseFont, 8);

        // Copy index 0, 1 or 2 selects the title label; any other index prints no title.
        if (index == 0) {
            drawText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.1"));
        }
        if (index == 1) {
            drawText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.2"));
        }
        if (index == 2) {
            drawText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.3"));
        }

        AppConfig.loadConfig();
        content.showTextAligned(Element.ALIGN_LEFT, "V" + AppConfig.getRawProperty("app.version"), 34, 13, 0);

        // The lines are split into two columns that both start at y 730. The left column takes
        // half the lines rounded up, so 5 lines give 3 left and 2 right, and 14 lines give 7 and
        // 7.
        int temp = 730;
        int half = 0;
        if (vector.size() % 2 == 0) {
            half = vector.size() / 2;
        } else {
            half = vector.size() / 2 + 1;
        }
        int i = 0;
        for (i = 0; i < half; i++) {
            content.setFontAndSize(baseFont, 7);
            content.setColorFill(PdfPageBase.labelColor);
            drawText(148, (temp) + 10, (i + 1) + "");
            // drawWrapped returns the y for the next line, so a wrapped line pushes the following
            // ones down; each number is drawn 10 points above the start of its line.
            temp = drawWrapped(32, (temp), vector.get(i).toString(), 7, false);
        }
        // The right column restarts at the top while i carries on, so its numbering continues from
        // the left column, for example 4 and 5 after 1 to 3.
        temp = 730;
        for (; i < vector.size(); i++) {
            content.setFontAndSize(baseFont, 7);
            content.setColorFill(PdfPageBase.labelColor);
            drawText(436, (temp) + 10, (i + 1) + "");

            temp = drawWrapped(310, (temp), vector.get(i).toString(), 7, false);
        }

        content.setFontAndSize(baseFont, 7);
        content.setColorFill(PdfPageBase.labelColor);
        drawText(23, 791, "24");
        drawText(100, 791, "25");

        content.setFontAndSize(baseFont, 6);
        content.setColorFill(PdfPageBase.labelColor);
        drawText(29, 805, Utilidades.getLabel("pdf660.pagina1.label.1.9"));
        drawText(104, 805, Utilidades.getLabel("pdf660.pagina1.label.1.10"));

        content.setFontAndSize(baseFont, 8);
        content.setColorFill(PdfPageBase.titleColor);
        content.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.anexo") + "M650", 538, 800, 0);

        drawText(27, 757, Utilidades.getLabel("pdf.codigos.barras")); // Kody paskowe

        content.setFontAndSize(baseFont, 6);
        // The page number given by the caller is appended to the barcode label in the top right
        // corner.
        content.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.codigos.barras") + pages, 538, 792, 0);

        // Wartości pól 24 i 25
        content.setFontAndSize(valueFont, 9);
        content.setColorFill(PdfPageBase.valueColor);
        // The values use the value font and colour and sit just right of the field numbers 24 and
        // 25 drawn above.
        drawText(33, 791, fieldValue(data, 24));
        drawText(109, 791, fieldValue(data, 25));

        // endText closes the text object opened after the image; every text call in this method
        // has to come between beginText and endText.
        content.endText();
    }
}
