/*
 * Draws the second page of form 661 onto a PDF content stream with iText. It lays down a scaled
 * background image, a draft watermark or a footer, fixed labels and box numbers, and then the
 * values. Values come from two places: the model's keyed field table, read through getValue, and
 * the goods and debts lists, of which only the first few matching entries fit on the page. The
 * type argument selects which sheet of a multi-sheet form is drawn and shifts the row numbers
 * printed beside each table. All text is drawn inside one beginText and endText pair.
 */
package es.bralera.succesions.model661.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.pdf.Model660Pdf;
import es.bralera.succesions.model661.beans.Model661;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Page2Writer extends PdfPageBase
{
	/**
	 * Set on every render call, so it holds the model of the most recent render.
	 */
	private Model661 model = null;
	
	public Page2Writer(PdfContentByte c)
	{
		super(c);
		this.baseFont = this.helveticaBold;
	}
	
	/**
	 * Dibuja la segunda pagina del modelo 661.
	 */
	public final void render(Model m, boolean draft, int page, int type) throws DocumentException, IOException
	{
		this.model = (Model661)m;
		Hashtable d = this.model.getData();
		Image image = null;
		
		ClassLoader cl = Model660Pdf.class.getClassLoader();
		// The image is loaded through the class loader of Model660Pdf, so it must be on that
		// loader's classpath.
		URL imgURL = cl.getResource("images/Mod661_Pag2_SinLabels.jpg");
		String cadenaDecodificada;

		try {
			
			// URLDecoder turns escapes such as %20 in the resource URL back into characters, so
			// the path matches the file on disk.
			cadenaDecodificada = URLDecoder.decode(imgURL.getFile(), "UTF-8");
		
		} catch (Exception e) {
			
			cadenaDecodificada = "";
		
		}
		image = Image.getInstance(cadenaDecodificada);
		
		image.setAbsolutePosition(13, 0);
		image.scalePercent(60, 60);
		c.addImage(image);
		
		c.beginText();
		// A draft gets a large rotated watermark and no footer. A final page gets a footer label
		// for page 0 or 1, none for any other page value, and the application version at the left.
		if (draft) {
			/* Borrador */
			c.setFontAndSize(boldFont, 50);
			c.setColorFill(colorDraft);
			c.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
		} else {
			c.setColorFill(colorGray);
			c.setFontAndSize(font, 8);
			if (page == 0) {
				c.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
			}
			if (page == 1) {
				c.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
			}
			AppConfig.init();
			c.showTextAligned(PdfContentByte.ALIGN_LEFT, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);		
		}
		c.setFontAndSize(font, 6);
		c.setColorFill(colorGray);
		drawText(451, 639, "150");
		drawText(450, 591, "160");
		drawText(432, 542, "h1");
		drawText(123, 520, "a");
		drawText(310, 520, "b");
		drawText(123, 484, "c");
		drawText(310, 484, "d");
		drawText(432, 471, "h2");
		drawText(430, 460, "175");
		drawText(447, 350, "177");
		drawText(448, 232, "179");
		drawText(432, 161, "190");
		drawText(57, 89, "90");
		c.setFontAndSize(font, 8);
		c.setColorFill(colorTitle);
		drawText(35, 794, Utilidades.getLabel("pdf661.pag2.titulo.1"));
		c.setFontAndSize(font, 6);
		
		if (Utilidades.getLanguage().equals("ca")){
			c.setFontAndSize(font, 5);
		}
		drawText(29, 742, Utilidades.getLabel("pdf661.pag2.titulo.2"));
		c.setFontAndSize(font, 8);
		drawText(33, 609, Utilidades.getLabel("pdf661.pag2.titulo.3"));
		drawText(33, 563, Utilidades.getLabel("pdf661.pag2.titulo.4"));
		drawText(323, 459, Utilidades.getLabel("pdf661.pag2.titulo.13"));
		drawText(33, 430, Utilidades.getLabel("pdf661.pag2.titulo.5"));
		drawText(33, 322, Utilidades.getLabel("pdf661.pag2.titulo.6"));
		drawText(35, 193, Utilidades.getLabel("pdf661.pag2.titulo.7"));
		drawText(70, 88, Utilidades.getLabel("pdf661.pag2.titulo.9"));
		drawText(145, 88, Utilidades.getLabel("pdf661.pag2.titulo.10"));
		drawText(220, 88, Utilidades.getLabel("pdf661.pag2.titulo.11"));
		// The 90-degree rotation makes this label run vertically beside the date row.
		c.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf661.pag2.titulo.8"), 42, 91, 90);
		c.setFontAndSize(font, 7);
		c.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf661.pag2.titulo.12"), 332, 91, 90);
		c.setColorFill(colorTitle);
		c.setFontAndSize(font, 9);

		// Sheet 0 gets one header label; later sheets get a second label followed by the sheet
		// number, e.g. type 2 appends "2".
		if (type == 0) {
			drawText(510, 810, Utilidades.getLabel("pdf661.pagina2.label.0.1"));
		} else {
			drawText(504, 810, Utilidades.getLabel("pdf661.pagina2.label.0.2") + type);
		}

		c.setFontAndSize(baseFont, 7);
		// Row numbers continue across sheets: goods rows are i+4*type, debt rows i+2*type and
		// expense rows i+3*type. For type 1 these are 5-8, 3-4 and 4-6.
		int k = 4*type;
		int k2 = 2*type;
		int k3 = 3*type;
		// Draws four goods rows, two debt rows and three expense rows, each 12 points below the
		// previous one.
		for (int i = 1, height1 = 698, height2 = 386, height3 = 278; i < 5; i++, height1-=12, height2-=12, height3-=12) {
			drawText(26, height1, Integer.toString(i + k));
			if (i < 3) drawText(27, height2, Integer.toString(i + k2));
			if (i < 4) drawText(27, height3, Integer.toString(i + k3));
		}
		
		c.setColorFill(colorGray);
		c.setFontAndSize(font, 7);
		drawText(32, 780, Utilidades.getLabel("pdf661.pag2.label.1"));
		drawText(94, 780, Utilidades.getLabel("pdf661.pag2.label.2"));

		//Casillas bienes
		c.setFontAndSize(font, 4);
		drawText(36, 725, "330");
		drawText(78, 725, "331");
		drawText(114, 725, "332");
		drawText(286, 725, "333");
		drawText(451, 725, "334");
		
		//Casillas deudas
		drawText(38, 414, "390");
		drawText(452, 414, "391");
		
		//Casillas gastos
		drawText(38, 306, "395");
		drawText(452, 306, "396");

		//Columnas bienes
		c.setFontAndSize(font, 6);
		drawText(37, 717, Utilidades.getLabel("pdf661.pag2.label.3"));
		drawText(82, 717, Utilidades.getLabel("pdf661.pag2.label.5"));
		drawText(162, 714, Utilidades.getLabel("pdf661.pag2.label.7"));
		drawText(330, 714, Utilidades.getLabel("pdf661.pag2.label.8"));
		drawText(493, 714, Utilidades.getLabel("pdf661.pag2.label.9"));
		drawText(37, 709, Utilidades.getLabel("pdf661.pag2.label.4"));
		drawText(82, 709, Utilidades.getLabel("pdf661.pag2.label.6"));

		//Deudas
		drawText(129, 404, Utilidades.getLabel("pdf661.pag2.label.16"));
		drawText(493, 404, Utilidades.getLabel("pdf661.pag2.label.17"));

		//Gastos
		drawText(129, 295, Utilidades.getLabel("pdf661.pag2.label.16"));
		drawText(493, 295, Utilidades.getLabel("pdf661.pag2.label.17"));

		c.setFontAndSize(boldFont, 8);
		drawText(143, 590, Utilidades.getLabel("pdf661.pag2.label.18"));
		drawText(143, 160, Utilidades.getLabel("pdf661.pag2.label.20"));

		drawText(36, 540, Utilidades.getLabel("pdf661.pag2.label.10"));
		
		drawText(36, 529, Utilidades.getLabel("pdf661.pag2.label.11"));
		drawText(36, 503, Utilidades.getLabel("pdf661.pag2.label.12"));
		drawText(36, 489, Utilidades.getLabel("pdf661.pag2.label.13"));
		drawText(36, 480, Utilidades.getLabel("pdf661.pag2.label.14"));
		drawText(306, 470, Utilidades.getLabel("pdf661.pag2.label.15"));
		drawText(260, 520, Utilidades.getLabel("pdf661.pag2.label.19"));
		drawText(260, 483, Utilidades.getLabel("pdf661.pag2.label.19"));

		c.setFontAndSize(baseFont, 9);
		c.setColorFill(colorValue);
		
		drawText(32, 768, getValue(d, 24));
		drawText(94, 768, getValue(d, 25));

		Vector bens = this.model.getBens();
		int row = 0;
		int col = 0;
		c.setFontAndSize(baseFont, 8);
		if (bens != null) {
			// Scans the goods list until four rows are drawn. Only DadesBe entries of tipus "G"
			// take a row; any other entry is skipped without moving down.
			for (int i = 698; row < 4 && col < bens.size(); col++) {
				if (bens.get(col) instanceof DadesBe) {
					DadesBe b = (DadesBe)bens.get(col);
					if ("G".equals(b.getTipus())) {
						row++;
						drawPercent(43, i, b.getPercentatge());
						drawText(90, i, b.getClauTitol());
						drawText(120, i, b.getDescripcio());
						drawText(296, i, b.getEntidad());
						drawAmount(555, i, b.getValor());
						i -= 12;
					}
				}
			}
		}
		c.setFontAndSize(baseFont, 9);
		drawAmount(565, 638, getValue(d, 150));
		drawAmount(565, 589, getValue(d, 160));

		// When hidden field 9991101 is "V", a single total is drawn in box 450. Any other value
		// draws the split amounts of boxes 451 to 455 instead.
		if(getValue(d, 9991101).equals("V")){
			drawAmount(537, 542, getValue(d, 450));
		}
		else{
			drawAmount(230, 519, getValue(d, 451));
			drawAmount(416, 519, getValue(d, 452));
			drawAmount(230, 483, getValue(d, 453));
			drawAmount(416, 483, getValue(d, 454));
			drawAmount(537, 470, getValue(d, 455));
		}
		
		
		drawAmount(537, 459, getValue(d, 175));
		

		c.setFontAndSize(baseFont, 8);
		Vector deutes = this.model.getDeutes();
		row = 0;
		col = 0;
		if (deutes != null) {
			// Only deductions with codigo "1" fill the two debt rows; col ends one past the last
			// entry examined.
			for (int i = 386; row < 2 && col < deutes.size(); col++) {
				if (((DadesDeduccio)deutes.get(col)).getCodigo().equals("1")) {
					row++;
					drawText(50, i, ((DadesDeduccio)deutes.get(col)).getDescripcio());
					drawAmount(555, i, ((DadesDeduccio)deutes.get(col)).getValor());
					i -= 12;
				}
			}
			try{
				// When both rows are full, the entry right after the second drawn one is checked,
				// and if its tipo is DEUDAS the annex note is printed. If no such entry exists,
				// the lookup throws and the empty catch leaves the page without the note.
				if(row == 2 && deutes.get(col) != null)
				{
					if("DEUDAS".equals(((DadesDeduccio)deutes.get(col)).getTipo())){
						drawText(35, 353, Utilidades.getLabel("pdf.anexo.1"));
					}
				}
			}catch (Exception e) {}
		}
		c.setFontAndSize(baseFont, 9);
		drawAmount(562, 350, getValue(d, 177));
		
		
		c.setFontAndSize(baseFont, 8);
		deutes = this.model.getDeutes();
		row = 0;
		col = 0;
		if (deutes != null) {
			// Same scan as for debts, this time for codigo "2" with three expense rows, starting
			// again from the top of the list.
			for (int i = 278; row < 3 && col < deutes.size(); col++) {
				if (((DadesDeduccio)deutes.get(col)).getCodigo().equals("2")) {
					row++;
					drawText(50, i, ((DadesDeduccio)deutes.get(col)).getDescripcio());
					drawAmount(555, i, ((DadesDeduccio)deutes.get(col)).getValor());
					i -= 12;
				}
			}
			try{
				// Same annex check as for debts, with tipo GASTOS, made after the third expense
				// row.
				if(row == 3 && deutes.get(col) != null)
				{
					if("GASTOS".equals(((DadesDeduccio)deutes.get(col)).getTipo())){
						drawText(35, 233, Utilidades.getLabel("pdf.anexo.1"));
					}
				}
			}catch (Exception e) {}
		}
		c.setFontAndSize(baseFont, 9);
		drawAmount(562, 232, getValue(d, 179));
		drawAmount(545, 160, getValue(d, 190));


		// Field 90 is normalized and split on "/" into at most three parts, drawn as day, month
		// and year. The normalized text needs at least two separators, or the index lookups throw.
		String fechaHasta = getValue(d, 90);
		if(fechaHasta != null) {
			fechaHasta = Utilidades.normalizeDate(fechaHasta);
			String day = fechaHasta.split("/",3)[0];
			String month = fechaHasta.split("/",3)[1];
			String year = fechaHasta.split("/",3)[2];
			
			drawText(110, 88, day); // dia
			drawText(190, 88, month); // mes
			drawText(270, 88, year); // ano
		}
		
		
		c.endText();
	}
}
