/*
 * Builds a model 661 PDF from a Model661 and then opens it in a viewer. createPdf prepares the
 * output directory and opens a PdfWriter on a timestamped file. It hands the writer's direct
 * content to writePages, closes the document, and then starts the configured reader command or
 * falls back to ReportBase.openFile. writePages serializes a normalized copy of the model to XML
 * (Base64 when a barcode is wanted), cuts it into numbered chunks and splits deductions by code.
 * From those counts it works out how many chunk pages and deduction annex pages follow, then draws
 * the main, second, chunk and annex pages in that order, each once or twice.
 */
package es.bralera.succesions.model661.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.pdf.Page2Renderer;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.zip.Base64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;

public final class PdfReport661 extends ReportBase {

	/**
	 * Prefix of the generated file name, giving names such as Mod661_<timestamp>.pdf.
	 */
	private static String modelPrefix = "Mod661";
	private static final Logger log = Logger.getLogger(PdfReport661.class);

	/**
	 * Static, so it is shared by every instance; createPdf sets it from the writer just before
	 * writePages draws onto it.
	 */
	private static PdfContentByte directContent;

	private Model661 pageModel = null;

	/**
	 * Deductions with code "1" and code "2", filled by writePages and read again when the annex
	 * pages are laid out.
	 */
	private Vector deductionsCode1 = new Vector();
	private Vector deductionsCode2 = new Vector();

	/**
	 * Deductions of each code per page; annex pages start reading the vectors at these indexes, so
	 * the first 2 and 3 entries are left to the pages drawn before them.
	 */
	private int itemsPerPage1 = 2;
	private int itemsPerPage2 = 3;

	/**
	 * Numbered pieces of the encoded model data, rebuilt on each writePages call.
	 */
	private Vector xmlChunks = null;
	/**
	 * Chunk pages start at this index and take up to chunksPerPage chunks each; earlier chunks
	 * reach only the main page.
	 */
	private int firstChunkIndex = 3;
	private int chunksPerPage = 14;

	public PdfReport661() {
    }

	public PdfReport661(Document document) {
		this.document = document;
	}

