/*
 * Renders the first page of the 655 form onto the shared content canvas. It draws a scaled
 * background image, then a barcode with its readable breakdown, a rotated barcode built from the
 * model id, observation lines, a payment stamp parsed from the ascii string, and either the draft
 * watermark or the footer and version. It finishes with the header, box numbers, labels and the
 * values read from the model's data table, keyed by box number. Font, size and fill colour are
 * canvas state that carries over between drawText calls, so each section sets them before it
 * draws. The id barcode and its caption table are written between the two beginText/endText
 * blocks.
 */
package es.bralera.succesions.model655.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;


import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.common.Model655Builder;
import es.bralera.succesions.pdf.PdfPageBase;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Desc: Writer de la página 1 del PDF del modelo 655.
 */
public final class Page1Writer extends PdfPageBase {
  private static final Logger logger = Logger.getLogger(Page1Writer.class);
  /**
   * Set from the model on each render call; the readable breakdown slices it at fixed offsets.
   */
  private String barcode;
  
	public Page1Writer(PdfContentByte content) {
	  super(content);
	}
	
	/**
	 * page picks the footer label (0 to 3) and gates the observation lines. An empty ascii means
	 * no payment stamp and shows titulo13 instead. sinCodBarras suppresses only the first barcode,
	 * not the id barcode.
	 */
	public final void render(Model model, boolean isBorrador, int page, Vector dataList, String ascii, boolean sinCodBarras)
	    throws DocumentException, IOException {
	  Hashtable data = model.getData();
	  // The resource is looked up through Model655PdfWriter's class loader, so the path is
	  // relative to the classpath root.
	  ClassLoader cl = Model655PdfWriter.class.getClassLoader();
    URL resurl = cl.getResource("images/Mod655_Pag1_SinLabelsV3.jpg");
    Image img = null;
    String resstr = "";
    
    // Decoding turns escapes such as %20 in the URL's file part back into plain characters for
    // Image.getInstance. A null resource URL causes a NullPointerException here, which is caught,
    // and resstr then stays empty.
    try {
      resstr=URLDecoder.decode(resurl.getFile(),"UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    img = Image.getInstance(resstr);
    // Coordinates are PDF points from the bottom-left corner; 47 percent shrinks the scan to fit
    // the page.
    img.setAbsolutePosition(15, 0);
    img.scalePercent(47, 47);
    canvas.addImage(img);
    
    barcode = model.getCodigoBarras();

    canvas.beginText();
    
    // The barcode is drawn only on final documents that have a non-empty code and where it was not
    // suppressed.
    if ( !isBorrador && barcode!=null && !"".equals(barcode) && !sinCodBarras) {
      String barcodeData = barcode;
      Barcode128 bar = new Barcode128 ();
      bar.setCodeType(Barcode128.CODE128_UCC);
      bar.setGenerateChecksum(false);
      bar.setX (0.7f);
      bar.setN (-1);
      // A null font leaves no text under the bars; the readable breakdown is drawn by hand below
      // instead.
      bar.setFont (null);
      bar.setCode(barcodeData);
      bar.setBarHeight(30f);

      PdfContentByte cb = canvas; // obtenemos el objecto de la clase
      img = bar.createImageWithBarcode(cb, BLACK, BLACK);
      img.setAbsolutePosition(350,625);
      canvas.addImage(img);
      
      //Agregamos la información del código de barras legible.
      canvas.setFontAndSize(labelFont,8);                
      // The breakdown shows characters [3,4), [5,11), [11,23), [23,33) and [33,42) of the code.
      // Characters 0 to 2 and 4 are not shown. Any code shorter than 42 characters makes substring
      // throw.
      drawText(60, 50, Utilidades.getLabel("pdf.ingreso.label.34"));
      canvas.setFontAndSize(regularFont,8);
      drawText(105, 50, barcode.substring(3,4));
      canvas.setFontAndSize(labelFont,8);
      drawText(130, 50, Utilidades.getLabel("pdf.ingreso.label.35"));
      canvas.setFontAndSize(regularFont,8);
      drawText(175, 50, barcode.substring(5,11));
      canvas.setFontAndSize(labelFont,8);
      drawText(220, 50, Utilidades.getLabel("pdf.ingreso.label.36"));
      canvas.setFontAndSize(regularFont,8);
      drawText(270, 50, barcode.substring(11,23));
      canvas.setFontAndSize(labelFont,8);
      drawText(345, 50, Utilidades.getLabel("pdf.ingreso.label.37"));
      canvas.setFontAndSize(regularFont,8);
      drawText(405, 50, barcode.substring(23,33));
      // The nine amount characters go through parseAmount and are formatted with "#0.00", so a
      // value of 5 prints as "5.00" and 0.5 as "0.50". The decimal separator follows the default
      // locale.
      String importeString = barcode.substring(33,42);
      BigDecimal importeBigDec = Utilidades.parseAmount(importeString);
      DecimalFormat df = new DecimalFormat("#0.00");
      String importe = df.format(importeBigDec);
      canvas.setFontAndSize(labelFont,8);
      drawText(465, 50, Utilidades.getLabel("pdf.ingreso.label.38"));
      canvas.setFontAndSize(regularFont,8);
      drawText(505, 50, importe);
    }
    canvas.endText();
    
    // Si el modelo no es un borrador va acompañado de un código de barras
    // generado con un prefijo fijo seguido del id del modelo.
    if (!isBorrador) {
      // Second barcode: the fixed prefix followed by the model id, drawn whenever the document is
      // not a draft.
      String capaID = model.getId();
    
      String code = "90017640040" + capaID;
                
      Barcode128 code128 = new Barcode128();
      code128.setCodeType(Barcode128.CODE128_UCC);
      code128.setGenerateChecksum(false);
      code128.setX (0.95f);
      code128.setN (-1);
      code128.setFont(null);
      code128.setCode(code);
      code128.setBarHeight(20f);

      // "Descarga" del buffer este código de barras como una imágen y la carga.
      img = code128.createImageWithBarcode(canvas, BLACK, BLACK);
      // Rotating by 90 degrees and placing it at (0,350) puts the bars vertically along the left
      // edge.
      img.setRotationDegrees(90);
      img.setAbsolutePosition(0, 350);
      canvas.addImage(img);
      PdfPCell cell = null;
      PdfPTable table = new PdfPTable (1);
      Font font = new Font ();
      font.setSize(8);
      String codigo = capaID;
      // The id needs at least 13 characters. For example, "1234567890123" becomes "123456789012
      // 3", and any characters after the thirteenth are dropped.
      String capaFormat = codigo.substring(0,12) + " " + codigo.substring(12,13);
      cell = new PdfPCell (new Phrase (capaFormat ,font));
      cell.setRotation(90);
      cell.setBorder(0);                
      cell.getColumn().setFilledWidth(200);
      table.addCell(cell);
      table.setTotalWidth(100);
      table.setWidthPercentage(100);
      // La escritura se la tenemos que decir al canvas una vez la tabla está completa
      table.writeSelectedRows(0, -1, 18, 600, canvas);
    }

    canvas.beginText();
    // yGObs is the running baseline. Each drawLines call returns the y at which the next entry
    // starts.
    int yGObs = 660;
    int n = 0;
    
    // At most five dataList entries are drawn, only when page is below 2 and the document is not a
    // draft.
    if ((page < 2) && !isBorrador) {
    	for (n = 0; (n < 5) && (n < dataList.size()); n++) {
    		yGObs = this.drawLines(60, yGObs, dataList.get(n).toString(), 7, false);
	    }
	}
	
    //Sello de pago
    if ( !isBorrador && !"".equals(ascii)) {
      // ascii is split on a literal pipe. Field 1 is the date and time and field 4 is the
      // signature, so at least five fields are needed. asciiData drops the last pipe and
      // everything after it; for example, "a|b|c|d|e" gives "a|b|c|d".
      String[] ascii2 = ascii.split("\\|");
      String firma = ascii2[4];
      String fechaYhora = ascii2[1];
      
      String asciiData = ascii.substring(0, ascii.lastIndexOf("|"));
     
      logger.debug("** "+ ascii+" fechaYhora: "+fechaYhora);
      // The text is broken into chunks by splitPdf417, and up to five are drawn from y=80 in the
      // left column.
      Vector dataList2 = Utilidades.splitPdf417(asciiData);
      yGObs = 80;
      for ( n = 0; (n < 5) && (n < dataList2.size()); n++) {
        yGObs = this.drawLinesSpaced(60, yGObs, dataList2.get(n).toString(), 7, 7);
      }
      
      // Agregamos el sello de pago
      resurl = cl.getResource(LayoutConstants.PAYMENT_STAMP);
      // Decoded the same way as the background image; a failure is logged at error level.
      try {
        resstr=URLDecoder.decode(resurl.getFile(),"UTF-8");
      } catch (Exception e) {
        logger.error("Error al cargar la imagen del sello de pago");
      }
      img = Image.getInstance(resstr);
      img.setAbsolutePosition(360, 50);
      img.scalePercent(16,16);
      canvas.addImage(img);
            
      // Leyenda del sello de pago
      canvas.setFontAndSize(regularFont,7);
      this.canvas.setColorFill(GRAY);
      // Any amount text other than exactly "0.00", including an empty one, selects the linea2.2.1
      // wording.
      boolean hasImporte = !getField(data, Model655Builder.CASILLA_IMPORTE).equals("0.00");
      this.drawText(220, 87, Utilidades.getLabel("pdf.ingreso.label.linea1"));
      this.drawText(220, 77, Utilidades.getLabel("pdf.ingreso.label.linea2.1") + " " + model.getId() + " " + 
    		  (hasImporte ? Utilidades.getLabel("pdf.ingreso.label.linea2.2.1") : Utilidades.getLabel("pdf.ingreso.label.linea2.2")));
      this.drawText(220, 67, Utilidades.getLabel("pdf.ingreso.label.linea3") + " " + fechaYhora);
             
      // Obtenemos la firma y la desglosamos
      dataList2 = Utilidades.splitPdf417(firma);
      yGObs = 80;
      for (n = 0; (n < 5) && (n < dataList2.size()); n++) {
        yGObs = this.drawLinesSpaced(425, yGObs, dataList2.get(n).toString(), 7, 5);
      }
    }

    // A draft gets a red 50-point label rotated 45 degrees at the page centre. Otherwise the
    // footer label is chosen by page; values outside 0 to 3 get no footer, but the version still
    // prints.
    if (isBorrador) {
      canvas.setFontAndSize(boldFont, 50);
      this.canvas.setColorFill(RED);
      canvas.showTextAligned(PdfContentByte.ALIGN_CENTER,
                            Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
    }
    else {
      this.canvas.setColorFill(BLACK);
      canvas.setFontAndSize(regularFont, 8);
      if ( page==0 ) {
        canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                Utilidades.getLabel("pdf.piedepagina.1"), 558, 20, 0);
      }
      if ( page==1 ) {
        canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                Utilidades.getLabel("pdf.piedepagina.2"), 558, 20, 0);
      }
      if (page == 2) {
    	canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                Utilidades.getLabel("pdf.piedepagina.3"), 558, 20, 0);
      }
      if (page == 3) {
    	canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                            Utilidades.getLabel("pdf.piedepagina.4"), 558, 20, 0);
      }
      // The configuration is reloaded on each render before app.version is read.
      AppConfig.load();
      canvas.showTextAligned(PdfContentByte.ALIGN_LEFT,
		              "V" + AppConfig.get("app.version"), 34, 20, 0);

      canvas.setFontAndSize(labelFont, 12);
      String capaID = model.getId();
    }

