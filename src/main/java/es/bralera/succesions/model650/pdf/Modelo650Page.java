/*
 * Draws the first page of form 650 onto a PDF canvas using the com.lowagie iText API, with box
 * values read from the model's data table. drawPage first lays down a scaled background image. It
 * then adds, depending on the flags, a horizontal barcode with its breakdown, a vertical
 * identifier barcode, file codes and a payment block with stamp, followed by either a draft
 * watermark or a page footer. After that come the fixed headings, the box numbers and the box
 * values. esBorrador suppresses the barcodes, file codes and payment block and adds the watermark,
 * while noCodigoBarras only suppresses the horizontal barcode. Font and fill colour are canvas
 * state shared by every write, so each group sets them before writing.
 */
package es.bralera.succesions.model650.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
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

public class Modelo650Page extends PdfPageBase2
{
	/**
	 * Code of the horizontal barcode, reloaded from the model on every drawPage call and sliced
	 * for the footer breakdown.
	 */
	private String barcodeCode;
	private static final Logger logger = Logger.getLogger(Modelo650Page.class);

	/**
	 * valueFont (regular Helvetica) is used for labels and headings, and baseFont (bold Helvetica)
	 * for the box values, normally at size 9.
	 */
	public Modelo650Page(PdfContentByte canvas) {
		super(canvas);
		this.valueFont = this.helvetica;
		this.baseFont = this.helveticaBold;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void drawPage(Model model, boolean esBorrador, int numeroPagina, Vector codigosArchivos, String msgTelematico, boolean noCodigoBarras) throws DocumentException, IOException
	{
		Hashtable data = model.getData();
		
		// Imagen de fondo de la página
		ClassLoader classLoader = Model650Report.class.getClassLoader();
		// The background is loaded from the classpath, and its URL path is URL-decoded so that
		// escaped characters such as %20 become a usable file path for Image.getInstance.
		URL u = classLoader.getResource("images/Mod650_Pagina1_SinLabels_V2.jpg");

		String rutaImagenCabeceraUrl = "";
		try {
			rutaImagenCabeceraUrl = URLDecoder.decode(u.getFile(), "UTF-8");
		} catch (Exception e) { e.printStackTrace(); }

		Image img = Image.getInstance(rutaImagenCabeceraUrl);
        // draw the image in absolute mode
        img.setAbsolutePosition(5F, -8F);
        
		// scale the image with percentage
		img.scalePercent(58f, 58f);
		canvas.addImage(img);

		// Capturamos el código de barras
		barcodeCode = model.getCodigoBarras();

		canvas.beginText();
		// The horizontal barcode and its breakdown are drawn only when a code exists, the page is
		// not a draft and barcodes are not switched off.
		if ((null != barcodeCode) && !"".equals(barcodeCode) && !esBorrador && !noCodigoBarras){

			// Generación del código de barras
			String code = barcodeCode;
			Barcode128 bc = new Barcode128();
			bc.setCodeType(Barcode.CODE128_UCC);
			// No checksum is generated, and setFont(null) removes the human-readable text under
			// the bars, so the breakdown below is the only printed text.
			bc.setGenerateChecksum(false);
			bc.setX(0.75f);
			bc.setN(-1f);
			bc.setFont(null);
			bc.setCode(code);
			bc.setBarHeight(36f);
			Image imagen = bc.createImageWithBarcode(canvas, PdfPageBase.textColor, PdfPageBase.textColor);
			// Placed at x 345 and y 685 (847 - 162), near the top-right area of the form.
			imagen.setAbsolutePosition(345f, 847f - 162f);
			canvas.addImage(imagen);

			// Pie de página con el desglose del código de barras
	        // Configuramos la fuente
			canvas.setFontAndSize(labelFont, 8);
			canvas.setFontAndSize(labelFont, 8);
			writeText(50, 817 - 787, Utilidades.getLabel("pdf.ingreso.label.34"));
			canvas.setFontAndSize(valueFont, 8);
			// The breakdown slices fixed positions of the code: index 3, indexes 5 to 10, 11 to
			// 22, 23 to 32 and 33 to 41. The code therefore needs at least 42 characters, or
			// substring throws.
			writeText(95, 847 - 817, barcodeCode.substring(3, 4));
			
			canvas.setFontAndSize(labelFont, 8);
			writeText(120, 847 - 817, Utilidades.getLabel("pdf.ingreso.label.35"));
			canvas.setFontAndSize(valueFont, 8);
			writeText(165, 847 - 817, barcodeCode.substring(5, 11));
			
			canvas.setFontAndSize(labelFont, 8);
			writeText(210, 847 - 817, Utilidades.getLabel("pdf.ingreso.label.36"));
			canvas.setFontAndSize(valueFont, 8);
			writeText(260, 847 - 817, barcodeCode.substring(11, 23));
			
			canvas.setFontAndSize(labelFont, 8);
			writeText(335, 847 - 817, Utilidades.getLabel("pdf.ingreso.label.37"));
			canvas.setFontAndSize(valueFont, 8);
			writeText(395, 847 - 817, barcodeCode.substring(23, 33));
			
			String importeAux = barcodeCode.substring(33, 42);
			// Characters 33 to 41 are parsed as an amount and reformatted with "#0.00". For
			// example, a parsed value of 1234.5 prints as "1234.50" and 0.5 prints as "0.50".
			BigDecimal importeAuxNew = Utilidades.parseAmount(importeAux);

			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			String cadena = decimalFormat.format(importeAuxNew);
			
			canvas.setFontAndSize(labelFont, 8);
			writeText(455, 847 - 817, Utilidades.getLabel("pdf.ingreso.label.38"));
			canvas.setFontAndSize(valueFont, 8);
			writeText(495, 847 - 817, cadena);
		}
		canvas.endText();

      // Código de barras vertical con el identificador del modelo
      if (!esBorrador) {
          final String identificador = model.getId();

          // The vertical barcode content is a fixed prefix followed by the model identifier.
          final String cadena = "90017640040" + identificador;
          
          {
              // Generación del código de barras
              String code = cadena;
              Barcode128 bc = new Barcode128();
              bc.setCodeType(Barcode.CODE128_UCC);
              bc.setGenerateChecksum(false);
              bc.setX(0.95f);
              bc.setN(-1f);
              bc.setFont(null);
              bc.setCode(code);
              bc.setBarHeight(20f);
              Image imagen = bc.createImageWithBarcode(canvas, PdfPageBase.textColor, PdfPageBase.textColor);
              // Rotated 90 degrees so it runs up the left margin, with its origin at x 0 and y
              // 350.
              imagen.setRotationDegrees(90);
              imagen.setAbsolutePosition(0f, 847f - 497f);
              canvas.addImage(imagen);
          }

          Modelo650Page.this.canvas.setFontAndSize(valueFont, 8);
          PdfPTable table = new PdfPTable(1);
          String linea1 = "";

          Font f = new Font();
          f.setSize(8);
          PdfPCell cell = null;
          // The identifier is printed as its first 12 characters, a space and the 13th character,
          // so the id must have at least 13 characters. For example, "ABCDEFGHIJKLM" becomes
          // "ABCDEFGHIJKL M".
          linea1 = identificador.substring(0, 12) + " " + identificador.substring(12, 13);
          cell = new PdfPCell(new Phrase(linea1, f));
    
          cell.setRotation(90);
          cell.setBorder(PdfPCell.NO_BORDER);
          cell.getColumn().setFilledWidth(200.0f);
          table.addCell(cell);
          table.setTotalWidth(100);
          table.setWidthPercentage(100);
          // A one-cell table is used because a PdfPCell can hold text rotated 90 degrees.
          // writeSelectedRows draws all rows (0 to -1) with the top-left at x 17 and y 600.
          table.writeSelectedRows(0, -1, 17, 600, Modelo650Page.this.canvas);
     }

		canvas.beginText();

    	// Códigos de archivo (como máximo 5) en las dos primeras páginas
    	if (numeroPagina < 2 && !esBorrador) {
    		int localY = 650;
    		// writeLine returns the y for the next line, which is fed back in. The loop stops at
    		// five entries or at the end of the vector, whichever comes first.
    		for (int i = 0; i < 5 && i < codigosArchivos.size(); i++)
    			localY = writeLine(60, localY, codigosArchivos.get(i).toString(), 7, false);
    	}
    	
    	// Si la declaración NO es un borrador y hay mensaje telemático: datos del pago
		if (!esBorrador && !"".equals(msgTelematico)) {

			String importe252 = "";
			String cifNifEEENRE = "";
			String fechaHora = "";
			
			// The message is split on "|", so it must have at least five fields. For "A|B|C|D|E",
			// values[1] is "B", values[4] is "E", and the prefix up to the last "|" is "A|B|C|D".
			String[] values = msgTelematico.split("\\|");
			fechaHora = values[1];
			importe252 = values[4];
			cifNifEEENRE = msgTelematico.substring(0, msgTelematico.lastIndexOf("|"));
			logger.debug("** " + msgTelematico + " fechaYhora: " + fechaHora);
			// The prefix is broken into lines by splitPdf417, and at most five of them are written
			// starting at y 50.
			Vector resultado = Utilidades.splitPdf417(cifNifEEENRE);
			int localY = 650 - 600;
			for (int i = 0; i < 5 && i < resultado.size(); i++) {
	    		localY = writeLine(50, localY, resultado.get(i).toString(), 7, 7);
	    	}

			// load an image
			u = classLoader.getResource(LayoutConstants.PAYMENT_STAMP_IMAGE);

			try {
				rutaImagenCabeceraUrl = URLDecoder.decode(u.getFile(), "UTF-8");
			} catch (Exception e) {
				logger.error("Error al cargar la imagen del sello de pago");
			}
			// If decoding fails, rutaImagenCabeceraUrl keeps the background path from the start of
			// the method, because the variable is reused.
			img = Image.getInstance(rutaImagenCabeceraUrl);
	        // draw the image in absolute mode
	        img.setAbsolutePosition(350f, 25f);
	        
			// scale the image with percentage
			img.scalePercent(14f, 14f);
			canvas.addImage(img);

			canvas.setFontAndSize(valueFont, 7);
			canvas.setColorFill(PdfPageBase.labelColor);
			boolean hayImporte = false;
			// Box 252 is compared as text with "0.00" to choose which label closes the second
			// line. Any other string, including an empty one, counts as an amount being present.
			String importe = getField(data, Model6502.casilla252);
			if (!importe.equals("0.00"))
				hayImporte = true;

			writeText(212, 53, Utilidades.getLabel("pdf.ingreso.label.linea1"));
			
			writeText(212, 43, Utilidades.getLabel("pdf.ingreso.label.linea2.1")+" "+model.getId()+" "+(hayImporte?Utilidades.getLabel("pdf.ingreso.label.linea2.2.1"):Utilidades.getLabel("pdf.ingreso.label.linea2.2")));
			
			writeText(212, 33, Utilidades.getLabel("pdf.ingreso.label.linea3")+" "+fechaHora);
			localY = 650 - 600;
			// The amount field from the message is split the same way and written in a column at x
			// 425.
			Vector resultadoIm = Utilidades.splitPdf417(importe252);

    		for (int i = 0; i < 5 && i < resultadoIm.size(); i++) {
    			localY = writeLine(425, localY, resultadoIm.get(i).toString(), 7, 5);
    		}
			
		}

		// A draft gets a 50 pt watermark centred at (300, 400) and rotated 45 degrees. Otherwise
		// it gets a right-aligned footer chosen by page number (0 to 3, none for other numbers)
		// and a left-aligned version string.
		if (esBorrador)
		{
			canvas.setFontAndSize(watermarkFont, 50);
			canvas.setColorFill(PdfPageBase.watermarkColor);
			canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
		} else {
			canvas.setColorFill(PdfPageBase.textColor);
			canvas.setFontAndSize(valueFont, 8);
			if (numeroPagina == 0)
				canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 558, 847 - 829, 0);
			if (numeroPagina == 1)
				canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 558, 847 - 829, 0);
			if (numeroPagina == 2)
				canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.3"), 558, 847 - 829, 0);
			if (numeroPagina == 3)
				canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.4"), 558, 847 - 829, 0);
			// AppConfig is loaded right before reading app.version for the footer.
			AppConfig.load();
			canvas.showTextAligned(Element.ALIGN_LEFT, "V"+AppConfig.getProperty("app.version"), 34, 847 - 829, 0);
			canvas.setFontAndSize(labelFont, 12);
			model.getId();
		}
		
