/*
 * Draws the Modelo 653 PDF page onto a supplied PdfContentByte from the model's Hashtable of box
 * values. drawPage first lays down the background form image. On non-draft pages it then adds the
 * payment Code 128 barcode with its fields split out, a vertical reference barcode, and the PDF417
 * text lines with a payment seal. It finishes with a draft watermark or the page-type title, then
 * the box numbers and data values. Text is written between beginText and endText pairs, and the
 * reference barcode and its rotated table are drawn between the two text blocks, all at absolute
 * page coordinates.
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

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Clase que genera la página del PDF del Modelo 653 con los datos introducidos en pantalla.
 */
public final class Modelo653Pdf extends PdfPageBase {
	
	private static final Logger logger = Logger.getLogger(Modelo653Pdf.class);	

	/**
	 * Read from the model on each drawPage call; its fixed character positions feed the payment
	 * line.
	 */
	private String barcode; 
	
	/**
	 * Constructor de la clase
	 * 
	 * @param contentByte La clase PdfContentByte sobre la cual escribir los datos del modelo 653
	 */
	public Modelo653Pdf(PdfContentByte contentByte) {
		super(contentByte);
	}

	/**
	 * Metodo que pone en el PDF todos datos pasados por parametros
	 * <li>introduce el texto del PDF417 y el sello de pago</li>
	 * <li>introduce los codigos de barras</li>
	 * <li>introduce un aviso en caso de borrador o el titulo segun el tipo de pagina</li>
	 * 
	 * @param modelo Un objeto de tipo Model donde recogeremos todo el contenido del modelo 653
	 * @param borrador Un booleano indicando si es o no un borrador (impresi&oacute;n preliminar en pantalla)
	 * @param tipoPagina Un entero (0 a 3) con el tipo de p&aacute;gina
	 * @param pdf417String Var que contiene la información de la pdf417 para imprimir en la página
	 */
	public final void drawPage(Model modelo, boolean borrador, int tipoPagina, String pdf417String)
			throws DocumentException, IOException {		
		
		Hashtable datos = modelo.getData();
		
		// The resource URL is URL-decoded so that encoded characters such as spaces resolve for
		// Image.getInstance; if decoding fails, s stays empty.
		URL url = this.getClass().getClassLoader().getResource("images/Mod653_Pag1_SinLabels_entidad_V2.jpg");
		String s = "";
		try {
			s = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (Exception e) { }
		
		Image jpg = Image.getInstance(s);
		jpg.setAbsolutePosition(5,-8);
		jpg.scalePercent(58,58);
		contentByte.addImage(jpg);
		
		// Barcode
		barcode = modelo.getCodigoBarras();
		
		// Texto
		contentByte.beginText();
		
		// Barcode
		if (!borrador && barcode != null && !"".equals(barcode) && !modelo.getEstado().equals("pagado")) {
			String codigoBarras = barcode;
			
			Barcode128 code128 = new Barcode128();
			code128.setCodeType(10);
			code128.setGenerateChecksum(false);
			code128.setX(0.7f);
			code128.setN(-1f);
			code128.setFont(null);
			code128.setCode(codigoBarras);
			code128.setBarHeight(30);
			Image imagenCodigoBarras128 = code128.createImageWithBarcode(contentByte, textColor, textColor);
			imagenCodigoBarras128.setAbsolutePosition(350, 650);
			contentByte.addImage(imagenCodigoBarras128);
			
			contentByte.setFontAndSize(labelFont, 8);
				// The barcode must have at least 42 characters, because positions 3, 5-10, 11-22,
				// 23-32 and 33-41 are printed as separate fields.
				writeText(50, 40, Utilidades.getLabel("pdf.ingreso.label.34"));
			
			contentByte.setFontAndSize(textFont, 8);
				writeText(95, 40, barcode.substring(3,4));  						// letra
			
			contentByte.setFontAndSize(labelFont, 8);
				writeText(120, 40, Utilidades.getLabel("pdf.ingreso.label.35"));

			contentByte.setFontAndSize(textFont, 8);
				writeText(165, 40, barcode.substring(5,11)); 						// referencia
			
			contentByte.setFontAndSize(labelFont, 8);
				writeText(210, 40, Utilidades.getLabel("pdf.ingreso.label.36"));
			contentByte.setFontAndSize(textFont, 8);
				writeText(260, 40, barcode.substring(11,23));						// n.p
			
			contentByte.setFontAndSize(labelFont, 8);
			writeText(335, 40, Utilidades.getLabel("pdf.ingreso.label.37"));

			contentByte.setFontAndSize(textFont, 8);
				writeText(395, 40, barcode.substring(23,33));						// NIF
			
			// The nine-digit amount is read in thousandths and shown with two decimals; for
			// example "000123450" gives 123450 / 1000 = 123.45, printed as "123.45".
			String valorNumerico = barcode.substring(33,42);
			float el_importe=0;
			DecimalFormat df = new DecimalFormat("#0.00");
			el_importe = Float.parseFloat(valorNumerico) / 1000;			// importe
			valorNumerico = df.format(el_importe);
			
			contentByte.setFontAndSize(labelFont, 8);
				writeText(455, 40, Utilidades.getLabel("pdf.ingreso.label.38"));
			contentByte.setFontAndSize(textFont, 8);
				writeText(495, 40, valorNumerico);
			
		// Referencia en vertical (si no es borrador ni tipo de pagina 3)
		}
		contentByte.endText();
		// The vertical reference is drawn on every non-draft page except type 3, and its code is a
		// fixed prefix followed by the model id.
		if (!borrador && tipoPagina != 3) {
			
			String referencia = modelo.getId();
			String ref 	= "90017640040";
			String codigoReferencia = ref + referencia;
			
			Barcode128 code128 = new Barcode128();
			code128.setCodeType(10);
			code128.setGenerateChecksum(false);
			code128.setX(0.95f);
			code128.setN(-1f);
			code128.setFont(null);
			code128.setCode(codigoReferencia);
			code128.setBarHeight(20);
				
			// Barcode
			Image imagenCodigoBarras128 = code128.createImageWithBarcode(contentByte, textColor, textColor);
			imagenCodigoBarras128.setRotationDegrees(90);
			imagenCodigoBarras128.setAbsolutePosition(0, 350);
			contentByte.addImage(imagenCodigoBarras128);
			
			PdfContentByte cb = contentByte;
			PdfPTable table=null;
			table = new PdfPTable(1);
			
			Font font = new Font();
			font.setSize(8);
			// The id must have at least 13 characters, and it is printed as the first 12, a space
			// and the 13th.
			PdfPCell cell = new PdfPCell(new Phrase(referencia.substring(0, 12) + " " + referencia.substring(12, 13)
					, font));
			cell.setRotation(90);
			cell.setBorder(0);
			
			cell.getColumn().setFilledWidth(200);
			
			table.addCell(cell);
			
			table.setTotalWidth(100);
			table.setWidthPercentage(100);
			// All rows of the one-cell table are written at x 18, y 600.
			table.writeSelectedRows(0,-1,18,600,cb);
			
		}
		
		contentByte.beginText();
		
		// PDF417
		if (!borrador && !"".equals(pdf417String)) {			
			
			// The string is split on "|" and needs at least five fields: for "a|b|c|d|e",
			// identificativo is "e", fechaYhora is "b" and pdf417 keeps "a|b|c|d", everything
			// before the last bar.
			String[] datosCodigoBarras = pdf417String.split("\\|");
			
			String identificativo = datosCodigoBarras[4];
			String fechaYhora = datosCodigoBarras[1];
			
			String pdf417 = pdf417String.substring(0, pdf417String.lastIndexOf("|"));
			
			logger.debug("** " + pdf417String + " fechaYhora: " + fechaYhora);
			
			Vector<String> v = Utilidades.splitPdf417(pdf417);
			// writeLines returns the next baseline; the first piece starts at 49, and each later
			// piece starts one unit below where the previous one ended. At most five pieces of the
			// split text are printed.
			int n=50;
			if (v.size() >= 1) {
				n=n-1;
				n = writeLines(60,n,v.get(0).toString(),7,7);
				if (v.size() >= 2) {
					n = writeLines(60,n-1,v.get(1).toString(),7,7);
					if (v.size() >= 3) {
						n = writeLines(60,n-1,v.get(2).toString(),7,7);
						if (v.size() >= 4) {
							n = writeLines(60,n-1,v.get(3).toString(),7,7);
							if (v.size() >= 5) {
								n = writeLines(60,n-1,v.get(4).toString(),7,7);
							}
						}
					}					
				}
			}

			// If the seal path cannot be decoded, s keeps its earlier value, the background image
			// path.
			URL url1 = this.getClass().getClassLoader().getResource(LayoutConstants.sealImagePath);
			try {
				s = URLDecoder.decode(url1.getFile(), "UTF-8");
			} catch (Exception e) {   
				logger.error("Error al cargar la imagen del sello de pago");
			}
			
			jpg = Image.getInstance(s);
			jpg.setAbsolutePosition(360, 36);
			jpg.scalePercent(9,9);
			contentByte.addImage(jpg);
			
			contentByte.setFontAndSize(textFont, 6);
			contentByte.setColorFill(sealTextColor);
			
			// Box 86 takes priority, and box 79 is used only when box 86 is empty.
			String imp1_m600 = getValue(datos, Model653.casilla86.intValue()); //casilla 86	
			String imp2_m600 = getValue(datos, Model653.casilla79.intValue()); //casilla 79
			String impIngreso = "";
			if (!"".equals(imp1_m600)) {
				impIngreso = imp1_m600;
			} else {
				impIngreso = imp2_m600;
			}
			boolean hayCantidades = false;
			// Only the exact string "0.00" counts as no amount, so "0" or "0,00" still set
			// hayCantidades.
			if (!impIngreso.equals("0.00")) {
				hayCantidades = true;
			}
			
			String tituloFinIzquierda225 = Utilidades.getLabel("pdf.ingreso.label.linea1");
			String casilla86 = Utilidades.getLabel("pdf.ingreso.label.linea2.1") + " " + 
				modelo.getId() + " " + 
				(hayCantidades?Utilidades.getLabel("pdf.ingreso.label.linea2.2.1"):Utilidades.getLabel("pdf.ingreso.label.linea2.2"));
			String fechahora = Utilidades.getLabel("pdf.ingreso.label.linea3") + " " + fechaYhora;
			
			writeText(220,52, tituloFinIzquierda225);
			writeText(220,45, casilla86);
			writeText(220,38, fechahora);			

			v = Utilidades.splitPdf417(identificativo);
			// The identifier column restarts at 50 and, unlike the block above, continues exactly
			// from each returned baseline.
			n=50;
			if (v.size() >= 1) {
				n = writeLines(425,n,v.get(0).toString(),7,5);
				if (v.size() >= 2) {
					n = writeLines(425,n,v.get(1).toString(),7,5);
					if (v.size() >= 3) {
						n = writeLines(425,n,v.get(2).toString(),7,5);
						if (v.size() >= 4) {
							n = writeLines(425,n,v.get(3).toString(),7,5);
							if (v.size() >= 5) {
								n = writeLines(425,n,v.get(4).toString(),7,5);
							}
						}
					}					
				}
			}	
		}

		// Draft pages get a large watermark rotated 45 degrees; other pages get the page-type
		// title and the application version at the bottom left.
		if (borrador) {
			contentByte.setFontAndSize(draftFont, 50);
			contentByte.setColorFill(draftColor);
			contentByte.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
		} else {
			contentByte.setColorFill(textColor);

				contentByte.setFontAndSize(textFont, 6);
				// Only types 0 to 3 have a title, and any other value prints none.
				if (tipoPagina == 0) { writeText(310,13,Utilidades.getLabel("pdf.ingreso.titulo11.1")); }
				if (tipoPagina == 1) { writeText(310,13,Utilidades.getLabel("pdf.ingreso.titulo11.2")); }
				if (tipoPagina == 2) { writeText(310,13,Utilidades.getLabel("pdf.ingreso.titulo11.3")); }
				if (tipoPagina == 3) { writeText(310,13,Utilidades.getLabel("pdf.ingreso.titulo11.4")); }
				AppConfig.getInstance();
				contentByte.showTextAligned(PdfContentByte.ALIGN_LEFT, "V"+AppConfig.getProperty("app.version"), 34, 13, 0);
			contentByte.setFontAndSize(labelFont, 8);
			
			modelo.getId();
		}
		
		// An empty pdf417String adds the bank instruction line, on draft and non-draft pages
		// alike.
		if ("".equals(pdf417String)) {
			
			contentByte.setColorFill(textColor);
			contentByte.setFontAndSize(textFont, 8);
			
			writeText(130, 60, Utilidades.getLabel("pdf653.emplenar.banc"));
		}
		
		contentByte.setFontAndSize(textFont, 6);
		contentByte.setColorFill(textColor);
		
		// Numeros de casilla
		writeText(59,712,"74");
		
		writeText(350,735,"2");
		
		writeText(343,690,"1");
		
		writeText(50,605,"5");
		writeText(122,605,"6");
		
		// The box number and the amount both depend on key 9991022: "F" selects 79 and any other
		// result selects 86, matching the amount chosen below.
		writeText(438,111,"F".equals(getValue(datos,9991022)) ? "79" : "86"); //numero de casilla 79 o 86, segun en que casilla se ponga la cantidad
		
		writeText(55,85,"90");
		
		// Medida letra dato lleno
		contentByte.setFontAndSize(dataFont, 9);
		
		// Any exception here, such as a date without two slashes, stops the remaining writes and
		// is printed.
		try {
			// BLOQUE 1
			
			String data =getValue(datos,74);					
			if (data.length()>0) { 
				// Keeps the three characters before the last one, so "abcdefg" gives "def"; an
				// empty value is printed as it is.
				data = data.substring(data.length()-4,data.length()-1);           
			}
			writeText(136,711,data);
			
			// FECHA
			data =getValue(datos,2);				
			String dia   = data.split("/",3)[0];
			String butlleti	= data.split("/",3)[1];
			String any		= data.split("/",3)[2];
			
			writeText(383,711,dia);
			writeText(426,711,butlleti);
			writeText(471,711,any);
			
			// BLOQUE 2
			
			writeText(62,605,getValue(datos,5));

			writeText(130,605,getValue(datos,6));
			// la cantidad va en la casilla 79 o en la 86
			if ("F".equals(getValue(datos,9991022))) {
				writeTextRight(547,111,getValue(datos,79)); 
			} else {
				// Amounts longer than 16 characters drop to size 8 so they fit, and block 3
				// restores size 9.
				if (getValue(datos,86).length()>16) {
					contentByte.setFontAndSize(dataFont, 8);
				}
				writeTextRight(547,111,getValue(datos,86)); 
			}
			
			// BLOQUE 3
			// Medida letra dato lleno
			contentByte.setFontAndSize(dataFont, 9);
			
			String data3 =getValue(datos,90);
			// The date is normalized before splitting and must contain two slashes.
			data3 = Utilidades.normalizeDate(data3); 
			String dia3   = data3.split("/",3)[0];
			String mes3	= data3.split("/",3)[1];
			String any3	= data3.split("/",3)[2];
		
			writeText(105,84,dia3);	// Día
			writeText(180,84,mes3);	// Mes
			writeText(255,84,any3);	// Año 
			
			contentByte.endText();		
		} catch (Exception ee) { ee.printStackTrace();	}			
	}	
}