    // ========================================         Cabecera

    canvas.setFontAndSize(regularFont, 7);
    canvas.setColorFill(GRAY);
    // Header lines in grey, 7 point; the form number is then drawn larger in blue.
    drawText(325, 800, Utilidades.getLabel("pfd.cabecera.655.1"));
    drawText(340, 790, Utilidades.getLabel("pfd.cabecera.655.2"));
    drawText(332, 775, Utilidades.getLabel("pfd.cabecera.655.3"));
    
    canvas.setFontAndSize(regularFont, 12);
    canvas.setColorFill(BLUE);
    drawText(510, 795, Utilidades.getLabel("pfd.cabecera.modelo"));
    canvas.setFontAndSize(regularFont, 20);
    drawText(513, 770, "655");
    
    //anotación bloque 1
    canvas.setColorFill(BLACK);
    canvas.setFontAndSize(regularFont, 6);
    // Box numbers printed in 6 point beside the printed boxes.
    drawText(63, 704, "68");
    drawText(339, 714, "2");

    //anotación bloque 2
    drawText(335, 673, "1");

    //anotación bloque 4
    drawText(332, 588, "5"); 
    drawText(332, 575, "6");
    drawText(331, 550, "17");
    drawText(331, 478, "24");
    drawText(331, 465, "25");