		// CABECERA --------------------------
		canvas.setFontAndSize(valueFont, 7);
		canvas.setColorFill(PdfPageBase.labelColor);
		// The header labels are drawn in valueFont at size 7 in the label colour. The model title
		// and the number "650" follow at sizes 12 and 20 in the title colour.
		writeText(315, 800, Utilidades.getLabel("pfd.cabecera.650.1"));
		writeText(328, 790, Utilidades.getLabel("pfd.cabecera.650.2"));
		writeText(340, 775, Utilidades.getLabel("pfd.cabecera.650.3"));
		writeText(340, 765, Utilidades.getLabel("pfd.cabecera.650.4"));
		
		canvas.setFontAndSize(valueFont, 12);
		canvas.setColorFill(PdfPageBase.titleColor);
		writeText(500, 795, Utilidades.getLabel("pfd.cabecera.modelo"));
		canvas.setFontAndSize(valueFont, 20);
		writeText(503, 770, "650");

		// Números de casilla
		canvas.setFontAndSize(valueFont, 6);
		canvas.setColorFill(PdfPageBase.textColor);
		writeText(62, 847 - 143, "68");
		
		writeText(345, 847 - 121, "1");
		writeText(355, 847 - 176, "2");

		writeText(342, 847 - 216, "5");
		writeText(342, 847 - 228, "6");
		
