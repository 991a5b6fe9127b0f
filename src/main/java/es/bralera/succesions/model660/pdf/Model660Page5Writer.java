/*
 * Draws one page of the 660 model onto a PDF canvas. The page has a background image, box numbers,
 * localized labels, and up to four rows in each of four blocks. Those blocks hold assets of type
 * E2, F and G and debts with code 3, and each is followed by totals read from the model's data
 * table. requiresPage5 is a static check that callers can use to decide whether the page is worth
 * drawing. It returns true when any of those rows or the boxes 140 or 160 carry data. drawPage
 * stores the model in pageModel and does all the drawing in one pass, inside a single text block
 * opened after the background image is placed.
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
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Page writer bound to one canvas; drawPage can be called again with another model, overwriting
 * pageModel each time.
 */
public final class Model660Page5Writer extends PdfPageBase {

	/**
	 * Modelo con datos de la página actual. Se carga en el método drawPage
	 */
	private Model660 pageModel;

	/**
	 * Constructor.
	 * 
	 * @param cb
	 *            Canvas.
	 */
	public Model660Page5Writer(final PdfContentByte cb) {
		// The base class keeps the canvas as super.canvas, which every draw call below writes to.
		super(cb);
		// Values on this page are printed in fontLabel, so after this assignment all filled-in
		// data appears in the bold Helvetica font.
		this.fontLabel = this.helveticaBold;
	}

	/**
	 * Indica si debe generarse esta pagina del documento.
	 * 
	 * @param model
	 *            Modelo de datos a procesar.
	 * @return true si tiene datos, false en caso contrario.
	 */
	public static boolean requiresPage5(final Model model) {

		// Recorrer bienes

		String tipo = "";
		// Assumes the model is a Model660; any other Model subtype throws ClassCastException here.
		final Vector bienes = ((Model660) model).getBens();
		// Returns true at the first asset whose type is printed on this page, so the loop usually
		// stops early.
		for (int i = 0; i < bienes.size(); i++) {
			if (bienes.get(i) instanceof DadesBe) {
				final DadesBe bien = (DadesBe) bienes.get(i);
				tipo = bien.getTipus();
			} else if (bienes.get(i) instanceof DadesBeAjuar) {
				final DadesBeAjuar bien = (DadesBeAjuar) bienes.get(i);
				tipo = bien.getTipus();
			} else if (bienes.get(i) instanceof DadesBeTipusN) {
				final DadesBeTipusN bien = (DadesBeTipusN) bienes.get(i);
				tipo = bien.getTipus();
			} // Fin if

			// tipo keeps its value from the previous element when the current one matches none of
			// the three classes, so an unknown element repeats the last type seen. A null tipus
			// throws here. E2, F and G are the types drawPage prints.
			if (tipo.equals("E2") || tipo.equals("F") || tipo.equals("G")) {
				return true;
			}
		}

		// Recorrer deudas

		final Vector deudas = ((Model660) model).getDeutes();
		// Every element is cast to DadesDeduccio without a type check, and a null code throws on
		// equals.
		for (int i = 0; i < deudas.size(); i++) {
			DadesDeduccio deuda = (DadesDeduccio) deudas.get(i);

			if (deuda.getCodigo().equals("3"))
				return true;
		}

		// A box counts as filled when its value is neither "0.0" nor empty, so a value such as "0"
		// or "0.00" still makes the page required.
		if (!getDataValue(model.getData(), 160).equals("0.0") && !getDataValue(model.getData(), 160).equals("")) {
			return true;
		}
		if (!getDataValue(model.getData(), 140).equals("0.0") && !getDataValue(model.getData(), 140).equals("")) {
			return true;
		}

		// Reached only when no asset of type E2, F or G, no debt with code 3 and no filled box 160
		// or 140 was found.
		return false;

	}