    //anotación bloque 5
    if (getField(data, 55).equals("V")) {
      drawText(331, 424, "55");
    }
    if (getField(data, 56).equals("V")) {
      drawText(331, 424, "56");
    }
    if (getField(data, 57).equals("V")) {        
      drawText(331, 424, "57");
    }
    drawText(331, 402, "58");
    drawText(331, 390, "59");
    drawText(331, 377, "60");
    
    //anotación bloque 6
    drawText(472, 335, "252");

    
    canvas.setColorFill(BLACK);
    canvas.setFontAndSize(regularFont, 8);
    
    drawText(37, 716, Utilidades.getLabel("pdf655.pag1.titulo1"));    
    drawText(355, 694, Utilidades.getLabel("pdf655.pag1.titulo2"));
    drawText(395, 694, Utilidades.getLabel("pdf655.pag1.titulo3"));
    drawText(432, 694, Utilidades.getLabel("pdf655.pag1.titulo4"));
    
    // Shown only when there is no payment stamp block, which takes the same area.
    if ("".equals(ascii)) {
      drawText(220, 100, Utilidades.getLabel("pdf655.pag1.titulo13"));
    }
    
    canvas.setColorFill(BLUE);
    canvas.setFontAndSize(regularFont, 6);
    drawText(350, 714, Utilidades.getLabel("pdf655.pag1.titulo5"));
    canvas.setFontAndSize(regularFont, 7);
    drawText(77, 703, Utilidades.getLabel("pdf655.pag1.titulo7"));
    
