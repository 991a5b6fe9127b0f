/*
 * Draws one page of the form onto a shared PDF canvas. It places a background image chosen by page
 * number, and on final (non-draft) output it adds Code 128 barcodes for the payment code and the
 * communication identifier. When a signed response string is given, it adds that text with a seal
 * and PDF417 lines. It then draws a draft watermark or a page footer, and on final pages 0 and 1
 * the model's XML encoded as text. Last come the box numbers and the values from the model's data
 * table, all at fixed coordinates. Mod653PdfGenerator creates one renderer around the writer's
 * direct content and calls drawPage once per page, starting a new page between calls.
 */
package es.bralera.succesions.pdf.mod653;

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
import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.report.PdfPageBase;
import es.bralera.succesions.zip.Base64Encoder;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;


/**
 *
 * @Description: Clase que renderiza una página del modelo del pdf 
 * 
 */
public final class Mod653PageRenderer extends PdfPageBase {
	private static final Logger logger = Logger.getLogger(Mod653PageRenderer.class);

	/**
	 * The canvas is handed to PdfPageBase, and every image, table and text call in drawPage writes
	 * to it.
	 */
	public Mod653PageRenderer(PdfContentByte canvas) {
		super(canvas);
	}

	/**
	 * 
	 * @param model datos del modelo
	 * @param borrador si se emite como borrador
	 * @param pageNumber número de página
	 * @param codigoBarras respuesta firmada separada por "|", o vacía
	 * @param imprimir si se imprime con la respuesta firmada
	 */
	public final void drawPage(Model model, boolean borrador, int pageNumber, String codigoBarras, boolean imprimir) throws DocumentException, IOException {
		// The background path is prefix + variant + suffix: page 2 gives
		// "images/Mod653_Pag1_SinLabels_entidad.jpg" and every other page gives
		// "images/Mod653_Pag1_SinLabels_V4.jpg".
		final String fileNamePreffix = "images/Mod653_Pag1";
		final String fileNameSuffix = ".jpg";
		int posX = 0;
		int posY = 0;

		// Margins are kept as strings and parsed with Float.parseFloat at each placement, so "0"
		// leaves every offset unchanged.
		String margenX = ("0");
		String margenY = ("0");

		// Values are keyed by Integer box number (see data.get(Integer.valueOf(42)) below) and
		// read through getField.
		Hashtable data = model.getData();

		// -----------------------------------------------------------------------------------
		// Cargamos la imagen según el caso
		ClassLoader classLoader = Mod653PdfGenerator.class.getClassLoader();
		URL aa;
		if (pageNumber !=2){
			aa = classLoader.getResource(fileNamePreffix+"_SinLabels_V4"+fileNameSuffix);
		} else {
			aa = classLoader.getResource(fileNamePreffix+"_SinLabels_entidad"+fileNameSuffix);
		}
		String strMyUrl ="";
		try {
			// The resource URL is percent-decoded (for example %20 back to a space) so
			// Image.getInstance receives a plain file path.
			strMyUrl = URLDecoder.decode(aa.getFile(), "UTF-8");
		} catch (Exception e) {}
		
		Image img = Image.getInstance(strMyUrl);		
		// With zero margins the background lands at (5, -8) and is scaled to 58%.
		img.setAbsolutePosition(posX + Float.parseFloat(margenX) + 5, posY + Float.parseFloat(margenY) - 8);
		img.scalePercent(58);
		
		canvas.addImage(img);

		String codigoBarrasIngreso = model.getCodigoBarras();
		canvas.beginText();
		// Código de barras del ingreso
		if (!borrador && codigoBarrasIngreso != null && !"".equals(codigoBarrasIngreso) && !imprimir){
			String codeBar = codigoBarrasIngreso;

			Barcode128 code128 = new Barcode128();
			// The font is null, so only bars are drawn, and the digits are written out separately
			// by the drawText calls that follow.
			code128.setCodeType(Barcode128.CODE128_UCC);
			code128.setGenerateChecksum(false);
			code128.setX(0.7f);
			code128.setN(-1f);
			code128.setFont(null);
			code128.setCode(codeBar);
			code128.setBarHeight(30);
			Image image_codigo_barras =  code128.createImageWithBarcode(canvas, colorBlack, colorBlack);
			image_codigo_barras.setAbsolutePosition(posX + Float.parseFloat(margenX)+325+25, posY +Float.parseFloat(margenY)+659+7);

			canvas.addImage(image_codigo_barras);
			canvas.setFontAndSize(fontLabel, 8);
			// The code is cut at fixed positions (char 3, chars 5–10, 11–22, 23–32 and 33–41), so
			// it must be at least 42 characters long. A shorter code makes substring throw outside
			// the try block, and the exception leaves drawPage.
			drawText(50, 30, Utilidades.getLabel("pdf.ingreso.label.34"));
			canvas.setFontAndSize(fontValue, 8);
			drawText(95, 30,  codigoBarrasIngreso.substring(3,4));
			canvas.setFontAndSize(fontLabel, 8);
			drawText(120, 30, Utilidades.getLabel("pdf.ingreso.label.35"));
			canvas.setFontAndSize(fontValue, 8);
			drawText(165, 30, codigoBarrasIngreso.substring(5,11));
			canvas.setFontAndSize(fontLabel, 8);
			drawText(210, 30, Utilidades.getLabel("pdf.ingreso.label.36"));
			canvas.setFontAndSize(fontValue, 8);
			drawText(260, 30, codigoBarrasIngreso.substring(11,23));
			canvas.setFontAndSize(fontLabel, 8);
			drawText(335, 30, Utilidades.getLabel("pdf.ingreso.label.37"));
			canvas.setFontAndSize(fontValue, 8);
			drawText(395, 30, codigoBarrasIngreso.substring(23,33));
			String importeCasilla1 = codigoBarrasIngreso.substring(33,42);
			DecimalFormat df = new DecimalFormat("#0.00");
			// The last slice is read as thousandths, so "000123450" becomes 123.45 and is printed
			// as "123.45".
			importeCasilla1 =  df.format(Float.parseFloat(importeCasilla1)/1000);
			canvas.setFontAndSize(fontLabel, 8);
			drawText(455, 30, Utilidades.getLabel("pdf.ingreso.label.38"));
			canvas.setFontAndSize(fontValue, 8);
			drawText(495, 30, importeCasilla1);

		}
		canvas.endText();
		// Código de barras del identificador de comunicación
		if (!borrador) {
			String identificadorComunicacion  =  model.getId();
			String codigoIden = "90017640040" + identificadorComunicacion;
			Barcode128 code128 = new Barcode128();
			code128.setGenerateChecksum(false);
			code128.setX(0.95f);		
			code128.setN(-1f);
			code128.setFont(null);
			code128.setBarHeight(20);
			code128.setCodeType(Barcode128.CODE128_UCC);
			code128.setCode(codigoIden);
			Image image_codigo_barras =  code128.createImageWithBarcode(canvas, colorBlack, colorBlack); 
			image_codigo_barras.setRotationDegrees(90);
			image_codigo_barras.setAbsolutePosition(0f, 350);
			canvas.addImage(image_codigo_barras);

			// Texto girado del identificador de comunicación
			PdfPTable table;
			table = new PdfPTable(1);
			Font terexit = new Font();
			terexit.setSize(8);
			PdfPCell cell1;
			String  nomPaisEmis = identificadorComunicacion;
			// The id needs at least 13 characters. Its first 12 are printed, then a space, then
			// the 13th, so "1234567890123" prints as "123456789012 3".
			cell1 = new PdfPCell(new Phrase(nomPaisEmis.substring(0,12) + " "+nomPaisEmis.substring(12,13),terexit));
			cell1.setRotation(90);
			cell1.setBorder(0);
			cell1.getColumn().setFilledWidth(200);
			table.addCell(cell1);
			table.setTotalWidth(100f);			
			table.setWidthPercentage(100f);
			// Rows 0 to -1 means all rows; the table's top-left corner is placed at (18, 600).
			table.writeSelectedRows(0, -1, 18f, 600, canvas);

		}	
		
		canvas.beginText();
		// The response is pipe-separated: field 1 holds the date and time and field 4 the PDF417
		// data. At least five fields are needed, or the array index throws.
		if (!borrador && !"".equals(codigoBarras)){
			String[] nums= codigoBarras.split("\\|");
			
			
			String pdf417 = nums[4];
			String fechaYhora = nums[1];
			// elimina el último campo
			String datosFirmados = codigoBarras.substring(0,codigoBarras.lastIndexOf("|"));
			
			logger.debug("** " + codigoBarras +" fechaYhora: "+ fechaYhora);
			posX  = 60;
			posY  = 35;
			// At most five lines are drawn, starting at y=35. Each drawListItem call returns the y
			// for the next line, and one more point is subtracted before it is reused.
			Vector lista = Utilidades.splitPdf417(datosFirmados);
			int lineaY = posY;
			for(int inx=0; inx < 5 && inx < lista.size(); inx++){
				lineaY = drawListItem(posX, lineaY-1, lista.get(inx).toString(), 7, 7);					
			}
			
			
			
			URL imgUrl = classLoader.getResource(LayoutConstants.sealImagePath);
			try {
				strMyUrl = URLDecoder.decode(imgUrl.getFile(), "UTF-8");
			} catch (Exception e) {
				logger.error("Error al cargar la imagen del sello de pago");
			}	
			img = Image.getInstance(strMyUrl);
			// With zero margins the seal sits at (360, 21) and is scaled to 9%.
			img.setAbsolutePosition(posX + Float.parseFloat(margenX)+300, posY +Float.parseFloat(margenY)-14);
			img.scalePercent(9);
			canvas.addImage(img);
			canvas.setFontAndSize(fontValue, 6);
			canvas.setColorFill(colorStamp);

			String casilla86 = getField(data, Model653.casilla86.intValue());
			String casilla79 = getField(data, Model653.casilla79.intValue());

			// Box 86 is used when it is non-empty, otherwise box 79. "0.0" is normalised to "0.00"
			// so that a zero amount selects label linea2.2 and any other value selects linea2.2.1.
			String existeimporteTasas = "";
			if (!"".equals(casilla86)) {
				existeimporteTasas = casilla86;
			} else {
				existeimporteTasas = casilla79;
			}	
			if (existeimporteTasas.equals("0.0")) existeimporteTasas = "0.00";
			boolean hayImporte = !existeimporteTasas.equals("0.00");
			drawText(220, posY + 2, Utilidades.getLabel("pdf.ingreso.label.linea1"));
			drawText(220, posY - 5, Utilidades.getLabel("pdf.ingreso.label.linea2.1") + " " + model.getId() + " " + (hayImporte ? Utilidades.getLabel("pdf.ingreso.label.linea2.2.1") : Utilidades.getLabel("pdf.ingreso.label.linea2.2")));
			drawText(220, posY - 12, Utilidades.getLabel("pdf.ingreso.label.linea3") + " " + fechaYhora);

			

			// Código de barras PDF417
			posX  = 425;
			posY  = 35;
			lista = Utilidades.splitPdf417(pdf417);
			for(int inx=0; inx < 5 && inx < lista.size(); inx++){
				posY = drawListItem(posX, posY, lista.get(inx).toString(), 7, 5);					
			}
		}
		// A draft shows only the 45° watermark at (300, 400). Final pages get a footer title
		// chosen by page number 0–3 plus "V" and the app version at (34, 13).
		if (borrador) {
			canvas.setFontAndSize(fontDraft, 50);
			canvas.setColorFill(colorDraft);
			String border = Utilidades.getLabel("pdf.borrador");

			// Marca de agua en diagonal
			canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, border, 300, 400, 45);
		}  else {
			canvas.setColorFill(colorBlack);
			canvas.setFontAndSize(fontValue, 6);
			if (pageNumber == 0) {
				drawText(310, 13, Utilidades.getLabel("pdf.ingreso.titulo11.1"));
			}
			if (pageNumber == 1) {
				drawText(310, 13, Utilidades.getLabel("pdf.ingreso.titulo11.2"));
			}
			if (pageNumber == 2) {
				drawText(310, 13, Utilidades.getLabel("pdf.ingreso.titulo11.3"));
			}
			if (pageNumber == 3) {
				drawText(310, 13, Utilidades.getLabel("pdf.ingreso.titulo11.4"));
			}
			AppConfig.load();
			canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "V"+ AppConfig.getVersion("app.version"), 34, 13, 0);
			canvas.setFontAndSize(fontLabel, 8);
			
