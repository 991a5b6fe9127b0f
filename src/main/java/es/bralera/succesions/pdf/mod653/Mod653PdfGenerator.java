/*
 * Builds the form PDF in outputDir. The directory is created or emptied, a timestamped file is
 * written, and each page is drawn by Mod653PageRenderer, except index 2, which Modelo653Pdf draws.
 * The file is then opened with a configured reader command or with openFile. In print mode, a
 * signed response is first fetched from Sm2WSClient and passed to every page. The method returns
 * "" or the error code "101".
 */
package es.bralera.succesions.pdf.mod653;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.ws.Sm2WSClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;


public class Mod653PdfGenerator extends ReportBase {

	private static String formPrefix = "Mod653";

	private static final Logger logger = Logger.getLogger(Mod653PdfGenerator.class);
	private static PdfContentByte directContent;

	// # de páginas del formulario
	private int pageCount;

	public final String generatePdf(Model model, boolean borrador,
			boolean imprimir) {
		String error = "";

		try {

			// ************************************************************************************
			// Creamos el directorio del pdf o vaciamos el existente
			File dir = new File(outputDir);
			// Every file listed directly in an existing output directory is deleted before the new
			// PDF is written.
			if (!dir.exists()) {
				dir.mkdir();
			} else {
				try {
					File[] ficheros = dir.listFiles();
					for (int x = 0; x < ficheros.length; x++) {
						ficheros[x].delete();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The name is prefix, underscore, timestamp, for example "Mod653_<timestamp>.pdf".
			String fileName = formPrefix + "_" + Utilidades.getTimestamp() + ".pdf";

			// ************************************************************************************
			// Inicializar generación del pdf
			PdfWriter writer = PdfWriter.getInstance(this.document,
					new FileOutputStream(outputDir + fileName));

			// ************************************************************************************
			// En caso de borrador se emite sólo una página; si no, cuatro
			if (borrador) {
				pageCount = 1;
			} else {
				pageCount = 4;
			}

			this.document.open();
			directContent = writer.getDirectContent();
			Mod653PageRenderer pdfPageRenderer = new Mod653PageRenderer(
					directContent);
			
			Modelo653Pdf modeloPdf = new Modelo653Pdf(directContent);
			
			
			String codigoBarras  = "";
			if(imprimir){
				// The box sent for signing depends on flag 9991022: "V" uses box 86b, anything
				// else box 79. A missing flag throws and is rethrown by the last catch.
				String esVivos = (String)model.getData().get(Model653.casilla9991022);
				if (!esVivos.equals("V")){
					codigoBarras = (String)model.getData().get(Model653.casilla79);
					
				} else {
					codigoBarras = (String)model.getData().get(Model653.casilla86b);
					
				}
				Sm2WSClient sm2Client = new Sm2WSClient();
				codigoBarras = sm2Client.getSignedModel("", codigoBarras, model.getId(), (String)model.getData().get(Model653.casilla5));
			}
			// ************************************************************************************
			// Generar las páginas del pdf
			for (int i = 0; i < pageCount; i++) {

				// Page index 2 is skipped entirely when printing, but newPage is still called.
				if ((i == 2) ) { // La tercera página la dibuja Modelo653Pdf
					if (!imprimir) 					
						modeloPdf.drawPage(model, borrador, i, codigoBarras);
				} else {					
					pdfPageRenderer.drawPage(model, borrador, i, codigoBarras, imprimir);	
				
				}
				this.document.newPage();

			}

			this.document.setMargins((float) 0, (float) 3, (float) 3,
					(float) 0);
			this.document.close();
			AppConfig.load();
			String command = AppConfig.getProperty("app.pdfreader");
			logger.info("Antes de entrar command = " + command);
			// Without an app.pdfreader command the file goes to openFile. Otherwise the command is
			// launched with the file path, falling back to openFile if the launch fails.
			if (command == null || command.equals("")) {
				openFile(dir.getAbsolutePath()
						+ System.getProperty("file.separator") + fileName);
			} else {
				try {
					ProcessBuilder pb = new ProcessBuilder(command, dir.getAbsolutePath()
							+ System.getProperty("file.separator") + fileName);
					pb.start();
					
				} catch (Exception e) {
					openFile(dir.getAbsolutePath()
							+ System.getProperty("file.separator") + fileName);
					logger.error("Error al abrir el adobre reader dentro catch: "
							+ e.getMessage());
				}
			}
		} catch (DocumentException e) {
			logger.error("Error al abrir el adobre reader: " + e.getMessage());

			System.err.println("DocumentException: " + e.getMessage());
		} catch (IOException e) {
			logger.error("Error al abrir el adobre reader: " + e.getMessage());
			// Only an IOException whose message contains "CreateProcess" yields "101"; other
			// handled errors return "".
			if (e.getMessage().indexOf("CreateProcess") != -1)
				error = "101";
		} catch (Exception e) {
			logger.error("Error al abrir el adobre reader: " + e.getMessage());
			// Any other exception is logged and then rethrown to the caller.
			throw e;
		}
		return error;
	}

}
