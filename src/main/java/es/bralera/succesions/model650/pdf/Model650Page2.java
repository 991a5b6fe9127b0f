/*
 * Draws the second page of the 650 form onto a PDF content stream. It lays down a scaled
 * background image, then either a draft watermark or a footer with the version, then fixed labels
 * and box numbers, then the values. Boxed values are read from the model's data table by numeric
 * key through getDataValue. Three list sections (insured goods, exemptions and donations) are
 * filled row by row from vectors passed in by the caller. Insured goods and exemptions are matched
 * by id against the goods of the monthly model, which is cast to Model660 or else to Model661. All
 * text is drawn between one beginText and one endText, so each font or colour change applies to
 * everything drawn after it.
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
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesDonacio;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model650Page2 extends PdfPageBase2 {

	/**
	 * Uses the inherited bold faces for values and for bold labels; fontRegular stays as the base
	 * class sets it.
	 */
	public Model650Page2(PdfContentByte cb) {
		super(cb);
		this.fontValue = this.helveticaBold;
		this.fontBold = this.timesBold;
	}


	/**
	 * paginaInsercion picks footer label 0 to 3, and numeroInsercion is the continuation index
	 * used in the header and in the row numbers. primesBensAssegurats is read at the same index as
	 * bensAssegurats, so the two vectors must stay aligned item by item.
	 */
	public final void drawContent(Model m, Model mensual, boolean isBorrador, int paginaInsercion, int numeroInsercion, Vector bensAssegurats, Vector exencionsQ, Vector bensDonacio, Vector primesBensAssegurats) throws DocumentException, IOException {

		final Hashtable dadesModel = m.getData();

		// DIBUIXAR ES FONS DE PAGINA
		URL resource = Model650Report.class.getClassLoader().getResource("images/Mod650_Pagina2_SinLabels.jpg");
		// If the image is not on the classpath, resource is null. The exception is then printed
		// and path stays empty when it reaches Image.getInstance.
		String path = "";
		try {
			path = URLDecoder.decode(resource.getFile(), "UTF-8");
		} catch(Exception e) {
			e.printStackTrace();
		}
		Image img = Image.getInstance(path);

		// Every hard-coded coordinate below assumes the background sits at exactly this offset and
		// 58 percent scale.
		img.setAbsolutePosition(5, -8);
		img.scalePercent(58, 58);
		canvas.addImage(img);


		// TEXT
		canvas.beginText();

		// ESTAMPAR PAGINA BORRADOR SI S'ESCAU
		if (isBorrador) {
			// A draft gets only a large watermark rotated 45 degrees, with no footer label and no
			// version.
			canvas.setFontAndSize(fontBold, 50);
			canvas.setColorFill(PdfPageBase.colorDraft);
			canvas.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
		} else {
			// ESTAMPAR LES VERSIONS I PEUS DE PAGINA
			canvas.setColorFill(PdfPageBase.colorLabel);
			canvas.setFontAndSize(fontRegular, 8);
			// A paginaInsercion outside 0 to 3 draws no footer label, but the version is still
			// drawn.
			if (paginaInsercion == 0) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
			if (paginaInsercion == 1) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
			if (paginaInsercion == 2) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.3"), 558, 18, 0);
			if (paginaInsercion == 3) canvas.showTextAligned(Element.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.4"), 558, 18, 0);
			// AppConfig is initialised on every non-draft page before app.version is read.
			AppConfig.init();
			canvas.showTextAligned(Element.ALIGN_LEFT, "V" + AppConfig.getProperty("app.version"), 34, 18, 0);
		}

		// DIBUJAR LABELS
		canvas.setColorFill(PdfPageBase.colorAccent);
		canvas.setFontAndSize(fontRegular, 9);
		// The first page gets the plain header label; continuation pages append numeroInsercion to
		// the second label.
		if (numeroInsercion == 0) {
			this.drawText(505,741,Utilidades.getLabel("pdf.pagina2.label.0.1"));
		} else {
			this.drawText(493,741,Utilidades.getLabel("pdf.pagina2.label.0.2") + numeroInsercion);
		}
		canvas.setFontAndSize(fontRegular, 6);
		canvas.setColorFill(PdfPageBase.colorLabel);
		// These small numbers are box identifiers, and they match the data keys read in the value
		// section, such as 5 and 6 for the header values.
		this.drawText(33,736,"5");
		this.drawText(103,736,"6");

		canvas.setFontAndSize(fontRegular, 7);
		this.drawText(422,689,"219");
		this.drawText(422,643,"220");
		this.drawText(422,526,"221");
		this.drawText(422,410,"222");
		this.drawText(422,363,"223");
		this.drawText(422,257,"224");
		this.drawText(422,128,"225");

		this.drawText(312,199,"a");
		this.drawText(312,187,"b");
		this.drawText(312,175,"c");
		this.drawText(312,163,"d");
		this.drawText(312,151,"e");

		canvas.setFontAndSize(fontRegular, 5);
		this.drawText(58,599,"300");
		this.drawText(229,599,"301");
		this.drawText(320,599,"302");
		this.drawText(443,599,"303");
		this.drawText(58,482,"304");
		this.drawText(110,482,"305");
		this.drawText(220,482,"306");
		this.drawText(353,482,"307");
		this.drawText(443,482,"308");
		this.drawText(58,318,"309");
		this.drawText(110,318,"310");
		this.drawText(163,318,"311");
		this.drawText(195,318,"312");
		this.drawText(295,318,"313");
		this.drawText(443,318,"314");

		canvas.setFontAndSize(fontRegular, 8);
		canvas.setColorFill(PdfPageBase.colorTitle);
		this.drawText(35,793,Utilidades.getLabel("pdf.pagina2.titulo.1"));
		this.drawText(35,783,Utilidades.getLabel("pdf.pagina2.titulo.2"));
		this.drawText(35,773,Utilidades.getLabel("pdf.pagina2.titulo.3"));

		canvas.setColorFill(PdfPageBase.colorLabel);
		canvas.setFontAndSize(fontRegular, 7);
		this.drawText(35,747,Utilidades.getLabel("pdf.pagina2.label.1"));
		this.drawText(105,747,Utilidades.getLabel("pdf.pagina2.label.2"));

		this.drawText(41,687,Utilidades.getLabel("pdf.pagina2.label.3.1"));
		this.drawText(41,641,Utilidades.getLabel("pdf.pagina2.label.3.2"));

		this.drawText(55,360,Utilidades.getLabel("pdf.pagina2.puntos"));

		this.drawText(41,215,Utilidades.getLabel("pdf.pagina2.label.19.1"));
		this.drawText(51,200,Utilidades.getLabel("pdf.pagina2.label.20"));
		this.drawText(51,188,Utilidades.getLabel("pdf.pagina2.label.21"));
		this.drawText(51,176,Utilidades.getLabel("pdf.pagina2.label.22"));
		this.drawText(51,164,Utilidades.getLabel("pdf.pagina2.label.23"));
		this.drawText(51,152,Utilidades.getLabel("pdf.pagina2.label.24"));

		// EN NEGRITA
		canvas.setFontAndSize(fontBold, 8);
		this.drawText(41,125,Utilidades.getLabel("pdf.pagina2.label.25.1"));
		canvas.setFontAndSize(fontRegular, 8);

		canvas.setColorFill(PdfPageBase.colorTitle);
		this.drawText(35,97,Utilidades.getLabel("pdf.pagina2.pie.1"));
		this.drawText(35,87,Utilidades.getLabel("pdf.pagina2.pie.2"));
		this.drawText(35,77,Utilidades.getLabel("pdf.pagina2.pie.3"));
		this.drawText(41,67,Utilidades.getLabel("pdf.pagina2.pie.4"));
		this.drawText(35,57,Utilidades.getLabel("pdf.pagina2.pie.5"));
		this.drawText(35,47,Utilidades.getLabel("pdf.pagina2.pie.6"));

		canvas.setColorFill(PdfPageBase.colorAccent);
		canvas.setFontAndSize(fontRegular, 8);

		this.drawText(35,707,Utilidades.getLabel("pdf.pagina2.titulo.4"));

		this.drawText(35,614,Utilidades.getLabel("pdf.pagina2.titulo.6"));

		this.drawText(35,497,Utilidades.getLabel("pdf.pagina2.titulo.7"));

		this.drawText(35,381,Utilidades.getLabel("pdf.pagina2.titulo.8"));

		this.drawText(35,334,Utilidades.getLabel("pdf.pagina2.titulo.9"));

		this.drawText(35,228,Utilidades.getLabel("pdf.pagina2.titulo.10"));

		canvas.setFontAndSize(fontRegular, 7);
		this.drawText(35,661,Utilidades.getLabel("pdf.pagina2.titulo.5"));

		canvas.setColorFill(PdfPageBase.colorLabel);

		this.drawText(117,590,Utilidades.getLabel("pdf.pagina2.label.4"));
		this.drawText(240,590,Utilidades.getLabel("pdf.pagina2.label.5"));
		this.drawText(361,590,Utilidades.getLabel("pdf.pagina2.label.6"));
		this.drawText(465,590,Utilidades.getLabel("pdf.pagina2.label.7"));

		this.drawText(67, 477, Utilidades.getLabel("pdf.pagina2.label.8.1"));
		this.drawText(63, 468, Utilidades.getLabel("pdf.pagina2.label.8.2"));
		this.drawText(120, 477, Utilidades.getLabel("pdf.pagina2.label.9.1"));
		this.drawText(125, 468, Utilidades.getLabel("pdf.pagina2.label.9.2"));
		this.drawText(230, 473, Utilidades.getLabel("pdf.pagina2.label.10"));
		this.drawText(371, 473, Utilidades.getLabel("pdf.pagina2.label.11"));
		this.drawText(460, 473, Utilidades.getLabel("pdf.pagina2.label.12"));

		this.drawText(67, 314, Utilidades.getLabel("pdf.pagina2.label.13.1"));
		this.drawText(60, 305, Utilidades.getLabel("pdf.pagina2.label.13.2"));
		this.drawText(119, 314, Utilidades.getLabel("pdf.pagina2.label.14.1"));
		this.drawText(115, 305, Utilidades.getLabel("pdf.pagina2.label.14.2"));
		this.drawText(169, 313, Utilidades.getLabel("pdf.pagina2.label.15.1"));
		this.drawText(165, 305, Utilidades.getLabel("pdf.pagina2.label.15.2"));
		this.drawText(208, 314, Utilidades.getLabel("pdf.pagina2.label.16.1"));
		this.drawText(213, 305, Utilidades.getLabel("pdf.pagina2.label.16.2"));
		this.drawText(300, 310, Utilidades.getLabel("pdf.pagina2.label.17"));
		this.drawText(465, 310, Utilidades.getLabel("pdf.pagina2.label.26"));

		canvas.setFontAndSize(fontValue, 7);
		canvas.setColorFill(PdfPageBase.colorAccent);
		// Row numbers continue across continuation pages: with numeroInsercion 2, the insured and
		// exemption rows read 7, 8 and 9.
		this.drawText(47, 573, Integer.toString(1 + 3*numeroInsercion));
		this.drawText(47, 561, Integer.toString(2 + 3*numeroInsercion));
		this.drawText(47, 549, Integer.toString(3 + 3*numeroInsercion));

		this.drawText(47, 456, Integer.toString(1 + 3*numeroInsercion));
		this.drawText(47, 444, Integer.toString(2 + 3*numeroInsercion));
		this.drawText(47, 432, Integer.toString(3 + 3*numeroInsercion));

		// Donations take two rows per page, so with numeroInsercion 2 these rows read 5 and 6.
		this.drawText(47, 292, Integer.toString(1 + 2*numeroInsercion));
		this.drawText(47, 280, Integer.toString(2 + 2*numeroInsercion));

		// DIBUJAR VALORES

		canvas.setFontAndSize(fontValue, 9);
		canvas.setColorFill(PdfPageBase.colorValue);

		// getDataValue looks up the model's data table by the same number as the box label drawn
		// at that spot.
		this.drawText(42, 735,this.getDataValue(dadesModel, 5));
		this.drawText(112, 735,this.getDataValue(dadesModel, 6));

		this.drawAmount(531, 689, this.getDataValue(dadesModel, 219));
		this.drawAmount(531, 642, this.getDataValue(dadesModel, 220));

		// Seguros
		String entidadGestora = "";
		String fechaContrato  = "";
		String numeroPoliza = "";
		int contadorBienes = 0;
		// yBien starts at the first insured row and drops 12 points for each row actually drawn.
		int yBien = 573;
		int contadorBienesAsegurados = 0;

		Vector bensAsseguratsCopia = new Vector();

		// The goods list comes from the monthly model; anything that is not a Model660 is cast to
		// Model661.
		Vector llistaBens = mensual instanceof Model660 ? ((Model660)mensual).getBens() : ((Model661)mensual).getBens();

		// the index is kept after the loop to check whether more insured goods follow
		int indexAssegurat = 0;
		// The loop stops after three drawn rows or at the end of the vector. Items that are not of
		// type G, not insured, or have no matching id in llistaBens are skipped and use no row.
		for (; contadorBienesAsegurados < 3 && indexAssegurat < bensAssegurats.size(); indexAssegurat++){
			DadesBe650 item = (DadesBe650)bensAssegurats.get(indexAssegurat);

			entidadGestora = "";
			fechaContrato  = "";
			numeroPoliza = "";

			if ("G".equals(item.getTipo()) && item.isSeguro()) {

				boolean found = false;

				// Linear search by id in which only DadesBe entries are considered, and the first
				// match ends the search.
				for (int j = 0; j < llistaBens.size() && !found; j++) {

					if (llistaBens.get(j) instanceof DadesBe) {
						DadesBe bienModel = (DadesBe)llistaBens.get(j);
						if (bienModel.getId() == item.getId()) {
							entidadGestora = bienModel.getEntidad();
							fechaContrato = bienModel.getFechaContrato();
							numeroPoliza = bienModel.getNumPoliza();
							found = true;
						}
					}
				}

				if (found) {
					contadorBienesAsegurados++;
					this.drawText(60, yBien, entidadGestora);
					this.drawText(245, yBien, fechaContrato);

					canvas.setFontAndSize(fontValue, 8);

					// A policy number longer than 25 characters drops from 8 to 6 points to fit
					// its column. The font returns to 9 before the premium is drawn.
					if (numeroPoliza != null && numeroPoliza.length() > 25)
						canvas.setFontAndSize(fontValue, 6);

					this.drawText(325 - 4, yBien, numeroPoliza);

					canvas.setFontAndSize(fontValue, 9);

					// The premium is read at indexAssegurat, not at the row count, so skipped
					// items do not shift which premium goes with which row.
					this.drawAmount(533, yBien, (String)primesBensAssegurats.get(indexAssegurat));

					yBien = yBien - 12;
				}
			}


		}
		try {
			// After three rows, indexAssegurat points one past the last drawn item, and the annex
			// note appears if that next item is insured. If no such item exists, get throws and
			// the empty catch hides it.
			if (contadorBienesAsegurados == 3 && bensAssegurats.get(indexAssegurat) != null){
				if (((DadesBe650)bensAssegurats.get(indexAssegurat)).isSeguro())
					this.drawText(56,524,Utilidades.getLabel("pdf.anexo.1"));
			}
		}
		catch (Exception ex) {

		}
		this.drawAmount(531, 526, this.getDataValue(dadesModel, 221));

		// Exenciones
		contadorBienesAsegurados = 0;
		contadorBienes = 0;
		// Exemption rows start at y 456 and step down 12 points each.
		int yExencio = 456;
		int contadorExenciones = 0;

		// contadorBienes walks through the exemptions. Unmatched exemptions still take a row, with
		// blank columns, and at most three rows are drawn.
		while (contadorBienes < 3 && contadorBienes < exencionsQ.size()) {

			String porcentajeExencio = "";
			String referenciaCatastral = "";
			String totalExencio = "";

			boolean encontrado = false;

			for (int i = 0; i < llistaBens.size() && !encontrado; i++) {
				if (llistaBens.get(i) instanceof DadesBe) {
					DadesBe bienModel = (DadesBe)llistaBens.get(i);

					// Matches on the exemption's goods id; a DadesBe supplies the percentage, the
					// cadastral reference and a description.
					if (bienModel.getId() == ((DadesExencioQ)exencionsQ.get(contadorBienes)).getIdBien()) {
						encontrado = true;

						porcentajeExencio = bienModel.getPercentatge();

						referenciaCatastral = bienModel.getReferenciaCatastral();

						// An empty first cadastral reference falls back to the second one.
						if (referenciaCatastral.equals(""))
							referenciaCatastral = bienModel.getReferenciaCatastral2();

						// The description falls back to situacion, and then to entidad, whenever
						// the previous value is empty.
						totalExencio = bienModel.getDescripcio();
						if ("".equals(totalExencio))
							totalExencio = bienModel.getSituacion();
						if ("".equals(totalExencio))
							totalExencio = bienModel.getEntidad();
					}

				} else if (llistaBens.get(i) instanceof DadesBeTipusN) {
					// DadesBeTipusN goods provide only a description; the percentage and reference
					// columns stay blank.
					DadesBeTipusN bienTipusNModel = (DadesBeTipusN)llistaBens.get(i);

					if (bienTipusNModel.getId() == ((DadesExencioQ)exencionsQ.get(contadorBienes)).getIdBien()) {
						encontrado = true;

						porcentajeExencio = "";
						referenciaCatastral = "";
						totalExencio = bienTipusNModel.getDescripcion();
					}
				}
			}

			// Amount and key come from the exemption itself, so they are drawn even when no goods
			// match.
			DadesExencioQ esencio = (DadesExencioQ)exencionsQ.get(contadorBienes);

			contadorBienes++;

			this.drawPercent(61 , yExencio, porcentajeExencio);

			canvas.setFontAndSize(fontValue, 8);

			this.drawText(111, yExencio, referenciaCatastral);

			// The font shrinks with length: 28 to 30 characters use 7 points, 31 to 35 use 6, and
			// over 35 use 5. For example, 33 characters passes the first two checks and ends at 6.
			if (totalExencio.length() > 27)
				canvas.setFontAndSize(fontValue, 7);

			if (totalExencio.length() > 30)
				canvas.setFontAndSize(fontValue, 6);

			if (totalExencio.length() > 35)
				canvas.setFontAndSize(fontValue, 5);

			this.drawText(222, yExencio, totalExencio);

			// Restores 9 points so the amount and the exemption key are not drawn in the shrunken
			// size.
			canvas.setFontAndSize(fontValue, 9);

			this.drawAmount(438, yExencio, esencio.getValor());
			this.drawText(477, yExencio, esencio.getClauExencio());

			yExencio = yExencio - 12;

		}

		try {
			// The annex note shows only when three rows were drawn and an exemption remains.
			// Reading past the end throws, and the catch swallows it.
			if (contadorBienes == 3 && exencionsQ.get(contadorBienes) != null)
				this.drawText(56,407,Utilidades.getLabel("pdf.anexo.1"));
		}
		catch (Exception ex) {

		}
		this.drawAmount(531, 409, this.getDataValue(dadesModel, 222));
		this.drawAmount(531, 362, this.getDataValue(dadesModel, 223));

		// Donacions
		int yDonacio = 292;
		int j = 0;
		contadorExenciones = 0;

		// At most two donation rows are drawn per page, starting at y 292 and stepping down 12.
		while (j < 2 && contadorExenciones < bensDonacio.size()) {
			this.drawText(60,yDonacio,((DadesDonacio)bensDonacio.get(contadorExenciones)).getNaturaleza());
			this.drawPercent(113,yDonacio, ((DadesDonacio)bensDonacio.get(contadorExenciones)).getPercentatge());
			this.drawText(165, yDonacio, ((DadesDonacio)bensDonacio.get(contadorExenciones)).getClauTitol());

			// Reference and description use 7 points, then the font goes back to 9 for the amount.
			canvas.setFontAndSize(fontValue, 7);

			this.drawText(196, yDonacio, ((DadesDonacio)bensDonacio.get(contadorExenciones)).getRefCatastral());
			this.drawText(296, yDonacio, ((DadesDonacio)bensDonacio.get(contadorExenciones)).getDescripcio());

			canvas.setFontAndSize(fontValue, 9);

			this.drawAmount(533, yDonacio, ((DadesDonacio)bensDonacio.get(contadorExenciones)).getValor());

			contadorExenciones++;

			yDonacio = yDonacio - 12;

			j++;

		}

		try {
			// j reaches 2 only when two rows were drawn, and a third donation then triggers the
			// annex note. An out-of-range get throws and is swallowed.
			if (j == 2 && bensDonacio.get(contadorExenciones) != null){
				this.drawText(56,255,Utilidades.getLabel("pdf.anexo.1"));
			}
		}
		catch (Exception ex) {

		}
		this.drawAmount(531, 257, this.getDataValue(dadesModel, 224));

		// Keys 315 to 319 fill the lettered rows a to e, drawn at the same heights as those
		// letters.
		this.drawAmount(413, 199, this.getDataValue(dadesModel, 315));
		this.drawAmount(413, 187, this.getDataValue(dadesModel, 316));
		this.drawAmount(413, 175, this.getDataValue(dadesModel, 317));
		this.drawAmount(413, 163, this.getDataValue(dadesModel, 318));
		this.drawAmount(413, 151, this.getDataValue(dadesModel, 319));
		this.drawAmount(531, 128, this.getDataValue(dadesModel, 225));


		// Closes the text block opened after the background image; every text call above relies on
		// it being open.
		canvas.endText();

	}
}