    canvas.setFontAndSize(regularFont, 8);
    drawText(332, 601, Utilidades.getLabel("pdf655.pag1.titulo8"));
         
    drawText(332, 491, Utilidades.getLabel("pdf655.pag1.titulo10"));
         
    drawText(332, 438, Utilidades.getLabel("pdf655.pag1.titulo11"));
          
    drawText(332, 351, Utilidades.getLabel("pdf655.pag1.titulo12")); 

    // Side titles rotated 90 degrees and centred on x=43.
    canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, 
    		Utilidades.getLabel("pdf655.pag1.titulo15"), 43, 446, 90);
    canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, 
    		Utilidades.getLabel("pdf655.pag1.titulo14"), 43, 78, 90);

    //etiquetas de los campos del impreso
    canvas.setColorFill(BLACK);
    canvas.setFontAndSize(regularFont, 7);
    drawText(341, 588, Utilidades.getLabel("pdf655.pag1.label1"));
    drawText(341, 575, Utilidades.getLabel("pdf655.pag1.label2"));
    
    drawText(341, 550, Utilidades.getLabel("pdf655.pag1.label12"));            
    drawText(435, 540,Utilidades.getLabel("pdf655.pag1.label13"));
    
    drawText(341, 478, Utilidades.getLabel("pdf655.pag1.label1"));
    drawText(341, 465, Utilidades.getLabel("pdf655.pag1.label2"));
    
    canvas.setFontAndSize(boldFont, 7);
    drawText(332, 335, Utilidades.getLabel("pdf655.pag1.label22"));
    
    canvas.setFontAndSize(regularFont, 7);
    drawText(360, 414, Utilidades.getLabel("pdf655.pag1.label14"));
    drawText(341, 402, Utilidades.getLabel("pdf655.pag1.label18"));
    drawText(451, 402, Utilidades.getLabel("pdf655.pag1.label19"));
    drawText(341, 390, Utilidades.getLabel("pdf655.pag1.label21"));
    drawText(341, 377, Utilidades.getLabel("pdf655.pag1.label20"));
    
    // ===========================================  Sin Etiquetas
    drawText(55, 670, Utilidades.getLabel("pdf.sin.etiqueta"));
    
    // ======================================== Datos
    
    canvas.setColorFill(BLACK);
    // Values use valueFont at 9 point. Long fields shrink the size temporarily and then reset it
    // to 9.
    canvas.setFontAndSize(valueFont, 9);

   
    // For box 68 only the text between the first "(" and the first ")" is shown; for example,
    // "Name (28)" gives "28". The placeholder label is skipped, and a value without both
    // parentheses makes substring throw.
    String valueCombo = getField(data, 68);
    if ((valueCombo != null) && !"".equals(valueCombo)) {
      if (!valueCombo.equals(Utilidades.getLabel("combo.seleccionar"))) {
        String disValue = valueCombo.substring(valueCombo.indexOf("(") + 1,
                                             valueCombo.indexOf(")"));
        drawText(120, 703, disValue);
      }
    }
    // The normalised date must contain at least two slashes. Its first, second and remaining parts
    // go to three separate boxes.
    if (getField(data, 2) != null && !getField(data, 2).equals("")) {
        String dia = Utilidades.normalizeDate(getField(data,2));
        String dia1 = dia.split("/", 3)[0];
        String mes = dia.split("/", 3)[1];
        String anyo = dia.split("/", 3)[2];
        drawText(375, 694, dia1);
        drawText(414, 694, mes);
        drawText(455, 694, anyo);
    }   
    
    String asteriscoSiFallecedorExtranjero = "";
    // When box 306 is "V", " *" is appended to the NIF and the explanatory note is printed at 7
    // point before the size returns to 9.
    if (getField(data, 306).equals("V")) {
    	asteriscoSiFallecedorExtranjero = " *";

        canvas.setFontAndSize(regularFont, 7);
        drawText(332, 317, Utilidades.getLabel("pdf654.pag1.label.34"));
        canvas.setFontAndSize(valueFont, 9);
    }
    String nif = getField(data, 5) + asteriscoSiFallecedorExtranjero;
    drawText(370, 588, nif);
    // Over 42 characters drops to 8 point, and over 47 drops to 7 because the second check wins.
    // For example, 45 characters prints at 8 point and 50 at 7.
    if (getField(data, 6).length() > 42) {
      canvas.setFontAndSize(valueFont, 8);
    }
    if (getField(data, 6).length() > 47) {
      canvas.setFontAndSize(valueFont, 7);
    }
    
    drawText(341, 562, getField(data, 6));
    canvas.setFontAndSize(valueFont, 9);
    drawText(380, 550, getField(data, 17));
    drawText(370, 478, getField(data,24));
    
    if (getField(data, 25).length() > 42) {
      canvas.setFontAndSize(valueFont, 8);
    }
    if (getField(data, 25).length() > 47) {
      canvas.setFontAndSize(valueFont, 7);
    }
    drawText(341, 452, getField(data, 25));
    canvas.setFontAndSize(valueFont, 9);
    if (getField(data,55).equals("V")) {
      drawText(341, 424, Utilidades.getLabel("pdf655.pag1.label15"));
    }
    if (getField(data,56).equals("V")) {
      drawText(341, 424, Utilidades.getLabel("pdf655.pag1.label16"));
    }
    if (getField(data,57).equals("V")) {
      drawText(341, 424, Utilidades.getLabel("pdf655.pag1.label17"));
    }
    // Box 58 holds two parts split at the first "@": the part before it goes to x=471 and the part
    // after to x=386. This runs only when box 55 is "V", and a value without "@" makes
    // substring(0,-1) throw.
    if (getField(data,55).equals("V")) {
      if (getField(data,58) != null && !getField(data,58).equals("")) {
          String tlf = getField(data,58);
          drawText(471, 402, tlf.substring(0, tlf.indexOf("@")));
          drawText(386, 402, tlf.substring(tlf.indexOf("@")+1, tlf.length()));
      }
      // Box 59 longer than 34 characters is drawn at 8 point.
      if (getField(data, 59).length() > 34) {
          canvas.setFontAndSize(valueFont, 8);
      }
      drawText(341, 364, getField(data, 59));
      canvas.setFontAndSize(valueFont, 9);
      drawText(386, 390, getField(data, 60));
    }
    
    // Box 252 longer than 12 characters is drawn at 8 point before the size is reset.
    if (getField(data, 252).length() > 12) {
        canvas.setFontAndSize(valueFont, 8);
    }
    drawValue(562, 335, getField(data, 252));
    canvas.setFontAndSize(valueFont, 9);


  	// FIN RENDER
  	canvas.endText();
  }
}
