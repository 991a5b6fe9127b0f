/*
 * Builds the 654 PDF: fillPages serializes the model to XML, Base64-encodes it for the non-print
 * variant, splits it into numbered chunks, and draws the main pages, the second pages and the
 * barcode annex pages onto one PdfContentByte. The chunk list and annex page count live in fields,
 * so fillPages fills them before its barcode loop reads them. openPdf writes the document under
 * outputDir and opens it with the configured reader command or ReportBase.openFile, returning
 * "101" for an IOException that mentions CreateProcess.
 */
package es.bralera.succesions.model654.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.zip.Base64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Model654Report extends ReportBase {

    private static String fileName = "Mod654.pdf";
    private static final Logger log = Logger.getLogger(Model654Report.class);

    public Model654Report() {
        model = null;
        pageCounts = null;
        chunks = null;
        // The first three chunks are kept off the annex pages, and each annex page takes up to 14.
        skipChunks = 3;
        chunksPerPage = 14;
    }

	public Model654Report(Document document) {
		this.document = document;
		model = null;
        pageCounts = null;
        chunks = null;
        skipChunks = 3;
        chunksPerPage = 14;
	}
	
	public final String openPdf(){
		String resultado = "";
		try {

            File file;
            // Only the last directory level is created, since mkdir doesn't create missing
            // parents.
            if(!(file = new File(outputDir)).exists())
                file.mkdir();
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outputDir + fileName));
            document.open();
            writer.getDirectContent();

            document.setMargins(0F, 3F, 3F, 0F);
            document.close();
            AppConfig.load();
            String command = AppConfig.getProperty("app.pdfreader");
            log.info("Antes de entrar command = " + command);
            // A configured reader command is launched directly; if it fails to start,
            // ReportBase.openFile is used instead.
            if(command != null && !command.equals(""))
                try {
                    ProcessBuilder processBuilder = new ProcessBuilder(new String[] {
                    							    command, outputDir + fileName
                    							});
                    processBuilder.start();
                }
                catch(Exception e) {
                    ReportBase.openFile(outputDir + fileName);
                    log.error("Error al abrir el adobre reader dentro catch: " + e.getMessage());
                }
            else
                ReportBase.openFile(outputDir + fileName);
        }
        catch(DocumentException ex) {
            log.error("Error al abrir el adobre reader: " + ex.getMessage());
            System.err.println("DocumentException: " + ex.getMessage());
        }
        catch(IOException io) {
        	log.error("Error al abrir el adobre reader: " + io.getMessage());
            // Only an IOException whose message mentions CreateProcess yields "101"; other I/O
            // errors and DocumentException return the empty string.
            if(io.getMessage().indexOf("CreateProcess") != -1)
                resultado = "101";
        }
        catch(Exception e){
        	log.error("Error al abrir el adobre reader: " + e.getMessage());
        	throw e;
        }
		return resultado;
	}

    public final void fillPages(PdfContentByte cb, Model modelo1, Model modelo2,
            boolean imprimir, String codRes, boolean correccion) throws DocumentException, IOException {

        int pages1Model654Page1 = 0;
        int pages1Model654Page2 = 0;

        // The screen version draws four main pages and two second pages; the print version draws
        // one of each.
        if(!imprimir) {
            pages1Model654Page1 = 4;
            pages1Model654Page2 = 2;
        } else {
            pages1Model654Page1 = 1;
            pages1Model654Page2 = 1;
        }
        String mensaje = "";
        int pages;
        pageCounts = new Vector();
        chunks = new Vector();
        Model654 model654 = (Model654)modelo1;
        // Serialization works on a deep copy of modelo1, tagged with modelo2's id.
        model654 = (Model654)Utilidades.deepCopy(model654.copy(model654));
        mensaje = model654.toXml(modelo2.getId()).toString();
        log.debug("MDATOS IMPR 654: " + mensaje);
        if(!imprimir)
            mensaje = Base64Encoder.encode(mensaje.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // pages starts as length/595 and is bumped when pages%595 is non-zero or pages is 0: 1000
        // chars give 1 then 2, so chunkLength is 500; 300 chars give 0 then 1; an empty message
        // gives one chunk of just "*1/1*".
        if((pages = mensaje.length() / 595) % 595 > 0 || pages == 0)
            pages++;
        int chunkLength = mensaje.length() / pages;
        int minRange = 0;
        int maxRange = chunkLength;
        for(int i = 0; i < pages;i++) {
            int numChunk = i + 1;
            if(i < pages - 1) {
                chunks.add(mensaje.substring(minRange, maxRange) + "*"
                        + numChunk + "/" + pages + "*");
                minRange += chunkLength;
                maxRange += chunkLength;
            } else {
                // The last chunk takes the remainder, so it can be longer than chunkLength: 1190
                // chars give 3 pages of 396, 396 and 398.
                chunks.add(mensaje.substring(minRange, mensaje.length()) + "*"
                        + numChunk + "/" + pages + "*");
            }
        }

        // the first chunks go on the main pages, the rest on barcode annex pages
        int barcodePages = (pages - skipChunks) / chunksPerPage + 1;
        if((pages - skipChunks) % chunksPerPage == 0
                || pages - skipChunks < 0)
            barcodePages--;
        pageCounts.add(new Integer(barcodePages));

        Model654Page1 model654Page1 = new Model654Page1(cb);
        for(int i = 0; i < pages1Model654Page1; i++) {
        	// Page index 2 isn't drawn for the screen version when codRes is set, but newPage
        	// still runs.
        	if(imprimir || "".equals(codRes) || i != 2)
        		model654Page1.drawPage1(modelo1, modelo2, imprimir, i, chunks, codRes, correccion);
            document.newPage();
        }

        Model654Page2 model654Page2 = new Model654Page2(cb);
        for(int i = 0; i < pages1Model654Page2; i++) {
            model654Page2.drawPage(modelo1, imprimir, i);
            document.newPage();
        }

        Model654BarcodePage model654BarcodePage = new Model654BarcodePage(cb);
        // chunkIdx starts at skipChunks and advances 14 per annex page; the last annex page takes
        // whatever remains.
        int chunkIdx = skipChunks;
        for(int i = 0; i < ((Integer)pageCounts.get(0)).intValue(); i++) {
            try {
                // A fresh model per annex page carries only fields 24 and 25 from modelo2,
                // skipping null ones.
                model = new Model654("654", "", new Hashtable());
                if(modelo2.getData().get(new Integer(24)) != null)
                    model.getData().put(new Integer(24), modelo2.getData().get(new Integer(24)));
                if(modelo2.getData().get(new Integer(25)) != null)
                    model.getData().put(new Integer(25), modelo2.getData().get(new Integer(25)));

                Vector barCodeChunks;
	            if(i == ((Integer)pageCounts.get(0)).intValue() - 1)
	            	barCodeChunks = new Vector(chunks.subList(chunkIdx, chunks.size()));
	            else {
	            	barCodeChunks = new Vector(chunks.subList(chunkIdx,
	            			chunkIdx + chunksPerPage));
	            	chunkIdx += chunksPerPage;
	            }

	            for(int j = 0; j < pages1Model654Page2; j++) {
	            	// Annex pages are drawn only for the screen version, twice each, with j
	            	// choosing the title (0 or 1); when printing the inner loop runs once and
	            	// draws nothing.
	            	if(j < 2 && !imprimir){
		            	model654BarcodePage.drawPage(model, false, j,
		                		barCodeChunks, i + 1);
			            document.newPage();
		            }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private Model654 model;
    /**
     * Holds a single Integer, the annex page count set in fillPages.
     */
    private Vector pageCounts;
    /**
     * Every chunk of the message, each suffixed "*n/total*"; passed whole to Model654Page1 and
     * sliced for the annex pages.
     */
    private Vector chunks;
    private int skipChunks;
    private int chunksPerPage;
}
