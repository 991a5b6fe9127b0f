/*
 * Draws page 2 of the form onto a PDF content stream: first a scaled background image, then a
 * diagonal draft mark or the footer and version, then fixed headings, labels and box numbers, and
 * last the values read from the model's data table at fixed coordinates. Values are looked up by
 * integer keys through getValue, and two flag keys (9991036 and 9991001) decide which optional
 * blocks get filled. Font and fill colour are state held by the shared canvas, so every text call
 * uses whatever was set last. All text goes between one beginText and one endText, and the image
 * is added before beginText because images cannot be placed inside a PDF text object.
 */
package es.bralera.succesions.model654.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfColors;
import es.bralera.succesions.pdf.PdfPageBase2;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * Renders onto the canvas given at construction; the fonts and the drawText, drawValue and
 * getValue helpers used here come from PdfPageBase2.
 */
public final class Model654Page2 extends PdfPageBase2 {

    /**
     * The canvas is handed to the superclass, which holds it as the target of every drawing call
     * in drawPage.
     */
    public Model654Page2(PdfContentByte canvas) {
        super(canvas);
    }

    /**
    Dibuja una página del impreso en el PDF.
    @param model       Modelo de datos del impreso.
    @param draft       Indica si es un borrador o no.
    @param printNumber Número de impreso, selecciona el pie de página.
    */
    public final void drawPage(Model model, boolean draft, int printNumber) throws DocumentException, IOException {
        // Values are stored under integer keys that match the box numbers printed on the page,
        // such as 225 or 290.
        Hashtable data = model.getData();
        String imageName = "images/Mod654_Pag2_SinLabels.jpg";
        // Resolved through the class loader, so the image must be on the classpath under this
        // relative name.
        URL imageUrl = this.getClass().getClassLoader().getResource(imageName);
        String imageLocation = "";
        try{
            // URL.getFile keeps percent escapes, so a folder named "my docs" would appear as
            // my%20docs; decoding turns it back into a usable file path.
            imageLocation = URLDecoder.decode(imageUrl.getFile(), "UTF-8");
        }
        catch(Exception e){
            e.printStackTrace();
        }
        Image image = null;
        image = Image.getInstance(imageLocation);
        // Coordinates are in points from the lower-left corner, so (20, 10) puts the image's
        // bottom-left corner near the page's bottom-left.
        image.setAbsolutePosition(20, 10);
        // Shrinks the image to 58% of its size in both directions so it fits the page.
        image.scalePercent(58, 58);
        canvas.addImage(image);
        
        // Inicia el texto.
        canvas.beginText();
        
        // A draft gets only the watermark, with no footer and no version text.
        if (draft) {
            // Dibuja (borrador) en la página.
            canvas.setFontAndSize(boldFont, 50);
            canvas.setColorFill(PdfColors.DRAFT_COLOR);
            // Alignment 1 centres the text on (300, 400), and the last argument turns it 45
            // degrees so it runs diagonally across the page.
            canvas.showTextAligned(1, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
        } else {
            // Dibuja los pies de página.
            canvas.setColorFill(PdfColors.LABEL_COLOR);
            canvas.setFontAndSize(regularFont, 8);
            // printNumber picks one of four footer labels for values 0 to 3; any other value draws
            // no footer, but the version text below is still printed.
            if(printNumber == 0){
                // Alignment 2 right-aligns the footer so it ends at x 558.
                canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
            }
            if(printNumber == 1){
                canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
            }
            if(printNumber == 2){
                canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.3"), 558, 18, 0);
            }
            if(printNumber == 3){
                canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.4"), 558, 18, 0);
            }
            // The configuration is loaded before the version is read; the version is printed
            // left-aligned at x 34, on the same baseline as the footer.
            AppConfig.load();
            canvas.showTextAligned(0, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);
        }
        canvas.setFontAndSize(regularFont, 9);
        canvas.setColorFill(PdfColors.TITLE_COLOR);
        drawText(505, 790, Utilidades.getLabel("pfd.cabecera.pagina") + " 2");
        canvas.setFontAndSize(regularFont, 8);
        canvas.setColorFill(PdfColors.TITLE_COLOR);
        // Section headings at size 8; y falls as the page goes down, because the PDF origin is at
        // the bottom.
        drawText(39, 762, Utilidades.getLabel("pdf654.pag2.titulo.1"));
        drawText(39, 713, Utilidades.getLabel("pdf654.pag2.titulo.2"));
        drawText(39, 644, Utilidades.getLabel("pdf654.pag2.titulo.3"));
        drawText(41, 630, Utilidades.getLabel("pdf654.pag2.titulo.4"));
        drawText(41, 579, Utilidades.getLabel("pdf654.pag2.titulo.5"));
        drawText(39, 438, Utilidades.getLabel("pdf654.pag2.titulo.6"));
        drawText(41, 424, Utilidades.getLabel("pdf654.pag2.titulo.7"));
        drawText(39, 285, Utilidades.getLabel("pdf654.pag2.titulo.8"));
        drawText(39, 217, Utilidades.getLabel("pdf654.pag2.titulo.9"));
        drawText(39, 148, Utilidades.getLabel("pdf654.pag2.titulo.10"));
        canvas.setFontAndSize(regularFont, 7);
        canvas.setColorFill(PdfColors.LABEL_COLOR);
        // Field labels use regular size 7. Labels split into .1 and .2 parts draw the first part
        // in bold size 8 and then switch back to regular 7 for the second part, placed further
        // right on the same line.
        drawText(38, 796, Utilidades.getLabel("pdf654.pag2.label.1"));
        drawText(108, 796, Utilidades.getLabel("pdf654.pag2.label.2"));
        drawText(42, 741, Utilidades.getLabel("pdf654.pag2.label.3"));
        drawText(42, 695, Utilidades.getLabel("pdf654.pag2.label.4"));
        drawText(42, 685, Utilidades.getLabel("pdf654.pag2.label.5"));
        canvas.setFontAndSize(boldFont, 8);
        drawText(42, 672, Utilidades.getLabel("pdf654.pag2.label.6.1"));
        canvas.setFontAndSize(regularFont, 7);
        drawText(107, 672, Utilidades.getLabel("pdf654.pag2.label.6.2"));
        drawText(42, 614, Utilidades.getLabel("pdf654.pag2.label.7"));
        canvas.setFontAndSize(boldFont, 8);
        drawText(42, 598, Utilidades.getLabel("pdf654.pag2.label.8"));
        canvas.setFontAndSize(regularFont, 7);
        drawText(45, 556, Utilidades.getLabel("pdf654.pag2.label.9"));
        drawText(92, 532, Utilidades.getLabel("pdf654.pag2.label.10"));
        drawText(92, 521, Utilidades.getLabel("pdf654.pag2.label.11"));
        drawText(228, 521, Utilidades.getLabel("pdf654.pag2.label.12"));
        canvas.setFontAndSize(boldFont, 8);
        drawText(42, 498, Utilidades.getLabel("pdf654.pag2.label.13.1"));
        drawText(42, 463, Utilidades.getLabel("pdf654.pag2.label.14.1"));
        canvas.setFontAndSize(regularFont, 7);
        drawText(97, 498, Utilidades.getLabel("pdf654.pag2.label.13.2"));
        drawText(130, 463, Utilidades.getLabel("pdf654.pag2.label.14.2"));
        drawText(195, 475, Utilidades.getLabel("pdf654.pag2.label.14.3"));
        canvas.setFontAndSize(boldFont, 8);
        drawText(42, 408, Utilidades.getLabel("pdf654.pag2.label.15"));
        drawText(42, 316, Utilidades.getLabel("pdf654.pag2.label.19.1"));
        canvas.setFontAndSize(regularFont, 7);
        drawText(42, 385, Utilidades.getLabel("pdf654.pag2.label.16"));
        drawText(42, 362, Utilidades.getLabel("pdf654.pag2.label.17"));
        drawText(42, 339, Utilidades.getLabel("pdf654.pag2.label.18"));
        drawText(130, 316, Utilidades.getLabel("pdf654.pag2.label.19.2"));
        canvas.setFontAndSize(boldFont, 8);
        drawText(92, 243, Utilidades.getLabel("pdf654.pag2.label.21.1"));
        drawText(92, 175, Utilidades.getLabel("pdf654.pag2.label.23.1"));
        drawText(92, 71, Utilidades.getLabel("pdf654.pag2.label.28.1"));
        
        canvas.setFontAndSize(regularFont, 7);
        drawText(42, 266, Utilidades.getLabel("pdf654.pag2.label.20"));
        drawText(160, 243, Utilidades.getLabel("pdf654.pag2.label.21.2"));
        drawText(42, 198, Utilidades.getLabel("pdf654.pag2.label.22"));
        drawText(160, 175, Utilidades.getLabel("pdf654.pag2.label.23.2"));
        drawText(42, 129, Utilidades.getLabel("pdf654.pag2.label.24"));
        drawText(42, 116, Utilidades.getLabel("pdf654.pag2.label.25"));
        drawText(42, 106, Utilidades.getLabel("pdf654.pag2.label.26"));
        drawText(42, 94, Utilidades.getLabel("pdf654.pag2.label.27"));
        drawText(160, 71, Utilidades.getLabel("pdf654.pag2.label.28.2"));
        // Box numbers at size 6 sit next to each field and match the data keys drawn on the same
        // row, e.g. "225" at y 742 and the value for key 225 at y 741.
        canvas.setFontAndSize(regularFont, 6);
        drawText(37, 786, "5");
        drawText(107, 786, "6");
        drawText(422, 742, "225");
        drawText(422, 696, "227");
        drawText(422, 684, "228");
        drawText(422, 673, "236");
        drawText(422, 614, "290");
        drawText(113, 556, "236");
        drawText(290, 533, "a");
        drawText(290, 521, "b");
        drawText(418, 498, "237");
        drawText(290, 476, "c");
        drawText(418, 464, "238");
        drawText(430, 408, "239");
        drawText(430, 385, "240");
        drawText(294, 363, "a");
        drawText(294, 339, "b");
        drawText(430, 316, "241");
        drawText(422, 266, "270");
        drawText(422, 243, "271");
        drawText(422, 198, "272");
        drawText(422, 175, "290");
        drawText(422, 129, "248");
        drawText(422, 117, "280");
        drawText(422, 105, "275");
        drawText(422, 94, "251");
        drawText(422, 72, "252");
        
        // Dibuja los valores.
        canvas.setFontAndSize(valueFont, 9);
        canvas.setColorFill(PdfColors.LABEL_COLOR);
        // Keys 24 and 25 go under labels 5 and 6 and are drawn with drawText rather than
        // drawValue.
        drawText(46, 785, getValue(data, 24));
        drawText(117, 785, getValue(data, 25));
        
        // A value longer than 13 characters is drawn at size 8: a 14-character value uses 8, a
        // 13-character one stays at 9. The result of getValue is dereferenced here, so it must not
        // be null for any key used this way.
        if(getValue(data, 225).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 741, getValue(data, 225));
        canvas.setFontAndSize(valueFont, 9);
        
        // Keys 227 and 228 have no length check and always use size 9.
        drawValue(531, 695, getValue(data, 227));
        drawValue(531, 682, getValue(data, 228));
        
        if(getValue(data, 236).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 673, getValue(data, 236));
        canvas.setFontAndSize(valueFont, 9);
        
        // The upper box for key 290 is filled only when flag 9991036 is "V"; key 290 is also drawn
        // without this condition further down, at y 174.
        if (getValue(data, 9991036).equals("V")) {
            
            if(getValue(data, 290).length()>13){
                canvas.setFontAndSize(valueFont, 8);
            }
            drawValue(531, 613, getValue(data, 290));
            canvas.setFontAndSize(valueFont, 9);
            
        }
        
        // Flag 9991001 picks at most one block: "G" fills the a/b/c sub-rows and boxes 237 and
        // 238, and "A" fills boxes 239 to 241 and the sub-rows 306 and 307. Any other value leaves
        // both blocks empty.
        if (getValue(data, 9991001).equals("G")) {
            // Key 236 is drawn a second time here, next to its small box number, with no length
            // check.
            drawValue(212, 555, getValue(data, 236));
            drawValue(213, 532, getValue(data, 300));
            drawValue(213, 520, getValue(data, 302));
            drawValue(275, 520, getValue(data, 303));
            drawValue(362, 532, getValue(data, 301));
            drawValue(362, 520, getValue(data, 304));
            drawValue(362, 476, getValue(data, 305));
            drawValue(526, 497, getValue(data, 237));
            drawValue(526, 463, getValue(data, 238));
        }
        if (getValue(data, 9991001).equals("A")) {
            
            if(getValue(data, 239).length()>13){
                canvas.setFontAndSize(valueFont, 8);
            }
            drawValue(531, 407, getValue(data, 239));
            canvas.setFontAndSize(valueFont, 9);
            
            if(getValue(data, 240).length()>13){
                canvas.setFontAndSize(valueFont, 8);
            }
            drawValue(531, 384, getValue(data, 240));
            canvas.setFontAndSize(valueFont, 9);
            
            if(getValue(data, 241).length()>13){
                canvas.setFontAndSize(valueFont, 8);
            }
            drawValue(531, 315, getValue(data, 241));
            canvas.setFontAndSize(valueFont, 9);
            
            if(getValue(data, 306).length()>13){
                canvas.setFontAndSize(valueFont, 8);
            }
            drawValue(391, 362, getValue(data, 306));
            canvas.setFontAndSize(valueFont, 9);
            
            if(getValue(data, 307).length()>13){
                canvas.setFontAndSize(valueFont, 8);
            }
            drawValue(391, 338, getValue(data, 307));
            canvas.setFontAndSize(valueFont, 9);
            
        }

        // The rows from here down are drawn whatever the flags are, each with the same
        // 13-character shrink rule.
        if(getValue(data, 270).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 266, getValue(data, 270));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 271).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 243, getValue(data, 271));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 272).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 198, getValue(data, 272));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 290).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 174, getValue(data, 290));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 248).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 128, getValue(data, 248));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 280).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 117, getValue(data, 280));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 275).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 105, getValue(data, 275));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 251).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 94, getValue(data, 251));
        canvas.setFontAndSize(valueFont, 9);
        
        if(getValue(data, 252).length()>13){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(531, 71, getValue(data, 252));
        canvas.setFontAndSize(valueFont, 9);
        
        // Termina.
        canvas.endText();
    }
}