		writeText(341, 847 - 254, "14");
		writeText(341, 847 - 267, "19");
		writeText(341, 847 - 279, "20");
		writeText(341, 847 - 292, "21");
		writeText(341, 847 - 305, "23");
		
		writeText(341, 847 - 350, "24");
		writeText(341, 847 - 363, "25");
		
		writeText(341, 847 - 404, "40");
		writeText(341, 847 - 416, "41");
		
		// Boxes 55, 56 and 57 form an exclusive choice: the number of the first box marked "V" is
		// printed, and 57 is printed when neither 55 nor 56 is marked. Boxes 61 to 63, 65 to 67
		// and 70/74/75 below follow the same rule.
		if (getField(data, 55).equals("V"))
			writeText(341, 847 - 465, "55");
		else if (getField(data, 56).equals("V"))
			writeText(341, 847 - 465, "56");
		else
			writeText(341, 847 - 465, "57");
		
		writeText(341, 847 - 478, "58");

		if (getField(data, 61).equals("V"))
			writeText(341, 847 - 501, "61");
		else if (getField(data, 62).equals("V"))
			writeText(341, 847 - 501, "62");
		else
			writeText(341, 847 - 501, "63");
		
		if (getField(data, 65).equals("V"))
			writeText(341, 847 - 522, "65");
		else if (getField(data, 66).equals("V"))
			writeText(341, 847 - 522, "66");
		else
			writeText(341, 847 - 522, "67");