	/**
	 * Returns "" normally, or "101" when an IOException message mentions CreateProcess;
	 * DocumentException and IOException are logged rather than thrown.
	 */
	public final String createPdf(Model661 model661, boolean withoutBarcode)  {
		String viewerNotFoundError = "";
		try {
			File outputDir0 = new File(outputDir);

			// Files from earlier runs are deleted from an existing directory; a failure while
			// deleting is printed and does not stop the report.
			if (!outputDir0.exists()) {
				outputDir0.mkdir();
			}
			else {
				try {
					File[] fileArray = outputDir0.listFiles();
					for (int i = 0; i < fileArray.length; i++) {
						fileArray[i].delete();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			String fileName = modelPrefix + "_" + Utilidades.getTimestamp() + ".pdf";
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outputDir + fileName));
			document.open();

			// The content byte must be taken after document.open and before writePages, which
			// draws every page onto it.
			directContent = writer.getDirectContent();

			writePages(directContent, model661, withoutBarcode);

			document.setMargins(0, 3, 3, 0);

			// Closing finishes the file, which has to happen before a viewer is asked to open it.
			document.close();

			AppConfig.load();
			String command = AppConfig.getProperty("app.pdfreader");
			log.info("Antes de entrar command = "+command);
	    	// When the reader command is missing or empty, or starting it throws, the default
	    	// opener from ReportBase is used instead.
	    	if ((command != null) && (!command.equals(""))) {   
		    	try {
					ProcessBuilder pb = new ProcessBuilder(command , outputDir0.getAbsolutePath() + System.getProperty("file.separator") + fileName);
					pb.start();
				}
		    	catch(Exception ee) {
		    		ReportBase.openFile(outputDir0.getAbsolutePath() + System.getProperty("file.separator") + fileName);
		    		log.error("Error al abrir el adobre reader dentro catch: "+ee.getMessage());
		    	}
	    	}
	    	else {
	    		ReportBase.openFile(outputDir0.getAbsolutePath() + System.getProperty("file.separator") + fileName);
	    	}						
		}
		catch (DocumentException de) {
			log.error("Error al abrir el adobre reader: "+de.getMessage());
			System.err.println("DocumentException: " + de.getMessage());
		}
		catch (IOException ioe) {
			log.error("Error al abrir el adobre reader: "+ioe.getMessage());
			ioe.printStackTrace();
			// Process-start failures are reported to the caller as the code "101" instead of an
			// exception.
			if (ioe.getMessage().indexOf("CreateProcess") != -1) {
				viewerNotFoundError = "101";
			}
		}
		catch (Exception e) {
			log.error("Error al abrir el adobre reader: "+e.getMessage());
			// Only unchecked exceptions reach here, since the checked ones are caught above, so
			// the rethrow needs no throws clause.
			throw e;
		}
		
		return viewerNotFoundError;
	}
	
	/**
	 * Also replaces the deductions of the passed model with its code "1" entries followed by its
	 * code "2" entries.
	 */
	public final void writePages(PdfContentByte directContent, Model model, boolean withoutBarcode) throws DocumentException, IOException {
        // One copy of each page without barcode, two otherwise
        int copies;
        if (withoutBarcode) {
        	copies = 1;
        }
        else {
        	copies = 2;
        }
        int numDeductions1 = 0;
        int numDeductions2 = 0;
        int totalFolios;
        Vector pagesPerChunks = new Vector();
        Model661 model661  = (Model661) model;		
		
		xmlChunks = new Vector();
        
        // Normalization runs on a copy and the XML comes from it, while the pages below are still
        // drawn from the model passed in.
        Model661 m661copy = Model661.copy(model661);        
		model661 = (Model661) Utilidades.normalizeModel(m661copy);

		String data = model661.toXml().toString();
		log.debug("MDATOS IMPR 661: "+data);
		if (!withoutBarcode) { 
			// With a barcode, the chunks carry the UTF-8 bytes of the XML in Base64 rather than
			// the raw XML.
			data = Base64Encoder.encode(data.getBytes(java.nio.charset.StandardCharsets.UTF_8)); 
		}
		
		// Splits the data (XML string) into chunks with the same size.
		int numChunks = data.length()/595;
		// Example: 1300 characters give 1300/595 = 2, and 2%595 > 0 raises it to 3; data under 595
		// characters gives 0, raised to one chunk.
		if ((data.length()/595)%595 > 0 || numChunks == 0) {	// Computing the number of chunks
			numChunks++;
		}
		// With 1300 characters and 3 chunks the size is 433, so chunks are [0,433) and [433,866),
		// and the last one takes [866,1300).
		int chunkSize = data.length()/numChunks;
		int beginIndex = 0;
		int endIndex = chunkSize;
		for (int i=0; i<numChunks; i++) {
			int chunkNo = i+1;
			if (i<numChunks-1) {
				// Each chunk gets a suffix "*n/total*", for example "*2/3*", holding its position
				// and the chunk count.
				xmlChunks.add(data.substring(beginIndex, endIndex)+"*"+chunkNo+"/"+numChunks+"*");
				beginIndex = beginIndex + chunkSize;
				endIndex = endIndex + chunkSize;
			}
			else {
				xmlChunks.add(data.substring(beginIndex, data.length())+"*"+chunkNo+"/"+numChunks+"*");
			}			
		}
		
		// Splits the deductions by their code
        for (int i=0; i<model661.getDeutes().size(); i++) {
        	if (((DadesDeduccio) model661.getDeutes().get(i)).getCodigo().equals("1")) {
				numDeductions1++;
				deductionsCode1.add(((DadesDeduccio) model661.getDeutes().get(i)));
			}
        	if (((DadesDeduccio) model661.getDeutes().get(i)).getCodigo().equals("2")){
				numDeductions2++;
				deductionsCode2.add(((DadesDeduccio) model661.getDeutes().get(i)));
			}
        }
        
        // Example: 20 chunks give (17/14)+1 = 2 pages, holding indexes 3-16 and 17-19; 17 chunks
        // give 2, cut to 1 because 14%14 is 0; 3 or fewer chunks give 0.
        totalFolios = ((numChunks-firstChunkIndex)/chunksPerPage)+1;
        if ((numChunks-firstChunkIndex)%chunksPerPage == 0 || numChunks-firstChunkIndex < 0) {	// Computing the number of extra pages needed for the remaining chunks
			totalFolios--;
		}
        pagesPerChunks.add(new Integer(totalFolios));

        // Example: 5 code-1 deductions give 5/2 = 2 pages, holding indexes 2-3 and 4; 4 give 2,
        // cut to 1. Each annex page carries both codes, so the larger count is used.
        int annexPages1 = numDeductions1/itemsPerPage1;
        int annexPages2 = numDeductions2/itemsPerPage2;
        if (numDeductions1%itemsPerPage1 == 0 && annexPages1 > 0) {	// Computing the number of extra pages needed for the deductions
 			annexPages1--;
		}
        if (numDeductions2%itemsPerPage2 == 0 && annexPages2 > 0) {	// Computing the number of extra pages needed for the deductions
 			annexPages2--;
		}
        pagesPerChunks.add(new Integer(Math.max(annexPages1, annexPages2)));
        		
		Vector aux = new Vector();
		aux.addAll(deductionsCode1);
		aux.addAll(deductionsCode2);	// Concatenate the two Vectors.
		((Model661) model).setDeutes(aux);
        
        Model661Pdf model661Pdf = new Model661Pdf(directContent);
        
        for (int i=0; i<copies; i++) {
            model661Pdf.drawPage(model, withoutBarcode, i, xmlChunks);
            document.newPage();
        }
        
        // The second page is rendered with page number 0; an exception from it is printed and the
        // following pages are still drawn.
        Page2Writer pw = new Page2Writer(directContent);

        for (int i=0; i<copies; i++) {
            try {
				pw.render(model, withoutBarcode, i, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
            document.newPage();
        }
        
        Page2Renderer p2r = new Page2Renderer(directContent);
		int chunkIndex = firstChunkIndex;        
        for (int i=0; i<((Integer) pagesPerChunks.get(0)).intValue(); i++) {
	        try {
	        	// Each chunk page gets a fresh model carrying only fields 24 and 25 from the
	        	// source model, plus its slice of chunks.
	        	pageModel = new Model661();
	        	if (model.getData().get(new Integer(24)) != null) {
		        	pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
		        }
	        	if (model.getData().get(new Integer(25)) != null) {
		        	pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));
		        }
		        
		        Vector vaux;
		        // The last chunk page takes all remaining chunks; the others take exactly
		        // chunksPerPage and advance chunkIndex.
		        if (i == ((Integer) pagesPerChunks.get(0)).intValue()-1) {
		        	vaux = new Vector(xmlChunks.subList(chunkIndex, xmlChunks.size()));
		        }
		        else {
		        	vaux = new Vector(xmlChunks.subList(chunkIndex, chunkIndex+chunksPerPage));
		        	chunkIndex = chunkIndex+chunksPerPage;
		        }
		        
		        for (int j=0; j<copies; j++) {
		        	// copies is 1 only when withoutBarcode is set, so chunk pages are drawn only
		        	// with a barcode, and then twice (j = 0 and 1).
		        	if (j<2 && !withoutBarcode) {	// Just pages 1 and 2
		        		p2r.drawPage(pageModel, false, j, vaux, i+1);
		        		
		        		document.newPage();
		        	}
				}
	        	
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        // Extra pages for the remaining deductions
        int deductionIndex1 = itemsPerPage1;
        int deductionIndex2 = itemsPerPage2;
        for(int i=0;i<((Integer)pagesPerChunks.get(1)).intValue();i++){
	        try {
	        	// Each annex page gets a fresh model holding the listed fields, the ajuar and
	        	// field 90, plus its own slice of deductions.
	        	pageModel = new Model661();
	        	if (model.getData().get(new Integer(150)) != null) {
		        	pageModel.getData().put(new Integer(150), model.getData().get(new Integer(150)));
		        }
	        	if (model.getData().get(new Integer(160)) != null) {
	        		pageModel.getData().put(new Integer(160), model.getData().get(new Integer(160)));
	        	}
				if (model.getData().get(new Integer(175)) != null) {
	        		pageModel.getData().put(new Integer(175), model.getData().get(new Integer(175)));
	        	}
				if (model.getData().get(new Integer(177)) != null) {
	        		pageModel.getData().put(new Integer(177), model.getData().get(new Integer(177)));
	        	}
				if (model.getData().get(new Integer(179)) != null) {
	        		pageModel.getData().put(new Integer(179), model.getData().get(new Integer(179)));
	        	}
				if (model.getData().get(new Integer(190)) != null) {
	        		pageModel.getData().put(new Integer(190), model.getData().get(new Integer(190)));
	        	}
				if (model.getData().get(new Integer(9991101)) != null) {
	        		pageModel.getData().put(new Integer(9991101), model.getData().get(new Integer(9991101)));
	        	}
				if (model.getData().get(new Integer(9991105)) != null) {
	        		pageModel.getData().put(new Integer(9991105), model.getData().get(new Integer(9991105)));
	        	}
				if (model.getData().get(new Integer(9991108)) != null) {
	        		pageModel.getData().put(new Integer(9991108), model.getData().get(new Integer(9991108)));
	        	}
				if (model.getData().get(new Integer(9991109)) != null) {
	        		pageModel.getData().put(new Integer(9991109), model.getData().get(new Integer(9991109)));
	        	}
	        	if (model.getData().get(new Integer(9991039)) != null) {
		        	pageModel.getData().put(new Integer(9991039), model.getData().get(new Integer(9991039)));
		        }
	        	pageModel.setAjuar(((Model661) model).getAjuar());
		        if (model.getData().get(new Integer(90)) != null) {
		        	pageModel.getData().put(new Integer(90), model.getData().get(new Integer(90)));
		        }
		        Vector vaux = new Vector();
		        
		        // A vector with no more than itemsPerPage entries adds nothing here. When less
		        // than a full slice remains, subList throws and the catch takes the rest; an
		        // exhausted vector adds the empty slice subList(size, size).
		        if(deductionsCode1.size()>itemsPerPage1){
		        	try{
		        		vaux.addAll(deductionsCode1.subList(deductionIndex1, deductionIndex1+itemsPerPage1));
		        		deductionIndex1 = deductionIndex1+itemsPerPage1;
		        	}catch (Exception e){
		        		vaux.addAll(deductionsCode1.subList(deductionIndex1, deductionsCode1.size()));
		        		deductionIndex1 = deductionsCode1.size();
		        	}
		        }
		        
		        if(deductionsCode2.size()>itemsPerPage2){
		        	try{
		        		vaux.addAll(deductionsCode2.subList(deductionIndex2, deductionIndex2+itemsPerPage2));
		        		deductionIndex2 = deductionIndex2+itemsPerPage2;
		        	}catch (Exception e){
		        		vaux.addAll(deductionsCode2.subList(deductionIndex2, deductionsCode2.size()));
		        		deductionIndex2 = deductionsCode2.size();
		        	}
		        }
		        
		        // The code "1" slice comes before the code "2" slice on the page.
		        pageModel.setDeutes(vaux);
		        
		        for (int j=0; j<copies; j++) {
		        	// Annex pages are numbered from 1, after the second page's 0.
		        	pw.render(pageModel, withoutBarcode, j, i+1);
            
		        	document.newPage();
		        }	            
			} catch (Exception e) {
				e.printStackTrace();
			}     	
        }
    }
}
