/*
 * Renders one form page as PDF: a background image, then presenter data and six declarant blocks
 * drawn as text at fixed coordinates. Every text call happens between the beginText at the start
 * of drawPage and the endText at its end, so nothing may draw text outside that span. Each loop
 * pass picks four row baselines from its index. It draws labels, then that declarant's values if
 * one exists at that index, then the box numbers. After the loop, a note is added when the
 * declarant list has a seventh entry.
 */
package es.bralera.succesions.model655.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.model655.beans.Model655;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * Writes through the contentByte, fonts and colours inherited from PdfPageBase; it keeps no state
 * of its own between calls.
 */
public final class Model655Page3 extends PdfPageBase {

  public Model655Page3(PdfContentByte cb) {
    super(cb);
  }

  public final void drawPage (
      Model model,
      boolean preview,
      int pageNumber,
      int totalPages) throws DocumentException, IOException {
    Hashtable data = model.getData();

    Image image;

    // The image is looked up through Model655PdfWriter's class loader and its URL path is decoded,
    // so escaped characters such as %20 become spaces before the path is used as a file name.
    ClassLoader cl = Model655PdfWriter.class.getClassLoader();
    URL url = cl.getResource("images/Mod655_Pag3_SinLabels.jpg");
    String file = "";

    // If the resource is missing or decoding throws, the exception is only printed and file stays
    // empty when passed to Image.getInstance.
    try {
      file = URLDecoder.decode(url.getFile(), "UTF-8");
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    image = Image.getInstance(file);
    // The image sits at x=15, y=0 and is scaled to 47 percent in both directions.
    image.setAbsolutePosition (15,0);
    image.scalePercent(47f, 47f);
    contentByte.addImage(image);

    contentByte.beginText();

    // Preview replaces the footer and version with a large label rotated 45 degrees and centred at
    // (300,400); the rest of the page is drawn either way.
    if (preview) {
        contentByte.setFontAndSize(boldFont, 50);
        contentByte.setColorFill(draftColor);
        contentByte.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);

    } else {
        contentByte.setColorFill(labelColor);
        contentByte.setFontAndSize(regularFont,8);

        // Page numbers map to footer labels 1, 2, 4, 3 in that order; any other value draws no
        // footer label.
        if (pageNumber == 0)
          contentByte.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
        if (pageNumber == 1)
          contentByte.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
        if (pageNumber == 2)
          contentByte.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.4"), 558, 18, 0);
        if (pageNumber == 3)
          contentByte.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.3"), 558, 18, 0);

        // The configuration is loaded before app.version is read; the version is shown as "V"
        // followed by that value.
        AppConfig.load();
        contentByte.showTextAligned(PdfContentByte.ALIGN_LEFT, "V" + AppConfig.get("app.version"), 34, 18, 0);
    }

    //    TITULO

    contentByte.setColorFill(headerColor);
    contentByte.setFontAndSize(regularFont,9);

    // A totalPages of zero uses a label with no count; otherwise the count is appended at a
    // slightly different x.
    if (totalPages == 0) {
        drawText(515,802, Utilidades.getLabel("pdf655.pag3.label.0.1"));
    } else {
        drawText(505,802, Utilidades.getLabel("pdf655.pag3.label.0.2") + totalPages);
    }

    contentByte.setFontAndSize(regularFont,8);
    drawText(35,786, Utilidades.getLabel("pdf655.pag3.titulo1"));

      // The sheet number is totalPages+1, so totalPages 2 prints sheet 3.
      drawText(195,735, Utilidades.getLabel("pdf655.pag3.titulo2") + " - " + Utilidades.getLabel("pdf.hoja")+" "+(totalPages+1));

    //    Identificación del presentador
    contentByte.setColorFill(labelColor);
    contentByte.setFontAndSize(regularFont,7);
    drawText(33,774, Utilidades.getLabel("pdf655.pag3.label1"));
    drawText(95,774, Utilidades.getLabel("pdf655.pag3.label2"));

    //DATOS PRESENTADOR
    contentByte.setColorFill(labelColor);
    contentByte.setFontAndSize(dataFont,9);
    // Presenter values come from entries 24 and 25 of the model's data table.
    drawText(35, 762, getField(model.getData(), 24));
    drawText(100,762, getField(model.getData(), 25));

    // Running box number shared by all six blocks; each block prints 14 numbers and the extra
    // increment at the end of the pass makes the next block continue the sequence, so blocks use
    // 100–113, 114–127, and so on up to 183.
    int ordFicha = 100;

    // i is declared outside the loop because its final value, 6, is reused after the loop to check
    // for a seventh declarant.
    int i;
    for (i = 0; i < 6; i++) {
      int posicionPrimeraFila = 0;
      int posicionSegundaFila = 0;
      int posicionTerceraFila = 0;
      int posicionCuartaFila = 0;

    // Baselines for the block at index i; consecutive blocks are roughly 110 to 115 points apart.
    if (i==0) {
      posicionPrimeraFila = 713; //texto
      posicionSegundaFila = 689; //texto
      posicionTerceraFila = 665; //texto
      posicionCuartaFila  = 640; //texto
    } else if(i==1) {
      posicionPrimeraFila = 601; //texto
      posicionSegundaFila = 577; //texto
      posicionTerceraFila = 553; //texto
      posicionCuartaFila  = 529; //texto
    } else if (i==2) {
      posicionPrimeraFila = 491; //texto
      posicionSegundaFila = 467; //texto
      posicionTerceraFila = 444; //texto
      posicionCuartaFila  = 420; //texto
    } else if (i==3) {
      posicionPrimeraFila = 382; //texto
      posicionSegundaFila = 356; //texto
      posicionTerceraFila = 333; //texto
      posicionCuartaFila  = 309; //texto
    } else if (i==4) {
      posicionPrimeraFila = 268; //texto
      posicionSegundaFila = 243; //texto
      posicionTerceraFila = 220; //texto
      posicionCuartaFila  = 196; //texto
    } else if (i==5) {
      posicionPrimeraFila = 159; //texto
      posicionSegundaFila = 134; //texto
      posicionTerceraFila = 111; //texto
      posicionCuartaFila  = 87;  //texto
    }

    // only label16 sits slightly below the third row
    int posicionLabel16 = posicionTerceraFila - 2;

    //PRIMERA FILA
    contentByte.setColorFill(labelColor);
    contentByte.setFontAndSize(regularFont,7);
    drawText(46,posicionPrimeraFila, Utilidades.getLabel("pdf655.pag3.label1")); //label
    drawText(123,posicionPrimeraFila, Utilidades.getLabel("pdf655.pag3.label2")); //label
    drawText(329,posicionPrimeraFila, Utilidades.getLabel("pdf655.pag3.label3")); //label
    drawText(363,posicionPrimeraFila, Utilidades.getLabel("pdf655.pag3.label4")); //label

    //SEGUNDA FILA
    drawText(46,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label5")); //label
    drawText(93,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label6")); //label
    drawText(137,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label7")); //label
    drawText(179,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label8")); //label
    drawText(217,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label9")); //label
    drawText(255,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label10")); //label
    drawText(329,posicionSegundaFila, Utilidades.getLabel("pdf655.pag3.label11")); //label

    //TERCERA FILA
    drawText(46,posicionTerceraFila, Utilidades.getLabel("pdf655.pag3.label12")); //label
    drawText(363,posicionTerceraFila, Utilidades.getLabel("pdf655.pag3.label13")); //label

    //CUARTA FILA
    drawText(46,posicionCuartaFila, Utilidades.getLabel("pdf655.pag3.label14")); //label
    drawText(322,posicionCuartaFila, Utilidades.getLabel("pdf655.pag3.label15")); //label
    drawText(445,posicionLabel16,Utilidades.getLabel("pdf655.pag3.label16")); //label

    //DATOS DECLARANTE
    contentByte.setColorFill(labelColor);
    contentByte.setFontAndSize(dataFont,9);

    // Any exception inside this block skips the remaining values of this declarant without notice,
    // but the box numbers below are still drawn because they follow the catch.
    try {
      // Values are drawn only when a declarant exists at index i, so blocks past the end of the
      // list show labels and numbers only.
      if (i<((Model655) model).getDeclarants().size()) {
        DadesDeclarant dd = (DadesDeclarant) ((Model655)model).getDeclarants().get(i);
        drawText(61, posicionPrimeraFila-15, dd.getNif());
        // Long surnames shrink the font: more than 33 characters gives 8pt and more than 37 gives
        // 7pt, so a 35 character surname prints at 8pt; size 9 is restored afterwards.
        if (dd.getApellidos().length() > 33)
            contentByte.setFontAndSize(dataFont,8);
        if (dd.getApellidos().length() > 37)
            contentByte.setFontAndSize(dataFont,7);
        drawText(138, posicionPrimeraFila-15, dd.getApellidos());
        contentByte.setFontAndSize(dataFont,9);
        String oficina = dd.getSiglas();
        // Keeps only the text between the first "(" and the first ")", so "ABC (XYZ)" prints
        // "XYZ"; without both parentheses substring throws and the catch ends this declarant's
        // values.
        oficina = oficina.substring(oficina.indexOf("(")+1, oficina.indexOf(")"));
        drawText(342, posicionPrimeraFila-15, oficina);

        if (dd.getVia().length() > 35)
            contentByte.setFontAndSize(dataFont,8);
        // 7pt applies only at exactly 40 characters; lengths 36 to 39 stay at 8pt.
        if (dd.getVia().length() == 40)
            contentByte.setFontAndSize(dataFont,7);
        drawText(376, posicionPrimeraFila-15, dd.getVia());
        contentByte.setFontAndSize(dataFont,9);

        drawText(61, posicionSegundaFila-14, dd.getNumero());
        drawText(108, posicionSegundaFila-14, dd.getLetra());
        drawText(152, posicionSegundaFila-14, dd.getEscalera());
        drawText(194, posicionSegundaFila-14, dd.getPiso());
        drawText(232, posicionSegundaFila-14, dd.getPuerta());
        drawText(270, posicionSegundaFila-14, dd.getTelefono());
        drawText(344, posicionSegundaFila-14, dd.getMunicipio());
        String provincia = "";
        // Prints the text before the first "(", so "Girona (17)" gives "Girona " with its trailing
        // space; an empty province is skipped.
        if(!dd.getProvincia().equals("")) {
            provincia = dd.getProvincia();
            provincia = provincia.substring(0, provincia.indexOf("("));
            drawText(61, posicionTerceraFila-14, provincia);
        }

        drawText(378, posicionTerceraFila-14, dd.getCp());
        drawText(61, posicionCuartaFila-12, dd.getParentesco());
        // The date comes from entry 90 of the data table, so every declarant block shows the same
        // date.
        drawText(337, posicionCuartaFila-12, Utilidades.normalizeDate(getField(data, 90)));
      }
    }catch (Exception ignore) {}

    //NUMEROS DE FILA
    contentByte.setColorFill(labelColor);
    contentByte.setFontAndSize(regularFont,6);

    // Number offsets below each baseline differ by row: 14, 12, 13 and 12 points.
    drawText(45, posicionPrimeraFila-14, Integer.toString(ordFicha));
    drawText(121, posicionPrimeraFila-14, Integer.toString(++ordFicha));
    drawText(326, posicionPrimeraFila-14, Integer.toString(++ordFicha));
    drawText(361, posicionPrimeraFila-14, Integer.toString(++ordFicha));

    drawText(45, posicionSegundaFila-12, Integer.toString(++ordFicha));
    drawText(91, posicionSegundaFila-12, Integer.toString(++ordFicha));
    drawText(135, posicionSegundaFila-12, Integer.toString(++ordFicha));
    drawText(177, posicionSegundaFila-12, Integer.toString(++ordFicha));
    drawText(215, posicionSegundaFila-12, Integer.toString(++ordFicha));
    drawText(252, posicionSegundaFila-12, Integer.toString(++ordFicha));
    drawText(326, posicionSegundaFila-12, Integer.toString(++ordFicha));

    drawText(45, posicionTerceraFila-13, Integer.toString(++ordFicha));

    drawText(361, posicionTerceraFila-13, Integer.toString(++ordFicha));

    drawText(45, posicionCuartaFila-12, Integer.toString(++ordFicha));

    // Skips one number so the next block's first number is not a repeat of this block's last.
    ordFicha++;
    }

    contentByte.setColorFill(labelColor);
    contentByte.setFontAndSize(dataFont, 8);

    // a seventh declarant does not fit on the page and goes to the annex
    try {
      // With fewer than seven declarants get(6) throws and the catch suppresses the note; the note
      // is drawn at (43,35) only when a seventh entry exists and is not null.
      if (i==6 && ((Model655)model).getDeclarants().get(i) != null) {
        drawText(43,35,Utilidades.getLabel("pdf.anexo.1"));
      }
    } catch (Exception ignore){}

    // Closes the text block opened before the watermark or footer.
    contentByte.endText();
  }

}