		if (getField(data, 70).equals("V"))
			writeText(341, 847 - 565, "70");
		else if (getField(data, 74).equals("V"))
			writeText(341, 847 - 565, "74");
		else
			writeText(341, 847 - 565, "75");
		
		writeText(341, 847 - 587, "71");
		writeText(341, 847 - 613, "72");
		writeText(341, 847 - 600, "73");

		writeText(457, 847 - 657, "252");
		
		// RESTO
		writeText(55, 847 - 756, "90");

		// TITULOS DE LOS APARTADOS --------------
		canvas.setFontAndSize(valueFont, 8);
		canvas.setColorFill(PdfPageBase.accentColor);
		writeText(310, 847 - 105, Utilidades.getLabel("pdf.ingreso.titulo.2"));
        
		canvas.setColorFill(PdfPageBase.textColor);
		writeText(34, 847 - 131, Utilidades.getLabel("pdf.oficina.titulo"));
		
		canvas.setColorFill(PdfPageBase.titleColor);
		canvas.setFontAndSize(valueFont, 5);
		// Rotated 90 degrees, these titles run vertically beside their boxes.
		canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.ingreso.titulo.5"), 343, 847 - 181, 90);
		canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.ingreso.titulo.6"), 350, 847 - 181, 90);
		
		canvas.setFontAndSize(valueFont, 7);
		canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.codigos.barras"), 40, 847 - 439, 90);
		
		writeText(85, 847 - 143, Utilidades.getLabel("pdf.oficina.codigo"));
		
		writeText(353, 847 - 203, Utilidades.getLabel("pdf.ingreso.titulo.7"));
		writeText(353, 847 - 336, Utilidades.getLabel("pdf.ingreso.titulo.8"));
		writeText(353, 847 - 390, Utilidades.getLabel("pdf.ingreso.titulo.9"));
		writeText(353, 847 - 444, Utilidades.getLabel("pdf.ingreso.titulo.10"));
		
		writeText(353, 847 - 552, Utilidades.getLabel("pdf.ingreso.titulo.14"));
		
		writeText(353, 847 - 641, Utilidades.getLabel("pdf.ingreso.titulo.24"));

