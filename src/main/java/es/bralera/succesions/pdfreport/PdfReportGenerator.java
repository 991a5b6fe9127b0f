/*
 * Writes a PDF into outputDir and then opens it. Before writing, it deletes the files already in
 * that folder. It first writes the pages of a model 660 or 661, chosen by the model661 flag. It
 * then writes one model 650 body for each declarant of that model, and may fetch signed XML for
 * each one through Sm2WSClient. After the document is closed, the file is launched with the
 * configured reader or through openFile. The result is "101" only when an IOException message
 * contains "CreateProcess"; in every other case it is "".
 */
package es.bralera.succesions.pdfreport;


import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model650.pdf.Model650Report;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.pdf.Model660Pdf;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.model661.pdf.PdfReport661;
import es.bralera.succesions.ws.Sm2WSClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Genera en formato PDF el modelo 660 o 661 junto con los modelos 650 de los
 * declarantes y lo abre.
 * 
 */
public final class PdfReportGenerator extends ReportBase {

    /**
     * Constante para el tipo de reporte.
     */
    private static String reportType = "Ordinaria";

    /**
     * Objeto Logger para manejar el traceado.
     */
    private static Logger logger = Logger.getLogger(PdfReportGenerator.class);

    /**
     * Objeto PdfContentByte para la impresión de las líneas y textos en el
     * documento pdf.
     */
    private static PdfContentByte cb;
      
    
    /**
     * Crea el documento PDF en la carpeta de salida y lo abre.
     * 
     * @param model
     *            Modelo 660 o 661 a imprimir
     * @return "101" si no se pudo lanzar el proceso, cadena vacía en otro caso
     */
    public String generatePdf(Model model, boolean esCompleja, boolean model661, boolean firmado) {
        String resultado = "";
        try {
            File carpetaPdf = new File(outputDir);
            // An existing folder is emptied, so only the PDF written here remains in it.
            if (!carpetaPdf.exists()) {
                carpetaPdf.mkdir();
            } else {
                try {
                    File[] ficheros = carpetaPdf.listFiles();
                    for (int i = 0; i < ficheros.length; i++) {
                        ficheros[i].delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Example name: "Ordinaria_" followed by the Utilidades timestamp and ".pdf".
            String fileName = new StringBuilder().append(reportType)
                    .append("_").append(Utilidades.getTimestamp()).append(
                            ".pdf").toString();

            // The name is appended directly to outputDir, so outputDir must already end with a
            // path separator.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(outputDir + fileName));

            document.open();
            // Static field, so the content byte is shared by every instance of this class.
            cb = writer.getDirectContent();
            Vector declarants = null;
            
            // The model is cast to Model660 or Model661 according to the flag. A mismatch throws
            // and is logged and rethrown by the last catch block.
            if(!model661){
                Model660Pdf model660Pdf = new Model660Pdf(document);
                model660Pdf.writeDocument(cb, model, esCompleja);
                Model660 model660 = (Model660)model;
                declarants = model660.getDeclarantes();
            }else{
                PdfReport661 pdfReport661 = new PdfReport661(document);
                pdfReport661.writePages(cb, model, esCompleja);
                Model661 model661Temp = (Model661)model;
                declarants = model661Temp.getDeclarantes();
            }
                
            boolean herenciaIntegra = false;
            // Whole-inheritance mode is on only when casilla 9991050 holds exactly "V".
            if(model.getData().get(new Integer(9991050)) != null){
                if("V".equals(model.getData().get(new Integer(9991050)))){
                    herenciaIntegra = true;
                }
            }
            
            
            if (declarants != null) { // Si existen herederos, genero el pdf 650
                Model650Report pdfReport = new Model650Report(document); 
                String xml = "";
                for(int i = 0; i < declarants.size(); i++){
                    Model650 model650 = (Model650)declarants.get(i);
                    boolean generate = true;
                    // In that mode, a declarant whose casilla 5 and casilla 24 are both non-null
                    // and equal gets no 650 body.
                    if(herenciaIntegra){//Si la herencia es íntegra hay que comparar la casilla 5 y la 24
                        String valorCasilla5 = (String)model650.getData().get(new Integer(Model6502.casilla5));
                        String condicionCuentaDiferencias = (String)model650.getData().get(new Integer(Model6502.casilla24));
                        
                        if(valorCasilla5 != null && condicionCuentaDiferencias != null){
                            if(valorCasilla5.equals(condicionCuentaDiferencias)){
                                generate = false;
                            }
                        }
                    }
                    
                    if(generate){
                    
                        if (firmado) {
                            Sm2WSClient smClient = new Sm2WSClient();
                            // Signed XML is fetched only when firmado is set; otherwise the body
                            // gets an empty string.
                            xml = smClient.getSignedModel("", (String)model650.getData().get(Model6502.casilla252), model650.getId(), (String)model650.getData().get(Model6502.casilla5));
                        }
    
                        
                        pdfReport.writeBody(cb, model650, model, esCompleja,
                                xml, firmado);
    
                        // Cleared after each body so that one declarant's signed XML is never
                        // passed to the next.
                        xml = "";
                    }
                }
            }

            document.setMargins(0, 3, 3, 0);

            document.close();
            
            // The reader command is read after the document is closed, so the file is complete
            // before anything opens it.
            AppConfig.load();
            String command = AppConfig.getProperty("app.pdfreader");
            logger.info("Antes de entrar command = " + command);
            if (command != null && !command.equals("")) {
                try {
                    ProcessBuilder pd = new ProcessBuilder(command, carpetaPdf
                            .getAbsolutePath()
                            + System.getProperty("file.separator")
                            + fileName);
                    // If starting the configured command throws, the catch block falls back to
                    // openFile with the same path.
                    pd.start();
                } catch (Exception e) {
                    openFile(carpetaPdf.getAbsolutePath()
                            + System.getProperty("file.separator") + fileName);
                    logger
                            .error("Error al abrir el adobre reader dentro catch: "
                                    + e.getMessage());
                }
            } else {
                openFile(carpetaPdf.getAbsolutePath()
                        + System.getProperty("file.separator") + fileName);
            }
        } catch (DocumentException ex) {
            logger.error("Error al abrir el adobre reader: " + ex.getMessage());
            System.err.println("DocumentException: " + ex.getMessage());
        } catch (IOException ex) {
            logger.error("Error al abrir el adobre reader: " + ex.getMessage());
            ex.printStackTrace();
            // Only an IOException whose message mentions CreateProcess changes the result to
            // "101". Other IOExceptions are logged and the method returns "".
            if(ex.getMessage().indexOf("CreateProcess") != -1){
                resultado = "101";
            }
        } catch(Exception et){
            logger.error("Error al abrir el adobre reader: " + et.getMessage());
            // Any other exception is logged and rethrown to the caller.
            throw et;
        }
        return resultado;
    }

}
