/*
 * Writes an individual summary PDF into the inherited output directory and then opens it. The
 * directory is first created or emptied. The inherited document gets the model 660 or 661 pages,
 * followed by one model 654 section for each declarant. In web mode each section also carries a
 * certificate serial number fetched from a web service. The method returns an empty code on
 * success and "101" when an IO error mentions CreateProcess.
 */
package es.bralera.succesions.pdf;


import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model654.pdf.Model654Report;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.pdf.Model660Pdf;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.model661.pdf.PdfReport661;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.ws.Sm2WSClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;

public final class IndividualSummaryPdf extends ReportBase {

    /**
     * Prefijo del nombre del fichero PDF
     */
    private static String reportType = "SimplificadaIndividual";
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(IndividualSummaryPdf.class);
    /**
     * Contenido directo del PDF
     */
    private static PdfContentByte directContent = null;
    
    public final String generatePdf(Model modelo, boolean showAll, boolean is661, boolean isWeb) {
        
        String CODIGO_OK = "";
        String CODIGO_NO_ACROBAT = "101";
        
        try {
          // mkdir creates only the last directory level, and an existing directory has each entry
          // passed to delete.
          File f = new File(outputDir);
          if(!f.exists())
            f.mkdir();
          else{
            try{
            File[] compFiles = f.listFiles();
            
            for (int k = 0; k < compFiles.length; k++)
              compFiles[k].delete();
            }catch (Exception ecd){
                ecd.printStackTrace();
            }              
          }

          // The timestamp keeps file names distinct, giving names like
          // "SimplificadaIndividual_<timestamp>.pdf".
          String filePath = reportType + "_" + Utilidades.getTimestamp() + ".pdf";

          // The writer must be bound to the document before open, and the direct content used by
          // every report is only fetched after open.
          PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(outputDir + filePath));

          document.open();
          this.directContent = pdfWriter.getDirectContent();
          Vector declarantes = null;
          // is661 selects both the report class and the cast, so modelo must be a Model660 when it
          // is false and a Model661 when it is true, or the cast throws ClassCastException.
          if (! is661){
              Model660Pdf report = new Model660Pdf(document);
              report.writeDocument(directContent, modelo,showAll);
              Model660 modelo660=(Model660) modelo;
              declarantes = modelo660.getDeclarantes();
          }else{
              PdfReport661 report = new PdfReport661(document);
              report.writePages(directContent, modelo,showAll);
              Model661 modelo661=(Model661) modelo;
              declarantes = modelo661.getDeclarantes();
          }
          
          if(declarantes != null) {
              Model654Report intro = new Model654Report(document);
              String certificateSerialNumber = "";
              
              // Declarants are rendered in list order, each as its own section after the main
              // model pages.
              for (int i = 0; i < declarantes.size(); i++) {
                  Model654 model = (Model654)declarantes.get(i);
                  if ( isWeb ){
                      // A new client is created for each declarant and queried with casilla252,
                      // the model id and casilla5.
                      Sm2WSClient sm2Client = new Sm2WSClient();
                      certificateSerialNumber = sm2Client.getSignedModel("", (String)model.getData().get(Model6542.casilla252),
                              ((Model654)model).getId(), (String)model.getData().get(Model6542.casilla5));                    
                  }
                  intro.fillPages(directContent, model,modelo,showAll,certificateSerialNumber,isWeb);
                  // Resetting the serial number keeps one declarant's value out of the next
                  // section.
                  certificateSerialNumber = "";                   
              }              
          }
          
          document.setMargins(0,3,3,0);
          document.close();
          
          AppConfig.load();
          String command = AppConfig.getProperty("app.pdfreader");
          logger.info("Antes de entrar command = " + command); 
          
          // A configured reader command is launched with the file path. If it fails, or if none is
          // configured, openFile is used instead.
          if( command != null && !command.equals("") ){
              try {
                  // The configured command is run as a single program with the absolute PDF path
                  // as its only argument, and the process is not awaited.
                  ProcessBuilder p = new ProcessBuilder(  command,  f.getAbsolutePath() +  System.getProperty("file.separator") + filePath);                 
                  p.start();
              }catch( Exception ee ){
                    openFile(f.getAbsolutePath() +  System.getProperty("file.separator") + filePath);
                    logger.error("Error al abrir el adobre reader dentro catch: "+ee.getMessage());   
                }
              
          }else{
            openFile(f.getAbsolutePath() +  System.getProperty("file.separator") + filePath);
          }

        }catch (DocumentException documentException) {       
            logger.error("Error al abrir el adobre reader: "+documentException.getMessage()); 
            System.err.println("DocumentException: " + documentException.getMessage());
        }catch (IOException ioException) {            
            logger.error("Error al abrir el adobre reader: "+ioException.getMessage()); 
            ioException.printStackTrace();
            // A CreateProcess message is mapped to the "101" code, and other IO errors fall
            // through to the success return.
            if(ioException.getMessage().indexOf("CreateProcess") != -1)
                return CODIGO_NO_ACROBAT;
        }catch (Exception e) {            
            logger.error("Error al abrir el adobre reader: "+e.getMessage());
            throw e;
        }
        
        return CODIGO_OK;
    }
}