		// Parte inferior
		canvas.setFontAndSize(valueFont, 6);
		writeText(69, 847 - 756, Utilidades.getLabel("pdf.ingreso.titulo.26"));
		writeText(143, 847 - 756, Utilidades.getLabel("pdf.ingreso.titulo.27"));
		writeText(216, 847 - 756, Utilidades.getLabel("pdf.ingreso.titulo.28"));
			
		canvas.setFontAndSize(valueFont, 6);
		canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.ingreso.titulo.25"), 42, 847 - 754, 90);
		canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.ingreso.titulo.31"), 42, 847 - 796, 90);
			
		// For Catalan the vertical title 29 drops to size 5; the size returns to 7 after it is
		// drawn.
		if(Utilidades.getLanguage().equals("ca"))
			canvas.setFontAndSize(valueFont, 5);
		canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.ingreso.titulo.29"), 323, 847 - 754, 90);
		canvas.setFontAndSize(valueFont, 7);

		canvas.setColorFill(PdfPageBase.textColor);
		writeText(378, 847 - 183, Utilidades.getLabel("pdf.ingreso.titulo.26"));
		writeText(419, 847 - 183, Utilidades.getLabel("pdf.ingreso.titulo.27"));
		writeText(461, 847 - 183, Utilidades.getLabel("pdf.ingreso.titulo.28"));
		writeText(360, 847 - 455, Utilidades.getLabel("pdf.ingreso.titulo.11"));
		writeText(360, 847 - 490, Utilidades.getLabel("pdf.ingreso.titulo.12"));
		writeText(360, 847 - 512, Utilidades.getLabel("pdf.ingreso.titulo.13"));
		writeText(360, 847 - 576, Utilidades.getLabel("pdf.ingreso.titulo.15"));

		writeText(50, 847 - 177, Utilidades.getLabel("pdf.sin.etiqueta"));

		canvas.setFontAndSize(valueFont, 8);
		
		writeText(390, 847 - 746, Utilidades.getLabel("pdf.ingreso.titulo.30"));

		// Sin mensaje telemático
		if ("".equals(msgTelematico))
			writeText(210, 847 - 783, Utilidades.getLabel("pdf.ingreso.titulo.32"));
			
		canvas.setFontAndSize(valueFont, 7);
		canvas.setColorFill(PdfPageBase.textColor);
		
		writeText(350, 847 - 217, Utilidades.getLabel("pdf.ingreso.label.1"));
		writeText(350, 847 - 229, Utilidades.getLabel("pdf.ingreso.label.2"));
		
		writeText(350, 847 - 255, Utilidades.getLabel("pdf.ingreso.label.10"));
		writeText(350, 847 - 268, Utilidades.getLabel("pdf.ingreso.label.15"));
		writeText(350, 847 - 280, Utilidades.getLabel("pdf.ingreso.label.16"));
		writeText(350, 847 - 293, Utilidades.getLabel("pdf.ingreso.label.17"));
		writeText(350, 847 - 306, Utilidades.getLabel("pdf.ingreso.label.18"));
		
		writeText(350, 847 - 351, Utilidades.getLabel("pdf.ingreso.label.1"));
		writeText(350, 847 - 364, Utilidades.getLabel("pdf.ingreso.label.2"));

		writeText(350, 847 - 405, Utilidades.getLabel("pdf.ingreso.label.1"));
		writeText(350, 847 - 416, Utilidades.getLabel("pdf.ingreso.label.2"));
		
		writeText(350, 847 - 479, Utilidades.getLabel("pdf.ingreso.label.24"));
		
		writeText(350, 847 - 588, Utilidades.getLabel("pdf.ingreso.label.32"));
		writeText(455, 847 - 588, Utilidades.getLabel("pdf.ingreso.label.33"));
		writeText(350, 847 - 601, Utilidades.getLabel("pdf.ingreso.titulo.21"));
		writeText(350, 847 - 614, Utilidades.getLabel("pdf.ingreso.titulo.20"));
		
		writeText(350, 847 - 658, Utilidades.getLabel("pdf.ingreso.label.31"));

		// Cambio de fiscal (casillas 336 a 338)
		if (getField(data, 336).equals("V") || getField(data, 337).equals("V") || getField(data, 338).equals("V"))
			writeText(345, 847 - 676, Utilidades.getLabel("pdf.cambio.fiscal"));

