/*
 * Builds one combined PDF from a 660 or 661 model followed by a 655 section for each of its
 * declarants, then opens it for viewing. exportXml empties the output directory, attaches a
 * PdfWriter to the inherited A4 document, and has the 660 or 661 writer and then the 655 writer
 * draw through the same direct content. When signing is requested, a signature is fetched once
 * from the web service client. After closing the document it launches the configured reader
 * command, or the desktop's default handler, and returns a code string.
 */
package es.bralera.succesions.documentclass.export;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model655Builder;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model655.pdf.Model655PdfWriter;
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

public final class ModelExporter extends ReportBase
{

    /**
     * Prefix of generated PDF name.
     */
    private static String reportName = "SimplificadaConjunta";

    private static final Logger logger = Logger.getLogger(ModelExporter.class);

    /**
     * Object used to create PDF file.
     */
    private static PdfContentByte directContent;

    /**
     * Constructor de la clase.
     */
    public ModelExporter()
    {
        // The base constructor creates the A4 Document that exportXml opens, fills and closes, so
        // each instance can produce one PDF.
        super();
    }

    /**
     * Generate the report
     */
    public final String exportXml(Model model, boolean isTemporal, boolean is661, boolean signed)
    {
        // Stays empty on success; it becomes "101" only for an IOException whose message contains
        // "CreateProcess".
        String rc = "";
        try
        {
            //-- Limpia la carpeta temporal
            File tmpDir = new File(outputDir);
            if (!tmpDir.exists())
            {
                tmpDir.mkdir();
            }
            else
            {
                try
                {
                    // Every file left by earlier exports is deleted first. Failures are printed
                    // and ignored so the export still goes on.
                    File[] ficheros = tmpDir.listFiles();
                    for (int x = 0; x < ficheros.length; x++)
                        ficheros[x].delete();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // A timestamp suffix keeps names distinct, giving SimplificadaConjunta_<timestamp>.pdf
            // inside outputDir, which already ends with a separator.
            String nameNorm = reportName + "_" + Utilidades.getTimestamp() + ".pdf";
            // The writer must be bound to the document before open() so that it receives
            // everything written afterwards.
            PdfWriter pdfWriter = PdfWriter.getInstance(this.document, new FileOutputStream(outputDir + nameNorm));

            // we open the document
            this.document.open();

            // Get the contentByte
            directContent = pdfWriter.getDirectContent();

            // Se escribe el 660 o el 661 y los 655 en un único documento
            Vector m655 = null;
            // The cast must match the flag: a model of the other type raises ClassCastException,
            // which is logged and rethrown below.
            if (!is661)
            {
                Model660Pdf pdf660 = new Model660Pdf(this.document);
                pdf660.writeDocument(directContent, model, isTemporal);
                m655 = ((Model660) model).getDeclarantes();
            }
            else
            {
                PdfReport661 pdf661 = new PdfReport661(this.document);
                pdf661.writePages(directContent, model, isTemporal);
                m655 = ((Model661) model).getDeclarantes();
            }

            // A null declarant list leaves only the 660 or 661 pages in the file.
            if (m655 != null)
            {
                Model655PdfWriter pdf655 = new Model655PdfWriter(this.document);
                String canonico = "";
                for (int x = 0; x < m655.size(); x++)
                {
                    Model655 mod655 = (Model655) m655.get(x);
                    // The signature is requested only for the first declarant, and that canonical
                    // text is reused for every later 655. When unsigned, an empty string is
                    // passed.
                    if (signed && x == 0)
                    {
                        //= Creación del cliente del servicio web para petición de firma
                        Sm2WSClient sm2WS = new Sm2WSClient();
                        canonico = sm2WS.getSignedModel("", (String) mod655.getData().get(Model655Builder.CASILLA_252),
                                mod655.getId(), (String) mod655.getData().get(Model655Builder.CASILLA_5));
                    }
                    pdf655.writeDocument(directContent, mod655, isTemporal, canonico, model, signed);
                }
            }

            //Reduce márgenes de los documentos del documento en su conjunto.
            this.document.setMargins(0f, 3f, 3f, 0f);
            // we close the document
            this.document.close();

            // Visualiza el documento generado en el Acrobat Reader.
            AppConfig.getInstance();
            String command = AppConfig.getProperty("app.pdfreader");
            //Si no hay un lector configurado como command, funciona como habitualmente
            logger.info(new StringBuilder("Antes de entrar command = ").append(command).toString());
            // With no reader configured, the operating system's default PDF handler opens the
            // file.
            if (command == null || command.equals("")) {
                openFile(tmpDir.getAbsolutePath() + System.getProperty("file.separator") + nameNorm);
            } else {
                try {
                    // The command is run as a single program with the file path as its only
                    // argument; no shell splits it.
                    ProcessBuilder processbuilder = new ProcessBuilder(new String[] {command, 
                            (new StringBuilder()).append(tmpDir.getAbsolutePath())
                                .append(System.getProperty("file.separator")).append(nameNorm).toString()});
                    processbuilder.start();
                } catch(Exception e) {
                    // If starting the reader fails, this falls back to the default handler. An
                    // IOException from that call reaches the outer IOException handler.
                    openFile(tmpDir.getAbsolutePath() + System.getProperty("file.separator") + nameNorm);
                    logger.error((new StringBuilder()).append("Error al abrir el adobre reader dentro catch: ")
                            .append(e.getMessage()).toString());
                }
            }
        }
        catch (DocumentException de)
        {
            logger.error((new StringBuilder()).append("Error al abrir el adobre reader: ").append(de.getMessage())
                    .toString());
            System.err.println(new StringBuilder("DocumentException: ").append(de.getMessage()).toString());
        }
        catch (IOException ioe)
        {
            logger.error((new StringBuilder()).append("Error al abrir el adobre reader: ").append(ioe.getMessage())
                    .toString());
            ioe.printStackTrace();
            if (ioe.getMessage().indexOf("CreateProcess") != -1)
                rc = "101";
        }
        catch (Exception e)
        {
            logger.error((new StringBuilder()).append("Error al abrir el adobre reader: ").append(e.getMessage())
                    .toString());
            // Checked exceptions are handled above, so only unchecked ones propagate to the
            // caller.
            throw e;
        }

        return rc;
    }
}
