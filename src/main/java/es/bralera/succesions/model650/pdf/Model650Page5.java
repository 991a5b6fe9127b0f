/*
 * Draws page 5 of the 650 form in the same sequence as page 4: background scan, draft watermark or
 * footer with version, header, box numbers, titles and labels, then the amounts of ten fields from
 * the model's data table. There is no option switch on this page, so every amount box is drawn on
 * each render.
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

public final class Model650Page5 extends PdfPageBase2 {

	public Model650Page5(PdfContentByte canvas) {
		super(canvas);
	}

	/**
	 * As on page 4, pagenum only selects the footer message, and the header always reads 5.
	 */
	public final void render(Model model, boolean draft, int pagenum) throws DocumentException, IOException {
		// Datos
		Hashtable data = model.getData();
		// Imagen de fondo
		Image image = null;
		// The scan is found through Model650Report's class loader. If the resource is missing,
		// getFile fails inside the try, the failure is printed, and filename stays empty.
		URL resource = Model650Report.class.getClassLoader().getResource("images/Mod650_Pagina5_SinLabels.jpg");
		String filename = "";
		try {
			filename = URLDecoder.decode(resource.getFile(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same offset and 58% scale as page 4 are used, and the image again goes in before
		// beginText.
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
			canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getMessage("pdf.borrador"), 300, 400, 45);
		} else {
			// Pie de página
			canvas.setColorFill(PdfColors.grayColor);
			canvas.setFontAndSize(baseFont, 8);
			// A pagenum of 0 to 3 picks footer message 1 to 4. Other values print only the
			// version.
			if (pagenum == 0) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.1"), 558, 18, 0);
			if (pagenum == 1) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.2"), 558, 18, 0);
			if (pagenum == 2) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.3"), 558, 18, 0);
			if (pagenum == 3) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getMessage("pdf.piedepagina.4"), 558, 18, 0);
			AppConfig.load();
			canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);
		}
		// Cabecera
		canvas.setFontAndSize(baseFont, 9);
		canvas.setColorFill(PdfColors.headerColor);
		// The header sits at y 738, lower than the 749 used on page 4. The rest of this page's
		// coordinates are set to its own scan.
		drawText(505, 738, Utilidades.getMessage("pfd.cabecera.pagina") + " 5");

		// Celdillas
		canvas.setFontAndSize(baseFont, 6);
		canvas.setColorFill(PdfColors.grayColor);
		// Casillas 5 y 6
		drawText(32, 734, "5");
		drawText(103, 734, "6");
		// Números de casilla
		drawText(432, 638, "270");
		drawText(432, 615, "271");
		drawText(432, 580, "247");
		drawText(432, 557, "272");
		drawText(432, 511, "290");
		drawText(430, 451, "248");
		drawText(432, 428, "280");
		drawText(432, 393, "275");
		drawText(432, 350, "251");
		drawText(432, 318, "252");
		// Título página
		canvas.setFontAndSize(baseFont, 8);
		canvas.setColorFill(PdfColors.titleColor);
		drawText(37, 790, Utilidades.getMessage("pdf.pagina5.titulo.1"));
		drawText(37, 780, Utilidades.getMessage("pdf.pagina5.titulo.2"));
		drawText(37, 770, Utilidades.getMessage("pdf.pagina5.titulo.3"));
		// Etiquetas variables
		canvas.setColorFill(PdfColors.grayColor);
		canvas.setFontAndSize(baseFont, 7);
		drawText(37, 745, Utilidades.getMessage("pdf.pagina5.label.1"));
		drawText(104, 745, Utilidades.getMessage("pdf.pagina5.label.2"));
		drawText(37, 664, Utilidades.getMessage("pdf.pagina5.label.3"));
		drawText(37, 636, Utilidades.getMessage("pdf.pagina5.label.4"));
		drawText(37, 613, Utilidades.getMessage("pdf.pagina5.label.5.1"));
		drawText(37, 578, Utilidades.getMessage("pdf.pagina5.label.6"));
		drawText(37, 554, Utilidades.getMessage("pdf.pagina5.label.7"));
		drawText(37, 509, Utilidades.getMessage("pdf.pagina5.label.8.1"));
		drawText(37, 449, Utilidades.getMessage("pdf.pagina5.label.9"));
		drawText(37, 426, Utilidades.getMessage("pdf.pagina5.label.10.1"));
		drawText(37, 391, Utilidades.getMessage("pdf.pagina5.label.11"));
		drawText(37, 348, Utilidades.getMessage("pdf.pagina5.label.12"));
		// Títulos secciones/avisos
		canvas.setColorFill(PdfColors.headerColor);
		canvas.setFontAndSize(baseFont, 8);
		drawText(34, 692, Utilidades.getMessage("pdf.pagina5.titulo.4"));
		drawText(34, 469, Utilidades.getMessage("pdf.pagina5.titulo.8"));
		canvas.setFontAndSize(baseFont, 7);
		drawText(37, 678, Utilidades.getMessage("pdf.pagina5.titulo.5"));
		drawText(37, 597, Utilidades.getMessage("pdf.pagina5.titulo.6"));
		drawText(37, 533, Utilidades.getMessage("pdf.pagina5.titulo.7"));
		drawText(37, 410, Utilidades.getMessage("pdf.pagina5.titulo.9"));
		drawText(37, 367, Utilidades.getMessage("pdf.pagina5.titulo.10"));
		drawText(37, 317, Utilidades.getMessage("pdf.pagina5.titulo.11"));
		// Valores
		canvas.setFontAndSize(valueFont, 9);
		canvas.setColorFill(PdfColors.valueColor);
		// Casillas 5 y 6
		drawText(40, 734, getField(data, 5));
		drawText(110, 734, getField(data, 6));
		// Importes de las casillas
		drawValue(531, 637, getField(data, 270));
		drawValue(531, 614, getField(data, 271));
		drawValue(531, 579, getField(data, 247));
		drawValue(531, 556, getField(data, 272));
		drawValue(531, 510, getField(data, 290));
		drawValue(531, 450, getField(data, 248));
		drawValue(531, 427, getField(data, 280));
		drawValue(531, 392, getField(data, 275));
		drawValue(531, 349, getField(data, 251));
		drawValue(531, 317, getField(data, 252));
		// Cierre
		canvas.endText();
	}
}
