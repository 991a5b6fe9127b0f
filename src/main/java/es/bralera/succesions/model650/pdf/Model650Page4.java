/*
 * Draws page 4 of the 650 form onto a PDF canvas. It lays down a scanned background image, then
 * either a draft watermark or a footer with the version, then the header, box numbers, titles and
 * labels, and finally the values read from the model's data table. The hasValues method lets a
 * caller ask, without drawing anything, whether any field this page prints holds something other
 * than an empty or zero string. Each group of text first sets the font and fill colour on the
 * canvas, and the drawText and drawValue calls that follow inherit that state, so moving a call
 * changes how it is styled.
 */
package es.bralera.succesions.model650.pdf;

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

public final class Model650Page4 extends PdfPageBase2 {

	public Model650Page4(PdfContentByte canvas) {
		super(canvas);
	}

	/**
	 * Returns true as soon as one of the eighteen fields that render passes to drawValue is
	 * non-empty and not "0.0". Field 224 also counts as empty when it is "0". For example, 224 =
	 * "0" with every other field "" gives false, while 240 = "12.5" gives true. The option in
	 * field 9991001 is not checked here, so a value in an option-B box counts even when option A
	 * is chosen.
	 */
	public static boolean hasValues(Model model) {
		Hashtable data = model.getData();
		if ( ! getField(data, 239).equals("0.0") && ! getField(data, 239).equals("")) return true;
		if ( ! getField(data, 240).equals("0.0") && ! getField(data, 240).equals("")) return true;
		if ( ! getField(data, 326).equals("0.0") && ! getField(data, 326).equals("")) return true;
		if ( ! getField(data, 327).equals("0.0") && ! getField(data, 327).equals("")) return true;
		if ( ! getField(data, 241).equals("0.0") && ! getField(data, 241).equals("")) return true;
		if ( ! getField(data, 224).equals("0.0") && ! getField(data, 224).equals("") && ! getField(data, 224).equals("0")) return true;
		if ( ! getField(data, 328).equals("0.0") && ! getField(data, 328).equals("")) return true;
		if ( ! getField(data, 329).equals("0.0") && ! getField(data, 329).equals("")) return true;
		if ( ! getField(data, 242).equals("0.0") && ! getField(data, 242).equals("")) return true;
		if ( ! getField(data, 330).equals("0.0") && ! getField(data, 330).equals("")) return true;
		if ( ! getField(data, 331).equals("0.0") && ! getField(data, 331).equals("")) return true;
		if ( ! getField(data, 244).equals("0.0") && ! getField(data, 244).equals("")) return true;
		if ( ! getField(data, 332).equals("0.0") && ! getField(data, 332).equals("")) return true;
		if ( ! getField(data, 333).equals("0.0") && ! getField(data, 333).equals("")) return true;
		if ( ! getField(data, 334).equals("0.0") && ! getField(data, 334).equals("")) return true;
		if ( ! getField(data, 335).equals("0.0") && ! getField(data, 335).equals("")) return true;
		if ( ! getField(data, 245).equals("0.0") && ! getField(data, 245).equals("")) return true;
		if ( ! getField(data, 246).equals("0.0") && ! getField(data, 246).equals("")) return true;
		return false;
	}

