/*
 * Draws the first page of the 660 form onto a PDF canvas: a background image, then labels, box
 * numbers and values from the model's box table, each at fixed coordinates. In preview mode it
 * draws a diagonal draft watermark and skips the barcode, the listed lines, the footers, the
 * version and the split identifier. All text is drawn between one beginText and the final endText,
 * so every text call must stay inside that pair. Each font or colour change applies to all the
 * calls after it.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Page1Renderer extends PdfPageBase {

	/**
	 * Passes the canvas to PdfPageBase, whose canvas, fonts and colours the drawing code uses.
	 */
	public Page1Renderer(PdfContentByte canvas) {
		super(canvas);
	}

	/**
	 * index chooses the footer label for 0 or 1 and, when below 2, enables the listed lines; line
	 * holds text entries printed as a block at the upper left.
	 */
	public final void drawPage(Model model, boolean preview, int index, Vector line)
			throws DocumentException, IOException {
		URL url;
		Image image;
		Hashtable data = model.getData();

		String pBackground = "";

		// The background is found through the class loader of Model660Pdf, and its URL path is
		// decoded so that percent-encoded characters such as spaces become a usable file name.
		ClassLoader cl = Model660Pdf.class.getClassLoader();
		url = cl.getResource("images/Mod660_Pag1_SinLabels_V2.jpg");
		try {
			// Any exception here, including the NullPointerException from a missing resource, is
			// swallowed and leaves the path empty.
			pBackground = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (Exception exception) {
			;
		}

		// load background image
		image = Image.getInstance(pBackground);

		// re-position the image and scale it
		image.setAbsolutePosition(0, 0);
		image.scalePercent(62f, 62f);

		// add background image to canvas
		canvas.addImage(image);

		// The barcode appears only on final output, placed at (382, 655) over the background.
		if (!preview) {
			/* Genera el código de barras */
			String id = model.getId();
			// The barcode text is a fixed prefix followed by the model id, encoded with no
			// generated checksum.
			String barcode = "90017640040" + id;
				
			// add barcode
			Barcode128 code128 = new Barcode128();
			code128.setCodeType(10);
			code128.setGenerateChecksum(false);
			code128.setX(0.95f);
			code128.setN((float) -1.0);
			code128.setFont(null);
			code128.setCode(barcode);
			code128.setBarHeight(32f);
			Image imageCode128 = code128.createImageWithBarcode(canvas, colorBlack, colorBlack);
			
			imageCode128.setAbsolutePosition(382, 655);
			canvas.addImage(imageCode128);
		}

		/* Textos sobre el último background */
		canvas.beginText();

		// Up to six entries of line are printed from y 684; each one starts where showWrapped left
		// the previous one, so a long entry pushes the later ones down.
		if (index < 2 && !preview) {
			int list_i = 684;
			for (int i = 0; i < (2 + 4) && i < line.size(); i++) {
				list_i = showWrapped(60, list_i, line.get(i).toString(), 7, false);
			}
		}

		// Draft label centred at (300, 400) and rotated 45 degrees, in the watermark font and
		// colour.
		if (preview) {
			canvas.setFontAndSize(this.fontWatermark, 50);
			canvas.setColorFill(colorWatermark);
			canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
		} else {
			/* Ajuste del color de relleno principal a negro */
			canvas.setColorFill(colorBlack);

			/* Márgenes Bajo */
			canvas.setFontAndSize(fontNormal, 8);

			// Footer label right-aligned at x 580; any index other than 0 or 1 gets no footer.
			if (index == 0) {
				canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 580, 31, 0);
			}

			if (index == 1) {
				canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 580, 31, 0);
			}
			
			/* Display the actual version of the program */
			AppConfig.init();
			
			// The version text is app.version prefixed by V, read after AppConfig.init.
			canvas.showTextAligned(
					Element.ALIGN_LEFT,						// Justification
					"V" + AppConfig.getProperty("app.version"),	// Text to show
					34,										// X position
					31,										// Y position
					0);										// Rotation
			
			canvas.setFontAndSize(this.fontLarge, 12);

			String id = model.getId();
			// The id is shown as its first twelve characters, a space, then the thirteenth, so it
			// must be at least thirteen long; ABCDEFGHIJKLM prints as ABCDEFGHIJKL M.
			String cadena = id.substring(0, 12) + " " + id.substring(12, 13);

			showText(425, 696, cadena);
		}

		/* Márgenes Cabecera DER */
		canvas.setFontAndSize(fontNormal, 7);
		// Header text in the header colour, dropping to 6pt for its third line.
		canvas.setColorFill(colorHeader);
		showText(325, 820, Utilidades.getLabel("pfd.cabecera.660.1"));
		showText(340, 810, Utilidades.getLabel("pfd.cabecera.660.2"));
		canvas.setFontAndSize(fontNormal, 6);
		showText(325, 790, Utilidades.getLabel("pfd.cabecera.660.3"));

		/* Cadena Modelo */
		canvas.setFontAndSize(fontNormal, 12);
		canvas.setColorFill(colorAccent);
		canvas.setFontAndSize(fontNormal, 20);
		showText(525, 805, "660");

		// LINEAS
		// /////////////////////////////////////////////////////////////////////////////
		/*
		 * Box numbers
		 */

		canvas.setFontAndSize(fontNormal, 6);

		canvas.setColorFill(colorBlack);

		showText(350, 699, "1");
		showText(365, 734, "2");
		showText(352, 627, "5");
		showText(352, 613, "6");
		showText(350, 586, "14");
		showText(350, 554, "24");
		showText(350, 540, "25");
		// Only one of the numbers 36, 37 and 38 is printed at y 496: the first of these boxes, in
		// that order, that holds V.
		if (getValue(data, 36).equals("V"))
			showText(350, 496, "36");
		else if (getValue(data, 37).equals("V"))
			showText(350, 496, "37");
		else if (getValue(data, 38).equals("V"))
			showText(350, 496, "38");
		showText(350, 483, "39");

		// Likewise, 40 takes priority over 43 for the number at y 438.
		if (getValue(data, 40).equals("V"))
			showText(350, 438, "40");
		else if (getValue(data, 43).equals("V"))
			showText(350, 438, "43");
		showText(350, 415, "41");
		showText(350, 401, "44");
		showText(350, 387, "42");

		showText(47, 61, "90");

		/* Descripción según línea */
		canvas.setFontAndSize(fontNormal, 7);
		showText(36, 90, Utilidades.getLabel("pdf660.pagina1.label.5.1"));

		canvas.setColorFill(colorAccent);
		canvas.setFontAndSize(fontNormal, 8);
		showText(529, 827, Utilidades.getLabel("pdf660.pagina1.label.0.1"));
		showText(520, 791, Utilidades.getLabel("pdf660.pagina1.label.0.2"));
		showText(529, 781, Utilidades.getLabel("pdf660.pagina1.label.0.3"));

		showText(110, 729, Utilidades.getLabel("pdf660.pagina1.label.1.1"));
		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.codigos.barras"), 31, 424, 90);
		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER,
				Utilidades.getLabel("pdf660.pagina1.label.6.1"), 31, 64, 90);

		canvas.setFontAndSize(fontNormal, 6);
		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER,
				Utilidades.getLabel("pdf660.pagina1.label.1.3"), 351, 726, 90);
		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER,
				Utilidades.getLabel("pdf660.pagina1.label.1.4"), 360, 726, 90);
		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER,
				Utilidades.getLabel("pdf660.pagina1.label.6.5"), 342, 64, 90);
		canvas.setFontAndSize(fontNormal, 8);

		// Títulos de apartado
		showText(362, 642, Utilidades.getLabel("pdf660.pagina1.label.1.2"));
		showText(362, 569, Utilidades.getLabel("pdf660.pagina1.label.2.1"));
		showText(362, 511, Utilidades.getLabel("pdf660.pagina1.label.3.1"));
		showText(362, 453, Utilidades.getLabel("pdf660.pagina1.label.4.1"));
		showText(62, 61, Utilidades.getLabel("pdf660.pagina1.label.6.2"));
		showText(142, 61, Utilidades.getLabel("pdf660.pagina1.label.6.3"));
		showText(219, 61, Utilidades.getLabel("pdf660.pagina1.label.6.4"));

		/* Descripción de la línea */
		canvas.setFontAndSize(fontNormal, 7);
		canvas.setColorFill(colorBlack);

		showText(361, 627, Utilidades.getLabel("pdf660.pagina1.label.1.9"));
		showText(361, 613, Utilidades.getLabel("pdf660.pagina1.label.1.10"));
		showText(361, 586, Utilidades.getLabel("pdf660.pagina1.label.1.22"));
		showText(361, 554, Utilidades.getLabel("pdf660.pagina1.label.1.9"));
		showText(361, 540, Utilidades.getLabel("pdf660.pagina1.label.1.10"));
		showText(361, 482, Utilidades.getLabel("pdf660.pagina1.label.3.5"));
		showText(361, 415, Utilidades.getLabel("pdf660.pagina1.label.4.3"));
		showText(473, 415, Utilidades.getLabel("pdf660.pagina1.label.4.4"));
		showText(361, 401, Utilidades.getLabel("pdf660.pagina1.label.4.8"));
		showText(361, 387, Utilidades.getLabel("pdf660.pagina1.label.4.6"));

		// CUADROS INTERNOS
		showText(388, 723, Utilidades.getLabel("pdf.ingreso.titulo.26"));
		showText(435, 723, Utilidades.getLabel("pdf.ingreso.titulo.27"));
		showText(480, 723, Utilidades.getLabel("pdf.ingreso.titulo.28"));

		showText(404, 426, Utilidades.getLabel("pdf.ingreso.titulo.15"));

		showText(45, 695, Utilidades.getLabel("pdf.sin.etiqueta"));

		int x = 0;

		/*
		 * Split the date of box 2 in day, month and year, each one in its
		 * own section
		 */
		try {
			// Box 2 is split on slashes into day, month and year, and a one-digit day or month is
			// padded with a zero, so 5 becomes 05.
			String fecha = getValue(data, 2);

			String dia = fecha.split("/", 3)[0];
			String mes = fecha.split("/", 3)[1];
			String anyo = fecha.split("/", 3)[2];

			if (dia.length() == 1)
				dia = "0" + dia;
			if (mes.length() == 1)
				mes = "0" + mes;

			showText(410, 723, dia);
			showText(455, 723, mes);
			showText(500, 723, anyo);
		} catch (Exception ee) {
			; // Missing or malformed date: nothing is shown
		}

		// VALORES
		canvas.setFontAndSize(this.fontBold, 9);
		canvas.setColorFill(colorBlack);

		// x tracks where the description for boxes 36 to 38 continues along the line at y 496.
		x = 361;

		// Box 36 or 37 selected?
		if (getValue(data, 36).equals("V")) {
			showText(x, 496, Utilidades.getLabel("pdf660.pagina1.label.3.2"));
			x += 37;
		} else if (getValue(data, 37).equals("V")) {
			showText(x, 496, Utilidades.getLabel("pdf660.pagina1.label.3.3"));
			x += 47;
		}

		// Box 38, joined with "y " to a previous text
		if (getValue(data, 38).equals("V")) {
			// If box 36 or 37 already printed text, x has moved past 361 and the box 38 text is
			// prefixed with y; with 36 and 38 both V, the 36 label sits at 361 and the 38 label at
			// 398.
			String fill = "";
			if (x != 361)
				fill = "y ";
			showText(x, 496, fill + Utilidades.getLabel("pdf660.pagina1.label.3.4"));
		}

		// 43 / 40
		if (getValue(data, 43).equals("V"))
			showText(361, 438, Utilidades.getLabel("pdf660.pagina1.label.4.7"));
		else if (getValue(data, 40).equals("V"))
			showText(361, 438, Utilidades.getLabel("pdf660.pagina1.label.4.2"));

		/* DATOS PRINCIPALES */
		showText(392, 627, getValue(data, 5));
		/* Adaptar la tipografía a la longitud del texto */
		if (getValue(data, 6).length() > 40)
			canvas.setFontAndSize(this.fontBold, 8);

		// Box 6 drops to 8pt above 40 characters and to 7pt above 46; the font returns to bold 9
		// once it is drawn.
		if (getValue(data, 6).length() > 46)
			canvas.setFontAndSize(this.fontBold, 7);

		showText(359, 599, getValue(data, 6));

		canvas.setFontAndSize(this.fontBold, 9);

		showText(400, 586, getValue(data, 14));

		showText(392, 554, getValue(data, 24));

		/* Adaptar la tipografía a la longitud del texto */
		if (getValue(data, 25).length() > 40)
			canvas.setFontAndSize(this.fontBold, 8);

		if (getValue(data, 25).length() > 40)
			canvas.setFontAndSize(this.fontBold, 7);

		showText(359, 527, getValue(data, 25));

		canvas.setFontAndSize(this.fontBold, 9);

		// 39: fecha
		if (!"//".equals(Utilidades.normalizeDate(getValue(data, 39))))
			showText(359, 470, Utilidades.normalizeDate(getValue(data, 39)));	

		// 41: E-MAIL, split at the "@"
		String email = getValue(data, 41);
		// Box 41 is split at its first @: the part before is drawn at x 500 and the part after at
		// x 414 on the same line; without an @, nothing of it is drawn.
		if (email.indexOf("@") != -1) {
			showText(500, 415, email.substring(0, email.indexOf("@")));
		}

		String cadena = getValue(data, 41);
		if (cadena.indexOf("@") != -1) {
			showText(414, 415, cadena.substring(cadena.indexOf("@") + 1,
					cadena.length()));
		}

		// 44

		showText(422, 401, getValue(data, 44));

		// 42
		showText(359, 373, getValue(data, 42));
		
		
		// 90: fecha, split in day, month and year
		cadena = getValue(data, 90);
		
		// Box 90, which the calculator fills with today's date, is normalised and split into day,
		// month and year at three x positions.
		if (!"".equals(cadena)) {
			cadena = Utilidades.normalizeDate(cadena);
			showText(102, 60, cadena.split("/", 3)[0]); 	// day
			showText(181, 60, cadena.split("/", 3)[1]); 	// month
			showText(261, 60, cadena.split("/", 3)[2]); 	// year
		}
		

		// Closes the text block opened after the barcode; every text call above relies on that
		// block being open.
		canvas.endText();
	}
}
