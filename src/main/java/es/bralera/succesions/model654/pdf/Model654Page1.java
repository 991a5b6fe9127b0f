/*
 * Renders the first page of form 654 onto an iText canvas: a scanned background image first, then
 * barcodes, a payment stamp and text placed at fixed coordinates over it. The single entry point
 * drawPage1 reads two box tables, one from each model, and the borrador, cancelado and index
 * arguments decide which parts appear. Draft pages get a diagonal watermark and none of the
 * barcodes, payment block or footer. Other pages get an ID barcode, and a payment stamp with its
 * text when records is non-empty. Text is written in two beginText/endText blocks that share the
 * canvas's current font and fill colour, so each setFontAndSize or setColorFill stays in effect
 * for every later drawText until changed again. Static labels come from Utilidades.getLabel and
 * box values from getValue, and some long values are drawn in a smaller font.
 */
package es.bralera.succesions.model654.pdf;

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
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.pdf.PdfPageBase2;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;


/**
 * Keeps only the barcode text of the page being drawn; the canvas, fonts and drawText helpers used
 * throughout are inherited from PdfPageBase2.
 */
public final class Model654Page1 extends PdfPageBase2 {
	
	private static final Logger log = Logger.getLogger(Model654Page1.class);

	/**
	 * Set from model.getCodigoBarras on each drawPage1 call. When it is printed, it must have at
	 * least 42 characters, since fixed slices up to index 42 are shown under the barcode.
	 */
	private String barcodeText;
	
	public Model654Page1(PdfContentByte pdfContentByte) {
		super(pdfContentByte);
		// Bold labels on this page use the courier font provided by the base class.
		this.boldFont = this.courier;
	}
	