			model.getId();
		}

		// This check ignores borrador, so a draft without a response string also gets this label.
		if ("".equals(codigoBarras)){
			canvas.setColorFill(colorBlack);
			canvas.setFontAndSize(fontValue, 8);
			drawText(130, 45, Utilidades.getLabel("pdf653.emplenar.banc"));
		}		
		// En las dos primeras páginas se escriben los datos del modelo codificados
		if ((pageNumber < 2) && !borrador) {
			Model newModel = Utilidades.normalizeModel((Model)model.clone());


			String soapMessage = newModel.toXml().toString();
			logger.info("MDATOS IMP 653" +soapMessage);
			
			String strBase64 = "";

			if (!borrador) {
				byte[] xmlMessage = soapMessage.getBytes(java.nio.charset.StandardCharsets.UTF_8);
				strBase64 = Base64Encoder.encode(xmlMessage);
			} else {
				strBase64 = soapMessage;
			}
			
			
			// Base64 text of 601–1799 characters is split in half, marked *1/2* and *2/2*, and the
			// second half starts at the y returned by the first. For length 1001 the halves are
			// 500 and 501 characters. Failing that, XML under 600 characters is drawn raw with
			// *1/1*. Longer output draws nothing.
			if (600 < strBase64.length() && strBase64.length() < 1800 ) {
				String preffixCode128 = strBase64.substring(0, (strBase64.length())/2) + "*1/2*";
				String suffixCode128 = strBase64.substring((strBase64.length())/2, strBase64.length()) + "*2/2*";
				
				int posY_  = 675;
				int posX_  = 56;
				int fontSize  = 7;
				posY_ = drawPdfChunk(posX_, posY_, preffixCode128 , 7, true);
				drawPdfChunk(posX_, posY_ , suffixCode128 , fontSize, true);
			} else if (soapMessage.length() < 600) {
				int posY_  = 675;
				int posX_  = 56;
				int fontSize  =  7;
				drawPdfChunk(posX_, posY_, soapMessage + "*1/1*" , fontSize, true);
			}		
			
		}


		// The box numbers are printed at 6pt beside each form box, and leftPos is the shared left
		// column.
		canvas.setFontAndSize(fontValue, 6);
		canvas.setColorFill(colorBlack);
		final int leftPos = 48;
		
		drawText(59, 712, "74");
		drawText(350, 735, "2");
		drawText(343, 690, "1");	
		drawText(343, 642, "5");
		drawText(343, 629, "6");
		drawText(342, 604, "14");

		drawText(342, 564, "19");
		drawText(342, 551, "20");

		drawText(342, 525, "28");
						

		drawText(leftPos, 498, "40");
		drawText(167, 498, "42");
		drawText(leftPos, 487, "41");
		drawText(167, 487, "43");
		
		drawText(leftPos, 463, "44");
		drawText(182, 463, "45");
		drawText(leftPos, 440, "46");
		drawText(146, 440, "47");
		drawText(371, 440, "48");
		
		drawText(leftPos, 417, "49");
		drawText(322, 417, "50");
		drawText(leftPos, 404, "51");
		drawText(leftPos, 368, "52");
		drawText(120, 368, "53");
		drawText(leftPos, 346, "54");
		drawText(98, 346, "55");
		drawText(355, 346, "56");		
		drawText(397, 346, "57");		
		drawText(439, 346, "58");	
		drawText(480, 346, "59");
		drawText(523, 346, "60");
		drawText(leftPos, 321, "61");
		drawText(119, 321, "62");
		drawText(337, 321, "63");
		drawText(485, 321, "64");

		
		drawText(104, 299, "65");
		drawText(104, 288, "66");
		drawText(104, 276, "67");
		drawText(280, 299, "68");
		drawText(280, 288, "69");
		drawText(280, 276, "70");
		
		drawText(leftPos, 253, "71");
		drawText(182, 253, "72");
		drawText(210, 219, "75");
		drawText(210, 207, "76");
		drawText(210, 195, "77");
		drawText(210, 183, "78");
		drawText(210, 171, "87");
		drawText(210, 159, "88");
		drawText(210, 148, "89");
		
		
		// Boxes 100 and 101 use 5pt, then the size returns to 6.
		canvas.setFontAndSize(fontValue, 5);
		drawText(209, 138, "100");
		drawText(209, 125, "101");
		
		canvas.setFontAndSize(fontValue, 6);
		drawText(210, 114, "84");
		drawText(210, 103, "85");
		
		drawText(210, 92, "79");
		
		
		drawText(469, 229, "80");
		drawText(502, 217, "a");
		drawText(502, 206, "b");
		drawText(469, 194, "81");
		drawText(469, 183, "82");
		drawText(469, 171, "83");
		drawText(469, 157, "84");	
		drawText(469, 146, "85");	
		drawText(469, 135, "86");	
		
		
		drawText(55, 69, "90");

		// DATOS
		canvas.setFontAndSize(fontField, 9);

		// Any exception in the value section is printed and stops the remaining values; the
		// closing endText is then skipped as well.
		try{
			
			
			
			
			String valorCasilla;
			// Box 74 keeps the three characters before the last one, so "ABCDEFGH" gives "EFG". A
			// non-empty value shorter than four characters throws.
			valorCasilla = getField(data, 74);

			if (valorCasilla.length() > 0)
				valorCasilla = valorCasilla.substring(valorCasilla.length() - 4, valorCasilla.length() - 1);

			drawText(136, 711,  valorCasilla);

			//*************** FECHA DEVENGO **********************
			String fecDev = getField(data,2);
			// Box 2 must be in d/m/y form with two slashes; the limit of 3 keeps any further text
			// in the year part.
			String fechaDevengoDia = fecDev.split("/", 3)[0];
			String fechaDevengoMes = fecDev.split("/", 3)[1];
			String fechaDevengoAño = fecDev.split("/", 3)[2];

			drawText(383, 711, fechaDevengoDia);
			drawText(426, 711, fechaDevengoMes);
			drawText(471, 711, fechaDevengoAño);

			drawText(400,  641, getField(data,5));
			

			drawText(422,  602, getField(data,14));
			drawText(400,  563, getField(data,19));
			drawText(422,  524, getField(data,28));						
			
			
			// The checks run in increasing order, so the last match wins: a 45-character value
			// ends at 7pt, and one over 47 characters at 6pt.
			if (getField(data,20).length()>36) canvas.setFontAndSize(fontField, 8);
			if (getField(data,20).length()>41) canvas.setFontAndSize(fontField, 7);
			if (getField(data,20).length()>47) canvas.setFontAndSize(fontField, 6);
			drawText(353, 538, getField(data,20));

   			if (getField(data,6).length()>36) canvas.setFontAndSize(fontField, 8);
			if (getField(data,6).length()>41) canvas.setFontAndSize(fontField, 7);
			if (getField(data,6).length()>47) canvas.setFontAndSize(fontField, 6);

			drawText(353, 616, getField(data,6));
			canvas.setFontAndSize(fontField, 7);
			// A value of "V" marks a ticked flag here and in the boxes below; box 108 set to "V"
			// adds the fiscal-address label.
			if (getField(data,108).equals("V")) drawText(339,590, "[*] " + Utilidades.getLabel("domicilio.fiscal"));

			canvas.setFontAndSize(fontField, 9);

			if (getField(data,40).equals("V")) drawText(135, 498, "X");

			// When field 42 is absent, the birth-date slots are left blank.
			if(null != data.get(Integer.valueOf(42))){
				
				String fecNac = getField(data,42);
				fechaDevengoDia = fecNac.split("/", 3)[0];
				fechaDevengoMes = fecNac.split("/", 3)[1];
				fechaDevengoAño = fecNac.split("/", 3)[2];
			} else {
				fechaDevengoDia = "";
				fechaDevengoMes = "";
				fechaDevengoAño = "";
			}

			drawText(332, 495, fechaDevengoDia);
			drawText(346, 495, fechaDevengoMes);
			drawText(360, 495, fechaDevengoAño);



			if (getField(data,41).equals("V")) drawText(135, 486, "X");

			if(null != getField(data,43))			
				 drawText(331, 483, getField(data,43));

			drawText(101, 462, getField(data,44));
			canvas.setFontAndSize(fontField, 7);
			drawText(318, 462, getField(data,45));
			canvas.setFontAndSize(fontField, 9);


			if (getField(data,46).equals("V")) drawText(99, 438, "X");

			String casilla47 = getField(data,47);

			drawText(282, 438, casilla47);

			if (getField(data,48).equals("V")) drawText(445, 438, "X");


			if (getField(data,49).equals("V")) drawText(284, 416, "X");
			if (getField(data,50).equals("V")) drawText(542, 416, "X");

			if (getField(data,51).equals("V")) drawText(284, 403, "X");

			String casilla102 = getField(data,102);

			drawText(346, 403, casilla102);


			drawText(57, 367, getField(data,52));

			drawText(130, 367, getField(data,53));

			drawText(57, 344, getField(data,54));

			drawText(107, 344, getField(data,55));
			
			drawText(364, 344, getField(data,56));
			drawText(406, 344, getField(data,57));
			
			drawText(448, 344, getField(data,58));
			drawText(490, 344, getField(data,59));
			drawText(532, 344, getField(data,60));
			
			drawText(57, 320, getField(data,61));
			drawText(130, 320, getField(data,62));

			// The text is cut before " (", so "NAME (X)" prints "NAME". Without a "(", indexOf
			// returns -1, substring throws, and the whole value is printed instead.
			try{
				drawText(346,  320, getField(data,63).substring(0, getField(data,63).indexOf("(")-1));
			} catch(Exception e){
				drawText(346,  320, getField(data,63));
			}
			drawText(494,  320, getField(data,64));


			if (getField(data,65).equals("V")) drawText(262, 298, "X");
			if (getField(data,66).equals("V")) drawText(262, 287, "X");
			if (getField(data,67).equals("V")) drawText(262, 275, "X");
			// Box 68 must also be d/m/y, or the split indexes throw into the outer catch.
			fecDev = getField(data,68);
			fechaDevengoDia = fecDev.split("/", 3)[0];
			fechaDevengoMes = fecDev.split("/", 3)[1];
			fechaDevengoAño = fecDev.split("/", 3)[2];
			drawText(454, 298, fechaDevengoDia);
			drawText(468, 298, fechaDevengoMes);
			drawText(482, 298, fechaDevengoAño);
			String vencto = getField(data,69);
			// The same trimming as box 74 applies to box 69.
			if (vencto.length() > 0) vencto = vencto.substring(vencto.length() - 4, vencto.length() - 1);

			drawText(454, 287, vencto);


			if(null != getField(data,70))		
				drawText(403, 275,  getField(data,70));

			drawText(100, 251, getField(data,71));
			canvas.setFontAndSize(fontField, 7);
			drawText(318, 251, getField(data,72));
		
			// Flag 9991022 set to "F" fills the left amount column (boxes 75–79, x=290). Any other
			// value fills the right column (boxes 80–86 and 103–107).
			if (getField(data,9991022).equals("F")) {
			  this.drawValue(290, 218, getField(data,75));
			  this.drawValue(290, 206, getField(data,76));
			  this.drawValue(290, 194, getField(data,77));
			  // An unparsable box 78 stays 0. Values of 100 or more start 4 points further left
			  // (265 instead of 269).
			  double casilla78 = 0;
			  try {
				  casilla78  = Double.parseDouble(getField(data,78));
			  } catch(Exception e) {
				  
			  }
			  if (casilla78  >= 100) {
				  this.drawValueCompact(265, 183, getField(data,78));
			  } else {
				  this.drawValueCompact(269, 183, getField(data,78));
			  }
			  this.drawValue(290, 171, getField(data,87));
			  this.drawValue(290, 159, getField(data,88));
			  this.drawValue(290, 148, getField(data,89));
			  this.drawValue(290, 136, getField(data,100));
			  this.drawValue(290, 124, getField(data,101));
			  this.drawValue(290, 113, getField(data,84));
			  this.drawValue(290, 102, getField(data,85));
			  this.drawValue(290, 91, getField(data,79));
			} else {
				this.drawValue(553, 229, getField(data,80));

				this.drawValue(460, 217, getField(data,103));
				// Boxes 104 and 107 shrink to 6pt at 8 characters and to 5pt at 12, and the size
				// is reset to 7 after each one.
				if(getField(data,104).length()>=8) canvas.setFontAndSize(fontField, 6);
				if(getField(data,104).length()>=12) canvas.setFontAndSize(fontField, 5);
				this.drawValue(553, 217, getField(data,104));		
				
				canvas.setFontAndSize(fontField, 7);
				if(getField(data,107).length()>=8) canvas.setFontAndSize(fontField, 6);
				if(getField(data,107).length()>=12) canvas.setFontAndSize(fontField, 5);
				this.drawValue(553, 206, getField(data,107));
				
				canvas.setFontAndSize(fontField, 7);
				this.drawValue(460, 206, getField(data,105));
				this.drawValueCompact(476, 206, getField(data,106));
				
				this.drawValue(553, 194, getField(data,81));
				this.drawValue(553, 183, getField(data,82));
				// Boxes 83 and 86 drop to 6pt when longer than 18 characters.
				if(getField(data,83).length()>18) canvas.setFontAndSize(fontField, 6);
				this.drawValue(553, 171, getField(data,83));
				
				canvas.setFontAndSize(fontField, 7);
				this.drawValue(553, 157, getField(data,84));
				this.drawValue(553, 146, getField(data,85));
				if(getField(data,86).length()>18) canvas.setFontAndSize(fontField, 6);
				this.drawValue(553, 135, getField(data,86));
			}


			canvas.setFontAndSize(fontField, 9);
			String fecp = getField(data, 90);
			// The normalised date for box 90 must split into day, month and year; otherwise the
			// outer catch ends the page.
			String fecharespuesta = Utilidades.normalizeDate(fecp);
			
			String fechaResDia = fecharespuesta.split("/", 3)[0];
			String fechaResMes = fecharespuesta.split("/", 3)[1];
			String fechaResAño = fecharespuesta.split("/", 3)[2];
			drawText(105, 68, fechaResDia);
			drawText(180, 68, fechaResMes);
			drawText(255, 68, fechaResAño);


			// This closes the text block opened before the signed-response section.
			canvas.endText();
		} catch (Exception e)	{
			e.printStackTrace();
		}


	}
}
