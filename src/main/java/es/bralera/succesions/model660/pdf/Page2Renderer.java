/*
 * Draws an annex page of the 660 form: a barcode-area background image, a footer chosen by index,
 * the program version, the list of rights in two columns, and the values of boxes 24 and 25 with
 * their labels. Rights are laid out with showWrapped, and the y position it returns becomes the
 * start of the next entry in the same column. All text calls sit between beginText and endText on
 * the canvas inherited from PdfPageBase.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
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

public final class Page2Renderer extends PdfPageBase {


	public Page2Renderer(PdfContentByte canvas) {
		super(canvas);

	}


	/**
	 * drets holds the entries to list, numbered from 1 in order; pagina is appended to the label
	 * at the top right.
	 */
	public final void drawPage(Model model, boolean preview, int index, Vector drets, int pagina)
			throws DocumentException, IOException {
		URL url;
		Image image;
		Hashtable data = model.getData();

		String pBarcode = "";
		ClassLoader cl = Model660Pdf.class.getClassLoader();
		url = cl.getResource("images/Barcode_SinLabels.jpg");
		try {
			// A missing resource or decoding failure is swallowed here, leaving the path empty.
			pBarcode = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (Exception exception) {
			;
		}
		image = Image.getInstance(pBarcode);
		/* Se reajusta el tamaño de la imagen */
		image.setAbsolutePosition(0, -15);
		image.scalePercent(62f, 62f);

		canvas.addImage(image);

		/* Textos sobre el último background */
		canvas.beginText();

		/* Ajuste del color de relleno principal a negro */
		canvas.setColorFill(colorBlack);

		/* Márgenes Bajo */
		canvas.setFontAndSize(fontNormal, 8);

		// Footer text at (300, 13) for index 0, 1 or 2; any other index gets none.
		if (index == 0)
			showText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.1"));
		if (index == 1)
			showText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.2"));
		if (index == 2)
			showText(300, 13, Utilidades.getLabel("pdf.ingreso.titulo11.3"));

		/* Display the actual version of the program */
		AppConfig.init();

		canvas.showTextAligned(
				Element.ALIGN_LEFT,						// Alignment kind
				"V" + AppConfig.getProperty("app.version"), 	// Text to show
				34,
				13,
				0);

		// DRETS
		// //////////////////////////////////////////////////////////////////////////////
		int posy_dret1 = 730;
		int i = 0;
		int max = 0;
		/* Columna 1 */

		/* Reparto de drets en dos columnas */
		if (drets.size() % 2 == 0) {
			// The left column takes half the entries, rounded up: with 5 entries max is 3, so
			// entries 1 to 3 go left and 4 to 5 go right, both columns starting at y 730.
			max = drets.size() / 2;
		} else {
			max = (drets.size() / 2) + 1;
		}

		for (; i < max; i++) {

			canvas.setFontAndSize(fontNormal, 7);
			canvas.setColorFill(colorBlack);

			/* Número de secuencia */
			showText(148, posy_dret1 + 10, (i + 1) + "");

			/* Texto del derecho */
			posy_dret1 = showWrapped(32, posy_dret1, drets.get(i).toString(), 7, false);
		}

		/* Columna 2 */
		int posy_dret2 = 730;
		// i continues from max, so the second column picks up where the first stopped, and its
		// numbering continues too.
		for (; i < drets.size(); i++) {

			canvas.setFontAndSize(fontNormal, 7);
			canvas.setColorFill(colorBlack);

			/* Número de secuencia */
			showText(436, posy_dret2 + 10, (i + 1) + "");

			/* Texto del derecho */
			posy_dret2 = showWrapped(310, posy_dret2, drets.get(i).toString(), 7, false);
		}

		// Labels
		// ///////////////////////////////////////////////////////////////////////////
		/*
		 * Box numbers
		 */
		canvas.setFontAndSize(fontNormal, 7);
		canvas.setColorFill(colorBlack);

		showText(23, 791, "24");
		showText(100, 791, "25");

		canvas.setFontAndSize(fontNormal, 6);
		canvas.setColorFill(colorBlack);

		showText(29, 805, Utilidades.getLabel("pdf660.pagina1.label.1.9"));
		showText(104, 805, Utilidades.getLabel("pdf660.pagina1.label.1.10"));

		canvas.setFontAndSize(fontNormal, 8);
		canvas.setColorFill(colorAccent);

		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.anexo") + "M660", 538, 800, 0);

		showText(27, 757, Utilidades.getLabel("pdf.codigos.barras"));

		/* Números de página */
		canvas.setFontAndSize(fontNormal, 6);
		// The page number is drawn as the same label with pagina appended, centred at x 538.
		canvas.showTextAligned(PdfContentByte.ALIGN_CENTER,
				Utilidades.getLabel("pdf.codigos.barras") + pagina, 538, 792, 0);

		canvas.setFontAndSize(fontBold, 9);
		canvas.setColorFill(colorValue);

		// Boxes 24 and 25 are repeated at the top of every annex page, in the value colour.
		showText(33, 791, getValue(data, 24));

		showText(109, 791, getValue(data, 25));

		canvas.endText();
	}
}