	/**
	 * Draws the whole page in one pass: background, optional barcodes, optional payment block,
	 * footer or watermark, then headers, labels, box numbers and values. model supplies most boxes
	 * and model2 the dates in boxes 2 and 90. vector holds lines for the top left, drawn only when
	 * index is below 2. records is a '|'-separated payment record and is empty when there is none.
	 */
	public final void drawPage1(Model model, Model model2, boolean borrador, int index, Vector vector, String records, boolean cancelado) throws DocumentException, IOException {
		PdfContentByte pdfcontentbyte;
		Hashtable taula = model.getData();
		Hashtable taula2 = model2.getData();
		// Box 309 is taken out of the table before anything is drawn, so the later check of boxes
		// 309 to 311 runs without that entry.
		if(taula.containsKey(Integer.valueOf(309))){
			taula.remove(Integer.valueOf(309));
			System.out.println("eliminada casella 309 de la hash");
		} 
		
		// Carga la imagen de fondo
        Image img = null;
        // Both the background and the payment stamp are looked up through this class loader, so
        // the images must be on the classpath.
        ClassLoader cl = Model654Page1.class.getClassLoader();
		URL resourceUrl = cl.getResource("images/Mod654_Pag1_SinLabels_V3.jpg");
		
		String path = "";
        try {
            // Resource URLs percent-encode characters such as spaces; decoding turns the URL's
            // file part back into a file system path for Image.getInstance. Any failure, including
            // a missing resource, is only printed, and path keeps its previous value.
            path = URLDecoder.decode(resourceUrl.getFile(), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        img = Image.getInstance(path);
        // Coordinates are PDF points measured from the bottom-left corner; the scan's lower-left
        // corner goes to (20, 15) at 58% of its native size.
        img.setAbsolutePosition(20.0f, 15.0f);
        img.scalePercent(58.0f, 58.0f);
        
        canvas.addImage(img);
		
		barcodeText = model.getCodigoBarras();
		pdfcontentbyte = this.canvas;
        pdfcontentbyte.beginText();
		// The payment barcode and its readable breakdown appear only on a non-draft, non-cancelled
		// page whose barcode text is non-empty.
		if (!borrador && barcodeText != null && !"".equals(barcodeText) && !cancelado) {
			
	        Image image = null;
	        String modeloS = barcodeText;
			Barcode128 code128 = new Barcode128();
			    code128.setCodeType(10);
			    code128.setGenerateChecksum(false);
			    code128.setX(0.7f);
			    code128.setN(-1);
			    // A null font stops iText from printing its own human-readable line under the
			    // bars; the fields are drawn separately below instead.
			    code128.setFont(null);
			    code128.setCode(modeloS);
			    code128.setBarHeight(30);
			    image = code128.createImageWithBarcode(canvas, PdfPageBase.DEFAULT_COLOR, PdfPageBase.DEFAULT_COLOR);
			    image.setAbsolutePosition(350, 625);
			    canvas.addImage(image);
					
	        //string de caracteres secundarios
	        pdfcontentbyte.setFontAndSize(boldFont, 8.0f);
	        // Each label is drawn in bold, then the matching slice of the barcode text in the
	        // regular font, all on the line y = 80. The slices read character 3, then 5–10, 11–22,
	        // 23–32 and 33–41 (end exclusive), so shorter barcode text makes substring throw.
	        drawText(60, 80,  Utilidades.getLabel("pdf.ingreso.label.34")); 
	        pdfcontentbyte.setFontAndSize(regularFont, 8f);
	        drawText(105, 80,  barcodeText.substring(3, 4)); 
	        pdfcontentbyte.setFontAndSize(boldFont, 8.0f);
	        drawText(130, 80, Utilidades.getLabel("pdf.ingreso.label.35"));
	        pdfcontentbyte.setFontAndSize(regularFont, 8f);
	        drawText(175, 80,  barcodeText.substring(5, 11)); 
	        pdfcontentbyte.setFontAndSize(boldFont, 8.0f);
	        drawText(220, 80, Utilidades.getLabel("pdf.ingreso.label.36"));
	        pdfcontentbyte.setFontAndSize(regularFont, 8f);
	        	        	
	        drawText(270, 80, barcodeText.substring(11, 23));	
	        	
	        pdfcontentbyte.setFontAndSize(boldFont, 8.0f);
	        drawText(345, 80, Utilidades.getLabel("pdf.ingreso.label.37"));
	        pdfcontentbyte.setFontAndSize(regularFont, 8f);
	        drawText(405, 80, barcodeText.substring(23, 33));
	        	
	        // Formatejar import
	       String   tmpstr  = barcodeText.substring(33, 42);
	        // parseAmount turns the nine characters at positions 33–41 into a BigDecimal.
	        BigDecimal bd = Utilidades.parseAmount(tmpstr);
	        
	        // '#0.00' keeps at least one integer digit and always two decimals, rounding
	        // half-even: 7.5 prints as 7.50 and 0.125 as 0.12.
	        DecimalFormat df = new DecimalFormat("#0.00");
	        String impstr = df.format(bd);
	        pdfcontentbyte.setFontAndSize(boldFont, 8.0f);
	        drawText(465, 80, Utilidades.getLabel("pdf.ingreso.label.38"));
	        pdfcontentbyte.setFontAndSize(regularFont, 8f);
	        drawText(505, 80, impstr);     
	}
        // Closes the first text block; the second one opens after the ID barcode and its table are
        // drawn.
        pdfcontentbyte.endText();
    
        // Non-draft pages carry a vertical barcode of the model id behind a fixed 11-digit prefix,
        // with the id printed beside it.
        if (!borrador) {
            String id = model.getId();
            String codigoId = new StringBuilder("90017640040").append(id).toString();
            Image image2 = null;		
			Barcode128 code1281 = new Barcode128();
			    code1281.setCodeType(10);
			    code1281.setGenerateChecksum(false);
		    	code1281.setX(0.95f);
		    	    code1281.setN(-1);
		    	    code1281.setFont(null);
		    	    code1281.setCode(codigoId);
		    	    code1281.setBarHeight(20);
		    	    image2 = code1281.createImageWithBarcode(canvas, PdfPageBase.DEFAULT_COLOR, PdfPageBase.DEFAULT_COLOR);
		    	    // Rotating by 90 degrees makes the barcode run up the left margin from (0,
		    	    // 350).
		    	    image2.setRotationDegrees(90);
		    	    
			    image2.setAbsolutePosition(0, 350);
			    canvas.addImage(image2);
            String aux = id;
            Model654Page1 model654Page1 = this;
            PdfPTable pdfPTable = new PdfPTable(1);
			Font font = new Font();
			font.setSize(8f);
			// The id is shown as its first 12 characters, a space and the 13th, so 1234567890123
			// becomes '123456789012 3'. An id shorter than 13 characters makes substring throw.
			PdfPCell pdfPCell = new PdfPCell(new Phrase(
					aux.substring(0, 12) + " "
							+ aux.substring(12, 13), font));

			// Cell rotation turns the text to read upward like the barcode, and the zero border
			// leaves it as bare text.
			pdfPCell.setRotation(90);

			pdfPCell.setBorder(0);
			pdfPCell.getColumn().setFilledWidth(200f);
			pdfPTable.addCell(pdfPCell);

			pdfPTable.setTotalWidth(100f);
			pdfPTable.setWidthPercentage(100.0f);

			// Rows 0 to -1 means all rows. The table's top-left corner is placed at (18, 600)
			// directly on the canvas, outside any document flow.
			pdfPTable.writeSelectedRows(0, -1, 18.0f, 600, model654Page1.canvas);
        
        }
        
        
        pdfcontentbyte.beginText();
        int i;
        // On the first two page indexes, when not a draft, up to three entries of vector are
        // listed from y = 650 downward. The y that drawText returns becomes the start of the next
        // entry.
        if(index < 2 && !borrador){
  	    	
	      	i = 0;
	      	 int y = 650;
	      	while (i < 3 && i < vector.size()) {
	      		
	      		  y = drawText(60, y, vector.get(i).toString(), 7, false); 
	              i++;
	          }
		}
        
        Image image3 = null;
        if (!borrador && !"".equals(records)) {

            // Field 1 is logged as fechaYhora and printed after the linea3 label; field 4 is drawn
            // as a separate block on the right. With fewer than five fields the array index
            // throws. Example: 'a|b|c|d|e' gives str1 = 'b' and str = 'e'.
            String[] cadenesd417 = records.split("\\|");
            String str = cadenesd417[4];
            String str1 = cadenesd417[1];
            
            // Everything before the last '|' feeds the left block, so 'a|b|c|d|e' gives 'a|b|c|d'.
            String datosPdf417 = records.substring(0, records.lastIndexOf("|"));
            
            log.debug("** " + records + " fechaYhora: " + str1);
            
            // splitPdf417 breaks the text into lines; at most five are drawn at x = 60, starting
            // from y = 100.
            Vector vect = Utilidades.splitPdf417(datosPdf417);
            
             i = 0;
        	 int y = 100;
        	while (i < 5 && i < vect.size()) {

        		  y = drawText(60, y, vect.get(i).toString(), 7, 7); 
                i++;
            }

            // If the stamp URL cannot be decoded, only an error is logged, and path still holds
            // the background image's path, which Image.getInstance then loads.
            URL resourceUrl1 = cl.getResource(LayoutConstants.PAYMENT_STAMP_IMAGE);
            try {
                path = URLDecoder.decode((resourceUrl1).getFile(), "UTF-8");
            }
            catch (Exception ex2) {
            	log.error("Error al cargar la imagen del sello de pago");
            }
            image3 = Image.getInstance(path);
            image3.setAbsolutePosition(360.0f,82.0f);
            image3.scalePercent(16.0f, 16.0f);
            canvas.addImage(image3);
            pdfcontentbyte.setFontAndSize(regularFont, 7.0f);
            pdfcontentbyte.setColorFill(PdfPageBase.HEADER_COLOR);
            boolean importe = true;
          
            // Box 252 counts as an amount unless its text is exactly '0.00', and this picks the
            // ending of the second line: '0.00' gives linea2.2 and '12.40' gives linea2.2.1.
            importe =  !getValue(taula, Model6542.casilla252.intValue()).equals("0.00") ? true : false;
             
            drawText(220, 109, Utilidades.getLabel("pdf.ingreso.label.linea1"));
            drawText(220, 99, Utilidades.getLabel("pdf.ingreso.label.linea2.1") + " " + model.getId() + " " +
            		(importe ? Utilidades.getLabel("pdf.ingreso.label.linea2.2.1"): Utilidades.getLabel("pdf.ingreso.label.linea2.2")));
            drawText(220, 89, Utilidades.getLabel("pdf.ingreso.label.linea3") + " " + str1);
            
            
            // The last record field is split the same way, and up to five of its lines are drawn
            // at x = 425 from y = 100.
            Vector vect2 = Utilidades.splitPdf417(str);
            i = 0;
        	 y = 100;
        	while (i < 5 && i < vect2.size()) {

        		  y = drawText(425, y, vect2.get(i).toString(), 7, 5); 
                i++;
            }
        }
            // Drafts get a centred 50-point watermark rotated 45 degrees over the middle of the
            // page; other pages get the footer and version text instead.
            if (borrador) {
                pdfcontentbyte.setFontAndSize(titleFont, 50.0f);
                pdfcontentbyte.setColorFill(PdfPageBase.WATERMARK_COLOR);
                this.canvas.showTextAligned(1, Utilidades.getLabel("pdf.borrador"), 300.0f, 400.0f, 45.0f);
            }
            else {
                pdfcontentbyte.setColorFill(PdfPageBase.DEFAULT_COLOR);
                pdfcontentbyte.setFontAndSize(regularFont, 8.0f);
                // Footer text is right-aligned at x = 558 and chosen by index; an index outside
                // 0–3 gets no footer.
                if (index == 0) {
                    this.canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.1"), 558.0f, 18.0f, 0.0f);
                }
                if (index == 1) {
                    this.canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.2"), 558.0f, 18.0f, 0.0f);
                }
                if (index == 2) {
                    this.canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.3"), 558.0f, 18.0f, 0.0f);
                }
                if (index == 3) {
                    this.canvas.showTextAligned(2, Utilidades.getLabel("pdf.piedepagina.4"), 558.0f, 18.0f, 0.0f);
                }
                
                // init runs before app.version is read; the value is printed left-aligned as 'V'
                // followed by the version.
                AppConfig.init();
                this.canvas.showTextAligned(0, new StringBuilder("V").append(AppConfig.getProperty("app.version")).toString(), 34.0f, 18.0f, 0.0f);
                pdfcontentbyte.setFontAndSize(boldFont, 12.0f);
                model.getId();
            }
            
        
         
       	 
       	 //CABECERA
         pdfcontentbyte.setFontAndSize(regularFont, 7.0f);
         // Everything from here on is drawn for drafts and non-drafts alike, inside the second
         // text block.
         pdfcontentbyte.setColorFill(PdfPageBase.HEADER_COLOR);
         drawText(315, 790, Utilidades.getLabel("pfd.cabecera.654.1"));
         drawText(330, 780, Utilidades.getLabel("pfd.cabecera.654.2"));     	
         drawText(323, 765, Utilidades.getLabel("pfd.cabecera.654.3")); 
         
         pdfcontentbyte.setFontAndSize(regularFont, 12.0f);
         pdfcontentbyte.setColorFill(PdfPageBase.TITLE_COLOR);
         drawText(500, 792, Utilidades.getLabel("pfd.cabecera.modelo"));  
         
         pdfcontentbyte.setFontAndSize(regularFont, 20.0f);   
         drawText(503, 767, "654");       	

	        pdfcontentbyte.setFontAndSize(regularFont, 8.0f);
	        pdfcontentbyte.setColorFill(PdfPageBase.DEFAULT_COLOR);
	        drawText(36, 709, Utilidades.getLabel("pdf654.pag1.label.1"));
	        pdfcontentbyte.setFontAndSize(regularFont, 7.0f);
	        pdfcontentbyte.setColorFill(PdfPageBase.TITLE_COLOR);
	        drawText(80, 699, Utilidades.getLabel("pdf654.pag1.titulo.1"));
	        pdfcontentbyte.setFontAndSize(regularFont, 6.0f);
	        // Alignment 1 centres the text on the point, and the last argument rotates it 90
	        // degrees so these titles read vertically.
	        this.canvas.showTextAligned(1, Utilidades.getLabel("pdf654.pag1.titulo.2"), 344.0f, 691.0f, 90.0f);
	        this.canvas.showTextAligned(1, Utilidades.getLabel("pdf654.pag1.titulo.3"), 350.0f, 691.0f, 90.0f);

	        //textos primer grande derecho
	        pdfcontentbyte.setFontAndSize(regularFont, 7.0f);
	        drawText(344, 588, Utilidades.getLabel("pdf654.pag1.titulo.4"));
	        drawText(344, 419, Utilidades.getLabel("pdf654.pag1.titulo.5"));

	        
	        drawText(344, 363, Utilidades.getLabel("pdf654.pag1.titulo.6"));

	        this.canvas.showTextAligned(1, Utilidades.getLabel("pdf654.pag1.titulo.18"), 44.0f, 487.0f, 90.0f);

	        
	        drawText(44, 269, Utilidades.getLabel("pdf654.pag1.titulo.7"));
	        
	        drawText(44, 219, Utilidades.getLabel("pdf654.pag1.titulo.8"));
	        
	        
	        //TITULOS DE LA FECHA
	        drawText(79, 172, Utilidades.getLabel("pdf654.pag1.titulo.11"));
	        drawText(171, 172, Utilidades.getLabel("pdf654.pag1.titulo.12"));
	        drawText(257, 172, Utilidades.getLabel("pdf654.pag1.titulo.13"));

	        
	        this.canvas.showTextAligned(1, Utilidades.getLabel("pdf654.pag1.titulo.9"), 47.0f, 174.0f, 90.0f);
	        this.canvas.showTextAligned(1, Utilidades.getLabel("pdf654.pag1.titulo.10"), 47.0f, 102.0f, 90.0f);

	        this.canvas.showTextAligned(1, Utilidades.getLabel("pdf654.pag1.titulo.14"), 386.0f, 174.0f, 90.0f);



	        //textos segundo cuadro
	        pdfcontentbyte.setColorFill(PdfPageBase.DEFAULT_COLOR);
	        drawText(425, 189, Utilidades.getLabel("pdf654.pag1.titulo.16"));
	        //si no hay autoliquidacion
	        if("".equals(records)){
	            // Printed only when records is empty, the same case in which the payment block
	            // above is skipped.
	            drawText(235, 125, Utilidades.getLabel("pdf654.pag1.titulo.17"));
	        }
	            
	        
	     // labels de la parte derecha
	        pdfcontentbyte.setColorFill(PdfPageBase.DEFAULT_COLOR);
	        pdfcontentbyte.setFontAndSize(titleFont, 7.0f);
	        // The date headings reuse titulo.11 to 13 from the lower date row, here in titleFont.
	        drawText(380, 688, Utilidades.getLabel("pdf654.pag1.titulo.11"));
	        drawText(421, 688, Utilidades.getLabel("pdf654.pag1.titulo.12"));
	        drawText(462, 688, Utilidades.getLabel("pdf654.pag1.titulo.13"));
	        
	        pdfcontentbyte.setFontAndSize(regularFont, 7.0f);

	        drawText(354, 575, Utilidades.getLabel("pdf654.pag1.label.2"));

	        drawText(354, 562, Utilidades.getLabel("pdf654.pag1.label.3"));
	        
	        drawText(354, 536, Utilidades.getLabel("pdf654.pag1.label.11"));
	        
	        drawText(354, 524, Utilidades.getLabel("pdf654.pag1.label.16"));
	        
	        drawText(354, 498, Utilidades.getLabel("pdf654.pag1.label.17"));
	        
	        drawText(354, 485, Utilidades.getLabel("pdf654.pag1.label.18"));
	        
	        drawText(354, 472, Utilidades.getLabel("pdf654.pag1.label.19"));
	        
	        // Labels 2 and 3 are used three times, for boxes 5–6, 24–25 and 40–41.
	        drawText(354, 405, Utilidades.getLabel("pdf654.pag1.label.2"));
	        
	        drawText(354, 392, Utilidades.getLabel("pdf654.pag1.label.3"));
	        
	        drawText(354, 349, Utilidades.getLabel("pdf654.pag1.label.2"));
	        
	        drawText(354, 336, Utilidades.getLabel("pdf654.pag1.label.3"));

	        drawText(354, 310, Utilidades.getLabel("pdf654.pag1.label.11"));
	        	//Si alguna de las casillas 309, 310 o 311 esta marcada, se imprime la etiqueta
	        	if(getValue(taula, 309).equals("V")
	        			|| getValue(taula, 310).equals("V")
	        			||getValue(taula, 311).equals("V") ){
	            drawText(344, 296, Utilidades.getLabel("pdf654.pag1.label.34"));
	        }

            pdfcontentbyte.setFontAndSize(titleFont, 7.0f);
            drawText(146, 277, Utilidades.getLabel("pdf654.pag1.label.24"));

            pdfcontentbyte.setFontAndSize(regularFont, 7.0f);
            drawText(230, 277, Utilidades.getLabel("pdf654.pag1.label.25"));
            drawText(296, 277, Utilidades.getLabel("pdf654.pag1.label.26"));
            drawText(357, 277, Utilidades.getLabel("pdf654.pag1.label.27"));
            drawText(424, 277, Utilidades.getLabel("pdf654.pag1.label.28"));
            drawText(146, 255, Utilidades.getLabel("pdf654.pag1.label.30"));
            drawText(434, 255, Utilidades.getLabel("pdf654.pag1.label.31"));
            drawText(55, 667, Utilidades.getLabel("pdf.sin.etiqueta"));
            drawText(147, 219, Utilidades.getLabel("pdf654.pag1.label.33"));
	        
	        //numeros de casilla
	        pdfcontentbyte.setFontAndSize(regularFont, 6.0f);
	        // Box numbers are printed small beside their fields; the values further down use
	        // matching y coordinates.
	        drawText(342, 663, "1");
	        
	        drawText(354, 697, "2");
	            
	        drawText(64, 699, "68");
	        drawText(345, 575, "5");
	        drawText(345, 562, "6");
	        drawText(344, 536, "14");
	        
	        drawText(344, 524, "19");
	        
	        drawText(344, 498, "20");
	        
	        drawText(344, 485, "21");
	        
	        drawText(344, 472, "23");
	        
	        drawText(344, 405, "24");
	        
	        drawText(344, 392, "25");
	        
	        drawText(261, 278, "55");
	        drawText(323, 278, "56");
	        drawText(385, 277, "57");
	        drawText(477, 277, "58");//EMAIL
	        drawText(215, 255, "59");
	        drawText(455, 255, "60");
	        
	        //textos de la segunda caja
	        
	        drawText(344, 349, "40");
	        drawText(344, 336, "41");
	        drawText(344, 310, "49");

	        pdfcontentbyte.setFontAndSize(regularFont, 7.0f);
	        drawText(60, 171, "90");
	        drawText(438, 219, "252");
	        
	        //INSERTAMOS LOS DATOS PREGUNTADOS POR EL MODELO
	        pdfcontentbyte.setFontAndSize(valueFont, 9.0f);
	        // Values default to valueFont at 9 points. The length checks below shrink it for
	        // single fields, and some of them set it back afterwards.
	        pdfcontentbyte.setColorFill(PdfPageBase.DEFAULT_COLOR);
	       
	        String tipodec = getValue(taula, 68);
	        
	        // Nothing is printed when the box is empty or still holds the combo's selection
	        // placeholder.
	        if(tipodec!=null 
	        		&& !"".equals(tipodec)
	        		&& !tipodec.equals(Utilidades.getLabel("combo.seleccionar"))){
	        	// Only the text between the first '(' and the following ')' is shown, so 'Tipo
	        	// (A)' prints 'A'. Without a ')', fin is -1 and substring throws; without a '(',
	        	// the text is taken from the start.
	        	int inicio = tipodec.indexOf("(")+1;

	        	int fin = tipodec.indexOf(")");
	        	
	        	drawText(120, 698, tipodec.substring(inicio, fin));
	        }
        	 
	        // Box 2 comes from model2, and a bare '//' is treated as empty.
	        String fechaDev = getValue(taula2, 2);
	        
	        if(fechaDev!=null 
	        		&& !"//".equals(fechaDev) 
	        		&& !"".equals(fechaDev)){
	        
	        	// The normalised date is split on '/' into day, month and year. With fewer than
	        	// three parts the index lookup throws, and the limit of 3 leaves any further '/'
	        	// in the year part.
	        	fechaDev = Utilidades.normalizeDate(getValue(taula2, 2));
	        	String dia = fechaDev.split("/", 3)[0];
				String mes = fechaDev.split("/", 3)[1];
				String anio = fechaDev.split("/", 3)[2];
				
				drawText(398, 689, dia);
	        	drawText(440, 689, mes);
	        	drawText(483, 689, anio);
	        }
	        
	        drawText(380, 575, getValue(taula, 5)+"");
	        // Long text steps down in size: over 38 characters prints at 8 points and over 43 at
	        // 7, so 40 characters gives 8 and 45 gives 7. The font goes back to 9 right after.
	        if (getValue(taula, 6).length() > 38)
	            pdfcontentbyte.setFontAndSize(this.valueFont, 8.0f);
	        if (getValue(taula, 6).length() > 43)
	        pdfcontentbyte.setFontAndSize(this.valueFont, 7.0f);
	        
	        drawText(345, 549, getValue(taula, 6));
	        
	        pdfcontentbyte.setFontAndSize(this.valueFont, 9.0f);
	        
	        drawText(388, 536, getValue(taula, 14));
	        
	        drawText(354, 511, getValue(taula, 19));
	        drawText(438, 498, getValue(taula, 20));
	        
	        drawText(378, 485, getValue(taula, 21));
	        
	        drawText(435, 472, getValue(taula, 23));
	        
	        // Boxes 37 and 38 each print label 20 plus their own second line at the same spot, in
	        // 6-point regular font.
	        if (getValue(taula, 37).equals("V")){
	        	pdfcontentbyte.setFontAndSize(regularFont, 6.0f);
	        	drawText(345, 450, Utilidades.getLabel("pdf654.pag1.label.20"));
	        	drawText(345, 442, Utilidades.getLabel("pdf654.pag1.label.21"));
	        }
	        
	        if (getValue(taula, 38).equals("V")){
	        	pdfcontentbyte.setFontAndSize(regularFont, 6.0f);
	        	drawText(345, 450, Utilidades.getLabel("pdf654.pag1.label.20"));
	        	drawText(345, 442, Utilidades.getLabel("pdf654.pag1.label.22"));
	        }
	        
	        pdfcontentbyte.setFontAndSize(this.valueFont, 9.0f);
	        
	        drawText(380, 405, getValue(taula, 24));

	        // Only the setFontAndSize directly after each if is conditional. Box 25 is always
	        // drawn: at 9 points up to 37 characters, 8 for 38–43 and 7 above 43.
	        if (getValue(taula, 25).length() > 37)
	            pdfcontentbyte.setFontAndSize(this.valueFont, 8.0f);
	            if (getValue(taula, 25).length() > 43)
	            pdfcontentbyte.setFontAndSize(this.valueFont, 7.0f);
	            drawText(345, 379, getValue(taula, 25));

	        
	        drawText(380, 349, getValue(taula, 40));
	        // Same thresholds as box 25; box 41 is always drawn at whatever size the checks leave.
	        if (getValue(taula, 41).length() > 37)
	            pdfcontentbyte.setFontAndSize(this.valueFont, 8.0f);
	            		if (getValue(taula, 41).length() > 43)
	            pdfcontentbyte.setFontAndSize(this.valueFont, 7.0f);
	        
	        drawText(345, 323, getValue(taula, 41));
	        
	        drawText(388, 310, getValue(taula, 49));
	        
	        // Checkboxes hold 'V' in either case and are shown as an X over the box.
	        if(getValue(taula, 55).equalsIgnoreCase("V")){
	        	drawText(271, 277, "X");
	        }
	        
	        if(getValue(taula, 56).equalsIgnoreCase("V")){
	        	drawText(334, 277, "X");
	        }
	        
	        
	        if(getValue(taula, 57).equalsIgnoreCase("V")){
	        	drawText(395, 277 , "X");
	        }
	    
	         //EMAIL
	        String email = getValue(taula, 58);

	        // The email is split at the first '@': the part before it goes to x = 519 and the
	        // domain to x = 486, so 'name@host' prints 'name' and 'host'. A non-blank value
	        // without '@' makes substring throw.
	        if ( email!=null && !email.equals("") && !email.equals(" ")) {
	        	drawText(519, 276, email.substring(0, email.indexOf("@")));
	        	drawText(486, 276, email.substring(email.indexOf("@")+1, email.length()));
	        }
	        
	        // Box 59 drops to 8 points past 32 characters, and 9 is restored before box 60.
	        if(getValue(taula, 59).length()>32){
	        	pdfcontentbyte.setFontAndSize(this.valueFont, 8.0f);
	        }
	        drawText(224, 255, getValue(taula, 59));
	        
	        pdfcontentbyte.setFontAndSize(this.valueFont, 9.0f);
	        drawText(467, 255, getValue(taula, 60));
	        
	        // Box 252 is drawn as an amount, right-aligned, in the vertical strip on the right.
	        drawRotatedText(547, 219, getValue(taula, 252));

	        
	      //Fecha de la casilla 90
	        if (getValue(taula2, 90) != null && !"".equals(getValue(taula2, 90))){
	        	
	        	// Box 90 also comes from model2 and is split like box 2 into day, month and year,
	        	// which go on the lower date row.
	        	fechaDev = Utilidades.normalizeDate(getValue(taula2, 90));
				String dia = fechaDev.split("/", 3)[0];
				String mes = fechaDev.split("/", 3)[1];
				String anio = fechaDev.split("/", 3)[2];
	    
	        	drawText(109, 171, dia);
	        	drawText(203, 171, mes);
	        	drawText(296, 171, anio);
	        }
	        
	        
	        // Closes the second text block, which has been open since before the vector lines.
	        pdfcontentbyte.endText();
        }

}