	/**
	 * Rellena el PDF.
	 * 
	 * @param model
	 *            Modelo con datos.
	 * @param borrador
	 *            True si es un borrador.
	 * 
	 */
	public final void drawPage(final Model model, final boolean borrador, final int pageNumber, final int totalPages)
			throws DocumentException, IOException {

		// Row baseline for the block being filled; it starts at each block's first row and drops
		// 12 points per drawn row.
		int ypos;

		// Cached in the field so the asset and debt loops below read the same model instance.
		pageModel = (Model660) model;

		final Hashtable data = pageModel.getData();

		// Dibuja plantilla

		final ClassLoader cl = Model660Pdf.class.getClassLoader();
		final URL url;
		// Resolved through the class loader of Model660Pdf, so the image must be on the same
		// classpath as that class.
		url = cl.getResource("images/Mod660_Pag5_SinLabels.jpg");
		String nombre = "";
		try {
			// Decodes percent escapes such as %20 from the resource URL so Image.getInstance gets
			// a usable file path; a missing resource gives a null url, and the
			// NullPointerException is caught, leaving the name empty.
			nombre = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (Exception e) {
			nombre = "";
		}

		// The background is added before beginText because PDF does not allow images inside a text
		// object.
		final Image image = Image.getInstance(nombre);
		image.setAbsolutePosition(0, 0);
		// The template is scaled to 62 percent and anchored at the bottom-left corner, and every
		// coordinate below is measured in that scaled page space.
		image.scalePercent(62F, 62F);
		super.canvas.addImage(image);

		// Marca de borrador o pie de página

		super.canvas.beginText();

		// A draft shows only the diagonal watermark, centred at (300, 400) and rotated 45 degrees,
		// with no footer or version.
		if (borrador) {
			// Marca de borrador
			super.canvas.setFontAndSize(fontDraft, 50f);
			super.canvas.setColorFill(PdfPageBase.colorDraft);
			super.canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300f, 400f, 45f);
		} else {
			super.canvas.setColorFill(PdfPageBase.colorText);
			super.canvas.setFontAndSize(fontValue, 8f);
			// Only page numbers 0 and 1 get a footer label; any other value prints just the
			// version text.
			if (pageNumber == 0) {
				super.canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 585f, 18f, 0f);
			}
			if (pageNumber == 1) {
				super.canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 585f, 18f, 0f);
			}
			// Prints "V" followed by the app.version property at the left of the footer.
			super.canvas.showTextAligned(Element.ALIGN_LEFT, "V" + AppConfig.getInstance().getProperty("app.version"), 34f, 18f, 0f);
		}

		// Números de casilla
		super.canvas.setColorFill(PdfPageBase.colorText);
		super.canvas.setFontAndSize(fontValue, 6f);
		// Printed box numbers of the template; the y values 671, 508 and 371 sit just above the
		// three asset blocks, and 183 above the debt block.
		drawText(47, 671, "360");
		drawText(99, 671, "361");
		drawText(155, 671, "362");
		drawText(350, 671, "363");
		drawText(459, 671, "364");
		drawText(47, 508, "370");
		drawText(99, 508, "371");
		drawText(155, 508, "372");
		drawText(350, 508, "373");
		drawText(459, 508, "374");
		drawText(47, 371, "378");
		drawText(99, 371, "379");
		drawText(155, 371, "380");
		drawText(350, 371, "381");
		drawText(459, 371, "382");
		drawText(47, 183, "385");
		drawText(459, 183, "386");

		// Números de casilla de los importes
		super.canvas.setFontAndSize(fontValue, 7f);
		// Box numbers of the totals; each shares its y with the drawAmount call that fills it
		// later, minus about one point.
		drawText(437, 581, "136");
		drawText(437, 556, "140");
		drawText(437, 419, "145");
		drawText(437, 281, "150");
		drawText(437, 231, "160");
		drawText(437, 93, "165");

		// Etiquetas
		super.canvas.setColorFill(PdfPageBase.colorLabel);
		super.canvas.setFontAndSize(fontValue, 8f);
		drawText(25, 818, Utilidades.getLabel("pdf660.pagina5.label.1.1"));

		drawText(25, 808, Utilidades.getLabel("pdf660.pagina5.label.1.2"));

		drawText(25, 798, Utilidades.getLabel("pdf660.pagina5.label.1.3"));

		super.canvas.setColorFill(PdfPageBase.colorHeading);
		super.canvas.setFontAndSize(fontValue, 8f);
		drawText(26, 772, Utilidades.getLabel("pdf660.pagina5.label.2.1"));

		super.canvas.setColorFill(PdfPageBase.colorText);
		super.canvas.setFontAndSize(fontValue, 7f);
		drawText(24, 757, Utilidades.getLabel("pdf660.pagina5.label.2.2"));
		drawText(90, 757, Utilidades.getLabel("pdf660.pagina5.label.2.3"));
		super.canvas.setColorFill(PdfPageBase.colorHeading);
		super.canvas.setFontAndSize(fontValue, 9f);
		// With totalPages 0 the heading uses the plain label, otherwise label 0.2 followed by the
		// count, for example "…3" for a value of 3.
		if (totalPages == 0)
			drawText(520, 800, Utilidades.getLabel("pdf660.pagina5.label.0.1"));
		else
			drawText(517, 800, Utilidades.getLabel("pdf660.pagina5.label.0.2") + totalPages);

		super.canvas.setColorFill(PdfPageBase.colorHeading);
		super.canvas.setFontAndSize(fontValue, 7f);
		drawText(23, 715, Utilidades.getLabel("pdf660.pagina5.label.3.1"));

		super.canvas.setColorFill(PdfPageBase.colorLabel);
		super.canvas.setFontAndSize(fontValue, 8f);
		drawText(56, 695, Utilidades.getLabel("pdf660.pagina5.label.3.7.1"));

		drawText(71, 685, Utilidades.getLabel("pdf660.pagina5.label.3.7.2"));

		super.canvas.setColorFill(PdfPageBase.colorText);
		super.canvas.setFontAndSize(fontValue, 7f);

		drawText(60, 667, Utilidades.getLabel("pdf660.pagina5.label.3.2.1"));
		drawText(54, 659, Utilidades.getLabel("pdf660.pagina5.label.3.2.2"));

		drawText(116, 667, Utilidades.getLabel("pdf660.pagina5.label.3.3.1"));
		drawText(113, 659, Utilidades.getLabel("pdf660.pagina5.label.3.3.2"));

		drawText(215, 662, Utilidades.getLabel("pdf660.pagina5.label.3.4"));
		drawText(375, 662, Utilidades.getLabel("pdf660.pagina5.label.3.5"));
		drawText(490, 662, Utilidades.getLabel("pdf660.pagina5.label.3.6"));

		super.canvas.setColorFill(PdfPageBase.colorHeading);
		drawText(77, 556, Utilidades.getLabel("pdf660.pagina5.label.3.8"));

		super.canvas.setFontAndSize(fontValue, 7f);
		drawText(25, 527, Utilidades.getLabel("pdf660.pagina5.label.4.1"));

		super.canvas.setColorFill(PdfPageBase.colorText);
		super.canvas.setFontAndSize(fontValue, 7f);

		drawText(60, 505, Utilidades.getLabel("pdf660.pagina5.label.4.2.1"));
		drawText(54, 497, Utilidades.getLabel("pdf660.pagina5.label.4.2.2"));

		drawText(116, 505, Utilidades.getLabel("pdf660.pagina5.label.4.3.1"));
		drawText(113, 497, Utilidades.getLabel("pdf660.pagina5.label.4.3.2"));

		drawText(215, 500, Utilidades.getLabel("pdf660.pagina5.label.4.4"));
		drawText(375, 500, Utilidades.getLabel("pdf660.pagina5.label.4.5"));
		drawText(490, 500, Utilidades.getLabel("pdf660.pagina5.label.4.6"));

		super.canvas.setColorFill(PdfPageBase.colorHeading);
		super.canvas.setFontAndSize(fontValue, 8f);
		drawText(26, 387, Utilidades.getLabel("pdf660.pagina5.label.5.1"));

		super.canvas.setColorFill(PdfPageBase.colorText);
		super.canvas.setFontAndSize(fontValue, 7f);

		drawText(60, 367, Utilidades.getLabel("pdf660.pagina5.label.5.2.1"));
		drawText(54, 359, Utilidades.getLabel("pdf660.pagina5.label.5.2.2"));

		drawText(116, 367, Utilidades.getLabel("pdf660.pagina5.label.5.3.1"));
		drawText(113, 359, Utilidades.getLabel("pdf660.pagina5.label.5.3.2"));

		drawText(215, 362, Utilidades.getLabel("pdf660.pagina5.label.5.4"));
		drawText(375, 362, Utilidades.getLabel("pdf660.pagina5.label.5.5"));
		drawText(490, 362, Utilidades.getLabel("pdf660.pagina5.label.5.6"));

		super.canvas.setColorFill(PdfPageBase.colorHeading);
		super.canvas.setFontAndSize(fontValue, 8f);
		drawText(30, 252, Utilidades.getLabel("pdf660.pagina5.label.5.7"));
		drawText(150, 230, Utilidades.getLabel("pdf660.pagina5.label.5.8"));

		super.canvas.setColorFill(PdfPageBase.colorHeading);
		super.canvas.setFontAndSize(fontValue, 8f);
		drawText(26, 201, Utilidades.getLabel("pdf660.pagina5.label.6.1"));

		super.canvas.setColorFill(PdfPageBase.colorText);
		super.canvas.setFontAndSize(fontValue, 7f);

		drawText(235, 174, Utilidades.getLabel("pdf660.pagina5.label.6.2"));
		drawText(490, 174, Utilidades.getLabel("pdf660.pagina5.label.6.3"));

		super.canvas.setColorFill(PdfPageBase.colorLabel);
		super.canvas.setFontAndSize(fontValue, 7f);

		drawText(25, 68, Utilidades.getLabel("pdf660.pagina5.label.7.1"));
		drawText(25, 60, Utilidades.getLabel("pdf660.pagina5.label.7.2.1"));
		drawText(35, 52, Utilidades.getLabel("pdf660.pagina5.label.7.2.2"));
		drawText(25, 44, Utilidades.getLabel("pdf660.pagina5.label.7.3"));
		drawText(25, 36, Utilidades.getLabel("pdf660.pagina5.label.7.4"));

		// Imprime los números de línea de los cuatro bloques

		super.canvas.setFontAndSize(fontLabel, 7f);
		super.canvas.setColorFill(PdfPageBase.colorHeading);
		// These starting heights equal the first-row ypos of the E2, F, G and debt blocks, so the
		// numbers line up with the data rows.
		int ypos1 = 642;
		int ypos2 = 480;
		int ypos3 = 342;
		int ypos4 = 156;
		for (int i = 1; i < 5; i++) {
			// Row numbers continue across pages: with totalPages 2 the four rows read 5 to 8 (i +
			// 8) would be wrong; they read 9 to 12, since 1 + 4 × 2 = 9.
			drawText(36, ypos1, Integer.toString(i + (4 * totalPages)));
			drawText(36, ypos2, Integer.toString(i + (4 * totalPages)));
			drawText(36, ypos3, Integer.toString(i + (4 * totalPages)));
			drawText(36, ypos4, Integer.toString(i + (4 * totalPages)));
			ypos1 = ypos1 - 12;
			ypos2 = ypos2 - 12;
			ypos3 = ypos3 - 12;
			ypos4 = ypos4 - 12;
		}

		super.canvas.setFontAndSize(fontLabel, 8f);
		super.canvas.setColorFill(PdfPageBase.colorText);
		// Data fields 24 and 25 fill the two header boxes under labels 2.2 and 2.3.
		drawText(25, 745, getDataValue(data, 24));
		drawText(94, 745, getDataValue(data, 25));

		// Bienes de tipo E2
		Vector bienes;
		int count = 0;
		ypos = 642;
		int j = 0;
		bienes = pageModel.getBens();
		if (bienes != null) {
			// Scans the asset list from its start each time and stops after four matches, so only
			// the first four E2 assets are drawn; elements that are not DadesBe are skipped.
			while ((count < 4) && (j < bienes.size())) {
				if (bienes.get(j) instanceof DadesBe) {
					final DadesBe bien = (DadesBe) bienes.get(j);
					if ("E2".equals(bien.getTipus())) {
						count++;
						// Row layout, shared by the F and G blocks: percentage at x 50, title key
						// at 125, description at 160, entity at 355 in a smaller 7-point size,
						// then value right-aligned at 555.
						drawPercentage(50, ypos, bien.getPercentatge());
						drawText(125, ypos, bien.getClauTitol());
						drawText(160, ypos, bien.getDescripcio());
						super.canvas.setFontAndSize(fontLabel, 7f);
						drawText(355, ypos, bien.getEntidad());
						// Restores the 8-point size after the entity so the amount and the next
						// row use the normal size.
						super.canvas.setFontAndSize(fontLabel, 8f);
						drawAmount(555, ypos, bien.getValor());
						ypos = ypos - 12;
					}
				}
				j++;
			}

			// indicación anexo

			try {
				// After the fourth match j already points one past it, so only that single next
				// element is checked; if it is out of range or not a DadesBe, the exception is
				// caught and no annex mark is drawn.
				if ((count == 4) && (bienes.get(j) != null)) {
					if ("E2".equals(((DadesBe) bienes.get(j)).getTipus())) {
						drawText(46, 578, Utilidades.getLabel("pdf.anexo.1"));
					}
				}
			} catch (Exception e) {
			}

		}

		super.canvas.setFontAndSize(fontLabel, 9f);
		// Totals for boxes 136 and 140 are drawn at 9 points, larger than the row values.
		drawAmount(555, 580, getDataValue(data, 136));

		drawAmount(555, 555, getDataValue(data, 140));

		// Bienes de tipo F
		super.canvas.setFontAndSize(fontLabel, 8f);
		count = 0;
		ypos = 480;
		j = 0;
		bienes = pageModel.getBens();
		if (bienes != null) {
			// Same scan as the E2 block, starting again at index 0 with rows from y 480.
			while ((count < 4) && (j < bienes.size())) {
				if (bienes.get(j) instanceof DadesBe) {
					final DadesBe bien = (DadesBe) bienes.get(j);
					if ("F".equals(bien.getTipus())) {
						count++;
						drawPercentage(50, ypos, bien.getPercentatge());
						drawText(125, ypos, bien.getClauTitol());
						drawText(160, ypos, bien.getDescripcio());
						super.canvas.setFontAndSize(fontLabel, 7f);
						drawText(355, ypos, bien.getEntidad());
						super.canvas.setFontAndSize(fontLabel, 8f);
						drawAmount(555, ypos, bien.getValor());
						ypos = ypos - 12;
					}
				}
				j++;
			}

			// indicación anexo

			try {
				// As in the E2 block, only the element right after the fourth F asset is checked,
				// and the annex mark goes at y 417 above this block.
				if ((count == 4) && (bienes.get(j) != null)) {
					if ("F".equals(((DadesBe) bienes.get(j)).getTipus())) {
						drawText(46, 417, Utilidades.getLabel("pdf.anexo.1"));
					}
				}
			} catch (Exception e) {
			}

		}

		super.canvas.setFontAndSize(fontLabel, 9f);
		drawAmount(555, 418, getDataValue(data, 145));

		// Bienes de tipo G
		super.canvas.setFontAndSize(fontLabel, 8f);
		count = 0;
		ypos = 342;
		j = 0;
		bienes = pageModel.getBens();
		if (bienes != null) {
			// Third block, for type G assets, with rows from y 342.
			while ((count < 4) && (j < bienes.size())) {
				if (bienes.get(j) instanceof DadesBe) {
					final DadesBe bien = (DadesBe) bienes.get(j);
					if ("G".equals(bien.getTipus())) {
						count++;
						drawPercentage(50, ypos, bien.getPercentatge());
						drawText(125, ypos, bien.getClauTitol());
						drawText(160, ypos, bien.getDescripcio());
						super.canvas.setFontAndSize(fontLabel, 7f);
						drawText(355, ypos, bien.getEntidad());
						super.canvas.setFontAndSize(fontLabel, 8f);
						drawAmount(555, ypos, bien.getValor());
						ypos = ypos - 12;
					}
				}
				j++;
			}

			// indicación anexo

			try {
				// The annex mark for G goes at y 279 under the same single-element check.
				if ((count == 4) && (bienes.get(j) != null)) {
					if ("G".equals(((DadesBe) bienes.get(j)).getTipus())) {
						drawText(46, 279, Utilidades.getLabel("pdf.anexo.1"));
					}
				}
			} catch (Exception e) {
			}

		}

		super.canvas.setFontAndSize(fontLabel, 9f);
		drawAmount(555, 280, getDataValue(data, 150));

		// Box 160 has no rows of its own and is drawn on its labelled line at y 230.
		drawAmount(555, 230, getDataValue(data, 160));

		// Deudas con código 3
		super.canvas.setFontAndSize(fontLabel, 8f);
		count = 0;
		ypos = 156;
		j = 0;
		Vector deutesA = pageModel.getDeutes();
		if (deutesA != null) {
			// Debts follow the same four-row limit from index 0, with description at x 50 and
			// value at 555.
			while ((count < 4) && (j < deutesA.size())) {

				// A null code throws here and stops drawPage, since this loop is not inside a try.
				if (((DadesDeduccio) deutesA.get(j)).getCodigo().equals("3")) {
					// Always true at this point because the while condition already bounds count.
					if (count < 4) {
						count++;
						drawText(50, ypos, ((DadesDeduccio) deutesA.get(j)).getDescripcio());
						drawAmount(555, ypos, ((DadesDeduccio) deutesA.get(j)).getValor());

						ypos = ypos - 12;
					}
				}
				j++;
			}

			// indicación anexo

			try {
				// The annex mark is drawn when any element after the fourth drawn debt is a
				// DadesDeduccio with code "3".
				if (count == 4) {
					// Scans the rest of the list from the element after the fourth drawn debt,
					// unlike the asset blocks, which check one element only.
					if (hasMoreDeutes(deutesA, j)) {
						drawText(46, 92, Utilidades.getLabel("pdf.anexo.1"));
					}
				}
			} catch (Exception e) {
			}

		}

		super.canvas.setFontAndSize(fontLabel, 9f);
		drawAmount(555, 93, getDataValue(data, 165));

		// Closes the text block opened before the footer, after the last total is drawn.
		super.canvas.endText();

	}

	/**
	 * Returns true at the first element from index from onward that is a DadesDeduccio with code
	 * "3". It returns false when from is at or past the end, or when none match; a null code does
	 * not match.
	 */
	private static boolean hasMoreDeutes(final Vector deutes, final int from) {
		for (int k = from; k < deutes.size(); k++) {
			if ((deutes.get(k) instanceof DadesDeduccio) && "3".equals(((DadesDeduccio) deutes.get(k)).getCodigo())) {
				return true;
			}
		}
		return false;
	}

}