		canvas.setFontAndSize(baseFont, 9);
		canvas.setColorFill(PdfPageBase.textColor);

		// Valores de las casillas ------------------------------
		// Código entre paréntesis de la casilla 68
		String modelo = getField(data, 68);
		// For box 68, only the text between the first "(" and ")" is printed, so "X (AB)" prints
		// "AB". The value is skipped when empty or when it equals the combo's "select" label.
		if (!"".equals(modelo) && !modelo.equals(Utilidades.getLabel("combo.seleccionar")))
			writeText(125, 847 - 143, modelo.substring(modelo.indexOf("(") + 1, modelo.indexOf(")")));	

		// Fecha de la casilla 2 (dia/mes/año)
		String fecha = getField(data, 2);
		// Box 2 is split into day/month/year, and one-digit day and month values get a leading
		// zero. For example, "5/3/2020" prints as 05, 03 and 2020.
		if (!"".equals(fecha)) {
			String dia = fecha.split("/", 3)[0];
			String mes = fecha.split("/", 3)[1];
			String anho = fecha.split("/", 3)[2];
			
			if (dia.length() == 1) dia = "0" + dia;
			if (mes.length() == 1) mes = "0" + mes;
			
			writeText(397, 664 - 1, dia);
			writeText(440, 664 - 1, mes);
			writeText(482, 664 - 1, anho);
		}

		String noIenMon = "";
		// When box 336 is marked, " *" is appended to the box 5 value.
		if (getField(data, 336).equals("V"))
		{
			noIenMon = " *";
		}
		writeText(376, 631 - 1, getField(data, 5) + noIenMon);
		// Long names shrink the font: above 37 characters it becomes 8, and above 43 it becomes 7,
		// since both checks run in order. The size is then reset to 9 for the next values. Boxes
		// 25 and 41 use the same rule.
		if (getField(data, 6).length() > 37)
			canvas.setFontAndSize(baseFont, 8);
		if (getField(data, 6).length() > 43)
			canvas.setFontAndSize(baseFont, 7);
		writeText(345, 847 - 242, getField(data, 6));
		canvas.setFontAndSize(baseFont, 9);
		
		writeText(388, 847 - 255, getField(data, 14));
		writeText(400, 847 - 268, getField(data, 19));
		writeText(435, 847 - 280, getField(data, 20));
		
		String grupoParentesco = getField(data, 21);
		
		// A kinship group value of "5" is shown on the form as "3b"; other values are printed as
		// they are.
		if ("5".equals(grupoParentesco))
			grupoParentesco = "3b";
		
		writeText(373, 847 - 293, grupoParentesco);
		
		
		writeText(428, 847 - 306, getField(data, 23));
		
		canvas.setFontAndSize(baseFont, 6);
		// Boxes 37 and 38 each add a two-line label at size 6, with 37 taking precedence when both
		// are marked.
		if (getField(data, 37).equals("V"))
		{
			writeText(341, 529, Utilidades.getLabel("pdf.ingreso.label.19"));
			writeText(341, 523, Utilidades.getLabel("pdf.ingreso.label.19b"));
		} else if (getField(data, 38).equals("V"))
		{
			writeText(341, 529, Utilidades.getLabel("pdf.ingreso.label.20"));
			writeText(341, 523, Utilidades.getLabel("pdf.ingreso.label.20b"));
		}

		canvas.setFontAndSize(baseFont, 9);
		
		writeText(376, 847 - 351, getField(data, 24));
		if (getField(data, 25).length() > 37)
			canvas.setFontAndSize(baseFont, 8);
		if (getField(data, 25).length() > 43)
			canvas.setFontAndSize(baseFont, 7);
		writeText(345, 847 - 376, getField(data, 25));
		canvas.setFontAndSize(baseFont, 9);

