/*
 * Draws one barcode annex page: a scaled background image from the classpath, a title chosen by
 * page index, the app version, up to two columns of numbered data chunks, and the values of fields
 * 24 and 25. All text is written inside one beginText/endText block, so every drawText and
 * showTextAligned call must stay between those two calls. The caller supplies the chunk slice and
 * the annex number, and only the bold font chosen in the constructor carries over between calls.
 */
package es.bralera.succesions.model654.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.pdf.PdfPageBase2;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model654BarcodePage
    extends PdfPageBase2
{

    public Model654BarcodePage(PdfContentByte cb)
    {
        super(cb);
        // Within drawPage, boldFont is used only for the field 24 and 25 values written at the
        // end.
        this.boldFont = this.helveticaBold;
    }

    public final void drawPage(Model model, boolean imprimir, int page, Vector chunks, int numModel)
        throws DocumentException, IOException
    {
        Hashtable d = model.getData();
        String barcode = "images/Barcode_SinLabels.jpg";
        URL resource = Model654Report.class.getClassLoader().getResource(barcode);
        try {
            // The classpath URL is turned into a file path; a missing resource or a decode failure
            // lands in the catch and leaves the path empty.
            barcode = URLDecoder.decode(resource.getFile(), "UTF-8");
        }
        catch(Exception ex) {
            barcode = "";
        }
        Image img = Image.getInstance(barcode);
        img.setAbsolutePosition(0.0F, -15F);
        img.scalePercent(62F, 62F);
        content.addImage(img);
        content.beginText();
        content.setColorFill(PdfPageBase.colorLabel);
        content.setFontAndSize(font, 8F);

        // Only page indexes 0, 1 and 2 get a title; any other index draws none.
        if(page == 0)
            drawText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.1"));
        if(page == 1)
            drawText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.2"));
        if(page == 2)
            drawText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.3"));

        AppConfig.load();
		content.showTextAligned(0, "V" + AppConfig.getVersion("app.version"), 34, 13, 0);

        int ypos = 730;
        int i = 0;
        int num = 0;
        int cont = 0;
        // num is the left-column count, rounded up: 5 chunks give num 3, so indexes 0 to 2 go left
        // and 3 to 4 go right; an empty list skips both loops.
        if(chunks.size() % 2 == 0) {
            num = chunks.size() / 2;
        } else {
            num = chunks.size() / 2 + 1;
        }

        // first half of the chunks in the left column, the rest in the right one
        while(cont < num) {
            content.setFontAndSize(font, 7F);
            content.setColorFill(PdfPageBase.colorLabel);
            // The printed number is the position within this page's list (i+1), not within the
            // whole message.
            drawText(148, ypos + 10, "" + (i + 1));
            // drawWrapped returns the next y position, so each chunk starts below the previous
            // one's wrapped lines.
            ypos = drawWrapped(32, ypos, chunks.get(i).toString(), 7, false);
            i++;
            cont++;
        }
        // Reset so the right column starts at the same height as the left one.
        ypos = 730;
        while(i < chunks.size()) {
            content.setFontAndSize(font, 7F);
            content.setColorFill(PdfPageBase.colorLabel);
            drawText(436, ypos + 10, "" + (i + 1));
            ypos = drawWrapped(310, ypos, chunks.get(i).toString(), 7, false);
            i++;
        }
        content.setFontAndSize(font, 7F);
        content.setColorFill(PdfPageBase.colorLabel);
        drawText(23, 791, "24");
        drawText(100, 791, "25");
        content.setFontAndSize(font, 6F);
        content.setColorFill(PdfPageBase.colorLabel);
        drawText(29, 805, Utilidades.getLabel("pdf660.pagina1.label.1.9"));
        drawText(104, 805, Utilidades.getLabel("pdf660.pagina1.label.1.10"));
        content.setFontAndSize(font, 8F);
        content.setColorFill(PdfPageBase.colorAccent);
        // Alignment 1 centres the text on x 538, while the version label above uses 0 for left
        // alignment.
        content.showTextAligned(1, Utilidades.getLabel("pdf.anexo") + "M654", 538F, 800F, 0.0F);
        drawText(27, 757, Utilidades.getLabel("pdf.codigos.barras"));
        content.setFontAndSize(font, 6F);
        content.showTextAligned(1, Utilidades.getLabel("pdf.codigos.barras") + numModel, 538F, 792F, 0.0F);
        content.setFontAndSize(boldFont, 9F);
        content.setColorFill(PdfPageBase.colorBarcode);
        // The report fills this model with only fields 24 and 25 from its second model.
        drawText(33, 791, getField(d, 24));
        drawText(109, 791, getField(d, 25));
        content.endText();
    }
}
