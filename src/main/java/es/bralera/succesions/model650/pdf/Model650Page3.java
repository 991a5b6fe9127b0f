/*
 * Draws the third page of the 650 form: the background image, a draft watermark or footer with the
 * version, a header carrying page number 3, fixed labels and box numbers, and then the values.
 * Every value is read from the model's data table by its box key through getDataValue, so this
 * page needs only the model, the draft flag and the footer index. The lower block, which repeats
 * box 236 and adds boxes 320 to 325, 237 and 238, is filled only when key 9991001 holds G. All
 * text is drawn inside a single beginText and endText pair.
 */
package es.bralera.succesions.model650.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.pdf.PdfPageBase2;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

public final class Model650Page3 extends PdfPageBase2 {

	/**
	 * Uses the inherited bold faces for values and for bold labels; fontRegular stays as the base
	 * class sets it.
	 */
	public Model650Page3(final PdfContentByte cb) {
		super(cb);
		this.fontValue = this.helveticaBold;
		this.fontBold = this.timesBold;
	}


	/**
	 * paginaInsercion picks footer label 0 to 3. This page has no list sections, so it takes no
	 * vectors and no continuation number.
	 */
	public final void drawContent(final Model m, final boolean isBorrador, final int paginaInsercion) throws DocumentException, IOException {
		final Hashtable dadesModel = m.getData();

		// DIBUIXAR ES FONS DE PAGINA
		URL resource = Model650Report.class.getClassLoader().getResource("images/Mod650_Pagina3_SinLabels.jpg");
		// If the image is not on the classpath, resource is null. The exception is then printed
		// and path stays empty when it reaches Image.getInstance.
		String path = "";
		try {
			path = URLDecoder.decode(resource.getFile(), "UTF-8");
		} catch(Exception e) {
			e.printStackTrace();
		}
		Image img = Image.getInstance(path);

		// Every hard-coded coordinate below assumes this exact background offset and 58 percent
		// scale.
		img.setAbsolutePosition(5, -8);
		img.scalePercent(58, 58);
		canvas.addImage(img);

		// TEXT
		canvas.beginText();

		// ESTAMPAR PAGINA BORRADOR SI S'ESCAU
		if (isBorrador) {
			// A draft gets only the rotated watermark, with no footer label and no version.
			canvas.setFontAndSize(fontBold, 50);
			canvas.setColorFill(PdfPageBase.colorDraft);
			canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
		} else {
			// ESTAMPAR LES VERSIONS I PEUS DE PAGINA
			canvas.setColorFill(PdfPageBase.colorLabel);
			canvas.setFontAndSize(fontRegular, 8);
			// A paginaInsercion outside 0 to 3 draws no footer label, though the version line is
			// still drawn after AppConfig is initialised.
			if (paginaInsercion == 0) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
			if (paginaInsercion == 1) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
			if (paginaInsercion == 2) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.3"), 558, 18, 0);
			if (paginaInsercion == 3) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.4"), 558, 18, 0);
			AppConfig.init();
			canvas.showTextAligned(Element.ALIGN_LEFT, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);
		}

		// TEXT DE CAPÇALERA PAGINA
		canvas.setFontAndSize(fontRegular, 9);
		canvas.setColorFill(PdfPageBase.colorAccent);
		// The header always shows page 3 by appending the number to the label.
		this.drawText(505,732,Utilidades.getLabel("pfd.cabecera.pagina")+" 3");

		canvas.setFontAndSize(fontRegular, 6);
		canvas.setColorFill(PdfPageBase.colorLabel);
		this.drawText(35,727,"5");
		this.drawText(105,727,"6");

		canvas.setFontAndSize(fontRegular, 7);
		// These box numbers match the data keys read in the value section; for example, 219 here
		// pairs with the value drawn at y 678.
		this.drawText(425,678,"219");
		this.drawText(425,655,"220");
		this.drawText(425,632,"221");
		this.drawText(309,608,"222");
		this.drawText(425,585,"223");
		this.drawText(425,525,"225");

		this.drawText(310,469,"227");
		this.drawText(310,445,"228");
		this.drawText(310,421,"229");
		this.drawText(310,399,"230");
		this.drawText(310,374,"231");
		this.drawText(310,351,"281");
		this.drawText(310,327,"282");
		this.drawText(310,315,"232");
		this.drawText(310,304,"233");

		this.drawText(310,271,"265");
		this.drawText(310,245,"266");
		this.drawText(310,234,"234");
		this.drawText(310,209,"235");

		this.drawText(425,186,"236");

		// Box 236 also labels the first line of the lower block, where its value is repeated only
		// when key 9991001 is G.
		this.drawText(118,135,"236");

		this.drawText(297,111,"a");
		this.drawText(297,100,"b");

		this.drawText(426,76,"237");

		this.drawText(297,54,"c");

		this.drawText(426,41,"238");

		canvas.setFontAndSize(fontRegular, 8);
		canvas.setColorFill(PdfPageBase.colorTitle);
		this.drawText(37,783,Utilidades.getLabel("pdf.pagina3.titulo.1"));
		this.drawText(37,773,Utilidades.getLabel("pdf.pagina3.titulo.2"));
		this.drawText(37,763,Utilidades.getLabel("pdf.pagina3.titulo.3"));

		canvas.setColorFill(PdfPageBase.colorLabel);
		canvas.setFontAndSize(fontRegular, 7);

		this.drawText(37,738,Utilidades.getLabel("pdf.pagina3.label.1"));
		this.drawText(107,738,Utilidades.getLabel("pdf.pagina3.label.2"));

		this.drawText(42,652,Utilidades.getLabel("pdf.pagina3.label.4"));

		this.drawText(42,628,Utilidades.getLabel("pdf.pagina3.label.5"));

		this.drawText(42,605,Utilidades.getLabel("pdf.pagina3.label.6"));

		this.drawText(42,466,Utilidades.getLabel("pdf.pagina3.label.9"));
		this.drawText(42,443,Utilidades.getLabel("pdf.pagina3.label.10"));
		this.drawText(42,419,Utilidades.getLabel("pdf.pagina3.label.11"));
		this.drawText(42,396,Utilidades.getLabel("pdf.pagina3.label.12"));

		this.drawText(42,383,Utilidades.getLabel("pdf.pagina3.label.13.1"));
		this.drawText(42,372,Utilidades.getLabel("pdf.pagina3.label.13.2"));
		this.drawText(42,349,Utilidades.getLabel("pdf.pagina3.label.14"));
		this.drawText(42,336,Utilidades.getLabel("pdf.pagina3.label.15.1"));
		this.drawText(42,326,Utilidades.getLabel("pdf.pagina3.label.15.2"));
		this.drawText(42,314,Utilidades.getLabel("pdf.pagina3.label.16"));
		this.drawText(42,301,Utilidades.getLabel("pdf.pagina3.label.17"));

		this.drawText(42,269,Utilidades.getLabel("pdf.pagina3.label.19"));

		this.drawText(42,252,Utilidades.getLabel("pdf.pagina3.label.30.1"));
		this.drawText(42,242,Utilidades.getLabel("pdf.pagina3.label.30.2"));

		this.drawText(42,232,Utilidades.getLabel("pdf.pagina3.label.20"));

		this.drawText(42,217,Utilidades.getLabel("pdf.pagina3.label.21.1"));
		this.drawText(42,209,Utilidades.getLabel("pdf.pagina3.label.21.2"));

		this.drawText(42,133,Utilidades.getLabel("pdf.pagina3.label.23"));

		this.drawText(97,109,Utilidades.getLabel("pdf.pagina3.label.24"));

		this.drawText(97,97,Utilidades.getLabel("pdf.pagina3.label.25"));

		this.drawText(198,53,Utilidades.getLabel("pdf.pagina3.label.27"));

		this.drawText(230,98,Utilidades.getLabel("pdf.pagina3.label.29"));

		// EN NEGRITA
		canvas.setFontAndSize(fontBold, 8);
		this.drawText(42,675,Utilidades.getLabel("pdf.pagina3.label.3"));

		this.drawText(42,582,Utilidades.getLabel("pdf.pagina3.label.7"));

		this.drawText(42,521,Utilidades.getLabel("pdf.pagina3.label.8"));

		this.drawText(42,282,Utilidades.getLabel("pdf.pagina3.label.18"));

		this.drawText(42,186,Utilidades.getLabel("pdf.pagina3.label.22.1"));

		this.drawText(42,73,Utilidades.getLabel("pdf.pagina3.label.26.1"));

		this.drawText(42,39,Utilidades.getLabel("pdf.pagina3.label.28.1"));

		canvas.setFontAndSize(fontRegular, 8);
		canvas.setColorFill(PdfPageBase.colorAccent);
		this.drawText(37,696,Utilidades.getLabel("pdf.pagina3.titulo.4"));

		this.drawText(37,542,Utilidades.getLabel("pdf.pagina3.titulo.5"));

		this.drawText(37,487,Utilidades.getLabel("pdf.pagina3.titulo.6"));

		this.drawText(37,153,Utilidades.getLabel("pdf.pagina3.titulo.7"));

		// CAMPOS RELLENABLES
		canvas.setFontAndSize(fontValue, 9);
		// All values use 9-point value font in the value colour; no field on this page shrinks by
		// length.
		canvas.setColorFill(PdfPageBase.colorValue);

		this.drawText(44,727,this.getDataValue(dadesModel, 5));
		this.drawText(115,727,this.getDataValue(dadesModel, 6));

		this.drawAmount(536, 678, this.getDataValue(dadesModel, 219));
		this.drawAmount(536, 655, this.getDataValue(dadesModel, 220));
		this.drawAmount(536, 631, this.getDataValue(dadesModel, 221));
		// Box 222, like boxes 227 to 235, sits in the inner column at x 419 rather than the
		// right-hand column at 536.
		this.drawAmount(419, 607, this.getDataValue(dadesModel, 222));
		this.drawAmount(536, 584, this.getDataValue(dadesModel, 223));
		this.drawAmount(536, 524, this.getDataValue(dadesModel, 225));

		this.drawAmount(419, 468, this.getDataValue(dadesModel, 227));
		this.drawAmount(419, 445, this.getDataValue(dadesModel, 228));
		this.drawAmount(419, 421, this.getDataValue(dadesModel, 229));
		this.drawAmount(419, 398, this.getDataValue(dadesModel, 230));
		this.drawAmount(419, 374, this.getDataValue(dadesModel, 231));
		this.drawAmount(419, 351, this.getDataValue(dadesModel, 281));
		this.drawAmount(419, 327, this.getDataValue(dadesModel, 282));
		this.drawAmount(419, 316, this.getDataValue(dadesModel, 232));
		this.drawAmount(419, 304, this.getDataValue(dadesModel, 233));

		this.drawAmount(419, 270, this.getDataValue(dadesModel, 265));
		this.drawAmount(419, 245, this.getDataValue(dadesModel, 266));
		this.drawAmount(419, 234, this.getDataValue(dadesModel, 234));
		this.drawAmount(419, 209, this.getDataValue(dadesModel, 235));

		this.drawAmount(536, 186, this.getDataValue(dadesModel, 236));

		// Key 9991001 controls the lower block; any value other than G leaves boxes 320 to 325,
		// 237 and 238, and the repeated 236, blank.
		String tipogravamen = this.getDataValue(dadesModel, 9991001);
		if (tipogravamen.equals("G")){
			this.drawAmount(219, 134, this.getDataValue(dadesModel, 236));
			this.drawAmount(219, 110, this.getDataValue(dadesModel, 320));
			this.drawAmount(371, 110, this.getDataValue(dadesModel, 321));
			this.drawAmount(219, 99, this.getDataValue(dadesModel, 322));
			// Box 323 is drawn as a percentage between the two amounts on line b.
			this.drawPercent(253, 99, this.getDataValue(dadesModel, 323));
			this.drawAmount(371, 99, this.getDataValue(dadesModel, 324));
			this.drawAmount(536, 76, this.getDataValue(dadesModel, 237));
			this.drawText(338, 53, this.getDataValue(dadesModel, 325));
			this.drawAmount(536, 40, this.getDataValue(dadesModel, 238));
		}

		// Ends the text block opened after the background; every draw call above must run while it
		// is open.
		canvas.endText();
	}



}