		writeText(376, 847 - 405, getField(data, 40));
		if (getField(data, 41).length() > 37)
			canvas.setFontAndSize(baseFont, 8);
		if (getField(data, 41).length() > 43)
			canvas.setFontAndSize(baseFont, 7);
		writeText(345, 847 - 428, getField(data, 41));
		canvas.setFontAndSize(baseFont, 9);
		// Box 55 or 56 prints its label, and box 57 adds "/ label 23" plus the box 58 value. The x
		// offset differs between the 55 and 56 cases so that the suffix follows the label text.
		if (getField(data, 55).equals("V"))
		{
			writeText(350, 415 - 34, Utilidades.getLabel("pdf.ingreso.label.21"));
			if (getField(data, 57).equals("V"))
			{
				writeText(380, 415 - 34, "/ " + Utilidades.getLabel("pdf.ingreso.label.23"));
				writeText(400, 847 - 479, getField(data, 58));
			}
		} else if (getField(data, 56).equals("V"))
		{
			writeText(350, 415 - 34, Utilidades.getLabel("pdf.ingreso.label.22"));
			if (getField(data, 57).equals("V"))
			{
				writeText(385, 415 - 34, "/ " + Utilidades.getLabel("pdf.ingreso.label.23"));
				writeText(400, 847 - 479, getField(data, 58));
			}
		} else if (getField(data, 57).equals("V"))
		{
			writeText(350, 415 - 34, Utilidades.getLabel("pdf.ingreso.label.23"));			
			writeText(400, 847 - 479, getField(data, 58));
		}

		if (getField(data, 61).equals("V"))
			writeText(350, 847 - 502, Utilidades.getLabel("pdf.ingreso.label.25"));
		else if (getField(data, 62).equals("V"))
			writeText(350, 847 - 502, Utilidades.getLabel("pdf.ingreso.label.26"));
		else if (getField(data, 63).equals("V"))
			writeText(350, 847 - 502, Utilidades.getLabel("pdf.ingreso.label.27"));

		if (getField(data, 65).equals("V"))
			writeText(350, 847 - 523, Utilidades.getLabel("pdf.ingreso.label.28"));
		else if (getField(data, 66).equals("V"))
			writeText(350, 847 - 523, Utilidades.getLabel("pdf.ingreso.label.29"));
		else
		{
			writeText(350, 847 - 523, Utilidades.getLabel("pdf.ingreso.label.30"));
			canvas.setFontAndSize(baseFont, 8);
			// In the fallback branch, box 67 is appended in parentheses to box 299 only when it
			// holds text other than the flag values "F" and "V".
			if ((getField(data, 67) != null) && !"".equals(getField(data, 67)) && !getField(data, 67).equals("F") && !getField(data, 67).equals("V"))
				writeText(350, 847 - 536, getField(data, 299)+" " + "("+getField(data, 67)+")");
			else
				writeText(350, 847 - 536, getField(data, 299));
			canvas.setFontAndSize(baseFont, 9);
		}

		if (getField(data, 70).equals("V"))
		{
			writeText(350, 847 - 566, Utilidades.getLabel("pdf.ingreso.titulo.16"));
			// Correo electrónico, en dos partes separadas por "@"
			String email = getField(data, 71);
			// The box 71 e-mail is split at the first "@": the part before it is written at x 475
			// and the part after it at x 405. Without an "@", neither part is written.
			if (email.indexOf("@") != -1)
				writeText(475, 847 - 588, email.substring(0, email.indexOf("@")));
			email = getField(data, 71);
			if (email.indexOf("@") != -1)
				writeText(405, 847 - 588, email.substring(email.indexOf("@") + 1, email.length()));
			writeText(415, 847 - 601, getField(data, 73));
			writeText(350, 847 - 625, getField(data, 72));
		} else if (getField(data, 74).equals("V"))
		{
			writeText(350, 847 - 566, Utilidades.getLabel("pdf.ingreso.titulo.22"));
		} else if (getField(data, 75).equals("V"))
		{
			writeText(350, 847 - 566, Utilidades.getLabel("pdf.ingreso.titulo.23"));
		}
		
		// Box 252 is written with writeValue rather than writeText, at x 551.
		writeValue(551, 847 - 657, getField(data, 252));
		
		// Fecha de la casilla 90 (dia/mes/año)
		String fechaPrescripcion = getField(data, 90);
		if (!"".equals(fechaPrescripcion)) {
			// Box 90 is normalised before splitting, and unlike box 2 it gets no zero padding
			// here. It is split into exactly three parts with split("/", 3).
			fechaPrescripcion = Utilidades.normalizeDate(fechaPrescripcion);
			String dia = fechaPrescripcion.split("/", 3)[0];
			String mes = fechaPrescripcion.split("/", 3)[1];
			String anho = fechaPrescripcion.split("/", 3)[2];
			writeText(104, 847 - 757, dia);
			writeText(178, 847 - 757, mes);
			writeText(252, 847 - 757, anho);
		}
		
		// Closes the text block opened after the vertical barcode; every text write since then
		// must fall between these two calls.
		canvas.endText();
	}
}