	/**
	 * The pagenum argument only picks the footer message, and the header always says 4. When draft
	 * is set, the watermark replaces both the footer and the version. Exceptions from loading the
	 * background image propagate to the caller.
	 */
	public final void render(Model model, boolean draft, int pagenum) throws DocumentException, IOException {
		// Datos
		Hashtable data = model.getData();
		// Imagen de fondo
		Image image = null;
		// The image is looked up through the class loader of Model650Report, so it must sit on that
		// loader's classpath under images/. A missing resource makes resource null, and the catch
		// below then leaves filename empty.
		URL resource = Model650Report.class.getClassLoader().getResource("images/Mod650_Pagina4_SinLabels.jpg");
		String filename = "";
		try {
			// Decoding turns percent escapes in the URL path, such as %20, back into the
			// characters a file path needs.
			filename = URLDecoder.decode(resource.getFile(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image is added before beginText because PDF does not allow images inside a text
		// object. All text coordinates below are absolute, so they stay aligned with the scan only
		// while this offset of (5, -8) and the 58% scale are kept.
		image = Image.getInstance(filename);
		image.setAbsolutePosition(5, -8);
		image.scalePercent(58, 58);
		canvas.addImage(image);
		// Comenzar texto
		canvas.beginText();
		if (draft) {
			// Marca de agua
			canvas.setFontAndSize(watermarkFont, 50);
			canvas.setColorFill(PdfColors.draftColor);
			// The watermark is centred at (300, 400), rotated 45 degrees, at size 50.
			canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getMessage("pdf.borrador"), 300, 400, 45);
		} else {
			// Pie de página
			canvas.setColorFill(PdfColors.grayColor);
			canvas.setFontAndSize(baseFont, 8);
			// A pagenum of 0 to 3 selects footer message 1 to 4. Any other value prints no
			// right-aligned footer, but the version on the left is still drawn.
			if (pagenum == 0) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.1"), 558, 18, 0);
			if (pagenum == 1) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.2"), 558, 18, 0);
			if (pagenum == 2) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.3"), 558, 18, 0);
			if (pagenum == 3) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.4"), 558, 18, 0);
			// AppConfig.load runs on every non-draft render, before app.version is read and
			// printed with a "V" prefix.
			AppConfig.load();
			canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);
		}
		// Cabecera
		canvas.setFontAndSize(baseFont, 9);
		canvas.setColorFill(PdfColors.headerColor);
		// The message key is spelled "pfd" as it stands, and the page number is fixed at 4
		// whatever pagenum is.
		drawText(505, 749, Utilidades.getMessage("pfd.cabecera.pagina") + " 4");

		// Celdillas
		canvas.setFontAndSize(baseFont, 6);
		canvas.setColorFill(PdfColors.grayColor);
		// Casillas 5 y 6
		drawText(33, 746, "5");
		drawText(103, 746, "6");
		// Números de casilla
		drawText(429, 661, "239");
		drawText(429, 638, "240");
		drawText(292, 614, "a");
		drawText(292, 591, "b");
		drawText(429, 568, "241");
		drawText(261, 533, "224");
		drawText(319, 509, "a");
		drawText(319, 486, "b");
		drawText(429, 463, "242");
		drawText(315, 382, "a");
		drawText(315, 358, "b");
		drawText(429, 335, "244");
		drawText(315, 241, "a");
		drawText(315, 206, "b");
		drawText(315, 183, "c");
		drawText(315, 159, "d");
		drawText(429, 135, "245");
		drawText(429, 112, "246");
		// Título página
		canvas.setFontAndSize(baseFont, 8);
		canvas.setColorFill(PdfColors.titleColor);
		drawText(34, 802, Utilidades.getMessage("pdf.pagina4.titulo.1"));
		drawText(34, 792, Utilidades.getMessage("pdf.pagina4.titulo.2"));
		drawText(34, 782, Utilidades.getMessage("pdf.pagina4.titulo.3"));
		// Etiquetas variables
		canvas.setColorFill(PdfColors.grayColor);
		canvas.setFontAndSize(baseFont, 7);
		drawText(34, 755, Utilidades.getMessage("pdf.pagina4.label.1"));
		drawText(104, 755, Utilidades.getMessage("pdf.pagina4.label.2"));
		drawText(37, 636, Utilidades.getMessage("pdf.pagina4.label.4"));
		drawText(37, 611, Utilidades.getMessage("pdf.pagina4.label.5.1"));
		drawText(37, 589, Utilidades.getMessage("pdf.pagina4.label.6"));
		drawText(120, 566, Utilidades.getMessage("pdf.pagina4.label.7.2"));
		drawText(37, 530, Utilidades.getMessage("pdf.pagina4.label.8.1"));
		drawText(37, 507, Utilidades.getMessage("pdf.pagina4.label.9.1"));
		drawText(37, 484, Utilidades.getMessage("pdf.pagina4.label.10"));
		drawText(120, 460, Utilidades.getMessage("pdf.pagina4.label.11.2"));
		drawText(37, 380, Utilidades.getMessage("pdf.pagina4.label.12"));
		drawText(37, 356, Utilidades.getMessage("pdf.pagina4.label.13"));
		drawText(37, 332, Utilidades.getMessage("pdf.pagina4.label.14.1"));
		drawText(37, 238, Utilidades.getMessage("pdf.pagina4.label.15"));
		drawText(37, 214, Utilidades.getMessage("pdf.pagina4.label.16.1"));
		drawText(37, 203, Utilidades.getMessage("pdf.pagina4.label.16.2"));
		drawText(37, 178, Utilidades.getMessage("pdf.pagina4.label.17.1"));
		drawText(37, 157, Utilidades.getMessage("pdf.pagina4.label.18"));
		drawText(37, 130, Utilidades.getMessage("pdf.pagina4.label.19.1"));
		drawText(37, 108, Utilidades.getMessage("pdf.pagina4.label.20.1"));
		// Títulos secciones/avisos
		canvas.setColorFill(PdfColors.headerColor);
		canvas.setFontAndSize(baseFont, 7);
		drawText(34, 691, Utilidades.getMessage("pdf.pagina4.titulo.4"));
		canvas.setFontAndSize(baseFont, 8);
		drawText(34, 400, Utilidades.getMessage("pdf.pagina4.titulo.7"));
		drawText(34, 270, Utilidades.getMessage("pdf.pagina4.titulo.8"));
		canvas.setFontAndSize(baseFont, 7);
		drawText(37, 678, Utilidades.getMessage("pdf.pagina4.titulo.5"));
		drawText(37, 550, Utilidades.getMessage("pdf.pagina4.titulo.6"));
		drawText(37, 258, Utilidades.getMessage("pdf.pagina4.titulo.9"));
		// Explicaciones variables
		canvas.setColorFill(PdfColors.grayColor);
		// Explanation lines use watermarkFont at size 7 so they differ from the labels, then
		// switch back to baseFont at size 6 for label 14.2.
		canvas.setFontAndSize(watermarkFont, 7);
		drawText(37, 659, Utilidades.getMessage("pdf.pagina4.label.3"));
		drawText(37, 566, Utilidades.getMessage("pdf.pagina4.label.7.1"));
		drawText(37, 460, Utilidades.getMessage("pdf.pagina4.label.11.1"));
		canvas.setFontAndSize(baseFont, 6);
		drawText(120, 332, Utilidades.getMessage("pdf.pagina4.label.14.2"));
		// Valores
		canvas.setFontAndSize(valueFont, 9);
		canvas.setColorFill(PdfColors.valueColor);
		// Casillas 5 y 6
		drawText(40, 744, getField(data, 5));
		drawText(111, 744, getField(data, 6));
		// Opción A
		if (getField(data, 9991001).equals("A")) {
			drawValue(530, 660, getField(data, 239));
			drawValue(530, 638, getField(data, 240));
			drawValue(390, 613, getField(data, 326));
			drawValue(390, 590, getField(data, 327));
			drawValue(530, 567, getField(data, 241));
		}
		// Opción B
		if (getField(data, 9991001).equals("B")) {
			drawValue(362, 532, getField(data, 224));
			drawValue(418, 508, getField(data, 328));
			// Fields 329 and 331 use drawValueOffset instead of drawValue, with their own x
			// positions.
			drawValueOffset(370, 485, getField(data, 329));
			drawValue(530, 462, getField(data, 242));
		}
		// Opción D
		if (getField(data, 9991001).equals("D")) {
			drawValue(414, 381, getField(data, 330));
			drawValueOffset(387, 357, getField(data, 331));
			drawValue(530, 334, getField(data, 244));
		}
		// Casillas comunes a todas las opciones
		drawValue(416, 239, getField(data, 332));
		drawValue(416, 204, getField(data, 333));
		drawValue(416, 181, getField(data, 334));
		drawValue(416, 157, getField(data, 335));
		drawValue(530, 134, getField(data, 245));
		drawValue(530, 110, getField(data, 246));
		// Cierre
		canvas.endText();
	}

}
